/*
 * A Runnable whose untyped target b is cast according to the mode. Mode 0 treats it as a
 * QueryInterceptorDatabase and runs k; any other mode treats it as a QueryInterceptorStatement and
 * runs c.
 */
package androidx.room;

public final class t_2 implements Runnable {
    public final int a;
    public final Object b;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                QueryInterceptorDatabase.k((QueryInterceptorDatabase) this.b);
                return;
            default:
                QueryInterceptorStatement.c((QueryInterceptorStatement) this.b);
                return;
        }
    }

    public t_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }
}

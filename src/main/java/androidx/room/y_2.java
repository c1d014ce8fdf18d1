/*
 * A Runnable whose untyped target b depends on the mode. Mode 0 passes it as a
 * QueryInterceptorStatement to a; any other mode calls onAutoCloseCallback on it as an
 * InvalidationTracker.
 */
package androidx.room;

public final class y_2 implements Runnable {
    public final int a;
    public final Object b;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                QueryInterceptorStatement.a((QueryInterceptorStatement) this.b);
                return;
            default:
                ((InvalidationTracker) this.b).onAutoCloseCallback();
                return;
        }
    }

    public y_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }
}

/*
 * A Runnable that binds a QueryInterceptorDatabase to one of its static hooks so the call can be
 * handed off and run later. Mode 0 runs c, and any other mode runs l.
 */
package androidx.room;

public final class p_2 implements Runnable {
    public final int a;
    public final QueryInterceptorDatabase b;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                QueryInterceptorDatabase.c(this.b);
                return;
            default:
                QueryInterceptorDatabase.l(this.b);
                return;
        }
    }

    public p_2(QueryInterceptorDatabase queryInterceptorDatabase, int i) {
        this.a = i;
        this.b = queryInterceptorDatabase;
    }
}

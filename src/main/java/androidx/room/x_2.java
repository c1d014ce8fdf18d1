/*
 * A Runnable that binds a QueryInterceptorStatement to a static hook so the call can run later.
 * Mode 0 runs d and every other mode runs e, each receiving the statement stored at construction.
 */
package androidx.room;

public final class x_2 implements Runnable {
    public final int a;
    public final QueryInterceptorStatement b;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                QueryInterceptorStatement.d(this.b);
                return;
            default:
                QueryInterceptorStatement.e(this.b);
                return;
        }
    }

    public x_2(QueryInterceptorStatement queryInterceptorStatement, int i) {
        this.a = i;
        this.b = queryInterceptorStatement;
    }
}

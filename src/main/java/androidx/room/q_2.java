/*
 * A Runnable that binds a QueryInterceptorDatabase to one of three static hooks: mode 0 runs b,
 * mode 1 runs e, and every other mode runs a. Both fields are final, so an instance always targets
 * the same database and hook.
 */
package androidx.room;

public final class q_2 implements Runnable {
    public final int a;
    public final QueryInterceptorDatabase b;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                QueryInterceptorDatabase.b(this.b);
                return;
            case 1:
                QueryInterceptorDatabase.e(this.b);
                return;
            default:
                QueryInterceptorDatabase.a(this.b);
                return;
        }
    }

    public q_2(QueryInterceptorDatabase queryInterceptorDatabase, int i) {
        this.a = i;
        this.b = queryInterceptorDatabase;
    }
}

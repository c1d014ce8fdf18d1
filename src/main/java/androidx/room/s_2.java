/*
 * A Runnable that holds a QueryInterceptorDatabase plus two captured values, c and d, and passes
 * them to one of three static hooks when run. Modes 0 and 1 pass a SupportSQLiteQuery with a
 * QueryInterceptorProgram to j and g respectively. Any other mode passes a SQL String with its
 * argument List to d.
 */
package androidx.room;

import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.List;

public final class s_2 implements Runnable {
    public final int a;
    public final QueryInterceptorDatabase b;
    public final Object c;
    public final Object d;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                QueryInterceptorDatabase.j(this.b, (SupportSQLiteQuery) this.c, (QueryInterceptorProgram) this.d);
                return;
            case 1:
                QueryInterceptorDatabase.g(this.b, (SupportSQLiteQuery) this.c, (QueryInterceptorProgram) this.d);
                return;
            default:
                QueryInterceptorDatabase.d(this.b, (String) this.c, (List) this.d);
                return;
        }
    }

    /**
     * c and d are untyped, so the caller must supply the types the mode expects, or run throws
     * ClassCastException.
     */
    public s_2(QueryInterceptorDatabase queryInterceptorDatabase, Object obj, Object obj2, int i) {
        this.a = i;
        this.b = queryInterceptorDatabase;
        this.c = obj;
        this.d = obj2;
    }
}

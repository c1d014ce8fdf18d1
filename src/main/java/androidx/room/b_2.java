/*
 * Bundles five stateless Function lambdas in one class and selects one by the mode a. The shared
 * constants b to f hold modes 0 through 4, so callers reuse them instead of allocating new
 * instances.
 */
package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class b_2 implements Function {
    public static final b_2 b = new b_2(0);
    public static final b_2 c = new b_2(1);
    public static final b_2 d = new b_2(2);
    public static final b_2 e = new b_2(3);
    public static final b_2 f = new b_2(4);
    public final int a;

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // Modes 0, 2 and 3 expect a SupportSQLiteDatabase argument, while mode 1 and the default
        // expect a SupportSQLiteStatement. Passing the other type fails with ClassCastException.
        switch (this.a) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.m((SupportSQLiteDatabase) obj);
            case 1:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSqliteStatement.a((SupportSQLiteStatement) obj);
            case 2:
                // Boxing the primitive result lets it pass through the generic Object return.
                return Integer.valueOf(((SupportSQLiteDatabase) obj).getVersion());
            case 3:
                return Boolean.valueOf(((SupportSQLiteDatabase) obj).yieldIfContendedSafely());
            default:
                return ((SupportSQLiteStatement) obj).simpleQueryForString();
        }
    }

    public b_2(int i) {
        this.a = i;
    }
}

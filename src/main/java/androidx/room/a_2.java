/*
 * Adapts a database call to the Function interface: apply passes the stored int b and the given
 * database to one of two static helpers, with the mode a choosing which helper.
 */
package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class a_2 implements Function {
    public final int a;
    public final int b;

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        switch (this.a) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.l(this.b, (SupportSQLiteDatabase) obj);
            default:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.i(this.b, (SupportSQLiteDatabase) obj);
        }
    }

    /**
     * The arguments arrive as (b, a), the reverse of field order. For example, a_2(5, 0) stores b
     * = 5 and a = 0, so apply calls l(5, db).
     */
    public a_2(int i, int i2) {
        this.a = i2;
        this.b = i;
    }
}

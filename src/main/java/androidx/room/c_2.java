/*
 * Provides six shared stateless Function instances, b through g for modes 0 to 5. Each one reads
 * one property of, or runs one call on, the object passed to apply.
 */
package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class c_2 implements Function {
    public static final c_2 b = new c_2(0);
    public static final c_2 c = new c_2(1);
    public static final c_2 d = new c_2(2);
    public static final c_2 e = new c_2(3);
    public static final c_2 f = new c_2(4);
    public static final c_2 g = new c_2(5);
    public final int a;

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // Cases 0 to 4 cast the argument to SupportSQLiteDatabase. Mode 5, and any mode not
        // listed, falls to the default, which treats the argument as a SupportSQLiteStatement and
        // returns the inserted row id boxed as a Long.
        switch (this.a) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.k((SupportSQLiteDatabase) obj);
            case 1:
                return Boolean.valueOf(((SupportSQLiteDatabase) obj).isReadOnly());
            case 2:
                return Boolean.valueOf(((SupportSQLiteDatabase) obj).inTransaction());
            case 3:
                return Long.valueOf(((SupportSQLiteDatabase) obj).getMaximumSize());
            case 4:
                return Boolean.valueOf(((SupportSQLiteDatabase) obj).yieldIfContendedSafely());
            default:
                return Long.valueOf(((SupportSQLiteStatement) obj).executeInsert());
        }
    }

    public c_2(int i) {
        this.a = i;
    }
}

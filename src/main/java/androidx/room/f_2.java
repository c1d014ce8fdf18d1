/*
 * A Function that carries one captured argument b into an AutoClosingSupportSQLiteDatabase helper.
 * Mode 0 treats b as a Locale and passes it to c; any other mode treats b as a String and passes
 * it to g.
 */
package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Locale;

public final class f_2 implements Function {
    public final int a;
    public final Object b;

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        switch (this.a) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.c((Locale) this.b, (SupportSQLiteDatabase) obj);
            default:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.g((String) this.b, (SupportSQLiteDatabase) obj);
        }
    }

    /**
     * The caller must match the type of obj to the mode, or apply fails with ClassCastException.
     */
    public f_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }
}

/*
 * Supplies the insert statement for AiRecord and binds one record's eight fields to its
 * parameters, in the same order as the column list. Under OR ABORT, a row that breaks a
 * constraint, such as a duplicate id, makes the statement fail and throw.
 */
package app.schedule;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class InsertAdapter extends EntityInsertionAdapter<AiRecord> {
    public InsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR ABORT INTO `AI` (`id`,`time`,`timeInt`,`timeWeek`,`timeWeekString`,`timeType`,`content`,`type`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, AiRecord entity) {
        // Nullable fields bind NULL explicitly; the int fields are bound as longs, the only
        // integer binding the statement offers.
        if (entity.id == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, (long)entity.id);
        }
        if (entity.time == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.time);
        }
        statement.bindLong(3, (long)entity.timeInt);
        statement.bindLong(4, (long)entity.timeWeek);
        if (entity.timeWeekString == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.timeWeekString);
        }
        statement.bindLong(6, (long)entity.timeType);
        if (entity.content == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.content);
        }
        statement.bindLong(8, (long)entity.getType());
    }
}

/*
 * Supplies the update statement that rewrites all eight columns of the AI row whose id matches the
 * record, and binds a record to it. The id appears twice: once as the new value of the id column
 * and once as the WHERE key.
 */
package app.schedule;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UpdateAdapter extends EntityDeletionOrUpdateAdapter<AiRecord> {
    public UpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `AI` SET `id` = ?,`time` = ?,`timeInt` = ?,`timeWeek` = ?,`timeWeekString` = ?,`timeType` = ?,`content` = ?,`type` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, AiRecord entity) {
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
        // Parameter 9 repeats the id as the key, so a record with id 7 binds 7 at both 1 and 9 and
        // rewrites row 7 in place; a null id matches no row.
        if (entity.id == null) {
            statement.bindNull(9);
        } else {
            statement.bindLong(9, (long)entity.id);
        }
    }
}

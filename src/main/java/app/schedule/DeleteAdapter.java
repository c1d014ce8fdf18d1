/*
 * Supplies and binds the statement that deletes one AI row by its id; a record with a null id
 * binds NULL, which matches no row, so nothing is deleted.
 */
package app.schedule;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteAdapter extends EntityDeletionOrUpdateAdapter<AiRecord> {
    public DeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `AI` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, AiRecord entity) {
        if (entity.id == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, (long)entity.id);
        }
    }
}

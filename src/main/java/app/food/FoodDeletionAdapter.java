/*
 * Removes a Food row chosen by its id alone; every other field of the passed item is ignored.
 */
package app.food;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class FoodDeletionAdapter extends EntityDeletionOrUpdateAdapter {
    public FoodDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `Food` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        FoodItem entity2 = (FoodItem) entity;
        // A null id binds NULL, and id = NULL matches no row, so such an item deletes nothing.
        if (entity2.id == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, entity2.id);
        }
    }
}

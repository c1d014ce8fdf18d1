/*
 * Rewrites every stored column of a Food row located by its id, for FoodDaoImpl.update, which
 * passes all items of one call inside one transaction.
 */
package app.food;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class FoodUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public FoodUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // id is both set and matched, so the ninth placeholder repeats the first; since both get
        // the same value, the key itself never changes.
        return "UPDATE OR ABORT `Food` SET `id` = ?,`time` = ?,`timeInt` = ?,`name` = ?,`foodType` = ?,`foodUnit` = ?,`foodWeight` = ?,`energy` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        FoodItem entity2 = (FoodItem) entity;
        // Placeholders 1 to 8 follow the SET list, in the same order the insert adapter binds its
        // columns.
        if (entity2.id == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, entity2.id);
        }
        if (entity2.time == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity2.time);
        }
        statement.bindLong(3, entity2.timeInt);
        if (entity2.name == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity2.name);
        }
        statement.bindLong(5, entity2.foodType);
        statement.bindLong(6, entity2.foodUnit);
        statement.bindLong(7, entity2.foodWeight);
        if (entity2.energy == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entity2.energy);
        }
        // With a null id the WHERE clause matches no row, so the item is skipped without error.
        if (entity2.id == null) {
            statement.bindNull(9);
        } else {
            statement.bindLong(9, entity2.id);
        }
    }
}

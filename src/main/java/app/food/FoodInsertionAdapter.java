/*
 * Binds a FoodItem's eight stored fields, in the column order of its INSERT, for
 * FoodDaoImpl.insert, which runs it inside a transaction.
 */
package app.food;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class FoodInsertionAdapter extends EntityInsertionAdapter {
    public FoodInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // OR ABORT makes a constraint clash throw and undo this statement, which fails the
        // caller's whole batch.
        return "INSERT OR ABORT INTO `Food` (`id`,`time`,`timeInt`,`name`,`foodType`,`foodUnit`,`foodWeight`,`energy`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        FoodItem entity2 = (FoodItem) entity;
        // A null id binds NULL, which lets SQLite assign the next key for this integer primary
        // key.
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
        // timeInt, foodType, foodUnit and foodWeight are primitives and are bound as longs with no
        // null check; remark is never bound because it is not stored.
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
    }
}

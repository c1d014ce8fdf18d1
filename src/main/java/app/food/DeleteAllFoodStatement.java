/*
 * Supplies Room a reusable statement that removes every row of the Food table in one execution.
 */
package app.food;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllFoodStatement extends SharedSQLiteStatement {
    public DeleteAllFoodStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM Food";
    }
}

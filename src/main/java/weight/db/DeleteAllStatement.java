/*
 * Room shared statement that empties the Weight table, removing every row whatever its time or
 * weight.
 */
package weight.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllStatement extends SharedSQLiteStatement{
    public DeleteAllStatement(RoomDatabase roomDatabase){
        super(roomDatabase);
    }

    @Override
    public final String createQuery(){
        return "DELETE FROM Weight";
    }
}

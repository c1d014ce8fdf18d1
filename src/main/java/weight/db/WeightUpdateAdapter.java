/*
 * Room adapter that rewrites timeNum and weight of the row whose time equals the entity's time.
 */
package weight.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class WeightUpdateAdapter extends EntityDeletionOrUpdateAdapter{
    public WeightUpdateAdapter(RoomDatabase roomDatabase){
        super(roomDatabase);
    }

    @Override
    public final String createQuery(){
        return "UPDATE OR ABORT `Weight` SET `time` = ?,`timeNum` = ?,`weight` = ? WHERE `time` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj){
        Weight weight = (Weight) obj;
        if(weight.time == null){
            supportSQLiteStatement.bindNull(1);
        }else{
            supportSQLiteStatement.bindString(1, weight.time);
        }
        supportSQLiteStatement.bindLong(2, weight.timeNum);
        supportSQLiteStatement.bindDouble(3, weight.weight);
        // Slot 4 is the WHERE key and comes from the same time as slot 1, so an update can never
        // change a row's time; for example, an entity with time A and weight 70 sets the row keyed
        // A to 70.
        if(weight.time == null){
            supportSQLiteStatement.bindNull(4);
        }else{
            supportSQLiteStatement.bindString(4, weight.time);
        }
    }
}

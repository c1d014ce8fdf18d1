/*
 * Room adapter that deletes a Weight row by its time key alone; the timeNum and weight of the
 * passed entity are ignored.
 */
package weight.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class WeightDeleteAdapter extends EntityDeletionOrUpdateAdapter{
    public WeightDeleteAdapter(RoomDatabase roomDatabase){
        super(roomDatabase);
    }

    @Override
    public final String createQuery(){
        return "DELETE FROM `Weight` WHERE `time` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj){
        Weight weight = (Weight) obj;
        // A null time binds NULL, which matches no row, so nothing is deleted.
        if(weight.time == null){
            supportSQLiteStatement.bindNull(1);
        }else{
            supportSQLiteStatement.bindString(1, weight.time);
        }
    }
}

/*
 * Room adapter that inserts a Weight as a new row, binding time, timeNum and weight to the three
 * placeholders in column order.
 */
package weight.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class WeightInsertAdapter extends EntityInsertionAdapter{
    public WeightInsertAdapter(RoomDatabase roomDatabase){
        super(roomDatabase);
    }

    @Override
    public final String createQuery(){
        // OR ABORT makes an insert whose time is already stored fail with a constraint error
        // instead of replacing the row.
        return "INSERT OR ABORT INTO `Weight` (`time`,`timeNum`,`weight`) VALUES (?,?,?)";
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
    }
}

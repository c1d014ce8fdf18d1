/*
 * Implements WeightDao by hand on a RoomDatabase. Each write runs one adapter inside its own
 * transaction. Each lookup runs a pooled parameterized query and maps at most the first row into a
 * Weight, returning null when no row matches. A write whose adapter throws is rolled back, since
 * its transaction ends without being marked successful.
 */
package weight.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class WeightDaoImpl implements WeightDao{
    public final RoomDatabase database;
    /**
     * Each adapter compiles its SQL against this database and reuses the statement across calls.
     */
    public final WeightInsertAdapter insertAdapter;
    public final WeightDeleteAdapter deleteAdapter;
    public final WeightUpdateAdapter updateAdapter;

    public WeightDaoImpl(RoomDatabase database){
        this.database = database;
        this.insertAdapter = new WeightInsertAdapter(database);
        this.deleteAdapter = new WeightDeleteAdapter(database);
        this.updateAdapter = new WeightUpdateAdapter(database);
        new DeleteAllStatement(database);
    }

    @Override
    public void delete(Weight weight){
        // Room's check that this blocking call is not made inside a suspending transaction comes
        // before the transaction opens.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try{
            this.deleteAdapter.handle(weight);
            // Marked successful only after the delete finishes; if handle throws, endTransaction
            // rolls the delete back.
            this.database.setTransactionSuccessful();
        }finally{
            this.database.endTransaction();
        }
    }

    @Override
    public void insert(Weight... weights){
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try{
            // All given rows share one transaction, so if any insert aborts, for example on a time
            // already stored, none of the batch is kept.
            this.insertAdapter.insert(weights);
            this.database.setTransactionSuccessful();
        }finally{
            this.database.endTransaction();
        }
    }

    @Override
    public void update(Weight... weights){
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try{
            // Rows are matched by time; one whose time is not stored changes nothing and raises no
            // error.
            this.updateAdapter.handleMultiple(weights);
            this.database.setTransactionSuccessful();
        }finally{
            this.database.endTransaction();
        }
    }

    @Override
    public final Weight findByTimeNum(int timeNum){
        Weight weight;
        // The query comes from Room's pool and must be released on every path, which the success
        // and catch branches below both do.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Weight WHERE timeNum = ?", 1);
        acquire.bindLong(1, timeNum);
        this.database.assertNotSuspendingTransaction();
        // No copy of the cursor and no cancellation signal are requested.
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try{
            // Column indexes are looked up by name, so a missing column throws before any row is
            // read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "time");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "timeNum");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "weight");
            // Only the first row is read; several rows with the same timeNum still yield one
            // Weight.
            if(query.moveToFirst()){
                weight = new Weight();
                weight.time = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                weight.timeNum = query.getInt(columnIndexOrThrow2);
                weight.weight = query.getDouble(columnIndexOrThrow3);
            }else{
                weight = null;
            }
            query.close();
            acquire.release();
            return weight;
        }catch(Throwable th){
            query.close();
            acquire.release();
            throw th;
        }
    }

    @Override
    public final Weight findByTime(String time){
        Weight weight;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Weight WHERE time = ?", 1);
        if(time == null){
            // Binding NULL makes time = NULL match nothing in SQL, so a null time always returns
            // null.
            acquire.bindNull(1);
        }else{
            acquire.bindString(1, time);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try{
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "time");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "timeNum");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "weight");
            if(query.moveToFirst()){
                weight = new Weight();
                weight.time = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                weight.timeNum = query.getInt(columnIndexOrThrow2);
                weight.weight = query.getDouble(columnIndexOrThrow3);
            }else{
                weight = null;
            }
            query.close();
            acquire.release();
            return weight;
        }catch(Throwable th){
            query.close();
            acquire.release();
            throw th;
        }
    }

    @Override
    public final Weight findLatest(){
        Weight weight;
        // Sorting by timeNum descending and keeping one row gives the highest timeNum: with rows
        // at 3 and 7 the row at 7 is returned, and an empty table returns null.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Weight  ORDER BY timeNum DESC LIMIT 1;", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try{
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "time");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "timeNum");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "weight");
            if(query.moveToFirst()){
                weight = new Weight();
                weight.time = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                weight.timeNum = query.getInt(columnIndexOrThrow2);
                weight.weight = query.getDouble(columnIndexOrThrow3);
            }else{
                weight = null;
            }
            query.close();
            acquire.release();
            return weight;
        }catch(Throwable th){
            query.close();
            acquire.release();
            throw th;
        }
    }
}

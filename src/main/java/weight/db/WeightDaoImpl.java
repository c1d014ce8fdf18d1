package weight.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Every write runs in its own transaction, so a multi-entity insert or update either applies fully
 * or not at all.
 */
public final class WeightDaoImpl implements WeightDao{
    public final RoomDatabase database;
    public final WeightInsertAdapter insertAdapter;
    public final WeightDeleteAdapter deleteAdapter;
    public final WeightUpdateAdapter updateAdapter;

    public WeightDaoImpl(RoomDatabase database2){
        this.database = database2;
        this.insertAdapter = new WeightInsertAdapter(database2);
        this.deleteAdapter = new WeightDeleteAdapter(database2);
        this.updateAdapter = new WeightUpdateAdapter(database2);
        // This statement is built and discarded, so no delete-all operation is reachable through
        // this DAO.
        new DeleteAllStatement(database2);
    }

    @Override
    public void delete(Weight weatherBean){
        // Blocking calls are rejected inside a suspending transaction before any work starts.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try{
            this.deleteAdapter.handle(weatherBean);
            // Without this mark, endTransaction rolls the delete back.
            this.database.setTransactionSuccessful();
        }finally{
            this.database.endTransaction();
        }
    }

    @Override
    public void insert(Weight... weatherBeanArr){
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try{
            // The insert uses ABORT on conflict, so a duplicate time throws and the whole batch
            // rolls back.
            this.insertAdapter.insert(weatherBeanArr);
            this.database.setTransactionSuccessful();
        }finally{
            this.database.endTransaction();
        }
    }

    @Override
    public void update(Weight... weatherBeanArr){
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try{
            this.updateAdapter.handleMultiple(weatherBeanArr);
            this.database.setTransactionSuccessful();
        }finally{
            this.database.endTransaction();
        }
    }

    @Override
    public final Weight findByTimeNum(int i){
        Weight weatherBean;
        // A pooled query object; it must be released on every path or the pool leaks.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Weight WHERE timeNum = ?", 1);
        acquire.bindLong(1, i);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try{
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "time");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "timeNum");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "weight");
            // No matching row yields null rather than an exception.
            if(query.moveToFirst()){
                weatherBean = new Weight();
                weatherBean.time = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                // timeNum is bound as a long but read back as int, so values outside int range
                // would be truncated.
                weatherBean.timeNum = query.getInt(columnIndexOrThrow2);
                weatherBean.weight = query.getDouble(columnIndexOrThrow3);
            }else{
                weatherBean = null;
            }
            // Close and release happen on both the normal and the throwing path.
            query.close();
            acquire.release();
            return weatherBean;
        }catch(Throwable th){
            query.close();
            acquire.release();
            throw th;
        }
    }

    @Override
    public final Weight findByTime(String str){
        Weight weatherBean;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Weight WHERE time = ?", 1);
        // Binding null makes the query match no row, because SQL equality with NULL is never true.
        if(str == null){
            acquire.bindNull(1);
        }else{
            acquire.bindString(1, str);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try{
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "time");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "timeNum");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "weight");
            if(query.moveToFirst()){
                weatherBean = new Weight();
                weatherBean.time = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                weatherBean.timeNum = query.getInt(columnIndexOrThrow2);
                weatherBean.weight = query.getDouble(columnIndexOrThrow3);
            }else{
                weatherBean = null;
            }
            query.close();
            acquire.release();
            return weatherBean;
        }catch(Throwable th){
            query.close();
            acquire.release();
            throw th;
        }
    }

    @Override
    public final Weight findLatest(){
        Weight weatherBean;
        // Zero bind arguments because the query has no placeholders.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Weight  ORDER BY timeNum DESC LIMIT 1;", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try{
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "time");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "timeNum");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "weight");
            if(query.moveToFirst()){
                weatherBean = new Weight();
                weatherBean.time = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                weatherBean.timeNum = query.getInt(columnIndexOrThrow2);
                weatherBean.weight = query.getDouble(columnIndexOrThrow3);
            }else{
                weatherBean = null;
            }
            query.close();
            acquire.release();
            return weatherBean;
        }catch(Throwable th){
            query.close();
            acquire.release();
            throw th;
        }
    }
}

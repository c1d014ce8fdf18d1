/*
 * Reads and writes AiRecord rows of the AI table through Room. Writes go through the three
 * adapters built in the constructor, each call wrapped in its own transaction so that a call with
 * several records commits all of them or none. Reads acquire a pooled RoomSQLiteQuery, bind its
 * arguments, and run it with DBUtil.query. Each column is then copied into a new AiRecord or
 * TimeRow, and the cursor is closed and the query released in a finally block. The three
 * single-record lookups map the same eight columns and return null when nothing matches, while
 * listByType maps four columns into a list.
 */
package app.schedule;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

public final class AiRecordDaoImpl implements AiRecordDao {
    /**
     * Shared by the queries and by all three adapters, so every read and write in this class runs
     * against this one database.
     */
    public final RoomDatabase database;

    /**
     * Binds and runs the INSERT for each record passed to insert.
     */
    public final InsertAdapter insertAdapter;

    public final DeleteAdapter deleteAdapter;

    public final UpdateAdapter updateAdapter;

    /**
     * Each adapter is created once here and reused by every insert, delete and update call.
     */
    public AiRecordDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new InsertAdapter(database);
        this.deleteAdapter = new DeleteAdapter(database);
        this.updateAdapter = new UpdateAdapter(database);
        new DeleteAllStatement(database);
    }

    @Override
    public void insert(AiRecord... records) {
        // Room rejects a blocking transaction here if the caller is already inside a suspending
        // one.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Binds and runs the statement once per record, in array order; an empty array inserts
            // nothing.
            this.insertAdapter.insert(records);
            // Reached only if every record was inserted; if insert throws, for example on an id
            // conflict under INSERT OR ABORT, this is skipped and endTransaction rolls the whole
            // batch back.
            this.database.setTransactionSuccessful();
        } finally {
            // Runs on success and on failure alike, either committing or rolling back the
            // transaction begun above.
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(AiRecord record) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // A null id binds NULL, and id = NULL matches no row, so such a record deletes nothing
            // and raises no error.
            this.deleteAdapter.handle(record);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(AiRecord... records) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Runs one UPDATE per record, matched by id; a record whose id has no row changes
            // nothing and raises no error.
            this.updateAdapter.handleMultiple(records);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final AiRecord findLatestByType(int type) {
        // Ordering by timeInt descending and keeping one row returns the record with the largest
        // timeInt; for type 3 with rows of timeInt 5 and 9 stored, the row with 9 comes back.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AI WHERE type=? ORDER BY timeInt DESC LIMIT 1;", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        this.database.assertNotSuspendingTransaction();
        // false skips copying the cursor into memory, and null passes no cancellation signal, so
        // the query cannot be cancelled.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // SELECT * gives no fixed column order, so each index is looked up by name; a missing
            // column throws instead of reading the wrong one.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfTimeInt = CursorUtil.getColumnIndexOrThrow(_cursor, "timeInt");
            final int _cursorIndexOfTimeWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "timeWeek");
            final int _cursorIndexOfTimeWeekString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeWeekString");
            final int _cursorIndexOfTimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "timeType");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final AiRecord _result;
            // An empty result skips the mapping and the method returns null, so callers must check
            // for it.
            if (_cursor.moveToFirst()) {
                _result = new AiRecord();
                final Integer _tmpId;
                // id is a nullable Integer, so a NULL column is kept as null rather than read as a
                // number; the string columns below follow the same rule.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _result.id = _tmpId;
                final String _tmpTime;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmpTime = null;
                } else {
                    _tmpTime = _cursor.getString(_cursorIndexOfTime);
                }
                _result.time = _tmpTime;
                // The int fields are read directly, with no null check.
                _result.timeInt = _cursor.getInt(_cursorIndexOfTimeInt);
                _result.timeWeek = _cursor.getInt(_cursorIndexOfTimeWeek);
                final String _tmpTimeWeekString;
                if (_cursor.isNull(_cursorIndexOfTimeWeekString)) {
                    _tmpTimeWeekString = null;
                } else {
                    _tmpTimeWeekString = _cursor.getString(_cursorIndexOfTimeWeekString);
                }
                _result.timeWeekString = _tmpTimeWeekString;
                _result.timeType = _cursor.getInt(_cursorIndexOfTimeType);
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                _result.content = _tmpContent;
                _result.type = _cursor.getInt(_cursorIndexOfType);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Both steps run even if the mapping throws; release hands the query object back to
            // Room's pool for reuse, so it must not be touched afterwards.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final AiRecord findByWeekAndType(int week, int type) {
        // timeType is fixed at 2 in the SQL, so only week and type are bound, as parameters 1 and
        // 2 in that order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AI WHERE timeWeek = ? and timeType=2 and type=?", 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, week);
        _argIndex = 2;
        _statement.bindLong(_argIndex, type);
        // The order of the bind calls above must match the positions of the ? marks.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfTimeInt = CursorUtil.getColumnIndexOrThrow(_cursor, "timeInt");
            final int _cursorIndexOfTimeWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "timeWeek");
            final int _cursorIndexOfTimeWeekString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeWeekString");
            final int _cursorIndexOfTimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "timeType");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final AiRecord _result;
            // With no ORDER BY, if several rows share the week and type, SQLite decides which one
            // comes first, and only that one is mapped.
            if (_cursor.moveToFirst()) {
                _result = new AiRecord();
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _result.id = _tmpId;
                final String _tmpTime;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmpTime = null;
                } else {
                    _tmpTime = _cursor.getString(_cursorIndexOfTime);
                }
                _result.time = _tmpTime;
                _result.timeInt = _cursor.getInt(_cursorIndexOfTimeInt);
                _result.timeWeek = _cursor.getInt(_cursorIndexOfTimeWeek);
                final String _tmpTimeWeekString;
                if (_cursor.isNull(_cursorIndexOfTimeWeekString)) {
                    _tmpTimeWeekString = null;
                } else {
                    _tmpTimeWeekString = _cursor.getString(_cursorIndexOfTimeWeekString);
                }
                _result.timeWeekString = _tmpTimeWeekString;
                _result.timeType = _cursor.getInt(_cursorIndexOfTimeType);
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                _result.content = _tmpContent;
                _result.type = _cursor.getInt(_cursorIndexOfType);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final AiRecord findByTimeAndType(String time, int type) {
        // timeType is fixed at 1 here and at 2 in findByWeekAndType, so the two lookups never
        // return the same row.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AI WHERE time = ? and timeType=1 and type=?", 2);
        int _argIndex = 1;
        // A null time binds NULL, and time = NULL is never true in SQL, so the method then returns
        // null.
        if (time == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, time);
        }
        _argIndex = 2;
        // type is always parameter 2, whatever was bound for time.
        _statement.bindLong(_argIndex, type);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfTimeInt = CursorUtil.getColumnIndexOrThrow(_cursor, "timeInt");
            final int _cursorIndexOfTimeWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "timeWeek");
            final int _cursorIndexOfTimeWeekString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeWeekString");
            final int _cursorIndexOfTimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "timeType");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final AiRecord _result;
            if (_cursor.moveToFirst()) {
                _result = new AiRecord();
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _result.id = _tmpId;
                final String _tmpTime;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmpTime = null;
                } else {
                    _tmpTime = _cursor.getString(_cursorIndexOfTime);
                }
                _result.time = _tmpTime;
                _result.timeInt = _cursor.getInt(_cursorIndexOfTimeInt);
                _result.timeWeek = _cursor.getInt(_cursorIndexOfTimeWeek);
                final String _tmpTimeWeekString;
                if (_cursor.isNull(_cursorIndexOfTimeWeekString)) {
                    _tmpTimeWeekString = null;
                } else {
                    _tmpTimeWeekString = _cursor.getString(_cursorIndexOfTimeWeekString);
                }
                _result.timeWeekString = _tmpTimeWeekString;
                _result.timeType = _cursor.getInt(_cursorIndexOfTimeType);
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                _result.content = _tmpContent;
                _result.type = _cursor.getInt(_cursorIndexOfType);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final List<TimeRow> listByType(int type) {
        // Only four columns are selected, with the highest timeInt first.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT time,timeWeek,timeWeekString,timeType FROM AI WHERE type=? ORDER BY timeInt DESC", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // The indices are fixed because the SELECT lists the columns in this order; changing
            // the query's column list means changing these too.
            final int _cursorIndexOfTime = 0;
            final int _cursorIndexOfTimeWeek = 1;
            final int _cursorIndexOfTimeWeekString = 2;
            final int _cursorIndexOfTimeType = 3;
            // The list is presized to the row count; with no match the loop never runs and an
            // empty list, not null, is returned.
            final List<TimeRow> _result = new ArrayList<TimeRow>(_cursor.getCount());
            // The cursor starts before the first row, so the first call lands on row 0.
            while (_cursor.moveToNext()) {
                final TimeRow _item;
                _item = new TimeRow();
                final String _tmpTime;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmpTime = null;
                } else {
                    _tmpTime = _cursor.getString(_cursorIndexOfTime);
                }
                _item.time = _tmpTime;
                _item.timeWeek = _cursor.getInt(_cursorIndexOfTimeWeek);
                final String _tmpTimeWeekString;
                if (_cursor.isNull(_cursorIndexOfTimeWeekString)) {
                    _tmpTimeWeekString = null;
                } else {
                    _tmpTimeWeekString = _cursor.getString(_cursorIndexOfTimeWeekString);
                }
                _item.timeWeekString = _tmpTimeWeekString;
                // Each mapped row is appended in cursor order, so the list keeps the timeInt
                // ordering.
                _item.timeType = _cursor.getInt(_cursorIndexOfTimeType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

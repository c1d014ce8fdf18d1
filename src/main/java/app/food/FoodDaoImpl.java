/*
 * Implements FoodDao against Room. Each write opens a transaction, lets one of three adapters bind
 * and run its statement, and commits only if the adapter returns normally. Each read borrows a
 * pooled RoomSQLiteQuery, binds its arguments from index 1, and copies every cursor row into a new
 * FoodItem or String. All adapters and queries share the one RoomDatabase given to the
 * constructor.
 */
package app.food;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

public final class FoodDaoImpl implements FoodDao {
  /**
   * Shared by every method and by the three adapters, which are built on it in the constructor.
   */
  public final RoomDatabase database;

  public final FoodInsertionAdapter insertionAdapter;

  public final FoodDeletionAdapter deletionAdapter;

  public final FoodUpdateAdapter updateAdapter;

  public FoodDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new FoodInsertionAdapter(database);
    this.deletionAdapter = new FoodDeletionAdapter(database);
    this.updateAdapter = new FoodUpdateAdapter(database);
    new DeleteAllFoodStatement(database);
  }

  @Override
  public void insert(final FoodItem... foods) {
    database.assertNotSuspendingTransaction();
    // The finally runs endTransaction even if binding or execution throws, and it commits only
    // when setTransactionSuccessful was reached, so a failure rolls back every item of the call.
    database.beginTransaction();
    try {
      // The insert uses OR ABORT, so a constraint clash throws here; with three items where the
      // second clashes, none of the three stays stored.
      insertionAdapter.insert(foods);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(final FoodItem food) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle returns the count of removed rows, which is discarded, so an item matching no row
      // leaves the table unchanged without error.
      deletionAdapter.handle(food);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(final FoodItem... foods) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Each item is matched by its own id; an empty array opens and commits an empty transaction.
      updateAdapter.handleMultiple(foods);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<FoodItem> findByTime(final String time) {
    final String _sql = "SELECT * FROM Food WHERE time = ?";
    // Borrows a statement with one argument slot from Room's pool; the release in the finally
    // gives it back, so it must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null time binds NULL, and time = NULL is never true in SQL, so findByTime(null) returns an
    // empty list, not the rows whose time is null.
    if (time == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, time);
    }
    database.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop; a missing column throws
      // instead of filling the wrong field.
      int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      int _cursorIndexOfTimeInt = CursorUtil.getColumnIndexOrThrow(_cursor, "timeInt");
      int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      int _cursorIndexOfFoodType = CursorUtil.getColumnIndexOrThrow(_cursor, "foodType");
      int _cursorIndexOfFoodUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "foodUnit");
      int _cursorIndexOfFoodWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "foodWeight");
      int _cursorIndexOfEnergy = CursorUtil.getColumnIndexOrThrow(_cursor, "energy");
      final List<FoodItem> _result = new ArrayList<FoodItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FoodItem _item;
        _item = new FoodItem();
        final Integer _tmpId;
        // Only columns mapped to reference types are checked for NULL, so a null id or text stays
        // null on the item.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.id = _tmpId;
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        _item.time = _tmpTime;
        // Primitive columns are read without a NULL check, so the item's initial values, such as
        // -1 for foodType, are always overwritten by what the cursor returns.
        _item.timeInt = _cursor.getInt(_cursorIndexOfTimeInt);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.name = _tmpName;
        _item.foodType = _cursor.getInt(_cursorIndexOfFoodType);
        _item.foodUnit = _cursor.getInt(_cursorIndexOfFoodUnit);
        _item.foodWeight = _cursor.getLong(_cursorIndexOfFoodWeight);
        final String _tmpEnergy;
        if (_cursor.isNull(_cursorIndexOfEnergy)) {
          _tmpEnergy = null;
        } else {
          _tmpEnergy = _cursor.getString(_cursorIndexOfEnergy);
        }
        _item.energy = _tmpEnergy;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both return and exception, so a failed mapping still closes the cursor and returns
      // the statement to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getDistinctTimes() {
    // Groups rows on their time text so two rows sharing a time give a single entry, then orders
    // the groups by timeInt, highest first.
    final String _sql = "SELECT time FROM Food group by time ORDER BY timeInt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FoodItem> findBetweenTimes(String startTime, String endTime) {
    // Both bounds are inclusive, and both are bound as text, not as numbers.
    final String _sql = "SELECT * FROM Food WHERE timeInt >= ? and timeInt <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // If either bound is null, the comparison yields NULL for every row, so the list comes back
    // empty.
    if (startTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startTime);
    }
    _argIndex = 2;
    if (endTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endTime);
    }
    database.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      int _cursorIndexOfTimeInt = CursorUtil.getColumnIndexOrThrow(_cursor, "timeInt");
      int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      int _cursorIndexOfFoodType = CursorUtil.getColumnIndexOrThrow(_cursor, "foodType");
      int _cursorIndexOfFoodUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "foodUnit");
      int _cursorIndexOfFoodWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "foodWeight");
      int _cursorIndexOfEnergy = CursorUtil.getColumnIndexOrThrow(_cursor, "energy");
      final List<FoodItem> _result = new ArrayList<FoodItem>(_cursor.getCount());
      // Maps each row exactly as findByTime does, so a change to the Food columns must be made in
      // both loops and in the adapters.
      while(_cursor.moveToNext()) {
        final FoodItem _item;
        _item = new FoodItem();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.id = _tmpId;
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        _item.time = _tmpTime;
        _item.timeInt = _cursor.getInt(_cursorIndexOfTimeInt);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.name = _tmpName;
        _item.foodType = _cursor.getInt(_cursorIndexOfFoodType);
        _item.foodUnit = _cursor.getInt(_cursorIndexOfFoodUnit);
        _item.foodWeight = _cursor.getLong(_cursorIndexOfFoodWeight);
        final String _tmpEnergy;
        if (_cursor.isNull(_cursorIndexOfEnergy)) {
          _tmpEnergy = null;
        } else {
          _tmpEnergy = _cursor.getString(_cursorIndexOfEnergy);
        }
        _item.energy = _tmpEnergy;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

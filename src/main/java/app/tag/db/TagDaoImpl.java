/*
 * Implements TagDao against a RoomDatabase. Writes go through the insertion, deletion and update
 * adapters, which are built once in the constructor, and each write runs inside its own
 * transaction. Reads acquire pooled queries and map cursor columns to Tag fields by name. Every
 * operation first runs Room's assertNotSuspendingTransaction check.
 */
package app.tag.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据操作实现
 */
public final class TagDaoImpl implements TagDao{
	public final    RoomDatabase       database;
	public final    TagInsertionAdapter insertAdapter;
	public final    TagDeletionAdapter  deleteAdapter;
	public final    TagUpdateAdapter    updateAdapter;

	public TagDaoImpl(final RoomDatabase database) {
		this.database = database;
		this.insertAdapter = new TagInsertionAdapter(database);
		this.deleteAdapter = new TagDeletionAdapter(database);
		this.updateAdapter = new TagUpdateAdapter(database);
		new TagDeleteAllStatement(database);

	}
	@Override
	public void insert(final Tag... Tag) {
		// Marking success before endTransaction is what commits; if the adapter throws,
		// endTransaction in finally runs without it and the transaction is rolled back.
		this.database.assertNotSuspendingTransaction();
		this.database.beginTransaction();
		try {
			this.insertAdapter.insert(Tag);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	@Override
	public void delete(final Tag Tag) {
		this.database.assertNotSuspendingTransaction();
		this.database.beginTransaction();
		try {
			// Rows are matched by id only; the other fields of the passed Tag are ignored.
			this.deleteAdapter.handle(Tag);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	@Override
	public void update(final Tag... Tag) {
		this.database.assertNotSuspendingTransaction();
		this.database.beginTransaction();
		try {
			// All entities are updated in one transaction, so an exception on any of them rolls
			// back the whole batch.
			this.updateAdapter.handleMultiple(Tag);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	@Override
	public final Tag findById(final int id) {
		// One placeholder, bound below at index 1 with the id widened to long.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Find where id=?", 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, (long) id);
		this.database.assertNotSuspendingTransaction();
		// The cursor and the pooled statement are released in finally even if a column lookup
		// throws because a name is missing.
		final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
		try {
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
			final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videourl");
			final Tag _result;
			// Only the first row is read; when no row matches the id, the method returns null
			// rather than throwing.
			if (_cursor.moveToFirst()) {
				_result = new Tag();
				_result.id = _cursor.getInt(_cursorIndexOfId);
				// A SQL NULL stays null in the Tag field instead of becoming an empty string.
				if (_cursor.isNull(_cursorIndexOfTitle)) {
					_result.title = null;
				} else {
					_result.title = _cursor.getString(_cursorIndexOfTitle);
				}
				if (_cursor.isNull(_cursorIndexOfUrl)) {
					_result.videourl = null;
				} else {
					_result.videourl = _cursor.getString(_cursorIndexOfUrl);
				}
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
	public final List<Tag> queryAll() {
		final String _sql = "SELECT * FROM Find ";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		this.database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
		try {
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
			final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videourl");
			// Sized from the row count so the list never has to grow; an empty table yields an
			// empty list, never null.
			final List<Tag> _result = new ArrayList<>(_cursor.getCount());
			// The cursor starts before the first row, so every row, the first included, becomes
			// one Tag.
			while (_cursor.moveToNext()) {
				final Tag _item;
				_item = new Tag();
				_item.id = _cursor.getInt(_cursorIndexOfId);
				if (_cursor.isNull(_cursorIndexOfTitle)) {
					_item.title = null;
				} else {
					_item.title = _cursor.getString(_cursorIndexOfTitle);
				}
				if (_cursor.isNull(_cursorIndexOfUrl)) {
					_item.videourl = null;
				} else {
					_item.videourl = _cursor.getString(_cursorIndexOfUrl);
				}
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

}

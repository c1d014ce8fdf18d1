/*
 * Implements TagDao over a RoomDatabase. Each write runs its adapter inside its own transaction,
 * and queryAll maps every active row of the Tag table to a new Tag object.
 */
package app.tag;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TagDaoImpl implements TagDao {
    public final RoomDatabase __db;
    public final TagInsertionAdapter __insertionAdapterOfTag;
    public final TagDeletionAdapter __deletionAdapterOfTag;
    public final TagUpdateAdapter __updateAdapterOfTag;

    public TagDaoImpl(RoomDatabase database) {
        super();
        this.__db = database;
        this.__insertionAdapterOfTag = new TagInsertionAdapter(database);
        this.__deletionAdapterOfTag = new TagDeletionAdapter(database);
        this.__updateAdapterOfTag = new TagUpdateAdapter(database);
        new TagDeleteAllStatement(database);
    }

    @Override
    public void insert(Tag... tags) {
        // Fails fast if called inside a suspending Room transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            // All tags of one call go in together: if any insert throws, setTransactionSuccessful
            // is skipped and endTransaction rolls back the whole batch.
            this.__insertionAdapterOfTag.insert(tags);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public void delete(Tag tag) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            // A tag whose key matches no row deletes nothing, and the transaction still commits.
            this.__deletionAdapterOfTag.handle(tag);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public void update(Tag... tags) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            // Same rollback rule as insert: one failing tag undoes every update in the call.
            this.__updateAdapterOfTag.handleMultiple(tags);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public final List<Tag> queryAll() {
        String sql = "SELECT * FROM Tag where active=1";
        // No bind arguments are needed, so the query is acquired with 0 of them and released in
        // finally.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        ArrayList<Tag> result;

        try {
            // Indexes are looked up by name once, and a missing column throws before any row is
            // read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int activeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "active");
            result = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                Tag tag = new Tag();
                // A NULL id or name stays null on the Tag; active is read as an int.
                tag.id = cursor.isNull(idIndex) ? null : cursor.getInt(idIndex);
                tag.name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                tag.active = cursor.getInt(activeIndex);
                result.add(tag);
            }
        } finally {
            cursor.close();
            query.release();
        }

        // No rows gives an empty list, never null.
        return result;
    }
}

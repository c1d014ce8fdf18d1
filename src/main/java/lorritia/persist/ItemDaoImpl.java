/*
 * Reads and writes favourite recipes in table Item through Room's statement helpers, and keeps
 * each recipe's material and process lists as Gson JSON text in their own columns. The constructor
 * builds one insert adapter, which inserts or replaces keyed by id, and one delete adapter, which
 * deletes by id. insert and delete each wrap their adapter call in a transaction. Both reads go
 * through query, which maps every cursor row back to an ItemBean and parses the two JSON columns
 * back into lists.
 */
package lorritia.persist;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import lorritia.bean.ItemBean;
import lorritia.bean.Material;
import lorritia.bean.Process;

/**
 * Room DAO over table Item; a recipe's materials and steps are kept as JSON text.
 */
public final class ItemDaoImpl implements ItemDao {
    private final RoomDatabase database;
    /**
     * One instance serves both the insert binding and the row mapping, so lists are written and
     * read with the same rules.
     */
    private final Gson gson = new Gson();
    private final EntityInsertionAdapter<ItemBean> insertAdapter;
    private final EntityDeletionOrUpdateAdapter<ItemBean> deleteAdapter;

    public ItemDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<ItemBean>(database) {
            @Override
            protected String createQuery() {
                // INSERT OR REPLACE makes an insert with an id that already exists overwrite that
                // row, so saving a recipe again updates it instead of failing on the primary key.
                return "INSERT OR REPLACE INTO `Item` (`id`,`name`,`pic`,`content`,`material`,`process`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ItemBean item) {
                // Parameter indexes are 1-based and follow the column order in the query above;
                // reordering either side puts values in the wrong columns.
                statement.bindLong(1, item.id);
                bindText(statement, 2, item.name);
                bindText(statement, 3, item.pic);
                bindText(statement, 4, item.content);
                // A null list becomes the JSON text null rather than SQL NULL, because Gson's
                // toJson returns the string "null" for a null value.
                bindText(statement, 5, gson.toJson(item.material));
                bindText(statement, 6, gson.toJson(item.process));
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ItemBean>(database) {
            @Override
            protected String createQuery() {
                // Only the id is bound, so the other fields of the item passed in play no part in
                // the delete.
                return "DELETE FROM `Item` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ItemBean item) {
                statement.bindLong(1, item.id);
            }
        };
    }

    /**
     * bindString does not accept null, so null values are bound as SQL NULL instead.
     */
    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @Override
    public List<ItemBean> queryAll() {
        return query(RoomSQLiteQuery.acquire("SELECT * FROM Item", 0));
    }

    @Override
    public ItemBean findById(int id) {
        // The second argument is the count of ? placeholders; acquire may hand back a pooled
        // statement, which query releases when it is done.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Item WHERE id = ?", 1);
        statement.bindLong(1, id);
        List<ItemBean> items = query(statement);
        // id is the primary key, so there is at most one row; an unknown id gives null.
        return items.isEmpty() ? null : items.get(0);
    }

    private List<ItemBean> query(RoomSQLiteQuery statement) {
        database.assertNotSuspendingTransaction();
        // false asks for no copy of the cursor, and the null is the cancellation signal, so the
        // query runs to completion.
        Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            // getCount only sizes the list; the loop below reads each row.
            List<ItemBean> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ItemBean item = new ItemBean();
                item.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                item.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                item.pic = cursor.getString(cursor.getColumnIndexOrThrow("pic"));
                item.content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
                // A NULL column gives a null string, and Gson's fromJson then returns null, so the
                // list can be null for such rows.
                item.material = gson.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("material")),
                        new TypeToken<List<Material>>() { }.getType());
                item.process = gson.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("process")),
                        new TypeToken<List<Process>>() { }.getType());
                result.add(item);
            }
            return result;
        } finally {
            // Runs on success and when parsing throws, so the cursor is always closed and the
            // pooled statement always returned.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void insert(ItemBean item) {
        database.assertNotSuspendingTransaction();
        // The transaction commits only if setTransactionSuccessful ran; an exception from the
        // adapter skips that call, and endTransaction then rolls back.
        database.beginTransaction();
        try {
            insertAdapter.insert(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(ItemBean item) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle binds the id and runs the DELETE; an id with no row deletes nothing.
            deleteAdapter.handle(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}

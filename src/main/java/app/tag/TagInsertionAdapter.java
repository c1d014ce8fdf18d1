/*
 * Room adapter that inserts a Tag with its id, name and active values bound in column order.
 */
package app.tag;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TagInsertionAdapter extends EntityInsertionAdapter {

    public TagInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public final String createQuery() {
        // OR ABORT makes a clash, such as an existing id, fail the statement with an exception.
        return "INSERT OR ABORT INTO `Tag` (`id`,`name`,`active`) VALUES (?,?,?)";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement statement, Object entity) {
        Tag tag = (Tag)entity;
        // A null id binds NULL, which lets SQLite assign the next integer key.
        if (tag.id == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, tag.id.intValue());
        }

        if (tag.name == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, tag.name);
        }

        statement.bindLong(3, tag.active);
    }
}

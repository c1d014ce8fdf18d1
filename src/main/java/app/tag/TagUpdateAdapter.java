/*
 * Room adapter that rewrites all three columns of the Tag row whose id matches.
 */
package app.tag;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TagUpdateAdapter extends EntityDeletionOrUpdateAdapter {

    public TagUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "UPDATE OR ABORT `Tag` SET `id` = ?,`name` = ?,`active` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement statement, Object entity) {
        Tag tag = (Tag)entity;
        // A null id also makes the WHERE clause at parameter 4 match no row, so no update happens.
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
        // The id is bound twice, as the new value and as the WHERE key, so the key never changes;
        // e.g. id 5, name x, active 0 binds 5, x, 0, 5.
        if (tag.id == null) {
            statement.bindNull(4);
        } else {
            statement.bindLong(4, tag.id.intValue());
        }

    }
}

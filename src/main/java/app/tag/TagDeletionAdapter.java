/*
 * Room adapter that deletes one Tag row per entity, matched by its id.
 */
package app.tag;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TagDeletionAdapter extends EntityDeletionOrUpdateAdapter {

    public TagDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM `Tag` WHERE `id` = ?";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement statement, Object entity) {
        Tag tag = (Tag)entity;
        // A null id binds NULL, and `id` = NULL matches no row in SQL, so nothing is deleted; e.g.
        // id 7 binds 7 and removes row 7.
        if (tag.id == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, tag.id.intValue());
        }

    }
}

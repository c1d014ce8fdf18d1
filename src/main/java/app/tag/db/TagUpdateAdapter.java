/*
 * Room update adapter that rewrites all three columns of the row whose id matches the Tag's id.
 */
package app.tag.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TagUpdateAdapter extends EntityDeletionOrUpdateAdapter<Tag> {
	public TagUpdateAdapter(RoomDatabase database) {
		super(database);
	}

	@Override
	public final String createQuery() {
		// The id is bound both as the new value and in the WHERE clause, so an update never
		// changes the key; a Tag whose id has no row updates nothing.
		return "UPDATE OR ABORT `Find` SET `id` = ?,`title` = ?,`videourl` = ? WHERE `id` = ?";
	}

	 @Override
	 public final void bind(SupportSQLiteStatement statement, Tag value) {
		 statement.bindLong(1, value.id);
		 if (value.title == null) {
			 statement.bindNull(2);
		 } else {
			 statement.bindString(2, value.title);
		 }
		 if (value.videourl == null) {
			 statement.bindNull(3);
		 } else {
			 statement.bindString(3, value.videourl);
		 }
		 statement.bindLong(4, (long) value.id);
	 }
}

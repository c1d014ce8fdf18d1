/*
 * Room deletion adapter for Tag: each entity is deleted by binding only its id to the single
 * placeholder, so rows are matched on the primary key alone, and an id with no row affects
 * nothing.
 */
package app.tag.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TagDeletionAdapter extends EntityDeletionOrUpdateAdapter<Tag> {
	public TagDeletionAdapter(RoomDatabase database) {
		super(database);
	}

	@Override
	public final String createQuery() {
		return "DELETE FROM `Find` WHERE `id` = ?";
	}

	@Override
	public final void bind(SupportSQLiteStatement statement, Tag value) {
		statement.bindLong(1, (long) value.id);
	}
}

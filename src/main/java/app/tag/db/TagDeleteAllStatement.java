/*
 * Shared Room statement that removes every row of the Find table in one DELETE with no WHERE
 * clause.
 */
package app.tag.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class TagDeleteAllStatement extends SharedSQLiteStatement {
	public TagDeleteAllStatement(RoomDatabase database) {
		super(database);
	}

	@Override
	public final String createQuery() {
		return "DELETE FROM Find";
	}
}

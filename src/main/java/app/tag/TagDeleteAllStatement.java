/*
 * Shared Room statement that deletes every Tag row, active or not; Room can reuse the compiled
 * statement across calls.
 */
package app.tag;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TagDeleteAllStatement extends SharedSQLiteStatement {
    public TagDeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM Tag";
    }
}

/*
 * Room insertion adapter that binds one Tag at a time into a three-placeholder INSERT: id first,
 * then title and videourl, with SQL NULL written for null strings.
 */
package app.tag.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

 public final class TagInsertionAdapter extends EntityInsertionAdapter<Tag> {
	 public TagInsertionAdapter(RoomDatabase database) {
		 super(database);
	 }

	 @Override
	 public final String createQuery() {
		 // nullif turns id 0 into NULL so SQLite generates the key. For example, id 0 is stored
		 // under a generated id, while id 7 is stored as 7, and if 7 already exists, OR ABORT
		 // raises a constraint error.
		 return "INSERT OR ABORT INTO `Find` (`id`,`title`,`videourl`) VALUES (nullif(?, 0),?,?)";
	 }

	 @Override
	 public final void bind(SupportSQLiteStatement statement, Tag value) {
		 int i = 1;
		 statement.bindLong(i, value.id);
		 if (value.title == null) {
			 statement.bindNull(i + 1);
		 } else {
			 statement.bindString(i + 1, value.title);
		 }
		 if (value.videourl == null) {
			 statement.bindNull(i + 2);
		 } else {
			 statement.bindString(i + 2, value.videourl);
		 }
	 }
 }

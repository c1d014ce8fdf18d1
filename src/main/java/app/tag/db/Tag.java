package app.tag.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * Stored in table Find; an id of 0 lets SQLite assign one on insert.
 */
@Entity(tableName = "Find")
public final class Tag implements Serializable {
	@NonNull
	@PrimaryKey(autoGenerate = true)
	public int id;

	@NonNull
	public String title;
	@NonNull
	public String videourl;

	@Override
	public final String toString() {
		return "Tag{id=" + id + ", title=\'" + title + ", videourl='" + videourl + '}';
	}
}

/*
 * Room DAO for Tag: queryAll returns only rows with active=1, insert and update take any number of
 * tags, and delete matches by primary key.
 */
package app.tag;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface TagDao {

    @Query("SELECT * FROM Tag where active=1")
    List<Tag> queryAll();

    @Insert
    void insert(Tag... app);

    @Delete
    void delete(Tag app);

    @Update
    void update(Tag... app);
}

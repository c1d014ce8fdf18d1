/*
 * Room data access interface for Weight rows: batch insert and update, delete by key, and three
 * single-row lookups that return null when nothing matches, the last picking the highest timeNum.
 */
package weight.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public interface WeightDao{
    @Insert
    void insert(Weight... weights);

    @Update
    void update(Weight... weights);

    @Query("SELECT * FROM Weight WHERE time = :time")
    Weight findByTime(String time);

    @Query("SELECT * FROM Weight WHERE timeNum = :timeNum")
    Weight findByTimeNum(int timeNum);

    @Query("SELECT * FROM Weight  ORDER BY timeNum DESC LIMIT 1;")
    Weight findLatest();

    @Delete
    void delete(Weight weight);
}

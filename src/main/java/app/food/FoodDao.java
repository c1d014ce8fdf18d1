/*
 * Declares the Food table operations: lookup by exact time text or by an inclusive timeInt range,
 * distinct times with the highest timeInt first, batched insert and update, and single delete;
 * FoodDaoImpl implements each one.
 */
package app.food;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface FoodDao {
  @Query("SELECT * FROM Food WHERE time = :time")
  List<FoodItem> findByTime(String time);

  @Query("SELECT time FROM Food group by time ORDER BY timeInt DESC")
  List<String> getDistinctTimes();
  @Query("SELECT * FROM Food WHERE timeInt >= :startTime and timeInt <= :endTime")
  List<FoodItem> findBetweenTimes(String startTime,String endTime);
  @Insert
  void insert(FoodItem... foods);

  @Update
  void update(FoodItem... foods);

  @Delete
  void delete(FoodItem food);
}

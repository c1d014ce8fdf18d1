/*
 * One stored Food row, used by the DAO and all three adapters; every public field except remark
 * maps to a column of the same name.
 */
package app.food;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "Food")
public final class FoodItem {
    /**
     * Left null on new items so the database assigns the key.
     */
    @PrimaryKey(autoGenerate = true)
    public Integer id;
    public String time;
    public int timeInt;
    public String name;
    /**
     * -1 remains only until set, since every read overwrites it with the stored value.
     */
    public int foodType=-1;
    public int foodUnit=-1;
    //重量
    public long foodWeight;

    public String energy;

    /**
     * Kept out of the table, so it is never saved or loaded.
     */
    @Ignore
    public String remark="";

    @Override
    public final String toString() {
        return "Food{" +
                "id=" + id +
                ", time=" + time +
                ", name='" + name +
                ", foodType='" + foodType +
                ", foodWeight='" + foodWeight +
                ", energy='" + energy +
                '}';
    }
}

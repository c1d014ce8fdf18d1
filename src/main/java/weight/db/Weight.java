/*
 * Room entity for one weight reading, keyed by its time string; timeNum is the numeric order used
 * for latest lookups.
 */
package weight.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public final class Weight{
    @PrimaryKey
    @NonNull
    public String time;
    public int timeNum;
    public double weight;

    @Override
    public final String toString(){
        return "Weight{" + "time=" + this.time + ", weight=" + this.weight + '}';
    }
}

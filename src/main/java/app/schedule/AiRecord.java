package app.schedule;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One AI reply, table AI: type 1 diet analysis, 2 food suggestion, 3 sport suggestion; timeType 1
 * is a day record (time, timeInt), 2 a week record (timeWeek, timeWeekString).
 */
@Entity(tableName = "AI")
public class AiRecord {
    @PrimaryKey(autoGenerate = true)
    public Integer id;
    public String time;
    public int timeInt;
    public int timeWeek;
    public String timeWeekString;
    public int timeType;
    public String content;
    public int type;

    public int getType() {
        return type;
    }
}

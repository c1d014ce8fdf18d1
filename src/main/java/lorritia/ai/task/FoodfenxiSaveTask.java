/*
 * Persists the finished food analysis text as a type 1 AiRecord for a single day or a whole week.
 * It reads the text and the selection from the activity held by the stream callback, reuses any
 * stored record for the same day or week, and overwrites its fields. It then inserts or updates
 * that record.
 */
package lorritia.ai.task;

import android.text.TextUtils;

import entity.DayTimeEntity;
import app.net.LogUtil;
import app.schedule.AiRecord;

import lorritia.persist.LocalDatabase;
import lorritia.ui.ai.AIFoodfenxiActivity;
import lorritia.ui.main_fragment.MainFragment;

public final class FoodfenxiSaveTask implements Runnable {
    public final FoodfenxiStreamCallback host;
    public FoodfenxiSaveTask(FoodfenxiStreamCallback host) {
        this.host = host;
    }
    @Override
    public final void run() {
        AIFoodfenxiActivity activity = host.activity;
        // A null or empty builder means nothing is saved and the refresh flag stays unset.
        if (activity.contentBuilder != null && !TextUtils.isEmpty(activity.contentBuilder.toString())) {
            try {
                MainFragment.needRefresh = true;
                DayTimeEntity day = activity.selectedDay;
                String dayStr = LogUtil.formatChineseDate(day.year, day.month, day.day);
                String weekLabel = day.year + "年第" + LogUtil.weekOfYear(day.year, day.month, day.day) + "周";
                int dateInt = LogUtil.dateToInt(day.year, day.month, day.day);
                // The key joins the year and week number as text: a four-digit year with week 7
                // gives a five-digit key, and with week 17 a six-digit key.
                String yearWeek = "" + day.year + LogUtil.weekOfYear(day.year, day.month, day.day);
                int weekKey = Integer.parseInt(yearWeek);
                // Daily mode matches by day string and weekly mode by week key, so saving again
                // overwrites the found record instead of adding one.
                AiRecord record = activity.timeType == 1
                        ? LocalDatabase.getInstance().getAiRecordDao().findByTimeAndType(dayStr, 1)
                        : LocalDatabase.getInstance().getAiRecordDao().findByWeekAndType(weekKey, 1);
                if (record == null) {
                    record = new AiRecord();
                }

                record.content = activity.contentBuilder.toString();
                record.type = 1;
                record.time = dayStr;
                record.timeType = activity.timeType;
                record.timeWeek = weekKey;
                record.timeWeekString = weekLabel;
                record.timeInt = dateInt;

                // A record with a null id has not been stored yet and is inserted; a found record
                // is updated in place.
                if (null == record.id) {
                    LocalDatabase.getInstance().getAiRecordDao().insert(record);
                } else {
                    LocalDatabase.getInstance().getAiRecordDao().update(record);
                }
            } catch (Exception ignored) {}
        }
    }
}

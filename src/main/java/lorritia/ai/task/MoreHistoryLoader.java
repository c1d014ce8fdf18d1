/*
 * Finds one stored AI record for the activity's type and puts its content into the title view. For
 * type 1, the lookup uses the day string or the year-plus-week key depending on timeType, matching
 * how FoodfenxiSaveTask stores those records. Types 2 and 3 take the latest record of that type.
 */
package lorritia.ai.task;

import entity.DayTimeEntity;
import app.net.LogUtil;
import app.schedule.AiRecord;

import lorritia.persist.LocalDatabase;
import lorritia.ui.ai.AIMoreActivity;

public final class MoreHistoryLoader implements Runnable {
    public final AIMoreActivity activity;
    public MoreHistoryLoader(AIMoreActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        AiRecord record = null;

        int type = activity.type;
        switch (type) {
            case 1:
                if (activity.timeType == 1) {
                    DayTimeEntity day = activity.dayTimeEntity;
                    String dayStr = LogUtil.formatChineseDate(day.year, day.month, day.day);
                    record = LocalDatabase.getInstance().getAiRecordDao().findByTimeAndType(dayStr, activity.type);
                } else {
                    DayTimeEntity day = activity.dayTimeEntity;
                    // The key is the year followed by the week number, parsed as an int; week 7
                    // after a four-digit year gives five digits.
                    String yearWeek = "" + day.year + LogUtil.weekOfYear(day.year, day.month, day.day);
                    record = LocalDatabase.getInstance().getAiRecordDao().findByWeekAndType(Integer.parseInt(yearWeek), activity.type);
                }
                break;
            case 2:
            case 3:
                // These types are saved only as daily records, so the latest record is the one
                // shown.
                record = LocalDatabase.getInstance().getAiRecordDao().findLatestByType(activity.type);
                break;
        }

        // Any other type, or no record, leaves the title unchanged. The view is set on the UI thread.
        if (record != null) {
            // The content is copied into a final local so the lambda can capture it.
            final String content = record.content;
            activity.runOnUiThread(() -> activity.titleText.setText(content));
        }
    }

}

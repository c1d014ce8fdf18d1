/*
 * Saves the finished sport advice as a type 3 AiRecord for today, always as a daily entry. The
 * stream callback starts it on the executor at its end marker. Today's existing record is reused
 * so a repeat run overwrites it. The saved text comes from statusBuilder, not the display builder,
 * and exceptions are swallowed.
 */
package lorritia.ai.task;

import android.text.TextUtils;

import app.net.LogUtil;
import app.schedule.AiRecord;

import lorritia.persist.LocalDatabase;
import lorritia.ui.ai.AISportjianyiActivity;
import lorritia.ui.main_fragment.MainFragment;

import java.util.Calendar;

public final class SportjianyiSaveTask implements Runnable {
    public final SportjianyiStreamCallback host;
    public SportjianyiSaveTask(SportjianyiStreamCallback host) {
        this.host = host;
    }

    @Override
    public final void run() {
        AISportjianyiActivity activity = host.activity;
        // A missing or empty builder ends the task before the refresh flag is set.
        if (activity.statusBuilder == null || TextUtils.isEmpty(activity.statusBuilder.toString())) return;
        try {
            MainFragment.needRefresh = true;
            Calendar cal = Calendar.getInstance();
            int y = cal.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based and reaches the LogUtil helpers unchanged.
            int m = cal.get(Calendar.MONTH);
            int d = cal.get(Calendar.DAY_OF_MONTH);
            String dayStr = LogUtil.formatChineseDate(y, m, d);
            int dateInt = LogUtil.dateToInt(y, m, d);
            AiRecord record = LocalDatabase.getInstance().getAiRecordDao().findByTimeAndType(dayStr, 3);
            if (record == null) {
                record = new AiRecord();
            }
            record.content = activity.statusBuilder.toString();
            record.type = 3;
            record.time = dayStr;
            record.timeInt = dateInt;
            record.timeType = 1;

            // A null id marks a new record to insert; a found one is updated.
            if (null == record.id) {
                LocalDatabase.getInstance().getAiRecordDao().insert(record);
            } else {
                LocalDatabase.getInstance().getAiRecordDao().update(record);
            }
        } catch (Exception ignored) {}
    }
}

/*
 * Saves the finished food advice text as a type 2 AiRecord for today. The stream callback starts
 * it on the executor after the end marker arrives. Today's existing record, if there is one, is
 * reused, so a later run the same day overwrites it. Exceptions are swallowed, so a failed save
 * changes nothing visible.
 */
package lorritia.ai.task;

import android.text.TextUtils;

import app.net.LogUtil;
import app.schedule.AiRecord;

import lorritia.persist.LocalDatabase;
import lorritia.ui.ai.AIFoodjianyiActivity;
import lorritia.ui.main_fragment.MainFragment;

import java.util.Calendar;

public final class FoodjianyiSaveTask implements Runnable {
    public final FoodjianyiStreamCallback host;
    public FoodjianyiSaveTask(FoodjianyiStreamCallback host) {
        this.host = host;
    }
    @Override
    public final void run() {
        AIFoodjianyiActivity activity = host.activity;
        // With missing or empty text the task ends before the refresh flag is set.
        if (activity.contentBuilder == null || TextUtils.isEmpty(activity.contentBuilder.toString())) {
            return;
        }
        try {
            MainFragment.needRefresh = true;
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based and goes to the LogUtil helpers unchanged.
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            String dayStr = LogUtil.formatChineseDate(year, month, day);
            int dateInt = LogUtil.dateToInt(year, month, day);
            AiRecord record = LocalDatabase.getInstance().getAiRecordDao().findByTimeAndType(dayStr, 2);
            if (record == null) {
                record = new AiRecord();
            }
            // 保存 AI 输出内容
            record.content = activity.contentBuilder.toString();
            record.type = 2;
            record.time = dayStr;
            record.timeInt = dateInt;
            // Stored as daily (timeType 1), unlike food analysis records, which may be weekly.
            record.timeType = 1;
            if (null == record.id) {
                LocalDatabase.getInstance().getAiRecordDao().insert(record);
            } else {
                LocalDatabase.getInstance().getAiRecordDao().update(record);
            }
        } catch (Exception ignored) {}
    }
}

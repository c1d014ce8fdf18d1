/*
 * Background job that saves what the input screen collected. It writes today's Weight row, then
 * stores sport level, height, age, sex and an input-done flag in the sp_settings preferences.
 * Finally it returns to the UI thread to mark MainFragment for refresh and open MainActivity.
 * Sport level and sex are read from the activity when the task runs, not when it is created.
 */
package input;

import android.content.Context;
import android.content.Intent;

import lorritia.MainActivity;
import lorritia.base.App;
import lorritia.persist.LocalDatabase;
import lorritia.ui.input.InputActivity;
import lorritia.ui.main_fragment.MainFragment;

import weight.db.Weight;

public final class SaveInfoTask implements Runnable{
    public final InputActivity activity;
    public final String dateStr;
    public final Weight weightRecord;
    public final int height;
    public final int userAge;

    public SaveInfoTask(InputActivity activity, String dateStr, Weight weightRecord, int height, int userAge) {
        this.activity = activity;
        this.dateStr = dateStr;
        this.weightRecord = weightRecord;
        this.height = height;
        this.userAge = userAge;
    }

    @Override
    public void run() {
        // Looks up an existing row for the same date string: if one exists the new record goes
        // through update, otherwise through insert, so a second submit on the same day updates
        // rather than inserts.
        Weight weightRecordDb = LocalDatabase.getInstance().getWeightDao().findByTime(dateStr);
        if (weightRecordDb != null) {
            LocalDatabase.getInstance().getWeightDao().update(weightRecord);
        } else {
            LocalDatabase.getInstance().getWeightDao().insert(weightRecord);
        }
        int sportLevel = activity.activityLevel;
        // commit() blocks until the write finishes, and this task runs on an executor rather than
        // the UI thread. Each value uses its own edit and commit.
        App.context.getSharedPreferences("sp_settings", Context.MODE_PRIVATE).edit().putInt("SportLevel", sportLevel).commit();

        // 获取用户身高
        int height = this.height;
        App.context.getSharedPreferences("sp_settings", Context.MODE_PRIVATE).edit().putInt("HEIGHT", height).commit();

        // 获取用户年龄
        int userAge =this.userAge;
        App.context.getSharedPreferences("sp_settings", Context.MODE_PRIVATE).edit().putInt("AGE", userAge).commit();

        // 获取用户性别
        boolean isMale = activity.isMale;
        App.context.getSharedPreferences("sp_settings", Context.MODE_PRIVATE).edit().putBoolean("SEX", isMale).commit();

        // This flag is written last, after the weight record and the profile values above have
        // been stored.
        App.context.getSharedPreferences("sp_settings", Context.MODE_PRIVATE).edit().putBoolean("KEY_BOOLEAN_INFO_INPUT",true).commit();

        // Posted to the UI thread only after every database and preference write above has
        // returned.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainFragment.needRefresh = true;
                activity.startActivity(new Intent(activity, MainActivity.class));
            }
        });
    }
}

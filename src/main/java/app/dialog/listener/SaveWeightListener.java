/*
 * Checks the date and weight typed on the weight screen and builds a Weight record. On the app
 * executor, it updates the stored record for that date if one exists and inserts a new one
 * otherwise. It then flags MainFragment for refresh, shows a toast and closes the activity on the
 * UI thread. Invalid input shows a toast and returns before anything is queued.
 */
package app.dialog.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import executor.AppExecutors;
import lorritia.persist.LocalDatabase;
import lorritia.ui.dialog.DialogWeightActivity;
import lorritia.ui.main_fragment.MainFragment;
import weight.db.Weight;

/**
 * 在体重界面的保存按钮事件监听器。
 */
public final class SaveWeightListener implements View.OnClickListener {
    public final DialogWeightActivity activity;
    public final EditText input;
    public final TextView display;

    public SaveWeightListener(DialogWeightActivity activity, EditText input, TextView display) {
        this.activity = activity;
        this.input = input;
        this.display = display;
    }

    @Override
    public void onClick(View view) {
        final String weightText = input.getText().toString();
        // The date text comes from the display view, while timeNum below comes from
        // activity.dayValue; the date picker sets both together.
        final String date = display.getText().toString();
        if (TextUtils.isEmpty(date)) {
            Toast toast = Toast.makeText(activity, "日期不能为空", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }
        final double weight;
        final Weight record = new Weight();
        record.time = date;
        record.timeNum = activity.dayValue;
        try {
            // parseDouble throws on empty or non-numeric text such as "" or "6o", which shows the
            // error toast and returns without saving; "60.5" parses to 60.5.
            weight = Double.parseDouble(weightText);
        } catch (Exception e) {
            Toast toast = Toast.makeText(activity, "体重不能为空且必须是数字", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }
        record.weight = weight;

        // 异步保存。
        AppExecutors.Holder.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                // Looking up by the same date string decides between update and insert, so one
                // save never creates a second lookup hit for that date.
                Weight weight = LocalDatabase.getInstance().getWeightDao().findByTime(date);
                if (weight != null) {
                    LocalDatabase.getInstance().getWeightDao().update(record);
                } else {
                    LocalDatabase.getInstance().getWeightDao().insert(record);
                }
                // 更新界面。
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MainFragment.needRefresh = true;
                        Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }
                });
            }
        });
    }
}

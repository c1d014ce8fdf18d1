/*
 * Looks up the weight record stored for the activity's current dateText and shows its weight in
 * the input box, or clears the box when no record exists.
 */
package app.dialog.listener;

import android.widget.EditText;

import lorritia.persist.LocalDatabase;
import lorritia.ui.dialog.DialogWeightActivity;
import weight.db.Weight;

/**
 * 从数据库加载体重数据。
 */
public final class LoadWeightTask implements Runnable {
    public final DialogWeightActivity activity;
    public final EditText input;

    public LoadWeightTask(DialogWeightActivity dialogWeightActivity, EditText input) {
        activity = dialogWeightActivity;
        this.input = input;
    }

    @Override
    public void run() {
        Weight record = LocalDatabase
                .getInstance()
                .getWeightDao()
                .findByTime(activity.dateText);
        if (record != null) {
            // Concatenating with "" turns the double into text, e.g. 60.5 becomes "60.5".
            input.setText(record.weight + "");
        } else {
            // Clearing keeps a value from a previously shown date from staying in the box.
            input.setText("");
        }
    }
}

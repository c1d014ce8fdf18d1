/*
 * Loads food records for the activity's selected day and then picks a dialog. When timeType is 1
 * it queries by the formatted day string; otherwise it works out the Monday and Sunday of that
 * day's week as yyyyMMdd strings and queries that range. The list goes into activity.records, and
 * the step posted with runOnUiThread reads it from there. No records opens a food-input dialog;
 * otherwise the shared confirm dialog is shown.
 */
package lorritia.ai.task;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import entity.DayTimeEntity;
import app.dialog.listener.AiDialogs;
import app.dialog.listener.CancelDialogListener;
import app.dialog.listener.DismissAndOpenFoodListener;
import app.dialog.listener.DismissDialogListener;
import app.net.LogUtil;

import lorritia.R;
import lorritia.persist.LocalDatabase;
import lorritia.ui.ai.AIFoodfenxiActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class FoodfenxiLoadTask implements Runnable {
    public final AIFoodfenxiActivity activity;
    public FoodfenxiLoadTask(AIFoodfenxiActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        DayTimeEntity day = activity.selectedDay;
        int y = day.year, m = day.month, d = day.day;

        String dayStr = LogUtil.formatChineseDate(y, m, d);
        if (activity.timeType == 1) {
            activity.records = LocalDatabase.getInstance().getFoodDao().findByTime(dayStr);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Calendar cal = Calendar.getInstance();
            // Calendar.set reads m as a zero-based month, and the time of day stays at the current
            // time, which the yyyyMMdd format drops.
            cal.set(y, m, d);

            // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, and Sunday is remapped to 7 so it ends
            // the week instead of starting one. Wednesday gives 3, so the shift is -3+1 = -2,
            // landing on Monday; Sunday gives 7 and a shift of -6.
            int daysToMonday = cal.get(Calendar.DAY_OF_WEEK) - 1;
            if (daysToMonday == 0) daysToMonday = 7;
            cal.add(Calendar.DAY_OF_MONTH, -daysToMonday + 1);
            String monday = sdf.format(cal.getTime());

            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Calendar cal2 = Calendar.getInstance();
            cal2.set(y, m, d);
            int daysToSunday = cal2.get(Calendar.DAY_OF_WEEK) - 1;
            if (daysToSunday == 0) daysToSunday = 7;
            // Same count, moved forward to the week's Sunday: Wednesday shifts by -3+7 = +4, and
            // Sunday itself by +0.
            cal2.add(Calendar.DAY_OF_MONTH, -daysToSunday + 7);
            String sunday = sdf2.format(cal2.getTime());

            activity.records = LocalDatabase.getInstance().getFoodDao().findBetweenTimes(monday, sunday);
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null list and an empty list are treated alike.
                if (activity.records == null || activity.records.size() == 0) {
                    DayTimeEntity day = activity.selectedDay;
                    final Dialog dialog = new Dialog(activity, R.style.wx_loading_dialog_theme);
                    dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_food_input, null);
                    layout.findViewById(R.id.closeImg).setOnClickListener(new DismissDialogListener(dialog));
                    layout.findViewById(R.id.cancelBtn).setOnClickListener(new CancelDialogListener(dialog));
                    layout.findViewById(R.id.actionBtn).setOnClickListener(new DismissAndOpenFoodListener(dialog, activity, day));
                    dialog.setCancelable(true);
                    // The back key can close the dialog, but a tap outside it cannot.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(layout);
                    dialog.getWindow().setGravity(Gravity.CENTER);
                    dialog.show();
                } else {
                    AiDialogs.showConfirmDialog(activity, activity);
                }
            }
        });
    }
}

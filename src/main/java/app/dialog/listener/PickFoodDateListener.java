/*
 * Opens a date picker bounded from 1 January 2000 to the current moment. On selection, the
 * callback writes the formatted date string and its integer form into the food activity, then
 * shows the string in the activity's date field. SaveFoodListener later reads activity.dateString
 * and activity.dayIndex, so this callback decides which day saved food rows are stored under.
 */
package app.dialog.listener;

import android.view.View;

import lorritia.ui.dialog.DialogFoodActivity;

import java.util.Calendar;
import java.util.Date;

import app.net.LogUtil;
import callback.DateCallback;
import builder.PickerBuilder;
import picker.DatePicker;

/**
 * 饮食界面中的日期选择器事件监听器。
 */
public final class PickFoodDateListener implements View.OnClickListener {
    public final DialogFoodActivity activity;

    public PickFoodDateListener(DialogFoodActivity dialogFoodActivity) {
        activity = dialogFoodActivity;
    }

    @Override
    public void onClick(View view) {
        Calendar currentDate = Calendar.getInstance();
        Calendar minDate = Calendar.getInstance();
        // maxDate stays at the current moment and is passed as the picker's upper bound, while
        // currentDate is the initial selection.
        Calendar maxDate = Calendar.getInstance();

        // Calendar months are zero-based, so 0 is January; the time-of-day fields keep their
        // current values.
        minDate.set(2000, 0, 1);

        final DateCallback callback = new DateCallback() {
            @Override
            public void onDateSet(Date date) {
                // 将选择的日期显示到日期文本框中。
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int year = calendar.get(Calendar.YEAR);
                // MONTH is zero-based (0 to 11) and is passed unchanged to both LogUtil helpers.
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                activity.dateString = LogUtil.formatChineseDate(year, month, day);
                activity.dayIndex = LogUtil.dateToInt(year, month, day);
                // The text is updated after both fields, so the shown date matches what a later
                // save will use.
                activity.dateText.setText(activity.dateString);
            }
        };

        PickerBuilder builder = new PickerBuilder();
        builder.activity = activity;
        builder.callback = callback;
        builder.title = "日期选择";
        builder.initialDate = currentDate;
        builder.minDate = minDate;
        builder.maxDate = maxDate;
        new DatePicker(builder).show();
    }
}

/*
 * On click, opens a date picker bounded from 1 January 2000 to now. On selection it stores the
 * formatted date and its integer value on the weight activity and shows the date in the display
 * view. It then loads that date's saved weight into the input box through LoadWeightTextTask,
 * which reads activity.dateText. For that reason the date must be written before the task runs.
 * SaveWeightListener later reads the display text and activity.dayValue.
 */
package app.dialog.listener;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import lorritia.ui.dialog.DialogWeightActivity;

import java.util.Calendar;
import java.util.Date;

import app.net.LogUtil;
import callback.DateCallback;
import builder.PickerBuilder;
import picker.DatePicker;

/**
 * 体重界面中的日期选择器事件监听器。
 */
public final class PickWeightDateListener implements View.OnClickListener {
    /**
     * 当前宿主。
     */
    public final DialogWeightActivity activity;

    /**
     * 当前选择的日期。
     */
    public final TextView display;

    /**
     * 体重输入框文字。
     */
    public final EditText input;

    public PickWeightDateListener(DialogWeightActivity activity, TextView display, EditText input) {
        this.activity = activity;
        this.display = display;
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        Calendar currentDate = Calendar.getInstance();
        Calendar minDate = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();

        // Month 0 is January; the time-of-day fields keep the current time's values.
        minDate.set(2000, 0, 1);

        final DateCallback callback = new DateCallback() {
            @Override
            public void onDateSet(Date date) {
                // 将选择的日期显示到日期文本框中。
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int year = calendar.get(Calendar.YEAR);
                // MONTH is zero-based (0 to 11) and is passed unchanged to the LogUtil helpers.
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                activity.dateText = LogUtil.formatChineseDate(year, month, day);
                activity.dayValue = LogUtil.dateToInt(year, month, day);
                // dateText is set before the load below, because LoadWeightTextTask looks up the
                // record by this field.
                display.setText(activity.dateText);

                // 当切换日期时需要去读取体重数据显示到输入框中。
                Thread updateUIThread = new Thread(new LoadWeightTextTask(PickWeightDateListener.this));
                // run() is called directly rather than start(), so the task executes on the
                // calling thread and the input box is filled before onDateSet returns.
                updateUIThread.run();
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

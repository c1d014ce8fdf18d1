/*
 * Handles the submit tap on the input screen. It reads weight, height and age from the activity's
 * text fields, checks each by parsing it, and stamps a Weight record with today's date. It then
 * hands the save to SaveInfoTask on AppExecutors.Holder.INSTANCE; nothing is stored here.
 */
package input;

import android.view.View;
import android.widget.Toast;

import lorritia.ui.input.InputActivity;

import java.util.Calendar;

import app.net.LogUtil;
import executor.AppExecutors;
import weight.db.Weight;

public final class SubmitClickListener implements View.OnClickListener {

    public final InputActivity activity;

    public SubmitClickListener(InputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The raw weight and height text is kept on the activity before any check, so it stays
        // there even if parsing fails below.
        activity.savedWeight = activity.weightInput.getText().toString();
        activity.savedHeight = activity.heightInput.getText().toString();

        // Each parse failure shows a toast and returns, so nothing is saved unless all three
        // values parse. The age is read from ageInput.
        int userAge = 0;
        String ageStr = activity.ageInput.getText().toString();
        try {
            userAge = Integer.parseInt(ageStr);
        } catch (Exception ignored) {
            Toast.makeText(activity, "\u5e74\u9f84\u4e0d\u80fd\u4e3a\u7a7a\u4e14\u5fc5\u987b\u662f\u6570\u5b57", Toast.LENGTH_SHORT).show();
            return;
        }

        int height = 0;
        try {
            // Height must be a whole number: "170" parses, while "170.5" or an empty field throws
            // and stops the submit.
            height = Integer.parseInt(activity.savedHeight);
        } catch (Exception ignored) {
            Toast.makeText(activity, "\u8eab\u9ad8\u4e0d\u80fd\u4e3a\u7a7a\u4e14\u5fc5\u987b\u662f\u6570\u5b57", Toast.LENGTH_SHORT).show();
            return;
        }

        double weight = 0;
        try {
            // Weight accepts decimals, e.g. "65.5" becomes 65.5.
            weight = Double.parseDouble(activity.savedWeight);
        } catch (Exception ignored) {
            Toast.makeText(activity, "\u4f53\u91cd\u4e0d\u80fd\u4e3a\u7a7a\u4e14\u5fc5\u987b\u662f\u6570\u5b57", Toast.LENGTH_SHORT).show();
            return;
        }
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0) and is passed to LogUtil unchanged.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String dateStr = LogUtil.formatChineseDate(year, month, day);
        int dateInt = LogUtil.dateToInt(year, month, day);

        // 存入数据库
        Weight weightRecord = new Weight();
        weightRecord.time = dateStr;
        weightRecord.timeNum = dateInt;
        weightRecord.weight = weight;
        AppExecutors.Holder.INSTANCE.execute(new SaveInfoTask(activity, dateStr, weightRecord, height, userAge));
    }
}

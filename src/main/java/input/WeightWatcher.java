/*
 * Attached to InputActivity.weightInput as a TextWatcher. Only afterTextChanged acts: it rewrites
 * the field when more than two characters follow the first dot.
 */
package input;

import android.text.Editable;
import android.text.TextWatcher;

import lorritia.ui.input.InputActivity;

/**
 * Keeps at most two digits after the decimal point in the weight field while the user types.
 */
public final class WeightWatcher implements TextWatcher {
    public final InputActivity activity;

    public WeightWatcher(InputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // 获取输入内容
        String input = s.toString();

        // 限制小数点后面的位数
        if (input.contains(".")) {
            int dotIndex = input.indexOf(".");
            // Example: "65.123" has its dot at index 2 and length 6, and 6 - 2 = 4 > 3, so it is
            // cut to substring(0, 5) = "65.12".
            if (input.length() - dotIndex > 3) { // 这里的数字表示要显示的小数位数加上小数点本身算上去的长度
                input = input.substring(0, dotIndex + 3);
                // setText fires this watcher again, but the trimmed text gives length minus dot
                // index of 3, so the second pass changes nothing and the recursion stops.
                activity.weightInput.setText(input);
                activity.weightInput.setSelection(activity.weightInput.length()); // 将光标设置到文本末尾
            }
        }
    }
}

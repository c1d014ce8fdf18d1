/*
 * After each edit, trims the EditText's content so at most two characters follow the first decimal
 * point, by replacing the text whenever it runs longer.
 */
package app.dialog.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制最多两位小数的文本监听器。
 */
public final class DecimalLimitWatcher implements TextWatcher {
    public final EditText input;

    public DecimalLimitWatcher(EditText input) {
        this.input = input;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 空事件。
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 空事件，只处理变化后事件。
    }

    @Override
    public void afterTextChanged(Editable s) {
        String temp = s.toString();
        if (temp.contains(".")) {
            int index = temp.indexOf(".");
            // Example: "12.345" has length 6 with the point at 2, so 6-2=4>3 and it becomes
            // "12.34". That setText fires this watcher again, but 5-2=3 then stops the loop.
            if (temp.length() - index > 3) {
                temp = temp.substring(0, index + 3);
                input.setText(temp);
                // setText replaces the content, so the cursor is moved back to the end.
                input.setSelection(input.length());
            }
        }
    }
}

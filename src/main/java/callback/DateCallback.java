package callback;

import java.util.Date;

/**
 * Receives the date chosen in picker.DatePicker.
 */
public interface DateCallback {
    void onDateSet(Date date);
}

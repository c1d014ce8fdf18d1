package builder;

import android.app.Activity;

import java.util.Calendar;

import callback.DateCallback;

/**
 * What picker.DatePicker shows: its title, the start date and the range the user may pick from.
 */
public class PickerBuilder {
    public Activity activity;
    public DateCallback callback;
    public String title;
    public Calendar initialDate;
    public Calendar minDate;
    public Calendar maxDate;
}

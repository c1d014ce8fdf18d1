/*
 * Opens the platform date dialog on the builder's activity, starting at its initial date and
 * limited to its minimum and maximum dates. The chosen day goes to the builder's callback, and
 * show reads all these builder fields, so they must be set first.
 */
package picker;

import android.app.DatePickerDialog;

import java.util.Calendar;

import builder.PickerBuilder;

/**
 * A date dialog set up from a PickerBuilder; the chosen day goes to the builder's callback.
 */
public class DatePicker {
    private final PickerBuilder builder;

    public DatePicker(PickerBuilder builder) {
        this.builder = builder;
    }

    public void show() {
        Calendar start = builder.initialDate;
        DatePickerDialog dialog = new DatePickerDialog(builder.activity, (view, year, month, day) -> {
            // picked keeps the current time of day, because set changes only the year, month and
            // day.
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, day);
            builder.callback.onDateSet(picked.getTime());
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(builder.title);
        dialog.getDatePicker().setMinDate(builder.minDate.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(builder.maxDate.getTimeInMillis());
        dialog.show();
    }
}

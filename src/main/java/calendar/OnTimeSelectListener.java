package calendar;

import entity.DayTimeEntity;

/**
 * Told which day the user picked in a CalendarTotalView (or which day the calendar picked
 * itself on refresh).
 */
public interface OnTimeSelectListener {

    /**
     * @param date the picked day; month is zero-based, as in Calendar
     */
    void onTimeSelected(DayTimeEntity date);
}

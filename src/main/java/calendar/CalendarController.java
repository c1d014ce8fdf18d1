package calendar;

import java.util.Calendar;

/**
 * Drives a CalendarPager: sets the range of days it shows, and selects today on refresh.
 */
public class CalendarController {
    public final CalendarPager pager;

    public CalendarController(CalendarPager pager) {
        this.pager = pager;
    }

    /**
     * Shows the days from start to end, both included; the time of day is ignored. A selected
     * day outside the new range is dropped.
     */
    public void setRange(Calendar start, Calendar end) {
        Calendar from = CalendarPager.dayOf(start);
        Calendar to = CalendarPager.dayOf(end);
        if (from.after(to)) {
            Calendar swap = from;
            from = to;
            to = swap;
        }
        pager.startDate = from;
        pager.endDate = to;
        CalendarPageView page = pager.getCurrentView();
        Calendar selected = page.selected;
        if (selected != null && (selected.before(from) || selected.after(to))) {
            selected = null;
        }
        page.showDate(selected, from, to, false);
    }

    /**
     * Redraws the range, selects today (or the nearest end of the range when today lies
     * outside it), scrolls to it and reports it to the listener.
     */
    public void refresh() {
        Calendar day = CalendarPager.dayOf(Calendar.getInstance());
        if (day.before(pager.startDate)) {
            day = (Calendar) pager.startDate.clone();
        } else if (day.after(pager.endDate)) {
            day = (Calendar) pager.endDate.clone();
        }
        pager.getCurrentView().showDate(day, pager.startDate, pager.endDate, true);
        pager.report(day);
    }
}

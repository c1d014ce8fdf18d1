package calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import entity.DayTimeEntity;

import java.util.Calendar;

/**
 * A horizontally scrolling strip that holds one CalendarPageView of day cells and reports the
 * day the user taps.
 */
public class CalendarPager extends HorizontalScrollView {
    /** First day shown, at midnight. */
    public Calendar startDate;
    /** Last day shown, at midnight. */
    public Calendar endDate;

    private final CalendarPageView page;
    private OnTimeSelectListener listener;
    private boolean scrollPending;

    public CalendarPager(Context context) {
        this(context, null);
    }

    public CalendarPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        startDate = dayOf(Calendar.getInstance());
        endDate = (Calendar) startDate.clone();
        page = new CalendarPageView(context);
        addView(page, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        page.showDate(null, startDate, endDate, false);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the given day as selected without reporting it; null clears the selection.
     */
    public void setSelectEntity(DayTimeEntity entity) {
        Calendar day = null;
        if (entity != null) {
            day = Calendar.getInstance();
            day.clear();
            day.set(entity.year, entity.month, entity.day);
        }
        page.showDate(day, page.start, page.end, false);
    }

    /**
     * The page of day cells shown in this strip.
     */
    public CalendarPageView getCurrentView() {
        return page;
    }

    /** A tapped cell: select that day and report it. */
    void onDayClicked(Calendar day) {
        page.showDate(day, page.start, page.end, false);
        report(day);
    }

    void report(Calendar day) {
        if (listener != null) {
            listener.onTimeSelected(new DayTimeEntity(day.get(Calendar.YEAR),
                    day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)));
        }
    }

    /** Scrolls the selected cell into the middle, now or after the next layout. */
    void scrollToSelected() {
        if (isLaidOut() && !isLayoutRequested()) {
            applyScroll();
        } else {
            scrollPending = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (scrollPending) {
            scrollPending = false;
            applyScroll();
        }
    }

    private void applyScroll() {
        View cell = page.selectedCell();
        if (cell == null) {
            return;
        }
        int x = cell.getLeft() + cell.getWidth() / 2 - getWidth() / 2;
        scrollTo(Math.max(0, x), 0);
    }

    /** Whether both are set and name the same day (both taken at midnight). */
    static boolean sameDay(Calendar a, Calendar b) {
        return a != null && b != null && a.getTimeInMillis() == b.getTimeInMillis();
    }

    /** A copy of the given moment's day at midnight. */
    static Calendar dayOf(Calendar time) {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
        return day;
    }
}

package lorritia.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import calendar.CalendarController;
import calendar.CalendarPager;
import calendar.OnTimeSelectListener;

/**
 * A horizontal strip of days between the range set on its controller; a tapped day is selected
 * and reported to the OnTimeSelectListener.
 */
public class CalendarTotalView extends FrameLayout {
    public final CalendarController controller;

    public CalendarTotalView(Context context) {
        this(context, null);
    }

    public CalendarTotalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CalendarPager pager = new CalendarPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        controller = new CalendarController(pager);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        controller.pager.setOnTimeSelectListener(listener);
    }

    /**
     * Sets how a tap selects: 1 selects a single day, the only mode this strip has.
     *
     * @throws IllegalArgumentException for any other mode
     */
    public void setMode(int mode) {
        if (mode != 1) {
            throw new IllegalArgumentException("Only mode 1 (one day per tap) is supported: " + mode);
        }
    }
}

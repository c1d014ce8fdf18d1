/*
 * Draws a horizontal strip of day cells for an inclusive date range and styles the selected day
 * and today. showDate puts the range in order, rebuilds the cells only when the range changed, and
 * then restyles every cell. Each cell keeps its day as its tag, which selectedCell and styleCells
 * read back. Inside a CalendarPager, cell clicks and scrolling go through the pager; otherwise the
 * strip selects the clicked day itself.
 */
package calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * One row of day cells, one TextView per day from start to end: the weekday over the day of
 * the month (the month's name on the 1st). The selected day is drawn on green, today in green.
 */
public class CalendarPageView extends LinearLayout {
    private static final int SELECTED_COLOR = Color.parseColor("#2E9E5B");
    private static final int TEXT_COLOR = Color.parseColor("#333333");
    /**
     * Indexed by DAY_OF_WEEK - 1, because Calendar numbers Sunday as 1 through Saturday as 7.
     */
    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * The range the cells were last built for; showDate rebuilds only when it differs.
     */
    Calendar start;
    Calendar end;
    Calendar selected;

    public CalendarPageView(Context context) {
        this(context, null);
    }

    public CalendarPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int pad = dp(4);
        setPadding(pad, pad, pad, pad);
    }

    /**
     * Shows the days from start to end with the given day selected (null for none) and, when
     * scroll is true, scrolls the strip so that the selected day is in view.
     */
    public void showDate(Calendar selectedDate, Calendar startDate, Calendar endDate, boolean scroll) {
        Calendar from = CalendarPager.dayOf(startDate);
        Calendar to = CalendarPager.dayOf(endDate);
        if (from.after(to)) {
            Calendar swap = from;
            from = to;
            to = swap;
        }
        // Passed through dayOf like the range ends, so it compares with the cell tags the same
        // way.
        selected = selectedDate == null ? null : CalendarPager.dayOf(selectedDate);
        // A rebuild recreates every cell and click listener, so it happens only when either end of
        // the range moved; a new selection alone just restyles.
        if (!CalendarPager.sameDay(from, start) || !CalendarPager.sameDay(to, end)) {
            start = from;
            end = to;
            buildCells();
        }
        styleCells();
        // The pager is found only when it is this view's direct parent.
        if (scroll && getParent() instanceof CalendarPager) {
            ((CalendarPager) getParent()).scrollToSelected();
        }
    }

    /** The cell of the selected day, or null when no day in range is selected. */
    View selectedCell() {
        for (int i = 0; i < getChildCount(); i++) {
            View cell = getChildAt(i);
            if (CalendarPager.sameDay((Calendar) cell.getTag(), selected)) {
                return cell;
            }
        }
        return null;
    }

    private void buildCells() {
        removeAllViews();
        Calendar day = (Calendar) start.clone();
        while (!day.after(end)) {
            // Each cell captures its own copy, since day keeps advancing after the listener is
            // made.
            final Calendar cellDay = (Calendar) day.clone();
            TextView cell = new TextView(getContext());
            cell.setTag(cellDay);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            cell.setLineSpacing(dp(2), 1f);
            cell.setPadding(0, dp(6), 0, dp(6));
            int dayOfMonth = cellDay.get(Calendar.DAY_OF_MONTH);
            // Example: the 1st of March shows "3月" under the weekday, while any other day shows
            // its number; MONTH is zero-based, hence the +1.
            String bottom = dayOfMonth == 1 ? (cellDay.get(Calendar.MONTH) + 1) + "月" : String.valueOf(dayOfMonth);
            cell.setText(WEEKDAYS[cellDay.get(Calendar.DAY_OF_WEEK) - 1] + "\n" + bottom);
            cell.setContentDescription(cellDay.get(Calendar.YEAR) + "年" + (cellDay.get(Calendar.MONTH) + 1)
                    + "月" + dayOfMonth + "日");
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inside a pager the click is reported to it; standalone, the strip moves the
                    // selection without scrolling.
                    if (getParent() instanceof CalendarPager) {
                        ((CalendarPager) getParent()).onDayClicked(cellDay);
                    } else {
                        showDate(cellDay, start, end, false);
                    }
                }
            });
            LayoutParams params = new LayoutParams(dp(46), LayoutParams.WRAP_CONTENT);
            params.leftMargin = dp(2);
            params.rightMargin = dp(2);
            addView(cell, params);
            // The loop ends once day passes end, so a 7-day range yields 7 cells and equal ends
            // yield one.
            day.add(Calendar.DATE, 1);
        }
    }

    private void styleCells() {
        // Today is taken afresh on each restyle, so a strip left open past midnight shows the new
        // day at the next showDate.
        Calendar today = CalendarPager.dayOf(Calendar.getInstance());
        for (int i = 0; i < getChildCount(); i++) {
            TextView cell = (TextView) getChildAt(i);
            Calendar day = (Calendar) cell.getTag();
            boolean isSelected = CalendarPager.sameDay(day, selected);
            boolean isToday = CalendarPager.sameDay(day, today);
            cell.setSelected(isSelected);
            if (isSelected) {
                GradientDrawable background = new GradientDrawable();
                background.setColor(SELECTED_COLOR);
                background.setCornerRadius(dp(8));
                cell.setBackground(background);
                cell.setTextColor(Color.WHITE);
                cell.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                // Cleared because the same cells are restyled and may still carry the previous
                // selection background.
                cell.setBackground(null);
                cell.setTextColor(isToday ? SELECTED_COLOR : TEXT_COLOR);
                cell.setTypeface(isToday ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
        }
    }

    private int dp(float value) {
        // Converts dp to whole pixels for the current screen, e.g. 4dp at density 2.0 is 8px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}

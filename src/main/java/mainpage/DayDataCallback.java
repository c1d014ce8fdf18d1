/*
 * Applies a calendar pick to the fragment: it stores the date, shows it in the title as a
 * formatted date and reloads that day. A null pick changes nothing.
 */
package mainpage;

import lorritia.ui.main_fragment.MainFragment;

import entity.DayTimeEntity;
import calendar.OnTimeSelectListener;

import app.net.LogUtil;

public final class DayDataCallback implements OnTimeSelectListener {
    public final MainFragment fragment;

    public DayDataCallback(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTimeSelected(DayTimeEntity dayTime) {
        if (dayTime == null) return;
        // Stored first, because the click listeners read selectedDate at click time and then
        // launch their screens for the new day.
        fragment.selectedDate = dayTime;
        fragment.titleText.setText(LogUtil.formatChineseDate(dayTime.year, dayTime.month, dayTime.day));
        fragment.loadDate(dayTime);
    }
}

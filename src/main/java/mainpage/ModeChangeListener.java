/*
 * Reacts to the mode switch by storing the new mode in the fragment and reloading the saved AI
 * record for the selected date. The record text is cleared and a progress view is shown before the
 * lookup runs on the shared executor. The result is then posted back to the UI thread, which hides
 * the progress view and shows either the content or the empty icon.
 */
package mainpage;

import android.view.View;

import lorritia.persist.LocalDatabase;
import lorritia.ui.main_fragment.MainFragment;
import lorritia.view.SwitchView;

import entity.DayTimeEntity;

import app.net.LogUtil;

import executor.AppExecutors;

import app.schedule.AiRecord;

public final class ModeChangeListener implements SwitchView.SelectListener {
    public final MainFragment fragment;

    public ModeChangeListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void changeMode(int mode) {
        fragment.queryMode = mode;
        DayTimeEntity dayTime = fragment.selectedDate;
        // Built on the calling thread from the date selected at switch time; the week branch below
        // reads selectedDate again on the worker thread.
        final String dateString = LogUtil.formatChineseDate(dayTime.year, dayTime.month, dayTime.day);
        fragment.recordText.setText("");
        fragment.recordProgress.setVisibility(View.VISIBLE);
        AppExecutors.Holder.INSTANCE.execute(new Runnable() {
            @Override
            public final void run() {
                AiRecord record;
                // Mode 1 looks up by day string, and any other mode looks up by week key. Both
                // branches ask for record type 1.
                if (fragment.queryMode == 1) {
                    record = LocalDatabase.getInstance().getAiRecordDao().findByTimeAndType(dateString, 1);
                } else {
                    int year = fragment.selectedDate.year;
                    DayTimeEntity dayTime = fragment.selectedDate;
                    // Key is the year followed by the week number
                    int key = Integer.parseInt("" + year + LogUtil.weekOfYear(dayTime.year, dayTime.month,
                            dayTime.day));
                    // For year 2024 and week 7, the string "20247" parses to 20247; week 12 gives
                    // 202412.
                    record = LocalDatabase.getInstance().getAiRecordDao().findByWeekAndType(key, 1);
                }
                fragment.runOnUiThread(
                        new Runnable() {
                            @Override
                            public final void run() {
                                fragment.recordProgress.setVisibility(View.GONE);
                                if (record != null) {
                                    fragment.recordEmptyIcon.setVisibility(View.GONE);
                                    fragment.recordText.setText(record.content);
                                } else {
                                    // On a miss, recordText stays the empty string set before the
                                    // lookup.
                                    fragment.recordEmptyIcon.setVisibility(View.VISIBLE);
                                }
                            }
                        });
            }
        });
    }
}

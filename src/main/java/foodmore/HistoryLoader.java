package foodmore;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import lorritia.persist.LocalDatabase;
import lorritia.ui.food.FoodMoreHistoryAdapter;

/**
 * Fills the food-history list with the days that have food records, newest first; the empty text
 * shows when there are none.
 */
public final class HistoryLoader implements Runnable {
    public final FoodMoreHistoryAdapter adapter;
    public final TextView emptyText;

    public HistoryLoader(FoodMoreHistoryAdapter adapter, TextView emptyText) {
        this.adapter = adapter;
        this.emptyText = emptyText;
    }

    @Override
    public void run() {
        final List<String> times = LocalDatabase.getInstance().getFoodDao().getDistinctTimes();
        emptyText.post(new Runnable() {
            @Override
            public void run() {
                adapter.records = times;
                adapter.notifyDataSetChanged();
                emptyText.setVisibility(times.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}

/*
 * Loads the type 1 records, the food analyses that FoodfenxiSaveTask stores, as history rows and
 * gives them to the adapter. The query runs on the calling thread, and the result is handed to the
 * empty-state view's post.
 */
package lorritia.ai.task;

import android.view.View;
import android.widget.TextView;

import app.schedule.TimeRow;

import lorritia.persist.LocalDatabase;
import lorritia.ui.ai.AIFXHistoryAdapter;

import java.util.List;

public final class FxHistoryLoader implements Runnable {
    public final AIFXHistoryAdapter adapter;
    public final TextView emptyView;

    public FxHistoryLoader(AIFXHistoryAdapter adapter, TextView emptyView) {
        this.adapter = adapter;
        this.emptyView = emptyView;
    }

    @Override
    public final void run() {
        List<TimeRow> result = LocalDatabase.getInstance().getAiRecordDao().listByType(1);
        // A null or empty result leaves the adapter's items unchanged. Views change on the UI thread.
        emptyView.post(() -> {
            if (null != result && result.size() > 0) {
                adapter.items = result;
                adapter.notifyDataSetChanged();
            } else {
                // The empty view is only shown here, never hidden again.
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }
}

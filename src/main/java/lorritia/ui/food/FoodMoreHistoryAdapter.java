/*
 * Lists history date strings, one row each. Tapping a row passes that row's string to the
 * DateSelectListener, with -1 for both week and time type. records has no setter here and is
 * filled from outside. getItemCount reports zero whenever ApiConfig.isEmpty(records) holds.
 */
package lorritia.ui.food;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.R;

import lorritia.ai.task.DateSelectListener;

import java.util.List;

import config.ApiConfig;

public class FoodMoreHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public DateSelectListener listener;
    /**
     * The adapter never assigns this list itself; callers set it and must refresh the adapter.
     */
    public List<String> records;

    public final class HistoryViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public TextView timeText;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(2131231025);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.layout);
        }
    }

    public FoodMoreHistoryAdapter(DateSelectListener listener) {
        this.listener = listener;
    }

    public int getItemCount() {
        return ApiConfig.isEmpty(records) ? 0 : records.size();
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131427423, parent, false));
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
        // str is captured per bind, so a click reports the date the row showed when bound.
        final String str = this.records.get(position);
        // Each row reads as a diet-record-time label followed by the raw date string.
        historyViewHolder.timeText.setText("饮食记录时间：" + str);
        historyViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (listener != null) {
                    // The listener is checked at click time, so a null listener makes rows inert.
                    listener.onDateSelected(str, -1, -1);
                }
            }
        });
    }
}

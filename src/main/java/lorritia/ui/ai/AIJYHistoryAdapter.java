/*
 * Shows TimeRow entries as clickable rows, each labelled with when a piece of advice was fetched,
 * and hands a tapped row's time, week and time type to the DateSelectListener. items is a public
 * field filled from outside; getItemCount returns 0 whenever ApiConfig.isEmpty reports it empty.
 */
package lorritia.ui.ai;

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

import app.schedule.TimeRow;

import java.util.List;

import config.ApiConfig;

public class AIJYHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public DateSelectListener listener;
    public List<TimeRow> items;

    public AIJYHistoryAdapter(DateSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout is inflated by raw resource id; the ViewHolder expects it to hold the
        // title view and a view with R.id.layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131427423, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final TimeRow item = items.get(position);
        // The row always shows time, whatever timeType holds, although the click still passes the
        // type on.
        viewHolder.titleView.setText("获取此条建议的时间："+item.time);
        // The listener is checked at tap time, so a null listener leaves the rows inert.
        viewHolder.itemLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                if (listener != null) {
                    listener.onDateSelected(item.time, item.timeWeek, item.timeType);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ApiConfig.isEmpty(items) ? 0 : items.size();
    }

    // 自定义ViewHolder类
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public TextView titleView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(2131231025);
            // R here is the Material library's class, per the import, so R.id.layout resolves to
            // that library's id.
            itemLayout = itemView.findViewById(R.id.layout);
        }
    }
}

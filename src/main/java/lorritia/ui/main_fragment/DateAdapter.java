/*
 * RecyclerView adapter whose rows inflate a date list item; each holder looks up a date text view
 * and a day-type text view once when it is created. The row count comes from ApiConfig.isEmpty.
 */
package lorritia.ui.main_fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import config.ApiConfig;

public class DateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params, while RecyclerView itself adds the view to the list.
        return new DateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.register_list_date_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder temp, @SuppressLint("RecyclerView") int position) {
        DateViewHolder holder = (DateViewHolder) temp;
        throw new NullPointerException();
    }

    @Override
    public final int getItemCount() {
        // No data source is attached, so the adapter stays empty
        if(ApiConfig.isEmpty(null))return 0;
        throw new NullPointerException();
    }


    /**
     * A non-static inner class, so each holder keeps a reference to the adapter instance that
     * created it.
     */
    public final class DateViewHolder extends RecyclerView.ViewHolder {

        public TextView dateText;

        public TextView dayText;

        public DateViewHolder(@NonNull View itemView) {
            super(itemView);

            // Both lookups run once per holder, so a recycled row reuses these views without
            // searching its layout again.
            dateText = itemView.findViewById(R.id.date);
            dayText = itemView.findViewById(R.id.date_type);
        }
    }
}

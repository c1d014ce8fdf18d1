package category;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row showing a group name: in the side list, or as a group header of the food list.
 */
public final class TypeViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;

    public TypeViewHolder(View itemView) {
        super(itemView);
    }
}

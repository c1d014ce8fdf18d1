package breakfast;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A food row of a picker: name and content (or price), and either a picture or the add and
 * remove buttons with the picked count.
 */
public final class FoodViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public TextView contentText;
    public ImageView iconImage;
    public ImageView addButton;
    public ImageView removeButton;
    public TextView countText;

    public FoodViewHolder(View itemView) {
        super(itemView);
    }
}

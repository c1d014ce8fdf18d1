/*
 * Renders the recipe feed, where each ItemBean row shows an image, a name and text. A tap on the
 * row's layout is passed to the FoodItemClickListener with that item. setItems swaps in a whole
 * new list and refreshes every row.
 */
package lorritia.ui.food;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welsalor.myhealthhelper.R;

import lorritia.bean.ItemBean;

import listener.FoodItemClickListener;

import app.image.ImageLoader;

import java.util.List;

import config.ApiConfig;

public class FoodFramentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until the first setItems; getItemCount returns 0 while ApiConfig.isEmpty(items) holds.
     */
    public List<ItemBean> items;
    public Activity activity;
    public FoodItemClickListener listener;

    public FoodFramentAdapter(Activity activity, FoodItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public final void setItems(List<ItemBean> result) {
        this.items = result;
        // A full refresh, since the old and new lists are not compared.
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false, since RecyclerView attaches the row.
        View view = inflater.inflate(2131427369, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        ItemBean item = items.get(position);


        ImageLoader.loadImage(activity, item.getPic(), itemHolder.icon);
        itemHolder.titleText.setText(item.getName());
        itemHolder.contentText.setText(item.getContent());
        // Each bind installs a fresh listener that captures this position's item, so a recycled
        // row opens the item it now shows.
        itemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // With FoodFragment as the listener, this opens FoodDetailActivity.
                listener.onItemClick(item);
            }
        });


    }


    @Override
    public final int getItemCount() {
        if (ApiConfig.isEmpty(items)) return 0;
        return items.size();
    }


    public final class ItemHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView titleText;
        public TextView contentText;
        public RelativeLayout itemLayout;


        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            titleText = itemView.findViewById(2131231802);
            contentText = itemView.findViewById(R.id.content);
            // itemLayout is the view that takes the row click set in onBindViewHolder.
            itemLayout = itemView.findViewById(com.google.android.material.R.id.layout);
        }
    }
}

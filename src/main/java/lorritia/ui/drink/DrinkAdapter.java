package lorritia.ui.drink;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.loader.R;
import androidx.recyclerview.widget.RecyclerView;

import imageload.ImageLoader;

import model.FoodGroup;
import model.PositionInfo;

import lorritia.bean.FoodsBean;
import lorritia.view.pinnedheader.PinnedHeaderExpandBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import drinklist.DrinkChildHolder;
import drinklist.DrinkGroupHolder;

/**
 * Flat list of group header rows (view type 0) and food rows (view type 1); positions maps each
 * flat row to its group and child index.
 */
public class DrinkAdapter extends PinnedHeaderExpandBaseAdapter<FoodGroup, RecyclerView.ViewHolder> {
    public ArrayList<FoodGroup> groups;
    public DrinkActivity activity;

    @Override
    public void setGroups(List<FoodGroup> groups) {
        super.setGroups(groups);
        // The cast needs an ArrayList; any other List type throws ClassCastException.
        this.groups = (ArrayList<FoodGroup>) groups;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        // Only type 0 is a header; every other type is bound as a food row.
        if (itemViewType == 0) {
            DrinkGroupHolder groupHolder = (DrinkGroupHolder) holder;
            int groupPos = ((PositionInfo) positions.get(position)).groupPosition;
            FoodGroup groupName = groups.get(groupPos);
            groupHolder.title.setText(groupName.name);
        } else {
            DrinkChildHolder childHolder = (DrinkChildHolder) holder;
            int groupPos = ((PositionInfo) positions.get(position)).groupPosition;
            int childPos = ((PositionInfo) positions.get(position)).childPosition;
            // Each group's foods must hold FoodsBean.FoodBean items, or this cast throws.
            FoodsBean.FoodBean foodBean = (FoodsBean.FoodBean) groups.get(groupPos).foods.get(childPos);

            childHolder.name.setText(foodBean.getName());
            String priceStr = foodBean.getPrice();
            childHolder.price.setText(priceStr);
            // The bean's url is appended to the image host as a relative path; a null url becomes
            // the text "null".
            String url = "http://images.example/healthhelper/" + foodBean.getUrl();
            ImageLoader.load(activity, url, childHolder.icon);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type other than 0 or 1 leaves the holder null.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            holder = new DrinkGroupHolder(com.bytedance.sdk.openadsdk.core.component.reward.view.lp.a_2.a(parent,
                    2131427402, parent, false));
            DrinkGroupHolder viewHolder = (DrinkGroupHolder) holder;
            viewHolder.title = (TextView) holder.itemView.findViewById(R.id.title);
        } else if (viewType == 1) {
            holder = new DrinkChildHolder(com.bytedance.sdk.openadsdk.core.component.reward.view.lp.a_2.a(parent,
                    2131427403, parent, false));
            DrinkChildHolder viewHolder = (DrinkChildHolder) holder;
            viewHolder.name = (TextView) holder.itemView.findViewById(2131231097);
            viewHolder.price = (TextView) holder.itemView.findViewById(com.google.android.material.R.id.content);
            viewHolder.icon = (ImageView) holder.itemView.findViewById(R.id.icon);
            ImageView addBtn = (ImageView) holder.itemView.findViewById(2131230830);
            ImageView removeBtn = (ImageView) holder.itemView.findViewById(2131230831);
            TextView counter = (TextView) holder.itemView.findViewById(2131231350);
            LinearLayout layout = (LinearLayout) holder.itemView.findViewById(2131230794);
        }
        return holder;
    }
}

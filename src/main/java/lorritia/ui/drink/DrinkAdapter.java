/*
 * Flattens drink groups into header rows and drink rows for DrinkActivity's food list. The base
 * adapter keeps a positions list that maps each flat row to a group index and a child index.
 * onCreateViewHolder builds a TypeViewHolder for view type 0 and a FoodViewHolder for view type 1,
 * and onBindViewHolder fills them from groups. setGroups must run before any binding, because
 * groups is assigned only there.
 */
package lorritia.ui.drink;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.loader.R;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import config.ApiConfig;

import model.FoodGroup;
import model.PositionInfo;

import lorritia.bean.FoodsBean;
import lorritia.view.pinnedheader.PinnedHeaderExpandBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import breakfast.FoodViewHolder;
import category.TypeViewHolder;

public class DrinkAdapter extends PinnedHeaderExpandBaseAdapter<FoodGroup, RecyclerView.ViewHolder> {
    public ArrayList<FoodGroup> groups;
    public DrinkActivity activity;

    @Override
    public void setGroups(List<FoodGroup> groups) {
        super.setGroups(groups);
        // The cast needs an ArrayList; any other List type would throw ClassCastException.
        // DrinkActivity passes the ArrayList it received in showGroups.
        this.groups = (ArrayList<FoodGroup>) groups;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            TypeViewHolder groupHolder = (TypeViewHolder) holder;
            // positions maps the flat row to its group. For example, the header of the second
            // group has groupPosition 1, so it shows groups.get(1).name.
            int groupPos = ((PositionInfo) positions.get(position)).groupPosition;
            FoodGroup groupName = groups.get(groupPos);
            groupHolder.titleText.setText(groupName.name);
        } else {
            FoodViewHolder childHolder = (FoodViewHolder) holder;
            int groupPos = ((PositionInfo) positions.get(position)).groupPosition;
            int childPos = ((PositionInfo) positions.get(position)).childPosition;
            // The cast assumes every entry in a group's foods list is a FoodBean.
            FoodsBean.FoodBean foodBean = (FoodsBean.FoodBean) groups.get(groupPos).foods.get(childPos);

            childHolder.nameText.setText(foodBean.getName());
            String priceStr = foodBean.getPrice();
            // The row's content view shows the price, not a description.
            childHolder.contentText.setText(priceStr);
            // The bean's url is appended to the image host (moved by the healthhelper.server
            // setting) as a relative path; a null url becomes the text "null".
            String url = ApiConfig.resolve("http://images.example/healthhelper/") + foodBean.getUrl();
            // The image request takes the activity as its context, so activity has to be set
            // before the first bind.
            ImageLoader.loadImage(activity, url, childHolder.iconImage);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type other than 0 or 1 skips both branches and returns null.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            holder = new TypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131427402, parent, false));
            TypeViewHolder viewHolder = (TypeViewHolder) holder;
            viewHolder.titleText = (TextView) holder.itemView.findViewById(R.id.title);
        } else if (viewType == 1) {
            holder = new FoodViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131427403, parent, false));
            FoodViewHolder viewHolder = (FoodViewHolder) holder;
            viewHolder.nameText = (TextView) holder.itemView.findViewById(2131231097);
            viewHolder.contentText = (TextView) holder.itemView.findViewById(com.google.android.material.R.id.content);
            viewHolder.iconImage = (ImageView) holder.itemView.findViewById(R.id.icon);
            ImageView addBtn = (ImageView) holder.itemView.findViewById(2131230830);
            ImageView removeBtn = (ImageView) holder.itemView.findViewById(2131230831);
            TextView counter = (TextView) holder.itemView.findViewById(2131231350);
            LinearLayout layout = (LinearLayout) holder.itemView.findViewById(2131230794);
        }
        return holder;
    }
}

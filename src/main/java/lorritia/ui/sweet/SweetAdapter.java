/*
 * Binds the snack list: header rows show a group name, and child rows show a food's name, text and
 * picture. Each flat position is turned into group and child indices through positions, kept by
 * the base adapter, and read from the list stored by setGroups. Pictures are loaded from an
 * address built from a configured base and each food's own url.
 */
package lorritia.ui.sweet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.loader.R;
import androidx.recyclerview.widget.RecyclerView;

import lorritia.bean.FoodsBean;
import lorritia.view.pinnedheader.PinnedHeaderExpandBaseAdapter;

import app.image.ImageLoader;
import config.ApiConfig;

import java.util.ArrayList;
import java.util.List;

import model.FoodGroup;
import model.PositionInfo;

import breakfast.FoodViewHolder;
import category.TypeViewHolder;

public class SweetAdapter extends PinnedHeaderExpandBaseAdapter<FoodGroup, RecyclerView.ViewHolder> {
    /**
     * Context for ImageLoader in bind.
     */
    public SweetActivity activity;
    /**
     * Raw list, so bind casts the group and the food it takes out.
     */
    public ArrayList groups;

    public SweetAdapter() {
    }

    @Override
    public final void setGroups(List list) {
        super.setGroups(list);
        // Same list the base class got, kept for the lookups in bind.
        groups = (ArrayList) list;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a group header and 1 a food row; any other type gets null.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131427402, parent, false);
            TypeViewHolder titleViewHolder = new TypeViewHolder(view);
            titleViewHolder.titleText = view.findViewById(R.id.title);
            return titleViewHolder;
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131427403, parent, false);
            FoodViewHolder childViewHolder = new FoodViewHolder(view);
            childViewHolder.nameText = view.findViewById(2131231097);
            childViewHolder.contentText = view.findViewById(com.google.android.material.R.id.content);
            // The icon is kept on the holder because bind loads each food's picture into it.
            childViewHolder.iconImage = view.findViewById(R.id.icon);
            ImageView firstImageView = view.findViewById(2131230830);
            ImageView secondImageView = view.findViewById(2131230831);
            TextView numTextView = view.findViewById(2131231350);
            LinearLayout container = view.findViewById(2131230794);
            return childViewHolder;
        }
        return null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);

        if (viewType == 0) {
            TypeViewHolder holder = (TypeViewHolder) viewHolder;
            // A header needs only its group index.
            PositionInfo pi = (PositionInfo) positions.get(position);
            int groupIndex = pi.groupPosition;
            holder.titleText.setText(((FoodGroup) groups.get(groupIndex)).name);
        } else {
            FoodViewHolder holder = (FoodViewHolder) viewHolder;
            PositionInfo pi = (PositionInfo) positions.get(position);
            int groupIndex = pi.groupPosition;
            int childIndex = pi.childPosition;

            FoodsBean.FoodBean bean = (FoodsBean.FoodBean) ((FoodGroup) groups.get(groupIndex)).foods.get(childIndex);

            holder.nameText.setText(bean.getName());
            String content = bean.getContent();
            holder.contentText.setText(content);


            // The food's url is appended to what ApiConfig.resolve returns, with no separator
            // added here.
            String url = ApiConfig.resolve("http://images.example/healthhelper/") + bean.getUrl();

            // A request is made on every bind with the url of the food now shown.
            ImageLoader.loadImage(activity, url, holder.iconImage);
        }
    }
}

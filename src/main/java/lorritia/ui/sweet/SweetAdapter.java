package lorritia.ui.sweet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.loader.R;
import androidx.recyclerview.widget.RecyclerView;

import lorritia.bean.FoodsBean;
import lorritia.view.pinnedheader.PinnedHeaderExpandBaseAdapter;

import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import model.FoodGroup;
import model.PositionInfo;

import sweetview.FoodViewHolder;
import sweetview.TitleViewHolder;

/**
 * Each FoodGroup becomes one header row followed by one row per item; positions maps a flat
 * adapter position back to group and child indices.
 */
public class SweetAdapter extends PinnedHeaderExpandBaseAdapter<FoodGroup, RecyclerView.ViewHolder> {
    /**
     * Context for ImageLoader; must be set before the first bind.
     */
    public SweetActivity activity;
    public ArrayList groups;

    public SweetAdapter() {
    }

    /**
     * Keeps the very list object passed in for group lookups; a List that is not an ArrayList
     * makes the cast throw ClassCastException.
     */
    @Override
    public final void setData(List list) {
        super.setData(list);
        groups = (ArrayList) list;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is a group header and 1 is a food row; any other type gets a null holder.
        if (viewType == 0) {
            View view = com.bytedance.sdk.openadsdk.core.component.reward.view.lp.a_2.a(parent, 2131427402,
                    parent, false);
            TitleViewHolder titleViewHolder = new TitleViewHolder(view);
            titleViewHolder.titleTextView = view.findViewById(R.id.title);
            return titleViewHolder;
        } else if (viewType == 1) {
            View view = com.bytedance.sdk.openadsdk.core.component.reward.view.lp.a_2.a(parent, 2131427403,
                    parent, false);
            FoodViewHolder childViewHolder = new FoodViewHolder(view);
            childViewHolder.nameTextView = view.findViewById(2131231097);
            childViewHolder.contentTxtView = view.findViewById(com.google.android.material.R.id.content);
            childViewHolder.iconImageView = view.findViewById(R.id.icon);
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
            TitleViewHolder holder = (TitleViewHolder) viewHolder;
            // positions must hold an entry for every adapter position, and groupIndex must be
            // valid in groups.
            PositionInfo pi = (PositionInfo) positions.get(position);
            int groupIndex = pi.groupIndex;
            holder.titleTextView.setText(((FoodGroup) groups.get(groupIndex)).title);
        } else {
            FoodViewHolder holder = (FoodViewHolder) viewHolder;
            PositionInfo pi = (PositionInfo) positions.get(position);
            int groupIndex = pi.groupIndex;
            int childIndex = pi.childIndex;

            // childIndex must lie inside that group's items, and each item must be a
            // FoodsBean.FoodBean or the cast throws.
            FoodsBean.FoodBean bean = (FoodsBean.FoodBean) ((FoodGroup) groups.get(groupIndex)).items.get(childIndex);

            holder.nameTextView.setText(bean.getName());
            String content = bean.getContent();
            holder.contentTxtView.setText(content);


            // The bean's url is appended as it stands; a null url becomes the text "null" in the
            // address.
            String url = "http://images.example/healthhelper/" + bean.getUrl();

            ImageLoader.load(activity, url, holder.iconImageView);
        }
    }
}

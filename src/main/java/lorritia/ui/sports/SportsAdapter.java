package lorritia.ui.sports;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.loader.R;
import androidx.recyclerview.widget.RecyclerView;

import lorritia.view.pinnedheader.PinnedHeaderExpandBaseAdapter;

import model.FoodGroup;
import model.PositionInfo;

import sportsview.ChildViewHolder;
import sportsview.TitleViewHolder;

/**
 * Each FoodGroup is shown as one header row followed by its child rows; positions maps a flat
 * adapter position back to group and child indices.
 */
public class SportsAdapter extends PinnedHeaderExpandBaseAdapter<FoodGroup, RecyclerView.ViewHolder> {

    public SportsAdapter() {
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is a group header and 1 is a child row; any other type gets a null holder.
        if (viewType == 0) {
            View view = com.bytedance.sdk.openadsdk.core.component.reward.view.lp.a_2.a(parent, 2131427402,
                    parent, false);
            TitleViewHolder titleViewHolder = new TitleViewHolder(view);
            titleViewHolder.titleTextView = view.findViewById(R.id.title);
            return titleViewHolder;
        } else if (viewType == 1) {
            View view = com.bytedance.sdk.openadsdk.core.component.reward.view.lp.a_2.a(parent, 2131427401,
                    parent, false);
            ChildViewHolder childViewHolder = new ChildViewHolder(view);
            TextView nameTextView = view.findViewById(2131231097);
            TextView contentTxtView = view.findViewById(com.google.android.material.R.id.content);
            ImageView iconImageView = view.findViewById(R.id.icon);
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
        // The holder cast below relies on getItemViewType agreeing with onCreateViewHolder; a
        // mismatch throws ClassCastException.
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            TitleViewHolder holder = (TitleViewHolder) viewHolder;
            // positions must hold an entry for every adapter position, or get throws
            // IndexOutOfBoundsException.
            PositionInfo pi = (PositionInfo) positions.get(position);
            int groupIndex = pi.groupIndex;
            TextView titleTextView = holder.titleTextView;
            throw null;
        } else {
            ChildViewHolder holder = (ChildViewHolder) viewHolder;
            PositionInfo pi = (PositionInfo) positions.get(position);
            int groupIndex = pi.groupIndex;
            int childIndex = pi.childIndex;
            throw null;
        }
    }
}

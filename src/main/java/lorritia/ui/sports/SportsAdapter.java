/*
 * Binds the sport list of SportsActivity and serves as its FoodPicker. Header rows show a group
 * name; child rows show a sport's name, text and picked count, with add and remove buttons whose
 * listeners get this adapter. A flat position is turned into group and child indices through
 * positions, kept by the base adapter, and looked up in the list stored by setGroups.
 * selectedFoods holds the stored picks: picks returns it, and keep saves one pick under code 4,
 * then totals the whole list for the host's calorie label.
 */
package lorritia.ui.sports;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.loader.R;
import androidx.recyclerview.widget.RecyclerView;

import breakfast.AddFoodListener;
import breakfast.FoodPicker;
import breakfast.FoodViewHolder;
import breakfast.RemoveFoodListener;
import category.TypeViewHolder;
import util.ListUtils;

import lorritia.bean.FoodsBean;
import lorritia.persist.DataStore;
import lorritia.view.pinnedheader.PinnedHeaderExpandBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import model.FoodGroup;
import model.PositionInfo;

/**
 * Each FoodGroup is shown as one header row followed by its child rows; positions maps a flat
 * adapter position back to group and child indices. The add and remove buttons change the picks.
 */
public class SportsAdapter extends PinnedHeaderExpandBaseAdapter<FoodGroup, RecyclerView.ViewHolder>
        implements FoodPicker {
    public SportsActivity activity;
    public DataStore dataStore;
    /**
     * Receives the new calorie text each time keep runs.
     */
    public SportsActivity host;
    public ArrayList<FoodGroup> groups;
    /**
     * Bind finds sports in it with indexOf, so a match goes by FoodBean's equals.
     */
    public ArrayList<FoodsBean.FoodBean> selectedFoods;

    public SportsAdapter() {
    }

    @Override
    public final ArrayList<FoodsBean.FoodBean> picks() {
        // The field itself, not a copy, so a change made through it shows in bind and in keep's
        // total.
        return selectedFoods;
    }

    @Override
    public final void keep(FoodsBean.FoodBean pick) {
        dataStore.saveSelectedFood(4, pick);
        // The label comes from the whole list, so it reflects a change only once selectedFoods
        // holds it.
        host.showCalories("" + ListUtils.totalCalories(selectedFoods));
    }

    @Override
    public final void setGroups(List list) {
        super.setGroups(list);
        // The same list the base class got, kept for the index lookups in bind.
        groups = (ArrayList) list;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a group header and 1 a sport row; any other type gets null.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131427402, parent, false);
            TypeViewHolder titleViewHolder = new TypeViewHolder(view);
            titleViewHolder.titleText = view.findViewById(R.id.title);
            return titleViewHolder;
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131427401, parent, false);
            FoodViewHolder childViewHolder = new FoodViewHolder(view);
            childViewHolder.nameText = view.findViewById(2131231097);
            childViewHolder.contentText = view.findViewById(com.google.android.material.R.id.content);
            ImageView iconImageView = view.findViewById(R.id.icon);
            // Buttons and count are kept on the holder because bind sets the count and the
            // listeners.
            childViewHolder.addButton = view.findViewById(2131230830);
            childViewHolder.removeButton = view.findViewById(2131230831);
            childViewHolder.countText = view.findViewById(2131231350);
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
            TextView titleTextView = holder.titleText;
            titleTextView.setText(groups.get(groupIndex).name);
        } else {
            FoodViewHolder holder = (FoodViewHolder) viewHolder;
            PositionInfo pi = (PositionInfo) positions.get(position);
            int groupIndex = pi.groupPosition;
            int childIndex = pi.childPosition;
            FoodsBean.FoodBean sport = groups.get(groupIndex).foods.get(childIndex);
            holder.nameText.setText(sport.getName());
            holder.contentText.setText(sport.getContent());
            // The count is the stored pick's; a sport not picked shows 0 in the other colour.
            int index = selectedFoods.indexOf(sport);
            // Example: a sport stored with num 2 shows 2 in the picked colour; one not stored
            // gives index -1 and shows 0.
            int num = index < 0 ? 0 : selectedFoods.get(index).getNum();
            holder.countText.setText("" + num);
            holder.countText.setTextColor(ContextCompat.getColor(activity, num > 0 ? 2131034166 : 2131034240));
            // New listeners on every bind carry the sport now shown, so a recycled row never acts
            // on an earlier one.
            holder.addButton.setOnClickListener(new AddFoodListener(this, sport, holder));
            holder.removeButton.setOnClickListener(new RemoveFoodListener(this, sport, holder));
        }
    }
}

/*
 * Binds breakfast food groups into one flat list of header rows and food rows, and keeps the
 * user's picks in step with storage. setGroups stores the groups and lets the base class rebuild
 * its position map. onBindViewHolder uses that map to find each row's group and food, shows the
 * picked count from selectedFoods, and attaches add and remove listeners that get this adapter as
 * their FoodPicker. Through picks and keep, those listeners reach the shared picks list and save a
 * pick under meal key 1, after which the activity's calorie text is recomputed.
 */
package lorritia.ui.breakfast;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.loader.R;
import androidx.recyclerview.widget.RecyclerView;

import model.PositionInfo;
import model.FoodGroup;

import lorritia.bean.FoodsBean;
import lorritia.persist.DataStore;
import lorritia.view.pinnedheader.PinnedHeaderExpandBaseAdapter;

import breakfast.AddFoodListener;
import breakfast.FoodPicker;
import breakfast.RemoveFoodListener;
import breakfast.FoodViewHolder;
import category.TypeViewHolder;
import util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a flat list of food groups: view type 0 is a group header and type 1 is a food row.
 * positions from the base class turns a flat position into group and child indices.
 */
public class BreakfastAdapter extends PinnedHeaderExpandBaseAdapter<FoodGroup, RecyclerView.ViewHolder>
        implements FoodPicker {
    /**
     * Read only as the Context for ContextCompat colour lookups while binding food rows.
     */
    public BreakfastActivity activity;
    public DataStore dataStore;
    /**
     * Receives the recomputed calorie total after each keep.
     */
    public BreakfastActivity host;
    public ArrayList<FoodGroup> groups;
    /**
     * The list the activity queried at startup. bind reads counts from it, and keep totals it.
     */
    public ArrayList<FoodsBean.FoodBean> selectedFoods;
    public String filter;

    @Override
    public final ArrayList<FoodsBean.FoodBean> picks() {
        // Returns the field itself, not a copy, so a caller that changes it changes what bind
        // shows and what keep totals.
        return this.selectedFoods;
    }

    @Override
    public final void keep(FoodsBean.FoodBean pick) {
        // Saves only this one pick under meal key 1, then totals the whole in-memory list. The
        // total therefore reflects selectedFoods as it stands when keep runs.
        this.dataStore.saveSelectedFood(1, pick);
        this.host.showCalories("" + ListUtils.totalCalories(this.selectedFoods));
    }

    @Override
    public final void setGroups(List list) {
        // The base class builds positions from the list first; groups keeps the typed list that
        // binding indexes with the same group numbers.
        super.setGroups(list);
        this.groups = (ArrayList) list;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TypeViewHolder headerViewHolder;
        FoodViewHolder foodViewHolder;
        BreakfastActivity breakfastActivity;
        int itemViewType = getItemViewType(position);
        SparseArray<PositionInfo> sparseArray = this.positions;
        if (itemViewType == 0) {
            // Header rows read only the group index; their childPosition is ignored.
            int headerGroup = sparseArray.get(position).groupPosition;
            headerViewHolder = (TypeViewHolder) viewHolder;
            headerViewHolder.titleText.setText(this.groups.get(headerGroup).name);
            return;
        }
        int groupIndex = sparseArray.get(position).groupPosition;
        int childIndex = sparseArray.get(position).childPosition;
        // Both indices come from positions. With three foods in group 0, flat position 4 is group
        // 1's header and position 5 is group 1, child 0.
        FoodsBean.FoodBean foodBean = (FoodsBean.FoodBean) this.groups.get(groupIndex).foods.get(childIndex);
        ArrayList<FoodsBean.FoodBean> arrayList = this.selectedFoods;
        // indexOf and contains both rely on FoodBean equality. The count is read from the matching
        // entry in selectedFoods, not from the row's own object, and indexOf is used only when
        // contains is true.
        int indexOf = arrayList.indexOf(foodBean);
        foodViewHolder = (FoodViewHolder) viewHolder;
        foodViewHolder.nameText.setText(foodBean.getName());
        String content = foodBean.getContent();
        foodViewHolder.contentText.setText(content);
        if (arrayList.contains(foodBean)) {
            foodViewHolder.countText.setText("" + arrayList.get(indexOf).getNum());
            breakfastActivity = this.activity;
            // Picked rows show their count in one colour, and unpicked rows show 0 in another.
            foodViewHolder.countText.setTextColor(ContextCompat.getColor(breakfastActivity, 2131034166));
        } else {
            TextView textView = foodViewHolder.countText;
            textView.setText("0");
            breakfastActivity = this.activity;
            foodViewHolder.countText.setTextColor(ContextCompat.getColor(breakfastActivity, 2131034240));
        }
        // Listeners are created anew on each bind, so a recycled holder acts on the food it now
        // shows.
        foodViewHolder.addButton.setOnClickListener(new AddFoodListener(this, foodBean, foodViewHolder));
        ImageView imageView = foodViewHolder.removeButton;
        RemoveFoodListener removeFoodListener = new RemoveFoodListener(this, foodBean, foodViewHolder);
        imageView.setOnClickListener(removeFoodListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        TypeViewHolder headerViewHolder;
        FoodViewHolder foodViewHolder;
        if (viewType == 0) {
            headerViewHolder = new TypeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(2131427402, viewGroup, false));
            headerViewHolder.titleText = (TextView) headerViewHolder.itemView.findViewById(R.id.title);
            return headerViewHolder;
        }
        // Any view type other than 0 or 1 yields null.
        if (viewType != 1) {
            return null;
        }
        foodViewHolder = new FoodViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(2131427401, viewGroup, false));
        foodViewHolder.nameText = (TextView) foodViewHolder.itemView.findViewById(2131231097);
        foodViewHolder.contentText = (TextView) foodViewHolder.itemView.findViewById(com.google.android.material.R.id.content);
        ImageView imageView = (ImageView) foodViewHolder.itemView.findViewById(R.id.icon);
        foodViewHolder.addButton = (ImageView) foodViewHolder.itemView.findViewById(2131230830);
        foodViewHolder.removeButton = (ImageView) foodViewHolder.itemView.findViewById(2131230831);
        foodViewHolder.countText = (TextView) foodViewHolder.itemView.findViewById(2131231350);
        LinearLayout linearLayout = (LinearLayout) foodViewHolder.itemView.findViewById(2131230794);
        return foodViewHolder;
    }
}

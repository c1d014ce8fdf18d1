/*
 * Lays out dinner food groups as header rows and food rows in one flat list and keeps the picked
 * foods in step with storage. setGroups hands the groups to the base class, which rebuilds
 * positions, and also keeps them here for binding. Each food row shows the count from
 * selectedFoods and gets add and remove listeners that take this adapter as their FoodPicker.
 * Those listeners use picks and keep to reach the shared list and to save a pick under meal key 3,
 * and keep then refreshes the activity's calorie text.
 */
package lorritia.ui.dinner;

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

import java.util.ArrayList;
import java.util.List;

import breakfast.AddFoodListener;
import breakfast.FoodPicker;
import breakfast.RemoveFoodListener;
import breakfast.FoodViewHolder;
import category.TypeViewHolder;
import util.ListUtils;

/**
 * Pinned-header adapter for dinner foods. Type 0 is a header, type 1 a food row, and positions
 * maps each flat position to group and child indices.
 */
public class DinnerAdapter extends PinnedHeaderExpandBaseAdapter<FoodGroup, RecyclerView.ViewHolder>
        implements FoodPicker {
    /**
     * Only supplies the Context for colour lookups during binding.
     */
    public DinnerActivity activity;
    public DataStore dataStore;
    /**
     * Gets the new calorie total after every keep.
     */
    public DinnerActivity host;
    public ArrayList<FoodGroup> groups;
    /**
     * The same list object the activity loaded at startup; counts in bind and totals in keep both
     * come from it.
     */
    public ArrayList<FoodsBean.FoodBean> selectedFoods;
    public String filter;

    @Override
    public final ArrayList<FoodsBean.FoodBean> picks() {
        // Hands out the live field, not a copy, so edits by the caller show up in the next bind
        // and the next total.
        return this.selectedFoods;
    }

    @Override
    public final void keep(FoodsBean.FoodBean pick) {
        // Saves the single pick under meal key 3, then totals the whole in-memory list. A change
        // to selectedFoods must be made before keep runs to be counted.
        this.dataStore.saveSelectedFood(3, pick);
        this.host.showCalories("" + ListUtils.totalCalories(this.selectedFoods));
    }

    @Override
    public final void setGroups(List list) {
        // super.setGroups runs first so positions are rebuilt; groups is the typed list that
        // binding indexes with the same group numbers.
        super.setGroups(list);
        this.groups = (ArrayList) list;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TypeViewHolder dinnerHeaderViewHolder;
        FoodViewHolder dinnerFoodViewHolder;
        DinnerActivity dinnerActivity;
        int itemViewType = getItemViewType(position);
        SparseArray<PositionInfo> sparseArray = this.positions;
        if (itemViewType == 0) {
            // Header rows use only the group index from positions.
            int headerGroup = sparseArray.get(position).groupPosition;
            dinnerHeaderViewHolder = (TypeViewHolder) viewHolder;
            dinnerHeaderViewHolder.titleText.setText(this.groups.get(headerGroup).name);
            return;
        }
        int groupIndex = sparseArray.get(position).groupPosition;
        int childIndex = sparseArray.get(position).childPosition;
        // With two foods in group 0, flat positions 1 and 2 are its foods, 3 is group 1's header,
        // and 4 maps to group 1, child 0.
        FoodsBean.FoodBean foodBean = (FoodsBean.FoodBean) this.groups.get(groupIndex).foods.get(childIndex);
        ArrayList<FoodsBean.FoodBean> arrayList = this.selectedFoods;
        // Lookup depends on FoodBean equality. The count shown is the num of the matching stored
        // entry, and indexOf is read only inside the contains branch, so its -1 never reaches get.
        int indexOf = arrayList.indexOf(foodBean);
        dinnerFoodViewHolder = (FoodViewHolder) viewHolder;
        dinnerFoodViewHolder.nameText.setText(foodBean.getName());
        String content = foodBean.getContent();
        dinnerFoodViewHolder.contentText.setText(content);
        if (arrayList.contains(foodBean)) {
            dinnerFoodViewHolder.countText.setText("" + arrayList.get(indexOf).getNum());
            dinnerActivity = this.activity;
            // Picked rows show their count in one colour; unpicked rows show 0 in another.
            dinnerFoodViewHolder.countText.setTextColor(ContextCompat.getColor(dinnerActivity, 2131034166));
        } else {
            TextView textView = dinnerFoodViewHolder.countText;
            textView.setText("0");
            dinnerActivity = this.activity;
            dinnerFoodViewHolder.countText.setTextColor(ContextCompat.getColor(dinnerActivity, 2131034240));
        }
        // Listeners are rebound on each bind because holders are reused.
        dinnerFoodViewHolder.addButton.setOnClickListener(new AddFoodListener(this, foodBean, dinnerFoodViewHolder));
        ImageView imageView = dinnerFoodViewHolder.removeButton;
        RemoveFoodListener dinnerRemoveListener = new RemoveFoodListener(this, foodBean, dinnerFoodViewHolder);
        imageView.setOnClickListener(dinnerRemoveListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        TypeViewHolder dinnerHeaderViewHolder;
        FoodViewHolder dinnerFoodViewHolder;
        if (viewType == 0) {
            dinnerHeaderViewHolder = new TypeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(2131427402, viewGroup, false));
            dinnerHeaderViewHolder.titleText = (TextView) dinnerHeaderViewHolder.itemView.findViewById(R.id.title);
            return dinnerHeaderViewHolder;
        }
        // Any view type other than 0 or 1 yields null.
        if (viewType != 1) {
            return null;
        }
        dinnerFoodViewHolder = new FoodViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(2131427401, viewGroup, false));
        dinnerFoodViewHolder.nameText = (TextView) dinnerFoodViewHolder.itemView.findViewById(2131231097);
        dinnerFoodViewHolder.contentText = (TextView) dinnerFoodViewHolder.itemView.findViewById(com.google.android.material.R.id.content);
        ImageView imageView = (ImageView) dinnerFoodViewHolder.itemView.findViewById(R.id.icon);
        dinnerFoodViewHolder.addButton = (ImageView) dinnerFoodViewHolder.itemView.findViewById(2131230830);
        dinnerFoodViewHolder.removeButton = (ImageView) dinnerFoodViewHolder.itemView.findViewById(2131230831);
        dinnerFoodViewHolder.countText = (TextView) dinnerFoodViewHolder.itemView.findViewById(2131231350);
        LinearLayout linearLayout = (LinearLayout) dinnerFoodViewHolder.itemView.findViewById(2131230794);
        return dinnerFoodViewHolder;
    }
}

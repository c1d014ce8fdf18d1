/*
 * Flattens lunch groups into header rows and food rows, and each food row shows how many of that
 * food the user has picked. The adapter itself is passed as the FoodPicker to each row's add and
 * remove listeners. selectedFoods holds the picks. picks returns that same list, and keep saves
 * one pick to DataStore and sends a fresh calorie total to LunchActivity. onBindViewHolder reads
 * selectedFoods on every bind, so a row's count reflects the list as of its latest bind.
 */
package lorritia.ui.lunch;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.loader.R;
import androidx.recyclerview.widget.RecyclerView;

import model.FoodGroup;
import model.PositionInfo;

import lorritia.bean.FoodsBean;
import lorritia.persist.DataStore;
import lorritia.view.pinnedheader.PinnedHeaderExpandBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import breakfast.AddFoodListener;
import breakfast.FoodPicker;
import breakfast.FoodViewHolder;
import breakfast.RemoveFoodListener;
import category.TypeViewHolder;
import util.ListUtils;

public class LunchAdapter extends PinnedHeaderExpandBaseAdapter<FoodGroup, RecyclerView.ViewHolder>
        implements FoodPicker {
    public ArrayList<FoodGroup> groups;
    public LunchActivity activity;
    public String searchKey;
    public ArrayList<FoodsBean.FoodBean> selectedFoods;
    public DataStore foodStore;
    public LunchActivity activityCallback;

    @Override
    public ArrayList<FoodsBean.FoodBean> picks() {
        // This returns the field itself, not a copy, so any change made through it appears in the
        // list that onBindViewHolder and keep read.
        return selectedFoods;
    }

    @Override
    public void keep(FoodsBean.FoodBean pick) {
        // The key 2 matches the one LunchActivity uses in querySelectedFoods, so kept picks are
        // loaded again on the next start.
        foodStore.saveSelectedFood(2, pick);
        // The total is recomputed from the whole of selectedFoods, not from pick alone, so it
        // reflects whatever the list holds when keep is called.
        activityCallback.showTotalCalories(ListUtils.totalCalories(selectedFoods) + "");
    }

    @Override
    public void setGroups(List<FoodGroup> groups) {
        super.setGroups(groups);
        // The cast needs an ArrayList; LunchActivity passes the ArrayList it received in
        // showGroups.
        this.groups = (ArrayList<FoodGroup>) groups;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            TypeViewHolder groupHolder = (TypeViewHolder) holder;
            int groupPos = ((PositionInfo) positions.get(position)).groupPosition;
            FoodGroup groupName = groups.get(groupPos);
            groupHolder.titleText.setText(groupName.name);
        } else {
            FoodViewHolder childHolder = (FoodViewHolder) holder;
            int groupPos = ((PositionInfo) positions.get(position)).groupPosition;
            int childPos = ((PositionInfo) positions.get(position)).childPosition;
            FoodsBean.FoodBean foodBean = (FoodsBean.FoodBean) groups.get(groupPos).foods.get(childPos);
            // indexOf and contains match by equals, and the count is read from the matching entry
            // in selectedFoods, not from the bean held in groups.
            int selectedIndex = selectedFoods.indexOf(foodBean);

            childHolder.nameText.setText(foodBean.getName());
            String content = foodBean.getContent();
            childHolder.contentText.setText(content);

            if (selectedFoods.contains(foodBean)) {
                childHolder.countText.setText(selectedFoods.get(selectedIndex).getNum() + "");
                childHolder.countText.setTextColor(ContextCompat.getColor(activity, 2131034166));
            } else {
                // A food that is not among the picks shows a count of 0 in the other colour.
                childHolder.countText.setText("0");
                childHolder.countText.setTextColor(ContextCompat.getColor(activity, 2131034240));
            }
            // Recycled holders get reused for other foods, so new listeners are attached on every
            // bind; otherwise a button would act on the food the holder showed before.
            AddFoodListener addListener = new AddFoodListener(this, foodBean, childHolder);
            childHolder.addButton.setOnClickListener(addListener);

            RemoveFoodListener removeListener = new RemoveFoodListener(this, foodBean, childHolder);
            childHolder.removeButton.setOnClickListener(removeListener);
        }
    }


    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type other than 0 or 1 skips both branches and returns null.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            holder = new TypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131427402, parent, false));
            TypeViewHolder viewHolder = (TypeViewHolder) holder;
            viewHolder.titleText = (TextView) holder.itemView.findViewById(R.id.title);
        } else if (viewType == 1) {
            // The food row stores its add, remove and count views in the holder, because
            // onBindViewHolder sets the count text and the button listeners through them.
            holder = new FoodViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131427401, parent, false));
            FoodViewHolder viewHolder = (FoodViewHolder) holder;
            viewHolder.nameText = (TextView) holder.itemView.findViewById(2131231097);
            viewHolder.contentText = (TextView) holder.itemView.findViewById(com.google.android.material.R.id.content);
            ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.icon);
            viewHolder.addButton = (ImageView) holder.itemView.findViewById(2131230830);
            viewHolder.removeButton = (ImageView) holder.itemView.findViewById(2131230831);
            viewHolder.countText = (TextView) holder.itemView.findViewById(2131231350);
            LinearLayout addRemoveLayout = (LinearLayout) holder.itemView.findViewById(2131230794);
        }
        return holder;
    }
}

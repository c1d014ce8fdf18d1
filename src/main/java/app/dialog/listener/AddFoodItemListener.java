/*
 * Each click appends a new blank FoodItem to the food screen's adapter list and then asks the
 * adapter to redraw, so the new row appears.
 */
package app.dialog.listener;

import android.view.View;

import lorritia.ui.dialog.DialogFoodActivity;
import lorritia.ui.dialog.DialogFoodAdapter;
import app.food.FoodItem;

/**
 * 饮食界面的添加按钮事件监听器。
 */
public final class AddFoodItemListener implements View.OnClickListener {
    public final DialogFoodActivity activity;

    public AddFoodItemListener(DialogFoodActivity dialogFoodActivity) {
        activity = dialogFoodActivity;
    }

    @Override
    public void onClick(View view) {
        FoodItem foodItem = new FoodItem();
        DialogFoodAdapter adapter = activity.foodAdapter;
        adapter.items.add(foodItem);
        // Without this call the list view keeps showing the old rows even though the items list
        // has grown.
        adapter.notifyDataSetChanged();
    }
}

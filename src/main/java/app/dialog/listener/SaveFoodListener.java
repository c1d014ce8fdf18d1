/*
 * When the save button is clicked, turns each adapter item into one or more FoodItem rows by
 * splitting its remark at punctuation. Each piece becomes a row carrying the item's unit and meal
 * type plus the activity's selected date. All rows are then handed to SaveFoodItemsTask on the app
 * executor. Nothing happens if the adapter is null.
 */
package app.dialog.listener;

import android.view.View;

import app.food.FoodItem;
import executor.AppExecutors;
import lorritia.ui.dialog.DialogFoodActivity;
import lorritia.ui.dialog.DialogFoodAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 在饮食界面的保存按钮事件监听器。
 */
public final class SaveFoodListener implements View.OnClickListener {
    public final DialogFoodActivity activity;

    public SaveFoodListener(DialogFoodActivity dialogFoodActivity) {
        activity = dialogFoodActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.foodAdapter != null) {
            List<FoodItem> list = new ArrayList<>();
            List<FoodItem> items = activity.foodAdapter.items;
            // A null list is replaced by an empty one, so the task still runs with no rows and the
            // activity still closes.
            if (items == null) {
                items = new ArrayList<>();
            }
            // 按标点拆分备注，每段生成一条记录。
            for (FoodItem foodItem : items) {
                String content = foodItem.remark.trim();
                // Splits on ASCII and full-width commas and periods: "rice,egg." yields "rice" and
                // "egg", because split drops trailing empty strings. Pieces are not trimmed, so
                // "rice, egg" yields " egg".
                String[] lines = content.split("[,.，。]");
                for (String remark : lines) {
                    // Empty pieces from a leading separator or doubled separators such as ",," are
                    // skipped.
                    if (!remark.isEmpty()) {
                        FoodItem food = new FoodItem();
                        food.name = remark;
                        food.foodUnit = foodItem.foodUnit;
                        food.foodType = foodItem.foodType;
                        // Every row takes the date currently chosen in the activity, not a date
                        // stored on the source item.
                        food.time = activity.dateString;
                        food.timeInt = activity.dayIndex;
                        list.add(food);
                    }
                }
            }
            // The database write happens on the shared executor, so the click returns at once.
            AppExecutors.Holder.INSTANCE.execute(new SaveFoodItemsTask(activity, list));
        }
    }
}

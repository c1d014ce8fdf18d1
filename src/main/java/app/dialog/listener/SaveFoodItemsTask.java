/*
 * Inserts a list of food items into the local database, then posts UI work that flags MainFragment
 * for refresh, shows a success toast and finishes the activity. The insert runs on whatever thread
 * calls run, so it is submitted to the app executor.
 */
package app.dialog.listener;

import android.widget.Toast;

import app.food.FoodItem;
import lorritia.persist.LocalDatabase;
import lorritia.ui.dialog.DialogFoodActivity;
import lorritia.ui.main_fragment.MainFragment;

import java.util.List;

/**
 * 数据库保存饮食的任务。
 */
public final class SaveFoodItemsTask implements Runnable {
    /**
     * The activity used for runOnUiThread, the toast context and finish.
     */
    public final DialogFoodActivity activity;
    public final List<FoodItem> foodList;

    public SaveFoodItemsTask(DialogFoodActivity dialogFoodActivity, List<FoodItem> foods) {
        activity = dialogFoodActivity;
        foodList = foods;
    }

    @Override
    public void run() {
        // 写入到数据库。
        LocalDatabase
                .getInstance()
                .getFoodDao()
                .insert(foodList.toArray(new FoodItem[0]));
        // 更新界面。
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // These steps are posted from inside run, so they happen only after the insert
                // call has returned.
                MainFragment.needRefresh = true;
                Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        });
    }
}

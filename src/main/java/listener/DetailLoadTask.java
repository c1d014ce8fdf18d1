/*
 * Checks on the calling thread whether the detail screen's recipe is in the favourites table, then
 * sets the matching button icon on the UI thread.
 */
package listener;

import lorritia.persist.LocalDatabase;
import lorritia.ui.food.FoodDetailActivity;

/**
 * Shows on the detail screen's button whether the recipe is a favourite.
 */
public final class DetailLoadTask implements Runnable {
    public final FoodDetailActivity activity;

    public DetailLoadTask(FoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A stored row with the recipe's id means it is a favourite.
        final boolean favourite = LocalDatabase.getInstance().getItemDao().findById(activity.item.id) != null;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted because views may only change on the UI thread, and FabClickListener
                // calls run from the executor.
                activity.fab.setImageResource(favourite ? 2131165352 : 2131165355);
            }
        });
    }
}

/*
 * Toggles the detail screen's recipe in the favourites table on the background executor, then
 * refreshes the button icon from what is stored.
 */
package listener;

import android.view.View;

import executor.AppExecutors;
import lorritia.bean.ItemBean;
import lorritia.persist.ItemDao;
import lorritia.persist.LocalDatabase;
import lorritia.ui.food.FoodDetailActivity;

/**
 * The detail screen's favourite button: adds the recipe to the favourites or takes it out, and
 * shows the new state.
 */
public final class FabClickListener implements View.OnClickListener {
    public final FoodDetailActivity activity;

    public FabClickListener(FoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppExecutors.Holder.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                ItemDao dao = LocalDatabase.getInstance().getItemDao();
                // The stored row decides the direction: a found row is deleted, and a missing one
                // is inserted from activity.item.
                ItemBean stored = dao.findById(activity.item.id);
                if (stored != null) {
                    dao.delete(stored);
                } else {
                    dao.insert(activity.item);
                }
                // Runs the icon check directly on this same thread after the write, so it reads
                // the new state; it posts its own UI change.
                new DetailLoadTask(activity).run();
            }
        });
    }
}

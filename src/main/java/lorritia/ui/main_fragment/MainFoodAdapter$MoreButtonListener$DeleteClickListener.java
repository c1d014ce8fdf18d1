package lorritia.ui.main_fragment;

import android.app.Dialog;
import android.view.View;

import executor.AppExecutors;

/**
 * Confirms the delete. The row leaves the list at once, while the stored record is removed later
 * in the background.
 */
public final class MainFoodAdapter$MoreButtonListener$DeleteClickListener implements View.OnClickListener {
    public final MainFoodAdapter$MoreButtonListener moreButtonListener;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        MainFoodAdapter$MoreButtonListener listener = this.moreButtonListener;
        // The item is removed from the shared list before the redraw, so the row is already gone
        // when the list is drawn again.
        listener.adapter.foods.remove(listener.foodItem);
        // Flags MainFragment to reload its data.
        MainFragment.needRefresh = true;
        // The database delete runs on a background executor
        AppExecutors.IoExecutors.executor.execute(new MainFoodAdapter$MoreButtonListener$DeleteClickListener$DeleteRunnable(this));
        listener.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }

    public MainFoodAdapter$MoreButtonListener$DeleteClickListener(MainFoodAdapter$MoreButtonListener listener, Dialog dialog) {
        this.moreButtonListener = listener;
        this.dialog = dialog;
    }
}

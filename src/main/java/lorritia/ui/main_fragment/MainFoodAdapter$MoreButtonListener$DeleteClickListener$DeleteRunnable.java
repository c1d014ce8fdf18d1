package lorritia.ui.main_fragment;

import lorritia.persist.LocalDatabase;

/**
 * Removes the stored food record for the item bound when the more button was set up.
 */
public final class MainFoodAdapter$MoreButtonListener$DeleteClickListener$DeleteRunnable implements Runnable {
    public final MainFoodAdapter$MoreButtonListener$DeleteClickListener deleteClickListener;

    public MainFoodAdapter$MoreButtonListener$DeleteClickListener$DeleteRunnable(MainFoodAdapter$MoreButtonListener$DeleteClickListener listener) {
        this.deleteClickListener = listener;
    }

    @Override
    public final void run() {
        // Runs on the IO executor, off the UI thread, after the row is already gone from the list.
        LocalDatabase.getInstance().getThirdDao().delete(deleteClickListener.moreButtonListener.foodItem);
    }
}

/*
 * A click handler that dismisses the history dialog of FoodMoreActivity.
 */
package foodmore;

import android.view.View;

import lorritia.ui.food.FoodMoreActivity;

/**
 * Closes the food-history dialog of FoodMoreActivity.
 */
public final class DialogCloseListener implements View.OnClickListener {
    public final FoodMoreActivity activity;

    public DialogCloseListener(FoodMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // historyDialog must already exist when the click arrives; it is only dismissed, not
        // released.
        activity.historyDialog.dismiss();
    }
}

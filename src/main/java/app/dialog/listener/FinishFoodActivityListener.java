/*
 * Ends the food activity on click via finish, using the activity captured at construction.
 */
package app.dialog.listener;

import android.view.View;

import lorritia.ui.dialog.DialogFoodActivity;

/**
 * 关闭饮食界面的事件监听器。
 */
public final class FinishFoodActivityListener implements View.OnClickListener {
    public final DialogFoodActivity activity;

    public FinishFoodActivityListener(DialogFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

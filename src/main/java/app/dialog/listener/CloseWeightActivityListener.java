/*
 * Closes the weight activity on click by calling finish on the activity reference captured when
 * the listener was built.
 */
package app.dialog.listener;

import android.view.View;

import lorritia.ui.dialog.DialogWeightActivity;

/**
 * 关闭体重界面的事件监听器。
 */
public final class CloseWeightActivityListener implements View.OnClickListener {
    public final DialogWeightActivity activity;

    public CloseWeightActivityListener(DialogWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

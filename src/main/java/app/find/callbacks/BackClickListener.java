/*
 * Handles a click by calling the activity's onBackPressed, so the view behaves like the back
 * action for FindVideoActivity.
 */
package app.find.callbacks;

import android.view.View;

import lorritia.ui.find_fragment.FindVideoActivity;

/**
 * 返回点击监听 — OnClickListener实现
 * 委托 activity.onBackPressed()
 */
public final class BackClickListener implements View.OnClickListener {
    public final FindVideoActivity activity;

    public BackClickListener(FindVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}

package lorritia.ui.find_fragment;

import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import lorritia.view.PagerLayoutManager;

/**
 * Drives playback from the pager. It plays the first settled page, tears down the player when the
 * playing page leaves, and plays each newly selected page.
 */
public final class PageChangeListener implements PagerLayoutManager.OnPageChangedListener {

    public final FindVideoActivity activity;

    @Override
    public final void onPageInitComplete(int firstPosition) {
        // A value of -1 keeps the stored currentIndex, and that stored page is played instead.
        if (firstPosition != -1) {
            this.activity.currentIndex = firstPosition;
        }
        FindVideoActivity host = this.activity;
        FindVideoActivity.onPageSelected(host, host.currentIndex);

    }


    @Override
    public final void onPageRelease(int position, boolean isNext) {
        // Only the page that owns the player is torn down. Releasing any other page leaves
        // playback untouched.
        if (this.activity.currentIndex == position) {
            // No player yet when the page leaves before its surface came up.
            if (this.activity.player != null) {
                this.activity.player.release();
            }
            // The ready listener restarts the progress loop for the next page's player.
            this.activity.handler.removeMessages(FindVideoActivity.MSG_UPDATE_PROGRESS);

            // A view can have only one parent, so textureView is detached from this row before
            // the row's cover is shown again.
            ViewParent parent = activity.textureView.getParent();
            if (parent instanceof FrameLayout) {
                ((FrameLayout) parent).removeView(activity.textureView);
            }

            FindVideoAdapter.CustomerHolder holder = (FindVideoAdapter.CustomerHolder) activity.recyclerView.findViewHolderForLayoutPosition(position);
            if (holder != null) {
                ImageView thumbnail = holder.thumbnail;
                if (thumbnail != null) {
                    thumbnail.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    @Override
    public final void onPageSelected(int position, boolean currentPosition) {

        // Selecting the page that is already current does nothing, so playback is not restarted.
        if (activity.currentIndex != position) {
            FindVideoActivity.onPageSelected(this.activity, position);
            this.activity.currentIndex = position;
        }
    }

    public PageChangeListener(FindVideoActivity activity) {
        this.activity = activity;
    }
}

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
        // A value of -1 keeps the stored currentPosition, and that stored page is played instead.
        if (firstPosition != -1) {
            this.activity.currentPosition = firstPosition;
        }
        FindVideoActivity host = this.activity;
        FindVideoActivity.playVideo(host, host.currentPosition);

    }


    @Override
    public final void onPageRelease(int position, boolean isNext) {
        // Only the page that owns the player is torn down. Releasing any other page leaves
        // playback untouched.
        if (this.activity.currentPosition == position) {
            this.activity.player.release();

            // A view can have only one parent, so videoView is detached from this row before the
            // row's cover is shown again.
            ViewParent parent = activity.videoView.getParent();
            if (parent instanceof FrameLayout) {
                ((FrameLayout) parent).removeView(activity.videoView);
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
        if (activity.currentPosition != position) {
            FindVideoActivity.playVideo(this.activity, position);
            this.activity.currentPosition = position;
        }
    }

    public PageChangeListener(FindVideoActivity activity) {
        this.activity = activity;
    }
}

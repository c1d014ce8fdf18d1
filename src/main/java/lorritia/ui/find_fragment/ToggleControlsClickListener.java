/*
 * Toggles play and pause when the current video is tapped, using the play button's visibility as
 * the state. A hidden button means playing, so the tap pauses and shows the button; otherwise the
 * tap resumes and hides it.
 */
package lorritia.ui.find_fragment;

import android.view.View;

import player.control.ExoPlayerController;

public final class ToggleControlsClickListener implements View.OnClickListener {

    public final FindVideoActivity activity;

    @Override
    public final void onClick(View view) {
        if (this.activity.holder.playButton.getVisibility() == View.GONE) {

            this.activity.holder.playButton.setVisibility(View.VISIBLE);
            ExoPlayerController player = this.activity.player;

            // With no player yet, only the button changes and the progress loop is left alone.
            if (player != null) {
                player.pause();
                // The progress message is removed on pause and sent again on start.
                this.activity.handler.removeMessages(FindVideoActivity.MSG_UPDATE_PROGRESS);
            }

        } else {
            this.activity.holder.playButton.setVisibility(View.GONE);
            ExoPlayerController player = this.activity.player;
            if (player != null) {
                player.start();
                this.activity.handler.sendEmptyMessage(FindVideoActivity.MSG_UPDATE_PROGRESS);
            }
        }

    }

    public ToggleControlsClickListener(FindVideoActivity activity) {
        this.activity = activity;
    }
}

package player.control;

import lorritia.ui.find_fragment.FindVideoActivity;
import lorritia.ui.find_fragment.NoOpPlayerListener;

import listener.OnInfoListener;

/**
 * Forwards a new video size to the activity owning the info listener.
 */
public final class VideoSizeTask implements Runnable{
    public final BasePlayer player;
    public final int videoWidth, videoHeight;

    public VideoSizeTask(BasePlayer exoPlayerController, int width, int height, int unappliedRotationDegrees,
            float pixelWidthHeightRatio) {
        this.player=exoPlayerController;
        this.videoWidth = width;
        this.videoHeight = height;
    }

    @Override
    public final void run() {
        BasePlayer basePlayer=this.player;
        int videoWidth=this.videoWidth;
        int videoHeight=this.videoHeight;

        OnInfoListener infoListener=basePlayer.infoListener;
        if(infoListener!=null) {
            // Casts without a check, so any other OnInfoListener type throws ClassCastException.
            NoOpPlayerListener playerStateListener=(NoOpPlayerListener) infoListener;
            FindVideoActivity findVideoActivity=playerStateListener.activity;
            findVideoActivity.videoWidth=videoWidth;
            findVideoActivity.videoHeight=videoHeight;
            // Message 1 tells the activity handler that videoWidth and videoHeight have changed.
            findVideoActivity.handler.sendEmptyMessage(1);
        }
    }
}

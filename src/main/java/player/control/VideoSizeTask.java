/*
 * Carries a decoded video's width and height to the find-video screen when run, then signals that
 * screen's handler.
 */
package player.control;

import lorritia.ui.find_fragment.FindVideoActivity;
import lorritia.ui.find_fragment.VideoInfoListener;

import listener.OnInfoListener;

public final class VideoSizeTask implements Runnable{
    public final BasePlayer player;
    public final int videoWidth, videoHeight;

    public VideoSizeTask(BasePlayer player, int width, int height, int unappliedRotationDegrees,
            float pixelWidthHeightRatio) {
        this.player=player;
        this.videoWidth = width;
        this.videoHeight = height;
    }

    @Override
    public final void run() {
        OnInfoListener infoListener=player.infoListener;
        if(infoListener!=null) {
            // The cast assumes the info listener is a VideoInfoListener; any other listener type
            // throws ClassCastException here, and a null listener skips the update.
            VideoInfoListener videoInfoListener=(VideoInfoListener) infoListener;
            FindVideoActivity findVideoActivity=videoInfoListener.activity;
            findVideoActivity.videoWidth=videoWidth;
            findVideoActivity.videoHeight=videoHeight;
            // Message 1 is sent only after both sizes are stored.
            findVideoActivity.handler.sendEmptyMessage(1);
        }
    }
}

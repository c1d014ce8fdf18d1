package lorritia.ui.find_fragment;

import listener.OnInfoListener;

/**
 * The player's info listener. It has no callbacks of its own: VideoSizeTask reads the activity
 * from it, stores the new video size there and sends the size-fit message.
 */
public class VideoInfoListener implements OnInfoListener {
    public final FindVideoActivity activity;

    public VideoInfoListener(FindVideoActivity activity) {
        this.activity = activity;
    }
}

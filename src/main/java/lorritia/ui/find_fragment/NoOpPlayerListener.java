package lorritia.ui.find_fragment;

import listener.OnInfoListener;

/**
 * The player's info listener. It has no callbacks of its own: VideoSizeTask reads the activity
 * from it, stores the new video size there and sends the size-fit message.
 */
public class NoOpPlayerListener implements OnInfoListener {
    public final FindVideoActivity activity;

    public NoOpPlayerListener(FindVideoActivity activity) {
        this.activity = activity;
    }
}

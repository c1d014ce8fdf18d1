package listener;

/**
 * Player event: playback reached the end of the source.
 */
public interface OnCompletionListener {
    void onCompletion();
}

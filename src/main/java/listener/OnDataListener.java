package listener;

/**
 * Player event: playback reached the end of the source.
 */
public interface OnDataListener {
    void onCompletion();
}

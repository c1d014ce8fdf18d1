package listener;

/**
 * Player event: the prepared source is ready to play (told once per prepare).
 */
public interface OnPreparedListener {
    void onPrepared();
}

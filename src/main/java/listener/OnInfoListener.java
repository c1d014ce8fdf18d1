package listener;

/**
 * Player info slot. VideoSizeTask reads the screen from it and hands the new video size there.
 */
public interface OnInfoListener {
}

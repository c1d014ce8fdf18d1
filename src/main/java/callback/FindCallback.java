package callback;

/**
 * Marks the video screen that FindVideoAdapter reports favourite changes to.
 */
public interface FindCallback {
}

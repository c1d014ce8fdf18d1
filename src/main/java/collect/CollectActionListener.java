package collect;

/**
 * Marks the screen that hosts the favourite-video grid (FindCollectAdapter's listener).
 */
public interface CollectActionListener {
}

package find;

/**
 * Marks the screen that hosts the find grid (FindFramentAdapter's listener).
 */
public interface FindItemListener {
}

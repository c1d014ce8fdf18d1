package util;

/**
 * Maps a corner type of RoundedCornersTransform (1 all corners, 2 top left, ..., 6 the top two,
 * ..., 13 all but the top left) to its case, counted from 0.
 */
public final class CornerUtil {
    public static int indexOf(int cornerType) {
        return cornerType - 1;
    }
}

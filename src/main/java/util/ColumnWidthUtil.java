package util;

import android.app.Activity;

/**
 * Widths for the grids: the screen width, and one column's width when the columns and the gaps
 * around them fill it.
 */
public final class ColumnWidthUtil {

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getColumnWidth(Activity activity, int columns, int spacingPx) {
        return (getScreenWidth(activity) - (columns + 1) * spacingPx) / columns;
    }
}

/*
 * Dismiss callback for a popup window that takes no action when it closes.
 */
package energy;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    @Override
    public final void onDismiss() {
    }
}

/*
 * PopupWindow dismiss listener with an empty callback; dismissing runs no code.
 */
package app.dialog.listener;

import android.widget.PopupWindow;

public final class PopupCloseListener implements PopupWindow.OnDismissListener {

    @Override
    public void onDismiss() {
    }
}

/*
 * Dialog dismiss listener whose callback is empty, so dismissing triggers no action.
 */
package app.dialog.listener;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}

/*
 * Dismisses the stored dialog on every click; its behavior matches the other plain dismiss
 * listener.
 */
package app.dialog.listener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

public final class DismissDialogListener2 implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogListener2(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The lint suppression only silences the indentation warning on the single statement below.
     */
    @SuppressLint("SuspiciousIndentation")
    @Override
    public void onClick(View v) {
            dialog.dismiss();
    }
}

/*
 * Closes the given dialog on click; ShowDeleteDialogListener uses it for the cancel button, so the
 * list stays untouched.
 */
package lorritia.ui.dialog;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}

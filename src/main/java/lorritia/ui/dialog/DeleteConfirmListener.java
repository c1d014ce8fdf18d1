/*
 * Confirms a delete from the dialog built by ShowDeleteDialogListener: it removes that listener's
 * item from its adapter's list, refreshes the whole list and then closes the dialog.
 */
package lorritia.ui.dialog;

import android.app.Dialog;
import android.view.View;

public final class DeleteConfirmListener implements View.OnClickListener {
    public final Dialog dialog;
    public final ShowDeleteDialogListener showListener;

    public DeleteConfirmListener(ShowDeleteDialogListener showListener, Dialog dialog) {
        this.showListener = showListener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.showListener.adapter.items.remove(this.showListener.item);
        this.showListener.adapter.notifyDataSetChanged();
        this.dialog.dismiss();
    }
}

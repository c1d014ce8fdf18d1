package listener;

import android.content.DialogInterface;

/**
 * Cancels a confirmation: the dialog closes and nothing changes.
 */
public final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

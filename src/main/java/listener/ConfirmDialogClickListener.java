package listener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import lorritia.persist.SpSettings;

/**
 * Confirms "clear data": the privacy consent is revoked, so the next start asks for it again, and
 * the app closes.
 */
public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        SpSettings.setFirstTimeFlag(true);
        Context context = ((Dialog) dialog).getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        ((Activity) context).finishAffinity();
    }
}

package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * The loading dialog shown while a screen waits for data; one at a time.
 */
public final class LoadingDialog {
    private Dialog dialog;

    public static final class Holder {
        public static final LoadingDialog INSTANCE = new LoadingDialog();
    }

    public void show(Activity activity) {
        dismiss();
        dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}

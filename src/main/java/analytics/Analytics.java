package analytics;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * The loading dialog shown while a screen waits for data; one at a time.
 */
public final class Analytics {
    private Dialog dialog;

    public static final class AnalyticsHolder {
        public static final Analytics INSTANCE = new Analytics();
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

/*
 * Click handler that dismisses the dialog held in the AIMoreActivity's dialog field, reading that
 * field at click time rather than at construction.
 */
package lorritia.ai.task;

import android.view.View;

import lorritia.ui.ai.AIMoreActivity;

public final class DismissClickListener implements android.view.View.OnClickListener {
    public final AIMoreActivity activity;
    public DismissClickListener(AIMoreActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        activity.dialog.dismiss();
    }
}

package input;

import android.view.View;

import lorritia.ui.input.InputActivity;

/**
 * Click handler that forwards to the activity's back handling, as if the system back key were
 * pressed.
 */
public final class BackClickListener implements View.OnClickListener {
    public final InputActivity activity;

    public BackClickListener(InputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}

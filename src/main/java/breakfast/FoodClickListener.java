package breakfast;

import android.app.Activity;
import android.view.View;

/**
 * The buttons of a meal picker: 0 the back button, 1 the done button, which closes the picker
 * with RESULT_OK (the picks are already kept).
 */
public final class FoodClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int which;

    public FoodClickListener(Activity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        if (which == 1) {
            activity.setResult(Activity.RESULT_OK);
        }
        activity.onBackPressed();
    }
}

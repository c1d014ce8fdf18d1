/*
 * Turns the checked button of the activity-level radio group into InputActivity.activityLevel,
 * which SaveInfoTask later stores as the SportLevel preference.
 */
package input;

import android.widget.RadioGroup;

import lorritia.ui.input.InputActivity;

public final class ActivityLevelListener implements RadioGroup.OnCheckedChangeListener {
    public final InputActivity activity;

    public ActivityLevelListener(InputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio button id selects one activity level from 1 to 3
        switch (checkedId) {
            // There is no default branch, so an unmatched id leaves activityLevel at its previous
            // value.
            case 2131231740:
                activity.activityLevel = 1;
                break;
            case 2131231763:
                activity.activityLevel = 2;
                break;
            case 2131231024:
                activity.activityLevel = 3;
                break;
        }
    }
}

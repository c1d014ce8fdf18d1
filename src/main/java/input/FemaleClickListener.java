/*
 * Switches the gender choice on InputActivity to female by clearing isMale and swapping the icon
 * backgrounds and label colours. MaleClickListener does the reverse, and SaveInfoTask later saves
 * the flag.
 */
package input;

import android.view.View;

import com.welsalor.myhealthhelper.R;

import lorritia.ui.input.InputActivity;

public final class FemaleClickListener implements View.OnClickListener {

    public final InputActivity activity;

    public FemaleClickListener(InputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A tap while female is already selected returns at once, so repeated taps do not reapply
        // the styling.
        if (!activity.isMale){
            return;
        }
        // Highlight the female option and dim the male one
        activity.isMale =false;
        activity.maleIcon.setBackgroundResource(2131165285);
        activity.maleText.setTextColor(activity.getResources().getColor(2131034242));
        activity.femaleIcon.setBackgroundResource(2131165356);
        activity.femaleText.setTextColor(activity.getResources().getColor(R.color.black));
    }
}

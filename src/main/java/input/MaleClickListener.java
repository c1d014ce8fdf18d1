/*
 * Switches the gender choice on InputActivity to male by setting isMale and swapping the icon
 * backgrounds and label colours. FemaleClickListener does the reverse, and SaveInfoTask later
 * saves the flag.
 */
package input;

import android.view.View;

import com.welsalor.myhealthhelper.R;

import lorritia.ui.input.InputActivity;

public final class MaleClickListener implements View.OnClickListener {
    public final InputActivity activity;

    public MaleClickListener(InputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A tap while male is already selected returns at once, so repeated taps do not reapply
        // the styling.
        if (activity.isMale){
            return;
        }
        // Highlight the male option and dim the female one
        activity.isMale=true;
        activity.maleIcon.setBackgroundResource(2131165284);
        activity.maleText.setTextColor(activity.getResources().getColor(R.color.black));
        activity.femaleIcon.setBackgroundResource(2131165357);
        activity.femaleText.setTextColor(activity.getResources().getColor(2131034242));
    }
}

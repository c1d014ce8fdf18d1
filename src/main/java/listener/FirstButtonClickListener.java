/*
 * Click handler for the tools tab's first button; it starts BmiActivity from the hosting fragment.
 */
package listener;

import android.content.Intent;
import android.view.View;

import lorritia.ui.bmi_calculate.BmiActivity;
import lorritia.ui.tools_fragment.ToolsFragment;

/**
 * The tools tab's first button: opens the BMI calculator.
 */
public final class FirstButtonClickListener implements View.OnClickListener {
    public final ToolsFragment fragment;

    public FirstButtonClickListener(ToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Uses the fragment's activity as the Intent context, so the fragment must be attached
        // when the click comes.
        fragment.startActivity(new Intent(fragment.getActivity(), BmiActivity.class));
    }
}

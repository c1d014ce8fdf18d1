/*
 * Click handler for the tools tab's third button; it starts EnergyActivity from the hosting
 * fragment.
 */
package listener;

import android.content.Intent;
import android.view.View;

import lorritia.ui.energy_calculate.EnergyActivity;
import lorritia.ui.tools_fragment.ToolsFragment;

/**
 * The tools tab's third button: opens the energy converter.
 */
public final class ThirdButtonClickListener implements View.OnClickListener {
    public final ToolsFragment fragment;

    public ThirdButtonClickListener(ToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Uses the fragment's activity as the Intent context, so the fragment must be attached
        // when the click comes.
        fragment.startActivity(new Intent(fragment.getActivity(), EnergyActivity.class));
    }
}

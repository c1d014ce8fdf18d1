/*
 * Click handler for the tools tab's second button; it starts BmrActivity from the hosting
 * fragment.
 */
package listener;

import android.content.Intent;
import android.view.View;

import lorritia.ui.bmr_calculate.BmrActivity;
import lorritia.ui.tools_fragment.ToolsFragment;

/**
 * The tools tab's second button: opens the BMR calculator.
 */
public final class SecondButtonClickListener implements View.OnClickListener {
    public final ToolsFragment fragment;

    public SecondButtonClickListener(ToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Uses the fragment's activity as the Intent context, so the fragment must be attached
        // when the click comes.
        fragment.startActivity(new Intent(fragment.getActivity(), BmrActivity.class));
    }
}

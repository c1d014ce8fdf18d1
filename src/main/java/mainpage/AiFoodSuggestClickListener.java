/*
 * Starts AIFoodjianyiActivity with a bare Intent, so the started screen receives nothing about the
 * selected date or query mode.
 */
package mainpage;

import android.content.Intent;
import android.view.View;

import lorritia.ui.ai.AIFoodjianyiActivity;
import lorritia.ui.main_fragment.MainFragment;

public final class AiFoodSuggestClickListener implements View.OnClickListener {
    public final MainFragment fragment;

    public AiFoodSuggestClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        intent = new Intent(fragment.getActivity(), AIFoodjianyiActivity.class);
        fragment.startActivity(intent);
    }
}

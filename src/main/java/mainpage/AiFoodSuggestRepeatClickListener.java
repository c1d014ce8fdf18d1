/*
 * Starts AIFoodjianyiActivity exactly as AiFoodSuggestClickListener does, with an Intent that
 * carries no extras.
 */
package mainpage;

import android.content.Intent;
import android.view.View;

import lorritia.ui.ai.AIFoodjianyiActivity;
import lorritia.ui.main_fragment.MainFragment;

public final class AiFoodSuggestRepeatClickListener implements View.OnClickListener {
    public final MainFragment fragment;

    public AiFoodSuggestRepeatClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        intent = new Intent(fragment.getActivity(), AIFoodjianyiActivity.class);
        // No fragment state is sent, so the selected date has no effect on this launch.
        fragment.startActivity(intent);
    }
}

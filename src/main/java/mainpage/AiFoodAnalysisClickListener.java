/*
 * Starts AIFoodfenxiActivity, passing the fragment's selectedDate and queryMode as they stand at
 * the moment of the click.
 */
package mainpage;

import android.content.Intent;
import android.view.View;

import lorritia.ui.ai.AIFoodfenxiActivity;
import lorritia.ui.main_fragment.MainFragment;

public final class AiFoodAnalysisClickListener implements View.OnClickListener {
    public final MainFragment fragment;

    public AiFoodAnalysisClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        intent = new Intent(fragment.getActivity(), AIFoodfenxiActivity.class);
        intent.putExtra("DayTimeEntity", fragment.selectedDate);
        // queryMode holds whatever ModeChangeListener last set from the switch.
        intent.putExtra("timeType", fragment.queryMode);
        fragment.startActivity(intent);

    }
}

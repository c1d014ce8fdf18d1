/*
 * Starts AIFoodfenxiActivity with the same two extras as AiFoodAnalysisClickListener, reading the
 * fragment's date and mode only when clicked.
 */
package mainpage;

import android.content.Intent;
import android.view.View;

import lorritia.ui.ai.AIFoodfenxiActivity;
import lorritia.ui.main_fragment.MainFragment;

public final class AiFoodAnalysisRepeatClickListener implements View.OnClickListener {
    public final MainFragment fragment;

    public AiFoodAnalysisRepeatClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        intent = new Intent(fragment.getActivity(), AIFoodfenxiActivity.class);
        // The keys and values match those set by AiFoodAnalysisClickListener, so either listener
        // starts the screen in the same state.
        intent.putExtra("DayTimeEntity", fragment.selectedDate);
        intent.putExtra("timeType", fragment.queryMode);
        fragment.startActivity(intent);
    }
}

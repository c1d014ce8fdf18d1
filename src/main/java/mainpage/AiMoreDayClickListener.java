/*
 * Starts AIMoreActivity with type 1. Of the three AIMoreActivity launchers here, it is the only
 * one that also sends the selected date and query mode.
 */
package mainpage;

import android.content.Intent;
import android.view.View;

import lorritia.ui.ai.AIMoreActivity;
import lorritia.ui.main_fragment.MainFragment;

public final class AiMoreDayClickListener implements View.OnClickListener {
    public final MainFragment fragment;

    public AiMoreDayClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), AIMoreActivity.class);
        intent.putExtra("DayTimeEntity", fragment.selectedDate);
        intent.putExtra("timeType", fragment.queryMode);
        // The other two launchers send 2 and 3 under this same key.
        intent.putExtra("type", 1);
        fragment.startActivity(intent);
    }
}

/*
 * Starts DialogWeightActivity for the fragment's currently selected date, sent under the same
 * "DayTimeEntity" key that the food dialog launchers use.
 */
package mainpage;

import android.content.Intent;
import android.view.View;

import lorritia.ui.dialog.DialogWeightActivity;
import lorritia.ui.main_fragment.MainFragment;

public final class WeightDialogClickListener implements View.OnClickListener {
    public final MainFragment fragment;

    public WeightDialogClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), DialogWeightActivity.class);
        intent.putExtra("DayTimeEntity", fragment.selectedDate);
        fragment.startActivity(intent);
    }
}

/*
 * Starts DialogFoodActivity for the fragment's currently selected date, sent under the same
 * "DayTimeEntity" key that the AI and weight launchers use.
 */
package mainpage;

import android.content.Intent;
import android.view.View;

import lorritia.ui.dialog.DialogFoodActivity;
import lorritia.ui.main_fragment.MainFragment;

public final class DialogFoodClickListener implements View.OnClickListener {
    public final MainFragment fragment;

    public DialogFoodClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), DialogFoodActivity.class);
        intent.putExtra("DayTimeEntity", fragment.selectedDate);
        fragment.startActivity(intent);
    }
}

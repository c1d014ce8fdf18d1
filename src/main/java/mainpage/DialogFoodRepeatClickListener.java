/*
 * Starts DialogFoodActivity with the selected date exactly as DialogFoodClickListener does. It
 * reads fragment.selectedDate at click time, so the latest calendar pick is used.
 */
package mainpage;

import android.content.Intent;
import android.view.View;

import lorritia.ui.dialog.DialogFoodActivity;
import lorritia.ui.main_fragment.MainFragment;

public final class DialogFoodRepeatClickListener implements View.OnClickListener {
    public final MainFragment fragment;

    public DialogFoodRepeatClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), DialogFoodActivity.class);
        intent.putExtra("DayTimeEntity", fragment.selectedDate);
        fragment.startActivity(intent);
    }
}

/*
 * Starts FoodMoreActivity for the fragment's selected date, sent under "DayTimeEntity". The query
 * mode is not passed, so this screen gets only the date.
 */
package mainpage;

import android.content.Intent;
import android.view.View;

import lorritia.ui.food.FoodMoreActivity;
import lorritia.ui.main_fragment.MainFragment;

public final class FoodMoreClickListener implements View.OnClickListener {
    public final MainFragment fragment;

    public FoodMoreClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), FoodMoreActivity.class);
        intent.putExtra("DayTimeEntity", fragment.selectedDate);
        fragment.startActivity(intent);
    }
}

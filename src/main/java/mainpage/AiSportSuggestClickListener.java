/*
 * Starts AISportjianyiActivity with a bare Intent, so nothing about the selected date or query
 * mode is passed along.
 */
package mainpage;

import android.content.Intent;
import android.view.View;

import lorritia.ui.ai.AISportjianyiActivity;
import lorritia.ui.main_fragment.MainFragment;

public final class AiSportSuggestClickListener implements View.OnClickListener {
    public final MainFragment fragment;

    public AiSportSuggestClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        intent = new Intent(fragment.getActivity(), AISportjianyiActivity.class);
        fragment.startActivity(intent);
    }
}

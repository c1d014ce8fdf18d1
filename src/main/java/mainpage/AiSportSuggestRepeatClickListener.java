/*
 * Starts AISportjianyiActivity the same way AiSportSuggestClickListener does, with no extras, so
 * the selected date has no effect on what is sent.
 */
package mainpage;

import android.content.Intent;
import android.view.View;

import lorritia.ui.ai.AISportjianyiActivity;
import lorritia.ui.main_fragment.MainFragment;

public final class AiSportSuggestRepeatClickListener implements View.OnClickListener {
    public final MainFragment fragment;

    public AiSportSuggestRepeatClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        intent = new Intent(fragment.getActivity(), AISportjianyiActivity.class);
        fragment.startActivity(intent);
    }
}

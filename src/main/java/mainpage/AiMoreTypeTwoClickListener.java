/*
 * Starts AIMoreActivity with only the int extra "type" set to 2, so neither the selected date nor
 * the query mode is sent with it.
 */
package mainpage;

import android.content.Intent;
import android.view.View;

import lorritia.ui.ai.AIMoreActivity;
import lorritia.ui.main_fragment.MainFragment;

public final class AiMoreTypeTwoClickListener implements View.OnClickListener {
    public final MainFragment fragment;

    public AiMoreTypeTwoClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), AIMoreActivity.class);
        intent.putExtra("type", 2);
        fragment.startActivity(intent);
    }
}

/*
 * Starts AIMoreActivity with only the int extra "type" set to 3. Unlike AiMoreDayClickListener, it
 * sends no date or mode.
 */
package mainpage;

import android.content.Intent;
import android.view.View;

import lorritia.ui.ai.AIMoreActivity;
import lorritia.ui.main_fragment.MainFragment;

public final class AiMoreTypeThreeClickListener implements View.OnClickListener {
    public final MainFragment fragment;

    public AiMoreTypeThreeClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), AIMoreActivity.class);
        // Sent as an int, like the 1 and 2 used by the sibling launchers.
        intent.putExtra("type", 3);
        fragment.startActivity(intent);
    }
}

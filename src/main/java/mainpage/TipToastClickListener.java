/*
 * Shows a short toast saying the suggestion briefing ignores the selected date and only shows the
 * most recently fetched report.
 */
package mainpage;

import android.view.View;
import android.widget.Toast;

import lorritia.ui.main_fragment.MainFragment;

public final class TipToastClickListener implements View.OnClickListener {
    public final MainFragment fragment;

    public TipToastClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Toast.makeText(fragment.getActivity(), "建议简报不受选择日期影响，只显示最近一次获取的报告",
                Toast.LENGTH_SHORT).show();
    }
}

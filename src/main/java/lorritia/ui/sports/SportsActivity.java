package lorritia.ui.sports;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import common.ActivityManager;
import common.ListUtils;

import lorritia.base.BaseActivity;
import lorritia.persist.DataStore;

import scroll.ScrollCallback;

import statusbar.StatusBarUtils;

/**
 * Sport selection screen; ScrollCallback lets other views jump the list to a group by index.
 */
public class SportsActivity extends BaseActivity implements ScrollCallback {
    public RecyclerView recyclerView;
    public RelativeLayout titleBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427405);

        Intent intent = getIntent();
        // Defaults to false when the launching intent carries no such extra.
        boolean isHideAdd = intent.getBooleanExtra("isHideAdd", false);


        titleBar = (RelativeLayout) findViewById(2131231305);
        StatusBarUtils.setTransparent(this);
        // The status bar was just made transparent, so the title bar is pushed down by its height
        // to avoid being drawn under it.
        StatusBarUtils.setViewOffset(titleBar, StatusBarUtils.getStatusBarHeight(this), 0);
        TextView titleTextView = (TextView) findViewById(2131231306);
        titleTextView.setText("运动选择");
        TextView saveTextView = (TextView) findViewById(2131231313);
        saveTextView.setTextColor(ContextCompat.getColor(this, 2131034245));

        recyclerView = (RecyclerView) findViewById(2131231156);
        SportsAdapter adapter = new SportsAdapter();

        DataStore.read(this);
        ListUtils.toList(null);
        throw null;
    }

    /**
     * Only an index of zero or less reaches the scroll, which then targets adapter position index
     * itself.
     */
    @Override
    public final void scrollTo(int index) {
        int count = 0;
        if (index > 0) {
            throw null;
        }
        recyclerView.smoothScrollToPosition(count + index);
    }

    @Override
    public final void onBackPressed() {
        // Leaves ActivityManager before the screen finishes.
        ActivityManager.instance.popActivity();
        finish();
    }
}

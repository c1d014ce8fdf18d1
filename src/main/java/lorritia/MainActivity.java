/*
 * Builds a four-entry tab bar at runtime and switches pages through showPage. showPage hides the
 * old fragment and shows, or first adds, the new one in one synchronous transaction, then
 * recolours the two tabs. titles, pages and tabs are parallel arrays with the same index, and
 * current records the visible one.
 */
package lorritia;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.welsalor.myhealthhelper.R;

import lorritia.base.BaseActivity;
import lorritia.ui.find_fragment.FindFragment;
import lorritia.ui.food.FoodFragment;
import lorritia.ui.main_fragment.MainFragment;
import lorritia.ui.tools_fragment.ToolsFragment;

/**
 * The main screen: hosts the tab pages above its tab bar. A page is added the first time its tab
 * is chosen and then hidden and shown, so each keeps its state.
 */
public class MainActivity extends BaseActivity {
    /**
     * titles[i] labels pages[i]; both arrays must keep the same length, since the loop runs over
     * pages and reads titles at each index.
     */
    private final String[] titles = {"首页", "食谱", "发现", "工具"};
    private final Fragment[] pages = {new MainFragment(), new FoodFragment(), new FindFragment(), new ToolsFragment()};
    private final TextView[] tabs = new TextView[pages.length];
    /**
     * -1 means no page is shown yet, so the first showPage call has nothing to hide or grey.
     */
    private int current = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LinearLayout tabBar = findViewById(R.id.tab_bar);
        for (int i = 0; i < pages.length; i++) {
            final int index = i;
            tabs[i] = new TextView(this);
            tabs[i].setText(titles[i]);
            tabs[i].setGravity(Gravity.CENTER);
            tabs[i].setOnClickListener(v -> showPage(index));
            // Width 0 with weight 1 gives each tab an equal share of the bar.
            tabBar.addView(tabs[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        showPage(0);
    }

    public void showPage(int index) {
        // Tapping the visible tab does nothing, so no empty transaction is run.
        if (index == current) {
            return;
        }
        // For example, going from tab 0 to tab 2 the first time hides page 0, greys tab 0, adds
        // FindFragment, colours tab 2 and sets current to 2.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(pages[current]);
            tabs[current].setTextColor(getResources().getColor(R.color.text_grey));
        }
        if (pages[index].isAdded()) {
            transaction.show(pages[index]);
        } else {
            transaction.add(R.id.main_container, pages[index]);
        }
        // commitNow applies the change before returning, so isAdded is already true on the next
        // call and a quick second tap cannot add the same fragment twice.
        transaction.commitNow();
        tabs[index].setTextColor(getResources().getColor(R.color.theme_green));
        current = index;
    }
}

/*
 * Runs the sport picker: a grouped list of sports read from the app's own data, a side list of the
 * group names, and a label with the kilocalorie total of the picked sports. onCreate wires the
 * views and both adapters, reads the stored picks for the label, then calls loadSports, which
 * hands the groups to showGroups; pull-to-refresh takes the same path. showGroups keeps the groups
 * that scrollToGroup walks, so scrolling by group needs a load to have succeeded first. The
 * adapter holds the picks and calls back into showCalories when one is kept.
 */
package lorritia.ui.sports;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import breakfast.ExpandLayoutManager;
import breakfast.FoodClickListener;
import breakfast.FoodScrollListener;
import category.GroupScroller;
import common.ActivityManager;
import util.ListUtils;

import lorritia.base.BaseActivity;
import lorritia.persist.DataStore;
import lorritia.ui.common_adapter.TypeCommonAdapter;

import java.util.ArrayList;

import model.FoodGroup;

import ui.statusbar.StatusBarUtil;

/**
 * Sport selection screen: the app's own list of sports in groups, with a side list of the group
 * names, and the kilocalories of the picked sports.
 */
public class SportsActivity extends BaseActivity implements GroupScroller {
    public RecyclerView recyclerView;
    public RelativeLayout titleBar;
    public TextView saveTextView;
    /**
     * Assigned only after the local adapter built in onCreate is fully set up.
     */
    public SportsAdapter adapter;
    public TypeCommonAdapter commonAdapter;
    public RecyclerView commonRecyclerView;
    public RefreshLayout refreshLayout;
    /**
     * Null until showGroups gets a non-null list; scrollToGroup indexes into it.
     */
    public ArrayList<FoodGroup> groups;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427405);

        Intent intent = getIntent();
        boolean isHideAdd = intent.getBooleanExtra("isHideAdd", false);


        titleBar = (RelativeLayout) findViewById(2131231305);
        // With a transparent status bar, the title bar is pushed down by the bar's height so it is
        // not drawn under it.
        StatusBarUtil.setTransparentStatusBar(this);
        StatusBarUtil.setTopMargin(titleBar, StatusBarUtil.getStatusBarHeight(this), 0);
        TextView titleTextView = (TextView) findViewById(2131231306);
        titleTextView.setText("运动选择");
        saveTextView = (TextView) findViewById(2131231313);
        saveTextView.setTextColor(ContextCompat.getColor(this, 2131034245));

        recyclerView = (RecyclerView) findViewById(2131231156);
        SportsAdapter adapter = new SportsAdapter();
        adapter.activity = this;
        adapter.dataStore = DataStore.getInstance(this);
        // Code 4 keeps the picked sports apart from the three meals' picks.
        adapter.selectedFoods = adapter.dataStore.querySelectedFoods(4, "");
        // Both activity and host point at this screen: the adapter uses activity for colour
        // lookups and host for the calorie callback.
        adapter.host = this;
        // Shows the total of the stored picks at once, before any sport list has loaded.
        showCalories("" + ListUtils.totalCalories(adapter.selectedFoods));
        this.adapter = adapter;
        recyclerView.setLayoutManager(new ExpandLayoutManager(this));
        recyclerView.addOnScrollListener(new FoodScrollListener(this));
        recyclerView.setAdapter(adapter);
        ((ImageView) findViewById(2131230810)).setOnClickListener(new FoodClickListener(this, 0));
        ((Button) findViewById(2131231171)).setOnClickListener(new FoodClickListener(this, 1));

        // Side list of group names, filled from the same groups in showGroups.
        commonAdapter = new TypeCommonAdapter(this);
        commonRecyclerView = (RecyclerView) findViewById(2131231159);
        commonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        commonRecyclerView.setAdapter(commonAdapter);

        refreshLayout = (RefreshLayout) findViewById(2131231160);
        MaterialHeader materialHeader = new MaterialHeader(this, null);
        materialHeader.setColorSchemeResources(2131034342);
        refreshLayout.setRefreshHeader(materialHeader);
        // A pull reloads the same local data, and showGroups ends the refresh.
        refreshLayout.setOnRefreshListener(layout -> loadSports());

        // Paired with popActivity in onBackPressed.
        ActivityManager.instance.addActivity(this);
        // Runs last, since showGroups touches refreshLayout and both adapters.
        loadSports();
    }

    public final void loadSports() {
        // The sports are the app's own list, not the backend's.
        showGroups(DataStore.read(this));
    }

    @Override
    public final void showGroups(ArrayList<FoodGroup> list) {
        // Called on every load, the first included: true ends the refresh as a success, false when
        // the read gave null.
        refreshLayout.finishRefresh(list != null);
        if (list != null) {
            // Replaced only on success, so a failed read leaves both lists and scrollToGroup on
            // the last good groups.
            groups = list;
            adapter.setGroups(list);
            commonAdapter.setItems(ListUtils.toList(list));
        }
    }

    public final void showCalories(String str) {
        // The caller passes the number already as text; the unit is appended.
        saveTextView.setText(str + "/千卡");
    }

    /**
     * Each earlier group adds its sports plus one header row; index 0 scrolls to position 0.
     */
    @Override
    public final void scrollToGroup(int index) {
        int count = 0;
        if (index > 0) {
            for (int k = 0; k < index; k++) {
                count += groups.get(k).foods.size();
            }
        }
        // Example: groups of 3 and 5 sports with index 2 give count 8 and position 10, which is
        // two headers plus eight sports.
        recyclerView.smoothScrollToPosition(count + index);
    }

    @Override
    public final void onBackPressed() {
        ActivityManager.instance.popActivity();
        finish();
    }
}

/*
 * Shows low-calorie snacks fetched from the backend as a grouped list, with a side list of group
 * names and pull-to-refresh. onCreate wires the views and adapters, then loadFoods sends an
 * asynchronous request whose reply goes to a FoodListCallback built around this screen. showGroups
 * receives the groups, or null on failure, and stores them for scrollToGroup, so scrolling by
 * group needs a load to have succeeded. Nothing here is picked or counted.
 */
package lorritia.ui.sweet;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.FoodService;

import app.api.BaseCallback;

import input.BackClickListener;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import common.ActivityManager;

import lorritia.base.BaseActivity;
import lorritia.ui.common_adapter.TypeCommonAdapter;

import java.util.ArrayList;

import model.FoodGroup;

import app.network.ApiHelper;

import category.GroupScroller;

import ui.statusbar.StatusBarUtil;

import util.ListUtils;

import breakfast.ExpandLayoutManager;
import breakfast.FoodListCallback;
import breakfast.FoodScrollListener;

public class SweetActivity extends BaseActivity implements GroupScroller {
    public RecyclerView recyclerView;

    public SweetAdapter adapter;
    public RelativeLayout titleBar;
    public TypeCommonAdapter commonAdapter;
    public RecyclerView commonRecyclerView;
    public RefreshLayout refreshLayout;

    public static final int defaultIndex = 0;
    /**
     * Raw list, so scrollToGroup casts each item to FoodGroup; null until a load succeeds.
     */
    public ArrayList groups;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427412);

        titleBar = (RelativeLayout) findViewById(2131231305);
        StatusBarUtil.setTransparentStatusBar(this);
        // Pushes the title bar below the now transparent status bar.
        StatusBarUtil.setTopMargin(titleBar, StatusBarUtil.getStatusBarHeight(this), 0);
        TextView titleTextView = (TextView) findViewById(2131231306);
        titleTextView.setText("低卡零食");
        ImageView back = (ImageView) findViewById(2131230810);
        back.setOnClickListener(new BackClickListener(this));

        recyclerView = (RecyclerView) findViewById(2131231156);
        adapter = new SweetAdapter();
        // The adapter uses this screen as the context for image loads.
        adapter.activity = this;
        ExpandLayoutManager linearLayoutManager = new ExpandLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new FoodScrollListener(this));
        recyclerView.setAdapter(adapter);

        // Side list of group names, filled by showGroups.
        commonAdapter = new TypeCommonAdapter(this);
        commonRecyclerView = (RecyclerView) findViewById(2131231159);
        commonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        commonRecyclerView.setAdapter(commonAdapter);

        // The refresh view is cast to RefreshLayout, so the layout must hold one or the cast throws.
        refreshLayout = (RefreshLayout) findViewById(2131231160);
        MaterialHeader materialHeader = new MaterialHeader(this, null);
        materialHeader.setColorSchemeResources(2131034342);
        refreshLayout.setRefreshHeader(materialHeader);
        // Each pull sends a fresh request; showGroups stops the refresh when the reply is handled.
        refreshLayout.setOnRefreshListener(layout -> loadFoods());

        // Paired with popActivity in onBackPressed.
        ActivityManager.instance.addActivity(this);
        // Runs last, as the reply may reach showGroups, which needs the adapters and
        // refreshLayout.
        loadFoods();
    }

    public final void loadFoods() {
        FoodListCallback callback = new FoodListCallback(this);
        FoodService foodService = ApiHelper.holder.getInstance().retrofit.create(FoodService.class);
        // enqueue returns at once; the lists keep their content until the reply is handled.
        foodService.getSweets().enqueue(new BaseCallback<>(callback));
    }


    @Override
    public final void scrollToGroup(int index) {
        int count = 0;
        if (index > 0) {
            for (int k = 0; k < index; k++) {
                count += ((FoodGroup) groups.get(k)).foods.size();
            }
        }
        // Each earlier group adds its foods plus its header; example: sizes 4 and 2 with index 2
        // scroll to position 8.
        recyclerView.smoothScrollToPosition(count + index);
    }

    @Override
    public final void showGroups(ArrayList<FoodGroup> list) {
        // null: the load failed, and the lists keep what they show.
        refreshLayout.finishRefresh(list != null);
        if (list != null) {
            // Replaced only on success, so scrolling keeps using the last good groups.
            groups = list;
            adapter.setGroups(list);
            commonAdapter.setItems(ListUtils.toList(list));
        }
    }

    @Override
    public final void onBackPressed() {
        ActivityManager.instance.popActivity();
        finish();
    }
}

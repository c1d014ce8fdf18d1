package lorritia.ui.tiaoweiliao;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.FoodService;

import callback.ActivityCallback;

import click.BackClickListener;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import common.ActivityManager;

import config.AppConfig;

import handler.RefreshListener;

import lorritia.base.BaseActivity;
import lorritia.ui.common_adapter.TypeCommonAdapter;

import java.util.ArrayList;

import model.FoodGroup;

import network.ApiClient;

import refresh.RefreshView;

import scroll.ScrollCallback;

import settings.AppSettings;

import statusbar.StatusBarUtils;

import twlview.ExpandLayoutManager;
import twlview.FoodsCallback;
import twlview.ScrollListener;

/**
 * Low-calorie seasoning list grouped by category, with a side type list in commonRecyclerView and
 * pull-to-refresh.
 */
public class TwlActivity extends BaseActivity implements ScrollCallback {
    public RecyclerView recyclerView;

    public TwlAdapter adapter;

    public RelativeLayout titleBar;
    public TypeCommonAdapter commonAdapter;
    public RecyclerView commonRecyclerView;
    public RefreshView refreshLayout;

    public static final int defaultIndex = 0;
    public ArrayList groups;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427412);

        titleBar = (RelativeLayout) findViewById(2131231305);
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setViewOffset(titleBar, StatusBarUtils.getStatusBarHeight(this), 0);
        TextView titleTextView = (TextView) findViewById(2131231306);
        titleTextView.setText("低卡调料");
        ImageView back = (ImageView) findViewById(2131230810);
        back.setOnClickListener(new BackClickListener(this, 8));

        recyclerView = (RecyclerView) findViewById(2131231156);
        adapter = new TwlAdapter();
        // The adapter hands this activity to image loading during binding, so it is assigned
        // before setAdapter.
        adapter.activity = this;
        ExpandLayoutManager linearLayoutManager = new ExpandLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new ScrollListener(this));
        recyclerView.setAdapter(adapter);

        commonAdapter = new TypeCommonAdapter(this);
        commonRecyclerView = (RecyclerView) findViewById(2131231159);
        commonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        commonRecyclerView.setAdapter(commonAdapter);

        // Cast to SmartRefreshLayout below, so the layout must hold that class or the cast throws.
        refreshLayout = (RefreshView) findViewById(2131231160);
        MaterialHeader materialHeader = new MaterialHeader(this, null);
        materialHeader.j(2131034342);
        ((SmartRefreshLayout) refreshLayout).s(materialHeader);
        ((SmartRefreshLayout) refreshLayout).b0 = new RefreshListener(13, this);


        ActivityManager.instance.addActivity(this);

        // Runs only after every view and adapter above is set up.
        loadFoods();
    }

    public final void loadFoods() {
        FoodsCallback callback = new FoodsCallback(this);
        AppConfig config = AppSettings.config;
        FoodService foodService = ApiClient.getInstance().retrofit.create(FoodService.class);
        // enqueue returns immediately and runs the request asynchronously, so onCreate completes
        // before any seasoning data arrives.
        foodService.getSeasonings().enqueue(new ActivityCallback(9, callback));
    }


    /**
     * Maps a group index to an adapter position by adding the item counts of all earlier groups to
     * one header row per group. Groups of 2 and 4 items with index 2 give count 6 and position 8.
     * Index 0 always gives position 0.
     */
    @Override
    public final void scrollTo(int index) {
        int count = 0;
        if (index > 0) {
            // groups must hold at least index entries by now, or get throws
            // IndexOutOfBoundsException.
            for (int k = 0; k < index; k++) {
                count += ((FoodGroup) groups.get(k)).items.size();
            }
        }
        recyclerView.smoothScrollToPosition(count + index);
    }

    @Override
    public final void onBackPressed() {
        // Pairs with the addActivity call in onCreate.
        ActivityManager.instance.popActivity();
        finish();
    }
}

package lorritia.ui.dinner;

import refresh.RefreshView;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import api.FoodService;
import app.AppConfig;
import callback.ActivityCallback;
import category.GroupScroller;
import config.ApiConfig;
import dinner.DinnerClickListener;
import dinner.DinnerLayoutManager;
import dinner.DinnerListCallback;
import dinner.DinnerScrollListener;
import lorritia.base.BaseActivity;
import lorritia.bean.FoodsBean;
import lorritia.persist.DataStore;
import lorritia.ui.common_adapter.TypeCommonAdapter;
import model.FoodGroup;
import network.ApiClient;
import statusbar.StatusBarUtils;
import util.ActivityManager;
import util.ListUtils;

import java.util.ArrayList;

/**
 * Dinner food picker, with the same layout and flow as the breakfast screen but its own query
 * code, callbacks and listeners.
 */
public class DinnerActivity extends BaseActivity implements GroupScroller {
    public static final int DEFAULT_POSITION = 0;
    public DinnerAdapter adapter;
    public TextView calorieText;
    public RecyclerView foodRecycler;
    public ArrayList<FoodGroup> groups;
    public RelativeLayout headerLayout;
    public RefreshView refreshLayout;
    public TypeCommonAdapter typeAdapter;
    public RecyclerView typeRecycler;

    @Override
    public final void scrollToGroup(int groupPosition) {
        // Flat position equals one header per earlier group plus all of their foods; groups of 4
        // and 1 put group 2 at 2 + 5 = 7. groups must be filled before this is called, and nothing
        // here fills it.
        int offset = 0;
        for (int index = 0; index < groupPosition; index++) {
            offset += this.groups.get(index).foods.size();
        }
        this.foodRecycler.smoothScrollToPosition(groupPosition + offset);
    }

    public final void showCalories(String str) {
        // Appends the fixed unit suffix to a number the caller has already formatted.
        this.calorieText.setText(str + "/\u5343\u5361");
    }

    public final void loadDinnerFoods() {
        DinnerListCallback callback = new DinnerListCallback(this);
        // Reads the shared API configuration; the value itself is not used here.
        ApiConfig apiConfig = AppConfig.apiConfig;
        // The load completes asynchronously through DinnerListCallback, so the food list and group
        // names are empty until then.
        ApiClient.getInstance().retrofit.create(FoodService.class).getDinnerFoods().enqueue(new ActivityCallback(6, callback));
    }

    @Override
    public final void onBackPressed() {
        // Removes what onCreate registered, then finish closes the screen.
        ActivityManager.manager.popActivity();
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131427405);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(2131231305);
        this.headerLayout = relativeLayout;
        StatusBarUtils.setTransparentStatusBar(this);
        // With a transparent status bar, this padding keeps the header below it.
        StatusBarUtils.setTopPadding(relativeLayout, StatusBarUtils.getStatusBarHeight(this), 0);
        ((TextView) findViewById(2131231306)).setText("\u665a\u9910\u9009\u62e9");
        this.calorieText = (TextView) findViewById(2131231313);
        this.foodRecycler = (RecyclerView) findViewById(2131231156);
        DinnerAdapter dinnerAdapter = new DinnerAdapter();
        String filter = "";
        dinnerAdapter.filter = filter;
        dinnerAdapter.activity = this;
        DataStore dataStore = DataStore.getInstance(this);
        dinnerAdapter.dataStore = dataStore;
        // Code 3 selects this screen's stored foods, so counts and the total appear before the
        // network load.
        ArrayList<FoodsBean.FoodBean> arrayList = dataStore.querySelectedFoods(3, filter);
        dinnerAdapter.selectedFoods = arrayList;
        dinnerAdapter.host = this;
        showCalories("" + ListUtils.totalCalories(arrayList));
        this.adapter = dinnerAdapter;
        DinnerLayoutManager dinnerLayoutManager = new DinnerLayoutManager(this);
        this.foodRecycler.setLayoutManager(dinnerLayoutManager);
        this.foodRecycler.addOnScrollListener(new DinnerScrollListener(this));
        // Adapter fields are assigned first because binding reads them.
        this.foodRecycler.setAdapter(this.adapter);
        ((ImageView) findViewById(2131230810)).setOnClickListener(new DinnerClickListener(this, 0));
        ((Button) findViewById(2131231171)).setOnClickListener(new DinnerClickListener(this, 1));
        this.typeAdapter = new TypeCommonAdapter(this);
        this.typeRecycler = (RecyclerView) findViewById(2131231159);
        this.typeRecycler.setLayoutManager(new LinearLayoutManager(this));
        this.typeRecycler.setAdapter(this.typeAdapter);
        this.refreshLayout = (RefreshView) findViewById(2131231160);
        MaterialHeader materialHeader = new MaterialHeader(this, null);
        materialHeader.j(2131034342);
        ((SmartRefreshLayout) this.refreshLayout).s(materialHeader);
        ((SmartRefreshLayout) this.refreshLayout).b0 = new ActivityCallback(20, this);
        // Registered here and removed in onBackPressed.
        ActivityManager.manager.addActivity(this);
        loadDinnerFoods();
    }
}

/*
 * Shows breakfast foods as one grouped, scrolling list beside a list of group names, and shows the
 * calorie total of the foods already picked. onCreate builds both RecyclerViews and their
 * adapters, reads the stored picks under meal key 1 to set the calorie text, and then starts
 * loadBreakfastFoods. The response reaches showGroups, which fills both adapters and keeps the
 * groups that scrollToGroup walks. Pull-to-refresh repeats the same load. The activity adds itself
 * to ActivityManager in onCreate and pops itself on back.
 */
package lorritia.ui.breakfast;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import api.FoodService;
import breakfast.ExpandLayoutManager;
import breakfast.FoodClickListener;
import breakfast.FoodListCallback;
import breakfast.FoodScrollListener;
import app.api.BaseCallback;
import app.network.ApiHelper;
import category.GroupScroller;
import lorritia.base.BaseActivity;
import lorritia.bean.FoodsBean;
import lorritia.persist.DataStore;
import lorritia.ui.common_adapter.TypeCommonAdapter;
import model.FoodGroup;
import ui.statusbar.StatusBarUtil;
import common.ActivityManager;
import util.ListUtils;

import java.util.ArrayList;

public class BreakfastActivity extends BaseActivity implements GroupScroller {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Shares the picks list with this activity and calls showCalories back through host whenever a
     * pick is kept.
     */
    public BreakfastAdapter adapter;
    public TextView calorieText;
    public RecyclerView foodRecycler;
    /**
     * Assigned only in showGroups when the response is non-null; the same list object is also
     * handed to adapter and typeAdapter.
     */
    public ArrayList<FoodGroup> groups;
    public RelativeLayout headerLayout;
    public RefreshLayout refreshLayout;
    public TypeCommonAdapter typeAdapter;
    public RecyclerView typeRecycler;

    @Override
    public final void scrollToGroup(int groupPosition) {
        // Converts a group index to its flat adapter position. Each earlier group adds one header
        // row plus its foods, so with groups of 3 and 2 foods, group 2 lands at 2 + 5 = 7. The side
        // list only has names once showGroups has filled groups.
        int offset = 0;
        for (int index = 0; index < groupPosition; index++) {
            offset += this.groups.get(index).foods.size();
        }
        this.foodRecycler.smoothScrollToPosition(groupPosition + offset);
    }

    @Override
    public final void showGroups(ArrayList<FoodGroup> list) {
        // null: the load failed, and the lists keep what they show.
        this.refreshLayout.finishRefresh(list != null);
        if (list != null) {
            this.groups = list;
            this.adapter.setGroups(list);
            // setItems also moves the side list's selection to the first name, so every reload
            // resets the highlight to the top group.
            this.typeAdapter.setItems(ListUtils.toList(list));
        }
    }

    public final void showCalories(String str) {
        // Appends a slash and a fixed unit label to the number, so a total of 350 shows as 350
        // followed by the slash and the label.
        this.calorieText.setText(str + "/\u5343\u5361");
    }

    public final void loadBreakfastFoods() {
        FoodListCallback callback = new FoodListCallback(this);
        // The request runs asynchronously and FoodListCallback, wrapped in BaseCallback, hands
        // the response to showGroups. Until it returns, the list has no groups.
        ApiHelper.holder.getInstance().retrofit.create(FoodService.class).getBreakfastFoods().enqueue(new BaseCallback<>(callback));
    }

    @Override
    public final void onBackPressed() {
        ActivityManager.instance.popActivity();
        // The activity is popped from the manager before finish, so the manager no longer lists it
        // once it closes.
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131427405);
        getIntent().getBooleanExtra("isHideAdd", false);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(2131231305);
        this.headerLayout = relativeLayout;
        StatusBarUtil.setTransparentStatusBar(this);
        StatusBarUtil.setTopMargin(relativeLayout, StatusBarUtil.getStatusBarHeight(this), 0);
        ((TextView) findViewById(2131231306)).setText("\u65e9\u9910\u9009\u62e9");
        this.calorieText = (TextView) findViewById(2131231313);
        this.foodRecycler = (RecyclerView) findViewById(2131231156);
        BreakfastAdapter breakfastAdapter = new BreakfastAdapter();
        String filter = "";
        breakfastAdapter.filter = filter;
        // activity and host both point at this activity: the adapter uses activity as the Context
        // for colour lookups and host to push calorie totals.
        breakfastAdapter.activity = this;
        DataStore dataStore = DataStore.getInstance(this);
        breakfastAdapter.dataStore = dataStore;
        // Meal key 1 selects the stored breakfast picks. The adapter keeps this same list object
        // as its picks, so its later totals start from these entries.
        ArrayList<FoodsBean.FoodBean> arrayList = dataStore.querySelectedFoods(1, filter);
        breakfastAdapter.selectedFoods = arrayList;
        breakfastAdapter.host = this;
        // The total comes from stored picks before any network data exists, so it is shown even
        // when the first load fails.
        showCalories("" + ListUtils.totalCalories(arrayList));
        this.adapter = breakfastAdapter;
        ExpandLayoutManager expandLayoutManager = new ExpandLayoutManager(this);
        this.foodRecycler.setLayoutManager(expandLayoutManager);
        this.foodRecycler.addOnScrollListener(new FoodScrollListener(this));
        this.foodRecycler.setAdapter(this.adapter);
        ((ImageView) findViewById(2131230810)).setOnClickListener(new FoodClickListener(this, 0));
        ((Button) findViewById(2131231171)).setOnClickListener(new FoodClickListener(this, 1));
        this.typeAdapter = new TypeCommonAdapter(this);
        this.typeRecycler = (RecyclerView) findViewById(2131231159);
        this.typeRecycler.setLayoutManager(new LinearLayoutManager(this));
        this.typeRecycler.setAdapter(this.typeAdapter);
        this.refreshLayout = (RefreshLayout) findViewById(2131231160);
        MaterialHeader materialHeader = new MaterialHeader(this, null);
        materialHeader.setColorSchemeResources(2131034342);
        this.refreshLayout.setRefreshHeader(materialHeader);
        // Each pull sends a fresh request; the indicator stops only when showGroups receives the
        // response.
        this.refreshLayout.setOnRefreshListener(layout -> loadBreakfastFoods());
        ActivityManager.instance.addActivity(this);
        // The load starts last because showGroups uses refreshLayout, adapter and typeAdapter, and
        // all three must exist when the response arrives.
        loadBreakfastFoods();
    }
}

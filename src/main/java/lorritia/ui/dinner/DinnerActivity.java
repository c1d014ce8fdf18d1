/*
 * Shows dinner foods as one grouped, scrolling list beside a list of group names, with the calorie
 * total of the stored dinner picks on top. onCreate wires both RecyclerViews and their adapters,
 * seeds the total from picks stored under meal key 3, and then calls loadDinnerFoods. The
 * asynchronous result comes back in showGroups, which fills both adapters and saves the groups
 * that scrollToGroup counts through. A pull on the refresh layout runs the same load again, and
 * ActivityManager gets this activity on create and drops it on back.
 */
package lorritia.ui.dinner;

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
import app.api.BaseCallback;
import app.network.ApiHelper;
import category.GroupScroller;
import breakfast.ExpandLayoutManager;
import breakfast.FoodClickListener;
import breakfast.FoodListCallback;
import breakfast.FoodScrollListener;
import lorritia.base.BaseActivity;
import lorritia.bean.FoodsBean;
import lorritia.persist.DataStore;
import lorritia.ui.common_adapter.TypeCommonAdapter;
import model.FoodGroup;
import ui.statusbar.StatusBarUtil;
import common.ActivityManager;
import util.ListUtils;

import java.util.ArrayList;

public class DinnerActivity extends BaseActivity implements GroupScroller {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Holds the shared picks list and reports new totals through showCalories.
     */
    public DinnerAdapter adapter;
    public TextView calorieText;
    public RecyclerView foodRecycler;
    /**
     * Stays null until a non-null response reaches showGroups; the same list object then backs
     * both adapters.
     */
    public ArrayList<FoodGroup> groups;
    public RelativeLayout headerLayout;
    public RefreshLayout refreshLayout;
    public TypeCommonAdapter typeAdapter;
    public RecyclerView typeRecycler;

    @Override
    public final void scrollToGroup(int groupPosition) {
        // Flat position equals one header per earlier group plus all of their foods; groups of 4
        // and 1 put group 2 at 2 + 5 = 7. The side list only has names once showGroups has filled
        // groups.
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
            // setItems also resets the side list's highlight to its first name on every reload.
            this.typeAdapter.setItems(ListUtils.toList(list));
        }
    }

    public final void showCalories(String str) {
        // Adds a slash and a fixed unit label after the number: a total of 480 reads as 480, the
        // slash, then the label.
        this.calorieText.setText(str + "/\u5343\u5361");
    }

    public final void loadDinnerFoods() {
        FoodListCallback callback = new FoodListCallback(this);
        // The load completes asynchronously through FoodListCallback and showGroups, so the food
        // list and group names are empty until then.
        ApiHelper.holder.getInstance().retrofit.create(FoodService.class).getDinnerFoods().enqueue(new BaseCallback<>(callback));
    }

    @Override
    public final void onBackPressed() {
        // Popping before finish keeps the manager's list free of this activity after it closes.
        ActivityManager.instance.popActivity();
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131427405);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(2131231305);
        this.headerLayout = relativeLayout;
        StatusBarUtil.setTransparentStatusBar(this);
        StatusBarUtil.setTopMargin(relativeLayout, StatusBarUtil.getStatusBarHeight(this), 0);
        ((TextView) findViewById(2131231306)).setText("\u665a\u9910\u9009\u62e9");
        this.calorieText = (TextView) findViewById(2131231313);
        this.foodRecycler = (RecyclerView) findViewById(2131231156);
        DinnerAdapter dinnerAdapter = new DinnerAdapter();
        String filter = "";
        dinnerAdapter.filter = filter;
        // activity and host are both this activity: the first serves as the Context for colours,
        // the second receives calorie totals.
        dinnerAdapter.activity = this;
        DataStore dataStore = DataStore.getInstance(this);
        dinnerAdapter.dataStore = dataStore;
        // Meal key 3 selects the stored dinner picks. The adapter holds this exact list, so its
        // totals start from these entries.
        ArrayList<FoodsBean.FoodBean> arrayList = dataStore.querySelectedFoods(3, filter);
        dinnerAdapter.selectedFoods = arrayList;
        dinnerAdapter.host = this;
        // The total is shown from storage right away, so it is visible even if the network load
        // never succeeds.
        showCalories("" + ListUtils.totalCalories(arrayList));
        this.adapter = dinnerAdapter;
        ExpandLayoutManager dinnerLayoutManager = new ExpandLayoutManager(this);
        this.foodRecycler.setLayoutManager(dinnerLayoutManager);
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
        // Every pull issues a new request, and the spinner ends only in showGroups.
        this.refreshLayout.setOnRefreshListener(layout -> loadDinnerFoods());
        ActivityManager.instance.addActivity(this);
        // Called after all views and adapters exist, since the response handler writes to
        // refreshLayout, adapter and typeAdapter.
        loadDinnerFoods();
    }
}

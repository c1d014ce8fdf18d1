/*
 * Shows grouped drinks next to a list of group types, fetching the groups over the network when
 * the screen opens and on every pull-to-refresh. onCreate connects the food list to DrinkAdapter
 * and the type list to TypeCommonAdapter, registers the screen with ActivityManager, and then
 * calls loadDrinks. showGroups hands the loaded groups to both adapters and keeps them in
 * groupList. scrollToGroup walks that groupList to turn a group index into a flat row, so it
 * depends on showGroups having first run with a non-null list.
 */
package lorritia.ui.drink;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import lorritia.base.BaseActivity;
import lorritia.ui.common_adapter.TypeCommonAdapter;

import java.util.ArrayList;
import java.util.List;

import category.GroupScroller;

import breakfast.ExpandLayoutManager;
import breakfast.FoodListCallback;
import breakfast.FoodScrollListener;

import app.network.ApiHelper;

import api.FoodService;

import app.api.BaseCallback;

import input.BackClickListener;

import model.FoodGroup;

import ui.statusbar.StatusBarUtil;

import common.ActivityManager;
import util.ListUtils;

/**
 * Screen listing drinks in groups, with a type list that scrolls the food list to a chosen group
 * through scrollToGroup.
 */
public class DrinkActivity extends BaseActivity implements GroupScroller {
    public static final int DEFAULT_INDEX = 0;
    public ArrayList<FoodGroup> groupList;
    public RelativeLayout rootLayout;
    public TypeCommonAdapter typeAdapter;
    public RefreshLayout refreshLayout;
    public RecyclerView typeList;
    public RecyclerView foodList;
    public DrinkAdapter drinkAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131427412);
        rootLayout = findViewById(2131231305);

        StatusBarUtil.setTransparentStatusBar(this);
        // The status bar is made transparent, so the content would otherwise draw beneath it; a
        // top margin equal to the bar's height pushes the layout down below the bar.
        StatusBarUtil.setTopMargin(rootLayout, StatusBarUtil.getStatusBarHeight(this), 0);

        TextView titleText = findViewById(2131231306);
        titleText.setText("零卡饮料");

        ImageView backBtn = findViewById(2131230810);
        backBtn.setOnClickListener(new BackClickListener(this));

        foodList = (RecyclerView) findViewById(2131231156);
        drinkAdapter = new DrinkAdapter();
        // The adapter uses this back-reference as the context for image loading in
        // onBindViewHolder, so it has to be set before any row binds.
        drinkAdapter.activity = this;
        ExpandLayoutManager llm = new ExpandLayoutManager(this);
        foodList.setLayoutManager(llm);
        foodList.addOnScrollListener(new FoodScrollListener(this));
        foodList.setAdapter(drinkAdapter);

        typeAdapter = new TypeCommonAdapter(this);
        typeList = (RecyclerView) findViewById(2131231159);
        LinearLayoutManager typeLlm = new LinearLayoutManager(this);
        typeList.setLayoutManager(typeLlm);
        typeList.setAdapter(typeAdapter);

        refreshLayout = (RefreshLayout) findViewById(2131231160);
        MaterialHeader header = new MaterialHeader(this, null);
        header.setColorSchemeResources(2131034342);
        refreshLayout.setRefreshHeader(header);
        // Pull-to-refresh repeats the same request that the screen starts with, and showGroups
        // calls finishRefresh to end the spinner.
        refreshLayout.setOnRefreshListener(layout -> loadDrinks());

        // This registration is what lets the finishAll call in onBackPressed reach this screen.
        ActivityManager.instance.addActivity(this);

        loadDrinks();
    }

    @Override
    public void scrollToGroup(int groupPosition) {
        // each earlier group adds its children plus one header row
        int offset = 0;
        for (int i = 0; i < groupPosition; i++) {
            List<?> foodBeans = groupList.get(i).foods;
            int groupCount = foodBeans.size();
            offset += groupCount;
        }
        // For example, with groupPosition 2 and earlier groups holding 3 and 4 drinks, offset is 7
        // and the scroll target is row 9: two headers plus seven drinks come before the third
        // header.
        foodList.smoothScrollToPosition(offset + groupPosition);
    }

    @Override
    public void showGroups(ArrayList<FoodGroup> list) {
        // null: the load failed, and the lists keep what they show.
        refreshLayout.finishRefresh(list != null);
        if (list != null) {
            groupList = list;
            drinkAdapter.setGroups(list);
            typeAdapter.setItems(ListUtils.toList(list));
        }
    }

    public void loadDrinks() {
        FoodListCallback callback = new FoodListCallback(this);
        // Retrofit's enqueue returns at once and delivers the result later, so onCreate completes
        // while both lists are still empty.
        ApiHelper.holder.getInstance().retrofit.create(FoodService.class).getDrinks()
                .enqueue(new BaseCallback<>(callback));
    }

    @Override
    public void onBackPressed() {
        // finishAll is called on the same ActivityManager that onCreate registered this screen
        // with, and the screen then finishes itself.
        ActivityManager.instance.finishAll();
        finish();
    }
}

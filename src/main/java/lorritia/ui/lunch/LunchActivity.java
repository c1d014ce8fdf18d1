/*
 * Lets the user pick lunch foods from a grouped list and shows the running calorie total of those
 * picks. onCreate loads the saved picks from DataStore into LunchAdapter and shows their total. It
 * then sets up the food list, the type list, the back and next buttons, and pull-to-refresh,
 * registers with ActivityManager, and calls loadLunches. showGroups passes the loaded groups to
 * both adapters and to groupList, which scrollToGroup walks to find a group's flat row.
 * LunchAdapter calls showTotalCalories each time a pick is kept, so the shown total follows the
 * picks.
 */
package lorritia.ui.lunch;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import lorritia.base.BaseActivity;
import lorritia.persist.DataStore;
import lorritia.ui.common_adapter.TypeCommonAdapter;

import java.util.ArrayList;
import java.util.List;

import category.GroupScroller;

import app.network.ApiHelper;

import api.FoodService;

import app.api.BaseCallback;

import model.FoodGroup;

import ui.statusbar.StatusBarUtil;

import common.ActivityManager;
import util.ListUtils;

import breakfast.ExpandLayoutManager;
import breakfast.FoodClickListener;
import breakfast.FoodListCallback;
import breakfast.FoodScrollListener;

public class LunchActivity extends BaseActivity implements GroupScroller {
    public ArrayList<FoodGroup> groupList;
    public static final int DEFAULT_INDEX = 0;

    public TextView totalCaloriesText;
    public RelativeLayout rootLayout;
    public TypeCommonAdapter typeAdapter;
    public LunchAdapter lunchAdapter;
    public RefreshLayout refreshLayout;

    public RecyclerView typeList;
    public RecyclerView foodList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131427405);
        rootLayout = findViewById(2131231305);

        StatusBarUtil.setTransparentStatusBar(this);
        StatusBarUtil.setTopMargin(rootLayout, StatusBarUtil.getStatusBarHeight(this), 0);

        TextView titleText = findViewById(2131231306);
        titleText.setText("午餐选择");

        // This view must be looked up before the showTotalCalories call below, which writes into
        // it.
        totalCaloriesText = findViewById(2131231313);

        foodList = (RecyclerView) findViewById(2131231156);
        lunchAdapter = new LunchAdapter();
        lunchAdapter.searchKey = "";
        lunchAdapter.activity = this;
        // The adapter gets its store before selectedFoods is read, because the query runs through
        // foodStore. The first argument 2 matches the one keep passes when saving, so picks are
        // read back from where they were written.
        lunchAdapter.foodStore = DataStore.getInstance(this);
        lunchAdapter.activityCallback = this;
        lunchAdapter.selectedFoods = lunchAdapter.foodStore.querySelectedFoods(2, "");
        // The total comes from the saved picks alone, so it appears before any groups have loaded.
        showTotalCalories(ListUtils.totalCalories(lunchAdapter.selectedFoods)+"");
        ExpandLayoutManager llm = new ExpandLayoutManager(this);
        foodList.setLayoutManager(llm);
        foodList.addOnScrollListener(new FoodScrollListener(this));
        foodList.setAdapter(lunchAdapter);


        ImageView backBtn = findViewById(2131230810);
        // The back and next buttons share FoodClickListener and are told apart only by the second
        // argument.
        backBtn.setOnClickListener(new FoodClickListener(this, 0));

        Button nextBtn = findViewById(2131231171);
        nextBtn.setOnClickListener(new FoodClickListener(this, 1));


        typeAdapter = new TypeCommonAdapter(this);
        typeList = (RecyclerView) findViewById(2131231159);
        LinearLayoutManager typeLlm = new LinearLayoutManager(this);
        typeList.setLayoutManager(typeLlm);
        typeList.setAdapter(typeAdapter);


        refreshLayout = (RefreshLayout) findViewById(2131231160);
        MaterialHeader header = new MaterialHeader(this, null);
        header.setColorSchemeResources(2131034342);
        refreshLayout.setRefreshHeader(header);
        // Pull-to-refresh repeats the startup request, and showGroups calls finishRefresh to end
        // the spinner.
        refreshLayout.setOnRefreshListener(layout -> loadLunches());

        // Registering here lets the finishAll call in onBackPressed reach this screen.
        ActivityManager.instance.addActivity(this);

        loadLunches();
    }


    @Override
    public void scrollToGroup(int groupPosition) {
        // each earlier group adds its children plus one header row
        int offset = 0;
        for (int i = 0; i < groupPosition; i++) {
            List<?> foodBeans = groupList.get(i).foods;
            int itemCount = foodBeans.size();
            offset += itemCount;
        }
        // For example, with groupPosition 3 and earlier groups of 2, 5 and 1 foods, offset is 8
        // and the target is row 11: three headers plus eight foods.
        foodList.smoothScrollToPosition(offset + groupPosition);
    }

    @Override
    public void showGroups(ArrayList<FoodGroup> list) {
        // null: the load failed, and the lists keep what they show.
        refreshLayout.finishRefresh(list != null);
        if (list != null) {
            groupList = list;
            lunchAdapter.setGroups(list);
            typeAdapter.setItems(ListUtils.toList(list));
        }
    }

    public void showTotalCalories(String text) {
        // The unit suffix is appended to whatever text comes in, so a total of 420 shows as 420
        // followed by the suffix.
        totalCaloriesText.setText(text+"/千卡");
    }

    public void loadLunches() {
        FoodListCallback loadCallback = new FoodListCallback(this);
        // enqueue returns at once, so the saved calorie total is visible while the food list is
        // still empty.
        ApiHelper.holder.getInstance().retrofit.create(FoodService.class).getLunches()
                .enqueue(new BaseCallback<>(loadCallback));
    }

    @Override
    public void onBackPressed() {
        // finishAll is called on the ActivityManager that onCreate registered this screen with,
        // and the screen then finishes itself.
        ActivityManager.instance.finishAll();
        finish();
    }
}

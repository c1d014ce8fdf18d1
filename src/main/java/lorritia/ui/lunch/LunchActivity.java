package lorritia.ui.lunch;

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

import lorritia.base.BaseActivity;
import lorritia.persist.DataStore;
import lorritia.ui.common_adapter.TypeCommonAdapter;

import java.util.ArrayList;
import java.util.List;

import listener.TypeSelectListener;

import network.ApiClient;

import api.FoodService;

import callback.ActivityCallback;

import model.FoodGroup;

import shared.SharedValue;

import holder.ValueHolder;

import statusbar.StatusBarUtils;

import utils.ActivityManager;
import utils.ListUtils;

import lunchlist.LunchClickListener;
import lunchlist.LunchLayoutManager;
import lunchlist.LunchLoadCallback;
import lunchlist.LunchRefreshListener;
import lunchlist.LunchScrollListener;

/**
 * Lunch picker: grouped foods with add and remove counts, a running calorie total, and a type list
 * that scrolls to a group.
 */
public class LunchActivity extends BaseActivity implements TypeSelectListener {
    public ArrayList<FoodGroup> groupList;
    public static final int DEFAULT_INDEX = 0;

    public TextView totalCaloriesText;
    public RelativeLayout rootLayout;
    public TypeCommonAdapter typeAdapter;
    public LunchAdapter lunchAdapter;
    public RefreshView refreshLayout;

    public RecyclerView typeList;
    public RecyclerView foodList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131427405);
        rootLayout = findViewById(2131231305);

        StatusBarUtils.setFullScreen(this);
        StatusBarUtils.setPadding(rootLayout, StatusBarUtils.getStatusBarHeight(this), 0);

        TextView titleText = findViewById(2131231306);
        titleText.setText("午餐选择");

        totalCaloriesText = findViewById(2131231313);

        foodList = (RecyclerView) findViewById(2131231156);
        lunchAdapter = new LunchAdapter();
        // Starts with an empty search key.
        lunchAdapter.searchKey = "";
        lunchAdapter.activity = this;
        lunchAdapter.foodStore = DataStore.getInstance(this);
        lunchAdapter.activityCallback = this;
        // The stored selection is loaded before the adapter is attached, so the first bind already
        // shows the saved counts.
        lunchAdapter.selectedFoods = lunchAdapter.foodStore.queryFoods(2, "");
        // The total comes from the stored selection before any network data arrives; a sum of 350
        // shows as "350/千卡".
        showTotalCalories(ListUtils.sumCalories(lunchAdapter.selectedFoods)+"");
        LunchLayoutManager llm = new LunchLayoutManager(this);
        foodList.setLayoutManager(llm);
        foodList.addOnScrollListener(new LunchScrollListener(this));
        foodList.setAdapter(lunchAdapter);


        ImageView backBtn = findViewById(2131230810);
        // The same listener class serves both buttons; the second argument picks the action, 0
        // here and 1 for the next button.
        backBtn.setOnClickListener(new LunchClickListener(this, 0));

        Button nextBtn = findViewById(2131231171);
        nextBtn.setOnClickListener(new LunchClickListener(this, 1));


        typeAdapter = new TypeCommonAdapter(this);
        typeList = (RecyclerView) findViewById(2131231159);
        LinearLayoutManager typeLlm = new LinearLayoutManager(this);
        typeList.setLayoutManager(typeLlm);
        typeList.setAdapter(typeAdapter);


        refreshLayout = (RefreshView) findViewById(2131231160);
        MaterialHeader header = new MaterialHeader(this, null);
        header.j(2131034342);
        ((SmartRefreshLayout) refreshLayout).s(header);
        ((SmartRefreshLayout) refreshLayout).b0 = new LunchRefreshListener(0, this);

        ActivityManager.instance.register(this);

        loadLunches();
    }


    @Override
    public void smoothScrollToGroup(int groupPosition) {
        // each earlier group adds its children plus one header row
        int offset = 0;
        // Example: groups of 4 and 1 foods, groupPosition 2 gives offset 5, plus 2 header rows, so
        // the target row is 7.
        for (int i = 0; i < groupPosition; i++) {
            List<?> foodBeans = groupList.get(i).foods;
            int itemCount = foodBeans.size();
            offset += itemCount;
        }
        foodList.smoothScrollToPosition(offset + groupPosition);
    }

    public void showTotalCalories(String text) {
        // Callers pass only the number; the kilocalorie unit is appended here.
        totalCaloriesText.setText(text+"/千卡");
    }

    public void loadLunches() {
        LunchLoadCallback loadCallback = new LunchLoadCallback(this);
        // read but not used here
        SharedValue sharedValue = ValueHolder.value;
        ApiClient.getInstance().retrofit.create(FoodService.class).getLunches()
                .enqueue(new ActivityCallback(5, loadCallback));
    }

    @Override
    public void onBackPressed() {
        // Back closes every registered activity, not just this one.
        ActivityManager.instance.finishAll();
        finish();
    }
}

package lorritia.ui.drink;

import refresh.RefreshView;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import lorritia.base.BaseActivity;
import lorritia.ui.common_adapter.TypeCommonAdapter;

import java.util.ArrayList;
import java.util.List;

import listener.TypeSelectListener;

import drinklist.DrinkLayoutManager;
import drinklist.DrinkLoadCallback;
import drinklist.DrinkScrollListener;

import network.ApiClient;

import api.FoodService;

import callback.ActivityCallback;

import click.BackClickListener;

import model.FoodGroup;

import shared.SharedValue;

import holder.ValueHolder;

import statusbar.StatusBarUtils;

import utils.ActivityManager;

/**
 * Screen listing drinks in groups, with a type list that scrolls the food list to a chosen group
 * through smoothScrollToGroup.
 */
public class DrinkActivity extends BaseActivity implements TypeSelectListener {
    public static final int DEFAULT_INDEX = 0;
    public ArrayList<FoodGroup> groupList;
    public RelativeLayout rootLayout;
    public TypeCommonAdapter typeAdapter;
    public RefreshView refreshLayout;
    public RecyclerView typeList;
    public RecyclerView foodList;
    public DrinkAdapter drinkAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131427412);
        rootLayout = findViewById(2131231305);

        StatusBarUtils.setFullScreen(this);
        StatusBarUtils.setPadding(rootLayout, StatusBarUtils.getStatusBarHeight(this), 0);

        TextView titleText = findViewById(2131231306);
        titleText.setText("零卡饮料");

        ImageView backBtn = findViewById(2131230810);
        backBtn.setOnClickListener(new BackClickListener(this, 5));

        foodList = (RecyclerView) findViewById(2131231156);
        drinkAdapter = new DrinkAdapter();
        // The adapter uses this activity as the context when loading each row's image.
        drinkAdapter.activity = this;
        DrinkLayoutManager llm = new DrinkLayoutManager(this);
        foodList.setLayoutManager(llm);
        foodList.addOnScrollListener(new DrinkScrollListener(this));
        foodList.setAdapter(drinkAdapter);

        typeAdapter = new TypeCommonAdapter(this);
        typeList = (RecyclerView) findViewById(2131231159);
        LinearLayoutManager typeLlm = new LinearLayoutManager(this);
        typeList.setLayoutManager(typeLlm);
        typeList.setAdapter(typeAdapter);

        refreshLayout = (RefreshView) findViewById(2131231160);
        MaterialHeader header = new MaterialHeader(this, null);
        header.j(2131034342);
        ((SmartRefreshLayout) refreshLayout).s(header);
        ((SmartRefreshLayout) refreshLayout).b0 = new ActivityCallback(21, this);

        // Registering here lets finishAll in onBackPressed close this screen along with the other
        // registered ones.
        ActivityManager.instance.register(this);

        // Queued last, after both lists and the refresh header are wired, because the response
        // arrives asynchronously.
        loadDrinks();
    }

    @Override
    public void smoothScrollToGroup(int groupPosition) {
        // each earlier group adds its children plus one header row
        int offset = 0;
        // Example: groups of 3 and 2 foods, groupPosition 2 gives offset 5, plus 2 header rows, so
        // the target row is 7.
        for (int i = 0; i < groupPosition; i++) {
            // groupList must be set and hold at least groupPosition groups, or get throws
            // IndexOutOfBoundsException.
            List<?> foodBeans = groupList.get(i).foods;
            int groupCount = foodBeans.size();
            offset += groupCount;
        }
        foodList.smoothScrollToPosition(offset + groupPosition);
    }

    public void loadDrinks() {
        DrinkLoadCallback callback = new DrinkLoadCallback(this);
        // read but not used here
        SharedValue sharedValue = ValueHolder.value;
        ApiClient.getInstance().retrofit.create(FoodService.class).getDrinks()
                .enqueue(new ActivityCallback(7, callback));
    }

    @Override
    public void onBackPressed() {
        // Back closes every registered activity, not just this one.
        ActivityManager.instance.finishAll();
        finish();
    }
}

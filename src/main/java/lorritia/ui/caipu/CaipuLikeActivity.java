/*
 * Lists saved recipes read from the local database. init wires the back icon and title bar, sets
 * up the RecyclerView with a FoodFramentAdapter that reports taps back to this activity, then
 * loads the stored ItemBean rows on a background executor and hands the list to the adapter.
 * Tapping an entry opens FoodDetailActivity with that item as an extra.
 */
package lorritia.ui.caipu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lorritia.base.BaseActivity;
import lorritia.bean.ItemBean;
import lorritia.persist.LocalDatabase;
import lorritia.ui.food.FoodDetailActivity;
import lorritia.ui.food.FoodFramentAdapter;

import listener.FoodItemClickListener;

import java.util.List;

import ui.statusbar.StatusBarUtil;

import executor.AppExecutors;

public class CaipuLikeActivity extends BaseActivity implements FoodItemClickListener {
    public FoodFramentAdapter foodAdapter;
    public RecyclerView recyclerView;
    public RelativeLayout titleBar = null;
    public TextView titleText = null;

    /**
     * Must run after setContentView, as onCreate does, because every view it touches is looked up
     * in that layout.
     */
    public final void init() {
        ((ImageView) findViewById(2131230811)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CaipuLikeActivity.this.onBackPressed();
            }
        });
        this.titleBar = findViewById(2131232032);
        this.titleText = (TextView) findViewById(2131232033);
        this.recyclerView = (RecyclerView) findViewById(2131231858);
        this.titleText.setText("餐谱收藏");
        StatusBarUtil.setTransparentStatusBar(this);
        StatusBarUtil.setTopMargin(this.titleBar, StatusBarUtil.getStatusBarHeight(this), 0);
        this.recyclerView = (RecyclerView) findViewById(2131231858);
        this.foodAdapter = new FoodFramentAdapter(this, this);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(this.foodAdapter);
        // The database query runs on the executor rather than the calling thread; the adapter
        // receives exactly the list queryAll returns.
        AppExecutors.Holder.INSTANCE.execute(new Runnable() {
            @Override
            public final void run() {
                List<ItemBean> queryAll = LocalDatabase.getInstance().getItemDao().queryAll();
                CaipuLikeActivity.this.foodAdapter.setItems(queryAll);
            }
        });
    }

    @Override
    public final void onItemClick(ItemBean itemBean) {
        // The bean travels under the key "itemBean", which the detail screen has to read with the
        // same key.
        Intent intent = new Intent(this, FoodDetailActivity.class);
        intent.putExtra("itemBean", itemBean);
        startActivity(intent);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427357);
        init();
    }

    @Override
    public final void onBackPressed() {
        finish();
    }
}

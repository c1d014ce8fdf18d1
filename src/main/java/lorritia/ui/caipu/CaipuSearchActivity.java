/*
 * Searches recipes through a remote API and shows the matches. init builds the same title bar and
 * list as the favourites screen, then attaches a query listener to the SearchView. Submitting a
 * query shows a loading dialog, builds request parameters on a background executor and enqueues a
 * Retrofit call from RecipeClient, wrapped in CaipuCallback. The result callback dismisses the
 * dialog on both success and error and, on success, replaces the adapter's items with the returned
 * list. Tapping an item opens FoodDetailActivity.
 */
package lorritia.ui.caipu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lorritia.base.BaseActivity;
import lorritia.bean.CaipuBean;
import lorritia.bean.ItemBean;
import lorritia.ui.food.FoodDetailActivity;
import lorritia.ui.food.FoodFramentAdapter;

import listener.FoodItemClickListener;

import java.util.HashMap;

import app.dialog.LoadingDialog;

import ui.statusbar.StatusBarUtil;

import executor.AppExecutors;

import service.ApiService;

import app.api.CaipuCallback;

import app.network.RecipeClient;
import app.network.ResultCallback;

public class CaipuSearchActivity extends BaseActivity implements FoodItemClickListener {
    public FoodFramentAdapter foodAdapter;
    public RecyclerView recyclerView;
    public SearchView searchView;
    public RelativeLayout titleBar = null;
    public TextView titleText = null;

    public final void init() {
        ((ImageView) findViewById(2131230811)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CaipuSearchActivity.this.onBackPressed();
            }
        });
        this.titleBar = findViewById(2131232032);
        this.titleText = (TextView) findViewById(2131232033);
        this.recyclerView = (RecyclerView) findViewById(2131231858);
        this.titleText.setText("餐谱搜索");
        StatusBarUtil.setTransparentStatusBar(this);
        StatusBarUtil.setTopMargin(this.titleBar, StatusBarUtil.getStatusBarHeight(this), 0);
        this.recyclerView = (RecyclerView) findViewById(2131231858);
        this.foodAdapter = new FoodFramentAdapter(this, this);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(this.foodAdapter);
        SearchView searchView = (SearchView) findViewById(2131231907);
        this.searchView = searchView;
        // Shows a submit button, so a query can be sent by tapping as well as by the keyboard's
        // search action.
        searchView.setSubmitButtonEnabled(true);
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String str) {
                // Nothing runs while typing; a search starts only on submit.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // The progress indicator is shown before the request and dismissed when the
                // result or an error arrives.
                LoadingDialog.Holder.INSTANCE.show(CaipuSearchActivity.this);
                AppExecutors.Holder.INSTANCE.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Handed to CaipuCallback below; onSuccess casts its argument to
                        // CaipuBean, so whatever delivers it must pass that type.
                        ResultCallback callback = new ResultCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                CaipuBean caipuBean = (CaipuBean) result;
                                LoadingDialog.Holder.INSTANCE.dismiss();
                                // The list from getResult().getList() replaces the shown items
                                // rather than being appended to them.
                                CaipuSearchActivity.this.foodAdapter.setItems(caipuBean.getResult().getList());
                            }

                            @Override
                            public void onError() {
                                LoadingDialog.Holder.INSTANCE.dismiss();
                            }
                        };
                        String keyword = query;
                        // The raw map holds mixed value types: start is the Integer 0 while num
                        // and keyword are strings.
                        HashMap params = new HashMap();
                        params.put("appkey", "YOUR_APP_KEY");
                        params.put("start", 0);
                        params.put("num", "10");
                        params.put("keyword", keyword);
                        // enqueue returns at once, so this runnable ends before any response
                        // arrives; the outcome reaches the UI only through the callback.
                        RecipeClient.holder.getInstance().retrofit.create(ApiService.class).searchRecipes(params).enqueue(new CaipuCallback(callback));
                    }
                });
                // Returning false lets the SearchView also carry out its default submit handling.
                return false;
            }
        });
    }

    @Override
    public final void onItemClick(ItemBean itemBean) {
        Intent intent = new Intent(this, FoodDetailActivity.class);
        intent.putExtra("itemBean", itemBean);
        startActivity(intent);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427370);
        init();
    }

    @Override
    public final void onBackPressed() {
        finish();
    }
}

/*
 * Shows the recipe feed. onCreateView builds the header, list and pull-to-refresh views. The first
 * onResume loads recipes in the background behind a loading dialog and hands them to the adapter.
 * A tapped row comes back through onItemClick and opens FoodDetailActivity with that item. Refresh
 * and load-more gestures go to listeners that receive this fragment.
 */
package lorritia.ui.food;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.header.MaterialHeader;

import lorritia.bean.CaipuBean;
import lorritia.bean.ItemBean;

import listener.FoodItemClickListener;
import listener.LoadMoreListener;
import listener.RefreshListener;

import app.dialog.LoadingDialog;

import executor.AppExecutors;

import com.scwang.smart.refresh.footer.ClassicsFooter;

import ui.statusbar.StatusBarUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.api.RecipeFetcher;

import app.network.ResultCallback;

public class FoodFragment extends Fragment implements FoodItemClickListener {
    public RecyclerView list;
    public RelativeLayout container;
    public FoodFramentAdapter adapter;
    public RefreshLayout refreshLayout;

    /**
     * Instance field, so a newly created fragment loads again; within one instance, only the first
     * onResume loads.
     */
    public boolean needsLoad = true;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base call's return value is ignored, because this fragment inflates its own layout.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(2131427418, container, false);


        this.container = view.findViewById(2131232032);
        StatusBarUtil.setTransparentStatusBar(getActivity());
        // Pushes the header below the now transparent status bar by the bar's height.
        StatusBarUtil.setTopMargin(this.container, StatusBarUtil.getStatusBarHeight(getActivity()), 0);


        TextView title = view.findViewById(2131232033);
        title.setText("饮食推荐");

        ImageView back = view.findViewById(2131230811);
        back.setVisibility(View.GONE);

        list = view.findViewById(2131231858);
        // The fragment is the row click listener, so taps return to onItemClick.
        adapter = new FoodFramentAdapter(getActivity(), this);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);


        refreshLayout = (RefreshLayout) view.findViewById(2131231865);
        MaterialHeader header = new MaterialHeader(getActivity(), null);
        header.setColorSchemeResources(2131034381);
        refreshLayout.setRefreshHeader(header);

        ClassicsFooter footer = new ClassicsFooter(getActivity());
        refreshLayout.setRefreshFooter(footer);

        // Load-more is turned on so that pulling the footer triggers LoadMoreListener.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));

        return view;
    }


    @Override
    public final void onItemClick(ItemBean itemBean) {
        Intent intent = new Intent(getActivity(), FoodDetailActivity.class);
        // FoodDetailActivity reads this back with getSerializableExtra under the same key.
        intent.putExtra("itemBean", itemBean);
        startActivity(intent);
    }

    // 当 Fragment 可见时，根据需要加载数据
    @Override
    public final void onResume() {
        super.onResume();
        // needsLoad is cleared right after the load is dispatched, not on success, so a later
        // onResume does not retry even after onError.
        if (needsLoad) {
            // Shown before the request and dismissed in both onSuccess and onError.
            LoadingDialog.Holder.INSTANCE.show(getActivity());

            AppExecutors.Holder.INSTANCE.execute(new Runnable() {
                @Override
                public final void run() {


                    RecipeFetcher.RecipeFetcherHolder.instance.loadRecipes(new ResultCallback() {
                        // On success the result's list replaces the adapter's whole list, which
                        // refreshes every row.
                        @Override
                        public final void onSuccess(Object caipuBean) {
                            LoadingDialog.Holder.INSTANCE.dismiss();

                            // 直接设置适配器的数据并刷新界面
                            adapter.setItems(((CaipuBean) caipuBean).getResult().getList());
                        }

                        @Override
                        public final void onError() {
                            LoadingDialog.Holder.INSTANCE.dismiss();
                        }
                    });


                }
            });

            // 更新标志，确保数据仅加载一次
            needsLoad = false;
        }
    }


}

/*
 * On pull-up, appends the next page from RecipeFetcher to the adapter of FoodFragment, then ends
 * the load-more state of the refresh layout.
 */
package listener;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import app.api.RecipeFetcher;
import app.network.ResultCallback;
import lorritia.bean.CaipuBean;
import lorritia.ui.food.FoodFragment;

/**
 * Pull up on the recipe tab: the next page of recipes is appended to the list.
 */
public final class LoadMoreListener implements OnLoadMoreListener {
    public final FoodFragment fragment;

    public LoadMoreListener(FoodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
        RecipeFetcher.RecipeFetcherHolder.instance.loadRecipes(new ResultCallback() {
            @Override
            public void onSuccess(Object caipuBean) {
                // New recipes go after those already shown, so earlier pages stay;
                // notifyDataSetChanged redraws every row rather than only the inserted range.
                fragment.adapter.items.addAll(((CaipuBean) caipuBean).getResult().getList());
                fragment.adapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError() {
                // Passing false ends loading as failed, and the list keeps what it had.
                refreshLayout.finishLoadMore(false);
            }
        });
    }
}

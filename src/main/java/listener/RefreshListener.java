/*
 * On pull-to-refresh, replaces the list of FoodFragment with a fresh page from RecipeFetcher and
 * then closes the refresh header.
 */
package listener;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.api.RecipeFetcher;
import app.network.ResultCallback;
import lorritia.bean.CaipuBean;
import lorritia.ui.food.FoodFragment;

/**
 * Pull to refresh on the recipe tab: a new page of recipes replaces the list.
 */
public final class RefreshListener implements OnRefreshListener {
    public final FoodFragment fragment;

    public RefreshListener(FoodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
        RecipeFetcher.RecipeFetcherHolder.instance.loadRecipes(new ResultCallback() {
            @Override
            public void onSuccess(Object caipuBean) {
                // setItems swaps in the new page instead of appending to it, unlike
                // LoadMoreListener.
                fragment.adapter.setItems(((CaipuBean) caipuBean).getResult().getList());
                refreshLayout.finishRefresh();
            }

            @Override
            public void onError() {
                // Passing false ends the refresh as failed, and the previous list stays shown.
                refreshLayout.finishRefresh(false);
            }
        });
    }
}

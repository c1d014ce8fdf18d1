/*
 * Receives getExtraFinds results for load-more and also handles pull-to-refresh on the find list.
 * On success it closes the spinner, moves to the next page, and appends the rows 400 ms later
 * through FindDeferredCallback. On error it only closes the spinner.
 */
package app.find.callbacks;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.network.ResultCallback;
import lorritia.bean.FindsBean;
import lorritia.ui.find_fragment.FindFragment;

/**
 * 信息流加载回调 — getExtraFinds()结果
 * 成功时结束加载、翻页，并延迟追加内容行。
 * 失败时结束加载；下拉时刷新列表。
 */
public final class FindLoadCallback implements OnRefreshListener, ResultCallback {
    public final FindFragment fragment;

    public FindLoadCallback(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        FindsBean bean = (FindsBean) data;
        fragment.refreshLayout.finishLoadMore();
        // The fragment's loading flag is left untouched here, so every later load-more keeps using
        // getExtraFinds.
        FindFragment.nextPage(fragment);
        // 延迟 400ms 后追加内容行
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new FindDeferredCallback(this, bean), 400);
    }

    @Override
    public void onError() {
        fragment.refreshLayout.finishLoadMore();
    }

    /**
     * A pull reloads the whole list instead of appending.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        FindFragment.refresh(fragment);
    }
}

/*
 * Receives getFinds results for load-more. It closes the spinner, stores the end flag in the
 * fragment's loading field, moves to the next page, and appends the rows after a short delay. That
 * stored flag later switches FindDataLoader over to getExtraFinds.
 */
package app.find.callbacks;

import app.network.ResultCallback;
import lorritia.bean.FindsBean;
import lorritia.ui.find_fragment.FindFragment;

/**
 * 信息流加载回调 — getFinds()结果
 * 成功时结束加载，记录 end 标记并翻页；已到末尾时页码重置为 1，延迟追加内容行。
 * 失败时结束加载。
 */
public final class FindFirstPageCallback implements ResultCallback {
    public final FindFragment fragment;

    public FindFirstPageCallback(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object data) {
        FindsBean bean = (FindsBean) data;
        fragment.refreshLayout.finishLoadMore();
        // end标记：是否已到末尾
        fragment.loading = bean.isEnd();
        FindFragment.nextPage(fragment);
        // Set after nextPage runs, so on the last page the next load asks for page 1.
        if (fragment.loading) {
            fragment.currentPage = 1;
        }
        // Rows are appended 400 ms later on the main thread, after the load-more spinner has
        // already been closed.
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new FindDeferredRows(this, bean), 400);
    }

    @Override
    public final void onError() {
        fragment.refreshLayout.finishLoadMore();
    }
}

/*
 * Receives one page of find results. It closes the load-more spinner, then either replaces the
 * list or appends to it depending on the current page, and finally moves to the next page. An
 * error only closes the spinner.
 */
package app.find.callbacks;

import app.network.ResultCallback;
import lorritia.bean.FindsBean;
import lorritia.ui.find_fragment.FindFragment;

/**
 * 分页加载回调
 * 成功时结束加载，第一页替换内容、其余页追加内容行，然后翻页。
 * 失败时结束加载
 */
public final class FindPageCallback implements ResultCallback {
    public final FindFragment fragment;

    public FindPageCallback(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object data) {
        FindsBean bean = (FindsBean) data;
        fragment.refreshLayout.finishLoadMore();
        // Page 1 replaces the rows, so a search that reset currentPage to 1 does not mix in old
        // rows; nextPage runs afterwards so this check sees the page that was requested.
        if (fragment.currentPage == 1) {
            fragment.adapter.setItems(bean.getRows());
        } else {
            fragment.adapter.addItems(bean.getRows());
        }
        FindFragment.nextPage(fragment);
    }

    @Override
    public final void onError() {
        fragment.refreshLayout.finishLoadMore();
    }
}

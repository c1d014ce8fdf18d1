package app.find.callbacks;

import app.network.ResultCallback;
import lorritia.bean.FindsBean;
import lorritia.ui.find_fragment.FindFragment;

/**
 * 刷新回调
 * 成功时结束刷新、翻页并替换列表内容。
 * 失败时结束刷新
 */
public final class FindRefreshCallback implements ResultCallback {
    public final FindFragment fragment;

    public FindRefreshCallback(FindFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * finishRefresh ends the pull-to-refresh state, while finishLoadMore ends load-more. Here the
     * rows replace the list instead of being appended.
     */
    @Override
    public final void onSuccess(Object data) {
        FindsBean bean = (FindsBean) data;
        fragment.refreshLayout.finishRefresh();
        FindFragment.nextPage(fragment);
        fragment.adapter.setItems(bean.getRows());
    }

    @Override
    public final void onError() {
        fragment.refreshLayout.finishRefresh();
    }
}

/*
 * Serves load-more on the find page. With no search query it sends currentPage and the tag list to
 * one of two FindsApi calls. The fragment's loading flag picks the call: getFinds with
 * FindFirstPageCallback, or getExtraFinds with FindLoadCallback. With a query, paging goes through
 * FindFragment.search instead.
 */
package app.find.callbacks;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import app.api.FindsFetcher.FindsCallback;
import app.api.FindsDataCallback;
import app.network.ApiHelper;
import netlog.NetLogger;
import lorritia.ui.find_fragment.FindFragment;
import service.FindsApi;

import java.util.HashMap;
import java.util.Objects;

/**
 * 信息流数据加载
 * 无搜索词 → 根据 loading 标志分别调用 getFinds()/getExtraFinds()；有搜索词 → search()。
 */
public final class FindDataLoader implements OnLoadMoreListener {
    public final FindFragment fragment;

    public FindDataLoader(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (TextUtils.isEmpty(fragment.searchQuery)) {
            FindFragment f = fragment;
            Objects.requireNonNull(f);
            HashMap<String, Object> params = new HashMap<>();
            // The page is read when the request is built; the callbacks advance it with
            // FindFragment.nextPage only after a response arrives.
            params.put("currentPage", f.currentPage);
            params.put("tagList", NetLogger.getTagList());
            // loading becomes true once a getFinds response reports its end, and
            // FindFirstPageCallback then resets the page to 1. From then on, load-more pages
            // through getExtraFinds starting at page 1, and FindLoadCallback never sets loading
            // back to false.
            if (!f.loading) {
                // loading==false → 调用 getFinds()
                FindFirstPageCallback callback = new FindFirstPageCallback(f);
                ApiHelper.holder.getInstance().retrofit
                        .create(FindsApi.class)
                        .getFinds(params)
                        .enqueue(new FindsCallback(callback));
            } else {
                // loading==true → 调用 getExtraFinds()
                FindLoadCallback callback = new FindLoadCallback(f);
                ApiHelper.holder.getInstance().retrofit
                        .create(FindsApi.class)
                        .getExtraFinds(params)
                        .enqueue(new FindsDataCallback(callback));
            }
        } else {
            // 有搜索词 → 搜索模式
            FindFragment f = fragment;
            // The query here is the lowercased text stored by SearchQueryListener.
            FindFragment.search(f, f.searchQuery);
        }
    }
}

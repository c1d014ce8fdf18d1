/*
 * Runs a search each time the query text changes and ignores submit. Empty text clears the stored
 * query and refreshes the list.
 */
package app.find.callbacks;

import android.text.TextUtils;
import android.widget.SearchView;

import lorritia.ui.find_fragment.FindFragment;

/**
 * 搜索框文本变化监听 — OnQueryTextListener实现
 * 仅在输入变化时执行搜索，提交不做处理
 */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final FindFragment fragment;

    public SearchQueryListener(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // 回车提交不触发搜索，仅输入变化时生效
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        if (!TextUtils.isEmpty(query)) {
            fragment.currentPage = 1;
            // currentPage is reset before searching so results start from the first page, and the
            // lowercased query is kept for FindDataLoader's later pages.
            fragment.searchQuery = query.toLowerCase();
            FindFragment.search(fragment, fragment.searchQuery);
        } else {
            // 空字符串 → 刷新列表
            fragment.searchQuery = "";
            // An empty searchQuery also sends FindDataLoader back to the feed requests.
            FindFragment.refresh(fragment);
        }
        return false;
    }
}

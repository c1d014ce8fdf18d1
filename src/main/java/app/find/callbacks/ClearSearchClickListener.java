/*
 * Closes the search bar by showing the icon and title again, and returns the list to the
 * unfiltered feed.
 */
package app.find.callbacks;

import android.text.TextUtils;
import android.view.View;

import lorritia.ui.find_fragment.FindFragment;

/**
 * ✕ 搜索点击监听 — OnClickListener实现
 * 关闭搜索框，恢复标题，清空搜索词
 */
public final class ClearSearchClickListener implements View.OnClickListener {
    public final FindFragment fragment;

    public ClearSearchClickListener(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchIcon.setVisibility(View.VISIBLE);
        fragment.titleText.setVisibility(View.VISIBLE);
        fragment.searchContainer.setVisibility(View.GONE);

        // Refreshes only when a query was set, so closing an empty search box sends no request.
        if (!TextUtils.isEmpty(fragment.searchQuery)) {
            fragment.searchQuery = "";
            FindFragment.refresh(fragment);
        }
        fragment.searchView.setQuery("", false);
    }
}

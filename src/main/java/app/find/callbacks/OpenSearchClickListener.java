/*
 * Opens the search bar by hiding the title and icon, showing the search container, focusing the
 * search field and raising the keyboard.
 */
package app.find.callbacks;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import lorritia.ui.find_fragment.FindFragment;

/**
 * 搜索点击监听 — OnClickListener实现
 * 隐藏标题，显示搜索输入框，请求焦点并弹出键盘
 */
public final class OpenSearchClickListener implements View.OnClickListener {
    public final FindFragment fragment;

    public OpenSearchClickListener(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchIcon.setVisibility(View.GONE);
        fragment.titleText.setVisibility(View.GONE);
        fragment.searchContainer.setVisibility(View.VISIBLE);
        // The view is made focusable before requestFocus, which does nothing on a view that can't
        // take focus.
        fragment.searchView.setFocusable(true);
        fragment.searchView.setFocusableInTouchMode(true);
        fragment.searchView.requestFocus();
        InputMethodManager imm = (InputMethodManager)
                fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput hides the keyboard instead when it is already showing.
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }
}

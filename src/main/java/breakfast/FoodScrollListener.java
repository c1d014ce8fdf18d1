package breakfast;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lorritia.ui.common_adapter.TypeCommonAdapter;
import lorritia.view.pinnedheader.PinnedHeaderExpandBaseAdapter;
import model.PositionInfo;

/**
 * While the user scrolls the food list, highlights the group of its first visible row in the
 * side list (2131231159). Scrolls started by a tap on the side list leave the tapped name.
 */
public final class FoodScrollListener extends RecyclerView.OnScrollListener {
    public final Activity activity;
    private boolean dragged;

    public FoodScrollListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            dragged = true;
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            dragged = false;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!dragged) {
            return;
        }
        int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        PositionInfo info = ((PinnedHeaderExpandBaseAdapter<?, ?>) recyclerView.getAdapter()).positions.get(first);
        RecyclerView types = activity.findViewById(2131231159);
        if (info != null && types.getAdapter() instanceof TypeCommonAdapter) {
            ((TypeCommonAdapter) types.getAdapter()).selectItem(info.groupPosition);
        }
    }
}

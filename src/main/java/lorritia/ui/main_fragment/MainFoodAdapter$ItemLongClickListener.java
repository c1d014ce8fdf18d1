package lorritia.ui.main_fragment;

import android.view.View;

/**
 * A long press opens the swipe menu instead of needing a drag.
 */
public final class MainFoodAdapter$ItemLongClickListener implements View.OnLongClickListener {
    public final MainFoodAdapter.MainFoodViewHolder holder;

    @Override
    public final boolean onLongClick(View view) {
        // An already open menu is left alone, so it is not animated a second time.
        if (holder.swipeLayout.getIsExpand()) {
            return false;
        }
        holder.swipeLayout.smoothExpand();
        // Returning false leaves the long press unconsumed, so other handlers still receive it.
        return false;
    }

    public MainFoodAdapter$ItemLongClickListener(MainFoodAdapter.MainFoodViewHolder viewHolder) {
        holder = viewHolder;
    }
}

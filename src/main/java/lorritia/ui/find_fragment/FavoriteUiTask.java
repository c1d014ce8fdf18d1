/*
 * Runs on the UI thread after a save: it sets the image id that bind also shows for saved items,
 * then reports the collect through the adapter's callback when one is set.
 */
package lorritia.ui.find_fragment;

import callback.FindCallback;

import lorritia.bean.FindsBean;

public final class FavoriteUiTask implements Runnable {

    public final FavoriteToggleTask toggleTask;

    @Override
    public final void run() {
        this.toggleTask.clickListener.holder.favoriteIcon.setImageResource(2131165352);
        FindCallback listener = this.toggleTask.clickListener.adapter.listener;
        if (listener != null) {
            FindsBean.FindBean item = this.toggleTask.clickListener.item;
            ((FindVideoActivity) listener).reportCollect(item, true);
        }
    }

    public FavoriteUiTask(FavoriteToggleTask toggleTask) {
        this.toggleTask = toggleTask;
    }
}

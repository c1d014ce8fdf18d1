/*
 * Runs on the UI thread after a delete: it sets the image id that bind shows for unsaved items,
 * then calls reportCollect with false through the adapter's callback when one is set.
 */
package lorritia.ui.find_fragment;

import callback.FindCallback;

import lorritia.bean.FindsBean;

public final class UnfavoriteUiTask implements Runnable {

    public final FavoriteToggleTask toggleTask;

    @Override
    public final void run() {
        this.toggleTask.clickListener.holder.favoriteIcon.setImageResource(2131165355);
        FindCallback listener = this.toggleTask.clickListener.adapter.listener;
        if (listener != null) {
            FindsBean.FindBean item = this.toggleTask.clickListener.item;
            ((FindVideoActivity) listener).reportCollect(item, false);
        }
    }

    public UnfavoriteUiTask(FavoriteToggleTask toggleTask) {
        this.toggleTask = toggleTask;
    }
}

/*
 * Handles a tap on a row's favorite icon by handing a FavoriteToggleTask to the shared background
 * executor. It keeps the row's adapter, item and holder for that task and its UI follow-ups.
 */
package lorritia.ui.find_fragment;

import android.view.View;

import lorritia.bean.FindsBean;

import executor.AppExecutors;

public final class FavoriteClickListener implements View.OnClickListener {

    public final FindVideoAdapter adapter;
    public final FindsBean.FindBean item;
    public final FindVideoAdapter.CustomerHolder holder;

    @Override
    public final void onClick(View view) {
        AppExecutors.Holder.INSTANCE.execute(new FavoriteToggleTask(this));
    }

    public FavoriteClickListener(FindVideoAdapter adapter, FindsBean.FindBean item, FindVideoAdapter.CustomerHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }
}

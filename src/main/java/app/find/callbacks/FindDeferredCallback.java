package app.find.callbacks;

import lorritia.bean.FindsBean;

/**
 * Appends a getExtraFinds response's rows to the fragment's adapter; FindLoadCallback posts it on
 * the main looper 400 ms after a success.
 */
public final class FindDeferredCallback implements Runnable {
    public final FindLoadCallback owner;
    public final FindsBean bean;

    public FindDeferredCallback(FindLoadCallback owner, FindsBean bean) { this.owner = owner; this.bean = bean; }

    @Override public final void run() {
        owner.fragment.adapter.addItems(bean.getRows());
    }
}

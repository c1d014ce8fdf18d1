/*
 * Appends the rows of a getFinds response to the find adapter; FindFirstPageCallback posts it on
 * the main looper 400 ms after a success.
 */
package app.find.callbacks;

import lorritia.bean.FindsBean;

public final class FindDeferredRows implements Runnable {
    public final FindFirstPageCallback owner;
    public final FindsBean bean;

    public FindDeferredRows(FindFirstPageCallback owner, FindsBean bean) { this.owner = owner; this.bean = bean; }

    @Override public final void run() {
        owner.fragment.adapter.addItems(bean.getRows());
    }
}

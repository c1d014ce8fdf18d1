/*
 * Runs off the main thread and flips an item's saved state in the local database. An existing row
 * is deleted, otherwise one is inserted, and then the matching UI task is posted to the adapter's
 * activity.
 */
package lorritia.ui.find_fragment;

import app.tag.db.Tag;

import lorritia.persist.LocalDatabase;

public final class FavoriteToggleTask implements Runnable {

    public final FavoriteClickListener clickListener;

    @Override
    public final void run() {
        Tag tag = LocalDatabase.getInstance().getFindDao().findById(this.clickListener.item.getId());
        if (tag != null) {
            LocalDatabase.getInstance().getFindDao().delete(tag);
            clickListener.adapter.activity.runOnUiThread(new UnfavoriteUiTask(this));
        } else {
            // Only id, title and video URL are stored, and the id is what findById and the
            // adapter's bind look up later.
            Tag tag1 = new Tag();
            tag1.id = clickListener.item.getId();
            tag1.title = clickListener.item.getTitle();
            tag1.videourl = clickListener.item.getVideourl();
            LocalDatabase.getInstance().getFindDao().insert(tag1);
            clickListener.adapter.activity.runOnUiThread(new FavoriteUiTask(this));
        }
    }

    public FavoriteToggleTask(FavoriteClickListener clickListener) {
        this.clickListener = clickListener;
    }
}

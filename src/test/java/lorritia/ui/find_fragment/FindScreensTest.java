/*
 * Robolectric tests for the find tab's two-column video feed, its search, the saved-videos list
 * and the full-screen video screen, run against a recording fake backend. Each test opens the tab
 * through the main activity's tab bar and waits for the first page. It then drives the UI through
 * public fields of the fragment and activities. Outcomes are checked against the backend's request
 * and report logs and the local database, which every test starts empty. Video tests advance the
 * main looper's clock themselves so the real player can make progress.
 */
package lorritia.ui.find_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.welsalor.myhealthhelper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.tag.db.Tag;
import lorritia.Await;
import lorritia.MainActivity;
import lorritia.Servers;
import lorritia.bean.FindsBean;
import lorritia.persist.LocalDatabase;
import lorritia.ui.find_collect.FindCollectActivity;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FindScreensTest {

    @Before
    public void emptyDatabase() {
        // Called only for its effect; the returned server is not used here.
        Servers.backend();
        LocalDatabase.getInstance().clearAllTables();
    }

    /**
     * Copies the backend's request log and keeps the entries whose path equals the given one, in
     * recorded order. Working on a copy leaves the server's own log untouched.
     */
    private static List<BackendServer.Recorded> calls(String path) {
        List<BackendServer.Recorded> calls = new ArrayList<>(Servers.backend().requests());
        calls.removeIf(call -> !call.path.equals(path));
        return calls;
    }

    /**
     * A RecyclerView creates no children until it is measured and laid out, so this forces a 1000
     * by 4000 pass first. getChildAt counts laid-out children, so the index matches the adapter
     * position only while the list is unscrolled.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list.getChildAt(position);
    }

    /**
     * Clicks the third tab-bar entry and takes the fragment at index 1 of the fragment manager. It
     * returns once the first page has arrived asynchronously, so callers can read the adapter at
     * once.
     */
    private static FindFragment openFindTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab_bar)).getChildAt(2).performClick();
        FindFragment tab = (FindFragment) main.getSupportFragmentManager().getFragments().get(1);
        Await.until(() -> tab.adapter.getItemCount() > 0);
        return tab;
    }

    /**
     * Captures the adapter's titles in order, so two snapshots can be compared after a refresh or
     * a search.
     */
    private static List<String> titles(FindFragment tab) {
        List<String> titles = new ArrayList<>();
        for (FindsBean.FindBean bean : tab.adapter.items) {
            titles.add(bean.getTitle());
        }
        return titles;
    }

    @Test
    public void feedPagesInTwoColumnsUntilTheEndAndRefreshes() {
        // Log size before the tab opens, so the page count below ignores requests from earlier
        // tests.
        int earlier = calls("/find/finds").size();
        FindFragment tab = openFindTab();
        // The feed uses a staggered grid with two spans, and the first load fills exactly one
        // backend page.
        assertEquals(2, ((StaggeredGridLayoutManager) tab.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(BackendServer.PAGE_SIZE, tab.adapter.getItemCount());
        List<String> firstPage = titles(tab);

        // Pulled up page by page until the feed says it has ended.
        while (!tab.loading) {
            // Each pass waits for the refresh layout to be idle, because a load-more triggered
            // mid-animation is not taken. It then waits for the count to grow, so a pass that adds
            // nothing blocks instead of looping.
            int before = tab.adapter.getItemCount();
            Await.until(() -> tab.refreshLayout.getState() == RefreshState.None);
            tab.refreshLayout.autoLoadMore();
            Await.until(() -> tab.adapter.getItemCount() > before);
        }
        // Only the page requests made since the tab opened; at least two means load-more really
        // fetched.
        List<BackendServer.Recorded> pages = calls("/find/finds").subList(earlier, calls("/find/finds").size());
        assertTrue(pages.size() >= 2);
        // The items returned by all those pages sum to the adapter's count, so no page was dropped
        // or appended twice.
        assertEquals(pages.stream().mapToInt(page -> page.returned).sum(), tab.adapter.getItemCount());

        Await.until(() -> tab.refreshLayout.getState() == RefreshState.None);
        int refreshes = calls("/find/refresh").size();
        tab.refreshLayout.autoRefresh();
        // A refresh replaces the list with one fresh page instead of appending to the pages loaded
        // above.
        Await.until(() -> tab.adapter.getItemCount() == BackendServer.PAGE_SIZE);
        // The refreshed page repeats the first page's titles in the same order, and exactly one
        // refresh request was sent.
        assertEquals(firstPage, titles(tab));
        assertEquals(refreshes + 1, calls("/find/refresh").size());
    }

    @Test
    public void searchShowsMatchesAndClearingBringsTheFeedBack() {
        FindFragment tab = openFindTab();
        List<String> feed = titles(tab);
        // The search field stays hidden until the search icon is tapped.
        tab.searchIcon.performClick();
        assertEquals(View.VISIBLE, tab.searchContainer.getVisibility());

        // Passing false sets the text without submitting, so matches must come from the
        // query-change path.
        tab.searchView.setQuery("瑜伽", false);
        // Waits until the list differs from the feed, then requires that every shown title
        // contains the query.
        Await.until(() -> !titles(tab).equals(feed));
        assertTrue(tab.adapter.getItemCount() > 0);
        for (String title : titles(tab)) {
            assertTrue(title, title.contains("瑜伽"));
        }

        // Closing hides the search container and puts back the same feed titles, in the same
        // order.
        tab.getView().findViewById(R.id.search_close).performClick();
        assertEquals(View.GONE, tab.searchContainer.getVisibility());
        Await.until(() -> titles(tab).equals(feed));
    }

    @Test
    public void favouriteVideosListTableFindAndOpenTheVideo() {
        // The saved-videos table is filled directly, with no backend call. The list screen then
        // shows exactly this one row.
        Tag tag = new Tag();
        tag.id = 3;
        tag.title = "保存的视频";
        tag.videourl = "http://127.0.0.1/videos/3.mp4";
        LocalDatabase.getInstance().getFindDao().insert(tag);
        FindCollectActivity favourites = Robolectric.buildActivity(FindCollectActivity.class).setup().get();
        Await.until(() -> favourites.adapter.getItemCount() == 1);

        row(favourites.recyclerView, 0).findViewById(R.id.layout).performClick();
        Intent intent = shadowOf(favourites).getNextStartedActivity();
        assertEquals(FindVideoActivity.class.getName(), intent.getComponent().getClassName());
        // The next screen receives a serializable bean built from the stored row, carrying its id
        // and title over.
        FindsBean.FindBean bean = (FindsBean.FindBean) intent.getSerializableExtra("bean");
        assertEquals(3, bean.getId());
        assertEquals("保存的视频", bean.getTitle());
    }

    /**
     * True once the backend has logged a report of the given type for the given item id.
     */
    private static boolean reported(String type, int id) {
        return Servers.backend().reports().stream().anyMatch(r -> r.type.equals(type) && r.findid == id);
    }

    /** Lets played time pass: the main looper's clock runs ahead in steps while the player works. */
    private static void play(java.util.function.BooleanSupplier done) {
        // Gives up after 30 seconds of wall-clock time. Each step moves the main looper's clock
        // 100 ms ahead, then sleeps 20 ms so the player's own threads can work. The final assert
        // fails the test if the condition never held.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Sets the seek bar, then calls the stop-tracking callback directly, since setProgress alone
     * does not fire it. The bar counts in thousandths of the duration. With 60000 ms and progress
     * 550, the target is 60000 * 550 / 1000 = 33000 ms, accepted within one second.
     */
    private static void seek(FindVideoActivity video, int progress) {
        video.holder.seekBar.setProgress(progress);
        video.seekListener.onStopTrackingTouch(video.holder.seekBar);
        long target = video.player.player.getDuration() * progress / 1000;
        Await.until(() -> Math.abs(video.player.player.getCurrentPosition() - target) < 1000);
    }

    /**
     * Taps the item's layout in the feed row and checks that the started intent targets the video
     * screen. It then builds that screen from the same intent, so the bean extra travels as it
     * would at run time.
     */
    private static ActivityController<FindVideoActivity> openVideo(FindFragment tab, int position) {
        row(tab.recyclerView, position).findViewById(R.id.layout).performClick();
        Intent intent = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(FindVideoActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FindVideoActivity.class, intent).setup();
    }

    @Test
    public void videoScreenPlaysTheVideoReportsWatchingAndSwipes() {
        FindFragment tab = openFindTab();
        FindsBean.FindBean first = tab.adapter.items.get(0);
        ActivityController<FindVideoActivity> screen = openVideo(tab, 0);
        FindVideoActivity video = screen.get();

        // Its tags, then the videos related to them.
        Await.until(() -> video.adapter.getItemCount() > 1);
        // The id sent in the last tag request must be the opened item's id. Going through Number
        // accepts whatever numeric type the body parser produced.
        assertEquals(((Number) calls("/find/findTag").get(calls("/find/findTag").size() - 1).body.get("id")).intValue(), first.getId());
        // The follow-up list request carries the tag list fetched just before.
        assertTrue(calls("/find/findList").get(calls("/find/findList").size() - 1).body.containsKey("tagList"));

        // Robolectric gives a TextureView no surface of its own: the listener the screen set gets one.
        SurfaceTexture texture = new SurfaceTexture(0);
        // 1080 by 1920 stands in for a portrait screen size; the handler is expected to attach the
        // player to this texture.
        video.surfaceListener.onSurfaceTextureAvailable(texture, 1080, 1920);
        // Playback counts as started only when the thumbnail has been hidden and the player
        // reports playing; the duration is known by then.
        play(() -> video.holder.thumbnail.getVisibility() == View.GONE && video.player.player.isPlaying());
        assertTrue(video.player.player.getDuration() > 0);

        // The seek bar seeks; the progress loop sends the 50 % and 80 % reports once each.
        seek(video, 550);
        // Each report must arrive after its seek, with time still advancing through play.
        play(() -> reported("stepone", first.getId()));
        seek(video, 850);
        play(() -> reported("steptwo", first.getId()));

        // A tap pauses, a second one plays on.
        video.holder.itemView.performClick();
        Await.until(() -> !video.player.player.isPlaying());
        assertEquals(View.VISIBLE, video.holder.playButton.getVisibility());
        video.holder.itemView.performClick();
        Await.until(() -> video.player.player.isPlaying());

        // Swiping up plays the next video.
        FindVideoAdapter.CustomerHolder firstHolder = video.holder;
        video.recyclerView.smoothScrollToPosition(1);
        Await.until(() -> video.holder != firstHolder);
        assertEquals(1, video.holder.getLayoutPosition());
        // The first page's surface goes with its texture.
        android.view.Surface firstSurface = video.surface;
        // Returning true tells the TextureView to release the texture. The screen must also have
        // released the Surface it built on it, which isValid then shows.
        assertTrue(video.surfaceListener.onSurfaceTextureDestroyed(texture));
        assertFalse(firstSurface.isValid());

        // Leaving the screen ends its progress loop.
        video.onBackPressed();
        // Runs the rest of the lifecycle after back, so the handler is checked only after destroy.
        screen.pause().stop().destroy();
        assertFalse(video.handler.hasMessages(FindVideoActivity.MSG_UPDATE_PROGRESS));
    }

    @Test
    public void favouriteOnTheVideoScreenIsStoredRemovedAndReported() {
        FindFragment tab = openFindTab();
        FindsBean.FindBean first = tab.adapter.items.get(0);
        FindVideoActivity video = openVideo(tab, 0).get();
        // The holder is set only once the adapter binds the first page, which happens after setup
        // returns.
        Await.until(() -> video.holder != null);
        ImageView heart = video.holder.favoriteIcon;

        heart.performClick();
        // Both effects must happen: the local row is stored, and a collect report with weight 5 is
        // sent. Removing the favourite sends weight -5, checked below.
        Await.until(() -> LocalDatabase.getInstance().getFindDao().findById(first.getId()) != null
                && reportedCollect(first.getId(), 5));
        // The shadow records which resource the heart's drawable was created from, which shows the
        // on or off state.
        assertEquals(R.drawable.favorite_on, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // The stored row keeps the video URL, which the saved-videos screen needs to replay it.
        assertEquals(first.getVideourl(), LocalDatabase.getInstance().getFindDao().findById(first.getId()).videourl);

        heart.performClick();
        Await.until(() -> LocalDatabase.getInstance().getFindDao().findById(first.getId()) == null
                && reportedCollect(first.getId(), -5));
        assertEquals(R.drawable.favorite_off, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    /**
     * Like reported, but also requires the weight, so adding and removing can be told apart.
     */
    private static boolean reportedCollect(int id, int weight) {
        return Servers.backend().reports().stream()
                .anyMatch(r -> r.type.equals("collect") && r.findid == id && r.weight == weight);
    }
}

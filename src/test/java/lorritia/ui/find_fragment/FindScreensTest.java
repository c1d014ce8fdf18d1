package lorritia.ui.find_fragment;

import static org.junit.Assert.assertEquals;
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
        Servers.backend();
        LocalDatabase.getInstance().clearAllTables();
    }

    private static List<BackendServer.Recorded> calls(String path) {
        List<BackendServer.Recorded> calls = new ArrayList<>(Servers.backend().requests());
        calls.removeIf(call -> !call.path.equals(path));
        return calls;
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list.getChildAt(position);
    }

    private static FindFragment openFindTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab_bar)).getChildAt(2).performClick();
        FindFragment tab = (FindFragment) main.getSupportFragmentManager().getFragments().get(1);
        Await.until(() -> tab.adapter.getItemCount() > 0);
        return tab;
    }

    private static List<String> titles(FindFragment tab) {
        List<String> titles = new ArrayList<>();
        for (FindsBean.FindBean bean : tab.adapter.items) {
            titles.add(bean.getTitle());
        }
        return titles;
    }

    @Test
    public void feedPagesInTwoColumnsUntilTheEndAndRefreshes() {
        int earlier = calls("/find/finds").size();
        FindFragment tab = openFindTab();
        assertEquals(2, ((StaggeredGridLayoutManager) tab.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(BackendServer.PAGE_SIZE, tab.adapter.getItemCount());
        List<String> firstPage = titles(tab);

        // Pulled up page by page until the feed says it has ended.
        while (!tab.loading) {
            int before = tab.adapter.getItemCount();
            Await.until(() -> tab.refreshLayout.getState() == RefreshState.None);
            tab.refreshLayout.autoLoadMore();
            Await.until(() -> tab.adapter.getItemCount() > before);
        }
        List<BackendServer.Recorded> pages = calls("/find/finds").subList(earlier, calls("/find/finds").size());
        assertTrue(pages.size() >= 2);
        assertEquals(pages.stream().mapToInt(page -> page.returned).sum(), tab.adapter.getItemCount());

        Await.until(() -> tab.refreshLayout.getState() == RefreshState.None);
        int refreshes = calls("/find/refresh").size();
        tab.refreshLayout.autoRefresh();
        Await.until(() -> tab.adapter.getItemCount() == BackendServer.PAGE_SIZE);
        assertEquals(firstPage, titles(tab));
        assertEquals(refreshes + 1, calls("/find/refresh").size());
    }

    @Test
    public void searchShowsMatchesAndClearingBringsTheFeedBack() {
        FindFragment tab = openFindTab();
        List<String> feed = titles(tab);
        tab.searchIcon.performClick();
        assertEquals(View.VISIBLE, tab.searchContainer.getVisibility());

        tab.searchView.setQuery("瑜伽", false);
        Await.until(() -> !titles(tab).equals(feed));
        assertTrue(tab.adapter.getItemCount() > 0);
        for (String title : titles(tab)) {
            assertTrue(title, title.contains("瑜伽"));
        }

        tab.getView().findViewById(R.id.search_close).performClick();
        assertEquals(View.GONE, tab.searchContainer.getVisibility());
        Await.until(() -> titles(tab).equals(feed));
    }

    @Test
    public void favouriteVideosListTableFindAndOpenTheVideo() {
        Tag tag = new Tag();
        tag.id = 3;
        tag.title = "保存的视频";
        tag.videourl = "http://127.0.0.1/videos/3.mp4";
        LocalDatabase.getInstance().getSecondDao().insert(tag);
        FindCollectActivity favourites = Robolectric.buildActivity(FindCollectActivity.class).setup().get();
        Await.until(() -> favourites.adapter.getItemCount() == 1);

        row(favourites.recyclerView, 0).findViewById(R.id.layout).performClick();
        Intent intent = shadowOf(favourites).getNextStartedActivity();
        assertEquals(FindVideoActivity.class.getName(), intent.getComponent().getClassName());
        FindsBean.FindBean bean = (FindsBean.FindBean) intent.getSerializableExtra("bean");
        assertEquals(3, bean.getId());
        assertEquals("保存的视频", bean.getTitle());
    }
}

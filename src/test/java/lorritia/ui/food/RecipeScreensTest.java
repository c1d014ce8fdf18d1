/*
 * Robolectric tests for the recipe tab, recipe detail, search and saved recipes, run against a
 * recording fake recipe server with an empty local database. Screens are opened the way a user
 * would reach them: the tab through the main activity, and each detail screen from the intent its
 * list started. Checks compare what the adapters and views show with what the server's log says it
 * returned, and with rows in the item table. Paging waits for the refresh layout to be idle before
 * each pull, since the library ignores a pull during an animation.
 */
package lorritia.ui.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.welsalor.myhealthhelper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import lorritia.Await;
import lorritia.MainActivity;
import lorritia.Servers;
import lorritia.bean.ItemBean;
import lorritia.persist.LocalDatabase;
import lorritia.ui.caipu.CaipuLikeActivity;
import lorritia.ui.caipu.CaipuSearchActivity;
import server.RecipeServer;

@RunWith(RobolectricTestRunner.class)
public class RecipeScreensTest {

    @Before
    public void emptyFavourites() {
        // Called only for its effect; the returned server is not used here.
        Servers.recipes();
        LocalDatabase.getInstance().clearAllTables();
    }

    /**
     * The height spec 0 is UNSPECIFIED, so the list measures to its content before the 4000-pixel
     * layout. The child index matches the adapter position only while the list is unscrolled.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1000, 4000);
        return list.getChildAt(position);
    }

    private static List<RecipeServer.Recorded> calls(String path) {
        List<RecipeServer.Recorded> calls = new java.util.ArrayList<>(Servers.recipes().requests());
        calls.removeIf(call -> !call.path.equals(path));
        return calls;
    }

    /**
     * Throws if no request with that path was recorded, which fails the calling test.
     */
    private static RecipeServer.Recorded lastCall(String path) {
        List<RecipeServer.Recorded> calls = calls(path);
        return calls.get(calls.size() - 1);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Same pattern as the find tab, but with the second tab-bar entry; the recipe fragment also
     * sits at index 1 of the fragment manager.
     */
    private static FoodFragment openRecipeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
        FoodFragment tab = (FoodFragment) main.getSupportFragmentManager().getFragments().get(1);
        Await.until(() -> tab.adapter.getItemCount() > 0);
        return tab;
    }

    /**
     * Reads the intent the given activity just started and builds the detail screen from it, so
     * the recipe travels through the intent as at run time.
     */
    private static FoodDetailActivity openDetail(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(FoodDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FoodDetailActivity.class, intent).setup().get();
    }

    @Test
    public void recipeTabLoadsAPageOfRecipes() {
        FoodFragment tab = openRecipeTab();
        RecipeServer.Recorded request = lastCall("/recipe/byclass");
        // The tab asks for class 2, sent as a query string, so it compares as text.
        assertEquals("2", request.query.get("classid"));
        // The adapter shows exactly as many recipes as the server said it returned.
        assertEquals(request.returned, tab.adapter.getItemCount());
        View first = row(tab.list, 0);
        assertEquals(tab.adapter.items.get(0).getName(), text(first, R.id.cover_title));
        assertTrue(text(first, R.id.content).length() > 0);
        assertNotNull(((ImageView) first.findViewById(R.id.icon)).getDrawable());
    }

    @Test
    public void refreshReplacesTheListAndLoadMoreAppendsAPage() {
        FoodFragment tab = openRecipeTab();
        RefreshLayout refresh = tab.refreshLayout;
        int before = calls("/recipe/byclass").size();
        Await.until(() -> refresh.getState() == RefreshState.None);
        refresh.autoRefresh();
        // A refresh is done when one more class request is logged and the header is no longer
        // opening. Only then is the new list count stable.
        Await.until(() -> calls("/recipe/byclass").size() == before + 1 && !refresh.getState().isOpening);
        int page = lastCall("/recipe/byclass").returned;
        // Refresh replaces: the count equals the new page alone.
        Await.until(() -> tab.adapter.getItemCount() == page);

        Await.until(() -> refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        // The second request after the baseline is the load-more; its page is appended to the
        // refreshed one.
        Await.until(() -> calls("/recipe/byclass").size() == before + 2);
        int next = lastCall("/recipe/byclass").returned;
        Await.until(() -> tab.adapter.getItemCount() == page + next);
    }

    @Test
    public void detailShowsTheRecipeAndTogglesTheFavourite() {
        FoodFragment tab = openRecipeTab();
        ItemBean recipe = tab.adapter.items.get(0);
        row(tab.list, 0).performClick();
        FoodDetailActivity detail = openDetail(tab.getActivity());
        assertEquals(recipe.getName(), text(detail.getWindow().getDecorView(), R.id.cover_title));
        // Both the ingredient and the step lists are sized by the recipe carried in the intent.
        assertEquals(recipe.getMaterial().size(), detail.materialList.getAdapter().getItemCount());
        Await.until(() -> true); // the window lays out every ingredient and step, to scroll to
        assertEquals(recipe.getMaterial().size(), detail.materialList.getChildCount());
        assertEquals(recipe.getProcess().size(), detail.processList.getChildCount());
        View material = row(detail.materialList, 0);
        assertEquals(recipe.getMaterial().get(0).getMname(), text(material, R.id.title));
        assertEquals(recipe.getMaterial().get(0).getAmount(), text(material, R.id.material_amount));
        // Steps are numbered from 1, so the second row, index 1, starts with its number 2.
        assertTrue(text(row(detail.processList, 1), R.id.step_text).startsWith("2. "));

        FloatingActionButton fab = detail.fab;
        // The tables were cleared before the test, so the button starts in the off state. Tapping
        // stores the recipe under its id, and tapping again deletes it.
        Await.until(() -> shadowOf(fab.getDrawable()).getCreatedFromResId() == R.drawable.favorite_off);
        fab.performClick();
        Await.until(() -> shadowOf(fab.getDrawable()).getCreatedFromResId() == R.drawable.favorite_on);
        assertEquals(recipe.getName(), LocalDatabase.getInstance().getItemDao().findById(recipe.id).getName());
        fab.performClick();
        Await.until(() -> shadowOf(fab.getDrawable()).getCreatedFromResId() == R.drawable.favorite_off);
        assertNull(LocalDatabase.getInstance().getItemDao().findById(recipe.id));
    }

    @Test
    public void searchShowsMatchesOrAnEmptyListAndOpensTheDetail() {
        CaipuSearchActivity search = Robolectric.buildActivity(CaipuSearchActivity.class).setup().get();
        // true submits the query, which is what sends the search request.
        search.searchView.setQuery("鸡蛋", true);
        Await.until(() -> search.foodAdapter.getItemCount() > 0);
        assertEquals("鸡蛋", lastCall("/recipe/search").query.get("keyword"));
        for (ItemBean recipe : search.foodAdapter.items) {
            // A result matches if its name or content holds the keyword's second character alone,
            // or if an ingredient name holds the whole keyword. The failure message reads the
            // first ingredient, so every result must have at least one.
            assertTrue(recipe.getName() + recipe.getContent() + recipe.getMaterial().get(0).getMname(),
                    (recipe.getName() + recipe.getContent()).contains("蛋")
                            || recipe.getMaterial().stream().anyMatch(m -> m.getMname().contains("鸡蛋")));
        }
        row(search.recyclerView, 0).performClick();
        assertEquals(search.foodAdapter.items.get(0).getName(),
                text(openDetail(search).getWindow().getDecorView(), R.id.cover_title));

        // A keyword without matches must empty the list, not leave the earlier results showing.
        search.searchView.setQuery("不存在的菜", true);
        Await.until(() -> search.foodAdapter.getItemCount() == 0);
    }

    @Test
    public void favouritesListTheStoredRecipes() {
        FoodFragment tab = openRecipeTab();
        // A random page may hold a single recipe: pull up for another.
        while (tab.adapter.getItemCount() < 2) {
            int before = tab.adapter.getItemCount();
            Await.until(() -> tab.refreshLayout.getState() == RefreshState.None);
            tab.refreshLayout.autoLoadMore();
            Await.until(() -> tab.adapter.getItemCount() > before);
        }
        List<ItemBean> recipes = tab.adapter.items;
        // Two recipes are stored directly, without the detail screen, so the saved list must show
        // exactly two.
        LocalDatabase.getInstance().getItemDao().insert(recipes.get(0));
        LocalDatabase.getInstance().getItemDao().insert(recipes.get(1));

        CaipuLikeActivity likes = Robolectric.buildActivity(CaipuLikeActivity.class).setup().get();
        Await.until(() -> likes.foodAdapter.getItemCount() == 2);
        // The table lists by id, not by the order of the inserts.
        ItemBean stored = recipes.get(0).getName().equals(likes.foodAdapter.items.get(1).getName())
                ? recipes.get(0) : recipes.get(1);
        row(likes.recyclerView, 1).performClick();
        FoodDetailActivity detail = openDetail(likes);
        assertEquals(stored.getName(), text(detail.getWindow().getDecorView(), R.id.cover_title));
        assertEquals(stored.getMaterial().size(), detail.materialList.getAdapter().getItemCount());
    }
}

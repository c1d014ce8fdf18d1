/*
 * Robolectric tests open the meal, snack, drink, seasoning and sport pickers directly and check
 * their lists against the food stub from Servers.foods(). openLoaded waits for a new request to a
 * list's path, then compares the side list with the server's groups and the main list with groups
 * plus foods, because each group is a header row followed by its food rows. tapGroup taps an entry
 * in the side list and waits until the main list settles with that group's header first. The tests
 * add and remove portions, check the kcal total, reopen a picker to see that picks are kept, and
 * switch the server down to check the empty state and refreshing.
 */
package lorritia.ui.breakfast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.welsalor.myhealthhelper.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import lorritia.Await;
import lorritia.Servers;
import lorritia.ui.dinner.DinnerActivity;
import lorritia.ui.drink.DrinkActivity;
import lorritia.ui.lunch.LunchActivity;
import lorritia.ui.sports.SportsActivity;
import lorritia.ui.sweet.SweetActivity;
import lorritia.ui.tiaoweiliao.TwlActivity;
import server.FoodServer;

/**
 * The pickers, started by intent as nothing in the app opens them, against stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class FoodPickersTest {

    /**
     * Runs after every test, so a down server set by the failed-load test cannot leak into later
     * tests even when that test fails before its own reset.
     */
    @After
    public void serverUp() {
        Servers.foods().setDown(false);
    }

    /**
     * Servers.foods() is called before the screen is built, so the screen's first load reaches the
     * stub.
     */
    private static <A extends Activity> A open(Class<A> screen) {
        Servers.foods();
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static RecyclerView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Counts recorded requests whose path matches exactly; callers compare against a count taken
     * beforehand, so a request made earlier does not satisfy their wait.
     */
    private static int requests(String path) {
        return (int) Servers.foods().requests().stream().filter(r -> r.path.equals(path)).count();
    }

    /** Opens the screen and waits for its list; checks rows, side list and first rows against the server. */
    private static <A extends Activity> A openLoaded(Class<A> screen, String list) {
        // The wait also needs adapter items and laid-out children, because the rows are read
        // straight after it.
        int before = requests("/food/" + list);
        A activity = open(screen);
        RecyclerView foods = list(activity, R.id.picker_food_list);
        Await.until(() -> requests("/food/" + list) > before && foods.getAdapter().getItemCount() > 0
                && foods.getChildCount() > 0);
        JsonArray groups = Servers.foods().list(list);
        FoodServer.Recorded answer = Servers.foods().lastRequest();
        // The item count must equal the groups plus foods the stub reports for its last answer:
        // one header per group plus one row per food.
        assertEquals(answer.groups + answer.foods, foods.getAdapter().getItemCount());
        assertEquals(groups.size(), list(activity, R.id.picker_type_list).getAdapter().getItemCount());
        JsonObject first = groups.get(0).getAsJsonObject();
        // Row 0 is the first group's header, itself a TextView, and row 1 is that group's first
        // food.
        assertEquals(first.get("name").getAsString(), ((TextView) foods.getChildAt(0)).getText().toString());
        assertEquals(first.getAsJsonArray("foods").get(0).getAsJsonObject().get("name").getAsString(),
                text(foods.getChildAt(1), R.id.food_name));
        return activity;
    }

    /** Taps the group's name in the side list; the list scrolls until the group's header leads. */
    private static void tapGroup(Activity screen, int group, JsonArray groups) {
        RecyclerView types = list(screen, R.id.picker_type_list);
        types.getChildAt(group).performClick();
        // The header index counts one header per earlier group plus all of their foods; e.g.
        // tapping group 1 when group 0 has 5 foods gives 1 + 5 = 6.
        int header = group;
        for (int g = 0; g < group; g++) {
            header += groups.get(g).getAsJsonObject().getAsJsonArray("foods").size();
        }
        RecyclerView foods = list(screen, R.id.picker_food_list);
        int expected = header;
        // Both the first visible position and an idle scroll state are required, so the check does
        // not run during a smooth scroll.
        Await.until(() -> ((LinearLayoutManager) foods.getLayoutManager()).findFirstVisibleItemPosition() == expected
                && foods.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(groups.get(group).getAsJsonObject().get("name").getAsString(),
                ((TextView) foods.getChildAt(0)).getText().toString());
        // The side list's adapter must also mark the tapped group's name as selected.
        assertEquals(groups.get(group).getAsJsonObject().get("name").getAsString(),
                ((lorritia.ui.common_adapter.TypeCommonAdapter) types.getAdapter()).selectedItem);
    }

    @Test
    public void mealPickersLoadScrollToAGroupAndKeepThePicks() {
        List<Class<? extends Activity>> screens = List.of(BreakfastActivity.class, LunchActivity.class,
                DinnerActivity.class);
        List<String> lists = List.of("breakfast", "lunch", "dinner");
        for (int i = 0; i < 3; i++) {
            Activity picker = openLoaded(screens.get(i), lists.get(i));
            // Each meal picker starts with a zero total before anything is picked.
            assertEquals("0/千卡", text(picker.getWindow().getDecorView(), R.id.picker_total));
            JsonArray groups = Servers.foods().list(lists.get(i));
            tapGroup(picker, 1, groups);

            JsonObject food = groups.get(1).getAsJsonObject().getAsJsonArray("foods").get(0).getAsJsonObject();
            View row = list(picker, R.id.picker_food_list).getChildAt(1);
            assertEquals(food.get("name").getAsString(), text(row, R.id.food_name));
            // Two portion taps and one remove leave one portion, so the total equals the food's
            // calorie value once.
            row.findViewById(R.id.portion_extra_small).performClick();
            row.findViewById(R.id.portion_extra_small).performClick();
            row.findViewById(R.id.remove_button).performClick();
            int kcal = food.get("calorie").getAsInt();
            assertEquals("1", text(row, R.id.count_text));
            assertEquals(kcal + "/千卡", text(picker.getWindow().getDecorView(), R.id.picker_total));
            // Two removes from one portion give 0, not a negative count, and the total falls back
            // to zero.
            row.findViewById(R.id.remove_button).performClick();
            row.findViewById(R.id.remove_button).performClick();
            assertEquals("0", text(row, R.id.count_text));
            assertEquals("0/千卡", text(picker.getWindow().getDecorView(), R.id.picker_total));
            // One portion is picked again before leaving, and reopening the same picker must show
            // it in both the total and the row's count.
            row.findViewById(R.id.portion_extra_small).performClick();
            picker.findViewById(R.id.picker_back).performClick();
            assertTrue(picker.isFinishing());

            Activity again = openLoaded(screens.get(i), lists.get(i));
            assertEquals(kcal + "/千卡", text(again.getWindow().getDecorView(), R.id.picker_total));
            tapGroup(again, 1, groups);
            assertEquals("1", text(list(again, R.id.picker_food_list).getChildAt(1), R.id.count_text));
        }
    }

    @Test
    public void snackDrinkAndSeasoningListsShowPicturesAndScrollByGroup() {
        List<Class<? extends Activity>> screens = List.of(SweetActivity.class, DrinkActivity.class,
                TwlActivity.class);
        List<String> lists = List.of("sweets", "drinks", "seasonings");
        for (int i = 0; i < 3; i++) {
            Activity picker = openLoaded(screens.get(i), lists.get(i));
            JsonArray groups = Servers.foods().list(lists.get(i));
            View row = list(picker, R.id.picker_food_list).getChildAt(1);
            assertNotNull(((ImageView) row.findViewById(R.id.icon)).getDrawable());
            JsonObject food = groups.get(0).getAsJsonObject().getAsJsonArray("foods").get(0).getAsJsonObject();
            // Drink rows show the food's price in the content view, while sweets and seasonings
            // show its content field.
            String line = lists.get(i).equals("drinks") ? "price" : "content";
            assertEquals(food.get(line).getAsString(), text(row, R.id.content));
            // Group 2 is tapped here, so the header index also counts the foods of groups 0 and 1.
            tapGroup(picker, 2, groups);
        }
    }

    @Test
    public void sportsPickerShowsTheSportsAndKeepsThePicks() {
        SportsActivity sports = open(SportsActivity.class);
        RecyclerView list = list(sports, R.id.picker_food_list);
        Await.until(() -> list.getChildCount() > 0);
        assertEquals("运动选择", text(sports.getWindow().getDecorView(), R.id.picker_title));
        RecyclerView types = list(sports, R.id.picker_type_list);
        assertEquals(sports.groups.size(), types.getAdapter().getItemCount());
        assertEquals(sports.groups.get(0).name, ((TextView) list.getChildAt(0)).getText().toString());
        // Row 2 is the second food of group 0, behind the header at 0 and the first food at 1,
        // hence foods.get(1) for its calorie value.
        View row = list.getChildAt(2);
        String sport = text(row, R.id.food_name);
        row.findViewById(R.id.portion_extra_small).performClick();
        int kcal = sports.groups.get(0).foods.get(1).getCalorie();
        assertEquals(kcal + "/千卡", text(sports.getWindow().getDecorView(), R.id.picker_total));
        // Done must finish the picker with RESULT_OK, and the reopened picker must show the same
        // sport at row 2 with count 1 and the same total.
        sports.findViewById(R.id.picker_done_button).performClick();
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(sports).getResultCode());
        assertTrue(sports.isFinishing());

        SportsActivity again = open(SportsActivity.class);
        RecyclerView list2 = list(again, R.id.picker_food_list);
        Await.until(() -> list2.getChildCount() > 2);
        assertEquals(sport, text(list2.getChildAt(2), R.id.food_name));
        assertEquals("1", text(list2.getChildAt(2), R.id.count_text));
        assertEquals(kcal + "/千卡", text(again.getWindow().getDecorView(), R.id.picker_total));
    }

    @Test
    public void aFailedLoadLeavesTheListsEmptyAndARefreshLoadsThemLater() {
        // With the server down, the first load fails; the test waits until that request has been
        // recorded.
        Servers.foods().setDown(true);
        int before = requests("/food/breakfast");
        BreakfastActivity picker = open(BreakfastActivity.class);
        RefreshLayout refresh = picker.refreshLayout;
        Await.until(() -> requests("/food/breakfast") > before);
        // A pull on the dead server: only the failed load's answer ends the refresh.
        refresh.autoRefresh();
        // autoRefresh must leave the idle state at once, and only the failed load's answer brings
        // it back to None.
        assertTrue(refresh.getState() != RefreshState.None);
        Await.until(() -> refresh.getState() == RefreshState.None);
        assertEquals("早餐选择", text(picker.getWindow().getDecorView(), R.id.picker_title));
        assertEquals("0/千卡", text(picker.getWindow().getDecorView(), R.id.picker_total));
        assertEquals(0, list(picker, R.id.picker_food_list).getAdapter().getItemCount());
        assertEquals(0, list(picker, R.id.picker_type_list).getAdapter().getItemCount());
        // The stub records status 0 for the request it answered while down.
        assertEquals(0, Servers.foods().lastRequest().status);

        // With the server up again, a second refresh must fill both lists and end in the idle
        // state; the side list then holds one entry per server group.
        Servers.foods().setDown(false);
        refresh.autoRefresh();
        assertTrue(refresh.getState() != RefreshState.None);
        Await.until(() -> list(picker, R.id.picker_food_list).getAdapter().getItemCount() > 0
                && refresh.getState() == RefreshState.None);
        assertEquals(Servers.foods().list("breakfast").size(),
                list(picker, R.id.picker_type_list).getAdapter().getItemCount());
    }
}

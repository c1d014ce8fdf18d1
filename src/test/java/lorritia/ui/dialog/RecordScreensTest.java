/*
 * Robolectric tests cover the food and weight entry screens against the local database, which is
 * emptied before each test. The food screen adds rows, sets each row's meal type and portion from
 * popup windows, deletes a row through a confirm dialog and saves one FoodItem per food typed in a
 * row. pickDate drives the DatePickerDialog both screens open. The weight screen loads the weight
 * stored for the chosen day, updates it and rejects an empty entry.
 */
package lorritia.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welsalor.myhealthhelper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import app.food.FoodItem;
import app.net.LogUtil;
import entity.DayTimeEntity;
import lorritia.Await;
import lorritia.persist.LocalDatabase;
import weight.db.Weight;

@RunWith(RobolectricTestRunner.class)
public class RecordScreensTest {
    /**
     * The clock is read once per test; formatChineseDate is given Calendar's zero-based month, as
     * the screens' default date is expected to match.
     */
    private final Calendar today = Calendar.getInstance();
    private final String todayText = LogUtil.formatChineseDate(
            today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));

    @Before
    public void emptyDatabase() {
        LocalDatabase.getInstance().clearAllTables();
    }

    /**
     * The meal-type and portion menus are popup windows, so they are reached through the
     * application shadow's latest popup, not through the activity.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * The month is zero-based (0 gives "01"); the main looper is idled so the date listener's work
     * finishes before the caller checks anything.
     */
    private static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void foodEntrySavesOneRowPerFoodWithTypeAndPortion() {
        DialogFoodActivity activity = Robolectric.buildActivity(DialogFoodActivity.class).setup().get();
        assertEquals(todayText, ((TextView) activity.findViewById(R.id.date_text)).getText().toString());
        activity.findViewById(R.id.add_button).performClick();
        activity.findViewById(R.id.add_button).performClick();
        RecyclerView list = activity.findViewById(R.id.food_list);
        // Measuring and laying out the list gives it child views for the two added rows; this is
        // repeated after the popups so the rebound rows are read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getChildCount());

        // Row 1: lunch, small portion, two foods.
        list.getChildAt(0).findViewById(R.id.meal_type_option).performClick();
        // menu_item_two is expected to show 午餐 and portion_small 小份, and the saved rows carry 2
        // for both type and unit.
        latestPopup().getContentView().findViewById(R.id.menu_item_two).performClick();
        list.getChildAt(0).findViewById(R.id.portion_option).performClick();
        latestPopup().getContentView().findViewById(R.id.portion_small).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("午餐", ((TextView) list.getChildAt(0).findViewById(R.id.meal_type_text)).getText().toString());
        assertEquals("小份", ((TextView) list.getChildAt(0).findViewById(R.id.portion_name)).getText().toString());
        ((EditText) list.getChildAt(0).findViewById(R.id.food_input)).setText("米饭，鸡蛋");

        // Row 2 is deleted through its confirm dialog.
        list.getChildAt(1).findViewById(R.id.delete_text).performClick();
        // Only the dialog's confirm button removes the row from the adapter's items.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertEquals(1, activity.foodAdapter.items.size());

        // Saving runs until the activity finishes; the input is split on the full-width comma into
        // two foods, stored in the order typed, each with no energy value.
        activity.findViewById(R.id.submit_button).performClick();
        Await.until(activity::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        List<FoodItem> saved = LocalDatabase.getInstance().getFoodDao().findByTime(todayText);
        assertEquals(2, saved.size());
        assertEquals("米饭", saved.get(0).name);
        assertEquals("鸡蛋", saved.get(1).name);
        for (FoodItem food : saved) {
            assertEquals(2, food.foodType);
            assertEquals(2, food.foodUnit);
            assertNull(food.energy);
        }
    }

    @Test
    public void foodEntryDatePickerAndClosingWithoutSaving() {
        DialogFoodActivity activity = Robolectric.buildActivity(DialogFoodActivity.class).setup().get();
        activity.findViewById(R.id.time).performClick();
        // Picking a date changes both the shown text and dayIndex, e.g. 2024, 0, 5 gives
        // "2024年01月05日" and 20240105.
        pickDate(2024, 0, 5);
        assertEquals("2024年01月05日", ((TextView) activity.findViewById(R.id.date_text)).getText().toString());
        assertEquals(20240105, activity.dayIndex);

        activity.findViewById(R.id.add_button).performClick();
        // The added row is thrown away on close: no food rows exist afterwards.
        activity.findViewById(R.id.close_button).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(LocalDatabase.getInstance().getFoodDao().getDistinctTimes().isEmpty());
    }

    @Test
    public void weightEntryStoresUpdatesAndReloadsByDate() {
        // Only January 5 has a weight, so the screen, opened on today, starts with an empty input.
        Weight earlier = new Weight();
        earlier.time = "2024年01月05日";
        earlier.timeNum = 20240105;
        earlier.weight = 61.5;
        LocalDatabase.getInstance().getWeightDao().insert(earlier);

        DialogWeightActivity activity = Robolectric.buildActivity(DialogWeightActivity.class).setup().get();
        EditText weight = activity.findViewById(R.id.weight_input);
        assertEquals("", weight.getText().toString());

        // The picker reloads the weight stored for the chosen day.
        activity.findViewById(R.id.time).performClick();
        pickDate(2024, 0, 5);
        assertEquals("61.5", weight.getText().toString());

        // The save replaces the weight read for that day, and a lookup of that day then returns
        // 60.25.
        weight.setText("60.25");
        activity.findViewById(R.id.submit_button).performClick();
        Await.until(activity::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(60.25, LocalDatabase.getInstance().getWeightDao().findByTime("2024年01月05日").weight, 0);

        // Opened for that day again, the stored weight is shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogWeightActivity.class)
                .putExtra("DayTimeEntity", new DayTimeEntity(2024, 0, 5));
        // An intent carrying that day opens the screen directly on it, without using the picker.
        DialogWeightActivity again = Robolectric.buildActivity(DialogWeightActivity.class, intent).setup().get();
        assertEquals("60.25", ((EditText) again.findViewById(R.id.weight_input)).getText().toString());
    }

    @Test
    public void weightEntryRejectsAnEmptyWeight() {
        DialogWeightActivity activity = Robolectric.buildActivity(DialogWeightActivity.class).setup().get();
        activity.findViewById(R.id.submit_button).performClick();
        // The idle lets the rejection toast be posted before it is read; no weight row may exist
        // afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("体重不能为空且必须是数字", ShadowToast.getTextOfLatestToast());
        assertNull(LocalDatabase.getInstance().getWeightDao().findLatest());
    }
}

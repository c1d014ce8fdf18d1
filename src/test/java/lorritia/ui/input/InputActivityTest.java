/*
 * Robolectric tests for the profile entry screen, which validates typed age, height and weight,
 * stores them, and moves on to the main screen. A valid submit writes the profile to the shared
 * preferences file and today's weight to the weight table. A new instance of the screen must then
 * show every value again. A height that is not a number gets a toast and nothing is stored or
 * started.
 */
package lorritia.ui.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.welsalor.myhealthhelper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import app.net.LogUtil;
import lorritia.Await;
import lorritia.MainActivity;
import lorritia.persist.LocalDatabase;
import weight.db.Weight;

@RunWith(RobolectricTestRunner.class)
public class InputActivityTest {

    @Before
    public void emptyDatabase() {
        LocalDatabase.getInstance().clearAllTables();
    }

    /**
     * Fills an EditText by id. The field must exist in the activity's layout, or the cast fails.
     */
    private static void type(InputActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void submitStoresTheProfileAndTodaysWeightThenShowsThemAgain() {
        InputActivity activity = Robolectric.buildActivity(InputActivity.class).setup().get();
        type(activity, R.id.age_input, "30");
        type(activity, R.id.height_input, "165");
        type(activity, R.id.weight_input, "55.5");
        // Choosing female must store SEX as false, and the medium level as 2.
        activity.findViewById(R.id.female_option).performClick();
        ((RadioGroup) activity.findViewById(R.id.activity_level_group)).check(R.id.level_medium);
        activity.findViewById(R.id.submit_button).performClick();

        // Submitting may finish in the background, so the test waits for the start request before
        // reading it.
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences settings = RuntimeEnvironment.getApplication()
                .getSharedPreferences("sp_settings", Context.MODE_PRIVATE);
        assertEquals(30, settings.getInt("AGE", -1));
        assertEquals(165, settings.getInt("HEIGHT", -1));
        assertFalse(settings.getBoolean("SEX", true));
        assertEquals(2, settings.getInt("SportLevel", -1));
        assertTrue(settings.getBoolean("KEY_BOOLEAN_INFO_INPUT", false));
        Calendar now = Calendar.getInstance();
        // Today's weight row is found by the same formatted date the app uses, built from the
        // current calendar.
        Weight today = LocalDatabase.getInstance().getWeightDao().findByTime(LogUtil.formatChineseDate(
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)));
        // A delta of 0 demands the typed 55.5 back exactly.
        assertEquals(55.5, today.weight, 0);

        // A fresh instance must read the saved preferences and latest weight back into its fields,
        // including the sex flag and the checked level.
        InputActivity again = Robolectric.buildActivity(InputActivity.class).setup().get();
        assertEquals("30", ((EditText) again.findViewById(R.id.age_input)).getText().toString());
        assertEquals("165", ((EditText) again.findViewById(R.id.height_input)).getText().toString());
        assertEquals("55.5", ((EditText) again.findViewById(R.id.weight_input)).getText().toString());
        assertFalse(again.isMale);
        assertEquals(R.id.level_medium, ((RadioGroup) again.findViewById(R.id.activity_level_group)).getCheckedRadioButtonId());
    }

    @Test
    public void aHeightThatIsNoNumberIsRefused() {
        InputActivity activity = Robolectric.buildActivity(InputActivity.class).setup().get();
        type(activity, R.id.age_input, "30");
        type(activity, R.id.height_input, "abc");
        type(activity, R.id.weight_input, "55");
        activity.findViewById(R.id.submit_button).performClick();
        // Runs the posted work on the main looper so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("\u8eab\u9ad8\u4e0d\u80fd\u4e3a\u7a7a\u4e14\u5fc5\u987b\u662f\u6570\u5b57", ShadowToast.getTextOfLatestToast());
        // Refusal stores no weight and starts no activity.
        assertNull(LocalDatabase.getInstance().getWeightDao().findLatest());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

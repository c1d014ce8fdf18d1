/*
 * Robolectric tests drive the AI diet analysis, diet advice and sport advice screens against the
 * AI stub reached through Servers.ai(), then check the request it received and the record saved in
 * the local database. Each test starts from empty tables, seeds food or weight rows and profile
 * preferences for today, clicks a screen's button and confirms the alert that follows. It then
 * waits with Await.until for an AiRecord of a given type and for the result view to show that
 * record's content. The assertions tie type 1 to the diet analysis, 2 to the diet advice and 3 to
 * the sport advice. The last test reads such records back through the details screen and its
 * history dialog.
 */
package lorritia.ui.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.welsalor.myhealthhelper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import app.food.FoodItem;
import app.net.LogUtil;
import app.schedule.AiRecord;
import entity.DayTimeEntity;
import lorritia.Await;
import lorritia.Servers;
import lorritia.persist.LocalDatabase;
import lorritia.ui.dialog.DialogFoodActivity;
import lorritia.ui.input.InputActivity;
import weight.db.Weight;

@RunWith(RobolectricTestRunner.class)
public class AiScreensTest {
    /**
     * The clock is read once per test instance, so seeded rows, the intent extra and the
     * assertions all use the same day even if the test runs across midnight; Calendar's zero-based
     * month is passed on unchanged.
     */
    private final Calendar now = Calendar.getInstance();
    private final DayTimeEntity today = new DayTimeEntity(
            now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
    /**
     * todayText is the value rows are matched on in their time field, todayNum the integer kept in
     * timeNum/timeInt for the same day.
     */
    private final String todayText = LogUtil.formatChineseDate(today.year, today.month, today.day);
    private final int todayNum = LogUtil.dateToInt(today.year, today.month, today.day);

    @Before
    public void emptyDatabase() {
        // Servers.ai() is called before each test, the same accessor later queried for
        // lastRequest(), and then every table is emptied so that records from an earlier test
        // cannot satisfy awaitRecord.
        Servers.ai();
        LocalDatabase.getInstance().clearAllTables();
    }

    /**
     * Writes height 175, age 30, sex true and sport level 2 with commit, which writes
     * synchronously, so the screen reads them at once; with today's 70 kg weight these are the
     * values the diet-advice prompt prefix is checked against.
     */
    private void profile() {
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_settings", Context.MODE_PRIVATE).edit()
                .putInt("HEIGHT", 175).putInt("AGE", 30).putBoolean("SEX", true).putInt("SportLevel", 2).commit();
        Weight weight = new Weight();
        weight.time = todayText;
        weight.timeNum = todayNum;
        weight.weight = 70;
        LocalDatabase.getInstance().getWeightDao().insert(weight);
    }

    /**
     * The alert can appear only after work the click starts, so this polls until a latest alert
     * exists and is showing before returning it.
     */
    private static AlertDialog awaitAlert() {
        Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * The trailing Await.until has a condition that is already true, so it is there only for
     * whatever Await does when it runs; it cannot fail.
     */
    private static void confirm() {
        awaitAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(() -> true);
    }

    /**
     * The second query returns the newest row of that type at call time, not the one seen by the
     * wait, which is what lets the diet-advice test notice a regenerated record.
     */
    private static AiRecord awaitRecord(int type) {
        Await.until(() -> LocalDatabase.getInstance().getAiRecordDao().findLatestByType(type) != null);
        return LocalDatabase.getInstance().getAiRecordDao().findLatestByType(type);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Screens opened with this intent read the seeded day from the "DayTimeEntity" extra instead
     * of picking their own date.
     */
    private Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("DayTimeEntity", today);
    }

    @Test
    public void dietAnalysisStreamsTheAnswerAndSavesItForTheDay() {
        // A single food of foodType 2 for today; the prompt check below expects it listed under
        // 午餐, so this foodType ends up as that meal in the prompt.
        FoodItem rice = new FoodItem();
        rice.time = todayText;
        rice.timeInt = todayNum;
        rice.name = "米饭";
        rice.foodType = 2;
        LocalDatabase.getInstance().getFoodDao().insert(rice);
        AIFoodfenxiActivity screen = Robolectric.buildActivity(AIFoodfenxiActivity.class,
                intent(AIFoodfenxiActivity.class).putExtra("timeType", 1)).setup().get();
        screen.findViewById(R.id.button_start_regeneration).performClick();
        confirm();

        // timeType 1 comes from the "timeType" extra on the intent and is expected back on the
        // saved record.
        AiRecord saved = awaitRecord(1);
        assertEquals(todayText, saved.time);
        assertEquals(1, saved.timeType);
        assertTrue(Servers.ai().lastRequest().prompt.startsWith("根据当日饮食信息:午餐:米饭。"));
        // The request must ask for a streamed answer; the result view is then polled until the
        // pieces add up to exactly the saved content.
        assertTrue(Servers.ai().lastRequest().stream);
        Await.until(() -> text(screen, R.id.text_result).equals(saved.content));
        assertTrue(saved.content.contains("米饭"));
    }

    @Test
    public void dietAnalysisWithoutFoodsOffersFoodEntry() {
        // With no foods for the day, the click opens a plain dialog instead of the confirm alert,
        // and its action button must lead to DialogFoodActivity.
        AIFoodfenxiActivity screen = Robolectric.buildActivity(AIFoodfenxiActivity.class,
                intent(AIFoodfenxiActivity.class)).setup().get();
        screen.findViewById(R.id.button_start_regeneration).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.actionBtn).performClick();
        assertEquals(DialogFoodActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dietAdviceForTheChosenMealTypeIsSavedAsTypeTwo() {
        profile();
        AIFoodjianyiActivity screen = Robolectric.buildActivity(AIFoodjianyiActivity.class).setup().get();
        ((android.widget.RadioGroup) screen.findViewById(R.id.radio_group)).check(R.id.radio_only_advice);
        screen.findViewById(R.id.submit_button).performClick();
        confirm();

        AiRecord saved = awaitRecord(2);
        assertEquals(todayText, saved.time);
        String prompt = Servers.ai().lastRequest().prompt;
        // The prefix reflects the profile: SEX true gives 男, SportLevel 2 gives 中等体力劳动, 175 gives
        // 175cm and the stored 70 gives 70.0kg.
        assertTrue(prompt, prompt.startsWith("根据身体指标:性别:男,中等体力劳动,身高:175cm,体重:70.0kg,"));
        assertTrue(prompt.endsWith("分析所需营养给出饮食建议和计划。(500tokens以内)"));
        Await.until(() -> text(screen, R.id.text_result).equals(saved.content));

        // Another meal type on the same screen: the shown and saved answer is the new one alone.
        ((android.widget.RadioGroup) screen.findViewById(R.id.radio_group)).check(R.id.radio_eat_dinner);
        screen.findViewById(R.id.submit_button).performClick();
        confirm();
        // Waits until the newest type-2 record differs from the first answer; the next check makes
        // sure the new text does not carry the old answer inside it.
        Await.until(() -> !awaitRecord(2).content.equals(saved.content));
        String regenerated = awaitRecord(2).content;
        assertTrue(regenerated, !regenerated.contains(saved.content));
        Await.until(() -> text(screen, R.id.text_result).equals(regenerated));
    }

    @Test
    public void sportAdviceIsSavedAsTypeThree() {
        profile();
        AISportjianyiActivity screen = Robolectric.buildActivity(AISportjianyiActivity.class).setup().get();
        screen.findViewById(R.id.get_sport_jianyi).performClick();
        confirm();

        AiRecord saved = awaitRecord(3);
        assertTrue(Servers.ai().lastRequest().prompt.endsWith("分析身体数据给出运动建议和计划。(500tokens以内)"));
        Await.until(() -> text(screen, R.id.sport_ai_text).equals(saved.content));
    }

    @Test
    public void adviceWithoutAProfileLeadsToTheProfileScreen() {
        Weight weight = new Weight();
        weight.time = todayText;
        weight.timeNum = todayNum;
        weight.weight = 72.5;
        LocalDatabase.getInstance().getWeightDao().insert(weight);
        AISportjianyiActivity screen = Robolectric.buildActivity(AISportjianyiActivity.class).setup().get();
        screen.findViewById(R.id.get_sport_jianyi).performClick();
        confirm();
        assertEquals(InputActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * timeType is fixed at 1 and timeInt is the time text with every non-digit removed, e.g.
     * "2024年01月05日" gives "20240105" and so 20240105.
     */
    private AiRecord record(int type, String time, String content) {
        AiRecord record = new AiRecord();
        record.type = type;
        record.timeType = 1;
        record.time = time;
        record.timeInt = Integer.parseInt(time.replaceAll("\\D", ""));
        record.content = content;
        return record;
    }

    @Test
    public void detailsShowTheLatestContentAndAPickedHistoryRow() {
        // Types 1 and 3 get an older row plus today's, type 2 only today's, so the history dialog
        // holds 2, 1 and 2 rows in that order.
        LocalDatabase.getInstance().getAiRecordDao().insert(record(1, todayText, "今日分析"),
                record(1, "2024年01月05日", "旧的分析"), record(2, todayText, "最新饮食建议"),
                record(3, "2024年01月05日", "旧的运动建议"), record(3, todayText, "最新运动建议"));
        String[] latest = {"今日分析", "最新饮食建议", "最新运动建议"};
        String[] older = {"旧的分析", null, "旧的运动建议"};
        // The loop opens the details screen once per type, passing the type as the "type" extra.
        for (int type = 1; type <= 3; type++) {
            AIMoreActivity screen = Robolectric.buildActivity(AIMoreActivity.class,
                    intent(AIMoreActivity.class).putExtra("type", type)).setup().get();
            String expected = latest[type - 1];
            Await.until(() -> text(screen, R.id.more_content).equals(expected));

            screen.findViewById(R.id.fx_detail_button).performClick();
            androidx.recyclerview.widget.RecyclerView rows =
                    ShadowDialog.getLatestDialog().findViewById(R.id.more_dialog_recycler);
            // The dialog lists every record of the type, including the latest, hence 1 row when
            // there is no older one.
            int count = older[type - 1] == null ? 1 : 2;
            Await.until(() -> rows.getAdapter().getItemCount() == count);
            if (older[type - 1] != null) {
                // Measuring and laying out the list gives it child views, so getChildAt(1) can
                // reach the second row, which holds the older record.
                rows.measure(0, 0);
                rows.layout(0, 0, 1000, 1000);
                rows.getChildAt(1).findViewById(R.id.layout).performClick();
                String picked = older[type - 1];
                Await.until(() -> text(screen, R.id.more_content).equals(picked));
            }
        }
    }
}

/*
 * Robolectric tests for the main diary tab. They cover the start screen hand-off, the day's
 * figures and chart, day switching, daily and weekly analysis, deleting a food, the add menu, and
 * the food history with AI calorie estimates. Each test seeds a male profile (175 cm, age 30,
 * activity level 1), a 70 kg weight for today and three foods. One food has no energy, which the
 * fake AI server then estimates at 232 kcal. Today's intake of 376 kcal therefore shows that
 * estimating has finished, and openMain waits for it.
 */
package lorritia.ui.main_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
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

import app.food.FoodItem;
import app.net.LogUtil;
import app.schedule.AiRecord;
import lorritia.Await;
import lorritia.Servers;
import lorritia.MainActivity;
import lorritia.persist.LocalDatabase;
import lorritia.ui.dialog.DialogFoodActivity;
import lorritia.ui.dialog.DialogWeightActivity;
import lorritia.ui.food.FoodMoreActivity;
import lorritia.ui.splash.SplashADActivity;
import lorritia.view.chart.SimpleHistogram;
import entity.DayTimeEntity;
import weight.db.Weight;
import weight.db.WeightDao;

@RunWith(RobolectricTestRunner.class)
public class MainTabTest {
    /**
     * Taken once per test instance, so today and every offset day come from the same instant.
     * Field initializers run in order, so this must stay above today.
     */
    private final Calendar now = Calendar.getInstance();
    private final String today = day(0);

    /**
     * Clones the reference calendar so offsets never move now. An offset of -1 crosses month and
     * year boundaries through Calendar.add.
     */
    private String day(int offset) {
        Calendar c = (Calendar) now.clone();
        c.add(Calendar.DATE, offset);
        return LogUtil.formatChineseDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Keeps only the digits of a formatted date and parses them as one integer, the form the
     * timeInt fields use.
     */
    private static int dayNum(String chinese) {
        return Integer.parseInt(chinese.replaceAll("\\D", ""));
    }

    @Before
    public void profileWeightFoodsAndAdvice() {
        Servers.ai();
        LocalDatabase db = LocalDatabase.getInstance();
        db.clearAllTables();
        // commit writes synchronously, so the values are in place before any activity reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_settings", Context.MODE_PRIVATE).edit()
                .putBoolean("KEY_BOOLEAN_F_TIME", false).putInt("HEIGHT", 175).putInt("AGE", 30)
                .putBoolean("SEX", true).putInt("SportLevel", 1).commit();
        Weight weight = new Weight();
        weight.time = today;
        weight.timeNum = dayNum(today);
        weight.weight = 70;
        db.getWeightDao().insert(weight);
        // Today has an egg at 144 kcal and rice with no energy yet. Yesterday has noodles at 300
        // kcal.
        db.getFoodDao().insert(food(today, "鸡蛋", "144"), food(today, "米饭", null), food(day(-1), "面条", "300"));
        // Advice of type 2 and type 3 fill the two advice panels checked on the main screen.
        db.getAiRecordDao().insert(advice(2, "多吃蔬菜"), advice(3, "每天快走三十分钟"));
    }

    /**
     * Builds a food row whose numeric day key is taken from the same formatted date as its time.
     */
    private static FoodItem food(String time, String name, String energy) {
        FoodItem food = new FoodItem();
        food.time = time;
        food.timeInt = dayNum(time);
        food.name = name;
        food.foodType = 1;
        food.foodUnit = 3;
        food.energy = energy;
        return food;
    }

    /**
     * Advice dated today with time type 1. Callers may change the time type to make a weekly
     * record.
     */
    private AiRecord advice(int type, String content) {
        AiRecord record = new AiRecord();
        record.type = type;
        record.timeType = 1;
        record.time = today;
        record.timeInt = dayNum(today);
        record.content = content;
        return record;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns only after the intake reads 376, i.e. 144 plus the estimated 232, so the rice
     * estimate is stored.
     */
    private MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Await.until(() -> text(main.getWindow().getDecorView(), R.id.intake_text).equals("已摄入：376千卡"));
        return main;
    }

    @Test
    public void startOpensTheDiaryOnTodayAndEstimatesMissingCalories() {
        SplashADActivity splash = Robolectric.buildActivity(SplashADActivity.class).setup().get();
        Await.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View root = main.getWindow().getDecorView();

        // 200 g of rice has no energy yet: the AI's 232 kcal is stored and added to the egg's 144.
        Await.until(() -> text(root, R.id.intake_text).equals("已摄入：376千卡"));
        // Index 1 is the rice, inserted second today, which now holds the estimate as text.
        assertEquals("232", LocalDatabase.getInstance().getFoodDao().findByTime(today).get(1).energy);
        assertTrue(Servers.ai().lastRequest().prompt.startsWith("200g米饭预估食物热量"));

        assertEquals(today, text(root, R.id.titleText));
        assertEquals("选择日期:" + today, text(root, R.id.selected_date_text));
        assertEquals("体重:70.0kg", text(root, R.id.weight_text));
        // 70 / 1.75² = 70 / 3.0625 = 22.86, shown to one decimal as 22.9.
        assertEquals("BMI:22.9\t(正常)", text(root, R.id.bmi_text));
        assertEquals("基础代谢:1696千卡", text(root, R.id.bmr_text));
        assertEquals("建议摄入不超:2332千卡", text(root, R.id.intake_advice_text));
        SimpleHistogram bars = root.findViewById(R.id.weight_histogram);
        // Calendar counts Sunday as 1 and Monday as 2, so adding 5 mod 7 maps Monday to 0 and
        // Sunday to 6. This matches the chart's first label being Monday.
        int weekday = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        assertEquals(70f, bars.values[weekday], 0);
        assertEquals("周一", bars.labels[0]);
        // Only today's two foods are listed; yesterday's noodles are not.
        assertEquals(2, ((RecyclerView) root.findViewById(R.id.main_food_list)).getAdapter().getItemCount());
        assertEquals("多吃蔬菜", text(root, R.id.food_advice_text));
        assertEquals("每天快走三十分钟", text(root, R.id.sport_advice_text));
    }

    private static View row(View root, int position) {
        RecyclerView list = root.findViewById(R.id.main_food_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(position);
    }

    @Test
    public void pickingAnotherDayReloadsTheDiary() {
        View root = openMain().getWindow().getDecorView();
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DATE, -1);
        // Calendar months count from zero, hence the + 1 in the cell's description text.
        String cell = yesterday.get(Calendar.YEAR) + "年" + (yesterday.get(Calendar.MONTH) + 1) + "月"
                + yesterday.get(Calendar.DAY_OF_MONTH) + "日";
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // The flag matches views by content description, which is how the calendar strip's day
        // cells are labelled.
        root.findViewById(R.id.calendar_strip).findViewsWithText(found, cell, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();

        // Yesterday holds only the 300 kcal noodles, so the intake, title, date line and single
        // list row all switch to that day.
        Await.until(() -> text(root, R.id.intake_text).equals("已摄入：300千卡"));
        assertEquals(day(-1), text(root, R.id.titleText));
        assertEquals("选择日期:" + day(-1), text(root, R.id.selected_date_text));
        assertEquals("面条", text(row(root, 0), R.id.register_list_item_name));
        assertEquals(1, ((RecyclerView) root.findViewById(R.id.main_food_list)).getAdapter().getItemCount());
    }

    @Test
    public void aVeryLowBmiCountsAsUnderweight() {
        WeightDao weights = LocalDatabase.getInstance().getWeightDao();
        Weight light = weights.findLatest();
        light.weight = 25;
        weights.update(light);
        View root = openMain().getWindow().getDecorView();
        // 25 / 3.0625 = 8.16, shown as 8.2, well below the normal range.
        Await.until(() -> text(root, R.id.bmi_text).startsWith("BMI:8.2"));
        assertEquals("BMI:8.2\t(偏瘦)", text(root, R.id.bmi_text));
    }

    @Test
    public void daySwitchShowsTheDaysOrTheWeeksAnalysis() {
        AiRecord dayAnalysis = advice(1, "今日饮食均衡");
        AiRecord weekAnalysis = advice(1, "本周蔬菜偏少");
        weekAnalysis.timeType = 2;
        // Year and week number are joined as decimal text, not added, then parsed as one integer.
        weekAnalysis.timeWeek = Integer.parseInt("" + now.get(Calendar.YEAR) + LogUtil.weekOfYear(
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)));
        LocalDatabase.getInstance().getAiRecordDao().insert(dayAnalysis, weekAnalysis);
        View root = openMain().getWindow().getDecorView();
        Await.until(() -> text(root, R.id.analysis_text).equals("今日饮食均衡"));

        android.view.ViewGroup modes = root.findViewById(R.id.analysis_mode_switch);
        // Child 1 switches to the weekly analysis and child 0 back to the daily one.
        modes.getChildAt(1).performClick();
        Await.until(() -> text(root, R.id.analysis_text).equals("本周蔬菜偏少"));
        modes.getChildAt(0).performClick();
        Await.until(() -> text(root, R.id.analysis_text).equals("今日饮食均衡"));
    }

    @Test
    public void deletingAFoodFromItsRowMenu() {
        View root = openMain().getWindow().getDecorView();
        View egg = row(root, 0);
        assertEquals("鸡蛋", text(egg, R.id.register_list_item_name));
        // A long press opens the row's menu, the right-hand action asks for deletion, and the
        // dialog's okay button confirms it.
        egg.findViewById(R.id.manager_content_item).performLongClick();
        egg.findViewById(R.id.lay_right_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.register_item_list_dialog_okay).performClick();

        // After the egg is deleted, the rice becomes row 0.
        Await.until(() -> LocalDatabase.getInstance().getFoodDao().findByTime(today).size() == 1);
        assertEquals(1, ((RecyclerView) root.findViewById(R.id.main_food_list)).getAdapter().getItemCount());
        assertEquals("米饭", text(row(root, 0), R.id.register_list_item_name));
    }

    @Test
    public void addMenuOpensFoodAndWeightEntryForTheSelectedDay() {
        MainActivity main = openMain();
        View root = main.getWindow().getDecorView();
        root.findViewById(R.id.add_menu_button).performClick();
        Await.until(() -> true); // the menu is laid out at a readable width, not shrunk to its labels
        // Width above half the root shows the menu dialog is not wrapped to its labels.
        assertTrue(ShadowDialog.getLatestDialog().getWindow().getDecorView().getWidth() > root.getWidth() / 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.menu_food).performClick();
        Intent food = shadowOf(main).getNextStartedActivity();
        assertEquals(DialogFoodActivity.class.getName(), food.getComponent().getClassName());
        // The food entry screen gets the selected day as a parcelable; the zero-based month goes
        // back into the same formatter.
        DayTimeEntity day = food.getParcelableExtra("DayTimeEntity");
        assertEquals(today, LogUtil.formatChineseDate(day.year, day.month, day.day));

        root.findViewById(R.id.add_menu_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.menu_weight).performClick();
        assertEquals(DialogWeightActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        root.findViewById(R.id.info_tip_icon).performClick();
        assertEquals("建议简报不受选择日期影响，只显示最近一次获取的报告", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void foodHistoryShowsTheDayAndEstimatesItsCalories() {
        // A second food for yesterday, a banana with no energy, gives the history two recorded
        // days.
        LocalDatabase.getInstance().getFoodDao().insert(food(day(-1), "香蕉", null));
        MainActivity main = openMain();
        main.getWindow().getDecorView().findViewById(R.id.food_history_text).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FoodMoreActivity.class.getName(), intent.getComponent().getClassName());
        FoodMoreActivity more = Robolectric.buildActivity(FoodMoreActivity.class, intent).setup().get();
        Await.until(() -> more.foodAdapter.getItemCount() == 2);

        // The history dialog lists the recorded days; picking one loads it and estimates its foods.
        more.findViewById(R.id.history_button).performClick();
        // Both recorded days are listed; after a forced layout, child 1 is yesterday.
        RecyclerView days = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        Await.until(() -> days.getAdapter().getItemCount() == 2);
        days.measure(0, 0);
        days.layout(0, 0, 1000, 1000);
        assertEquals("饮食记录时间：" + day(-1), text(days.getChildAt(1), R.id.history_time_text));
        days.getChildAt(1).findViewById(R.id.layout).performClick();
        // Picking yesterday loads its foods and estimates the banana, stored second that day, at
        // 186 kcal. The list still shows two foods.
        Await.until(() -> "186".equals(LocalDatabase.getInstance().getFoodDao().findByTime(day(-1)).get(1).energy));
        assertEquals(2, more.foodAdapter.getItemCount());
    }

    @Test
    public void aFoodTheAiDoesNotKnowIsMarkedAndAddsNothing() {
        LocalDatabase.getInstance().getFoodDao().insert(food(today, "石头", null));
        View root = openMain().getWindow().getDecorView();
        // An unknown food gets -1 stored as its energy, adds nothing to the 376 total, and its row
        // shows the error label instead of a number.
        Await.until(() -> "-1".equals(LocalDatabase.getInstance().getFoodDao().findByTime(today).get(2).energy));
        assertEquals("已摄入：376千卡", text(root, R.id.intake_text));
        assertEquals("错误", text(row(root, 2), R.id.register_list_item_calorie));
    }
}

/*
 * Fills the home screen. onCreateView binds the views, gives each clickable view a listener object
 * built with this fragment, sets the calendar to its last three months and runs loadSectionData
 * once; onResume reloads both loadSectionData and loadDate for selectedDate when needRefresh is
 * set. Every database read runs as its own task on the shared executor and returns its result
 * through runOnUiThread, so tasks finish in no fixed order and each one touches only its own views
 * and progress bar. totalIntake is rebuilt by the food task in loadDate and by addIntake, both
 * under the fragment's lock.
 */
package lorritia.ui.main_fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.api.AiApi;
import app.schedule.AiRecord;
import app.analytics.ChannelProvider;
import executor.AppExecutors;
import app.food.FoodItem;
import lorritia.persist.LocalDatabase;
import lorritia.persist.SpSettings;
import lorritia.view.SwitchView;
import lorritia.view.TouchScaleView;
import lorritia.view.calendar.CalendarTotalView;
import lorritia.view.chart.SimpleHistogram;

import entity.DayTimeEntity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import mainpage.AiFoodAnalysisClickListener;
import mainpage.AiFoodAnalysisRepeatClickListener;
import mainpage.AiFoodSuggestClickListener;
import mainpage.AiFoodSuggestRepeatClickListener;
import mainpage.AiMoreDayClickListener;
import mainpage.AiMoreTypeThreeClickListener;
import mainpage.AiMoreTypeTwoClickListener;
import mainpage.AiReportRequestCallback;
import mainpage.AiSportSuggestClickListener;
import mainpage.AiSportSuggestRepeatClickListener;
import mainpage.DayDataCallback;
import mainpage.DialogFoodClickListener;
import mainpage.DialogFoodRepeatClickListener;
import mainpage.FoodMoreClickListener;
import mainpage.MenuDialogClickListener;
import mainpage.ModeChangeListener;
import mainpage.TipToastClickListener;
import mainpage.WeightDialogClickListener;

import ui.statusbar.StatusBarUtil;
import app.net.LogUtil;
import weight.db.Weight;

/**
 * Home screen fragment. It shows the selected day's weight chart, BMI and intake advice, the
 * latest A.I. records of types 2 and 3, the day or week diet analysis and the food list. Database
 * reads run on AppExecutors, and each result is posted back with runOnUiThread.
 */
public class MainFragment extends Fragment {

    /**
     * Each advice section has a text, an empty icon shown when no record exists, and a progress
     * bar shown while loadSectionData reads; the sport group below follows the same pattern.
     */
    public TextView foodAdviceText;
    public ImageView foodAdviceEmptyIcon;
    public ContentLoadingProgressBar foodAdviceProgress;
    public TextView sportAdviceText;
    public ImageView sportAdviceEmptyIcon;
    public ContentLoadingProgressBar sportAdviceProgress;

    public SwitchView modeSwitch;

    /**
     * Read by the diet-analysis task in loadDate: 1 looks up the record by the day's date text,
     * and any other value looks it up by the year-and-week key.
     */
    public int queryMode = 1; //1 day 2 week
    /**
     * The day that onResume reloads when needRefresh is set; loadDate returns at once while it is
     * null.
     */
    public DayTimeEntity selectedDate;

    public ContentLoadingProgressBar recordProgress;
    public ImageView recordEmptyIcon;
    public TextView analysisMoreText;
    public TextView recordText;
    public TextView foodAdviceMoreText;

    public TextView sportAdviceMoreText;
    public TextView foodHistoryText;
    public ImageView infoTipIcon;
    public ContentLoadingProgressBar foodListProgress;
    public ImageView foodListEmptyIcon;
    public TextView intakeText;

    /**
     * Running kilocalorie sum for the loaded day, shown in intakeText; written by addIntake and
     * reset by the food task in loadDate, both while holding this fragment's lock.
     */
    public int totalIntake = 0;

    //针对用户设置变动后的UI响应
    public static volatile boolean needRefresh = false;

    public TextView titleText;
    public RelativeLayout headerLayout;

    //底部菜单
    public FloatingActionButton addButton;

    //广告栏模块隐藏逻辑
    public CardView adCard;
    /**
     * These cards and adCard are looked up only for the three channels checked in onCreateView, so
     * for any other channel all three fields stay null.
     */
    public CardView shareCard;
    public CardView scanCard;

    /**
     * Created in onCreateView; loadDate empties it before each food read and fills it when the
     * read returns entries.
     */
    public MainFoodAdapter foodAdapter;

    public TextView selectedDateText;
    public TextView bmiText;
    public TextView bmrText;
    public TextView weightText;
    public TextView intakeAdviceText;
    /**
     * Receives seven weights, Monday to Sunday, from the first task in loadDate; a day without a
     * record is drawn as 0.
     */
    public SimpleHistogram histogram;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The layout is inflated without attaching to container, because the fragment framework
        // attaches the returned view itself.
        View rootView = inflater.inflate(2131427615, container, false);

        // The channel is compared ignoring case against three names; for those the ad, share and
        // scan cards are set to GONE, so they also take no space in the layout.
        if (ChannelProvider.getChannel().equalsIgnoreCase("oppo") || ChannelProvider.getChannel().equalsIgnoreCase("vivo")
                || ChannelProvider.getChannel().equalsIgnoreCase("huawei")) {

            adCard = rootView.findViewById(2131230980);
            shareCard = rootView.findViewById(2131231000);
            scanCard = rootView.findViewById(2131231956);

            adCard.setVisibility(View.GONE);
            shareCard.setVisibility(View.GONE);
            scanCard.setVisibility(View.GONE);
        }

        TouchScaleView weightCard = rootView.findViewById(2131232120);
        addButton = rootView.findViewById(2131230977);
        histogram = rootView.findViewById(2131230847);

        //标题栏信息
        headerLayout = rootView.findViewById(2131232032);
        StatusBarUtil.setTransparentStatusBar(getActivity());
        // With the status bar made transparent, the header is given a top margin equal to the
        // bar's height so its content is not drawn under the bar.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
        StatusBarUtil.setTopMargin(headerLayout, statusBarHeight, 0);
        titleText = rootView.findViewById(2131232033);

        recordProgress = rootView.findViewById(2131230984);
        recordText = rootView.findViewById(2131230986);
        recordEmptyIcon = rootView.findViewById(2131230981);
        foodAdviceProgress = rootView.findViewById(2131230990);
        foodAdviceText = rootView.findViewById(2131230991);
        foodAdviceEmptyIcon = rootView.findViewById(2131230987);
        foodAdviceMoreText = rootView.findViewById(2131230989);

        sportAdviceProgress = rootView.findViewById(2131231953);
        sportAdviceText = rootView.findViewById(2131231954);
        sportAdviceEmptyIcon = rootView.findViewById(2131231950);

        sportAdviceMoreText = rootView.findViewById(2131231952);
        modeSwitch = rootView.findViewById(2131230985);

        TouchScaleView analysisButton = rootView.findViewById(2131230982);
        TouchScaleView foodAdviceButton = rootView.findViewById(2131230988);
        TouchScaleView sportAdviceButton = rootView.findViewById(2131231951);
        analysisMoreText = rootView.findViewById(2131230983);

        foodListProgress = rootView.findViewById(2131230998);
        foodListEmptyIcon = rootView.findViewById(2131230995);
        TouchScaleView foodAddButton = rootView.findViewById(2131230996);

        foodHistoryText = rootView.findViewById(2131230997);

        selectedDateText = rootView.findViewById(2131231913);
        bmiText = rootView.findViewById(2131230821);
        bmrText = rootView.findViewById(2131230823);
        weightText = rootView.findViewById(2131232118);
        intakeAdviceText = rootView.findViewById(2131231042);
        intakeText = rootView.findViewById(2131231041);

        infoTipIcon = rootView.findViewById(2131230992);

        CalendarTotalView calendarView = rootView.findViewById(2131230884);

        ImageView backButton = rootView.findViewById(2131230811);
        backButton.setVisibility(View.GONE);

        //体重
        weightCard.setOnClickListener(new WeightDialogClickListener(this));

        //menu
        addButton.setOnClickListener(new MenuDialogClickListener(this));

        infoTipIcon.setOnClickListener(new TipToastClickListener(this));

        //食物摄入历史
        foodHistoryText.setOnClickListener(new FoodMoreClickListener(this));

        //底部菜单 食物摄入
        foodAddButton.setOnClickListener(new DialogFoodClickListener(this));
        foodListEmptyIcon.setOnClickListener(new DialogFoodRepeatClickListener(this));

        //切换周期模式
        modeSwitch.setListener(new ModeChangeListener(this));

        //饮食分析 A.I.
        analysisButton.setOnClickListener(new AiFoodAnalysisClickListener(this));
        // Every listener is built with this fragment, which gives it the public fields and the
        // load methods defined here.
        recordEmptyIcon.setOnClickListener(new AiFoodAnalysisRepeatClickListener(this));
        analysisMoreText.setOnClickListener(new AiMoreDayClickListener(this));

        //A.I.
        foodAdviceButton.setOnClickListener(new AiFoodSuggestClickListener(this));
        foodAdviceEmptyIcon.setOnClickListener(new AiFoodSuggestRepeatClickListener(this));
        foodAdviceMoreText.setOnClickListener(new AiMoreTypeTwoClickListener(this));

        //A.I.
        sportAdviceButton.setOnClickListener(new AiSportSuggestClickListener(this));
        sportAdviceEmptyIcon.setOnClickListener(new AiSportSuggestRepeatClickListener(this));

        sportAdviceMoreText.setOnClickListener(new AiMoreTypeThreeClickListener(this));

        //日历控件，可选范围为近三个月
        Calendar startTime = Calendar.getInstance();
        Calendar endTime = Calendar.getInstance();
        // Both calendars are taken before startTime moves back three months, so endTime keeps the
        // current moment and the selectable range ends today.
        startTime.add(Calendar.MONTH, -3);
        calendarView.setOnTimeSelectListener(new DayDataCallback(this));
        calendarView.controller.setRange(startTime, endTime);
        calendarView.setMode(1);
        calendarView.controller.refresh();

        RecyclerView recyclerView = rootView.findViewById(2131231001);
        foodAdapter = new MainFoodAdapter(false, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(foodAdapter);

        // Only the two advice sections load here; the date label, chart, BMI, analysis and food
        // list stay empty until loadDate runs.
        loadSectionData();

        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();

        //针对数据库变动情况 同步显示
        if (needRefresh) {
            // The flag is cleared before the reload, so later resumes skip the reload until it is
            // set again; loadDate ignores a null selectedDate.
            needRefresh = false;
            loadSectionData();
            loadDate(selectedDate);
        }
    }

    /**
     * Runs the task on the UI thread while the fragment has an activity. A load that finishes
     * after the fragment has left its activity has no view to update, and the task is dropped.
     */
    public final void runOnUiThread(Runnable task) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(task);
        }
    }

    /**
     * 摄入量累加 单位千卡
     * Synchronized, because the estimates arrive on several threads at once.
     */
    public final synchronized void addIntake (String energy) {

        // A value that fails to parse, such as "abc" or "12.5", leaves addValue at 0, and a
        // negative one is clamped to 0, while "320" adds 320.
        int addValue = 0;
        String value = energy;

        try {
            addValue = Integer.parseInt(value);
            if (addValue < 0) {
                addValue = 0;
            }
        } catch (Exception e) {

        }

        totalIntake += addValue;

        // The posted task reads totalIntake when it runs, not when it is posted, so several quick
        // calls may all display the final sum.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                intakeText.setText(new StringBuilder().append("已摄入：")
                        .append(totalIntake).append("千卡").toString());
            }
        });
    }

    /**
     * 加载类型 2、3 的最新 A.I. 记录
     */
    public final void loadSectionData() {

        // Each progress bar is shown before its read starts and hidden when the result arrives;
        // the two reads run independently and may finish in either order.
        foodAdviceProgress.setVisibility(View.VISIBLE);

        AppExecutors.Holder.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {

                // Type 2 fills the food-advice views and type 3 below fills the sport-advice
                // views; a null result leaves the old text in place and shows the empty icon.
                final AiRecord record = LocalDatabase.getInstance().getAiRecordDao().findLatestByType(2);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        foodAdviceProgress.setVisibility(View.GONE);

                        if (record != null) {
                            foodAdviceEmptyIcon.setVisibility(View.GONE);
                            foodAdviceText.setText(record.content);
                        } else {
                            foodAdviceEmptyIcon.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });

        sportAdviceProgress.setVisibility(View.VISIBLE);

        AppExecutors.Holder.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {

                final AiRecord record = LocalDatabase.getInstance().getAiRecordDao().findLatestByType(3);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        sportAdviceProgress.setVisibility(View.GONE);

                        if (record != null) {
                            sportAdviceEmptyIcon.setVisibility(View.GONE);
                            sportAdviceText.setText(record.content);
                        } else {
                            sportAdviceEmptyIcon.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

    /**
     * 显示指定日期的数据到UI
     * @param d 日期
     */
    public final void loadDate(final DayTimeEntity d) {

        // A null day returns before any view is touched, so nothing on screen is cleared.
        if (d == null)
            return;

        //7日体重数据
        AppExecutors.Holder.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {

                // data[i] holds the weight for weekday i, Monday at index 0, and the labels array
                // follows the same order.
                float[] data = new float[7];
                String[] gird = new String[] {"周一", "周二", "周三", "周四", "周五", "周六", "周日" };

                for (int i = 0; i < 7; i++) {

                    int y = d.year;
                    int m = d.month;
                    int dd = d.day;

                    //查询7天数据
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    Calendar calendar = Calendar.getInstance();
                    // Calendar.set reads the month as zero-based and leaves the time-of-day fields
                    // at the current moment.
                    calendar.set(y, m, dd);

                    //当前 是第几天
                    int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    if (day == 0) {
                        day = 7;
                    }

                    // Adding -day + i + 1 walks Monday to Sunday of d's week: for a Wednesday day
                    // is 3 and the offsets run -2 to 4, for a Sunday day is 7 and they run -6 to
                    // 0.
                    calendar.add(Calendar.DATE, -day + i + 1);
                    String dateTime = formatter.format(calendar.getTime());

                    //需要加载哪一天
                    Weight record = null;

                    // A failed parse or query leaves record null, which charts that day as 0 just
                    // like a day with no entry.
                    try {
                        record = LocalDatabase.getInstance().getWeightDao().findByTimeNum(Integer.parseInt(dateTime));
                    } catch (Exception ex) {

                    }

                    if (record != null) {
                        data[i] = (float) record.weight;
                    } else {
                        data[i] = 0f;
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        //设置日增长图表数据
                        if (data.length == gird.length) {
                            // The arrays are replaced on the UI thread, and invalidate makes the
                            // histogram redraw with them.
                            histogram.values = data;
                            histogram.labels = gird;
                            histogram.invalidate();
                        }
                    }
                });
            }
        });

        String dateStr = LogUtil
                .formatChineseDate(d.year, d.month, d.day);

        // The date label is set at once on the calling thread, before any of the background reads
        // return.
        selectedDateText.setText(new StringBuilder()
                .append("选择日期:").append(dateStr).toString());

        //体重 bmi 摄入量
        AppExecutors.Holder.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {

                // The most recent weight record is used, whichever day d is; without one the task
                // ends before posting anything.
                Weight record = LocalDatabase.getInstance().getWeightDao().findLatest();

                // With no weight record at all, the weight, BMI and advice texts are not updated.
                if (record == null)
                    return;

                final double weight = record.weight;
                // Height, sex, age and activity level come from saved settings and are read on
                // this worker thread.
                final int height = SpSettings.getHeight();
                boolean sex = SpSettings.getSex();
                final int age = SpSettings.getAge();
                //运动系数
                final int level = SpSettings.getSportLevel();

                int bmr = 0;
                double bmi = 0;

                // calcBmi runs last, so any exception leaves bmi at 0, and the catch sets bmr to 0
                // as well, which grades the BMI in the last branch.
                try {
                    bmr = LogUtil.calcBmr(sex, weight, height, age);
                    bmi = LogUtil.calcBmi(weight, height);
                } catch (Exception e) {
                    bmr = 0;
                }

                final double temBmi = bmi;
                final int temBmr = bmr;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        weightText.setText(new StringBuilder()
                                .append("体重:").append(weight).append("kg").toString());

                        // Green marks only the normal grade; every other grade, including the
                        // fallback, is drawn in red.
                        String c = "#1ABF68";

                        //bmi 评分等级显示
                        String grade = "(正常)";

                        // The ranges meet, so every value above 0 gets its grade; 0 from a failed
                        // calculation and anything above 32.0 take the last branch.
                        if (temBmi > 0 && temBmi < 18.5) {
                            c = "#FF6A6A";
                            grade = "(偏瘦)";
                        } else if (temBmi >= 18.5 && temBmi < 24.0) {
                            c = "#1ABF68";
                            grade = "(正常)";
                        } else if (temBmi >= 24.0 && temBmi < 28.0) {
                            c = "#FF6A6A";
                            grade = "(过重)";
                        } else if (temBmi >= 28.0 && temBmi <= 32.0) {
                            c = "#FF6A6A";
                            grade = "(肥胖)";
                        } else {
                            c = "#FF6A6A";
                            grade = "(重度肥胖)";
                        }

                        // The grade sits inside a font tag so Html.fromHtml colours it; it follows
                        // the formatted BMI string after a tab.
                        String bmiString = new StringBuilder().append("<font color='")
                                .append(c).append("'>").append(grade).append("</font>").toString();

                        bmiText.setText(Html.fromHtml(getString(2131689501, temBmi)
                                + "\t" + bmiString));
                        bmrText.setText(getString(2131689502, temBmr));

                        //建议摄入
                        switch (level) {
                            case 1:
                                intakeAdviceText.setText(new StringBuilder().append("建议摄入不超:")
                                        .append((int) (temBmr * 1.375)).append("千卡").toString());
                                break;
                            case 2:
                                intakeAdviceText.setText(new StringBuilder().append("建议摄入不超:")
                                        .append((int) (temBmr * 1.55)).append("千卡").toString());
                                break;
                            case 3:
                                intakeAdviceText.setText(new StringBuilder().append("建议摄入不超:")
                                        .append((int) (temBmr * 1.725)).append("千卡").toString());
                                break;
                        }
                    }
                });

            }
        });

        // The analysis text is cleared first, so a day without a record shows only the empty icon
        // and not the previously loaded day's text.
        recordText.setText("");

        // This date text is the lookup key for both the day's diet analysis and its food list
        // below.
        String dateTime = LogUtil.formatChineseDate(d.year, d.month, d.day);

        recordProgress.setVisibility(View.VISIBLE);

        AppExecutors.Holder.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {

                final AiRecord tempRecord;

                //饮食分析记录
                if (queryMode == 1) {
                    tempRecord = LocalDatabase.getInstance()
                            .getAiRecordDao().findByTimeAndType(dateTime, 1);
                } else {

                    //week：以“年份+周数”拼接的整数为查询键
                    int weekOfYear = LogUtil.weekOfYear(d.year, d.month, d.day);
                    // The key joins the year's digits and the week number as text before parsing:
                    // week 5 appends "5" and week 15 appends "15", so weeks 1 to 9 give a key one
                    // digit shorter than later weeks.
                    int column = Integer.parseInt(new StringBuilder().append(d.year).append(weekOfYear).toString());
                    tempRecord = LocalDatabase.getInstance()
                            .getAiRecordDao().findByWeekAndType(column, 1);
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        recordProgress.setVisibility(View.GONE);

                        if (tempRecord != null) {
                            recordEmptyIcon.setVisibility(View.GONE);
                            recordText.setText(tempRecord.content);
                        } else {
                            recordEmptyIcon.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });

        //食物记录
        if (foodAdapter != null) {
            // Passing null clears the list before the read, so the foods of the previously loaded
            // day do not stay on screen while loading.
            foodAdapter.setFoods(null);
        }

        foodListProgress.setVisibility(View.VISIBLE);

        //食物记录
        AppExecutors.Holder.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {

                List<FoodItem> foods = LocalDatabase.getInstance()
                        .getFoodDao().findByTime(dateTime);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        foodListProgress.setVisibility(View.GONE);

                        // A null or empty result shows the empty icon and leaves the adapter as it
                        // was cleared above.
                        if (foods == null || foods.size() <= 0) {
                            foodListEmptyIcon.setVisibility(View.VISIBLE);
                        } else {
                            foodListEmptyIcon.setVisibility(View.GONE);

                            if (foodAdapter != null) {
                                foodAdapter.setFoods(foods);
                            }
                        }
                    }
                });

                // A second load of the day (a date pick while a reload runs) waits here, so its
                // reset does not land in the middle of this sum.
                synchronized (MainFragment.this) {
                    //摄入量累加
                    totalIntake = 0;
                    // Adding "0" changes nothing but posts the label, so a day without foods shows
                    // 0 at once; the lock is reentrant, so addIntake can take it again here.
                    addIntake("0");

                    // The loop runs on the IO thread after the list is posted. Each entry with an
                    // energy value calls addIntake, which posts a label update every time. A null
                    // result has no entries.
                    for (FoodItem f : foods == null ? Collections.<FoodItem>emptyList() : foods) {

                        // An item with a recorded energy string is added directly through
                        // addIntake, where a text that does not parse as a whole number counts as
                        // 0.
                        if (f.energy != null) {

                            addIntake(f.energy);

                        } else {

                            // foodUnit 1 to 5 maps to 50g, 100g, 200g, 300g and 400g; any other
                            // value keeps the 200g default.
                            String unit = "200g";

                            switch (f.foodUnit) {

                                case 1:
                                    unit = "50g";
                                    break;
                                case 2:
                                    unit = "100g";
                                    break;
                                case 3:
                                    unit = "200g";
                                    break;
                                case 4:
                                    unit = "300g";
                                    break;
                                case 5:
                                    unit = "400g";
                                    break;
                            }

                            //未记录热量时，请求 A.I. 按份量估算
                            StringBuilder distance = new StringBuilder();
                            // The prompt puts the portion and the food name before the instruction
                            // text, so foodUnit 2 begins it with 100g followed by the name.
                            distance.append(unit)
                                    .append(f.name)
                                    .append("预估食物热量,单位千卡," +
                                            "如不是食物请返回错误，要具体值不要范围，只输出具体热量值不要其他任何文本");

                            // One request is sent per item without energy, each carrying this
                            // fragment and the item to its callback, so a day with three such
                            // items sends three requests on every load.
                            AiApi.ApiRegistry.AiService
                                    .requestOnce(new AiReportRequestCallback(MainFragment.this, f), distance.toString());
                        }
                    }
                }
            }
        });
    }
}

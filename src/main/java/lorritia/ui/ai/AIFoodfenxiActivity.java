/*
 * Screen where the user picks a day within the last three months and a day or week scope, then
 * asks an AI service for a diet analysis. The regenerate button runs FoodfenxiLoadTask on the
 * shared executor with this activity. refresh(), the RefreshCallback method, turns the records
 * field into a prompt grouped by meal and sends it through a FoodfenxiStreamCallback. selectedDay,
 * timeType, records, counter and the two StringBuilders are public state shared with those
 * classes; refresh clears the answer state before each request.
 */
package lorritia.ui.ai;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welsalor.myhealthhelper.R;

import app.api.AiApi;

import app.dialog.listener.RefreshCallback;

import app.food.FoodItem;

import lorritia.ai.task.FoodfenxiLoadTask;
import lorritia.ai.task.FoodfenxiStreamCallback;

import lorritia.base.BaseActivity;
import lorritia.view.calendar.CalendarTotalView;

import calendar.CalendarController;
import calendar.CalendarPageView;
import calendar.CalendarPager;
import entity.DayTimeEntity;
import calendar.OnTimeSelectListener;

import java.util.Calendar;
import java.util.List;

import ads.AiSession;

import app.dialog.LoadingDialog;

import executor.AppExecutors;

import ui.statusbar.StatusBarUtil;

public class AIFoodfenxiActivity extends BaseActivity implements RefreshCallback {

    private static final int ZERO_VALUE =0;

    public RelativeLayout topBar;
    public TextView titleText;
    public TextView resultText;
    /**
     * Advanced through getAndIncrementCounter and set back to zero before each new request.
     */
    public int counter = ZERO_VALUE;
    public FoodfenxiStreamCallback aiRequest;
    public List<FoodItem> records;
    /**
     * Comes from the launch intent or today's date, then follows every calendar selection.
     */
    public DayTimeEntity selectedDay;
    /**
     * 1 means a single day and 2 means a week; the radio group keeps it in step.
     */
    public int timeType = 1;
    public String answerText="";
    public StringBuilder contentBuilder = new StringBuilder();
    public StringBuilder tempBuilder = new StringBuilder();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_aifoodfenxi);
        Intent bundle = getIntent();
        // When an intent is present, the day and scope come from its extras, with timeType
        // defaulting to 1; otherwise today is built from the zero-based Calendar.MONTH.
        if(bundle!=null){
            selectedDay = bundle.getParcelableExtra("DayTimeEntity");
            timeType = bundle.getIntExtra("timeType", 1);
        }else{
            final Calendar calendar = Calendar.getInstance();
            final int day = calendar.get(Calendar.DATE);
            final int month = calendar.get(Calendar.MONTH);
            final int year = calendar.get(Calendar.YEAR);
            selectedDay = new DayTimeEntity(year, month, day);
        }

        CalendarTotalView calendarTotalView = findViewById(R.id.calendarViewTotal);
        // The selectable range runs from three months before now up to now.
        Calendar startDate = Calendar.getInstance();
        Calendar todayDate = Calendar.getInstance();
        startDate.add(Calendar.MONTH, -3);
        // Picking a date only updates selectedDay; nothing is requested until the regenerate
        // button is pressed.
        calendarTotalView.setOnTimeSelectListener(new OnTimeSelectListener() {
            @Override
            public void onTimeSelected(DayTimeEntity date) {
                selectedDay = date;
            }
        });
        calendarTotalView.controller.setRange(startDate, todayDate);
        calendarTotalView.setMode(1);
        // 选中并显示当前日期
        CalendarController controller = calendarTotalView.controller;
        DayTimeEntity selected = selectedDay;
        CalendarPager pager = controller.pager;
        Calendar selectedDate = Calendar.getInstance();
        // The month goes straight into Calendar.set, so DayTimeEntity.month is treated as
        // zero-based, matching the fallback built from Calendar.MONTH.
        selectedDate.set(selected.year, selected.month, selected.day);
        // Marks the entity as selected in the pager and redraws the current page so the chosen
        // date is visible within the range.
        pager.setSelectEntity(selected);
        ((CalendarPageView) pager.getCurrentView()).showDate(selectedDate, pager.startDate, pager.endDate, true);

        topBar = findViewById(R.id.layoutTopBar);
        titleText = findViewById(R.id.tv_top_bar_title);
        resultText = findViewById(R.id.text_result);
        titleText.setText("饮食分析");
        // Makes the status bar transparent, then pushes the top bar down by the status bar height
        // so it is not drawn underneath it.
        StatusBarUtil.setTransparentStatusBar(this);
        StatusBarUtil.setTopMargin(topBar, StatusBarUtil.getStatusBarHeight(this), 0);
        Button regenerateButton = findViewById(R.id.button_start_regeneration);
        regenerateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The load task runs off the UI thread on the shared executor and receives this
                // activity itself.
                AppExecutors.Holder.INSTANCE.execute(new FoodfenxiLoadTask(AIFoodfenxiActivity.this));
            }
        });
        ImageView backView = findViewById(R.id.iv_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        RadioGroup group = findViewById(R.id.radio_group);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id other than the two buttons leaves timeType unchanged.
                switch (checkedId) {
                    case R.id.btn_day:
                        timeType = 1;
                        break;
                    case R.id.btn_week:
                        timeType = 2;
                        break;
                }
            }
        });
        // Checking a button after the listener is attached makes the radio group match the
        // timeType taken from the intent.
        if (timeType == 1) {
            group.check(R.id.btn_day);
        } else {
            group.check(R.id.btn_week);
        }
    }

    @Override
    public void onBackPressed() {
        // Dismisses the shared loading dialog before finishing so it does not stay on screen after
        // this activity closes.
        LoadingDialog.Holder.INSTANCE.dismiss();
        finish();
    }

    @Override
    public void refresh() {
        // The interstitial is requested on every refresh, even when there are no records and
        // nothing is sent.
        AiSession.Holder.INSTANCE.showInterstitialAd(this);
        // With null or empty records nothing is sent, and the previous answer stays on screen.
        if(records!=null && records.size()!=0){
            String breakfastText="";
            String lunchText="";
            String dinnerText="";
            String drinkText="";
            String sideText="";
            String summaryText = "根据当日饮食信息:";
            // Each record joins its meal group: type 1 breakfast, 2 lunch, 3 dinner, 4 side dish,
            // 5 drink, and any other type joins breakfast. The first item writes the label and
            // later items add a comma, e.g. two breakfast items A and B give "早餐:A,B".
            for(FoodItem entity:records){
                switch (entity.foodType){
                    case 1:
                        if(TextUtils.isEmpty(breakfastText)){
                            breakfastText = "早餐:"+entity.name;
                        }else{
                            breakfastText += ","+entity.name;
                        }
                        break;
                    case 2:
                        if(TextUtils.isEmpty(lunchText)){
                            lunchText = "午餐:"+entity.name;
                        }else{
                            lunchText += ","+entity.name;
                        }
                        break;
                    case 3:
                        if(TextUtils.isEmpty(dinnerText)){
                            dinnerText = "晚餐:"+entity.name;
                        }else{
                            dinnerText += ","+entity.name;
                        }
                        break;
                    case 4:
                        if(TextUtils.isEmpty(sideText)){
                            sideText = "辅食:"+entity.name;
                        }else{
                            sideText += ","+entity.name;
                        }
                        break;
                    case 5:
                        if(TextUtils.isEmpty(drinkText)){
                            drinkText = "饮料:"+entity.name;
                        }else{
                            drinkText += ","+entity.name;
                        }
                        break;
                    default:
                        if(TextUtils.isEmpty(breakfastText)){
                            breakfastText = "早餐:"+entity.name;
                        }else{
                            breakfastText += ","+entity.name;
                        }
                        break;
                }
            }
            // The initial summaryText is replaced here by scope: 1 gives the day wording, and any
            // other value gives the week wording.
            if(this.timeType==1){
                summaryText = "根据当日饮食信息:";
            }
            else{
                summaryText = "根据本周饮食信息:";
            }
            // Groups are appended in the order breakfast, lunch, dinner, side dish, drink, each
            // ending with "。"; empty groups are skipped.
            if(!TextUtils.isEmpty(breakfastText)){
                summaryText += breakfastText+"。";
            }
            if(!TextUtils.isEmpty(lunchText)){
                summaryText += lunchText+"。";
            }
            if(!TextUtils.isEmpty(dinnerText)){
                summaryText += dinnerText+"。";
            }
            if(!TextUtils.isEmpty(sideText)){
                summaryText += sideText+"。";
            }
            if(!TextUtils.isEmpty(drinkText)){
                summaryText += drinkText+"。";
            }

            summaryText+="给出简洁的分析和建议，最后简短总结。(tokens不要超过400)";

            // The stream callback is created on the first request and reused afterwards.
            if (aiRequest == null) {
                aiRequest = new FoodfenxiStreamCallback(this);
            }
            // Clears the previous answer, its builders and counter before the new request starts
            // streaming.
            resultText.setText("");
            tempBuilder.setLength(0);
            contentBuilder.setLength(0);
            counter = ZERO_VALUE;
            LoadingDialog.Holder.INSTANCE.show(this);
            AiApi.ApiRegistry.AiService.request(aiRequest, summaryText);
        }
    }

    /**
     * Returns the current count, then increments it; it is static and takes the activity so other
     * classes can advance this screen's counter.
     */
    public static int getAndIncrementCounter(AIFoodfenxiActivity activity) {
        return activity.counter++;
    }
}

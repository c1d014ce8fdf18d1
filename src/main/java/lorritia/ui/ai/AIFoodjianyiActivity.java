/*
 * Screen that asks an AI service for diet advice built from body metrics and a chosen meal style.
 * On start, a background query for AI records of type 2 fills in the last advice date. The
 * regenerate button runs FoodjianyiLoadTask on the shared executor. refresh(), the RefreshCallback
 * method, builds the prompt from the weight, height, sex, activity level, bmi and bmr fields,
 * which this class never fills, and sends it through a FoodjianyiStreamCallback after resetting
 * the counter and builders.
 */
package lorritia.ui.ai;

import android.os.Bundle;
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

import app.schedule.TimeRow;

import lorritia.ai.task.FoodjianyiLoadTask;
import lorritia.ai.task.FoodjianyiStreamCallback;

import lorritia.base.BaseActivity;
import lorritia.persist.LocalDatabase;

import java.util.List;

import ads.AiSession;

import app.dialog.LoadingDialog;

import executor.AppExecutors;

import ui.statusbar.StatusBarUtil;

public class AIFoodjianyiActivity extends BaseActivity implements RefreshCallback {

    private static final int ZERO_CODE =0;
    public RelativeLayout topBar;
    public TextView titleText;
    public TextView resultText;
    public TextView lastAdviceDate;
    public int counter = ZERO_CODE;
    public FoodjianyiStreamCallback aiRequest;
    public String answerText="";
    public StringBuilder contentBuilder = new StringBuilder();
    public StringBuilder tempBuilder = new StringBuilder();
    /**
     * Zero (or -1, SpSettings' unset height) means "not set". refresh() sends nothing until weight
     * and height are both set, and it omits bmi and bmr while they are 0.
     */
    public double weight=0;
    public int bmr=0;
    public double bmi=0;
    public boolean isMale=true;
    public int height=0;
    public int age=0;
    /**
     * -1 and 1 both mean light work, 2 means moderate, and any other value means heavy, as decided
     * in refresh().
     */
    public int workLevel=-1;
    /**
     * 1 asks for Chinese dish names, 2 for Western dish names, and 3 for a nutrition plan.
     */
    public int mealType=1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_aifoodjianyi);
        topBar = findViewById(R.id.layoutTopBar);
        titleText = findViewById(R.id.tv_top_bar_title);
        resultText = findViewById(R.id.text_result);
        titleText.setText("饮食建议");
        StatusBarUtil.setTransparentStatusBar(this);
        StatusBarUtil.setTopMargin(topBar, StatusBarUtil.getStatusBarHeight(this), 0);
        // The regenerate button is looked up by raw resource id.
        Button regenerateButton = findViewById(2131231882);
        regenerateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppExecutors.Holder.INSTANCE.execute(new FoodjianyiLoadTask(AIFoodjianyiActivity.this));
            }
        });
        ImageView backView = findViewById(R.id.iv_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        lastAdviceDate = findViewById(R.id.tv_last_advice_time);
        // The database is read on an executor thread, and the result is posted back with
        // runOnUiThread because views may only be changed on the UI thread.
        AppExecutors.Holder.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                final List<TimeRow> dateRows = LocalDatabase.getInstance().getAiRecordDao().listByType(2);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On a null or empty result the label keeps its layout text; otherwise the
                        // first row's time is shown.
                        if(dateRows!=null && dateRows.size()>0){
                            lastAdviceDate.setText("上次建议获取日期："+dateRows.get(0).time);
                        }
                    }
                });

            }
        });

        RadioGroup group = findViewById(R.id.radio_group);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_eat_breakfast:
                        mealType = 1;
                        break;
                    case R.id.radio_eat_dinner:
                        mealType = 2;
                        break;
                    case R.id.radio_only_advice:
                        mealType = 3;
                        break;
                }
            }
        });
        // Checking breakfast after the listener is attached starts mealType at 1.
        group.check(R.id.radio_eat_breakfast);
    }

    @Override
    public void onBackPressed() {
        LoadingDialog.Holder.INSTANCE.dismiss();
        finish();
    }

    @Override
    public void refresh() {
        AiSession.Holder.INSTANCE.showInterstitialAd(this);
        // Sends nothing unless weight is non-zero and height is positive, which also excludes
        // SpSettings' unset height of -1.
        if(weight!=0&&height>0){
            String content="";
            if(isMale){
                content="根据身体指标:性别:男,";
            }
            else{
                content="根据身体指标:性别:女,";
            }
            if(this.workLevel<0 || this.workLevel==1){
                content+="轻体力劳动,";
            }
            else if(this.workLevel==2){
                content+="中等体力劳动,";
            }
            else{
                content+="重体力劳动,";
            }
            // Numbers use Java's default string form, so an int height of 170 and a double weight
            // of 60 give "身高:170cm,体重:60.0kg,".
            content+="身高:";
            content+=this.height;
            content+="cm,";
            content+="体重:";
            content+=this.weight;
            content+="kg,";
            if(this.bmi!=0){
                content+="bmi:";
                content+=this.bmi;
                content+=",";
            }
            if(this.bmr!=0){
                content+="bmr:";
                content+=this.bmr;
                content+=",";
            }
            // A mealType outside 1 to 3 adds no closing instruction to the prompt.
            switch (this.mealType){
                case 1:
                    content+="推荐具体菜名，无需具体做法只要菜名，以中餐为主。(500tokens以内，此处不要在内容显现,内容不要感觉是ai生成)";
                    break;
                case 2:
                    content+="推荐具体菜名，无需具体做法只要菜名，以西餐为主。(500tokens以内)";
                    break;
                case 3:
                    content+="分析所需营养给出饮食建议和计划。(500tokens以内)";
                    break;
            }
            // The stream callback is created on the first request and reused afterwards.
            if (aiRequest == null) {
                aiRequest = new FoodjianyiStreamCallback(this);
            }
            // Resets the stream counter and the previous answer's builders before the new request.
            counter = ZERO_CODE;
            tempBuilder.setLength(0);
            contentBuilder.setLength(0);
            LoadingDialog.Holder.INSTANCE.show(this);
            AiApi.ApiRegistry.AiService.request(aiRequest, content);
        }
    }

    /**
     * Returns the current count, then increments it; the activity is passed in so other classes
     * can advance this screen's counter.
     */
    public static int getAndIncrementCounter(AIFoodjianyiActivity activity) {
        return activity.counter++;
    }
}

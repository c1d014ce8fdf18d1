/*
 * Requests exercise advice from an AI service. It builds a text prompt from body metrics held in
 * public fields and sends it with a streaming callback. The button starts a SportjianyiLoadTask in
 * the background, and refresh performs the request. It does nothing when weight or height is
 * missing. At start-up it reads type-3 records from the local database and shows the time of the
 * first one returned as the last advice date. The request counter and the two builders are reset
 * before each request.
 */
package lorritia.ui.ai;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welsalor.myhealthhelper.R;

import app.api.AiApi;

import app.dialog.listener.RefreshCallback;

import app.schedule.TimeRow;

import lorritia.ai.task.SportjianyiLoadTask;
import lorritia.ai.task.SportjianyiStreamCallback;

import lorritia.base.BaseActivity;
import lorritia.persist.LocalDatabase;

import java.util.List;

import app.dialog.LoadingDialog;

import executor.AppExecutors;

import ui.statusbar.StatusBarUtil;

import ads.AiSession;

public class AISportjianyiActivity extends BaseActivity implements RefreshCallback {
    public RelativeLayout titleBar;
    public TextView subtitleText;
    public TextView titleText;
    public TextView adviceDateText;

    /**
     * Set to 0 at the start of each request; incrementRequestCount advances it.
     */
    public int requestCount = 0;
    public String answerText = "";

    /**
     * Created lazily on the first request and reused for every later one.
     */
    public SportjianyiStreamCallback adviceRequest;
    public StringBuilder statusBuilder = new StringBuilder();
    public StringBuilder adviceBuilder = new StringBuilder();

    /**
     * The zero or negative defaults act as "not set": refresh stops on zero weight or height,
     * leaves out zero bmi and bmr, and treats a negative labour intensity as light labour.
     */
    public double weight = 0;
    public int bmr = 0;
    public double bmi = 0;
    public boolean male = true;
    public int height = 0;
    public int age = 0;
    public int laborIntensity = -1;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sport_jianyi);
        titleBar = findViewById(R.id.title_bar_layout);
        subtitleText = findViewById(R.id.tv_subtitle);
        titleText = findViewById(R.id.sport_ai_text);
        subtitleText.setText("运动建议");

        StatusBarUtil.setTransparentStatusBar(AISportjianyiActivity.this);
        StatusBarUtil.setTopMargin(titleBar, StatusBarUtil.getStatusBarHeight(AISportjianyiActivity.this), 0);

        final Button aiJanyiButton = findViewById(R.id.get_sport_jianyi);
        aiJanyiButton.setOnClickListener(view -> {
            // The task is given the activity itself and runs on the shared background executor.
            AppExecutors.Holder.INSTANCE.execute(new SportjianyiLoadTask(AISportjianyiActivity.this));
        });

        ImageView backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(view -> {
            onBackPressed();
        });

        adviceDateText = findViewById(R.id.ai_text_date);
        AppExecutors.Holder.INSTANCE.execute(() -> {
            final List<TimeRow> records = LocalDatabase.getInstance().getAiRecordDao().listByType(3);

            runOnUiThread(() -> {
                // Nothing is shown when the query returns null or an empty list.
                if (records != null && records.size() > 0) {
                    adviceDateText.setText("上次建议获取日期：" + records.get(0).time);
                }
            });
        });
    }

    @Override
    public final void onBackPressed() {
        LoadingDialog.Holder.INSTANCE.dismiss();
        finish();
    }

    @Override
    public final void refresh() {
        // The ad is shown before the data check, so it appears even when no request is sent.
        AiSession.Holder.INSTANCE.showInterstitialAd(this);

        // Weight at its default 0 or height unset (0, or SpSettings' -1) means the data is
        // incomplete, so no request is sent.
        if(weight==0 || height<=0) return;

        String st;
        // Example: male, intensity 2, height 175, weight 70.0, bmi 0, bmr 1600 gives
        // 根据身体指标:性别:男,中等体力劳动,身高:175cm,体重:70.0kg,bmr:1600, followed by the fixed closing
        // instruction.
        if (male) {
            st = "根据身体指标:性别:男,";
        } else {
            st = "根据身体指标:性别:女,";
        }
        // Kept for any intensity that is neither negative, 1 nor 2, such as 0 or 3.
        String laabor = "重体力劳动,";

        // an unset (negative) intensity counts as light labour
        if (laborIntensity < 0 || laborIntensity == 1) {
            laabor = "轻体力劳动,";
        } else if (laborIntensity == 2) {
            laabor = "中等体力劳动,";
        }
        st += laabor;
        st += "身高:" + height + "cm,";
        st += "体重:" + weight + "kg,";
        // A zero bmi or bmr is omitted from the prompt instead of being sent as 0.
        if (bmi != 0) {
            st += "bmi:" + bmi + ",";
        }
        if (bmr != 0) {
            st += "bmr:" + bmr + ",";
        }
        st += "分析身体数据给出运动建议和计划。(500tokens以内)";

        if (adviceRequest == null) {
            adviceRequest = new SportjianyiStreamCallback(this);
        }

        // Cleared so that counts or text left from an earlier request are not carried into this
        // one.
        requestCount = 0;
        statusBuilder.setLength(0);
        adviceBuilder.setLength(0);
        // This loading dialog is the one onBackPressed dismisses.
        LoadingDialog.Holder.INSTANCE.show(this);
        AiApi.ApiRegistry.AiService.request(adviceRequest, st);
    }

    /**
     * Post-increment returns the value before the increase: with requestCount at 0 it returns 0
     * and leaves the field at 1.
     */
    public static int incrementRequestCount(AISportjianyiActivity activity) {
        return activity.requestCount++;
    }
}

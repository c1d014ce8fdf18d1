/*
 * Shows an AI detail screen whose record type comes from the launching intent ("type", default 1)
 * along with a time mode ("timeType", default 1). On creation it wires the title bar and back
 * button and starts a MoreHistoryLoader on the shared background executor. The detail button opens
 * a dialog whose history list and loader depend on the type. onDateSelected closes that dialog and
 * looks up one record by date or by week, depending on the time mode. The lookup runs in the
 * background, and the record's content is written into the title text on the UI thread.
 */
package lorritia.ui.ai;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsalor.myhealthhelper.R;

import app.schedule.AiRecord;

import lorritia.ai.task.DateSelectListener;
import lorritia.ai.task.DismissClickListener;
import lorritia.ai.task.FxHistoryLoader;
import lorritia.ai.task.JyHistoryLoader;
import lorritia.ai.task.JyTypeThreeHistoryLoader;
import lorritia.ai.task.MoreHistoryLoader;

import lorritia.base.BaseActivity;
import lorritia.persist.LocalDatabase;

import entity.DayTimeEntity;

import app.dialog.LoadingDialog;

import executor.AppExecutors;

import ui.statusbar.StatusBarUtil;

public class AIMoreActivity extends BaseActivity implements DateSelectListener {
    public RelativeLayout titleBar;
    public TextView subtitleText;
    public TextView titleText;
    public Button detailButton;
    public DayTimeEntity dayTimeEntity;

    /**
     * Record type used to pick the dialog's adapter and loader and to filter database lookups; it
     * stays 1 when the intent or extra is missing.
     */
    public int type = 1;
    /**
     * Selects the lookup key in onDateSelected: 1 searches by date string, any other value by week
     * number.
     */
    public int timeType=1;
    /**
     * Holds only the most recently built dialog, which onDateSelected dismisses; it is null until
     * the detail button is first tapped.
     */
    public Dialog dialog;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_more);
        Intent intent = getIntent();
        // With no intent, all three fields keep their declared defaults.
        if (intent != null) {
            dayTimeEntity = intent.getParcelableExtra("DayTimeEntity");
            type = intent.getIntExtra("type", 1);
            timeType=intent.getIntExtra("timeType",1);
        }

        titleBar = findViewById(R.id.title_bar_layout);
        subtitleText = findViewById(R.id.tv_subtitle);
        titleText = findViewById(R.id.more_content);

        subtitleText.setText("详情");

        StatusBarUtil.setTransparentStatusBar(AIMoreActivity.this);
        StatusBarUtil.setTopMargin(titleBar, StatusBarUtil.getStatusBarHeight(AIMoreActivity.this), 0);

        ImageView backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(view -> {
            onBackPressed();
        });

        detailButton = findViewById(R.id.fx_detail_button);
        detailButton.setVisibility(View.VISIBLE);
        detailButton.setOnClickListener(view -> {
            // A fresh dialog and view tree are built on every tap, replacing the previous
            // reference in the field.
            dialog = new Dialog(AIMoreActivity.this, R.style.ChooseDialog);
            dialog.getWindow().setBackgroundDrawableResource(R.color.ai_more_dialog_bg);
            View diahView = LayoutInflater.from(AIMoreActivity.this).inflate(R.layout.fx_more_dialog_view, null);
            ImageView dismissButton = diahView.findViewById(R.id.more_dialog_close);
            dismissButton.setOnClickListener(new DismissClickListener(AIMoreActivity.this));

            RecyclerView recyclerView = diahView.findViewById(R.id.more_dialog_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(AIMoreActivity.this));

            TextView emptyTextView = diahView.findViewById(R.id.more_dialog_empty);
            // Types 2 and 3 share the same adapter class but use different loaders. With no
            // default branch, any other type leaves the list without an adapter and starts no
            // loader.
            switch (type) {
                case 1: {
                    AIFXHistoryAdapter adapter = new AIFXHistoryAdapter(AIMoreActivity.this);
                    recyclerView.setAdapter(adapter);

                    // The loader receives the adapter and the empty-state view and runs off the
                    // main thread.
                    AppExecutors.Holder.INSTANCE.execute(new FxHistoryLoader(adapter, emptyTextView));
                }
                break;

                case 2: {
                    AIJYHistoryAdapter adapter = new AIJYHistoryAdapter(AIMoreActivity.this);
                    recyclerView.setAdapter(adapter);

                    AppExecutors.Holder.INSTANCE.execute(new JyHistoryLoader(adapter, emptyTextView));
                }
                break;

                case 3: {
                    AIJYHistoryAdapter adapter = new AIJYHistoryAdapter(AIMoreActivity.this);
                    recyclerView.setAdapter(adapter);

                    AppExecutors.Holder.INSTANCE.execute(new JyTypeThreeHistoryLoader(adapter,emptyTextView));
                }
                break;
            }

            dialog.setCancelable(true);
            // The back key can still cancel the dialog, but taps outside its window do not.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(diahView);

            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);

            dialog.show();
        });

        // Runs once per onCreate and does not depend on the dialog being opened.
        AppExecutors.Holder.INSTANCE.execute(new MoreHistoryLoader(this));
    }

    @Override
    public final void onBackPressed() {
        // The loading dialog is a shared singleton, so it is dismissed before finishing to avoid
        // leaving it on screen.
        LoadingDialog.Holder.INSTANCE.dismiss();
        finish();
    }

    @Override
    public final void onDateSelected(String date, int week, int type) {
        if (dialog != null) {
            dialog.dismiss();
        }

        timeType=type;

        AppExecutors.Holder.INSTANCE.execute(() -> {
            AiRecord record=null;
            // Example: onDateSelected(d, 3, 2) sets timeType to 2, so findByWeekAndType(3,
            // this.type) runs and the date is ignored.
            if (timeType == 1) {
                record = LocalDatabase.getInstance().getAiRecordDao().findByTimeAndType(date, this.type);
            } else {
                record=LocalDatabase.getInstance().getAiRecordDao().findByWeekAndType(week,this.type);
            }

            // Copied into a final local so the UI-thread lambda can capture it.
            final AiRecord finalRecord = record;
            runOnUiThread(() -> {
                // When no record is found, the title keeps whatever text it showed before.
                if (finalRecord != null) {
                    titleText.setText(finalRecord.content);
                }
            });
        });
    }
}

/*
 * Shows the food records of one day, loaded on a background executor. Any record with no energy
 * value gets an AI calorie request, and the list is then posted to the adapter on the UI thread.
 * onCreate reads the day from the intent, wires the views, attaches the adapter and starts
 * DayFoodsLoader for that day. The history button opens a dialog whose FoodMoreHistoryAdapter
 * reports a chosen date back through onDateSelected. That call closes the dialog and reloads the
 * list for the date with the same query, estimate and post steps.
 */
package lorritia.ui.food;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.AiApi;
import app.food.FoodItem;
import app.net.LogUtil;

import lorritia.ai.task.DateSelectListener;

import lorritia.base.BaseActivity;
import lorritia.persist.LocalDatabase;
import lorritia.ui.main_fragment.MainFoodAdapter;

import foodmore.DialogCloseListener;
import foodmore.FoodCalorieTask;
import foodmore.HistoryLoader;

import entity.DayTimeEntity;

import java.util.List;

import app.dialog.LoadingDialog;

import ui.statusbar.StatusBarUtil;

import executor.AppExecutors;

public class FoodMoreActivity extends BaseActivity implements DateSelectListener {
    public Button historyButton;
    /**
     * Set only from the "DayTimeEntity" intent extra; DayFoodsLoader builds its query date from
     * its year, month and day.
     */
    public DayTimeEntity dayTime;
    public MainFoodAdapter foodAdapter;
    /**
     * A new Dialog is stored here on each history-button click, so onDateSelected dismisses only
     * the latest one.
     */
    public Dialog historyDialog;
    public RecyclerView recyclerView;
    public RelativeLayout rootLayout;
    public TextView titleView;

    /**
     * Loads the day given by dayTime: it queries by the date string from
     * LogUtil.formatChineseDate, requests missing calories, then hands the list to foodAdapter on
     * the UI thread.
     */
    class DayFoodsLoader implements Runnable {
        DayFoodsLoader() {
        }

        public void run() {
            FoodMoreActivity foodMoreActivity = FoodMoreActivity.this;
            final List<FoodItem> list = LocalDatabase.getInstance().getFoodDao().findByTime(LogUtil.formatChineseDate(foodMoreActivity.dayTime.year, foodMoreActivity.dayTime.month, foodMoreActivity.dayTime.day));
            // Calorie requests are issued on this background thread, before the list reaches the
            // adapter.
            FoodMoreActivity.loadFoodCalories(foodMoreActivity, list);
            foodMoreActivity.runOnUiThread(() -> foodMoreActivity.foodAdapter.setFoods(list));
        }
    }

    // Asks the AI service for the calories of every item that has none yet
    public static void loadFoodCalories(FoodMoreActivity foodMoreActivity, List<FoodItem> list) {
        for (FoodItem item : list) {
            // Items that already have an energy value send nothing, so an empty or fully filled
            // list makes no requests.
            if (item.energy == null) {
                String grams;
                // Maps foodUnit to a portion weight: 1→50g, 2→100g, 3→200g, 4→300g, 5→400g, and
                // any other value falls back to 200g, the same as 3.
                switch (item.foodUnit) {
                    case 1:
                        grams = "50g";
                        break;
                    case 2:
                        grams = "100g";
                        break;
                    case 3:
                        grams = "200g";
                        break;
                    case 4:
                        grams = "300g";
                        break;
                    case 5:
                        grams = "400g";
                        break;
                    default:
                        grams = "200g";
                        break;
                }
                // The prompt is the portion, the food name and a fixed instruction asking for one
                // kcal value, not a range, or an error if it isn't food. With foodUnit 4 it starts
                // with "300g" followed directly by the name.
                String str = grams + item.name + "预估食物热量,单位千卡,如不是食物请返回错误，要具体值不要范围，只输出具体热量值不要其他任何文本";
                // One request per item; FoodCalorieTask gets both the activity and the item.
                AiApi.ApiRegistry.AiService.requestOnce(new FoodCalorieTask(foodMoreActivity, item), str);
            }
        }
    }

    /**
     * week and timeType are not used here; FoodMoreHistoryAdapter always passes -1 for both.
     */
    public void onDateSelected(final String date, int week, int timeType) {
        // historyDialog is null until the history button has been clicked once.
        if (this.historyDialog != null) {
            this.historyDialog.dismiss();
        }
        AppExecutors.Holder.INSTANCE.execute(new Runnable() {
            public void run() {
                final List<FoodItem> list = LocalDatabase.getInstance().getFoodDao().findByTime(date);
                FoodMoreActivity.loadFoodCalories(FoodMoreActivity.this, list);
                FoodMoreActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        if (FoodMoreActivity.this.foodAdapter != null) {
                            FoodMoreActivity.this.foodAdapter.setFoods(list);
                        }
                    }
                });
            }
        });
    }

    /**
     * Dismisses the loading dialog before closing. The toolbar back icon also goes through here.
     */
    public void onBackPressed() {
        LoadingDialog.Holder.INSTANCE.dismiss();
        finish();
    }



    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427414);
        Intent intent = getIntent();
        if (intent != null) {
            // Without an intent, dayTime keeps its earlier value.
            dayTime = (DayTimeEntity) intent.getParcelableExtra("DayTimeEntity");
        }
        rootLayout = (RelativeLayout) findViewById(2131232032);
        titleView = (TextView) findViewById(2131232033);
        recyclerView = (RecyclerView) findViewById(2131231858);
        titleView.setText("AI生成");
        StatusBarUtil.setTransparentStatusBar(this);
        // A top margin of the status bar height keeps the layout below the transparent status bar.
        StatusBarUtil.setTopMargin(rootLayout, StatusBarUtil.getStatusBarHeight(this), 0);
        ((ImageView) findViewById(2131230811)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        historyButton = (Button) findViewById(2131231856);
        historyButton.setVisibility(View.VISIBLE);
        historyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Each click builds a fresh dialog and adapter, so the history is reloaded every
                // time it opens.
                historyDialog = new Dialog(FoodMoreActivity.this, 2131755242);
                historyDialog.getWindow().setBackgroundDrawableResource(2131034415);
                Context context = FoodMoreActivity.this;
                View inflate = LayoutInflater.from(context).inflate(2131427395, null);
                ((ImageView) inflate.findViewById(2131230862)).setOnClickListener(new DialogCloseListener(FoodMoreActivity.this));
                RecyclerView recyclerView = (RecyclerView) inflate.findViewById(2131231858);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                TextView textView = (TextView) inflate.findViewById(2131231806);
                FoodMoreHistoryAdapter foodMoreHistoryAdapter = new FoodMoreHistoryAdapter(FoodMoreActivity.this);
                recyclerView.setAdapter(foodMoreHistoryAdapter);
                // The dialog is shown without waiting. HistoryLoader runs on the shared executor
                // with the adapter and the text view.
                AppExecutors.Holder.INSTANCE.execute(new HistoryLoader(foodMoreHistoryAdapter, textView));
                // The back key closes the dialog, but a touch outside it does not.
                historyDialog.setCancelable(true);
                historyDialog.setCanceledOnTouchOutside(false);
                historyDialog.setContentView(inflate);
                historyDialog.getWindow().setGravity(Gravity.CENTER);
                historyDialog.show();
            }
        });
        foodAdapter = new MainFoodAdapter(true, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(foodAdapter);
        // The first load starts only after foodAdapter is created and attached, so the posted
        // setFoods finds it set.
        AppExecutors.Holder.INSTANCE.execute(new DayFoodsLoader());

    }
}

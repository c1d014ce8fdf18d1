/*
 * Screen for entering a day's food records. onCreate reads an optional DayTimeEntity from the
 * launching intent, sets up the entry list with a DialogFoodAdapter, and attaches listeners for
 * closing, adding an entry, saving and picking a date, each given this activity. The shown date
 * label and the integer dayIndex are derived from the passed entity or, without one, from today's
 * date, and both are kept in public fields.
 */
package lorritia.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsalor.myhealthhelper.R;

import app.dialog.listener.AddFoodItemListener;
import app.dialog.listener.FinishFoodActivityListener;
import app.dialog.listener.PickFoodDateListener;
import app.dialog.listener.SaveFoodListener;

import lorritia.base.BaseActivity;

import entity.DayTimeEntity;

import java.util.Calendar;

import app.net.LogUtil;

public class DialogFoodActivity extends BaseActivity {
    public Button confirmButton;
    public DayTimeEntity dayTime;
    public DialogFoodAdapter foodAdapter;
    public RecyclerView foodList;
    public int dayIndex = 0;
    public String dateString = "";
    public TextView dateText = null;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427394);
        Intent intent = getIntent();
        // Without the extra, dayTime stays null and the Calendar branch below supplies today's
        // date.
        if (intent != null) {
            this.dayTime = (DayTimeEntity) intent.getParcelableExtra("DayTimeEntity");
        }
        this.confirmButton = findViewById(2131231882);
        this.foodList = (RecyclerView) findViewById(2131230993);
        this.foodAdapter = new DialogFoodAdapter(this);
        this.foodList.setLayoutManager(new LinearLayoutManager(this));
        this.foodList.setAdapter(this.foodAdapter);
        ((ImageView) findViewById(2131230862)).setOnClickListener(new FinishFoodActivityListener(this));
        ((ImageView) findViewById(2131230794)).setOnClickListener(new AddFoodItemListener(this));
        this.confirmButton.setOnClickListener(new SaveFoodListener(this));
        View relativeLayout = (RelativeLayout) findViewById(R.id.time);
        this.dateText = (TextView) findViewById(2131232027);
        int year;
        int month;
        int day;
        if (this.dayTime != null) {
            year = this.dayTime.year;
            month = this.dayTime.month;
            day = this.dayTime.day;
        } else {
            Calendar calendar = Calendar.getInstance();
            // MONTH is zero-based, so January is 0.
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }
        // The label and dayIndex come from the same year, month and day, so they always describe
        // the same date.
        this.dateString = LogUtil.formatChineseDate(year, month, day);
        this.dayIndex = LogUtil.dateToInt(year, month, day);
        this.dateText.setText(this.dateString);
        // The date row's listener is attached last, after dateString and dayIndex hold their first
        // values.
        relativeLayout.setOnClickListener(new PickFoodDateListener(this));
    }
}

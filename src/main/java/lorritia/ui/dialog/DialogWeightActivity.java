/*
 * Shows a weight-entry screen for one day. onCreate takes the day from a "DayTimeEntity" intent
 * extra or, if there is none, from today's Calendar date, then turns it into a display string and
 * an integer date and shows the string. It then runs LoadWeightTask against the weight field.
 * Last, it wires the back icon, the date row and the OK button to listener classes, each given
 * this activity and the views it works on.
 */
package lorritia.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welsalor.myhealthhelper.R;

import app.dialog.listener.CloseWeightActivityListener;
import app.dialog.listener.DecimalLimitWatcher;
import app.dialog.listener.LoadWeightTask;
import app.dialog.listener.PickWeightDateListener;
import app.dialog.listener.SaveWeightListener;

import app.net.LogUtil;

import lorritia.base.BaseActivity;

import entity.DayTimeEntity;

import java.util.Calendar;

public class DialogWeightActivity extends BaseActivity {

    /**
     * Null when the intent has no "DayTimeEntity" extra; onCreate then falls back to today's date.
     */
    public DayTimeEntity dayTime;
    /**
     * Integer form of the chosen date from LogUtil.dateToInt; public, like dateText, so the
     * listeners handed this activity can read it.
     */
    public int dayValue = 0;
    public String dateText = "";

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427399);

        Intent intent = getIntent();

        if (null != intent) {
            dayTime = intent.getParcelableExtra("DayTimeEntity");
        }

        RelativeLayout relativeLayoutTime = findViewById(R.id.time);
        TextView time = findViewById(2131232027);
        Button btnOk = findViewById(2131231882);
        EditText weight = findViewById(2131232116);
        ImageView back = findViewById(2131230862);

        int year, month, day;
        if (dayTime != null) {
            year = dayTime.year;
            month = dayTime.month;
            day = dayTime.day;
        } else {
            // Calendar.MONTH counts from 0, so in this branch January reaches the formatters as 0;
            // the entity branch passes its month on as stored.
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        dateText = LogUtil.formatChineseDate(year, month, day);
        dayValue = LogUtil.dateToInt(year, month, day);
        time.setText(dateText);

        LoadWeightTask task = new LoadWeightTask(this, weight);
        Thread thread = new Thread(task);
        thread.run();

        back.setOnClickListener(new CloseWeightActivityListener(this));
        // DecimalLimitWatcher is given the same field it watches, so it sees each edit to the
        // weight text.
        weight.addTextChangedListener(new DecimalLimitWatcher(weight));
        relativeLayoutTime.setOnClickListener(new PickWeightDateListener(this,time,weight));
        btnOk.setOnClickListener(new SaveWeightListener(this,weight,time));

    }
}

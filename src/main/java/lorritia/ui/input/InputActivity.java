/*
 * Form for the user's basic profile: sex, age, height, weight and activity level. onCreate binds
 * the views and attaches listener classes from the input package. Each listener gets this
 * activity, whose public fields it can reach. Defaults are male and activity level 1 with its
 * radio button checked. When the "KEY_BOOLEAN_INFO_INPUT" flag in "sp_settings" is true, the form
 * is prefilled from SpSettings, with weight taken from the latest weight record in the database.
 */
package lorritia.ui.input;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welsalor.myhealthhelper.R;

import lorritia.base.App;
import lorritia.base.BaseActivity;
import lorritia.persist.LocalDatabase;
import lorritia.persist.SpSettings;

import input.ActivityLevelListener;
import input.BackClickListener;
import input.FemaleClickListener;
import input.WeightWatcher;
import input.MaleClickListener;
import input.SubmitClickListener;

import ui.statusbar.StatusBarUtil;

public class InputActivity extends BaseActivity {
    /**
     * Starts at 1 to match the default radio check; the restore switch sets it to 1, 2 or 3.
     */
    public int activityLevel = 1;
    public ImageView femaleIcon;
    public LinearLayout femaleLayout;
    public TextView femaleText;
    public RadioGroup activityGroup;
    /**
     * Replaced from SpSettings.getSex() only when saved info exists.
     */
    public boolean isMale = true;
    public EditText weightInput;
    public ImageView maleIcon;
    public LinearLayout maleLayout;
    public TextView maleText;
    public EditText ageInput;
    public EditText heightInput;
    /**
     * savedWeight and savedHeight hold the text written into the fields during restore; both stay
     * null on a first visit.
     */
    public String savedWeight;
    public String savedHeight;
    public Button submitButton;
    public RelativeLayout rootLayout;

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427426);
        rootLayout = (RelativeLayout) findViewById(2131232032);
        StatusBarUtil.setTransparentStatusBar(this);
        StatusBarUtil.setTopMargin(rootLayout, StatusBarUtil.getStatusBarHeight(this), 0);
        ageInput = (EditText) findViewById(2131230796);
        ((TextView) findViewById(2131232033)).setText("填写基本信息");
        maleLayout = (LinearLayout) findViewById(2131230827);
        femaleLayout = (LinearLayout) findViewById(2131231009);
        maleIcon = (ImageView) findViewById(2131230828);
        maleText = (TextView) findViewById(2131230829);
        femaleIcon = (ImageView) findViewById(2131231010);
        femaleText = (TextView) findViewById(2131231011);
        weightInput = (EditText) findViewById(2131232116);
        heightInput = (EditText) findViewById(2131231021);
        submitButton = (Button) findViewById(2131231882);
        ((ImageView) findViewById(2131230811)).setOnClickListener(new BackClickListener(this));
        // The watcher is attached before the restore, so the later weightInput.setText also passes
        // through WeightWatcher.
        weightInput.addTextChangedListener(new WeightWatcher(this));
        activityGroup = (RadioGroup) findViewById(2131231852);
        activityGroup.setOnCheckedChangeListener(new ActivityLevelListener(this));
        // The listener is set first, so this default check already reaches ActivityLevelListener.
        activityGroup.check(2131231740);
        maleLayout.setOnClickListener(new MaleClickListener(this));
        femaleLayout.setOnClickListener(new FemaleClickListener(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));
        // The flag is read directly from the "sp_settings" preferences and defaults to false, so a
        // first run skips all prefilling.
        if (App.instance.getSharedPreferences("sp_settings", MODE_PRIVATE)
                .getBoolean("KEY_BOOLEAN_INFO_INPUT", false)) {
            isMale = SpSettings.getSex();

            // The selected sex gets R.color.black text and the other a different color; the icons
            // swap between two background pairs.
            if (isMale) {
                maleIcon.setBackgroundResource(2131165284);
                maleText.setTextColor(getResources().getColor(R.color.black));
                femaleIcon.setBackgroundResource(2131165357);
                femaleText.setTextColor(getResources().getColor(2131034242));
            } else {
                maleIcon.setBackgroundResource(2131165285);
                maleText.setTextColor(getResources().getColor(2131034242));
                femaleIcon.setBackgroundResource(2131165356);
                femaleText.setTextColor(getResources().getColor(R.color.black));
            }

            // Concatenating with "" turns the stored value into text for the field.
            savedHeight = "" + SpSettings.getHeight();
            heightInput.setText(savedHeight);
            // Update weight text field
            savedWeight = "" + LocalDatabase.getInstance().getWeightDao().findLatest().weight;
            weightInput.setText(savedWeight);

            ageInput.setText("" + SpSettings.getAge());
            // Set activity level radio button
            switch (SpSettings.getSportLevel()) {
                case 1:
                    activityLevel = 1;
                    activityGroup.check(2131231740);
                    break;
                case 2:
                    activityLevel = 2;
                    activityGroup.check(2131231763);
                    break;
                case 3:
                    activityLevel = 3;
                    activityGroup.check(2131231024);
                    break;
            }
        }
    }

}

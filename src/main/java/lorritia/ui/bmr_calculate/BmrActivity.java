/*
 * Collects weight, height, age and gender, runs a basal metabolic rate calculation and shows the
 * daily result. Each input field's watcher copies its text into a matching string field after
 * every edit, and the gender radio group sets a flag. The calculate button reads only these cached
 * values, never the views, so it depends on the listeners registered in onCreate. The arithmetic
 * is done by LogUtil.calcBmr, which gets the gender flag, the weight as a double, and the height
 * and age as integers.
 */
package lorritia.ui.bmr_calculate;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import lorritia.base.BaseActivity;

import app.net.LogUtil;

import ui.statusbar.StatusBarUtil;

public class BmrActivity extends BaseActivity {
    public EditText weightEdit;
    public Button calculateButton;
    /**
     * Defaults to male until the radio group reports a change, so a result computed without
     * touching the gender choice uses the male case.
     */
    public boolean isMale = true;
    public TextView resultText;
    public EditText ageEdit;
    public RelativeLayout titleBar = null;
    /**
     * Cached copies of the three fields' text, written by the watchers in onCreate and read only
     * by the calculate button; they start empty, so an untouched field fails the emptiness check.
     */
    public String weightText = "";
    public String heightText = "";
    public String ageText = "";
    public RadioGroup genderGroup = null;
    public EditText heightEdit = null;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup would return null.
        setContentView(2131427365);
        this.titleBar = findViewById(2131232032);
        StatusBarUtil.setTransparentStatusBar(this);
        // Pushes the title bar down by the status bar height, because the status bar was made
        // transparent on the line above and the bar would otherwise sit beneath it.
        StatusBarUtil.setTopMargin(this.titleBar, StatusBarUtil.getStatusBarHeight(this), 0);
        ((TextView) findViewById(2131232033)).setText("bmr计算器");
        ((ImageView) findViewById(2131230811)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BmrActivity.this.onBackPressed();
            }
        });
        this.weightEdit = (EditText) findViewById(2131232117);
        this.heightEdit = (EditText) findViewById(2131231022);
        this.ageEdit = (EditText) findViewById(2131230797);
        this.genderGroup = (RadioGroup) findViewById(2131231918);
        this.calculateButton = (Button) findViewById(2131231867);
        this.resultText = (TextView) findViewById(2131231866);
        // Only afterTextChanged does work in these watchers; storing the whole text each time
        // keeps the cached string equal to the field's current content.
        this.weightEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                BmrActivity.this.weightText = editable.toString();
            }
        });
        this.heightEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                BmrActivity.this.heightText = editable.toString();
            }
        });
        this.ageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                BmrActivity.this.ageText = editable.toString();
            }
        });
        // A checked id other than the two handled leaves isMale as it was, for example when the
        // group is cleared and reports -1.
        this.genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == 2131230827) {
                    BmrActivity.this.isMale = true;
                } else if (checkedId == 2131231009) {
                    BmrActivity bmrActivity = BmrActivity.this;
                    bmrActivity.isMale = false;
                }
            }
        });
        this.calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptiness is checked here; text that is no number, such as a lone ".", gets a
                // notice instead of a result. The weight may have decimals.
                if (!TextUtils.isEmpty(BmrActivity.this.weightText) && !TextUtils.isEmpty(BmrActivity.this.heightText) && !TextUtils.isEmpty(BmrActivity.this.ageText)) {
                    try {
                        // Height and age go through Integer.parseInt while weight uses
                        // Double.parseDouble, so a weight of "62.5" is accepted but a height of
                        // "170.5" throws and shows the number notice.
                        BmrActivity.this.resultText.setText(LogUtil.calcBmr(BmrActivity.this.isMale, Double.parseDouble(BmrActivity.this.weightText), Integer.parseInt(BmrActivity.this.heightText), Integer.parseInt(BmrActivity.this.ageText)) + "千卡(每日基础代谢)");
                    } catch (NumberFormatException e) {
                        Toast.makeText(BmrActivity.this, "信息须为数字", Toast.LENGTH_SHORT).show();
                    }
                    // Returning here keeps the empty-field notice from also appearing after a
                    // result or after the number notice.
                    return;
                }
                Toast.makeText(BmrActivity.this, "信息不可为空", Toast.LENGTH_SHORT).show();
            }
        });
    }
}

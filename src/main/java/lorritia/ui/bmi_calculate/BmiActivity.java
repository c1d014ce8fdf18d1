/*
 * Computes BMI from two text fields. Each field has a watcher that reparses its text into a Double
 * on every edit, storing 0 when the text is empty or not a number. The calculate button passes the
 * latest weight and height to LogUtil.calcBmi and shows the result as text. If that call throws
 * any exception, it shows "Nan" instead.
 */
package lorritia.ui.bmi_calculate;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welsalor.myhealthhelper.R;

import app.net.LogUtil;

import lorritia.base.BaseActivity;

import ui.statusbar.StatusBarUtil;

public class BmiActivity extends BaseActivity {
    public RelativeLayout titleBar;
    public ImageView backButton;

    public EditText heightInput;
    public EditText weightInput;
    public Button calculateButton;
    public TextView resultText;

    /**
     * Boxed values that start at 0 and always hold the last parse of their field, so the button
     * reads them without touching the views.
     */
    public Double height=0d;
    public Double weight=0d;

    @Override
    public final void onBackPressed(){
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmi_calc);
        titleBar = findViewById(R.id.title_bar_layout);
        backButton = findViewById(R.id.btn_back);

        StatusBarUtil.setTransparentStatusBar(BmiActivity.this);
        StatusBarUtil.setTopMargin(titleBar, StatusBarUtil.getStatusBarHeight(BmiActivity.this), 0);

        TextView tv = findViewById(R.id.tv_subtitle);
        tv.setText("bmi计算器");

        backButton.setOnClickListener(view -> {
            onBackPressed();
        });

        weightInput = findViewById(R.id.et_weight);
        heightInput = findViewById(R.id.et_height);
        calculateButton = findViewById(R.id.calculate_bmi_button);
        resultText = findViewById(R.id.tv_bmi_result);

        // Only afterTextChanged does any work; the other two callbacks are required by the
        // interface and left empty.
        weightInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable e) {
                // An empty field, or a number still being typed such as ".", counts as 0.
                if(TextUtils.isEmpty(e.toString())){
                    weight=0d;
                }else {
                    try {
                        // Example: typing "72.5" stores 72.5; the next keystroke reparses the
                        // whole text.
                        weight = Double.parseDouble(e.toString());
                    } catch (NumberFormatException ex) {
                        weight = 0d;
                    }
                }
            }
        });

        heightInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable e) {
                // Same rule as the weight field: "-" or "abc" fails to parse and stores 0, while
                // "1." parses to 1.0.
                if(TextUtils.isEmpty(e.toString())){
                    height=0d;
                }else {
                    try {
                        height = Double.parseDouble(e.toString());
                    } catch (NumberFormatException ex) {
                        height = 0d;
                    }
                }
            }
        });

        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // Weight is passed first and height second, so swapping the arguments changes
                    // the result. The value is shown through string concatenation with no
                    // rounding.
                    double result=LogUtil.calcBmi(weight,height);
                    resultText.setText("" + result);
                } catch (Exception e) {
                  resultText.setText("Nan");
                }
            }
        });
    }
}

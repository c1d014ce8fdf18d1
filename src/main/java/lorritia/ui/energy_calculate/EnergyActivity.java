/*
 * Converts an energy value between units on a screen with an input field, a result text, a unit
 * label and a popup with four unit choices. onCreate builds the views and the popup once, then
 * hands this activity to each listener. Those listeners share its public fields, such as
 * selectedIndex, energyValue, inputEdit, resultText and popupWindow. Edits to the input go through
 * EnergyInputWatcher, the button through EnergyConvertListener, and the unit icon opens the popup
 * through UnitMenuOpenListener.
 */
package lorritia.ui.energy_calculate;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import energy.BackPressListener;
import energy.CalorieSelectListener;
import energy.EnergyConvertListener;
import energy.EnergyInputWatcher;
import energy.JouleSelectListener;
import energy.KilocalorieSelectListener;
import energy.KilojouleSelectListener;
import energy.PopupDismissListener;
import energy.UnitMenuOpenListener;

import lorritia.base.App;
import lorritia.base.BaseActivity;

import ui.statusbar.StatusBarUtil;

public class EnergyActivity extends BaseActivity {

    public int selectedIndex = 2;
    public Double energyValue = 0D;
    public TextView resultText;
    public EditText inputEdit;
    public PopupWindow popupWindow;
    public RelativeLayout titleBar;
    public ImageView unitMenuIcon;
    public Button calculateButton;
    public TextView unitText;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427400);
        titleBar = findViewById(2131232032);
        // The status bar is made transparent, so the title bar is given a top margin equal to the
        // height getStatusBarHeight returns.
        StatusBarUtil.setTransparentStatusBar(this);
        StatusBarUtil.setTopMargin(titleBar, StatusBarUtil.getStatusBarHeight(this), 0);
        TextView title = findViewById(2131232033);
        title.setText("能量换算器");

        resultText = findViewById(2131231866);
        inputEdit = findViewById(2131230931);
        calculateButton = findViewById(2131231867);
        unitText = findViewById(2131232094);
        unitMenuIcon = findViewById(2131231922);
        unitMenuIcon.setOnClickListener(new UnitMenuOpenListener(this));
        ImageView back = findViewById(2131230811);
        back.setOnClickListener(new BackPressListener(this));

        // 单位选择弹窗（4个选项）
        View popupView = LayoutInflater.from(EnergyActivity.this).inflate(2131427659, null);
        // Each of the four popup rows gets its own listener, all holding this activity.
        popupView.findViewById(2131231816).setOnClickListener(new JouleSelectListener(this));
        popupView.findViewById(2131232089).setOnClickListener(new KilojouleSelectListener(this));
        popupView.findViewById(2131232024).setOnClickListener(new CalorieSelectListener(this));
        popupView.findViewById(2131231004).setOnClickListener(new KilocalorieSelectListener(this));

        // The popup has no background drawable, wraps its content height and takes half the
        // display width, e.g. 540 px on a 1080 px wide screen; it is focusable so it takes input
        // while shown.
        popupWindow = new PopupWindow(this);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(App.appContext.getResources().getDisplayMetrics().widthPixels / 2);
        popupWindow.setContentView(popupView);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupDismissListener());

        inputEdit.addTextChangedListener(new EnergyInputWatcher(this));

        // 计算按钮
        calculateButton.setOnClickListener(new EnergyConvertListener(this));
    }

}

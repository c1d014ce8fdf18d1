/*
 * Picks calories as the input unit in the unit popup. The clicked TextView's text becomes the unit
 * label, code 3 is stored and the popup closes.
 */
package energy;

import android.view.View;
import android.widget.TextView;

import lorritia.ui.energy_calculate.EnergyActivity;

public final class CalorieSelectListener implements View.OnClickListener {
    public final EnergyActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.unitText.setText(((TextView) view).getText());
        // Code 3 selects the calorie branch in EnergyConvertListener.
        this.activity.selectedIndex=3;
        this.activity.popupWindow.dismiss();
    }

    public CalorieSelectListener(EnergyActivity energyCalcActivity) {
        this.activity=energyCalcActivity;
    }
}

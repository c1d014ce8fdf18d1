/*
 * Picks joules as the input unit in the unit popup. The clicked TextView's text becomes the unit
 * label, code 1 is stored for the converter and the popup closes.
 */
package energy;

import android.view.View;
import android.widget.TextView;

import lorritia.ui.energy_calculate.EnergyActivity;

public final class JouleSelectListener implements View.OnClickListener {
    public final EnergyActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.unitText.setText(((TextView) view).getText());
        this.activity.selectedIndex=1;
        this.activity.popupWindow.dismiss();
    }

    public JouleSelectListener(EnergyActivity energyCalcActivity) {
        this.activity=energyCalcActivity;
    }
}

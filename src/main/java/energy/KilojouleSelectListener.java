/*
 * Picks kilojoules as the input unit in the unit popup. The clicked TextView's text becomes the
 * unit label, code 2 makes the converter treat input as kilojoules and the popup closes.
 */
package energy;

import android.view.View;
import android.widget.TextView;

import lorritia.ui.energy_calculate.EnergyActivity;

public final class KilojouleSelectListener implements View.OnClickListener {
    public final EnergyActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.unitText.setText(((TextView) view).getText());
        this.activity.selectedIndex=2;
        this.activity.popupWindow.dismiss();
    }

    public KilojouleSelectListener(EnergyActivity energyCalcActivity) {
        this.activity=energyCalcActivity;
    }
}

/*
 * Picks kilocalories as the input unit: it stores code 4 for the converter and closes the unit
 * popup.
 */
package energy;

import android.view.View;

import lorritia.ui.energy_calculate.EnergyActivity;

public final class KilocalorieSelectListener implements View.OnClickListener {
    public final EnergyActivity activity;

    public KilocalorieSelectListener(EnergyActivity energyCalcActivity) {
        this.activity=energyCalcActivity;
    }

    @Override
    public final void onClick(View view) {
        // The label is a fixed string, not copied from the view, so any view type works here.
        this.activity.unitText.setText("千卡(kcal)");
        this.activity.selectedIndex=4;
        this.activity.popupWindow.dismiss();
    }
}

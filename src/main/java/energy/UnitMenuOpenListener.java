/*
 * Opens the activity's unit-choice popup below its unit menu icon, shifted 20 pixels right and 20
 * pixels up from the default drop-down position.
 */
package energy;

import android.view.View;

import lorritia.ui.energy_calculate.EnergyActivity;

public final class UnitMenuOpenListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        this.activity.popupWindow.showAsDropDown(this.activity.unitMenuIcon, 20, -20);
    }

    public UnitMenuOpenListener(EnergyActivity energyCalcActivity) {
        this.activity=energyCalcActivity;
    }

    public final EnergyActivity activity;
}

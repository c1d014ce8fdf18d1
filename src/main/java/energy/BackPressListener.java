/*
 * Click handler that forwards a click on its view to the held activity's onBackPressed, so the
 * view acts like the system back key.
 */
package energy;

import android.view.View;

import lorritia.ui.energy_calculate.EnergyActivity;

public final class BackPressListener implements View.OnClickListener {
    public final EnergyActivity activity;

    public BackPressListener(EnergyActivity energyCalcActivity) {
        this.activity=energyCalcActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}

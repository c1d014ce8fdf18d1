/*
 * Converts the activity's current energy value from the selected unit into all four units and
 * writes them as one line into the result text. The input is first scaled within its own family.
 * The factor 0.2389 then crosses from joules to calories, and 4.18 from calories to joules.
 */
package energy;

import android.view.View;

import lorritia.ui.energy_calculate.EnergyActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public final class EnergyConvertListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        double kilocalories;
        double kilojoules;
        double calories;
        // Every figure is printed with exactly two decimals, so 0.2389 becomes 0.24.
        NumberFormat decimalFormat=new DecimalFormat("######0.00");
        // Only joules is pre-set, because the default branch assigns the other three but leaves
        // joules untouched.
        double joules=0.0d;
        // 1 = 焦耳, 2 = 千焦, 3 = 卡, 4 = 千卡
        switch (this.activity.selectedIndex) {
            // With joules as the unit, an input of 1000 gives 1.00 kj, 238.90 cal and 0.24 kcal.
            case 1:
                joules = this.activity.energyValue;
                kilojoules = this.activity.energyValue / 1000.0d;
                calories = joules * 0.2389d;
                kilocalories = 0.2389d * kilojoules;
                break;
            case 2:
                joules = this.activity.energyValue * 1000.0d;
                kilojoules = this.activity.energyValue;
                calories = joules * 0.2389d;
                kilocalories = 0.2389d * kilojoules;
                break;
            case 3:
                calories = this.activity.energyValue;
                kilocalories = this.activity.energyValue / 1000.0d;
                kilojoules = 4.18d * kilocalories;
                joules = calories * 4.18d;
                break;
            case 4:
                calories = this.activity.energyValue * 1000.0d;
                kilocalories = this.activity.energyValue;
                kilojoules = 4.18d * kilocalories;
                joules = calories * 4.18d;
                break;
            // Any code outside 1 to 4 yields a line of zeros.
            default:
                kilocalories = 0.0d;
                kilojoules = 0.0d;
                calories = 0.0d;
                break;
        }
        String energy = decimalFormat.format(joules) + "焦耳(j) = " + decimalFormat.format(kilojoules) + "千焦(kj) = " + decimalFormat.format(calories) + "卡(cal) = " + decimalFormat.format(kilocalories) + "千卡(kcal)";
        this.activity.resultText.setText(energy);
    }

    public EnergyConvertListener(EnergyActivity energyCalcActivity) {
        this.activity=energyCalcActivity;
    }

    public final EnergyActivity activity;
}

/*
 * Keeps the activity's numeric energy value in step with the input field. After every edit the
 * whole text is re-read, and empty or unparsable text sets the value to zero. The converter
 * therefore never sees a value older than the last edit.
 */
package energy;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import lorritia.ui.energy_calculate.EnergyActivity;

public final class EnergyInputWatcher implements TextWatcher {
    @Override
    public final void afterTextChanged(Editable editable) {
        if (TextUtils.isEmpty(editable.toString())) {
            this.activity.energyValue=0.0d;
        } else {
            // Any non-empty text is parsed as a double; a number still being typed, such as ".",
            // counts as zero.
            try {
                this.activity.energyValue=Double.parseDouble(editable.toString());
            } catch (NumberFormatException e) {
                this.activity.energyValue=0.0d;
            }
        }
    }

    /**
     * Only the final text matters, so the other two callbacks do nothing.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public EnergyInputWatcher(EnergyActivity energyCalcActivity) {
        this.activity=energyCalcActivity;
    }

    public final EnergyActivity activity;
}

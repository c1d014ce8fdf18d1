/*
 * Copies an EditText's text into a FoodItem's remark after every edit, keeping the item in step
 * with the field. DialogFoodAdapter attaches one per bound row and keeps it in the field's tag so
 * the next bind can detach it.
 */
package lorritia.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import app.food.FoodItem;

public final class AmountTextWatcher implements TextWatcher {
    public final FoodItem item;

    public AmountTextWatcher(FoodItem item) {
        this.item = item;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.item.remark = editable.toString();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

/*
 * On click, sets the unit of the item at a fixed adapter position to 5, redraws the list and
 * closes the popup the choice came from.
 */
package app.dialog.listener;

import android.view.View;
import android.widget.PopupWindow;

import lorritia.ui.dialog.DialogFoodAdapter;
import app.food.FoodItem;

public final class SetFoodUnit5Listener implements View.OnClickListener {
    public final DialogFoodAdapter adapter;
    /**
     * The index is captured at construction; List.get throws if it is out of range at click time.
     */
    public final int position;
    public final PopupWindow window;

    public SetFoodUnit5Listener(DialogFoodAdapter setAdapter, int position, PopupWindow window) {
        this.adapter = setAdapter;
        this.position = position;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        FoodItem foodItem = adapter.items.get(position);
        // SaveFoodListener copies this value into every row it splits from this item's remark.
        foodItem.foodUnit = 5;
        adapter.notifyDataSetChanged();

        window.dismiss();
    }
}

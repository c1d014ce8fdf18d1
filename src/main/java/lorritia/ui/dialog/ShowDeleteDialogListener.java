/*
 * Opens a centred confirmation dialog for deleting one food entry. The dialog's two buttons get a
 * DismissDialogListener, which only closes it, and a DeleteConfirmListener, which reads this
 * listener's adapter and item to remove the entry.
 */
package lorritia.ui.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import app.food.FoodItem;

public final class ShowDeleteDialogListener implements View.OnClickListener {
    public final DialogFoodAdapter adapter;
    public final FoodItem item;

    public ShowDeleteDialogListener(DialogFoodAdapter adapter, FoodItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The adapter's activity is the context, so the dialog belongs to that activity's window.
        Dialog dialog = new Dialog(this.adapter.activity, 2131755242);
        dialog.getWindow().setBackgroundDrawableResource(2131034415);
        View inflate = LayoutInflater.from(this.adapter.activity).inflate(2131427393, null);
        Button button = (Button) inflate.findViewById(2131230895);
        ((Button) inflate.findViewById(2131230840)).setOnClickListener(new DismissDialogListener(dialog));
        button.setOnClickListener(new DeleteConfirmListener(this, dialog));
        // Back and a tap outside also close the dialog, leaving the item in place.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }
}

package lorritia.ui.main_fragment;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.welsalor.myhealthhelper.R;

import app.food.FoodItem;

/**
 * Shows a confirm dialog for deleting the food item this row was bound to.
 */
public final class MainFoodAdapter$MoreButtonListener implements View.OnClickListener {
    public final MainFoodAdapter adapter;
    public final FoodItem foodItem;

    @Override
    public final void onClick(View view) {
        // A new dialog is built on each click and is not reused after it is dismissed.
        Dialog dialog = new Dialog(adapter.activity, R.style.Customer_Dialog);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        View dialogView = LayoutInflater.from(adapter.activity).inflate(R.layout.register_item_list_dialog, null);
        Button btn1 = dialogView.findViewById(R.id.register_item_list_dialog_cancel);
        Button btn2 = dialogView.findViewById(R.id.register_item_list_dialog_okay);
        btn1.setOnClickListener(new MainFoodAdapter$MoreButtonListener$DialogCancelListener(dialog));
        btn2.setOnClickListener(new MainFoodAdapter$MoreButtonListener$DeleteClickListener(this, dialog));
        // The back button and a touch outside the dialog both close it without deleting anything.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    public MainFoodAdapter$MoreButtonListener(MainFoodAdapter adapter, FoodItem foodItem) {
        this.adapter = adapter;
        this.foodItem = foodItem;
    }
}

/*
 * Backs the editable list of food entries shown by DialogFoodActivity. Each row shows a FoodItem's
 * meal type and portion as icon and text and offers two popups, one with five portions and one
 * with five meal types, whose listeners receive this adapter, the row position and the popup. A
 * delete link opens a confirmation dialog, and a text field writes back into the item's remark.
 * The items list is public and changed directly by DeleteConfirmListener, and binding itself
 * writes a default portion into some items.
 */
package lorritia.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welsalor.myhealthhelper.R;

import app.dialog.listener.PopupCloseListener;
import app.dialog.listener.PopupDismissListener;
import app.dialog.listener.SetFoodUnit1Listener;
import app.dialog.listener.SetFoodUnit2Listener;
import app.dialog.listener.SetFoodUnit3Listener;
import app.dialog.listener.SetFoodUnit4Listener;
import app.dialog.listener.SetFoodUnit5Listener;
import app.dialog.listener.SetFoodMealType1Listener;
import app.dialog.listener.SetFoodMealType2Listener;
import app.dialog.listener.SetFoodMealType3Listener;
import app.dialog.listener.SetFoodMealType4Listener;
import app.dialog.listener.SetFoodMealType5Listener;

import lorritia.view.TouchScaleView;

import java.util.ArrayList;

import config.ApiConfig;

import app.food.FoodItem;

public class DialogFoodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Serves as the context for the delete confirmation dialog built by ShowDeleteDialogListener.
     */
    public Activity activity;
    /**
     * Rows are drawn in list order; other classes change this list directly and then notify the
     * adapter.
     */
    public ArrayList<FoodItem> items = new ArrayList<>();

    /**
     * Looks up a row's views once per inflation, so binding only fills them.
     */
    public final class FoodViewHolder extends RecyclerView.ViewHolder {
        public EditText foodInput;
        public LinearLayout portionOption;
        public ImageView mealTypeIcon;
        public TextView mealTypeText;
        public TextView deleteText;
        public LinearLayout mealTypeOption;
        public TextView portionName;
        public TextView portionHint;

        public FoodViewHolder(@NonNull View view) {
            super(view);
            this.foodInput = (EditText) view.findViewById(2131230924);
            this.portionOption = (LinearLayout) view.findViewById(2131231033);
            this.mealTypeIcon = (ImageView) view.findViewById(R.id.icon);
            this.mealTypeText = (TextView) view.findViewById(2131232090);
            this.deleteText = (TextView) view.findViewById(2131230834);
            this.mealTypeOption = (LinearLayout) view.findViewById(2131232095);
            this.portionName = (TextView) view.findViewById(2131230932);
            this.portionHint = (TextView) view.findViewById(2131230933);
        }
    }

    public DialogFoodAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        // When ApiConfig.isEmpty reports the list empty, the count is zero without calling size.
        return ApiConfig.isEmpty(this.items) ? 0 : this.items.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        FoodViewHolder viewHolder = (FoodViewHolder) holder;
        FoodItem foodItem = (FoodItem) this.items.get(position);
        // Codes 1 to 5 stand for breakfast, lunch, dinner, side dish and drink; any other value,
        // such as 0, is displayed as breakfast without changing the stored code.
        int foodType = foodItem.foodType;
        if (foodType == 1) {
            viewHolder.mealTypeIcon.setImageResource(2131165286);
            viewHolder.mealTypeText.setText("早餐");
        } else if (foodType == 2) {
            viewHolder.mealTypeIcon.setImageResource(2131165624);
            viewHolder.mealTypeText.setText("午餐");
        } else if (foodType == 3) {
            viewHolder.mealTypeIcon.setImageResource(2131165308);
            viewHolder.mealTypeText.setText("晚餐");
        } else if (foodType == 4) {
            viewHolder.mealTypeIcon.setImageResource(2131165374);
            viewHolder.mealTypeText.setText("辅食");
        } else if (foodType == 5) {
            viewHolder.mealTypeIcon.setImageResource(2131165309);
            viewHolder.mealTypeText.setText("饮品");
        } else {
            viewHolder.mealTypeIcon.setImageResource(2131165286);
            viewHolder.mealTypeText.setText("早餐");
        }
        // Codes 1 to 5 run from extra small to extra large with the gram ranges shown; an item
        // with any other code gets a portion chosen by its meal type.
        int foodUnit = foodItem.foodUnit;
        if (foodUnit == 1) {
            viewHolder.portionName.setText("超小份");
            viewHolder.portionHint.setText("约25～75g");
        } else if (foodUnit == 2) {
            viewHolder.portionName.setText("小份");
            viewHolder.portionHint.setText("约100～200g");
        } else if (foodUnit == 3) {
            viewHolder.portionName.setText("通常份量");
            viewHolder.portionHint.setText("约200～300g");
        } else if (foodUnit == 4) {
            viewHolder.portionName.setText("大份");
            viewHolder.portionHint.setText("约300～400g");
        } else if (foodUnit == 5) {
            viewHolder.portionName.setText("超大份");
            viewHolder.portionHint.setText("约400～500g");
        } else if (foodItem.foodType == 4) {
            // No portion chosen yet: side dishes default to the smallest portion
            viewHolder.portionName.setText("超小份");
            viewHolder.portionHint.setText("约25～75g");
            // Writing the default during binding makes it stick: a side dish with unit 0 becomes
            // unit 1 on its first bind and takes the first branch on every later bind.
            foodItem.foodUnit = 1;
        } else if (foodItem.foodType == 5) {
            // No portion chosen yet: drinks default to the largest portion
            viewHolder.portionName.setText("超大份");
            viewHolder.portionHint.setText("约400～500g");
            foodItem.foodUnit = 5;
        } else {
            // Other meal types without a valid unit show the normal portion but keep their stored
            // code, unlike side dishes and drinks.
            viewHolder.portionName.setText("通常份量");
            viewHolder.portionHint.setText("约200～300g");
        }
        // A fresh listener per bind captures the position of this bind, which the portion
        // listeners use to find the item.
        viewHolder.portionOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DialogFoodAdapter adapter = DialogFoodAdapter.this;
                // Inflated with no parent, since the popup supplies the only container.
                View inflate = LayoutInflater.from(view.getContext()).inflate(2131427686, null);
                PopupWindow popupWindow = new PopupWindow(view.getContext());
                TouchScaleView touchScaleView = (TouchScaleView) inflate.findViewById(2131230830);
                TouchScaleView touchScaleView2 = (TouchScaleView) inflate.findViewById(2131231741);
                TouchScaleView touchScaleView3 = (TouchScaleView) inflate.findViewById(2131230905);
                TouchScaleView touchScaleView4 = (TouchScaleView) inflate.findViewById(2131231821);
                TouchScaleView touchScaleView5 = (TouchScaleView) inflate.findViewById(2131230919);
                touchScaleView.setOnClickListener(new SetFoodUnit1Listener(adapter, position, popupWindow));
                touchScaleView2.setOnClickListener(new SetFoodUnit2Listener(adapter, position, popupWindow));
                touchScaleView3.setOnClickListener(new SetFoodUnit3Listener(adapter, position, popupWindow));
                touchScaleView4.setOnClickListener(new SetFoodUnit4Listener(adapter, position, popupWindow));
                touchScaleView5.setOnClickListener(new SetFoodUnit5Listener(adapter, position, popupWindow));
                // Removing the popup's default background leaves only what the inflated layout
                // draws.
                popupWindow.setBackgroundDrawable(null);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setContentView(inflate);
                // A focusable popup takes key input, so Back closes it before reaching the
                // activity.
                popupWindow.setFocusable(true);
                popupWindow.setOnDismissListener(new PopupDismissListener());
                // Anchored below the tapped option, shifted 20 pixels right and 20 pixels up.
                popupWindow.showAsDropDown(view, 20, -20);
            }
        });
        // Mirrors the portion popup with the meal type layout and a PopupCloseListener on dismiss.
        viewHolder.mealTypeOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DialogFoodAdapter adapter = DialogFoodAdapter.this;
                View inflate = LayoutInflater.from(view.getContext()).inflate(2131427685, null);
                PopupWindow popupWindow = new PopupWindow(view.getContext());
                TextView textView = (TextView) inflate.findViewById(2131232029);
                TextView textView2 = (TextView) inflate.findViewById(2131231816);
                TextView textView3 = (TextView) inflate.findViewById(2131232089);
                TextView textView4 = (TextView) inflate.findViewById(2131232024);
                TextView textView5 = (TextView) inflate.findViewById(2131230818);
                textView.setOnClickListener(new SetFoodMealType1Listener(adapter, position, popupWindow));
                textView2.setOnClickListener(new SetFoodMealType2Listener(adapter, position, popupWindow));
                textView3.setOnClickListener(new SetFoodMealType3Listener(adapter, position, popupWindow));
                textView4.setOnClickListener(new SetFoodMealType4Listener(adapter, position, popupWindow));
                textView5.setOnClickListener(new SetFoodMealType5Listener(adapter, position, popupWindow));
                popupWindow.setBackgroundDrawable(null);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setContentView(inflate);
                popupWindow.setFocusable(true);
                popupWindow.setOnDismissListener(new PopupCloseListener());
                popupWindow.showAsDropDown(view, 20, -20);
            }
        });
        // The delete listener holds the item object, not the position, so it removes whatever item
        // this row showed at bind time.
        viewHolder.deleteText.setOnClickListener(new ShowDeleteDialogListener(this, foodItem));
        // Recycled holders still carry the watcher of their previous item
        if (viewHolder.foodInput.getTag() instanceof TextWatcher) {
            // Without this removal, the setText below would fire the old watcher and copy this
            // item's remark into the item the holder showed before.
            EditText foodInput = viewHolder.foodInput;
            foodInput.removeTextChangedListener((TextWatcher) foodInput.getTag());
        }
        // The remark is loaded before the new watcher is attached, so filling the field writes
        // nothing back.
        viewHolder.foodInput.setText(foodItem.remark);
        AmountTextWatcher watcher = new AmountTextWatcher(foodItem);
        viewHolder.foodInput.addTextChangedListener(watcher);
        // The tag keeps the watcher so the next bind of this holder can find and detach it.
        viewHolder.foodInput.setTag(watcher);
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Passing the parent with false gives the row RecyclerView layout params without attaching
        // it; RecyclerView attaches it itself.
        return new FoodViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(2131427427, viewGroup, false));
    }
}

/*
 * Click handler shared by a row's add and remove buttons: it applies a signed step to the food's
 * count in the adapter's pick list, hands the pick to keep and shows the new count.
 */
package breakfast;

import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import lorritia.bean.FoodsBean;

/**
 * The add button of a food row: one more portion of the food. A count of 0 drops the pick.
 */
public class AddFoodListener implements View.OnClickListener {
    public final FoodPicker adapter;
    public final FoodsBean.FoodBean food;
    public final FoodViewHolder holder;
    /**
     * +1 for the add button; RemoveFoodListener passes -1.
     */
    private final int step;

    public AddFoodListener(FoodPicker adapter, FoodsBean.FoodBean food, FoodViewHolder holder) {
        this(adapter, food, holder, 1);
    }

    AddFoodListener(FoodPicker adapter, FoodsBean.FoodBean food, FoodViewHolder holder, int step) {
        this.adapter = adapter;
        this.food = food;
        this.holder = holder;
        this.step = step;
    }

    @Override
    public final void onClick(View view) {
        ArrayList<FoodsBean.FoodBean> picks = adapter.picks();
        int index = picks.indexOf(food);
        // A food that is not yet picked is added as the row's own object.
        FoodsBean.FoodBean pick = index < 0 ? food : picks.get(index);
        // Example: an unpicked food with step -1 gives -1 and is ignored; a pick at 1 with step -1
        // reaches 0 and is removed.
        int num = (index < 0 ? 0 : pick.num) + step;
        if (num < 0) {
            return;
        }
        pick.num = num;
        if (index < 0) {
            picks.add(pick);
        } else if (num == 0) {
            picks.remove(index);
        }
        adapter.keep(pick);
        holder.countText.setText("" + num);
        holder.countText.setTextColor(ContextCompat.getColor(view.getContext(),
                num > 0 ? 2131034166 : 2131034240));
    }
}

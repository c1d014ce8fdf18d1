package breakfast;

import lorritia.bean.FoodsBean;

/**
 * The remove button of a food row: one portion less, down to 0.
 */
public final class RemoveFoodListener extends AddFoodListener {
    public RemoveFoodListener(FoodPicker adapter, FoodsBean.FoodBean food, FoodViewHolder holder) {
        super(adapter, food, holder, -1);
    }
}

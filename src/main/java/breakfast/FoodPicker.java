package breakfast;

import java.util.ArrayList;

import lorritia.bean.FoodsBean;

/**
 * An adapter whose food rows the add and remove buttons change.
 */
public interface FoodPicker {
    /** The foods picked so far, each with its count (num). */
    ArrayList<FoodsBean.FoodBean> picks();

    /** Stores the changed pick (a count of 0 drops it) and shows the new total. */
    void keep(FoodsBean.FoodBean pick);
}

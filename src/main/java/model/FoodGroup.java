package model;

import java.util.List;

import lorritia.bean.FoodsBean;
import lorritia.view.pinnedheader.PinnedHeaderExpandBaseAdapter;

/**
 * A named group of foods (or sports) of a picker list, as the backend sends it.
 */
public class FoodGroup implements PinnedHeaderExpandBaseAdapter.Group {
    public String name;
    public List<FoodsBean.FoodBean> foods;

    @Override
    public int getChildCount() {
        return foods == null ? 0 : foods.size();
    }
}

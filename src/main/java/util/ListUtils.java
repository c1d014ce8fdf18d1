package util;

import java.util.ArrayList;
import java.util.List;

import lorritia.bean.FoodsBean;
import model.FoodGroup;

/**
 * Sums and names of the pickers' lists.
 */
public final class ListUtils {

    /** Kilocalories of the picks: each portion's calories times its count. */
    public static int totalCalories(List<FoodsBean.FoodBean> picks) {
        int total = 0;
        for (FoodsBean.FoodBean pick : picks) {
            total += pick.getCalorie() * pick.getNum();
        }
        return total;
    }

    /** The groups' names, for the side list. */
    public static ArrayList<String> toList(List<FoodGroup> groups) {
        ArrayList<String> names = new ArrayList<>();
        for (FoodGroup group : groups) {
            names.add(group.name);
        }
        return names;
    }
}

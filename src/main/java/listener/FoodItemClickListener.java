package listener;

import lorritia.bean.ItemBean;

/**
 * A tap on a recipe row.
 */
public interface FoodItemClickListener {
    void onItemClick(ItemBean itemBean);
}

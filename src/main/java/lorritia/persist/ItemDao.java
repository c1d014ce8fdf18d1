/*
 * Favourite recipes in table Item: list all, look one up by id, insert, delete.
 */
package lorritia.persist;

import java.util.List;

import lorritia.bean.ItemBean;

/**
 * The favourite recipes, table Item.
 */
public interface ItemDao {
    List<ItemBean> queryAll();

    ItemBean findById(int id);

    void insert(ItemBean item);

    void delete(ItemBean item);
}

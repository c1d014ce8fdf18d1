package category;

import java.util.ArrayList;

import model.FoodGroup;

/**
 * A picker screen: a list of food groups with a side list of the group names.
 */
public interface GroupScroller {
    /** Scrolls the food list to the header of the group at groupPosition. */
    void scrollToGroup(int groupPosition);

    /** Shows the loaded groups; null when the load failed, and the lists keep what they show. */
    void showGroups(ArrayList<FoodGroup> groups);
}

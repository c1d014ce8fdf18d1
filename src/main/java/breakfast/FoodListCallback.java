package breakfast;

import java.util.ArrayList;
import java.util.List;

import app.network.ResultCallback;
import category.GroupScroller;
import model.FoodGroup;

/**
 * Hands a picker's loaded food list to its screen, or null when the load failed.
 */
public final class FoodListCallback implements ResultCallback<List<FoodGroup>> {
    public final GroupScroller host;

    public FoodListCallback(GroupScroller host) {
        this.host = host;
    }

    @Override
    public void onSuccess(List<FoodGroup> groups) {
        host.showGroups(groups == null ? new ArrayList<>() : new ArrayList<>(groups));
    }

    @Override
    public void onError() {
        host.showGroups(null);
    }
}

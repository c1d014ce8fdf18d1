/*
 * Receives the result of a request made for one FoodItem and passes the reply string, with that
 * item, to AiReportParseTask on the shared executor. Errors are ignored, which leaves the item as
 * it was.
 */
package mainpage;

import lorritia.ui.main_fragment.MainFragment;

import app.network.ResultCallback;

import executor.AppExecutors;

import app.food.FoodItem;

public final class AiReportRequestCallback implements ResultCallback {
    public final MainFragment fragment;
    public final FoodItem foodItem;

    public AiReportRequestCallback(MainFragment fragment, FoodItem foodItem) {
        this.fragment = fragment;
        this.foodItem = foodItem;
    }

    @Override
    public final void onSuccess(Object json) {
        // Parse the reply off the main thread
        AppExecutors.Holder.INSTANCE.execute(new AiReportParseTask(fragment, (String) json, foodItem));
    }

    @Override
    public final void onError() {
    }
}

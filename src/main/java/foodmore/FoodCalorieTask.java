/*
 * Handles the reply to a calorie question about one FoodItem. On a background thread it reads the
 * text at choices[0].message.content, picks a number from it and writes it to the item's energy
 * and the food table. It then redraws the list of FoodMoreActivity on the UI thread.
 */
package foodmore;

import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.food.FoodItem;
import app.network.ResultCallback;
import executor.AppExecutors;
import lorritia.persist.LocalDatabase;
import lorritia.ui.food.FoodMoreActivity;

/**
 * Takes the AI's calorie reply for one food of the history screen: stores the kcal number (or
 * "-1" when the reply has none) in the food's energy and redraws the list.
 */
public final class FoodCalorieTask implements ResultCallback<String> {
    public final FoodMoreActivity activity;
    public final FoodItem item;

    public FoodCalorieTask(FoodMoreActivity activity, FoodItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onSuccess(final String json) {
        // Parsing and the Room update run on the shared executor because Room refuses database
        // work on the main thread by default; only the redraw goes back to the UI thread.
        AppExecutors.Holder.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A reply without choices, message or content throws here, before energy
                    // changes, and the catch ends the task with the item and list unchanged.
                    String content = new JSONObject(json).getJSONArray("choices").getJSONObject(0)
                            .getJSONObject("message").getString("content");
                    Matcher kcal = Pattern.compile("(\\d+)千卡").matcher(content);
                    Matcher digits = Pattern.compile("\\d+").matcher(content);
                    // A number followed by 千卡 wins over any earlier number: "100克约150千卡" gives
                    // "150", "100克约150" falls back to the first digit run "100", and text without
                    // digits gives "-1".
                    item.energy = kcal.find() ? kcal.group(1) : digits.find() ? digits.group() : "-1";
                    LocalDatabase.getInstance().getFoodDao().update(item);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.foodAdapter.notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onError() {
    }
}

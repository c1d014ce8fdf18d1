/*
 * Runs on a worker thread and reads the text at choices[0].message.content of a JSON reply, then
 * pulls a calorie figure out of that text. The figure is added to the fragment's intake, stored as
 * the FoodItem's energy and written through the food DAO. After that, the food list is refreshed
 * on the UI thread. Any exception outside the regex block ends the task silently and skips all
 * later steps.
 */
package mainpage;

import lorritia.persist.LocalDatabase;
import lorritia.ui.main_fragment.MainFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import app.food.FoodItem;

public final class AiReportParseTask implements Runnable {

    public final FoodItem reportHolder;
    public final MainFragment fragment;
    public final String json;

    public AiReportParseTask(MainFragment fragment, String json, FoodItem reportHolder) {
        this.fragment = fragment;
        this.json = json;
        this.reportHolder = reportHolder;
    }

    @Override
    public final void run() {
        String response = null;
        try {
            JSONObject j = new JSONObject(json);
            JSONArray choices = j.getJSONArray("choices");
            // Only the first choice is read. An empty array or a missing key throws, which leaves
            // the item and the intake untouched.
            JSONObject choice = choices.getJSONObject(0);
            JSONObject message = choice.getJSONObject("message");
            response = message.getString("content");
            // Stays "-1" when the text holds no digits, and that "-1" is then passed to addIntake
            // and stored like any other value.
            String calorie = "-1";
            try {
                // Prefers a number directly followed by 千卡, 大卡 or kcal; otherwise takes the first
                // run of digits anywhere, e.g. "约350千卡" gives "350".
                Pattern patt = Pattern.compile("(\\d+)\\s*(千卡|大卡|kcal)", Pattern.CASE_INSENSITIVE);
                Pattern patt2 = Pattern.compile("\\d+");
                Matcher m = patt.matcher(response);
                if (m.find()) {
                    calorie = m.group(1);
                } else {
                    m = patt2.matcher(response);
                    if (m.find()) {
                        calorie = m.group();
                    }
                }
            } catch (Exception e2) {
            }
            fragment.addIntake(calorie);
            reportHolder.energy = calorie;
            // The DAO write runs here on the worker thread; only the adapter refresh below is
            // posted to the UI thread.
            LocalDatabase.getInstance()
                    .getFoodDao()
                    .update(reportHolder);
            fragment.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (fragment.foodAdapter != null) {
                        fragment.foodAdapter.notifyDataSetChanged();
                    }
                }
            });
        } catch (Exception e) {
        }
    }
}

/*
 * Requests a batch of recipes from a random start offset, using RecipeClient's Retrofit instance
 * and reporting the CaipuBean result through LoggingCaipuCallback.
 */
package app.api;

import java.util.HashMap;
import java.util.Random;

import app.network.RecipeClient;
import app.network.ResultCallback;
import service.ApiService;

public final class RecipeFetcher {

    public static final class RecipeFetcherHolder {
        public static RecipeFetcher instance = new RecipeFetcher();
    }

    public final void loadRecipes(ResultCallback listener) {
        HashMap<String, Object> params = new HashMap<>();

        // Random start offset into the recipe list
        Random random = new Random();
        // nextInt(1200) yields 0 to 1199 inclusive, so start is never negative or 1200. A new
        // Random is made on each call.
        int randomInt = random.nextInt(1200);
        params.put("classid", "2");
        // start is stored as an Integer while the other values are strings; the map's Object value
        // type lets both share one map.
        params.put("start", randomInt);
        params.put("num", "35");
        params.put("appkey", "YOUR_APP_KEY");

        ApiService apiService = RecipeClient.holder.getInstance().retrofit.create(ApiService.class);
        apiService.fetchRecipes(params).enqueue(new LoggingCaipuCallback(listener));
    }
}

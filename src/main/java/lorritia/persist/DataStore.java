package lorritia.persist;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welsalor.myhealthhelper.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import lorritia.bean.FoodsBean;
import model.FoodGroup;

/**
 * The pickers' local data: the foods picked for each meal code (1 breakfast, 2 lunch, 3 dinner,
 * 4 sports), kept in the preferences file "picked_foods" across restarts, and the list of sports,
 * which the app carries (res/raw/sports.json).
 */
public final class DataStore {
    private static final Gson GSON = new Gson();
    private static final Type FOODS = new TypeToken<ArrayList<FoodsBean.FoodBean>>() { }.getType();
    private static final Type GROUPS = new TypeToken<ArrayList<FoodGroup>>() { }.getType();

    private final SharedPreferences preferences;

    private DataStore(Context context) {
        preferences = context.getSharedPreferences("picked_foods", Context.MODE_PRIVATE);
    }

    public static DataStore getInstance(Context context) {
        return new DataStore(context.getApplicationContext());
    }

    /** The sports to pick from. */
    public static ArrayList<FoodGroup> read(Context context) {
        try (InputStream in = context.getResources().openRawResource(R.raw.sports);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, GROUPS);
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    /** The foods picked under the code whose names contain key ("" for all). */
    public ArrayList<FoodsBean.FoodBean> querySelectedFoods(int code, String key) {
        ArrayList<FoodsBean.FoodBean> picks = GSON.fromJson(preferences.getString("meal_" + code, "[]"), FOODS);
        picks.removeIf(food -> food.getName() == null || !food.getName().contains(key));
        return picks;
    }

    /** Stores the pick under the code with its count; a count of 0 drops it. */
    public void saveSelectedFood(int code, FoodsBean.FoodBean pick) {
        ArrayList<FoodsBean.FoodBean> picks = querySelectedFoods(code, "");
        int index = picks.indexOf(pick);
        if (index >= 0) {
            picks.remove(index);
        }
        if (pick.getNum() > 0) {
            picks.add(index >= 0 ? index : picks.size(), pick);
        }
        preferences.edit().putString("meal_" + code, GSON.toJson(picks, FOODS)).apply();
    }
}

package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the food lists of the app's own backend (api.FoodService through ApiHelper, base
 * URL config.ApiConfig.baseUrl), which cannot be had here, and for its image host
 * ({@code http://images.example/healthhelper/}, which the pickers' adapters resolve through the
 * same setting). Routes: {@code GET food/breakfast}, {@code lunch}, {@code dinner},
 * {@code drinks}, {@code sweets} and {@code seasonings}, each answered from
 * stubs/server/data/foodgroups.json as HTTP 200 {@code {"success":true,"msg":"ok","data":[groups]}},
 * a group being {@code {"name","foods":[...]}} and a food {@code {"name","calorie","content",
 * "price","url"}}: calorie is the kilocalories of one portion (kcal per 100 g or ml times the
 * portion), content the portion and those kilocalories as text, url the picture's path under
 * the image host. Another list gets 404 with success false. Pictures
 * ({@code healthhelper/foods/<name>.png}) are small PNGs whose colour comes from the name. With
 * {@link #setDown(boolean)} the food lists answer nothing (the connection is closed), as a
 * stopped server would. Requests are kept for tests ({@link #requests()}).
 */
public final class FoodServer {

    private static final int KEEP = 50;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final Pattern LIST = Pattern.compile("/food/([A-Za-z]+)");
    private static final Pattern PICTURE = Pattern.compile("/healthhelper/(foods/[A-Za-z0-9_]+\\.png)");

    /** One food-list request as the server received it (pictures are not recorded). */
    public static final class Recorded {
        public String method;
        public String path;
        /** 0 when the connection was closed unanswered (server down). */
        public int status;
        public boolean success;
        /** Groups in data, and foods in all of them. */
        public int groups;
        public int foods;
    }

    /** foodgroups.json: list name → groups as stored. */
    private final JsonObject lists;
    private final Set<String> pictures = new HashSet<>();
    private final List<Recorded> recorded = new ArrayList<>();
    private volatile boolean down;

    private FoodServer(JsonObject lists) {
        this.lists = lists;
        for (Map.Entry<String, JsonElement> list : lists.entrySet()) {
            for (JsonElement group : list.getValue().getAsJsonArray()) {
                for (JsonElement food : group.getAsJsonObject().getAsJsonArray("foods")) {
                    pictures.add(food.getAsJsonObject().get("pic").getAsString());
                }
            }
        }
    }

    /** Serves the food lists and their pictures on the given server (see LocalServer). */
    public static FoodServer start(HttpServer http) throws IOException {
        JsonObject lists = JsonParser.parseString(
                Files.readString(RecipeServer.DATA.resolve("foodgroups.json"))).getAsJsonObject();
        FoodServer api = new FoodServer(lists);
        http.createContext("/food/", api::handle);
        http.createContext("/healthhelper/", api::handle);
        return api;
    }

    /** While down, every food-list request is closed without an answer. */
    public void setDown(boolean down) {
        this.down = down;
    }

    /** The groups of a list as the server answers them (a copy). */
    public JsonArray list(String name) {
        return answer(lists.getAsJsonArray(name));
    }

    /** The last requests, oldest first. */
    public List<Recorded> requests() {
        synchronized (recorded) {
            return new ArrayList<>(recorded);
        }
    }

    /** The last request, or null. */
    public Recorded lastRequest() {
        synchronized (recorded) {
            return recorded.isEmpty() ? null : recorded.get(recorded.size() - 1);
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Matcher picture = PICTURE.matcher(path);
            if (path.startsWith("/healthhelper/")) {
                if (picture.matches() && pictures.contains(picture.group(1))) {
                    RecipeServer.send(exchange, 200, "image/png", RecipeServer.png(picture.group(1)));
                } else {
                    RecipeServer.send(exchange, 404, "text/plain; charset=utf-8",
                            ("no picture " + path).getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Recorded rec = new Recorded();
            rec.method = exchange.getRequestMethod();
            rec.path = path;
            synchronized (recorded) {
                recorded.add(rec);
                if (recorded.size() > KEEP) {
                    recorded.remove(0);
                }
            }
            if (down) {
                return;
            }
            Matcher list = LIST.matcher(path);
            JsonObject body = new JsonObject();
            if (!"GET".equals(rec.method)) {
                rec.status = 405;
                body.addProperty("success", false);
                body.addProperty("msg", rec.method + " not allowed");
                body.add("data", null);
            } else if (!list.matches() || !lists.has(list.group(1))) {
                rec.status = 404;
                body.addProperty("success", false);
                body.addProperty("msg", "no food list " + path);
                body.add("data", null);
            } else {
                JsonArray groups = answer(lists.getAsJsonArray(list.group(1)));
                rec.status = 200;
                rec.success = true;
                rec.groups = groups.size();
                for (JsonElement group : groups) {
                    rec.foods += group.getAsJsonObject().getAsJsonArray("foods").size();
                }
                body.addProperty("success", true);
                body.addProperty("msg", "ok");
                body.add("data", groups);
            }
            RecipeServer.send(exchange, rec.status, "application/json; charset=utf-8",
                    GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The stored groups with each food as the app reads it. */
    private static JsonArray answer(JsonArray stored) {
        JsonArray groups = new JsonArray();
        for (JsonElement element : stored) {
            JsonObject group = new JsonObject();
            group.addProperty("name", element.getAsJsonObject().get("name").getAsString());
            JsonArray foods = new JsonArray();
            for (JsonElement f : element.getAsJsonObject().getAsJsonArray("foods")) {
                JsonObject row = f.getAsJsonObject();
                int portion = row.get("portion").getAsInt();
                int calorie = Math.round(row.get("kcal").getAsInt() * portion / 100f);
                String unit = row.has("unit") ? row.get("unit").getAsString() : "克";
                JsonObject food = new JsonObject();
                food.addProperty("name", row.get("name").getAsString());
                food.addProperty("calorie", calorie);
                food.addProperty("content", portion + unit + " · " + calorie + "千卡");
                food.add("price", row.get("price"));
                food.addProperty("url", row.get("pic").getAsString());
                foods.add(food);
            }
            group.add("foods", foods);
            groups.add(group);
        }
        return groups;
    }
}

package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Stand-in for the recipe API the app calls: JisuAPI's recipe service
 * ({@code https://api.jisuapi.com/recipe/}, reached through app.network.RecipeClient from
 * app.api.RecipeFetcher and lorritia.ui.caipu.CaipuSearchActivity), which cannot be had here.
 * Routes, relative to {@code /recipe/} and named as the provider names them:
 * {@code GET byclass?classid&start&num&appkey} (recipes of one class) and
 * {@code GET search?keyword&start&num&appkey} (keyword in name, content or material names).
 * Every answer is computed from the query and stubs/server/data/recipes.json, in the provider's
 * envelope {@code {"status":0,"msg":"ok","result":{"num":N,"list":[...]}}}; a missing appkey or
 * parameter gets the provider's kind of error ({@code status} not 0, {@code result:""}) with HTTP
 * 200. Recipe and step pictures are URLs on this server ({@code images/<name>.png} under the
 * root), answered with a small PNG whose colour is derived from the name. Requests are kept for
 * tests ({@link #requests()}).
 */
public final class RecipeServer {

    /** Data files, relative to the working directory (the project root under Maven). */
    public static final Path DATA = Paths.get("stubs", "server", "data");
    private static final int KEEP = 50;
    private static final int DEFAULT_NUM = 10;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern IMAGE = Pattern.compile("/images/([A-Za-z0-9_]+)\\.png");

    /** One request as the server received it. */
    public static final class Recorded {
        public String method;
        public String path;
        /** Decoded query parameters, in the order sent. */
        public Map<String, String> query = new LinkedHashMap<>();
        public int status;
        /** The envelope's status (0 = ok), or -1 for non-JSON answers. */
        public int apiStatus = -1;
        /** Number of recipes in the reply. */
        public int returned;
    }

    private final HttpServer server;
    /** recipes.json rows as read; pic URLs are made absolute per reply. */
    private final List<JsonObject> recipes = new ArrayList<>();
    private final List<Recorded> recorded = new ArrayList<>();

    private RecipeServer(HttpServer server, JsonArray data) {
        this.server = server;
        for (JsonElement e : data) {
            recipes.add(e.getAsJsonObject());
        }
    }

    /** Serves this API on the given server (see LocalServer). */
    public static RecipeServer start(HttpServer http) throws IOException {
        JsonArray data = JsonParser.parseString(Files.readString(DATA.resolve("recipes.json")))
                .getAsJsonArray();
        RecipeServer api = new RecipeServer(http, data);
        http.createContext("/recipe/", api::handle);
        http.createContext("/images/", api::handle);
        return api;
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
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
        Recorded rec = new Recorded();
        try {
            rec.method = exchange.getRequestMethod();
            rec.path = exchange.getRequestURI().getPath();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    if (!key.isEmpty()) {
                        rec.query.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                                eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                    }
                }
            }
            Matcher image = IMAGE.matcher(rec.path);
            if (image.matches()) {
                rec.status = 200;
                send(exchange, 200, "image/png", png(image.group(1)));
                return;
            }
            // Only API calls are recorded, not the pictures.
            synchronized (recorded) {
                recorded.add(rec);
                if (recorded.size() > KEEP) {
                    recorded.remove(0);
                }
            }
            boolean byclass = "/recipe/byclass".equals(rec.path);
            if (!byclass && !"/recipe/search".equals(rec.path)) {
                rec.status = 404;
                send(exchange, 404, "text/plain; charset=utf-8",
                        ("no route " + rec.path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!"GET".equals(rec.method)) {
                rec.status = 405;
                send(exchange, 405, "text/plain; charset=utf-8",
                        (rec.method + " not allowed").getBytes(StandardCharsets.UTF_8));
                return;
            }
            rec.status = 200;
            JsonObject body;
            String key = byclass ? "classid" : "keyword";
            if (blank(rec.query.get("appkey"))) {
                body = error(rec, 101, "APPKEY为空");
            } else if (blank(rec.query.get(key))) {
                body = byclass ? error(rec, 201, "分类ID为空") : error(rec, 201, "关键词为空");
            } else {
                String value = rec.query.get(key).trim();
                String lower = value.toLowerCase(Locale.ROOT);
                Predicate<JsonObject> filter = byclass
                        ? r -> value.equals(r.get("classid").getAsString())
                        : r -> matches(r, lower);
                body = page(rec, filter);
            }
            send(exchange, 200, "application/json; charset=utf-8",
                    GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Keyword (already lower-cased) in the name, the content or a material name. */
    private static boolean matches(JsonObject recipe, String keyword) {
        if (recipe.get("name").getAsString().toLowerCase(Locale.ROOT).contains(keyword)
                || recipe.get("content").getAsString().toLowerCase(Locale.ROOT).contains(keyword)) {
            return true;
        }
        for (JsonElement m : recipe.getAsJsonArray("material")) {
            if (m.getAsJsonObject().get("mname").getAsString().toLowerCase(Locale.ROOT).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The window [start, start + num) of the recipes passing the filter, cut at the end of that
     * list. The app asks for start anywhere in 0..1199 while the data holds a dozen recipes, so
     * start is taken modulo the number of matches: every call with matches returns a page. No
     * match gives status 0 with an empty list.
     */
    private JsonObject page(Recorded rec, Predicate<JsonObject> filter) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject r : recipes) {
            if (filter.test(r)) {
                hits.add(r);
            }
        }
        int start = number(rec.query.get("start"), 0);
        int num = number(rec.query.get("num"), DEFAULT_NUM);
        num = num <= 0 ? DEFAULT_NUM : num;
        JsonArray list = new JsonArray();
        if (!hits.isEmpty()) {
            int from = Math.floorMod(start, hits.size());
            for (int i = from; i < hits.size() && i < from + num; i++) {
                list.add(withUrls(hits.get(i)));
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("num", list.size());
        result.add("list", list);
        JsonObject body = new JsonObject();
        body.addProperty("status", 0);
        body.addProperty("msg", "ok");
        body.add("result", result);
        rec.apiStatus = 0;
        rec.returned = list.size();
        return body;
    }

    private static int number(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A copy of the row with its recipe and step pictures as absolute URLs on this server. */
    private JsonObject withUrls(JsonObject row) {
        JsonObject copy = row.deepCopy();
        copy.addProperty("pic", url() + copy.get("pic").getAsString());
        for (JsonElement p : copy.getAsJsonArray("process")) {
            JsonObject step = p.getAsJsonObject();
            step.addProperty("pic", url() + step.get("pic").getAsString());
        }
        return copy;
    }

    private static JsonObject error(Recorded rec, int status, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("msg", msg);
        body.addProperty("result", "");
        rec.apiStatus = status;
        return body;
    }

    /** A 48×48 PNG in a colour derived from the name, so each picture differs. */
    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.9f);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String type, byte[] bytes)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}

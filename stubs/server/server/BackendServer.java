package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's own backend behind the find (video) tab (ApiHelper and RetrofitClient,
 * base URL config.ApiConfig.baseUrl), which cannot be had here. Routes, each a POST of a JSON
 * object: find/finds, refresh, search, extra, findTag, findList, findRecommend, weightReport.
 * Answers are computed from the body and stubs/server/data/videos.json (feeds ranked by tag
 * overlap with tagList, title search, lists by the weight reports have added up; pages 1-based),
 * as HTTP 200 {@code {"success":true,"msg":"ok","data":...}}, or success false, data null and the
 * reason in msg for a bad body. Video URLs point here ({@code videos/<id>.mp4}) and get a short
 * generated media file (see media). Requests and weight reports are kept for tests.
 * Also the pay backend: POST pay/wxPayInfo with {unionid, channel} answers a WeChat Pay order
 * (appid, partnerid, prepayid, package, noncestr, timestamp, sign) made for that user at that time
 * and signed like WeChat Pay's v2 API (MD5 over the sorted pairs and a key); orders are kept for
 * tests (payOrders). Nothing is ever paid here.
 * The policy page (myhealthhelper_policy) is stubs/server/data/policy.html.
 */
public final class BackendServer {

    /** Data files, relative to the working directory (the project root under Maven). */
    public static final Path DATA = Paths.get("stubs", "server", "data");
    /** Page size of find/finds, find/refresh, find/search and find/extra. */
    public static final int PAGE_SIZE = 6;
    private static final int KEEP = 50;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final Pattern VIDEO = Pattern.compile("/videos/(\\d{1,9})\\.mp4");
    private static final Set<String> REPORT_TYPES = Set.of("stepone", "steptwo", "collect");
    private static final Comparator<Video> BY_ID = Comparator.comparingInt(v -> v.id);
    private static final Set<String> ROUTES = Set.of("finds", "refresh", "search", "extra",
            "findTag", "findList", "findRecommend", "weightReport", "/pay/wxPayInfo",
            "/feedback/submit");
    /** The app's WeChat app id (PayActivty registers the same), a test merchant and signing key. */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String PARTNER_ID = "1900000109";
    public static final String PAY_KEY = "stub-server-test-pay-key-0123456";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** One API request as the server received it (video downloads are not recorded). */
    public static final class Recorded {
        public String method;
        public String path;
        /** The JSON body as a map (whole numbers as Long), or null if it was not a JSON object. */
        public Map<String, Object> body;
        public int status;
        public boolean success;
        public String msg;
        /** Number of rows (or tags) in data; 1 for a pay order. */
        public int returned;
    }

    /** One accepted find/weightReport. */
    public static final class Report {
        public String type;
        public int findid;
        public int weight;
        /** As sent, or null when the body had none. */
        public Object userid;
    }

    /** A row of videos.json. */
    static final class Video {
        int id;
        String title;
        List<String> tags;
    }

    private static final class BadRequest extends Exception {
        private static final long serialVersionUID = 1L;
        BadRequest(String msg) {
            super(msg);
        }
    }

    private final HttpServer server;
    private final Map<Integer, Video> videos = new LinkedHashMap<>();
    /** Accumulated weight per video id; also the lock for reports. */
    private final Map<Integer, Integer> weights = new HashMap<>();
    private final List<Report> reports = new ArrayList<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final List<Recorded> recorded = new ArrayList<>();
    private final List<Map<String, String>> payOrders = new ArrayList<>();

    private BackendServer(HttpServer server, List<Video> rows) {
        this.server = server;
        rows.forEach(v -> videos.put(v.id, v));
    }

    /** Serves this API on the given server (see LocalServer). */
    public static BackendServer start(HttpServer http) throws IOException {
        List<Video> rows = GSON.fromJson(Files.readString(DATA.resolve("videos.json")),
                new TypeToken<List<Video>>() { }.getType());
        BackendServer api = new BackendServer(http, rows);
        http.createContext("/find/", api::handle);
        http.createContext("/videos/", api::handle);
        http.createContext("/pay/", api::handle);
        http.createContext("/feedback/", api::handle);
        http.createContext("/myhealthhelper_policy", api::handle);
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

    /** The pay orders answered (the data of pay/wxPayInfo plus unionid and channel), oldest first. */
    public List<Map<String, String>> payOrders() {
        synchronized (payOrders) {
            return new ArrayList<>(payOrders);
        }
    }

    /** The feedback reports received, oldest first. */
    public List<Map<String, Object>> feedback() {
        synchronized (feedback) {
            return new ArrayList<>(feedback);
        }
    }

    /** All accepted weight reports, oldest first. */
    public List<Report> reports() {
        synchronized (weights) {
            return new ArrayList<>(reports);
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/videos/")) {
                Matcher m = VIDEO.matcher(path);
                Video v = m.matches() ? videos.get(Integer.parseInt(m.group(1))) : null;
                if (v == null) {
                    text(exchange, 404, "no video " + path);
                } else {
                    send(exchange, 200, "audio/wav", media(v));
                }
                return;
            }
            if (path.equals("/myhealthhelper_policy")) {
                send(exchange, 200, "text/html; charset=utf-8", Files.readAllBytes(DATA.resolve("policy.html")));
                return;
            }
            Recorded rec = new Recorded();
            rec.method = method;
            rec.path = path;
            synchronized (recorded) {
                recorded.add(rec);
                if (recorded.size() > KEEP) {
                    recorded.remove(0);
                }
            }
            String route = path.startsWith("/find/") ? path.substring("/find/".length()) : path;
            if (!ROUTES.contains(route)) {
                rec.status = 404;
                text(exchange, 404, "no route " + path);
                return;
            }
            if (!"POST".equals(method)) {
                rec.status = 405;
                text(exchange, 405, method + " not allowed");
                return;
            }
            String raw = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement data;
            try {
                rec.body = GSON.fromJson(raw, new TypeToken<Map<String, Object>>() { }.getType());
            } catch (RuntimeException e) {
                rec.body = null; // not JSON, or not an object
            }
            try {
                if (rec.body == null) {
                    throw new BadRequest("body must be a JSON object");
                }
                data = answer(route, rec.body);
                rec.returned = data.isJsonArray() ? data.getAsJsonArray().size()
                        : data.isJsonObject() && data.getAsJsonObject().has("rows")
                        ? data.getAsJsonObject().getAsJsonArray("rows").size() : 1;
                rec.success = true;
                rec.msg = "ok";
            } catch (BadRequest e) {
                data = JsonNull.INSTANCE;
                rec.msg = e.getMessage();
            }
            JsonObject envelope = new JsonObject();
            envelope.addProperty("success", rec.success);
            envelope.addProperty("msg", rec.msg);
            envelope.add("data", data);
            rec.status = 200;
            send(exchange, 200, "application/json; charset=utf-8",
                    GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private JsonElement answer(String route, Map<String, Object> body) throws BadRequest {
        if ("/pay/wxPayInfo".equals(route)) {
            return pay(body);
        }
        if ("/feedback/submit".equals(route)) {
            if (!(body.get("reason") instanceof String) || ((String) body.get("reason")).trim().isEmpty()) {
                throw new BadRequest("reason missing or empty");
            }
            synchronized (feedback) {
                feedback.add(body);
                return GSON.toJsonTree("感谢您的反馈，已收到第" + feedback.size() + "条");
            }
        }
        if ("findTag".equals(route)) {
            Video v = videos.get(integer(body, "id", Integer.MIN_VALUE));
            return GSON.toJsonTree(v == null ? List.of()
                    : v.tags.stream().map(t -> Map.of("tag", t)).collect(Collectors.toList()));
        }
        if ("weightReport".equals(route)) {
            return report(body);
        }
        int page = integer(body, "currentPage", 1);
        if ("search".equals(route)) {
            if (!(body.get("searchQuery") instanceof String)) {
                throw new BadRequest("searchQuery missing or not a string");
            }
            String query = ((String) body.get("searchQuery")).trim().toLowerCase(Locale.ROOT);
            return page(select(v -> v.title.toLowerCase(Locale.ROOT).contains(query), BY_ID),
                    page, PAGE_SIZE);
        }
        List<String> tags = tags(body);
        if ("finds".equals(route) || "refresh".equals(route)) {
            return page(select(v -> true, byOverlap(tags)), page, PAGE_SIZE);
        }
        if ("extra".equals(route)) {
            return page(select(v -> true, byWeight()), page, PAGE_SIZE);
        }
        int count = integer(body, "countPerPage", 1);
        int id = integer(body, "id", Integer.MIN_VALUE);
        return "findList".equals(route)
                ? page(select(v -> v.id != id && overlap(v, tags) > 0, byOverlap(tags)), page, count)
                : page(select(v -> v.id != id, byWeight()), page, count);
    }

    /** Records a report and adds its weight to the video; data is an empty last page. */
    private JsonElement report(Map<String, Object> body) throws BadRequest {
        Object type = body.get("type");
        if (!(type instanceof String) || !REPORT_TYPES.contains(type)) {
            throw new BadRequest("type must be one of stepone, steptwo, collect; got " + type);
        }
        Report r = new Report();
        r.type = (String) type;
        r.findid = integer(body, "findid", Integer.MIN_VALUE);
        r.weight = integer(body, "weight", Integer.MIN_VALUE);
        r.userid = body.get("userid");
        if (!videos.containsKey(r.findid)) {
            throw new BadRequest("no video with findid " + r.findid);
        }
        synchronized (weights) {
            reports.add(r);
            weights.merge(r.findid, r.weight, Integer::sum);
        }
        return page(List.of(), 1, 1);
    }

    /** A WeChat Pay order for the body's user, prepay id from unionid and time, signed. */
    private JsonElement pay(Map<String, Object> body) throws BadRequest {
        Object unionid = body.get("unionid");
        Object channel = body.get("channel");
        if (!(unionid instanceof String) || ((String) unionid).isEmpty()) {
            throw new BadRequest("unionid missing: no user is signed in");
        }
        if (!(channel instanceof String)) {
            throw new BadRequest("channel must be a string, got " + channel);
        }
        long now = System.currentTimeMillis();
        byte[] nonce = new byte[16];
        RANDOM.nextBytes(nonce);
        Map<String, String> order = new TreeMap<>();
        order.put("appid", WX_APP_ID);
        order.put("partnerid", PARTNER_ID);
        order.put("prepayid", "wx" + now + md5(unionid + ":" + channel + ":" + now).substring(0, 16));
        order.put("package", "Sign=WXPay");
        order.put("noncestr", hex(nonce));
        order.put("timestamp", String.valueOf(now / 1000));
        order.put("sign", sign(order));
        Map<String, String> kept = new TreeMap<>(order);
        kept.put("unionid", (String) unionid);
        kept.put("channel", (String) channel);
        synchronized (payOrders) {
            payOrders.add(kept);
        }
        return GSON.toJsonTree(order);
    }

    /** WeChat Pay v2 signature: MD5 (upper-case hex) of the sorted key=value pairs and the key. */
    public static String sign(Map<String, String> fields) {
        StringBuilder text = new StringBuilder();
        new TreeMap<>(fields).forEach((k, v) -> {
            if (!"sign".equals(k) && v != null && !v.isEmpty()) {
                text.append(k).append('=').append(v).append('&');
            }
        });
        return md5(text.append("key=").append(PAY_KEY).toString()).toUpperCase(Locale.ROOT);
    }

    private static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    // ---- data ----

    private List<Video> select(Predicate<Video> filter, Comparator<Video> order) {
        synchronized (weights) {
            return videos.values().stream().filter(filter).sorted(order).collect(Collectors.toList());
        }
    }

    private static int overlap(Video v, List<String> tags) {
        return (int) v.tags.stream().filter(tags::contains).count();
    }

    private static Comparator<Video> byOverlap(List<String> tags) {
        return Comparator.<Video>comparingInt(v -> -overlap(v, tags)).thenComparing(BY_ID);
    }

    /** Weight descending, then id; used under the weights lock (see select). */
    private Comparator<Video> byWeight() {
        return Comparator.<Video>comparingInt(v -> -weights.getOrDefault(v.id, 0)).thenComparing(BY_ID);
    }

    /** FindsBean of page {@code page} (1-based) of {@code size} rows; end when nothing follows. */
    private JsonObject page(List<Video> all, int page, int size) {
        int from = (int) Math.min((long) (page - 1) * size, all.size());
        int to = (int) Math.min((long) from + size, all.size());
        JsonArray rows = new JsonArray();
        for (Video v : all.subList(from, to)) {
            JsonObject row = new JsonObject();
            row.addProperty("id", v.id);
            row.addProperty("title", v.title);
            row.addProperty("videourl", url() + "videos/" + v.id + ".mp4");
            rows.add(row);
        }
        JsonObject bean = new JsonObject();
        bean.add("rows", rows);
        bean.addProperty("end", to == all.size());
        return bean;
    }

    // ---- body ----

    /** A whole number, at least {@code min}. */
    private static int integer(Map<String, Object> body, String key, int min) throws BadRequest {
        Object value = body.get(key);
        if (!(value instanceof Long) || (Long) value < min || (Long) value > Integer.MAX_VALUE) {
            throw new BadRequest(key + " must be a whole number" + (min == 1 ? " >= 1" : "")
                    + ", got " + value);
        }
        return ((Long) value).intValue();
    }

    private static List<String> tags(Map<String, Object> body) throws BadRequest {
        Object value = body.get("tagList");
        if (!(value instanceof List) || !((List<?>) value).stream().allMatch(t -> t instanceof String)) {
            throw new BadRequest("tagList must be a list of strings, got " + value);
        }
        return ((List<?>) value).stream().map(t -> ((String) t).trim()).collect(Collectors.toList());
    }

    /**
     * No video can be made here: the media is ten seconds of a tone whose pitch follows the id,
     * as 8 kHz 8-bit mono WAV, which the app's player sniffs and plays like any progressive file.
     */
    private static byte[] media(Video v) {
        int rate = 8000;
        int samples = rate * 10;
        ByteBuffer b = ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        double step = 2 * Math.PI * (200 + 20 * v.id) / rate;
        for (int i = 0; i < samples; i++) {
            b.put((byte) (128 + 40 * Math.sin(step * i)));
        }
        return b.array();
    }

    private static void text(HttpExchange exchange, int status, String text) throws IOException {
        send(exchange, status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head) {
            exchange.getResponseBody().write(bytes);
        }
    }
}

/*
 * Answers chat-completion calls with replies built by fixed rules rather than generated by a
 * model, so the same prompt always gives the same text and the requested model name is only echoed
 * back. handle() records each exchange in a list capped at 50, dropping the oldest. It then checks
 * route, method, Bearer header and body in that order, and stops at the first failure. answer()
 * picks a reply builder from the prompt's shape, and each string it returns becomes one stream
 * chunk, or all are joined into one message.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the AI API the app calls: Baidu Qianfan's OpenAI-compatible chat completions
 * route ({@code POST https://qianfan.baidubce.com/v2/chat/completions}, reached through
 * app.network.QianfanClient and app.api.AiApi), which cannot be had here. It reads the prompt the
 * app builds (food and grams, a day's or week's meals, or sex, labour level, height, weight, BMI
 * and BMR) and computes the reply from it and from stubs/server/data/foods.json and dishes.json:
 * one JSON body, or {@code data: {json}} lines ending with {@code data: [DONE]} when the request
 * has {@code "stream": true}. Requests without a Bearer token get 401. The last requests are kept
 * for tests ({@link #requests()}).
 */
public final class AiServer {

    /** Data files, relative to the working directory (the project root under Maven). */
    public static final Path DATA = Paths.get("stubs", "server", "data");
    /** Reference adult intake per day, kcal. */
    public static final int REFERENCE_KCAL = 2000;
    private static final int KEEP = 50;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One request as the server received it. */
    public static final class Recorded {
        public String method;
        public String path;
        public String authorization;
        public String body;
        public String model;
        public String prompt;
        public boolean stream;
        public int status;
    }

    /** A row of foods.json: kcal per 100 g, default portion in g. */
    static final class Food {
        String name;
        int kcal;
        int portion;
        String category;
        List<String> aliases;
    }

    /** A row of dishes.json: kcal per serving. */
    static final class Dish {
        String name;
        String cuisine;
        String meal;
        String kind;
        int kcal;
    }

    private final HttpServer server;
    private final List<Food> foods;
    private final List<Dish> dishes;
    private final List<Recorded> recorded = new ArrayList<>();

    private AiServer(HttpServer server, List<Food> foods, List<Dish> dishes) {
        this.server = server;
        this.foods = foods;
        this.dishes = dishes;
    }

    /** Serves this API on the given server (see LocalServer). */
    public static AiServer start(HttpServer http) throws IOException {
        List<Food> foods = GSON.fromJson(Files.readString(DATA.resolve("foods.json")),
                new TypeToken<List<Food>>() { }.getType());
        List<Dish> dishes = GSON.fromJson(Files.readString(DATA.resolve("dishes.json")),
                new TypeToken<List<Dish>>() { }.getType());
        AiServer api = new AiServer(http, foods, dishes);
        http.createContext("/v2/", api::handle);
        return api;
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
            rec.authorization = exchange.getRequestHeaders().getFirst("Authorization");
            rec.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (recorded) {
                recorded.add(rec);
                if (recorded.size() > KEEP) {
                    recorded.remove(0);
                }
            }
            if (!"/v2/chat/completions".equals(rec.path)) {
                sendError(exchange, rec, 404, "not_found", "no route " + rec.path);
                return;
            }
            if (!"POST".equals(rec.method)) {
                sendError(exchange, rec, 405, "method_not_allowed", rec.method + " not allowed");
                return;
            }
            String auth = rec.authorization;
            // Any non-empty token after the Bearer prefix is accepted and the key itself is never
            // checked, while the real API answers an unknown key with 401.
            if (auth == null || !auth.startsWith("Bearer ") || auth.substring(7).trim().isEmpty()) {
                sendError(exchange, rec, 401, "invalid_api_key", "missing Bearer token");
                return;
            }
            try {
                JsonObject request = JsonParser.parseString(rec.body).getAsJsonObject();
                rec.model = request.has("model") ? request.get("model").getAsString() : "";
                rec.stream = request.has("stream") && request.get("stream").getAsBoolean();
                JsonArray messages = request.getAsJsonArray("messages");
                // Only the content of the last user-role message is kept; system messages, earlier
                // turns and options such as temperature have no effect on the reply.
                for (JsonElement m : messages) {
                    JsonObject message = m.getAsJsonObject();
                    if ("user".equals(message.get("role").getAsString())) {
                        rec.prompt = message.get("content").getAsString();
                    }
                }
            } catch (RuntimeException e) {
                sendError(exchange, rec, 400, "invalid_request", "bad body: " + e.getMessage());
                return;
            }
            if (rec.prompt == null) {
                sendError(exchange, rec, 400, "invalid_request", "no user message");
                return;
            }
            List<String> parts = answer(rec.prompt);
            String id = "chatcmpl-" + System.nanoTime();
            rec.status = 200;
            if (rec.stream) {
                exchange.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
                exchange.sendResponseHeaders(200, 0);
                OutputStream out = exchange.getResponseBody();
                // No chunk carries finish_reason or a role as OpenAI-style streams do; the stream
                // ends only with the [DONE] line.
                for (String part : parts) {
                    JsonObject delta = new JsonObject();
                    delta.addProperty("content", part);
                    JsonObject choice = new JsonObject();
                    choice.addProperty("index", 0);
                    choice.add("delta", delta);
                    JsonObject chunk = envelope(id, "chat.completion.chunk", rec.model, choice);
                    out.write(("data: " + GSON.toJson(chunk) + "\n\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
                out.write("data: [DONE]\n\n".getBytes(StandardCharsets.UTF_8));
                out.flush();
            } else {
                String content = String.join("", parts);
                JsonObject message = new JsonObject();
                message.addProperty("role", "assistant");
                message.addProperty("content", content);
                JsonObject choice = new JsonObject();
                choice.addProperty("index", 0);
                choice.add("message", message);
                choice.addProperty("finish_reason", "stop");
                JsonObject body = envelope(id, "chat.completion", rec.model, choice);
                JsonObject usage = new JsonObject();
                // These counts are String lengths in UTF-16 units, not tokens as the real API
                // reports.
                usage.addProperty("prompt_tokens", rec.prompt.length());
                usage.addProperty("completion_tokens", content.length());
                usage.addProperty("total_tokens", rec.prompt.length() + content.length());
                body.add("usage", usage);
                send(exchange, 200, GSON.toJson(body));
            }
        } finally {
            exchange.close();
        }
    }

    private static JsonObject envelope(String id, String object, String model, JsonObject choice) {
        JsonObject body = new JsonObject();
        body.addProperty("id", id);
        body.addProperty("object", object);
        body.addProperty("created", System.currentTimeMillis() / 1000);
        body.addProperty("model", model);
        JsonArray choices = new JsonArray();
        choices.add(choice);
        body.add("choices", choices);
        return body;
    }

    private static void sendError(HttpExchange exchange, Recorded rec, int status, String code,
                                  String message) throws IOException {
        rec.status = status;
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        send(exchange, status, GSON.toJson(body));
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    // ---- answers: one string per sentence, streamed as one chunk each ----

    private static final Pattern CALORIE = Pattern.compile("^(\\d+)g(.+?)预估食物热量");
    private static final Pattern MEAL = Pattern.compile("(早餐|午餐|晚餐|辅食|饮料):([^。]*)。");

    /**
     * A prompt that matches none of the three shapes gets a fixed reply quoting its first 30
     * characters, where a model would answer freely. For a calorie prompt of 200 g and a food
     * stored at 116 kcal per 100 g, calorie() gives 232千卡.
     */
    List<String> answer(String prompt) {
        Matcher calorie = CALORIE.matcher(prompt);
        if (calorie.find()) {
            return calorie(Integer.parseInt(calorie.group(1)), calorie.group(2));
        }
        if (prompt.startsWith("根据当日饮食信息") || prompt.startsWith("根据本周饮食信息")) {
            return dietAnalysis(prompt, prompt.startsWith("根据本周"));
        }
        if (prompt.startsWith("根据身体指标")) {
            return advice(prompt);
        }
        String head = prompt.length() > 30 ? prompt.substring(0, 30) + "…" : prompt;
        return List.of("没能看懂这个问题：“" + head + "”。",
                "可以告诉我食物名称和克数，或者身高、体重等身体指标。");
    }

    /** Calorie prompt: grams × kcal per 100 g of the named food, or the word the prompt asks for. */
    private List<String> calorie(int grams, String name) {
        Food food = find(name);
        if (food == null) {
            return List.of("错误");
        }
        return List.of(Math.round(grams * food.kcal / 100.0) + "千卡");
    }

    /** The food of that name or alias, else the longest known name inside it. */
    Food find(String name) {
        String wanted = name.trim();
        Food best = null;
        int bestLength = 0;
        for (Food food : foods) {
            List<String> names = new ArrayList<>(food.aliases);
            names.add(food.name);
            for (String n : names) {
                if (n.equals(wanted)) {
                    return food;
                }
                if (n.length() >= 2 && n.length() > bestLength && wanted.contains(n)) {
                    best = food;
                    bestLength = n.length();
                }
            }
        }
        return best;
    }

    private static long portionKcal(Food food) {
        return Math.round(food.portion * food.kcal / 100.0);
    }

    /** Diet-analysis prompt (day or week): per meal the foods and their kcal at a default portion, total vs reference, gaps. */
    private List<String> dietAnalysis(String prompt, boolean week) {
        List<String> out = new ArrayList<>();
        String period = week ? "本周" : "当日";
        Map<String, List<String>> meals = new LinkedHashMap<>();
        Matcher m = MEAL.matcher(prompt);
        while (m.find()) {
            List<String> items = meals.computeIfAbsent(m.group(1), k -> new ArrayList<>());
            for (String item : m.group(2).split("[,，、]")) {
                if (!item.trim().isEmpty()) {
                    items.add(item.trim());
                }
            }
        }
        if (meals.isEmpty()) {
            return List.of(period + "没有可分析的饮食记录。", "请先记录吃了什么，再来生成分析。");
        }
        long total = 0;
        long sugary = 0;
        Set<String> categories = new LinkedHashSet<>();
        List<String> unknown = new ArrayList<>();
        for (Map.Entry<String, List<String>> meal : meals.entrySet()) {
            long sum = 0;
            List<String> parts = new ArrayList<>();
            for (String item : meal.getValue()) {
                Food food = find(item);
                if (food == null) {
                    unknown.add(item);
                    parts.add(item + "（未收录）");
                    continue;
                }
                long kcal = portionKcal(food);
                sum += kcal;
                categories.add(food.category);
                if ("drink".equals(food.category) && food.kcal >= 30) {
                    sugary += kcal;
                }
                parts.add(item + "约" + kcal + "千卡");
            }
            total += sum;
            out.add(meal.getKey() + "：" + String.join("、", parts) + "，合计约" + sum + "千卡。\n");
        }
        int days = week ? 7 : 1;
        long reference = (long) REFERENCE_KCAL * days;
        long percent = Math.round(total * 100.0 / reference);
        String level = percent < 80 ? "偏少" : percent > 110 ? "偏多" : "基本适中";
        out.add(period + "合计约" + total + "千卡" + (week ? "（日均约" + Math.round(total / 7.0) + "千卡）" : "")
                + "，是参考摄入量" + reference + "千卡的" + percent + "%，摄入" + level + "。\n");
        if (!unknown.isEmpty()) {
            out.add(String.join("、", unknown) + "不在食物表中，未计入热量。\n");
        }
        List<String> gaps = new ArrayList<>();
        for (String meal : List.of("早餐", "午餐", "晚餐")) {
            if (!meals.containsKey(meal)) {
                gaps.add(meal);
            }
        }
        if (!gaps.isEmpty()) {
            out.add(period + "没有" + String.join("、", gaps) + "的记录，建议三餐规律，不要空腹太久。\n");
        }
        List<String> missing = new ArrayList<>();
        if (!categories.contains("staple")) {
            missing.add("主食");
        }
        if (!categories.contains("protein") && !categories.contains("dairy")) {
            missing.add("优质蛋白");
        }
        if (!categories.contains("vegetable")) {
            missing.add("蔬菜");
        }
        if (!categories.contains("fruit")) {
            missing.add("水果");
        }
        if (missing.contains("蔬菜")) {
            out.add("蔬菜不足，建议每天吃300～500克蔬菜，深色蔬菜占一半。\n");
        }
        if (missing.contains("优质蛋白")) {
            out.add("缺少蛋、奶、肉、鱼或豆制品，建议每餐有一份优质蛋白。\n");
        }
        if (missing.contains("水果")) {
            out.add("没有水果，建议每天吃200～350克新鲜水果。\n");
        }
        if (sugary > 0) {
            out.add("含糖饮料约" + sugary + "千卡，建议换成白开水或无糖茶。\n");
        }
        if (percent > 110) {
            out.add("可减少约" + (total - reference) / days + "千卡/天，先从油炸食品和零食减起。\n");
        } else if (percent < 80) {
            out.add("可增加约" + (reference - total) / days + "千卡/天，优先加主食和蛋白质。\n");
        }
        List<String> todo = new ArrayList<>();
        if (!gaps.isEmpty()) {
            todo.add("按时吃" + String.join("、", gaps));
        }
        if (!missing.isEmpty()) {
            todo.add("补上" + String.join("、", missing));
        }
        String keep = percent > 110 ? "注意控制总量。" : percent < 80 ? "注意吃够总量。" : "继续保持。";
        out.add("总结：" + period + "热量" + level + "，"
                + (todo.isEmpty() ? "搭配较均衡，" + keep : "建议" + String.join("，", todo) + "。"));
        return out;
    }

    /** Numbers read from a diet- or sport-advice prompt and derived from them. */
    private static final class Body {
        boolean male;
        String labour;
        double pal;
        int height;
        double weight;
        double bmi;
        long bmr;
        long tdee;
        String bmiClass;
        long target;
    }

    private static String group(Pattern pattern, String text) {
        Matcher m = pattern.matcher(text);
        return m.find() ? m.group(1) : null;
    }

    /** Diet or sport advice: BMI class, TDEE, a calorie target, then dishes, a nutrition plan or exercise plan. */
    private List<String> advice(String prompt) {
        Body b = new Body();
        b.male = !"女".equals(group(Pattern.compile("性别:(男|女)"), prompt));
        b.labour = group(Pattern.compile("(轻|中等|重)体力劳动"), prompt);
        b.labour = b.labour == null ? "轻" : b.labour;
        b.pal = "重".equals(b.labour) ? 2.0 : "中等".equals(b.labour) ? 1.75 : 1.5;
        String height = group(Pattern.compile("身高:(-?\\d+)cm"), prompt);
        String weight = group(Pattern.compile("体重:(-?[\\d.]+)kg"), prompt);
        String bmi = group(Pattern.compile("bmi:(-?[\\d.]+)"), prompt);
        String bmr = group(Pattern.compile("bmr:(-?\\d+)"), prompt);
        b.height = height == null ? 0 : Integer.parseInt(height);
        b.weight = weight == null ? 0 : Double.parseDouble(weight);
        if (b.height <= 0 || b.weight <= 0) {
            return List.of("身体数据不完整（身高" + b.height + "cm，体重" + b.weight + "kg）。",
                    "请先在个人资料里填写身高和体重，再来获取建议。");
        }
        List<String> out = new ArrayList<>();
        b.bmi = b.weight / Math.pow(b.height / 100.0, 2);
        String given = bmi == null ? "" : "（你提供的BMI为" + bmi + "）";
        if (b.bmi < 18.5) {
            b.bmiClass = "偏瘦";
        } else if (b.bmi < 24) {
            b.bmiClass = "正常";
        } else if (b.bmi < 28) {
            b.bmiClass = "超重";
        } else {
            b.bmiClass = "肥胖";
        }
        out.add(String.format("%s性，身高%dcm，体重%.1fkg，BMI为%.1f%s，属于%s（正常范围18.5～24）。\n",
                b.male ? "男" : "女", b.height, b.weight, b.bmi, given, b.bmiClass));
        if (bmr != null && Long.parseLong(bmr) > 0) {
            b.bmr = Long.parseLong(bmr);
            out.add("基础代谢约" + b.bmr + "千卡");
        } else {
            // Harris-Benedict as in the app, with age 30 since the prompt carries no age.
            b.bmr = Math.round(b.male ? 66 + 13.7 * b.weight + 5 * b.height - 6.8 * 30
                    : 655 + 9.6 * b.weight + 1.8 * b.height - 4.7 * 30);
            out.add("按30岁估算基础代谢约" + b.bmr + "千卡");
        }
        b.tdee = Math.round(b.bmr * b.pal);
        out.add("，" + b.labour + "体力劳动的活动系数按" + b.pal + "计，每日总消耗约" + b.tdee + "千卡。\n");
        long change = "偏瘦".equals(b.bmiClass) ? 300 : "超重".equals(b.bmiClass) ? -400
                : "肥胖".equals(b.bmiClass) ? -500 : 0;
        // Example: height 175, weight 80, light labour and bmr:1650 give BMI 26.1 (超重) and a TDEE
        // of round(1650 × 1.5) = 2475. The change is −400 and the target 2075, shown as 400 fewer
        // per day and about 0.36 kg lost per week.
        b.target = Math.max(b.tdee + change, b.male ? 1500 : 1200);
        change = b.target - b.tdee;
        out.add("建议每日摄入约" + b.target + "千卡" + (change == 0 ? "，保持体重。\n"
                : String.format("，比消耗%s%d千卡，每周约可%s%.2f千克。\n", change > 0 ? "多" : "少",
                Math.abs(change), change > 0 ? "增重" : "减重", Math.abs(change) * 7 / 7700.0)));
        if (prompt.contains("运动建议")) {
            out.addAll(exercisePlan(b));
        } else if (prompt.contains("以中餐为主")) {
            out.addAll(dishPlan(b, "中餐"));
        } else if (prompt.contains("以西餐为主")) {
            out.addAll(dishPlan(b, "西餐"));
        } else {
            out.addAll(nutritionPlan(b));
        }
        return out;
    }

    /** Diet advice, meal types 1/2: per meal a staple and up to two dishes closest to the meal's budget. */
    private List<String> dishPlan(Body b, String cuisine) {
        List<String> out = new ArrayList<>();
        Set<String> used = new LinkedHashSet<>();
        String[] names = {"早餐", "午餐", "晚餐"};
        double[] shares = {0.3, 0.4, 0.3};
        for (int i = 0; i < 3; i++) {
            long budget = Math.round(b.target * shares[i]);
            String meal = i == 0 ? "breakfast" : "main";
            List<Dish> staples = new ArrayList<>();
            List<Dish> sides = new ArrayList<>();
            for (Dish d : dishes) {
                if (d.cuisine.equals(cuisine) && d.meal.equals(meal) && !used.contains(d.name)) {
                    ("staple".equals(d.kind) ? staples : sides).add(d);
                }
            }
            List<Dish> best = Collections.emptyList();
            long bestGap = Long.MAX_VALUE;
            List<List<Dish>> picks = new ArrayList<>();
            for (Dish staple : staples) {
                for (int x = 0; x < sides.size(); x++) {
                    picks.add(List.of(staple, sides.get(x)));
                    for (int y = x + 1; y < sides.size(); y++) {
                        picks.add(List.of(staple, sides.get(x), sides.get(y)));
                    }
                }
            }
            for (List<Dish> pick : picks) {
                long gap = Math.abs(budget - sum(pick));
                if (gap < bestGap) {
                    best = pick;
                    bestGap = gap;
                }
            }
            List<String> picked = new ArrayList<>();
            for (Dish d : best) {
                picked.add(d.name);
                used.add(d.name);
            }
            long kcal = sum(best);
            String line = names[i] + "（约" + budget + "千卡）：" + String.join("、", picked) + "，约" + kcal + "千卡";
            if (kcal > 0 && kcal < budget * 0.85) {
                line += String.format("，份量可加到约%.1f倍", budget / (double) kcal);
            }
            out.add(line + "。\n");
        }
        out.add("烹调少油少盐，每天油不超过25克、盐不超过5克。");
        return out;
    }

    private static long sum(List<Dish> pick) {
        long kcal = 0;
        for (Dish d : pick) {
            kcal += d.kcal;
        }
        return kcal;
    }

    /** Diet advice, meal type 3: macros from weight and target, then grams of foods per meal. */
    private List<String> nutritionPlan(Body b) {
        List<String> out = new ArrayList<>();
        double perKg = "正常".equals(b.bmiClass) ? 1.0 : 1.2;
        long protein = Math.round(b.weight * perKg);
        long fat = Math.round(b.target * 0.25 / 9);
        long carbs = Math.max(0, Math.round((b.target - protein * 4 - fat * 9) / 4.0));
        out.add("每日营养目标：蛋白质约" + protein + "克（每千克体重" + perKg + "克），脂肪约" + fat
                + "克（占25%），碳水化合物约" + carbs + "克。\n");
        String[][] plan = {{"早餐", "燕麦片", "鸡蛋", "牛奶"}, {"午餐", "米饭", "鸡胸肉", "西兰花"},
                {"晚餐", "红薯", "豆腐", "青菜"}};
        double[] shares = {0.3, 0.4, 0.3};
        for (int i = 0; i < plan.length; i++) {
            long budget = Math.round(b.target * shares[i]);
            Food staple = find(plan[i][1]);
            Food prot = find(plan[i][2]);
            Food extra = find(plan[i][3]);
            // The third food keeps its default portion; the rest of the budget is split 55/45.
            long extraKcal = portionKcal(extra);
            long rest = Math.max(0, budget - extraKcal);
            long stapleGrams = roundTen(rest * 0.55 * 100 / staple.kcal);
            long protGrams = roundTen(rest * 0.45 * 100 / prot.kcal);
            out.add(plan[i][0] + "约" + budget + "千卡：" + staple.name + stapleGrams + "克、" + prot.name
                    + protGrams + "克、" + extra.name + extra.portion + "克。\n");
        }
        out.add("每天喝水约" + Math.round(b.weight * 30) + "毫升，加一份水果约200克。");
        return out;
    }

    private static long roundTen(double grams) {
        return Math.round(grams / 10) * 10;
    }

    /** Sport advice: weekly activities by BMI class, minutes scaled by labour, kcal = MET × kg × h. */
    private List<String> exercisePlan(Body b) {
        Object[][] plan;
        if ("肥胖".equals(b.bmiClass)) {
            plan = new Object[][] {{"快走", 4.3, 45, 3}, {"游泳", 6.0, 40, 2}, {"骑自行车", 6.8, 30, 1}};
        } else if ("超重".equals(b.bmiClass)) {
            plan = new Object[][] {{"慢跑", 7.0, 30, 3}, {"力量训练", 5.0, 40, 2}, {"游泳", 6.0, 40, 1}};
        } else if ("偏瘦".equals(b.bmiClass)) {
            plan = new Object[][] {{"力量训练", 5.0, 40, 3}, {"快走", 4.3, 30, 2}, {"瑜伽", 2.5, 30, 1}};
        } else {
            plan = new Object[][] {{"慢跑", 7.0, 30, 3}, {"力量训练", 5.0, 40, 2}, {"跳绳", 10.0, 15, 1}};
        }
        double scale = "重".equals(b.labour) ? 0.7 : "中等".equals(b.labour) ? 0.85 : 1.0;
        String[] slots = {"周一", "周三", "周五", "周二", "周四", "周六"};
        List<String> out = new ArrayList<>();
        int slot = 0;
        long week = 0;
        for (Object[] row : plan) {
            double met = (Double) row[1];
            long minutes = Math.max(10, Math.round((Integer) row[2] * scale / 5) * 5);
            int days = (Integer) row[3];
            List<String> when = new ArrayList<>();
            for (int d = 0; d < days; d++) {
                when.add(slots[slot++]);
            }
            long kcal = Math.round(met * b.weight * minutes / 60.0);
            week += kcal * days;
            out.add(String.join("、", when) + "：" + row[0] + minutes + "分钟，每次约消耗" + kcal
                    + "千卡（MET " + met + " × " + String.format("%.1f", b.weight) + "kg × " + minutes
                    + "分钟）。\n");
        }
        out.add("周日休息。每周运动共消耗约" + week + "千卡，约合" + String.format("%.2f", week / 7700.0)
                + "千克脂肪。\n");
        if ("肥胖".equals(b.bmiClass) || "超重".equals(b.bmiClass)) {
            double loss = ((b.tdee - b.target) * 7 + week) / 7700.0;
            out.add(String.format("配合每天少吃%d千卡，每周约可减重%.2f千克。\n", b.tdee - b.target, loss));
        }
        out.add("肥胖".equals(b.bmiClass) ? "先选快走、游泳等对膝盖友好的运动，运动前后各热身拉伸5～10分钟。"
                : "运动前后各热身拉伸5～10分钟，循序渐进增加强度。");
        return out;
    }
}

/*
 * Working replacement for the recipes API server (StringUrl.API), which can't be had here.
 * Plain Java on 127.0.0.1: the 22 endpoints of StringUrl with the form parameters that
 * HttpJsonRusult sends. Recipes, classes, banners, recommend rows, the cover and the hot
 * keywords come from recipes.json beside it; users, codes, collections, reviews, likes,
 * forwards and feedback are kept in memory as the calls make them. Answers
 * {"status":"10001","result":...}, or {"status":"10002","error":...} when it refuses.
 * The code message_new makes is printed here in place of an SMS.
 *
 * Run: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=recipes.RecipesApi [-Dport=8080]
 */
package recipes;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

public class RecipesApi {
    private static final String PREFIX = "/index.php/api/food/";
    private static final int PAGE_SIZE = 10;

    static class Recipe {
        String id, foodclass, content_name, video_time, thumbimg, video, content;
    }

    static class Row {
        String name;
        List<String> info;
    }

    static class Cover {
        String foodid, title, describe;
    }

    static class Seed {
        List<Map<String, String>> classes;
        List<Recipe> recipes;
        List<String> banner, findbanner, hot;
        List<Row> recommend;
        Cover cover;
    }

    static class User {
        String id, phone, username, img = "", token;
    }

    static class Review {
        String id, foodid, user_id, content, create_time;
        final Set<String> likes = new LinkedHashSet<>();
    }

    static class Refusal extends RuntimeException {
        Refusal(String error) {
            super(error);
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Seed seed;
    private final Map<String, Recipe> recipes = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, List<String>> collections = new HashMap<>();
    private final List<Review> reviews = new ArrayList<>();
    private final Map<String, Integer> forwards = new HashMap<>();
    private final List<String[]> feedback = new ArrayList<>();
    private final Random random = new Random();
    private int reviewSeq;
    private HttpServer server;
    private String base = "";

    public RecipesApi() {
        seed = gson.fromJson(new InputStreamReader(RecipesApi.class.getResourceAsStream("/recipes.json"),
                StandardCharsets.UTF_8), Seed.class);
        for (Recipe r : seed.recipes) {
            recipes.put(r.id, r);
        }
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port). */
    public static RecipesApi start(int port) throws IOException {
        RecipesApi api = new RecipesApi();
        api.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        api.server.createContext("/", api::handle);
        api.server.start();
        api.base = "http://127.0.0.1:" + api.server.getAddress().getPort() + "/";
        return api;
    }

    public String url() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code message_new sent to this phone: what its SMS would hold. */
    public synchronized String sentCode(String phone) {
        return codes.get(phone);
    }

    /** The feedback texts kept so far, oldest first. */
    public synchronized List<String> feedbackTexts() {
        List<String> texts = new ArrayList<>();
        for (String[] f : feedback) {
            texts.add(f[1]);
        }
        return texts;
    }

    public static void main(String[] args) throws IOException {
        RecipesApi api = start(Integer.getInteger("port", 8080));
        System.out.println("recipes API on " + api.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), p);
        parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        String path = exchange.getRequestURI().getPath();
        String type = "application/json; charset=utf-8";
        String body;
        int status = 200;
        if (path.startsWith(PREFIX)) {
            body = call(path.substring(PREFIX.length()), p);
        } else if ("food_details".equals(p.get("a"))) {
            body = foodPage(p.get("id"));
            type = "text/html; charset=utf-8";
        } else {
            status = 404;
            body = "{\"status\":\"404\",\"error\":\"no such page\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Answers one endpoint, as the HTTP handler does: the JSON text. */
    public synchronized String call(String endpoint, Map<String, String> p) {
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            Object result = answer(endpoint, p);
            answer.put("status", "10001");
            answer.put("result", result);
        } catch (Refusal r) {
            answer.put("status", "10002");
            answer.put("error", r.getMessage());
        }
        return gson.toJson(answer);
    }

    private Object answer(String endpoint, Map<String, String> p) {
        switch (endpoint) {
            case "index":
                return map("banner", banners(seed.banner), "recommend", recommendRows());
            case "food_list":
                return page(summaries(recipes.values(), true), p.get("page"));
            case "cover_lst":
                Recipe featured = recipe(seed.cover.foodid);
                return map("id", featured.id, "foodid", featured.id, "title", seed.cover.title,
                        "describe", seed.cover.describe, "content_name", featured.content_name,
                        "thumbimg", base + featured.thumbimg, "content", base64(featured.content));
            case "findpage":
                return map("banner", banners(seed.findbanner), "foodclass", seed.classes);
            case "searchlst":
                String title = p.getOrDefault("title", "").trim();
                if (title.isEmpty()) {
                    throw new Refusal("请输入搜索条件");
                }
                return page(summaries(where(r -> r.content_name.contains(title)), true), p.get("page"));
            case "foodlst":
                return page(summaries(where(r -> r.foodclass.equals(p.get("foodclass"))), true), p.get("page"));
            case "food_detail":
                return detail(recipe(p.get("id")), p.getOrDefault("uid", ""));
            case "forward":
                Recipe shared = recipe(p.get("id"));
                forwards.merge(shared.id, 1, Integer::sum);
                return "转发成功";
            case "collect":
                return collect(recipe(p.get("foodid")), user(p.get("user_id")), p.get("type"));
            case "collectlst":
                List<Recipe> collected = new ArrayList<>();
                for (String id : collections.getOrDefault(user(p.get("user_id")).id, new ArrayList<>())) {
                    collected.add(recipes.get(id));
                }
                return page(summaries(collected, false), p.get("page"));
            case "review":
                return review(recipe(p.get("foodid")), user(p.get("user_id")), p.getOrDefault("content", ""));
            case "reviewlst":
                return page(reviewRows(recipe(p.get("foodid")).id, p.getOrDefault("user_id", "")), p.get("page"));
            case "review_del":
                Review mine = review(p.get("id"));
                if (!mine.user_id.equals(p.get("user_id"))) {
                    throw new Refusal("只能删除自己的评论");
                }
                reviews.remove(mine);
                return "删除成功";
            case "fabulous_add":
                if (!review(p.get("id")).likes.add(p.getOrDefault("user_id", ""))) {
                    throw new Refusal("已经赞过了");
                }
                return "点赞成功";
            case "fabulous_del":
                if (!review(p.get("id")).likes.remove(p.getOrDefault("user_id", ""))) {
                    throw new Refusal("还没有赞过");
                }
                return "取消点赞成功";
            case "message_new":
                return message(p.getOrDefault("phone", ""));
            case "user_login":
                return login(p.getOrDefault("phone", ""), p.getOrDefault("code", ""));
            case "user_info":
                User user = user(p.get("user_id"));
                return map("img", user.img, "username", user.username);
            case "user_info_save":
                return saveInfo(user(p.get("user_id")), p.getOrDefault("key_val", "").trim(), p.get("type"));
            case "feedback":
                String text = p.getOrDefault("title", "").trim();
                if (text.isEmpty()) {
                    throw new Refusal("请输入反馈内容");
                }
                feedback.add(new String[]{p.getOrDefault("user_id", ""), text});
                return "反馈提交成功";
            case "search":
                return seed.hot;
            default:
                throw new Refusal("没有这个接口：" + endpoint);
        }
    }

    private List<Recipe> where(Predicate<Recipe> test) {
        List<Recipe> found = new ArrayList<>();
        for (Recipe r : recipes.values()) {
            if (test.test(r)) {
                found.add(r);
            }
        }
        return found;
    }

    private Recipe recipe(String id) {
        Recipe r = id == null ? null : recipes.get(id);
        if (r == null) {
            throw new Refusal("菜品不存在");
        }
        return r;
    }

    private User user(String id) {
        User u = id == null ? null : users.get(id);
        if (u == null) {
            throw new Refusal("请先登录");
        }
        return u;
    }

    private Review review(String id) {
        for (Review r : reviews) {
            if (r.id.equals(id)) {
                return r;
            }
        }
        throw new Refusal("评论不存在");
    }

    private List<Object> banners(List<String> ids) {
        List<Object> list = new ArrayList<>();
        for (String id : ids) {
            list.add(map("id", id, "thumbimg", base + recipe(id).thumbimg));
        }
        return list;
    }

    private List<Object> recommendRows() {
        List<Object> rows = new ArrayList<>();
        for (Row row : seed.recommend) {
            List<Recipe> info = new ArrayList<>();
            for (String id : row.info) {
                info.add(recipe(id));
            }
            rows.add(map("name", row.name, "info", summaries(info, false)));
        }
        return rows;
    }

    private List<Object> summaries(Iterable<Recipe> list, boolean withTime) {
        List<Object> out = new ArrayList<>();
        for (Recipe r : list) {
            Map<String, Object> m = map("id", r.id, "thumbimg", base + r.thumbimg, "content_name", r.content_name);
            if (withTime) {
                m.put("video_time", r.video_time);
            }
            out.add(m);
        }
        return out;
    }

    private static List<Object> page(List<Object> all, String page) {
        int n;
        try {
            n = Math.max(1, Integer.parseInt(page));
        } catch (NumberFormatException e) {
            n = 1;
        }
        int from = Math.min(all.size(), (n - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    private Object detail(Recipe r, String userId) {
        int reviewCount = 0;
        for (Review review : reviews) {
            if (review.foodid.equals(r.id)) {
                reviewCount++;
            }
        }
        int collectors = 0;
        for (List<String> list : collections.values()) {
            if (list.contains(r.id)) {
                collectors++;
            }
        }
        boolean mine = collections.getOrDefault(userId, new ArrayList<>()).contains(r.id);
        return map("id", r.id, "content_name", r.content_name, "video", base + r.video,
                "thumbimg", base + r.thumbimg, "review", "" + reviewCount, "collect", "" + collectors,
                "forward", "" + forwards.getOrDefault(r.id, 0), "shoucang", mine ? "1" : "0",
                "content", base64(r.content));
    }

    private Object collect(Recipe r, User u, String type) {
        List<String> list = collections.computeIfAbsent(u.id, k -> new ArrayList<>());
        if ("1".equals(type)) {
            if (!list.contains(r.id)) {
                list.add(0, r.id);
            }
            return "收藏成功";
        } else if ("2".equals(type)) {
            list.remove(r.id);
            return "取消收藏成功";
        }
        throw new Refusal("收藏类型不对");
    }

    private Object review(Recipe r, User u, String content) {
        if (content.trim().isEmpty()) {
            throw new Refusal("请输入评论内容");
        }
        Review review = new Review();
        review.id = "" + (++reviewSeq);
        review.foodid = r.id;
        review.user_id = u.id;
        review.content = content;
        review.create_time = "" + System.currentTimeMillis() / 1000;
        reviews.add(0, review);
        return "评论成功";
    }

    private List<Object> reviewRows(String foodId, String viewer) {
        List<Object> rows = new ArrayList<>();
        for (Review r : reviews) {
            if (r.foodid.equals(foodId)) {
                User author = users.get(r.user_id);
                rows.add(map("id", r.id, "user_id", r.user_id, "username", author.username, "img", author.img,
                        "content", r.content, "create_time", r.create_time, "click", "" + r.likes.size(),
                        "state", r.likes.contains(viewer) ? "1" : "0"));
            }
        }
        return rows;
    }

    private Object message(String encoded) {
        String phone;
        try {
            phone = new StringBuilder(new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8))
                    .reverse().toString();
        } catch (IllegalArgumentException e) {
            throw new Refusal("手机号格式不正确");
        }
        if (!phone.matches("1[3-9]\\d{9}")) {
            throw new Refusal("手机号格式不正确");
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        System.out.println("[短信] " + phone + " 的验证码：" + code);
        return "验证码已发送";
    }

    private Object login(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            throw new Refusal("验证码错误");
        }
        codes.remove(phone);
        User user = null;
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                user = u;
            }
        }
        if (user == null) {
            user = new User();
            user.id = "" + (users.size() + 1);
            user.phone = phone;
            user.username = "用户" + phone.substring(7);
            users.put(user.id, user);
        }
        user.token = UUID.randomUUID().toString().replace("-", "");
        return map("id", user.id, "img", user.img, "username", user.username, "token", user.token);
    }

    private Object saveInfo(User u, String value, String type) {
        if (!"2".equals(type)) {
            throw new Refusal("不支持的修改类型");
        }
        if (value.isEmpty()) {
            throw new Refusal("请输入昵称");
        }
        u.username = value;
        return "修改成功";
    }

    private String foodPage(String id) {
        Recipe r = recipes.get(id);
        if (r == null) {
            return "<html><body>菜品不存在</body></html>";
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + r.content_name + "</title></head><body>"
                + r.content + "</body></html>";
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }
}

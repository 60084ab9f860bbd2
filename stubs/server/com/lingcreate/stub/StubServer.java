/*
 * Stand-in for the app's own server (the backend that com.lingcreate.net.AudioClipRepo talks to), which cannot be had.
 * Each AudioClipRepo call name(p1, p2, ...) is a POST of the form fields p1, p2, ... to {baseUrl}api/<name>; the reply is
 * JSON {code, msg, data}: code 1 success, code 0 failure with a message for the user. The state (accounts, categories,
 * goods, VIP plans, orders, likes, free times, feedback, version, share data) starts from seed.json and lives in memory;
 * media/ and web/ beside it are served as files, and relative names from the seed are made absolute on reply.
 * Payments: only payOrder(), called by a test, stands for the payment provider's notice that an order is paid.
 * Tests: StubServer.shared() (one per JVM, free port), reset(), payOrder() and the readers; main() serves on 8800.
 */
package com.lingcreate.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each /api/ request merges the URL query and the form body into one map, with body values winning
 * on a shared key. It then dispatches by name through call() while holding the instance lock,
 * which reset() and the test readers also take, so state changes run one at a time. The result
 * goes through Gson into data. A Fail becomes code 0 with its message; any other runtime error
 * becomes code 0 with a generic message and a printed stack trace. Other paths serve a file only
 * if it lies under media/ or web inside the home directory, else 404. Tokens are random ids mapped
 * to user ids, kept in memory and cleared by reset().
 */
public class StubServer {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String FOREVER = "2099-12-31 23:59:59";
    private static final Pattern LINK = Pattern.compile("https?://([A-Za-z0-9.-]+)(/[^\\s，。！]*)?");
    private static StubServer shared;

    private final HttpServer http;
    private final File home;
    private final String baseUrl;
    private final JsonObject seed;
    private final Gson gson = new Gson();

    private JsonObject rules, version, appConfig, homeConfig, share;
    private JsonArray hotSearch;
    private List<JsonObject> users, plans, categories, goods, orders;
    private final List<String> feedback = new ArrayList<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Set<String> likes = new HashSet<>();
    private int nextUserId, nextOrderId;

    static class Fail extends RuntimeException {
        Fail(String msg) { super(msg); }
    }

    public StubServer(int port) throws IOException {
        home = homeDir();
        seed = JsonParser.parseString(new String(Files.readAllBytes(new File(home, "seed.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public static synchronized StubServer shared() {
        if (shared == null) {
            try { shared = new StubServer(0); } catch (IOException e) { throw new IllegalStateException(e); }
        }
        return shared;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8800);
        System.out.println("server stand-in at " + s.baseUrl());
    }

    private static File homeDir() {
        File dir = new File(System.getProperty("qsy.stub.dir", "stubs/server"));
        if (new File(dir, "seed.json").isFile()) return dir;
        try {  // target/test-classes -> <project>/stubs/server
            File classes = new File(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return new File(classes.getParentFile().getParentFile(), "stubs/server");
        } catch (Exception e) {
            throw new IllegalStateException("stubs/server not found", e);
        }
    }

    public String baseUrl() { return baseUrl; }

    // ---- test-side API ----

    /** Fresh seed state: no orders, likes, feedback or tokens beyond the seed. */
    public synchronized void reset() {
        JsonObject s = seed.deepCopy();
        rules = s.getAsJsonObject("rules");
        version = s.getAsJsonObject("version");
        appConfig = s.getAsJsonObject("app_config");
        homeConfig = s.getAsJsonObject("home");
        share = s.getAsJsonObject("share");
        hotSearch = s.getAsJsonArray("hot_search");
        users = objects(s.getAsJsonArray("users"));
        plans = objects(s.getAsJsonArray("vip_plans"));
        categories = objects(s.getAsJsonArray("categories"));
        goods = objects(s.getAsJsonArray("goods"));
        JsonObject defaults = s.getAsJsonObject("goods_defaults");
        for (JsonObject g : goods) {
            for (Map.Entry<String, JsonElement> e : defaults.entrySet()) if (!g.has(e.getKey())) g.add(e.getKey(), e.getValue());
        }
        for (JsonObject u : users) { u.addProperty("level", 0); u.addProperty("expire", ""); u.addProperty("levelname", "普通用户"); }
        orders = new ArrayList<>();
        feedback.clear();
        tokens.clear();
        likes.clear();
        nextUserId = 1 + users.stream().mapToInt(u -> u.get("id").getAsInt()).max().orElse(0);
        nextOrderId = 1001;
    }

    /** The payment provider's notice: marks the order paid (a VIP order makes its user VIP). False if unknown or paid. */
    public synchronized boolean payOrder(String orderNo) {
        JsonObject o = orders.stream().filter(x -> x.get("id").getAsString().equals(orderNo)
                || x.get("order_sn").getAsString().equals(orderNo)).findFirst().orElse(null);
        if (o == null || o.get("order_status").getAsInt() == 1) return false;
        markPaid(o);
        return true;
    }

    public synchronized List<String> feedbacks() { return new ArrayList<>(feedback); }

    public synchronized int freeTimes(String account) { return account(account).get("free_times").getAsInt(); }

    public synchronized int likes(int goodsId) { return goods(goodsId).get("thumb").getAsInt(); }

    /** Copies of the account's orders, oldest first: id, order_sn, kind (goods/vip), item_id, amount, pay_way, order_status. */
    public synchronized List<JsonObject> orders(String account) {
        int uid = account(account).get("id").getAsInt();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders) if (o.get("user_id").getAsInt() == uid) out.add(o.deepCopy());
        return out;
    }

    /** The account's profile as getUser answers it (level, levelname, isvip, expire, ...). */
    public synchronized JsonObject userInfo(String account) { return profile(account(account)); }

    public synchronized void setVersion(int code) { version.addProperty("an_version", code); }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                Map<String, String> p = form(ex.getRequestURI().getRawQuery());
                p.putAll(form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
                JsonObject reply = new JsonObject();
                try {
                    JsonElement data;
                    synchronized (this) { data = gson.toJsonTree(call(path.substring(5), p)); }
                    reply.addProperty("code", 1);
                    reply.addProperty("msg", "success");
                    reply.add("data", data);
                } catch (RuntimeException e) {
                    if (!(e instanceof Fail)) e.printStackTrace();
                    reply.addProperty("code", 0);
                    reply.addProperty("msg", e instanceof Fail ? e.getMessage() : "服务器错误");
                }
                send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                File f = new File(home, path.equals("/web/") || path.equals("/web") ? "web/index.html" : path.substring(1));
                boolean ok = (path.startsWith("/media/") || path.startsWith("/web")) && f.isFile()
                        && f.getCanonicalPath().startsWith(home.getCanonicalPath());
                if (ok) send(ex, 200, type(f.getName()), Files.readAllBytes(f.toPath()));
                else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static String type(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".mp4")) return "video/mp4";
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        if (name.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return p;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            p.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return p;
    }

    // ---- the calls ----

    private Object call(String name, Map<String, String> p) {
        switch (name) {
            case "login": return login(p.get("account"), p.get("password"));
            case "wx_login": return wxLogin(p.get("code"));
            case "getUser": return profile(user(p.get("token")));
            case "appIndex": return withUrls(homeConfig, "index_bg", "water_bg", "md5_bg", "ucenter_bg", "ucenter_header_bg");
            case "getAppConfig": return appConfig;
            case "getVersion": return withUrls(version, "an_download_link");
            case "share": return withUrls(share, "app_share_link", "app_share_image");
            case "getHotSearch": return hotSearch;
            case "getGoodsTopCategoryList": return subCategories(0);
            case "getGoodsSecondCategoryList": return subCategories(num(p, "cid"));
            case "getGoodsList": return goodsPage(num(p, "category_id"), "", num(p, "page"), num(p, "pagesize"));
            case "getSearchList": return goodsPage(num(p, "category_id"), str(p, "keyword"), num(p, "page"), num(p, "pagesize"));
            case "getGoodsDetail": return detail(goods(num(p, "goods_id")), optUser(p.get("token")));
            case "getRecommendList": return recommend(optUser(p.get("token")));
            case "isThumb": return isThumb(user(p.get("token")), goods(num(p, "goods_id")));
            case "payThumb": return thumb(user(p.get("token")), goods(num(p, "goods_id")), true);
            case "rmThumb": return thumb(user(p.get("token")), goods(num(p, "goods_id")), false);
            case "lists": return plans.stream().map(this::plan).toArray();
            case "buy": return buy(user(p.get("token")), goods(num(p, "goods_id")), num(p, "pay_way"));
            case "vip": return vip(user(p.get("token")), num(p, "vip_id"), num(p, "pay_way"));
            case "prepay": return prepay(user(p.get("token")), num(p, "pay_way"), num(p, "order_id"), "goods");
            case "prepay2": return prepay(user(p.get("token")), num(p, "pay_way"), num(p, "order_id"), "vip");
            case "getOrderList": return orderList(user(p.get("token")));
            case "getOrderDetail": return orderDetail(user(p.get("token")), num(p, "order_id"));
            case "freeTimes": return freeTimes(user(p.get("token")), str(p, "type"), num(p, "num"));
            case "setFeedback": return feedback(optUser(p.get("token")), str(p, "content"));
            case "getMoreLinkVideos": return parseLink(str(p, "url"));
            case "getMoreLinkVideosMore": return linkVideos(str(p, "next_cursor"), str(p, "uid"), str(p, "platform"));
            default: throw new Fail("接口不存在：" + name);
        }
    }

    private static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static int num(Map<String, String> p, String key) {
        try { return Integer.parseInt(str(p, key)); } catch (NumberFormatException e) { throw new Fail("参数错误：" + key); }
    }

    // accounts

    private JsonObject login(String account, String password) {
        JsonObject u = users.stream().filter(x -> !x.get("account").getAsString().isEmpty()
                && x.get("account").getAsString().equals(account)).findFirst().orElse(null);
        if (u == null || !u.get("password").getAsString().equals(password)) throw new Fail("登录失败，账号或密码错误");
        return session(u);
    }

    /** A WeChat auth code stands for the WeChat account it names: a known one logs in, a new one signs up. */
    private JsonObject wxLogin(String code) {
        // The code itself is used as the openid, so the same code always reaches the same account;
        // with WeChat's real login, the server instead exchanges the code with WeChat for an
        // openid, and each code works once.
        if (code == null || code.trim().isEmpty()) throw new Fail("微信授权失败");
        JsonObject u = users.stream().filter(x -> x.has("wx_openid") && x.get("wx_openid").getAsString().equals(code.trim()))
                .findFirst().orElse(null);
        if (u == null) {
            u = new JsonObject();
            u.addProperty("id", nextUserId++);
            u.addProperty("account", "");
            u.addProperty("password", "");
            u.addProperty("wx_openid", code.trim());
            u.addProperty("nickname", "微信用户" + u.get("id").getAsInt());
            u.addProperty("avatar", "media/avatar.png");
            u.addProperty("free_times", rules.get("new_user_free_times").getAsInt());
            u.addProperty("level", 0);
            u.addProperty("expire", "");
            u.addProperty("levelname", "普通用户");
            users.add(u);
        }
        return session(u);
    }

    private JsonObject session(JsonObject u) {
        JsonObject s = profile(u);
        s.addProperty("token", newToken(u));
        return s;
    }

    private String newToken(JsonObject u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.get("id").getAsInt());
        return t;
    }

    private JsonObject optUser(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.stream().filter(u -> u.get("id").getAsInt() == id).findFirst().orElse(null);
    }

    private JsonObject user(String token) {
        JsonObject u = optUser(token);
        if (u == null) throw new Fail("请先登录");
        return u;
    }

    private JsonObject account(String account) {
        return users.stream().filter(u -> u.get("account").getAsString().equals(account)
                || (u.has("wx_openid") && u.get("wx_openid").getAsString().equals(account)))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("no account " + account));
    }

    /** The VIP level in force: 0 when none or expired. */
    private static int level(JsonObject u) {
        int level = u.get("level").getAsInt();
        String expire = u.get("expire").getAsString();
        return level > 0 && (level == 99 || expire.compareTo(now()) > 0) ? level : 0;
    }

    private JsonObject profile(JsonObject u) {
        JsonObject p = new JsonObject();
        int level = level(u);
        p.addProperty("id", u.get("id").getAsInt());
        p.addProperty("nickname", u.get("nickname").getAsString());
        p.addProperty("avatar", url(u.get("avatar").getAsString()));
        p.addProperty("level", level);
        p.addProperty("levelname", level > 0 ? u.get("levelname").getAsString() : "普通用户");
        p.addProperty("isvip", level > 0 ? 1 : 0);
        p.addProperty("expire", level > 0 ? u.get("expire").getAsString() : "");
        return p;
    }

    private static String now() { return LocalDateTime.now().format(TIME); }

    // categories and goods

    private List<JsonObject> subCategories(int pid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : categories) if (c.get("pid").getAsInt() == pid) out.add(c);
        return out;
    }

    private JsonObject goods(int id) {
        return goods.stream().filter(g -> g.get("id").getAsInt() == id).findFirst().orElseThrow(() -> new Fail("商品不存在"));
    }

    /** Goods of a category (a top category holds its second categories' goods; 0 is all) whose name holds the keyword. */
    private JsonObject goodsPage(int categoryId, String keyword, int page, int size) {
        if (page < 1 || size < 1) throw new Fail("参数错误：page");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : goods) {
            int cid = g.get("cid").getAsInt();
            boolean inCategory = categoryId == 0 || cid == categoryId || subCategories(categoryId).stream().anyMatch(c -> c.get("id").getAsInt() == cid);
            String text = g.get("name").getAsString() + " " + g.get("subname").getAsString();
            if (inCategory && text.contains(keyword)) found.add(g);
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) list.add(item(found.get(i)));
        JsonObject r = new JsonObject();
        r.add("list", list);
        r.addProperty("total", found.size());
        r.addProperty("page", page);
        r.addProperty("more", Math.max(0, found.size() - page * size));
        return r;
    }

    private JsonObject item(JsonObject g) {
        JsonObject i = new JsonObject();
        for (String k : new String[]{"id", "cid", "card_type", "name", "subname", "thumb"}) i.add(k, g.get(k));
        i.addProperty("image", url(g.get("image").getAsString()));
        i.addProperty("width", g.get("width").getAsString());
        i.addProperty("height", g.get("height").getAsString());
        JsonArray price = g.getAsJsonArray("price");
        JsonObject pl = new JsonObject();
        pl.add("an_old_price", price.get(0));
        pl.add("an_1_price", price.get(1));
        pl.add("an_2_price", price.get(2));
        i.add("price_list", pl);
        return i;
    }

    /** What the user pays at their VIP level: the old price, the member price (an_1) or the permanent member price (an_2). */
    private static String priceFor(JsonObject g, int level) {
        return g.getAsJsonArray("price").get(level == 0 ? 0 : level == 99 ? 2 : 1).getAsString();
    }

    private JsonObject paidOrder(JsonObject u, JsonObject g) {
        if (u == null) return null;
        return orders.stream().filter(o -> o.get("user_id").equals(u.get("id")) && o.get("kind").getAsString().equals("goods")
                && o.get("item_id").equals(g.get("id")) && o.get("order_status").getAsInt() == 1).findFirst().orElse(null);
    }

    private JsonObject detail(JsonObject g, JsonObject u) {
        JsonObject d = item(g);
        int level = u == null ? 0 : level(u);
        for (String k : new String[]{"slogan", "sales_sum", "praise", "zj", "zjid"}) d.add(k, g.get(k));
        d.addProperty("content", url(g.get("content").getAsString()));
        d.addProperty("price", priceFor(g, level));
        d.addProperty("market_price", g.getAsJsonArray("price").get(0).getAsString());
        JsonObject bought = paidOrder(u, g);
        d.addProperty("is_buy", bought != null ? 1 : 0);
        d.addProperty("order_id", bought != null ? bought.get("id").getAsInt() : 0);
        JsonObject res = new JsonObject();
        if (g.has("video")) {
            d.addProperty("video", url(g.get("video").getAsString()));
            res.addProperty("video_url", url(g.get("video").getAsString()));
        }
        if (g.has("images")) {
            JsonArray images = new JsonArray();
            for (JsonElement e : g.getAsJsonArray("images")) images.add(url(e.getAsString()));
            res.add("vrs_image", images);
        }
        d.add("card_res", res);
        return d;
    }

    private List<JsonObject> recommend(JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : goods) if (g.get("card_type").getAsInt() == 1 && paidOrder(u, g) == null) list.add(g);
        list.sort((a, b) -> b.get("sales_sum").getAsInt() - a.get("sales_sum").getAsInt());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : list.subList(0, Math.min(6, list.size()))) out.add(item(g));
        return out;
    }

    // likes

    private JsonObject isThumb(JsonObject u, JsonObject g) {
        if (!likes.contains(u.get("id") + ":" + g.get("id"))) throw new Fail("未点赞");
        JsonObject r = new JsonObject();
        r.add("user_id", u.get("id"));
        r.add("goods_id", g.get("id"));
        return r;
    }

    private JsonObject thumb(JsonObject u, JsonObject g, boolean like) {
        String key = u.get("id") + ":" + g.get("id");
        if (like ? !likes.add(key) : !likes.remove(key)) throw new Fail(like ? "您已经点过赞了" : "您还没有点赞");
        g.addProperty("thumb", Math.max(0, g.get("thumb").getAsInt() + (like ? 1 : -1)));
        return detail(g, u);
    }

    // orders and payment

    private JsonObject newOrder(JsonObject u, String kind, JsonObject item, String name, String amount, int payWay) {
        if (payWay != 1 && payWay != 2) throw new Fail("请选择支付方式");
        JsonObject o = new JsonObject();
        int id = nextOrderId++;
        o.addProperty("id", id);
        o.addProperty("order_sn", "QSY" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")) + id);
        o.add("user_id", u.get("id"));
        o.addProperty("kind", kind);
        o.add("item_id", item.get("id"));
        o.addProperty("name", name);
        o.addProperty("amount", amount);
        o.addProperty("pay_way", payWay);
        o.addProperty("order_status", 0);
        o.addProperty("create_time", now());
        o.addProperty("pay_time", "");
        orders.add(o);
        return o;
    }

    private static JsonObject orderNum(JsonObject o) {
        JsonObject r = new JsonObject();
        r.addProperty("order_id", o.get("id").getAsString());
        r.add("order_sn", o.get("order_sn"));
        r.add("amount", o.get("amount"));
        return r;
    }

    /** A goods order; goods already bought answer their paid order, and goods free at the user's level are paid at once. */
    private JsonObject buy(JsonObject u, JsonObject g, int payWay) {
        if (g.get("card_type").getAsInt() != 1) throw new Fail("该素材无需购买");
        JsonObject bought = paidOrder(u, g);
        if (bought != null) return orderNum(bought);
        String price = priceFor(g, level(u));
        JsonObject o = newOrder(u, "goods", g, g.get("name").getAsString(), price, payWay);
        if (Double.parseDouble(price) == 0) markPaid(o);
        return orderNum(o);
    }

    private JsonObject vip(JsonObject u, int planId, int payWay) {
        JsonObject plan = plans.stream().filter(x -> x.get("id").getAsInt() == planId).findFirst().orElseThrow(() -> new Fail("套餐不存在"));
        return orderNum(newOrder(u, "vip", plan, plan.get("name").getAsString(), plan.get("price").getAsString(), payWay));
    }

    private JsonObject plan(JsonObject p) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"id", "name", "price", "old_price", "level", "days"}) r.add(k, p.get(k));
        return r;
    }

    private JsonObject ownOrder(JsonObject u, int orderId) {
        return orders.stream().filter(o -> o.get("id").getAsInt() == orderId && o.get("user_id").equals(u.get("id")))
                .findFirst().orElseThrow(() -> new Fail("订单不存在"));
    }

    /** Pay parameters for the order: WeChat's PayReq fields, and the Alipay order string in info. */
    private JsonObject prepay(JsonObject u, int payWay, int orderId, String kind) {
        JsonObject o = ownOrder(u, orderId);
        if (!o.get("kind").getAsString().equals(kind)) throw new Fail("订单类型不符");
        if (o.get("order_status").getAsInt() == 1) throw new Fail("订单已支付");
        if (payWay != 1 && payWay != 2) throw new Fail("请选择支付方式");
        o.addProperty("pay_way", payWay);
        String sn = o.get("order_sn").getAsString(), amount = o.get("amount").getAsString();
        long ts = System.currentTimeMillis() / 1000;
        String nonce = md5(sn + ts).substring(0, 16);
        JsonObject r = new JsonObject();
        r.addProperty("appid", "wx0000000000000000");
        r.addProperty("partnerid", "1900000000");
        r.addProperty("prepayid", "wx" + sn);
        r.addProperty("package", "Sign=WXPay");
        r.addProperty("noncestr", nonce);
        r.addProperty("timestamp", ts);
        // Both signs here are plain MD5 digests of order fields with no merchant key, whereas
        // WeChat Pay and Alipay sign their pay parameters with the merchant's own key.
        r.addProperty("sign", md5("appid=wx0000000000000000&noncestr=" + nonce + "&prepayid=wx" + sn + "&timestamp=" + ts).toUpperCase());
        r.addProperty("info", "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + sn + "&total_amount=" + amount
                + "&subject=" + o.get("name").getAsString() + "&timestamp=" + ts + "&sign=" + md5(sn + amount));
        r.addProperty("order_id", o.get("id").getAsString());
        return r;
    }

    private void markPaid(JsonObject o) {
        o.addProperty("order_status", 1);
        o.addProperty("pay_time", now());
        if (!o.get("kind").getAsString().equals("vip")) return;
        JsonObject u = users.stream().filter(x -> x.get("id").equals(o.get("user_id"))).findFirst().get();
        JsonObject plan = plans.stream().filter(x -> x.get("id").equals(o.get("item_id"))).findFirst().get();
        int days = plan.get("days").getAsInt();
        String expire = FOREVER;
        if (days > 0 && level(u) != 99) {
            LocalDateTime from = level(u) > 0 ? LocalDateTime.parse(u.get("expire").getAsString(), TIME) : LocalDateTime.now();
            expire = from.plusDays(days).format(TIME);
        }
        if (level(u) != 99) {
            u.add("level", plan.get("level"));
            u.add("levelname", plan.get("name"));
        }
        u.addProperty("expire", expire);
    }

    private JsonObject orderList(JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders) {
            if (!o.get("user_id").equals(u.get("id")) || !o.get("kind").getAsString().equals("goods")) continue;
            JsonObject g = goods(o.get("item_id").getAsInt());
            JsonObject i = new JsonObject();
            for (String k : new String[]{"id", "order_sn", "name", "amount", "order_status", "create_time", "pay_way"}) i.add(k, o.get(k));
            i.add("goods_id", g.get("id"));
            i.add("subname", g.get("subname"));
            i.addProperty("image", url(g.get("image").getAsString()));
            list.add(i);
        }
        Collections.reverse(list);
        JsonObject r = new JsonObject();
        r.add("list", gson.toJsonTree(list));
        r.addProperty("total", list.size());
        return r;
    }

    private JsonObject orderDetail(JsonObject u, int orderId) {
        JsonObject o = ownOrder(u, orderId);
        if (!o.get("kind").getAsString().equals("goods")) throw new Fail("订单不存在");
        if (o.get("order_status").getAsInt() != 1) throw new Fail("订单未支付");
        JsonObject g = goods(o.get("item_id").getAsInt());
        JsonObject d = new JsonObject();
        for (String k : new String[]{"id", "order_sn", "amount", "order_status", "create_time", "pay_time"}) d.add(k, o.get(k));
        for (String k : new String[]{"name", "subname", "tips"}) d.add(k, g.get(k));
        d.add("goods_id", g.get("id"));
        d.addProperty("image", url(g.get("image").getAsString()));
        JsonObject res = new JsonObject();
        res.add("disk_name", g.get("disk_name"));
        res.add("disk_key", g.get("disk_key"));
        res.addProperty("disk_link", url("web/?key=" + g.get("disk_key").getAsString()));
        res.addProperty("bdcode", url(g.get("bdcode").getAsString()));
        res.addProperty("download_tutorial", url(g.get("download_tutorial").getAsString()));
        d.add("card_res", res);
        return d;
    }

    // free times and feedback

    /** "see" reads; "dec" uses n if there are that many; "inc" (a share) adds n once a day. state 1 when it changed. */
    private JsonObject freeTimes(JsonObject u, String type, int n) {
        int times = u.get("free_times").getAsInt();
        boolean changed;
        String today = now().substring(0, 10);
        switch (type) {
            case "see": changed = true; break;
            case "dec": changed = n > 0 && times >= n; if (changed) times -= n; break;
            case "inc":
                changed = n > 0 && !(u.has("share_day") && u.get("share_day").getAsString().equals(today));
                if (changed) { times += Math.min(n, rules.get("share_free_times_per_day").getAsInt()); u.addProperty("share_day", today); }
                break;
            default: throw new Fail("参数错误：type");
        }
        u.addProperty("free_times", times);
        JsonObject r = new JsonObject();
        r.addProperty("times", times);
        r.addProperty("state", changed ? 1 : 0);
        return r;
    }

    private JsonObject feedback(JsonObject u, String content) {
        if (content.isEmpty()) throw new Fail("反馈内容不能为空");
        feedback.add(content);
        return u == null ? null : profile(u);
    }

    // link parsing

    /** The platform is the link's site name, the uid its last path part (or the host when it has none). */
    private JsonObject parseLink(String text) {
        Matcher m = LINK.matcher(text);
        if (!m.find()) throw new Fail("链接解析失败，请复制正确的分享链接");
        String[] host = m.group(1).toLowerCase().split("\\.");
        if (host.length < 2) throw new Fail("链接解析失败，请复制正确的分享链接");
        String path = m.group(2) == null ? "" : m.group(2).replaceAll("[?#].*$", "");
        String uid = "";
        for (String part : path.split("/")) if (!part.isEmpty()) uid = part;
        JsonObject r = new JsonObject();
        r.addProperty("platform", host[host.length - 2]);
        r.addProperty("uid", uid.isEmpty() ? m.group(1).toLowerCase() : uid);
        return r;
    }

    private JsonObject linkVideos(String cursor, String uid, String platform) {
        if (uid.isEmpty() || platform.isEmpty()) throw new Fail("链接解析失败，请复制正确的分享链接");
        int start;
        try { start = cursor.isEmpty() ? 0 : Integer.parseInt(cursor); } catch (NumberFormatException e) { throw new Fail("参数错误：cursor"); }
        int total = rules.get("link_videos").getAsInt(), size = rules.get("link_page_size").getAsInt();
        int end = Math.min(total, Math.max(start, 0) + size);
        JsonArray list = new JsonArray();
        for (int i = Math.max(start, 0); i < end; i++) {
            JsonObject v = new JsonObject();
            v.addProperty("id", platform + "-" + uid + "-" + (i + 1));
            v.addProperty("desc", platform + " " + uid + " 作品" + (i + 1));
            v.addProperty("img_url", url(i % 2 == 0 ? "media/cover_blue.png" : "media/cover_orange.png"));
            v.addProperty("video_url", url(i % 2 == 0 ? "media/video1.mp4" : "media/video2.mp4"));
            list.add(v);
        }
        JsonObject page = new JsonObject();
        page.addProperty("has_more", end < total);
        page.addProperty("next_cursor", String.valueOf(end));
        JsonObject r = new JsonObject();
        r.addProperty("platform", platform);
        r.addProperty("uid", uid);
        r.add("list", list);
        r.add("page", page);
        return r;
    }

    // helpers

    private String url(String name) {
        return name == null || name.isEmpty() || name.startsWith("http") ? name : baseUrl + name;
    }

    private JsonObject withUrls(JsonObject o, String... keys) {
        JsonObject r = o.deepCopy();
        for (String k : keys) r.addProperty(k, url(o.get(k).getAsString()));
        return r;
    }

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    private static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

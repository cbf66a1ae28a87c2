// A small working replacement of the game centre's server for runs and tests: in memory, seeded from seed.json.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves base + "/sdk.php/..." (the app's API), "/img/*" (one placeholder image), "/upload/*" (uploaded
 * avatars) and the html pages that seeded urls point at. Endpoints in B64 take and give Base64 of JSON,
 * the rest plain JSON. Lists are paged by PAGE; an empty list is a status object.
 */
public class GameServer {
    public static final int PAGE = 4;
    static final Set<String> B64 = new HashSet<>(Arrays.asList("Game/gsULike", "Game/open_game",
            "game/game_search", "User/user_info", "Game/recommend_game", "game/open_server", "game/get_activity",
            "GameGift/gift_info", "GameGift/receive_gift", "User/my_gift", "User/bdptb", "User/send_sms",
            "User/user_phone_register", "User/user_register", "User/user_update_data", "User/my_game",
            "User/user_login", "User/user_third_login", "User/forget_password", "User/feedback",
            "Pay/alipay_pay", "Pay/outher_pay"));

    static class User {
        int id, type;
        String account, password, phone, openid, icon;
        long coins;
        final Map<Integer, Double> bind = new LinkedHashMap<>();
        final Set<Integer> collected = new LinkedHashSet<>();
        final List<Integer> played = new ArrayList<>();
        final Map<Integer, String> gifts = new LinkedHashMap<>();
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "GameServer");
        t.setDaemon(true);
        return t;
    });
    private final String base;
    private final long started = System.currentTimeMillis() / 1000;
    private final Random random = new Random();
    private final byte[] png;
    private JSONObject about;
    private final List<JSONObject> banners = new ArrayList<>(), activities = new ArrayList<>(),
            servers = new ArrayList<>(), orders = new ArrayList<>();
    private final Map<Integer, JSONObject> categories = new LinkedHashMap<>(), games = new LinkedHashMap<>(),
            gifts = new LinkedHashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, String> sent = new HashMap<>(), valid = new HashMap<>(), pages = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<String> feedback = new ArrayList<>();

    private GameServer(int port) throws IOException, JSONException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        png = resource("placeholder.png");
        load(new JSONObject(new String(resource("seed.json"), StandardCharsets.UTF_8)));
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public static GameServer start(int port) {
        try {
            return new GameServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException("bad seed.json", e);
        }
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).base());
    }

    public String base() { return base; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to that phone, or null. */
    public synchronized String smsCode(String phone) { return sent.get(phone); }

    /** Orders in the order they were made: order_no, user_id, price, coins, name, detail, method, paid. */
    public synchronized List<JSONObject> orders() { return new ArrayList<>(orders); }

    public synchronized List<String> feedback() { return new ArrayList<>(feedback); }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = GameServer.class.getResourceAsStream("/stubserver/" + name)) {
            if (in == null) throw new IOException("missing /stubserver/" + name);
            return in.readAllBytes();
        }
    }

    // ---- seed ----

    private void load(JSONObject s) throws JSONException {
        for (JSONObject c : each(s.optJSONArray("categories")))
            categories.put(c.optInt("id"), o("id", c.optInt("id"), "game_type_name", c.optString("name"),
                    "cover", img(c.optString("cover"))));
        for (JSONObject g : each(s.optJSONArray("games"))) {
            int id = g.optInt("id");
            add(g, "icon", img(g.optString("icon")), "cover", img(g.optString("cover")),
                    "url", g.optBoolean("nopage") ? "" : link("game/" + id, g.optString("game_name")));
            JSONArray shots = new JSONArray();
            for (int i = 0; i < g.optJSONArray("screenshot").length(); i++)
                shots.put(img(g.optJSONArray("screenshot").optString(i)));
            g.put("screenshot", shots);
            games.put(id, g);
        }
        for (JSONObject b : each(s.optJSONArray("banners")))
            banners.add(o("title", b.optString("title"), "url", link(b.optString("url"), b.optString("title")),
                    "pic_link", img(b.optString("pic"))));
        for (JSONObject g : each(s.optJSONArray("gifts"))) {
            add(g, "start_time", started + g.optLong("start"), "end_time", started + g.optLong("end"), "used", 0);
            gifts.put(g.optInt("id"), g);
        }
        ZoneId zone = ZoneId.systemDefault();
        for (JSONObject v : each(s.optJSONArray("servers"))) {
            LocalDate day = LocalDate.now(zone).plusDays(v.optInt("day"));
            long from = day.atStartOfDay(zone).toEpochSecond() + 60;
            long to = day.plusDays(1).atStartOfDay(zone).toEpochSecond() - 60;
            long t = Math.max(from, Math.min(to, started + v.optInt("day") * 86400L + v.optLong("offset")));
            servers.add(add(game(games.get(v.optInt("game"))), "server_name", v.optString("server_name"),
                    "start_time", t));
        }
        servers.sort(Comparator.comparingLong(v -> v.optLong("start_time")));
        for (JSONObject a : each(s.optJSONArray("activities")))
            activities.add(o("id", a.optInt("id"), "title", a.optString("title"),
                    "description", a.optString("description"), "cover_id", img(a.optString("cover")),
                    "url", link(a.optString("url"), a.optString("title")),
                    "start_time", started + a.optLong("start"), "end_time", started + a.optLong("end")));
        for (JSONObject u : each(s.optJSONArray("users"))) {
            User x = newUser(u.optString("account"), u.optString("password"), 1);
            x.phone = u.optString("phone", null);
            x.coins = u.optLong("coins");
            JSONObject b = u.optJSONObject("bind");
            for (Iterator<String> k = b == null ? Collections.<String>emptyIterator() : b.keys(); k.hasNext(); ) {
                String key = k.next();
                x.bind.put(Integer.parseInt(key), b.optDouble(key));
            }
        }
        JSONObject b = s.optJSONObject("base");
        add(b, "APP_NETWORK", link(b.optString("APP_NETWORK"), "官方网站"), "APP_LOGO", img(b.optString("APP_LOGO")),
                "APP_SET_COVER", img(b.optString("APP_SET_COVER")));
        about = o("agreement", link(s.optString("agreement"), "用户注册协议"), "base", b);
    }

    private static List<JSONObject> each(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) l.add(a.optJSONObject(i));
        return l;
    }

    private String img(String p) { return p.isEmpty() ? "" : base + "/" + p; }

    /** A page url of this server (registered so it is served), or "" for no page. */
    private String link(String p, String title) {
        if (p.isEmpty()) return "";
        pages.put("/" + p, title);
        return base + "/" + p;
    }

    // ---- http ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] in = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/sdk.php/")) {
                String ep = path.substring(9);
                boolean b64 = B64.contains(ep);
                Object r;
                synchronized (this) {
                    r = ep.equals("User/head_icon_upload") ? upload(ex, in) : call(ep, body(in, b64));
                }
                String text = (r == null ? st(0, "未知接口") : r).toString();
                if (b64) text = Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
                send(ex, r == null ? 404 : 200, "text/html; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] up;
            String title;
            synchronized (this) {
                up = uploads.get(path);
                title = pages.get(path);
            }
            if (path.startsWith("/media.php/")) title = "会话";
            if (path.startsWith("/img/")) send(ex, 200, "image/png", png);
            else if (up != null) send(ex, 200, up.length > 0 && up[0] == (byte) 0x89 ? "image/png" : "image/jpeg", up);
            else if (title != null) send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head>"
                    + "<meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                    + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Expires", "Thu, 19 Nov 1981 08:52:00 GMT");
        ex.getResponseHeaders().set("Cache-Control", "no-store, no-cache, must-revalidate");
        ex.getResponseHeaders().set("Pragma", "no-cache");
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
    }

    /** The request's JSON: Base64 (possibly wrapped) for b64 endpoints, plain JSON accepted too; "" gives {}. */
    private static JSONObject body(byte[] in, boolean b64) {
        String s = new String(in, StandardCharsets.UTF_8).trim();
        try {
            if (b64 && !s.startsWith("{"))
                s = new String(Base64.getMimeDecoder().decode(s), StandardCharsets.UTF_8).trim();
            return s.isEmpty() ? new JSONObject() : new JSONObject(s);
        } catch (IllegalArgumentException | JSONException e) {
            return new JSONObject();
        }
    }

    // ---- JSON helpers ----

    private static JSONObject add(JSONObject j, Object... kv) {
        try {
            for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return j;
    }

    private static JSONObject o(Object... kv) { return add(new JSONObject(), kv); }

    private static JSONObject st(int status, String msg) { return o("status", status, "msg", msg, "return_msg", msg); }

    private static Object list(List<JSONObject> l) { return l.isEmpty() ? st(0, "暂无数据") : new JSONArray(l); }

    private static Object page(List<JSONObject> l, int page) {
        int from = Math.min((Math.max(page, 1) - 1) * PAGE, l.size());
        return list(l.subList(from, Math.min(from + PAGE, l.size())));
    }

    /** A game as every list row reads it. */
    private JSONObject game(JSONObject g) {
        String type = categories.get(g.optInt("category")).optString("game_type_name");
        return o("id", g.optInt("id"), "game_id", g.optInt("id"), "game_name", g.optString("game_name"),
                "icon", g.optString("icon"), "pic_link", g.optString("icon"), "cover", g.optString("icon"),
                "cover_link", g.optString("cover"), "play_num", g.optInt("play_num"), "game_type_name", type,
                "features", g.optString("features"), "screen_type", g.optInt("screen_type"));
    }

    private List<JSONObject> games(List<Integer> ids) {
        List<JSONObject> l = new ArrayList<>();
        for (int id : ids) l.add(game(games.get(id)));
        return l;
    }

    private JSONObject gift(JSONObject f) {
        JSONObject g = games.get(f.optInt("game"));
        int all = f.optInt("count");
        return o("id", f.optInt("id"), "game_id", g.optInt("id"), "game_name", g.optString("game_name"),
                "icon", g.optString("icon"), "giftbag_name", f.optString("giftbag_name"),
                "start_time", f.optLong("start_time"), "end_time", f.optLong("end_time"),
                "allcount_novice", all, "wnovice", all - f.optInt("used"));
    }

    private static String code(JSONObject f, int i) { return f.optString("prefix") + (1000 + 37 * i); }

    // ---- accounts ----

    private User newUser(String account, String password, int type) {
        User x = new User();
        x.id = users.size() + 1;
        x.account = account;
        x.password = password;
        x.type = type;
        x.icon = img("img/avatar.png");
        users.put(x.id, x);
        return x;
    }

    private User find(String account, String phone) {
        for (User x : users.values())
            if (x.openid == null && (account != null && account.equals(x.account) || phone != null && phone.equals(x.phone)))
                return x;
        return null;
    }

    private boolean codeOk(String phone, String code) {
        String c = valid.get(phone);
        return c != null && c.equals(code.trim());
    }

    private static JSONObject login(User x) {
        return add(st(1, "登录成功"), "user_id", x.id, "type", x.type, "user_account", x.account,
                "head_icon", x.icon, "ptb", x.coins);
    }

    // ---- endpoints ----

    private Object call(String ep, JSONObject q) {
        User u = users.get(q.optInt("user_id", -1));
        JSONObject g = games.get(q.optInt("game_id", -1));
        String account = q.optString("account").trim(), password = q.optString("password");
        List<JSONObject> l = new ArrayList<>();
        switch (ep) {
            case "User/lunbotu":
                return new JSONArray(banners);
            case "User/base_info":
                return about;
            case "User/user_login": {
                if (account.isEmpty() || password.isEmpty()) return st(0, "账号或密码不能为空");
                User x = find(account, null);
                if (x == null) return st(0, "账号不存在");
                return password.equals(x.password) ? login(x) : st(0, "密码错误");
            }
            case "User/user_third_login": {
                int type = "qq".equals(q.optString("type")) ? 3 : "wx".equals(q.optString("type")) ? 4 : 0;
                String openid = q.optString("openid");
                if (type == 0 || openid.isEmpty()) return st(0, "登录参数错误");
                for (User x : users.values())
                    if (x.type == type && openid.equals(x.openid)) return login(x);
                User x = newUser(q.optString("nickname", "用户"), null, type);
                x.openid = openid;
                if (q.optString("icon").startsWith(base + "/")) x.icon = q.optString("icon");
                return login(x);
            }
            case "User/send_sms": {
                String phone = q.optString("phone").trim();
                if (!phone.matches("1[3-9]\\d{9}")) return st(0, "手机号格式不正确");
                String c = String.format("%06d", random.nextInt(1000000));
                sent.put(phone, c);
                valid.put(phone, c);
                System.out.println("SMS " + phone + ": " + c);
                return st(1, "验证码已发送");
            }
            case "User/user_phone_register":
            case "User/user_register": {
                boolean phone = ep.equals("User/user_phone_register");
                if (account.isEmpty() || password.isEmpty()) return st(0, "账号或密码不能为空");
                if (find(account, account) != null) return st(0, "该账号已被注册");
                if (phone && !codeOk(account, q.optString("code"))) return st(0, "验证码错误");
                User x = newUser(account, password, phone ? 2 : 1);
                if (phone) valid.remove(x.phone = account);
                return st(1, "注册成功");
            }
            case "User/forget_password": {
                String phone = q.optString("phone").trim();
                User x = find(null, phone);
                if (x == null) return st(0, "该手机号未注册");
                if (!codeOk(phone, q.optString("code"))) return st(0, "验证码错误");
                if (password.isEmpty()) return st(0, "新密码不能为空");
                valid.remove(phone);
                x.password = password;
                return st(1, "密码重置成功");
            }
            case "User/user_update_data":
                if (u == null) return st(0, "用户不存在");
                if (!"pwd".equals(q.optString("code"))) return st(0, "不支持的修改方式");
                if (!q.optString("old_password").equals(u.password)) return st(0, "原密码错误");
                if (password.isEmpty()) return st(0, "新密码不能为空");
                u.password = password;
                return st(1, "密码修改成功");
            case "User/user_info":
                if (u == null) return st(0, "用户不存在");
                return add(st(1, "获取成功"), "user_id", u.id, "user_account", u.account, "head_icon", u.icon,
                        "balance", u.coins);
            case "User/bdptb":
                if (u != null)
                    for (Map.Entry<Integer, Double> e : u.bind.entrySet())
                        l.add(add(game(games.get(e.getKey())), "bind_balance", e.getValue()));
                return list(l);
            case "User/my_game":
                if (u == null) return list(l);
                return list(games(new ArrayList<>(q.optInt("type", 1) == 2 ? u.played : u.collected)));
            case "User/my_gift":
                if (u != null)
                    for (Map.Entry<Integer, String> e : u.gifts.entrySet())
                        l.add(add(gift(gifts.get(e.getKey())), "novice", e.getValue()));
                return list(l);
            case "User/feedback": {
                String text = q.optString("content").trim();
                if (text.isEmpty()) return st(0, "反馈内容不能为空");
                feedback.add(text);
                return st(1, "感谢您的反馈");
            }
            case "Game/recommend_game": {
                int rs = q.optInt("recommend_status", 1);
                for (JSONObject x : games.values())
                    for (int i = 0; i < x.optJSONArray("lists").length(); i++)
                        if (x.optJSONArray("lists").optInt(i) == rs) l.add(game(x));
                if (rs == 2) l.sort(Comparator.comparingInt(x -> -x.optInt("play_num")));
                if (rs == 3) l.sort(Comparator.comparingInt(x -> -x.optInt("id")));
                return page(l, q.has("more") ? q.optInt("limit", 1) : 1);
            }
            case "game/game_search": {
                String name = q.optString("game_name").trim();
                if (name.isEmpty()) return st(0, "请输入游戏名");
                for (JSONObject x : games.values())
                    if (x.optString("game_name").contains(name)) l.add(game(x));
                return page(l, q.optInt("limit", 1));
            }
            case "Game/get_game_type":
                for (JSONObject x : games.values())
                    if (x.optInt("category") == q.optInt("game_type_id", -1)) l.add(game(x));
                return page(l, q.optInt("page", 1));
            case "GameGift/get_game_type":
                for (JSONObject c : categories.values()) {
                    int n = 0;
                    for (JSONObject x : games.values()) if (x.optInt("category") == c.optInt("id")) n++;
                    l.add(add(c, "game_num", n));
                }
                return list(l);
            case "Game/game_detail":
                if (g == null) return st(0, "游戏不存在");
                return add(st(1, "获取成功"), "data", add(game(g), "introduction", g.optString("introduction"),
                        "recommend_level", g.optInt("recommend_level"), "screenshot", g.optJSONArray("screenshot"),
                        "collection", u != null && u.collected.contains(g.optInt("id")) ? 1 : 0));
            case "Game/gsULike":
                for (JSONObject x : games.values()) l.add(game(x));
                l.sort(Comparator.comparingInt(x -> -x.optInt("play_num")));
                return list(l.subList(0, Math.min(6, l.size())));
            case "Game/collect":
                if (u == null) return st(2, "用户不存在");
                if (g == null) return st(3, "游戏不存在");
                return u.collected.add(g.optInt("id")) ? st(1, "收藏成功") : st(0, "已经收藏过");
            case "Game/open_game":
                if (g == null) return add(st(0, "游戏不存在"), "url", "");
                add(g, "play_num", g.optInt("play_num") + 1);
                if (u != null) {
                    u.played.remove((Integer) g.optInt("id"));
                    u.played.add(0, g.optInt("id"));
                }
                return add(st(1, "获取成功"), "url", g.optString("url"));
            case "GameGift/game_all_gift":
                for (JSONObject x : games.values()) {
                    int n = 0;
                    for (JSONObject f : gifts.values()) if (f.optInt("game") == x.optInt("id")) n++;
                    if (n > 0) l.add(add(game(x), "giftbag_type", n));
                }
                return page(l, q.optInt("page", 1));
            case "GameGift/all_gift":
                for (JSONObject f : gifts.values()) if (f.optInt("game") == q.optInt("game_id", -1)) l.add(gift(f));
                return list(l);
            case "GameGift/gift_info": {
                JSONObject f = gifts.get(q.optInt("gift_id", -1));
                if (f == null) return st(0, "礼包不存在");
                return add(gift(f), "digest", f.optString("digest"), "desribe", f.optString("desribe"));
            }
            case "GameGift/receive_gift": {
                JSONObject f = gifts.get(q.optInt("gift_id", -1));
                if (u == null || f == null) return add(st(0, u == null ? "请先登录" : "礼包不存在"), "return_code", "fail");
                int all = f.optInt("count"), used = f.optInt("used");
                String c = u.gifts.get(f.optInt("id"));
                if (c != null) return add(st(0, "您已领取过该礼包"), "return_code", "repeat", "novice", c,
                        "wnovice", all - used, "allcount_novice", all);
                if (used >= all) return add(st(0, "礼包已领完"), "return_code", "fail");
                c = code(f, used);
                add(f, "used", used + 1);
                u.gifts.put(f.optInt("id"), c);
                return add(st(1, "领取成功"), "return_code", "success", "novice", c, "wnovice", all - used - 1,
                        "allcount_novice", all);
            }
            case "game/open_server": {
                ZoneId zone = ZoneId.systemDefault();
                long t0 = LocalDate.now(zone).atStartOfDay(zone).toEpochSecond(), t1 = t0 + 86400;
                List<JSONObject> future = new ArrayList<>();
                for (JSONObject v : servers) {
                    long t = v.optLong("start_time");
                    if (t >= t0) (t < t1 ? l : future).add(v);
                }
                if (l.isEmpty() && future.isEmpty()) return st(0, "暂无开服信息");
                return add(st(1, "获取成功"), "today", new JSONArray(l), "future", new JSONArray(future));
            }
            case "game/get_activity":
                return page(activities, q.optInt("page", 1));
            case "Pay/alipay_pay":
            case "Pay/outher_pay": {
                if (u == null) return st(0, "请先登录");
                double price = q.optDouble("price", 0);
                long coins = q.optLong("coins", (long) price);
                if (!(price > 0) || coins <= 0) return st(0, "金额不合法");
                String no = "YN" + System.currentTimeMillis() + (orders.size() + 1);
                orders.add(o("order_no", no, "user_id", u.id, "price", price, "coins", coins,
                        "name", q.optString("name"), "detail", q.optString("detail"),
                        "method", ep.substring(4), "paid", false));
                return add(st(1, "下单成功"), "order_no", no, "notify_url", base + "/sdk.php/Pay/notify");
            }
            case "Pay/notify":
                for (JSONObject x : orders)
                    if (x.optString("order_no").equals(q.optString("order_no"))) {
                        if (x.optBoolean("paid")) return st(0, "订单已处理");
                        add(x, "paid", true);
                        users.get(x.optInt("user_id")).coins += x.optLong("coins");
                        return st(1, "支付成功");
                    }
                return st(0, "订单不存在");
            default:
                return null;
        }
    }

    /** The avatar: a multipart part "uploadfile" or the raw body, user_id in the query string. */
    private Object upload(HttpExchange ex, byte[] in) {
        String query = ex.getRequestURI().getQuery() == null ? "" : ex.getRequestURI().getQuery();
        User u = null;
        for (String kv : query.split("&"))
            if (kv.startsWith("user_id=")) u = users.get(Integer.parseInt("0" + kv.substring(8).replaceAll("\\D", "")));
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        String s = new String(in, StandardCharsets.ISO_8859_1);
        int part = s.indexOf("name=\"uploadfile\"");
        if (u == null || (b >= 0 ? part < 0 : in.length == 0))
            return add(st(0, u == null ? "用户不存在" : "没有上传文件"), "url", "");
        // xUtils sends a lone file parameter (no setMultipart) as the raw body, without multipart
        int from = 0, to = in.length;
        if (b >= 0) {
            String boundary = "\r\n--" + type.substring(b + 9).split(";")[0].replace("\"", "").trim();
            from = s.indexOf("\r\n\r\n", part) + 4;
            to = s.indexOf(boundary, from);
            if (from < 4 || to < 0) return add(st(0, "文件不完整"), "url", "");
        }
        String path = "/upload/" + (uploads.size() + 1) + "_" + u.id + ".jpg";
        uploads.put(path, Arrays.copyOfRange(in, from, to));
        u.icon = base + path;
        return add(st(1, "上传成功"), "url", u.icon);
    }
}

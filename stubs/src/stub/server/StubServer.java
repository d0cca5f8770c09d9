// Stand-in for the app's own HTTP server: in memory, JDK only, seeded from stubs/server-seed.txt.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer implements HttpHandler {
    static final int AUTH = 20, AUTHING = 10;
    static final List<String> NUMBER_FIELDS = Arrays.asList("birth", "height", "weight", "waistline", "hipline", "girlTypeList");
    static final List<String> TEXT_FIELDS = Arrays.asList("nick", "bust", "girlTypeStr", "likeTypeStr", "purposeStr", "hobbiesStr");

    static class User {
        Map<String, Object> fields = new LinkedHashMap<>();
        String pwd, token, oldToken, sig, video = "";
        long seen;
        int busy;
        Room room;
        Set<Long> follows = new LinkedHashSet<>();
        List<Integer> stars = new ArrayList<>();

        long id() { return longOf("userId"); }
        long longOf(String k) { return ((Number) fields.get(k)).longValue(); }
    }

    static class Room {
        int num, state, ticks, star; // state: 0 calling, 1 accepted, 2 talking, 3 ended, 4 cancelled or refused
        User payer, anchor;
        long begin, dur, coins;
        Map<String, Object> end;
    }

    static class Order { User user; Map<String, Object> item; boolean paid; }

    static class Fail extends RuntimeException {
        int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    HttpServer http;
    String base;
    boolean show, showMan;
    Map<String, Object> version;
    int nextRoom = 1000, nextId = 1;
    final Random rnd = new Random();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<Integer, Room> rooms = new HashMap<>();
    final Map<String, Order> orders = new HashMap<>();
    final Map<String, Map<String, Object>> coupons = new HashMap<>();
    final Map<Long, Integer> exposures = new HashMap<>();
    final List<Map<String, Object>> items = new ArrayList<>(), tiers = new ArrayList<>(), logoutAd = new ArrayList<>(),
            filterAd = new ArrayList<>(), banners = new ArrayList<>();
    final List<String> records = new ArrayList<>();

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.base = "http://127.0.0.1:" + port + "/";
        s.load(System.getProperty("stub.seed", "stubs/server-seed.txt"));
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s);
        s.http.start();
        return s;
    }

    public void stop() { http.stop(0); }

    /** Listens on the port of the app's setting aiai_url. */
    public static void main(String[] a) throws IOException {
        String c = new String(java.nio.file.Files.readAllBytes(new File("src/main/res/values/config.xml").toPath()), "UTF-8");
        int port = Integer.parseInt(c.replaceAll("(?s).*\"aiai_url\"[^>]*>http://[^:/]*:(\\d+)/.*", "$1"));
        start(port);
        System.out.println("listening on " + port);
    }

    /** The last code issued to a phone (what its SMS would carry). */
    public synchronized String codeFor(String phone) { return codes.get(phone); }

    void load(String path) throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
        for (String line; (line = r.readLine()) != null; ) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "user":
                    User u = newUser(Long.parseLong(f[1]), f[2], f[3], f[4], Integer.parseInt(f[5]));
                    u.fields.put("auth", Integer.parseInt(f[6]));
                    u.fields.put("aiCoin", Long.parseLong(f[7]));
                    u.fields.put("ratePrice", Long.parseLong(f[8]));
                    u.fields.put("starLevel", Double.parseDouble(f[9]));
                    // A seeded user marked 1 counts as online forever, with no heartbeats needed.
                    u.seen = "1".equals(f[10]) ? Long.MAX_VALUE / 2 : 0;
                    u.fields.put("face", url(f[11]));
                    u.video = url(f[12]);
                    break;
                case "pic": files.put(f[1], bmp(Integer.parseInt(f[2], 16))); break;
                case "item": items.add(map("itemId", Integer.parseInt(f[1]), "price", Double.parseDouble(f[2]), "aiCoin", Long.parseLong(f[3]))); break;
                case "tier": tiers.add(map("starLevel", Integer.parseInt(f[1]), "aiCoin", Long.parseLong(f[2]))); break;
                case "config": show = Boolean.parseBoolean(f[1]); showMan = Boolean.parseBoolean(f[2]); break;
                case "advert":
                    ("logout".equals(f[1]) ? logoutAd : filterAd).add(map("id", Long.parseLong(f[2]), "image", url(f[3]), "link", url(f[4]), "title", f[5]));
                    break;
                case "banner": banners.add(map("image", url(f[1]), "link", url(f[2]))); break;
                case "coupon": coupons.put(f[1], map("desc", f[2], "imageUrl", url(f[3]))); break;
                case "version": version = map("versionCode", Integer.parseInt(f[1]), "versionName", f[2], "url", url(f[3]), "desc", f[4]); break;
            }
        }
        r.close();
    }

    String url(String s) { return s.startsWith("files/") ? base + s : s; }

    User newUser(long id, String phone, String pwd, String nick, int sex) {
        User u = new User();
        u.pwd = pwd;
        Object[] kv = {"userId", id, "imId", String.valueOf(id), "phone", phone, "nick", nick, "face", "", "sex", sex, "birth", 0L,
                "height", 0, "weight", 0, "bust", "", "waistline", 0, "hipline", 0, "girlTypeList", 0L, "girlTypeStr", "",
                "likeTypeStr", "", "purposeStr", "", "hobbiesStr", "", "aiCoin", 0L,
                "ratePrice", tiers.isEmpty() ? 0L : tiers.get(0).get("aiCoin"), "auth", 0, "starLevel", 0.0,
                "freeze", false, "disableLogoutAd", false};
        u.fields = map(kv);
        users.put(id, u);
        return u;
    }

    @Override
    public void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath().substring(1);
        if (path.startsWith("files/")) {
            byte[] b = files.get(path.substring(6));
            String ext = path.substring(path.lastIndexOf('.') + 1);
            send(x, b == null ? 404 : 200, ext.equals("bmp") ? "image/bmp" : ext.equals("png") ? "image/png"
                    : ext.startsWith("jp") ? "image/jpeg" : ext.equals("mp4") ? "video/mp4" : "application/octet-stream",
                    b == null ? "not found".getBytes() : b);
            return;
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        InputStream in = x.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        Map<String, String> p = new HashMap<>();
        String q = x.getRequestURI().getRawQuery(), ct = x.getRequestHeaders().getFirst("Content-Type");
        if (q != null) form(p, q);
        byte[][] file = new byte[2][];
        if (ct != null && ct.startsWith("multipart/")) {
            String s = new String(bo.toByteArray(), "ISO-8859-1");
            for (String part : s.split(Pattern.quote("--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "")))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h), name = attr(head, "name"), fn = attr(head, "filename");
                byte[] val = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes("ISO-8859-1");
                if (fn != null) { file[0] = val; file[1] = fn.getBytes("UTF-8"); }
                else if (name != null) p.put(name, new String(val, "UTF-8"));
            }
        } else form(p, bo.toString("UTF-8"));
        Object res;
        synchronized (this) {
            try {
                res = map("code", 0, "msg", "成功", "data", call(path, p, file));
            } catch (Fail f) {
                res = map("code", f.code, "msg", f.getMessage(), "data", null);
            } catch (RuntimeException e) {
                res = map("code", 1, "msg", "参数错误", "data", null);
            }
        }
        StringBuilder b = new StringBuilder();
        json(b, res);
        send(x, 200, "application/json;charset=utf-8", b.toString().getBytes("UTF-8"));
    }

    static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static void form(Map<String, String> p, String s) throws UnsupportedEncodingException {
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    static void send(HttpExchange x, int status, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, b.length);
        OutputStream o = x.getResponseBody();
        o.write(b);
        o.close();
    }

    Object call(String path, Map<String, String> p, byte[][] file) throws UnsupportedEncodingException {
        long now = System.currentTimeMillis();
        switch (path) {
            case "user/getCode": {
                String ph = need(p, "phone", "请输入手机号");
                if ("true".equals(p.get("isRegister")) && byPhone(ph) != null) throw fail("该手机号已注册");
                // Four random digits, printed to standard output; no SMS is sent.
                String c = String.valueOf(1000 + rnd.nextInt(9000));
                codes.put(ph, c);
                System.out.println("code for " + ph + ": " + c);
                return null;
            }
            case "user/checkCode": checkCode(p.get("phone"), p.get("code")); return null;
            case "user/register": {
                String ph = need(p, "phone", "请输入手机号"), pw = need(p, "password", "请输入密码"), nick = need(p, "nick", "请输入昵称");
                if (byPhone(ph) != null) throw fail("该手机号已注册");
                checkCode(ph, p.get("checkCode"));
                int sex = num(p, "sex");
                if (sex != 1 && sex != 2) throw fail("请选择性别");
                long id = 10001;
                for (Long k : users.keySet()) id = Math.max(id, k + 1);
                return login(newUser(id, ph, pw, nick, sex), true);
            }
            case "user/login": {
                User u = byPhone(p.get("phone"));
                if (u == null || !u.pwd.equals(p.get("password"))) throw fail("手机号或密码错误");
                return login(u, true);
            }
            case "sys/config":
                return map("show", show, "showMan", showMan, "starCoin", tiers, "logoutAd", logoutAd, "filterListAd", filterAd);
            case "sys/update":
                return version != null && (Integer) version.get("versionCode") > num(p, "versionCode") ? version : null;
            case "recharge/list": return items;
            case "recharge/notify": {
                Order o = orders.get(p.get("orderId"));
                if (o == null) throw fail("订单不存在");
                if (!o.paid) o.user.fields.put("aiCoin", o.user.longOf("aiCoin") + ((Number) o.item.get("aiCoin")).longValue());
                o.paid = true;
                return null;
            }
        }
        User me = me(p), t;
        Room r;
        switch (path) {
            case "user/autoLogin": return login(me, false);
            case "user/heartBeat": me.seen = Math.max(me.seen, now); return null;
            case "user/sendMedia": me.busy = num(p, "state"); return null;
            case "user/startWaiting":
                if (me.longOf("auth") != AUTH) throw fail("认证主播才能接听视频");
                me.seen = Math.max(me.seen, now);
                me.busy = 0;
                return null;
            case "user/authCheck": {
                String ph = p.get("phone");
                if (ph != null && !ph.trim().isEmpty()) setPhone(me, ph);
                if (me.longOf("auth") == AUTH) throw fail("你已是认证主播");
                if (((String) me.fields.get("phone")).isEmpty()) throw fail("请先绑定手机号");
                me.fields.put("auth", AUTHING);
                return user(me, me);
            }
            case "user/bindPhone":
                checkCode(p.get("phone"), p.get("code"));
                setPhone(me, p.get("phone"));
                return user(me, me);
            case "user/info":
                t = user(p, "tUserId");
                return map("user", user(t, me), "ext", map("follow", me.follows.contains(t.id()), "mediaUrl", t.video));
            case "user/update":
                if (p.containsKey("nick") && p.get("nick").trim().isEmpty()) throw fail("昵称不能为空");
                for (String k : NUMBER_FIELDS) if (p.containsKey(k)) me.fields.put(k, Long.parseLong(p.get(k)));
                for (String k : TEXT_FIELDS) if (p.containsKey(k)) me.fields.put(k, p.get(k));
                return user(me, me);
            case "user/updateHead": me.fields.put("face", need(p, "face", "请上传头像")); return user(me, me);
            case "file/upload": {
                if (file[0] == null) throw fail("请选择图片");
                String fn = new String(file[1], "UTF-8"), name = "u" + nextId++ + (fn.contains(".") ? fn.substring(fn.lastIndexOf('.')) : "");
                // Uploads live only in memory and are gone once the server stops.
                files.put(name, file[0]);
                return base + "files/" + name;
            }
            case "user/changePrice": {
                long price = Long.parseLong(p.get("ratePrice"));
                if (me.longOf("auth") != AUTH) throw fail("认证主播才能设置价格");
                for (Map<String, Object> tier : tiers)
                    if (((Number) tier.get("aiCoin")).longValue() == price) {
                        if ((Double) me.fields.get("starLevel") < (Integer) tier.get("starLevel")) throw fail("星级不够, 不能设置该价格");
                        me.fields.put("ratePrice", price);
                        return user(me, me);
                    }
                throw fail("没有这个价格");
            }
            case "user/atten": {
                t = user(p, "tUserId");
                if (t == me) throw fail("不能关注自己");
                boolean f = Boolean.parseBoolean(p.get("follow"));
                if (f) me.follows.add(t.id()); else me.follows.remove(t.id());
                return f;
            }
            case "user/hotList": {
                final int sex = p.containsKey("sex") ? num(p, "sex") : 2;
                final boolean newest = "1".equals(p.get("type"));
                List<User> l = new ArrayList<>();
                for (User u : users.values())
                    if (u != me && u.longOf("sex") == sex && (sex == 1 || u.longOf("auth") == AUTH)) l.add(u);
                Collections.sort(l, new Comparator<User>() {
                    public int compare(User a, User b) {
                        int d = state(a) - state(b);
                        return d != 0 ? d : newest ? Long.compare(b.id(), a.id())
                                : Double.compare((Double) b.fields.get("starLevel"), (Double) a.fields.get("starLevel"));
                    }
                });
                List<Object> out = new ArrayList<>();
                for (User u : page(l, p)) out.add(map("user", user(u, me), "state", state(u), "mediaUrl", u.video));
                return map("list", out, "banners", banners);
            }
            case "user/attenList": {
                List<User> l = new ArrayList<>();
                for (Long id : me.follows) if (users.containsKey(id)) l.add(users.get(id));
                List<Object> out = new ArrayList<>();
                for (User u : page(l, p)) out.add(map("user", user(u, me), "state", state(u)));
                return out;
            }
            case "user/wealth": return user(me, me);
            case "user/report":
                t = user(p, "tUserId");
                records.add("report " + me.id() + " " + t.id() + " " + need(p, "reason", "请选择举报原因"));
                return null;
            case "recharge/order": {
                need(p, "payWay", "请选择支付方式");
                for (Map<String, Object> it : items)
                    if (it.get("itemId").equals(num(p, "itemId"))) {
                        Order o = new Order();
                        o.user = me;
                        o.item = it;
                        String id = "O" + now + nextId++;
                        orders.put(id, o);
                        return map("orderId", id, "itemId", it.get("itemId"), "aiCoin", it.get("aiCoin"), "price", it.get("price"));
                    }
                throw fail("充值套餐不存在");
            }
            case "video/call": {
                t = user(p, "tUserId");
                if (t == me) throw fail("不能呼叫自己");
                if (t.longOf("auth") != AUTH) throw fail("对方不是认证主播");
                if (me.room != null) close(me.room, 4);
                if (state(t) == 1) throw fail("对方正忙, 请稍后再试");
                if (state(t) == 2) throw fail("对方不在线");
                if (me.longOf("aiCoin") < t.longOf("ratePrice")) throw fail("余额不足, 请先充值");
                r = new Room();
                r.num = nextRoom++;
                r.payer = me;
                r.anchor = t;
                me.room = t.room = r;
                rooms.put(r.num, r);
                return map("roomNum", r.num);
            }
            case "video/cancel":
                r = room(p, me);
                if (r.state < 2) close(r, 4);
                return null;
            case "video/accept":
            case "video/refuse":
                r = room(p, me);
                if (r.anchor != me) throw fail("参数错误");
                if (r.state != 0) throw fail("对方已取消");
                if (path.endsWith("accept")) r.state = 1; else close(r, 4);
                return null;
            case "video/begin":
                r = room(p, me);
                if (r.payer.id() != num(p, "consumedId") || r.anchor.id() != num(p, "serveId")) throw fail("参数错误");
                if (r.state == 1) { r.state = 2; r.begin = now; }
                if (r.state != 2) throw fail("通话已结束");
                return null;
            case "video/charging": {
                r = me.room;
                if (r == null || r.state != 2 || r.payer != me || r.anchor.id() != num(p, "serveId")) throw fail("通话已结束");
                long cost = r.anchor.longOf("ratePrice") / 10, left = me.longOf("aiCoin") - r.coins;
                if (left < cost || left <= 0) throw fail("余额不足");
                r.coins += cost;
                return ++r.ticks;
            }
            case "video/point":
                r = me.room;
                if (r == null || r.state != 2 || r.anchor != me || r.payer.id() != num(p, "consumedId")) throw fail("通话已结束");
                return r.ticks;
            case "video/end":
                r = room(p, me);
                if (r.end == null) {
                    if (r.state == 2) r.dur = (now - r.begin) / 1000;
                    close(r, 3);
                    r.end = map("roomNum", r.num, "duration", r.dur, "aiCoin", r.coins, "serveNick", r.anchor.fields.get("nick"),
                            "serveFace", r.anchor.fields.get("face"));
                }
                return r.end;
            case "video/evaluate": {
                r = room(p, me);
                int star = num(p, "star");
                if (r.payer != me || r.state != 3) throw fail("通话结束后才能评价");
                if (r.star > 0) throw fail("已评价");
                if (star < 1 || star > 5) throw fail("请选择1到5星");
                r.star = star;
                List<Integer> l = r.anchor.stars;
                if (r.dur > 120) {
                    l.add(star);
                    double sum = 0;
                    List<Integer> last = l.subList(Math.max(0, l.size() - 5), l.size());
                    for (int v : last) sum += v;
                    r.anchor.fields.put("starLevel", sum / last.size());
                }
                return r.anchor.fields.get("starLevel");
            }
            case "action/record":
                records.add("action " + me.id() + " " + p.get("a") + " " + p.get("b") + " " + p.get("type"));
                return null;
            case "advert/expose":
                for (String id : need(p, "ids", "参数错误").split(",")) {
                    long k = Long.parseLong(id.trim());
                    exposures.put(k, exposures.containsKey(k) ? exposures.get(k) + 1 : 1);
                }
                return null;
            case "advert/coupon": {
                String u = need(p, "url", "参数错误");
                Map<String, Object> c = coupons.get(u.substring(Math.max(u.lastIndexOf('='), u.lastIndexOf('/')) + 1));
                if (c == null) throw fail("优惠券不存在或已过期");
                return c;
            }
        }
        throw fail("接口不存在: " + path);
    }

    Map<String, Object> login(User u, boolean fresh) {
        u.oldToken = fresh ? null : u.token;
        u.token = UUID.randomUUID().toString();
        u.sig = "sig-" + UUID.randomUUID();
        u.seen = Math.max(u.seen, System.currentTimeMillis());
        return user(u, u);
    }

    Map<String, Object> user(User u, User me) {
        Map<String, Object> m = new LinkedHashMap<>(u.fields);
        m.put("isMe", u == me);
        if (u == me) {
            m.put("token", u.token);
            m.put("sig", u.sig);
        } else m.put("phone", "");
        return m;
    }

    User me(Map<String, String> p) {
        User u = null;
        try { u = users.get(Long.parseLong(p.get("userId"))); } catch (RuntimeException ignored) { }
        String t = p.get("token");
        if (u == null || t == null || !(t.equals(u.token) || t.equals(u.oldToken))) throw new Fail(2, "登录已失效, 请重新登录");
        return u;
    }

    User user(Map<String, String> p, String key) {
        User u = users.get(Long.parseLong(p.get(key)));
        if (u == null) throw fail("用户不存在");
        return u;
    }

    User byPhone(String ph) {
        for (User u : users.values()) if (u.fields.get("phone").equals(ph)) return u;
        return null;
    }

    void setPhone(User me, String ph) {
        User o = byPhone(ph);
        if (o != null && o != me) throw fail("该手机号已被绑定");
        me.fields.put("phone", ph);
    }

    void checkCode(String ph, String c) {
        if (ph == null || c == null || !c.equals(codes.get(ph))) throw fail("验证码错误");
    }

    Room room(Map<String, String> p, User me) {
        Room r = rooms.get(num(p, "roomNum"));
        if (r == null || (r.payer != me && r.anchor != me)) throw fail("房间不存在");
        return r;
    }

    /** Ends the room; a talking one's ticks (r.coins, kept aside till now) come off the payer's stored coins. */
    static void close(Room r, int state) {
        if (r.state == 2) r.payer.fields.put("aiCoin", r.payer.longOf("aiCoin") - r.coins);
        r.state = state;
        if (r.payer.room == r) r.payer.room = null;
        if (r.anchor.room == r) r.anchor.room = null;
    }

    /** 0 free (online), 1 busy (in a call or said so), 2 offline (nothing heard for a minute). */
    static int state(User u) {
        return u.room != null || u.busy == 1 ? 1 : System.currentTimeMillis() - u.seen < 60000 ? 0 : 2;
    }

    static List<User> page(List<User> l, Map<String, String> p) {
        int from = (Math.max(1, p.containsKey("page") ? num(p, "page") : 1) - 1) * 10;
        return from >= l.size() ? new ArrayList<User>() : l.subList(from, Math.min(l.size(), from + 10));
    }

    static String need(Map<String, String> p, String k, String msg) {
        String v = p.get(k);
        if (v == null || v.trim().isEmpty()) throw fail(msg);
        return v.trim();
    }

    static int num(Map<String, String> p, String k) { return Integer.parseInt(p.get(k).trim()); }

    static Fail fail(String msg) { return new Fail(1, msg); }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static void json(StringBuilder b, Object o) {
        if (o == null) b.append("null");
        else if (o instanceof Number || o instanceof Boolean) b.append(o);
        else if (o instanceof Map || o instanceof Collection) {
            boolean isMap = o instanceof Map;
            b.append(isMap ? '{' : '[');
            String sep = "";
            for (Object e : isMap ? ((Map<?, ?>) o).entrySet() : (Collection<?>) o) {
                b.append(sep);
                sep = ",";
                if (isMap) {
                    json(b, String.valueOf(((Map.Entry<?, ?>) e).getKey()));
                    b.append(':');
                    e = ((Map.Entry<?, ?>) e).getValue();
                }
                json(b, e);
            }
            b.append(isMap ? '}' : ']');
        } else {
            b.append('"');
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }

    /** A 64x64 picture of one colour (24-bit BMP, which Android decodes). */
    static byte[] bmp(int rgb) {
        int w = 64, n = w * w * 3;
        ByteBuffer b = ByteBuffer.allocate(54 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 'B').put((byte) 'M').putInt(54 + n).putInt(0).putInt(54).putInt(40).putInt(w).putInt(w)
                .putShort((short) 1).putShort((short) 24).putInt(0).putInt(n).putInt(2835).putInt(2835).putInt(0).putInt(0);
        for (int i = 0; i < w * w; i++) b.put((byte) rgb).put((byte) (rgb >> 8)).put((byte) (rgb >> 16));
        return b.array();
    }
}

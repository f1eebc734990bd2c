/*
 * 代替应用的后台服务器（原服务无法获得）：JDK 的 com.sun.net.httpserver 上的一个小服务，状态在内存里，
 * 启动时从 stubs/server/data 下的 JSON 种子文件读入。Stands in for the app's backend, which can't be had.
 * 它服务 ButterflyApi 的全部路径、Hdyx/App/... 路径、淘宝开放平台的调用（taobao/router）、商品详情长图
 * （wxapp/tbcache.php）和找券指南的图。
 */
package com.ps.butterfly.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class ButterflyServer {

    static final Charset UTF8 = Charset.forName("UTF-8");
    static final Charset ISO = Charset.forName("ISO-8859-1");
    /** 淘宝开放平台的调用都走这一个路径，用 method 参数区分；它不按本站规则签名 */
    static final String TAOBAO = "taobao/router";
    /** 商品详情长图（id 为 num_iid），同样不签名 */
    static final String TBCACHE = "wxapp/tbcache.php";
    /** 验证码有效期 */
    static final long CODE_LIFE = 10 * 60 * 1000L;
    /** 种子里的相对时间，如 "now-3h"、"now+10m"、"today-1" */
    private static final Pattern REL = Pattern.compile("(now|today)([+-]\\d+)([dhm]?)");

    /** 一个接口的处理 */
    interface Route {
        JSONObject handle(Req r) throws Exception;
    }

    /** 业务错误：code 不为 200、state 为 0，带 msg；应答仍可按该接口的实体解析 */
    static class Fail extends RuntimeException {
        final JSONObject body = new JSONObject();

        Fail(int code, String msg) {
            super(msg);
            body.put("code", code);
            body.put("state", 0);
            body.put("msg", msg);
            body.put("info", msg);
        }

        Fail with(String key, Object value) {
            body.put(key, value);
            return this;
        }
    }

    /** 一次请求：表单或 multipart 的文本字段，上传的文件，以及客户端看到的本站地址 */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final List<byte[]> files = new ArrayList<>();
        String base;

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** 全部状态：data 目录下每个 JSON 文件一项（goods、config、users、find、taobao），测试可直接读改 */
    public final JSONObject db = new JSONObject();
    final Map<String, Route> routes = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Random random = new Random();
    final GoodsArea goods;
    final ButterflyArea butterflies;
    private final Map<String, String[]> codes = new HashMap<>();
    private int seq = 1000;
    private HttpServer http;
    private final File dataDir;

    public ButterflyServer() throws IOException {
        this(new File(System.getProperty("butterfly.data", "stubs/server/data")));
    }

    public ButterflyServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        File[] files = dataDir.listFiles();
        if (files == null) {
            throw new IOException("no seed data in " + dataDir.getAbsolutePath());
        }
        for (File f : files) {
            if (f.getName().endsWith(".json")) {
                db.put(f.getName().replace(".json", ""), resolve(JSON.parse(new String(Files.readAllBytes(f.toPath()), UTF8))));
            }
        }
        new UserArea(this);
        new WalletArea(this);
        goods = new GoodsArea(this);
        new FindArea(this);
        butterflies = new ButterflyArea(this);
    }

    public static void main(String[] args) throws Exception {
        new ButterflyServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
    }

    /** 在本机回环地址上启动；port 为 0 时取任一空闲端口 */
    public ButterflyServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
        System.out.println("butterfly server: http://localhost:" + getPort() + "/");
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** 最近一次发给该手机号、该用途（pos）且还没用掉的验证码，没有时为 null */
    public synchronized String smsCode(String tel, int pos) {
        String[] code = codes.get(tel + "/" + pos);
        return code == null ? null : code[0];
    }

    void on(String path, Route route) {
        routes.put(path, route);
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json;charset=utf-8";
        byte[] out;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            Req r = read(ex);
            Route route = route(path);
            if (route == null) {
                out = file(path);
                type = path.endsWith(".png") ? "image/png" : path.endsWith(".html") ? "text/html;charset=utf-8" : "application/octet-stream";
                if (out == null) {
                    status = 404;
                    out = new byte[0];
                }
            } else {
                JSONObject reply;
                try {
                    // The taobao/router path is answered here with no signature check at all,
                    // unlike the Taobao Open Platform gateway, which rejects a call whose sign
                    // does not match.
                    if (!path.endsWith(TAOBAO) && !path.endsWith(TBCACHE) && !sign(r.p).equals(r.s("sign"))) {
                        throw new Fail(400, "签名错误");
                    }
                    reply = route.handle(r);
                } catch (Fail f) {
                    reply = f.body;
                }
                // 种子里以 /static/ 开头的地址按客户端访问的主机补全
                out = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).replace("\"/static/", "\"" + r.base + "static/").getBytes(UTF8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = String.valueOf(e).getBytes(UTF8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** 找路径对应的接口；基础地址带前缀时（如 /record/getcoupon 的根路径）去掉前面的段再找 */
    private Route route(String path) {
        for (String p = path; ; p = p.substring(p.indexOf('/') + 1)) {
            Route route = routes.get(p);
            if (route != null || p.indexOf('/') < 0) {
                return route;
            }
        }
    }

    private Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host != null ? host : "localhost:" + getPort()) + "/";
        form(r, ex.getRequestURI().getRawQuery());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (contentType.startsWith("multipart/")) {
            multipart(r, body.toByteArray(), contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""));
        } else {
            form(r, new String(body.toByteArray(), UTF8));
        }
        return r;
    }

    private static void form(Req r, String text) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                r.p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** 文本段进 p（参与签名），带 filename 的段进 files */
    private static void multipart(Req r, byte[] body, String boundary) {
        Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
        for (String part : new String(body, ISO).split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher m = name.matcher(head < 0 ? "" : part.substring(0, head));
            if (!m.find()) {
                continue;
            }
            byte[] value = part.substring(head + 4, Math.max(head + 4, part.length() - 2)).getBytes(ISO);
            if (part.substring(0, head).contains("filename=")) {
                r.files.add(value);
            } else {
                r.p.put(m.group(1), new String(value, UTF8));
            }
        }
    }

    /** 静态内容：上传的头像、版本记录所指的更新文件、分享和活动页、/static/img 下的占位图、找券指南的图 */
    private byte[] file(String path) throws IOException {
        if (uploads.containsKey(path)) {
            return uploads.get(path);
        }
        if ("img/HowToSearchCoupon.jpg".equals(path)) {
            return Files.readAllBytes(new File(dataDir, "HowToSearchCoupon.png").toPath());
        }
        Matcher page = Pattern.compile("static/page/(\\w+)\\.html").matcher(path);
        if (page.matches() && config().getJSONObject("pages").containsKey(page.group(1))) {
            return ("<html><head><meta charset=\"utf-8\"></head><body>" + config().getJSONObject("pages").getString(page.group(1))
                    + "</body></html>").getBytes(UTF8);
        }
        JSONObject appinfo = db.getJSONObject("config").getJSONObject("updateTime").getJSONObject("appinfo");
        if (("/" + path).equals(appinfo.getString("APK_URL"))) {
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(zip)) {
                z.putNextEntry(new ZipEntry("version.json"));
                z.write(appinfo.toJSONString().getBytes(UTF8));
            }
            return zip.toByteArray();
        }
        if (path.startsWith("static/img/") && path.endsWith(".png")) {
            // 按文件名取一种颜色的纯色图
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 48 * 48; i++) {
                img.setRGB(i % 48, i / 48, path.hashCode() | 0x404040);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            return png.toByteArray();
        }
        return null;
    }

    // ---------------------------------------------------------------- 签名、登录、验证码

    /** 与 SignUtils 相同的规则：键按 String.compareTo 排序，跳过空值和 sign，"butterfly"+k1+v1+...+"butterfly" 的 MD5 */
    static String sign(Map<String, String> params) {
        StringBuilder src = new StringBuilder("butterfly");
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getValue().isEmpty() && !"sign".equals(e.getKey())) {
                src.append(e.getKey()).append(e.getValue());
            }
        }
        return md5(src.append("butterfly").toString());
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(UTF8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** uid + token 对应的已登录用户，否则拒绝 */
    JSONObject user(Req r) {
        JSONObject u = find(users(), "uid", r.s("uid"));
        if (u == null || r.s("token").isEmpty() || !r.s("token").equals(u.getString("session_code"))) {
            throw new Fail(401, "登录已失效，请重新登录");
        }
        return u;
    }

    /** 发出验证码：打印在控制台，按手机号和用途保存；注册、找回密码 6 位，其余 4 位 */
    synchronized void sendCode(String tel, int pos) {
        int low = pos <= 2 ? 100000 : 1000;
        String code = String.valueOf(low + random.nextInt(9 * low));
        codes.put(tel + "/" + pos, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_LIFE)});
        System.out.println("[短信] " + tel + " 用途 " + pos + " 验证码 " + code);
    }

    /** 核对验证码：错的、过期的、被新码顶替或已用过的都拒绝；对了就作废 */
    synchronized void checkCode(String tel, int pos, String code) {
        String[] sent = codes.get(tel + "/" + pos);
        if (sent == null || Long.parseLong(sent[1]) < System.currentTimeMillis() || !sent[0].equals(code)) {
            throw new Fail(301, "验证码错误或已过期");
        }
        codes.remove(tel + "/" + pos);
    }

    // ---------------------------------------------------------------- 数据和应答的小工具

    JSONArray users() {
        return db.getJSONArray("users");
    }

    JSONObject config() {
        return db.getJSONObject("config");
    }

    int next() {
        return ++seq;
    }

    /** 表里 key 的值（按文本比较）等于 value 的第一行 */
    static JSONObject find(JSONArray table, String key, Object value) {
        for (int i = 0; i < table.size(); i++) {
            JSONObject row = table.getJSONObject(i);
            if (row.get(key) != null && String.valueOf(row.get(key)).equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    /** 对象里的列表，没有就建一个 */
    static JSONArray arr(JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        if (a == null) {
            o.put(key, a = new JSONArray());
        }
        return a;
    }

    static JSONObject ok() {
        JSONObject o = new JSONObject();
        o.put("code", 200);
        o.put("state", 1);
        o.put("msg", "成功");
        return o;
    }

    static JSONObject ok(String key, Object value) {
        JSONObject o = ok();
        o.put(key, value);
        return o;
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /** 按 page（从 1 起）和 rows / pageSize 取一页 */
    static <T> List<T> page(List<T> all, Req r, int rows) {
        rows = r.i("rows", r.i("pageSize", rows));
        int from = Math.min(all.size(), (Math.max(1, r.i("page", 1)) - 1) * rows);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows)));
    }

    /** 余额变动（分），记一条账单，新的在前 */
    void credit(JSONObject u, int fen, String msg) {
        u.put("withdraw_money", u.getIntValue("withdraw_money") + fen);
        arr(u, "bills").add(0, obj("id", next(), "msg", msg, "price", fen, "ctime", now()));
    }

    static String fmt(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    static String now() {
        return fmt(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    static String day(int offset) {
        return fmt(System.currentTimeMillis() + offset * 86400000L, "yyyy-MM-dd");
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** 把种子里的相对时间换成启动时刻起算的日期时间 */
    private static Object resolve(Object o) {
        if (o instanceof JSONObject) {
            for (Map.Entry<String, Object> e : ((JSONObject) o).entrySet()) {
                e.setValue(resolve(e.getValue()));
            }
        } else if (o instanceof JSONArray) {
            JSONArray a = (JSONArray) o;
            for (int i = 0; i < a.size(); i++) {
                a.set(i, resolve(a.get(i)));
            }
        } else if (o instanceof String) {
            Matcher m = REL.matcher((String) o);
            if (m.matches()) {
                int n = Integer.parseInt(m.group(2));
                if ("today".equals(m.group(1))) {
                    return day(n);
                }
                long unit = "d".equals(m.group(3)) ? 86400000L : "h".equals(m.group(3)) ? 3600000L : 60000L;
                return fmt(System.currentTimeMillis() + n * unit, "yyyy-MM-dd HH:mm:ss");
            }
        }
        return o;
    }
}

/*
 * 代替应用后台（无法获得）的商品部分：首页配置和版本戳、主题/分类/搜索列表（筛选、排序、分页）、商品详情、
 * 收藏、足迹（浏览计入蝴蝶叶子）、品牌、店铺、限时抢购、聚划算、点击和领券记录，以及淘宝开放平台的
 * 淘口令生成、优惠券搜索和物料搜索（taobao/router），商品详情长图（wxapp/tbcache.php）。
 * Stands in for the app's backend, which can't be had.
 */
package com.ps.butterfly.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static com.ps.butterfly.server.ButterflyServer.Fail;
import static com.ps.butterfly.server.ButterflyServer.Req;
import static com.ps.butterfly.server.ButterflyServer.arr;
import static com.ps.butterfly.server.ButterflyServer.day;
import static com.ps.butterfly.server.ButterflyServer.find;
import static com.ps.butterfly.server.ButterflyServer.now;
import static com.ps.butterfly.server.ButterflyServer.obj;
import static com.ps.butterfly.server.ButterflyServer.ok;
import static com.ps.butterfly.server.ButterflyServer.page;

class GoodsArea {

    /** 种子商品 id 加上它就是淘宝的 num_iid */
    static final long NUM_IID = 560000000000L;
    private final ButterflyServer s;

    GoodsArea(ButterflyServer s) {
        this.s = s;
        s.on("view/updateTime", this::updateTime);
        s.on("view/widget", this::widget);
        s.on("theme/getList", r -> results(obj("themeid", r.s("themeid"), "list", list(r, g -> themes(g).contains(r.i("themeid", -1))))));
        s.on("nav/getlist", r -> results(obj("list", list(r, g -> g.getIntValue("nav") == r.i("navpid", 0)
                && (r.i("navid", 0) == 0 || g.getIntValue("sub") == r.i("navid", 0))))));
        s.on("goods/search", this::search);
        s.on("goods/getinfo", this::detail);
        s.on("goods/collect", this::collect);
        s.on("datum/favorite", r -> marks(r, "collects", 16));
        s.on("datum/footmark", r -> marks(r, "footmarks", 10));
        s.on("datum/uncollect", r -> unmark(r, "collects"));
        s.on("datum/footmarkhide", r -> unmark(r, "footmarks"));
        s.on("record/click", this::click);
        s.on("record/getcoupon", this::couponTaken);
        s.on("brand2/getlist", this::brands);
        s.on("brand2/goodslist", r -> results(obj("list", list(r, g -> g.getIntValue("brand") == r.i("id", 0)))));
        s.on("listing/shopgoods", r -> results(list(r, g -> r.s("shop_title").equals(g.getString("shop_title")))));
        s.on("listing/tqg", this::flashSale);
        s.on("listing/jhs", this::groupBuy);
        s.on(ButterflyServer.TAOBAO, this::taobao);
        s.on(ButterflyServer.TBCACHE, this::detailImages);
    }

    private JSONObject updateTime(Req r) {
        JSONObject results = (JSONObject) s.config().getJSONObject("updateTime").clone();
        results.put("currentTime", now());
        return results(results);
    }

    /** 首页区块：只答 fields（逗号分隔）点到的那几个，品牌区块取自品牌表；pict_domain 总是带上 */
    private JSONObject widget(Req r) {
        JSONObject all = (JSONObject) s.config().getJSONObject("widget").clone();
        List<JSONObject> brands = new ArrayList<>();
        for (Object o : s.config().getJSONArray("brands")) {
            JSONObject b = (JSONObject) o;
            brands.add(obj("id", b.get("id"), "brand_title", b.get("brand_title"), "imgsrc", b.get("imgsrc"),
                    "background", b.get("background"), "category", b.get("category"), "tags", b.get("tags")));
        }
        all.put("brand2", brands);
        JSONObject results = obj("pict_domain", r.base);
        for (String field : r.s("fields").split(",")) {
            if (all.containsKey(field)) {
                results.put(field, all.get(field));
            }
        }
        return results(results);
    }

    private JSONObject search(Req r) {
        List<JSONObject> found = list(r, g -> matches(g, r.s("search")));
        if (found.isEmpty()) {
            throw new Fail(202, "没有找到相关商品").with("results", obj("list", found));
        }
        return results(obj("list", found));
    }

    /** 商品详情；带有效登录时记足迹、算叶子，并告知是否已收藏 */
    private JSONObject detail(Req r) {
        JSONObject g = goods(r.s("id"));
        JSONObject card = card(g);
        JSONObject u;
        try {
            u = s.user(r);
        } catch (Fail notLoggedIn) {
            u = null;
        }
        int collected = 0;
        if (u != null) {
            collected = find(arr(u, "collects"), "goodsid", g.get("id")) != null ? 1 : 0;
            JSONArray marks = arr(u, "footmarks");
            JSONObject old = find(marks, "goodsid", g.get("id"));
            marks.remove(old);
            marks.add(0, obj("id", s.next(), "goodsid", g.get("id"), "origin", r.i("origin", 1), "browsetime", now()));
            s.butterflies.browsed(u, g.getLongValue("id"));
        }
        card.put("collected", collected);
        JSONObject reply = results(card);
        reply.put("collected", collected);
        return reply;
    }

    /** 收藏开关：已收藏则取消，否则收藏；collected 报告现在的状态 */
    private JSONObject collect(Req r) {
        JSONObject u = s.user(r);
        JSONObject g = goods(r.s("goodsid"));
        JSONArray collects = arr(u, "collects");
        JSONObject old = find(collects, "goodsid", g.get("id"));
        JSONObject reply;
        if (old != null) {
            collects.remove(old);
            reply = ok("collected", 0);
            reply.put("msg", "已取消收藏");
        } else {
            collects.add(0, obj("id", s.next(), "goodsid", g.get("id"), "origin", r.i("origin", 1), "time", now()));
            reply = ok("collected", 1);
            reply.put("msg", "收藏成功");
        }
        return reply;
    }

    /** 收藏或足迹（不含已隐藏的）的一页，每行是商品卡片加记录 id、来源、状态、浏览时间 */
    private JSONObject marks(Req r, String key, int rows) {
        List<JSONObject> shown = new ArrayList<>();
        for (Object o : arr(s.user(r), key)) {
            JSONObject m = (JSONObject) o;
            if (!m.getBooleanValue("hide")) {
                JSONObject card = card(goods(m.getString("goodsid")));
                card.putAll(obj("id", m.getString("id"), "origin", m.get("origin"), "browsetime", m.get("browsetime")));
                shown.add(card);
            }
        }
        return results(page(shown, r, rows));
    }

    private JSONObject unmark(Req r, String key) {
        JSONArray marks = arr(s.user(r), key);
        JSONObject m = find(marks, "id", r.s("id"));
        if (m == null) {
            throw new Fail(340, "记录不存在");
        }
        if ("collects".equals(key)) {
            marks.remove(m);
        } else {
            m.put("hide", true);
        }
        return ok();
    }

    private JSONObject click(Req r) {
        JSONObject clicks = s.db.getJSONObject("clicks");
        if (clicks == null) {
            s.db.put("clicks", clicks = new JSONObject());
        }
        String key = r.s("pos") + "/" + r.s("id");
        clicks.put(key, clicks.getIntValue(key) + 1);
        return ok();
    }

    /** 领券/购买记录：只带 uid，不带 token */
    private JSONObject couponTaken(Req r) {
        JSONObject u = find(s.users(), "uid", r.s("uid"));
        if (u == null) {
            throw new Fail(401, "请先登录");
        }
        arr(u, "coupons").add(obj("goodsid", r.s("goodsid"), "type", r.i("type", 1), "time", now()));
        return ok();
    }

    /** 品牌，每页 10 个，各带前 3 件商品 */
    private JSONObject brands(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : page(s.config().getJSONArray("brands"), r, 10)) {
            JSONObject b = (JSONObject) ((JSONObject) o).clone();
            List<JSONObject> goods = new ArrayList<>();
            for (JSONObject card : select(new Req(), g -> g.getIntValue("brand") == b.getIntValue("id"))) {
                if (goods.size() < 3) {
                    goods.add(obj("goodsid", card.get("id"), "title", card.get("title"), "pict_url", card.get("pict_url"), "real_price", card.get("real_price")));
                }
            }
            b.put("goodslist", goods);
            out.add(b);
        }
        return results(obj("list", out));
    }

    /** 限时抢购：part 是 flashsale 里的整点，场次到下一个整点前结束 */
    private JSONObject flashSale(Req r) {
        JSONArray slot = s.config().getJSONObject("tqg").getJSONArray(r.s("part"));
        if (slot == null) {
            throw new Fail(341, "没有这一场");
        }
        List<String> hours = Arrays.asList(s.config().getJSONObject("widget").getJSONObject("flashsale")
                .getJSONArray("list").getJSONObject(0).getString("targetsrc").split(","));
        int i = hours.indexOf(r.s("part"));
        String end = i + 1 < hours.size() ? String.format("%02d:59:59", Integer.parseInt(hours.get(i + 1)) - 1) : "23:59:59";
        List<JSONObject> out = new ArrayList<>();
        for (Object o : slot) {
            JSONObject item = (JSONObject) o;
            JSONObject card = card(goods(item.getString("id")));
            card.putAll(obj("pic_url", card.get("pict_url"), "total_amount", item.get("total"), "sold_num", item.get("sold"), "end_time", day(0) + " " + end));
            out.add(card);
        }
        return results(page(out, r, 16));
    }

    /** 聚划算：券后价 = 活动价 - 券面额；卖点两列以 {"string":[...]} 文本给出 */
    private JSONObject groupBuy(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.config().getJSONArray("jhs")) {
            JSONObject item = (JSONObject) o;
            JSONObject card = card(goods(item.getString("id")));
            card.put("real_price", new BigDecimal(item.getString("act_price")).movePointRight(2).intValue() - card.getIntValue("real_coupon"));
            card.putAll(obj("pic_url", card.get("pict_url"), "pic_url_for_w_l", card.get("pict_url"), "act_price", item.get("act_price"),
                    "end_time", day(2) + " 23:59:59", "item_usp_list", obj("string", item.get("usp")).toJSONString(),
                    "usp_desc_list", obj("string", item.get("desc")).toJSONString()));
            out.add(card);
        }
        return results(page(out, r, 16));
    }

    /** 淘宝开放平台：生成淘口令、优惠券搜索、物料搜索；出错按平台的 error_response 回答 */
    private JSONObject taobao(Req r) {
        // Any call is accepted here without checking app_key, timestamp or sign. The Taobao open
        // platform instead answers with an error_response when the app key or signature does not
        // check out.
        String method = r.s("method");
        String keyword = r.s("q");
        if ("taobao.tbk.tpwd.create".equals(method)) {
            String url = r.s("url");
            if (!url.startsWith("http") && !url.startsWith("//")) {
                return obj("error_response", obj("code", 41, "msg", "Invalid arguments:url"));
            }
            String text = r.s("text");
            String model = "￥" + ButterflyServer.md5(text + url).substring(0, 11) + "￥";
            arr(s.db, "tpwd").add(obj("model", model, "text", text, "url", url, "logo", r.s("logo")));
            return obj("tbk_tpwd_create_response", obj("data", obj("model", model)));
        }
        boolean coupons = "taobao.tbk.dg.item.coupon.get".equals(method);
        if (!coupons && !"taobao.tbk.dg.material.optional".equals(method)) {
            return obj("error_response", obj("code", 22, "msg", "Invalid method"));
        }
        List<JSONObject> out = new ArrayList<>();
        Req paging = new Req();
        paging.p.put("page", r.s("page_no"));
        paging.p.put("rows", r.s("page_size"));
        // 好券清单只有带券的商品，物料搜索不论有没有券
        Predicate<JSONObject> hit = g -> matches(g, keyword) && g.getIntValue("days") >= 0 && (!coupons || g.getIntValue("real_coupon") > 0);
        List<JSONObject> found = select(new Req(), hit);
        // 淘宝上还有本站没有上架的商品（taobao.json）
        for (Object o : s.db.getJSONArray("taobao")) {
            if (hit.test((JSONObject) o)) {
                found.add(card((JSONObject) o));
            }
        }
        for (JSONObject c : page(found, paging, 20)) {
            String couponInfo = c.getIntValue("real_coupon") == 0 ? "" : "满" + new BigDecimal(c.getString("zk_final_price")).setScale(0, BigDecimal.ROUND_UP)
                    + "元减" + c.getIntValue("real_coupon") / 100 + "元";
            JSONObject item = obj("title", c.get("title"), "pict_url", c.get("pict_url"), "zk_final_price", c.get("zk_final_price"),
                    "volume", c.get("volume"), "user_type", c.get("user_type"), "shop_title", c.get("shop_title"), "coupon_info", couponInfo);
            if (coupons) {
                item.putAll(obj("num_iid", Long.parseLong(c.getString("num_iid")), "subtitle", c.get("subtitle"), "small_images", c.get("small_images"),
                        "coupon_start_time", c.get("coupon_start_time"), "coupon_end_time", c.get("coupon_end_time"),
                        "item_url", c.get("item_url"), "coupon_click_url", c.get("coupon_click_url")));
            } else {
                item.putAll(obj("url", c.getString("item_url").replace("https:", ""), "coupon_share_url", couponInfo.isEmpty() ? "" : c.getString("coupon_click_url").replace("https:", "")));
            }
            out.add(item);
        }
        return coupons ? obj("tbk_dg_item_coupon_get_response", obj("results", obj("tbk_coupon", out)))
                : obj("tbk_dg_material_optional_response", obj("result_list", obj("map_data", out)));
    }

    /** 商品详情长图：id 为本站或淘宝上（taobao.json）商品的 num_iid，每件两张，按 {"data":{"images":[...]}} 回答 */
    private JSONObject detailImages(Req r) {
        for (String table : Arrays.asList("goods", "taobao")) {
            for (Object o : s.db.getJSONArray(table)) {
                long id = ((JSONObject) o).getLongValue("id");
                if (String.valueOf(NUM_IID + id).equals(r.s("id"))) {
                    return obj("data", obj("images", Arrays.asList("/static/img/desc" + id + "a.png", "/static/img/desc" + id + "b.png")));
                }
            }
        }
        throw new Fail(404, "商品不存在或已下架");
    }

    // ---------------------------------------------------------------- 商品

    private static JSONObject results(Object results) {
        return ok("results", results);
    }

    JSONObject goods(String id) {
        JSONObject g = find(s.db.getJSONArray("goods"), "id", id);
        if (g == null) {
            throw new Fail(404, "商品不存在或已下架");
        }
        return g;
    }

    private static List<Integer> themes(JSONObject g) {
        return g.getJSONArray("themes").toJavaList(Integer.class);
    }

    /** 标题含关键词里的每个词（不分大小写） */
    private static boolean matches(JSONObject g, String keyword) {
        String title = g.getString("title").toLowerCase();
        for (String word : keyword.toLowerCase().split("\\s+")) {
            if (!title.contains(word)) {
                return false;
            }
        }
        return !keyword.trim().isEmpty();
    }

    /**
     * 按条件筛出商品卡片并排序分页：sex（0 的商品不分男女）、user_type、is_flagship（旗舰店）、
     * minprice/maxprice（券后价，分；筛选框留空时 maxprice 为 0，即不限）、sort（real_price | volume | random，其余按上架顺序）、order。
     */
    List<JSONObject> list(Req r, Predicate<JSONObject> match) {
        return page(select(r, match), r, 16);
    }

    private List<JSONObject> select(Req r, Predicate<JSONObject> match) {
        List<JSONObject> out = new ArrayList<>();
        int sex = r.i("sex", 0);
        for (Object o : s.db.getJSONArray("goods")) {
            JSONObject g = (JSONObject) o;
            JSONObject c = card(g);
            int price = c.getIntValue("real_price");
            if (match.test(g) && (sex == 0 || g.getIntValue("sex") == 0 || g.getIntValue("sex") == sex)
                    && (r.i("user_type", -1) < 0 || g.getIntValue("user_type") == r.i("user_type", -1))
                    && (r.i("is_flagship", 0) != 1 || g.getString("shop_title").contains("旗舰店"))
                    && price >= r.i("minprice", 0) && (r.i("maxprice", 0) == 0 || price <= r.i("maxprice", 0))) {
                out.add(c);
            }
        }
        String sort = r.s("sort");
        if ("random".equals(sort)) {
            Collections.shuffle(out, s.random);
        } else if ("real_price".equals(sort) || "volume".equals(sort)) {
            out.sort(Comparator.comparingInt(c -> c.getIntValue(sort)));
            if ("desc".equals(r.s("order")) || r.s("order").isEmpty() && "volume".equals(sort)) {
                Collections.reverse(out);
            }
        }
        return out;
    }

    /** 客户端各处读的商品字段；券后价 = 原价 - 券面额，券有效期按种子的 days 从今天算 */
    JSONObject card(JSONObject g) {
        long id = g.getLongValue("id");
        int coupon = g.getIntValue("real_coupon");
        String pic = "/static/img/goods" + id + ".png";
        return obj("id", id, "goodsid", id, "num_iid", String.valueOf(NUM_IID + id), "title", g.get("title"),
                "subtitle", g.get("title"), "pict_url", pic, "small_images", obj("string", Arrays.asList(pic, "/static/img/goods" + id + "b.png")),
                "user_type", g.get("user_type"), "zk_final_price", g.get("zk_final_price"), "real_coupon", coupon,
                "real_price", new BigDecimal(g.getString("zk_final_price")).movePointRight(2).intValue() - coupon,
                "volume", g.get("volume"), "coupon_start_time", day(-7), "coupon_end_time", day(g.getIntValue("days")),
                "status", g.getIntValue("days") >= 0 ? 1 : 0, "shop_title", g.get("shop_title"),
                "shop_logo", "/static/img/shop" + g.getIntValue("brand") + ".png",
                "item_url", "https://item.taobao.com/item.htm?id=" + (NUM_IID + id),
                "coupon_click_url", "https://uland.taobao.com/coupon/edetail?itemId=" + (NUM_IID + id));
    }
}

/*
 * 代替应用的好物（发现）后台 Hdyx/App/...（无法获得）：分类、横幅、文章、搜索、点赞、收藏、评论、评论点赞、
 * 关注发布者、发布者主页、我的关注和收藏、文章里的商品、热门标签。这些接口带 userId，不带 token。
 * Stands in for the app's backend, which can't be had.
 */
package com.ps.butterfly.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static com.ps.butterfly.server.ButterflyServer.Fail;
import static com.ps.butterfly.server.ButterflyServer.Req;
import static com.ps.butterfly.server.ButterflyServer.arr;
import static com.ps.butterfly.server.ButterflyServer.find;
import static com.ps.butterfly.server.ButterflyServer.now;
import static com.ps.butterfly.server.ButterflyServer.obj;
import static com.ps.butterfly.server.ButterflyServer.ok;
import static com.ps.butterfly.server.ButterflyServer.page;

class FindArea {

    private static final String P = "Hdyx/App/";
    private final ButterflyServer s;

    FindArea(ButterflyServer s) {
        this.s = s;
        s.on(P + "Index/reqType", r -> ok("typeList", db().get("types")));
        s.on(P + "Index/reqDataByType", this::feed);
        s.on(P + "Article/search", this::search);
        s.on(P + "Article/reqArticleDetail", this::detail);
        s.on(P + "Article/likeArticle", r -> toggle(r, article(r.s("articleId")), "likes"));
        s.on(P + "Article/collectArticle", r -> toggle(r, article(r.s("articleId")), "collects"));
        s.on(P + "User/follow", r -> toggle(r, publisher(r.s("releaseId")), "followers"));
        s.on(P + "Goods/releateGoods", this::sameGoods);
        s.on(P + "Article/reqArticleComments", this::comments);
        s.on(P + "Article/likeArticleComment", r -> toggle(r, item("comments", r.s("commentId")), "likes"));
        s.on(P + "Article/commentArticle", this::comment);
        s.on(P + "User/publisherInfo", this::publisherPage);
        s.on(P + "User/mine", this::mine);
        s.on(P + "Goods/detail", this::goods);
        s.on(P + "Index/hotTag", r -> ok("data", db().get("hotTags")));
    }

    private JSONObject db() {
        return s.db.getJSONObject("find");
    }

    private JSONObject item(String table, String id) {
        JSONObject row = find(db().getJSONArray(table), "id", id);
        if (row == null) {
            throw new Fail(404, "内容不存在或已删除");
        }
        return row;
    }

    private JSONObject article(String id) {
        return item("articles", id);
    }

    private JSONObject publisher(String id) {
        return item("publishers", id);
    }

    /** 带了已知的 userId 就是这个用户，否则 null */
    private JSONObject viewer(Req r) {
        return r.s("userId").isEmpty() ? null : find(s.users(), "uid", r.s("userId"));
    }

    private static int has(JSONObject row, String key, JSONObject u) {
        return u != null && arr(row, key).contains(u.getIntValue("uid")) ? 1 : 0;
    }

    /** type 1 加上，2 去掉（点赞、收藏、关注） */
    private JSONObject toggle(Req r, JSONObject row, String key) {
        JSONObject u = viewer(r);
        if (u == null) {
            throw new Fail(401, "请先登录");
        }
        JSONArray set = arr(row, key);
        set.remove((Object) u.getIntValue("uid"));
        if (r.i("type", 0) == 1) {
            set.add(u.getIntValue("uid"));
        }
        return ok();
    }

    /** 文章列表行：标题、封面、发布者、评论和收藏数 */
    private JSONObject row(JSONObject a, JSONObject u) {
        JSONObject p = publisher(a.getString("publisher_id"));
        return obj("id", a.get("id"), "title", a.get("title"), "img", "/static/img/art" + a.get("id") + ".png", "tag", a.get("tag"),
                "avatar", p.get("avatar"), "nick", p.get("nick"), "introduction", p.get("introduction"), "publisher_id", p.get("id"),
                "sees", a.get("sees"), "time", a.get("time"), "isFollow", has(p, "followers", u),
                "comments", String.valueOf(comments(a).size()), "collects", String.valueOf(arr(a, "collects").size()));
    }

    private List<JSONObject> comments(JSONObject a) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : db().getJSONArray("comments")) {
            if (a.getString("id").equals(((JSONObject) o).getString("articleId"))) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    private JSONObject feed(Req r) {
        JSONObject u = viewer(r);
        List<JSONObject> banners = new ArrayList<>();
        for (Object o : db().getJSONArray("banners")) {
            if (r.s("typeId").equals(((JSONObject) o).getString("typeId"))) {
                banners.add((JSONObject) o);
            }
        }
        List<JSONObject> articles = new ArrayList<>();
        for (Object o : db().getJSONArray("articles")) {
            JSONObject a = (JSONObject) o;
            if (arr(a, "types").contains(r.s("typeId"))) {
                articles.add(row(a, u));
            }
        }
        return ok("bannerList", banners).fluentPut("articleList", page(articles, r, 10));
    }

    /** 标题或标签含关键词的文章 */
    private JSONObject search(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : db().getJSONArray("articles")) {
            JSONObject a = (JSONObject) o;
            if (!r.s("key").isEmpty() && (a.getString("title").contains(r.s("key")) || a.getString("tag").contains(r.s("key")))) {
                out.add(row(a, viewer(r)));
            }
        }
        return ok("articleData", page(out, r, 10));
    }

    /** 文章详情（看一次加一次浏览）：正文后列出文章里的商品，点了进商品页 */
    private JSONObject detail(Req r) {
        JSONObject a = article(r.s("articleId"));
        JSONObject u = viewer(r);
        JSONObject p = publisher(a.getString("publisher_id"));
        a.put("sees", a.getIntValue("sees") + 1);
        StringBuilder html = new StringBuilder(a.getString("detail"));
        for (Object id : arr(a, "goods")) {
            html.append("<p><img src=\"").append(r.base).append("static/img/goods").append(id).append(".png\"/><br/>")
                    .append("<a href=\"javascript:goGoodsDetail.goodsDetail('").append(id).append("')\">")
                    .append(s.goods.goods(String.valueOf(id)).getString("title")).append("</a></p>");
        }
        // 同一分类下的其他文章
        List<JSONObject> recommend = new ArrayList<>();
        for (Object o : db().getJSONArray("articles")) {
            JSONObject other = (JSONObject) o;
            if (other != a && other.getJSONArray("types").contains(a.getJSONArray("types").get(0)) && recommend.size() < 4) {
                recommend.add(obj("id", other.get("id"), "img", "/static/img/art" + other.get("id") + ".png", "title", other.get("title")));
            }
        }
        return ok("data", obj("title", a.get("title"), "time", a.get("time"), "nick", p.get("nick"), "img", "/static/img/art" + a.get("id") + ".png",
                "likes", String.valueOf(arr(a, "likes").size()), "collects", String.valueOf(arr(a, "collects").size()),
                "comments", String.valueOf(comments(a).size()), "goodsCount", arr(a, "goods").size(),
                "is_like", has(a, "likes", u), "is_collect", has(a, "collects", u), "is_follow", has(p, "followers", u),
                "releaseid", p.get("id"), "detail", html.toString(), "recommendData", recommend));
    }

    private JSONObject sameGoods(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (Object id : arr(article(r.s("articleId")), "goods")) {
            JSONObject c = s.goods.card(s.goods.goods(String.valueOf(id)));
            String price = new BigDecimal(c.getIntValue("real_price")).movePointLeft(2).toPlainString();
            out.add(obj("id", String.valueOf(id), "img", c.get("pict_url"), "title", c.get("title"), "price", price,
                    "sales", String.valueOf(c.get("volume"))));
        }
        return ok("goodsData", page(out, r, 10));
    }

    private JSONObject comments(Req r) {
        JSONObject u = viewer(r);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : comments(article(r.s("articleId")))) {
            out.add(0, obj("id", c.get("id"), "name", c.get("name"), "avatar", c.get("avatar"), "content", c.get("content"), "time", c.get("time"),
                    "likes", String.valueOf(arr(c, "likes").size()), "is_like", String.valueOf(has(c, "likes", u))));
        }
        return ok("data", page(out, r, 10));
    }

    private JSONObject comment(Req r) {
        JSONObject a = article(r.s("articleId"));
        JSONObject u = viewer(r);
        if (u == null) {
            throw new Fail(401, "请先登录");
        }
        if (r.s("content").isEmpty()) {
            throw new Fail(300, "评论内容不能为空");
        }
        String avatar = r.s("avatar").isEmpty() ? u.getString("headimgurl") : r.s("avatar");
        db().getJSONArray("comments").add(obj("id", String.valueOf(s.next()), "articleId", a.get("id"), "name", r.s("userName"),
                "avatar", avatar, "content", r.s("content"), "time", now(), "likes", new JSONArray()));
        return ok();
    }

    /** 发布者主页：资料、是否已关注、他的文章的评论（total）、浏览、点赞、收藏合计、文章列表 */
    private JSONObject publisherPage(Req r) {
        JSONObject p = publisher(r.s("publisherId"));
        int total = 0, sees = 0, likes = 0, collects = 0;
        List<JSONObject> articles = new ArrayList<>();
        for (Object o : db().getJSONArray("articles")) {
            JSONObject a = (JSONObject) o;
            if (p.getString("id").equals(a.getString("publisher_id"))) {
                sees += a.getIntValue("sees");
                likes += arr(a, "likes").size();
                collects += arr(a, "collects").size();
                total += comments(a).size();
                articles.add(obj("id", a.get("id"), "img", "/static/img/art" + a.get("id") + ".png", "title", a.get("title"),
                        "sees", a.get("sees"), "time", a.get("time")));
            }
        }
        return ok("publisherInfo", obj("avatar", p.get("avatar"), "nick", p.get("nick"), "introduction", p.get("introduction"),
                "isFollow", String.valueOf(has(p, "followers", viewer(r))))).fluentPut("total", String.valueOf(total))
                .fluentPut("sees", String.valueOf(sees)).fluentPut("likes", String.valueOf(likes))
                .fluentPut("collects", String.valueOf(collects)).fluentPut("articleData", page(articles, r, 10));
    }

    /** 我关注的发布者和我收藏的文章 */
    private JSONObject mine(Req r) {
        JSONObject u = viewer(r);
        if (u == null) {
            throw new Fail(401, "请先登录");
        }
        List<JSONObject> follows = new ArrayList<>();
        for (Object o : db().getJSONArray("publishers")) {
            JSONObject p = (JSONObject) o;
            if (has(p, "followers", u) == 1) {
                follows.add(obj("id", p.get("id"), "avatar", p.get("avatar"), "nick", p.get("nick")));
            }
        }
        List<JSONObject> collected = new ArrayList<>();
        for (Object o : db().getJSONArray("articles")) {
            if (has((JSONObject) o, "collects", u) == 1) {
                collected.add(row((JSONObject) o, u));
            }
        }
        return ok("followData", follows).fluentPut("collectData", page(collected, r, 10));
    }

    /** 文章里的商品（取自商品表）：淘宝商品，券和推广链接（无券时券链接为空），至少一张图 */
    private JSONObject goods(Req r) {
        JSONObject c = s.goods.card(s.goods.goods(r.s("goodsId")));
        int zk = new BigDecimal(c.getString("zk_final_price")).movePointRight(2).intValue();
        return ok("goodsData", obj("tb_goods_id", c.get("num_iid"), "name", c.get("title"), "platform_type", c.getIntValue("user_type") == 1 ? "1" : "2",
                "sales_volume", String.valueOf(c.get("volume")), "ticket", String.valueOf(c.getIntValue("real_coupon") / 100),
                "old_price", c.get("zk_final_price"), "ticket_price", new BigDecimal(zk - c.getIntValue("real_coupon")).movePointLeft(2).toPlainString(),
                "ticket_extension_link", c.getIntValue("real_coupon") > 0 ? c.get("coupon_click_url") : "", "goods_extension_link", c.get("item_url"),
                "begintime", c.get("coupon_start_time"), "endtime", c.get("coupon_end_time"), "detail", c.get("title"), "is_free_mail", "1"))
                .fluentPut("imgData", ((JSONObject) c.get("small_images")).get("string"));
    }
}

/*
 * 代替应用后台（无法获得）的蝴蝶庄园：找蛋、孵化、用叶子喂虫、结蛹、破茧、放飞换钱、过期成标本；
 * 浏览商品攒叶子，邀请好友多一次放飞。Stands in for the app's backend, which can't be had.
 */
package com.ps.butterfly.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.ps.butterfly.server.ButterflyServer.Fail;
import static com.ps.butterfly.server.ButterflyServer.Req;
import static com.ps.butterfly.server.ButterflyServer.arr;
import static com.ps.butterfly.server.ButterflyServer.day;
import static com.ps.butterfly.server.ButterflyServer.millis;
import static com.ps.butterfly.server.ButterflyServer.now;
import static com.ps.butterfly.server.ButterflyServer.obj;
import static com.ps.butterfly.server.ButterflyServer.ok;

class ButterflyArea {

    /** 蝴蝶的状态：培养中（按成长值分蛋、虫、蛹）、成蝶、等好友放飞、已放飞、已失效 */
    static final int RAISING = 1, ADULT = 2, WAITING = 3, RELEASED = 4, DEAD = 5;
    /** 每浏览这么多件不同的商品得一片叶子，每天最多 LEAVES_A_DAY 片 */
    static final int GOODS_A_LEAF = 5, LEAVES_A_DAY = 3;
    private final ButterflyServer s;

    ButterflyArea(ButterflyServer s) {
        this.s = s;
        s.on("butterfly/update_time", r -> ok("results", conf()));
        s.on("butterfly/info", r -> ok("results", s.config().get("species")));
        s.on("mybutterfly/possess", this::counts);
        s.on("mybutterfly/nonage", this::raising);
        s.on("butterfly/hunt", this::hunt);
        s.on("mybutterfly/incubate", this::hatch);
        s.on("mybutterfly/feed", this::feed);
        s.on("mybutterfly/cocooncut", this::emerge);
        s.on("mybutterfly/release", this::release);
        s.on("mybutterfly/fly", r -> list(r, RELEASED, RELEASED));
        s.on("mybutterfly/alive", r -> list(r, ADULT, WAITING));
        s.on("mybutterfly/death", r -> list(r, DEAD, DEAD));
    }

    private JSONObject conf() {
        return s.config().getJSONObject("butterfly");
    }

    private int conf(String key) {
        return conf().getIntValue(key);
    }

    /** 先把存活期已过的成蝶记为失效，再给出这个用户的蝴蝶 */
    private JSONArray mine(JSONObject u) {
        JSONArray all = arr(u, "butterflies");
        for (Object o : all) {
            JSONObject b = (JSONObject) o;
            int status = b.getIntValue("status");
            if ((status == ADULT || status == WAITING)
                    && millis(b.getString("adulttime")) + conf("butterfly_alive_time") * 1000L < System.currentTimeMillis()) {
                b.put("status", DEAD);
            }
        }
        return all;
    }

    private int count(JSONObject u, int status) {
        int n = 0;
        for (Object o : mine(u)) {
            n += ((JSONObject) o).getIntValue("status") == status ? 1 : 0;
        }
        return n;
    }

    private JSONObject counts(Req r) {
        JSONObject u = s.user(r);
        return ok("results", obj("alive", count(u, ADULT) + count(u, WAITING), "leaf", u.getIntValue("leaf"),
                "release", count(u, RELEASED), "free", u.getIntValue("free")));
    }

    /** 正在培养的那只；没有时答 205 */
    private JSONObject current(JSONObject u) {
        for (Object o : mine(u)) {
            if (((JSONObject) o).getIntValue("status") == RAISING) {
                return (JSONObject) o;
            }
        }
        throw new Fail(205, "还没有正在培养的蝴蝶");
    }

    /** 请求里 butterflyid 指的、正在培养的那只 */
    private JSONObject current(Req r) {
        JSONObject b = current(s.user(r));
        if (!b.getString("id").equals(r.s("butterflyid"))) {
            throw new Fail(350, "没有这只蝴蝶");
        }
        return b;
    }

    private JSONObject raising(Req r) {
        JSONObject b = current(s.user(r));
        return ok("results", obj("id", b.get("id"), "gv", b.get("gv"), "status", b.get("status"), "activetime", b.get("activetime")));
    }

    private JSONObject hunt(Req r) {
        JSONObject u = s.user(r);
        try {
            current(u);
        } catch (Fail none) {
            JSONObject egg = obj("id", s.next(), "sid", 0, "status", RAISING, "gv", 0, "activetime", now());
            arr(u, "butterflies").add(egg);
            return ok("results", obj("id", egg.get("id"), "gv", 0));
        }
        throw new Fail(351, "已经有一只正在培养的蝴蝶了");
    }

    /** 蛋孵成虫，虫一出来就饿 */
    private JSONObject hatch(Req r) {
        JSONObject b = current(r);
        if (b.getIntValue("gv") >= conf("butterfly_gv_initialize")) {
            throw new Fail(352, "已经孵化了");
        }
        b.put("gv", conf("butterfly_gv_initialize"));
        b.put("activetime", ButterflyServer.fmt(System.currentTimeMillis() - conf("butterfly_spacing_feed") * 1000L, "yyyy-MM-dd HH:mm:ss"));
        return ok();
    }

    /** 用一片叶子喂饿了的虫：三次从出虫长到结蛹 */
    private JSONObject feed(Req r) {
        JSONObject u = s.user(r);
        JSONObject b = current(r);
        int gv = b.getIntValue("gv"), init = conf("butterfly_gv_initialize"), cocoon = conf("butterfly_gv_cocoon");
        if (gv < init || gv >= cocoon) {
            throw new Fail(353, "现在不是喂食的时候");
        }
        if (u.getIntValue("leaf") <= 0) {
            throw new Fail(354, "叶子不够了，去逛逛商品吧");
        }
        if (millis(b.getString("activetime")) + conf("butterfly_spacing_feed") * 1000L > System.currentTimeMillis()) {
            throw new Fail(355, "它还不饿");
        }
        u.put("leaf", u.getIntValue("leaf") - 1);
        b.put("gv", Math.min(cocoon, gv + (cocoon - init + 2) / 3));
        b.put("activetime", now());
        return ok("results", obj("gv", b.get("gv"), "leaf", u.get("leaf")));
    }

    /** 蛹到时破茧：随机一种蝴蝶 */
    private JSONObject emerge(Req r) {
        JSONObject b = current(r);
        long ready = millis(b.getString("activetime")) + (conf("butterfly_spacing_feed") + conf("butterfly_spacing_cocoon")) * 1000L;
        if (b.getIntValue("gv") < conf("butterfly_gv_cocoon") || ready > System.currentTimeMillis()) {
            throw new Fail(356, "蝶蛹还没成熟");
        }
        JSONArray species = s.config().getJSONArray("species");
        b.putAll(obj("sid", species.getJSONObject(s.random.nextInt(species.size())).get("id"), "status", ADULT,
                "gv", conf("butterfly_gv_adult"), "adulttime", now()));
        return ok("results", obj("sid", b.get("sid"), "gv", b.get("gv"), "status", ADULT));
    }

    /** 放飞：有免费次数就放飞并把奖金记入钱包，否则等好友（状态 3） */
    private JSONObject release(Req r) {
        JSONObject u = s.user(r);
        JSONObject b = ButterflyServer.find(mine(u), "id", r.s("butterflyid"));
        if (b == null || b.getIntValue("status") != ADULT) {
            throw new Fail(357, "这只蝴蝶不能放飞");
        }
        if (u.getIntValue("free") > 0) {
            u.put("free", u.getIntValue("free") - 1);
            fly(u, b);
        } else {
            b.put("status", WAITING);
        }
        return ok("results", obj("sid", b.get("sid"), "status", b.get("status"), "price", b.get("price")));
    }

    private void fly(JSONObject u, JSONObject b) {
        JSONArray range = conf().getJSONArray("release_price");
        int fen = range.getIntValue(0) + s.random.nextInt(range.getIntValue(1) - range.getIntValue(0) + 1);
        b.putAll(obj("status", RELEASED, "price", fen, "activetime", now()));
        s.credit(u, fen, "放飞蝴蝶奖励");
    }

    /** 好友用了邀请码：等着放飞的那只直接放飞，没有就多一次免费放飞 */
    void friendJoined(JSONObject inviter) {
        JSONObject waiting = ButterflyServer.find(mine(inviter), "status", WAITING);
        if (waiting != null) {
            fly(inviter, waiting);
        } else {
            inviter.put("free", inviter.getIntValue("free") + 1);
        }
    }

    /** 浏览了一件商品：当天每满 5 件不同商品得一片叶子，每天最多 3 片 */
    void browsed(JSONObject u, long goodsId) {
        JSONObject browse = u.getJSONObject("browse");
        if (browse == null || !day(0).equals(browse.getString("day"))) {
            u.put("browse", browse = obj("day", day(0), "goods", new JSONArray()));
        }
        JSONArray goods = browse.getJSONArray("goods");
        if (!goods.contains(goodsId)) {
            goods.add(goodsId);
            if (goods.size() % GOODS_A_LEAF == 0 && goods.size() / GOODS_A_LEAF <= LEAVES_A_DAY) {
                u.put("leaf", u.getIntValue("leaf") + 1);
            }
        }
    }

    private JSONObject list(Req r, int from, int to) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : mine(s.user(r))) {
            JSONObject b = (JSONObject) o;
            if (b.getIntValue("status") >= from && b.getIntValue("status") <= to) {
                out.add(b);
            }
        }
        return ok("results", out);
    }
}

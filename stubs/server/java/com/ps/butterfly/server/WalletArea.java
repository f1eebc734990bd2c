/*
 * 代替应用后台（无法获得）的钱包部分：余额（分）、账单、提现、新人红包、邀请码、每日签到、积分抽奖。
 * Stands in for the app's backend, which can't be had.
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
import static com.ps.butterfly.server.ButterflyServer.find;
import static com.ps.butterfly.server.ButterflyServer.now;
import static com.ps.butterfly.server.ButterflyServer.obj;
import static com.ps.butterfly.server.ButterflyServer.ok;
import static com.ps.butterfly.server.ButterflyServer.page;

class WalletArea {

    private final ButterflyServer s;

    WalletArea(ButterflyServer s) {
        this.s = s;
        s.on("cash/withdraw", this::withdraw);
        s.on("datum/bill", r -> ok("results", page(arr(s.user(r), "bills"), r, 16)));
        s.on("userinfo/invitationCodeSubmit", this::invitationCode);
        s.on("action/hongbao", this::redPacket);
        s.on("signin/check", this::signIn);
        s.on("signin/log", r -> ok("data", arr(s.user(r), "signs")));
        s.on("signin/now", this::signStatus);
        s.on("lottery/draw", this::draw);
        s.on("lottery/log", r -> ok("data", page(arr(s.user(r), "lottery"), r, 16)));
    }

    /** price 为整元；要先绑定支付宝，且不能超过余额 */
    private JSONObject withdraw(Req r) {
        JSONObject u = s.user(r);
        int fen = r.i("price", 0) * 100;
        if (u.getString("account") == null || u.getString("account").isEmpty()) {
            throw new Fail(310, "请先绑定支付宝账号");
        }
        if (fen < 100) {
            throw new Fail(311, "提现金额至少 1 元");
        }
        if (fen > u.getIntValue("withdraw_money")) {
            throw new Fail(312, "余额不足");
        }
        s.credit(u, -fen, "提现到支付宝 " + u.getString("account"));
        arr(s.db, "withdrawals").add(obj("uid", u.get("uid"), "price", fen, "account", u.get("account"), "time", now()));
        return ok();
    }

    private JSONObject invitationCode(Req r) {
        JSONObject u = s.user(r);
        return ok("price", join(s, u, inviter(s, u, r.s("invitation_code"))));
    }

    /** 新人红包只发一次，再领答 502 */
    private JSONObject redPacket(Req r) {
        JSONObject u = s.user(r);
        if (u.getBooleanValue("hongbao")) {
            throw new Fail(502, "您已领取过新人红包");
        }
        JSONArray range = s.config().getJSONArray("hongbao");
        int fen = range.getIntValue(0) + s.random.nextInt(range.getIntValue(1) - range.getIntValue(0) + 1);
        u.put("hongbao", true);
        s.credit(u, fen, "新人红包");
        return ok("price", fen);
    }

    /** 邀请码的主人；不能是自己，自己也不能已填过 */
    static JSONObject inviter(ButterflyServer s, JSONObject u, String code) {
        JSONObject inviter = code.isEmpty() ? null : find(s.users(), "invitation_code", code);
        if (inviter == null || inviter == u) {
            throw new Fail(313, "邀请码不正确");
        }
        if (u != null && !"0".equals(u.getString("pid")) && !u.getString("pid").isEmpty()) {
            throw new Fail(314, "您已填写过邀请码");
        }
        return inviter;
    }

    /** 记下邀请关系：被邀请人得奖励（分，返回），邀请人多一个放飞蝴蝶的机会 */
    static int join(ButterflyServer s, JSONObject u, JSONObject inviter) {
        JSONArray range = s.config().getJSONArray("invite_reward");
        int fen = range.getIntValue(0) + s.random.nextInt(range.getIntValue(1) - range.getIntValue(0) + 1);
        u.put("pid", inviter.getString("uid"));
        s.credit(u, fen, "填写邀请码奖励");
        s.butterflies.friendJoined(inviter);
        return fen;
    }

    /** 每天一次；昨天签过则连续天数加一，否则从 1 算；首签和连续奖励另加积分 */
    private JSONObject signIn(Req r) {
        JSONObject u = s.user(r);
        JSONObject conf = s.config().getJSONObject("signin");
        if (day(0).equals(u.getString("last_sign"))) {
            throw new Fail(320, "今天已经签过到了");
        }
        int series = day(-1).equals(u.getString("last_sign")) ? u.getIntValue("series") + 1 : 1;
        int credit = conf.getIntValue("credit_default") + (arr(u, "signs").isEmpty() ? conf.getIntValue("credit_first") : 0);
        int reward = 0;
        for (Object o : conf.getJSONArray("reward_condition")) {
            JSONObject c = (JSONObject) o;
            int start = c.getIntValue("start");
            boolean inRange = c.getString("end").isEmpty() || series <= c.getIntValue("end");
            if (series >= start && inRange && (series - start) % c.getIntValue("interval") == 0) {
                reward += c.getIntValue("credit");
            }
        }
        u.putAll(obj("last_sign", day(0), "series", series, "credit", u.getIntValue("credit") + credit + reward));
        arr(u, "signs").add(0, obj("day", day(0), "credit", credit + reward, "is_reward", reward > 0 ? 1 : 0));
        return ok("data", obj("credit", credit + reward, "series", series));
    }

    /** 积分、连续天数（断签后为 0）、上次签到日（从未签到时给昨天，不会被当成今天已签）和签到设置 */
    private JSONObject signStatus(Req r) {
        JSONObject u = s.user(r);
        String last = u.getString("last_sign");
        boolean running = day(0).equals(last) || day(-1).equals(last);
        return ok("data", obj("credit", u.getIntValue("credit"), "series", running ? u.getIntValue("series") : 0,
                "last_siginin_time", last == null ? day(-1) : last, "uid", u.getString("uid"), "config", s.config().get("signin")));
    }

    /** 花积分抽一次：积分不够或今天次数用完都拒绝；按权重抽，积分奖直接到账 */
    private JSONObject draw(Req r) {
        JSONObject u = s.user(r);
        JSONObject conf = s.config().getJSONObject("signin");
        int today = 0;
        for (Object o : arr(u, "lottery")) {
            today += day(0).equals(((JSONObject) o).getString("day")) ? 1 : 0;
        }
        if (today >= conf.getIntValue("amount_day_lottery")) {
            throw new Fail(330, "今天的抽奖次数已用完");
        }
        if (u.getIntValue("credit") < conf.getIntValue("pay_credit_lottery")) {
            throw new Fail(331, "积分不足");
        }
        JSONArray prizes = s.config().getJSONArray("prizes");
        int total = 0;
        for (Object o : prizes) {
            total += ((JSONObject) o).getIntValue("weight");
        }
        JSONObject prize = null;
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0, pick = s.random.nextInt(total); i < prizes.size(); i++) {
            JSONObject p = prizes.getJSONObject(i);
            list.add(obj("id", p.get("id"), "type", p.get("type"), "value", p.get("value")));
            pick -= p.getIntValue("weight");
            if (prize == null && pick < 0) {
                prize = list.get(i);
            }
        }
        int type = prize.getIntValue("type");
        u.put("credit", u.getIntValue("credit") - conf.getIntValue("pay_credit_lottery") + (type == 1 ? prize.getIntValue("value") : 0));
        // status 1 为待领取（红包、商品要关注公众号领取），积分当场到账记为 2
        arr(u, "lottery").add(0, obj("addtime", now(), "day", day(0), "status", type == 1 ? 2 : 1, "type", type, "value", prize.get("value")));
        return ok("result", obj("prize", prize, "list", list));
    }
}

/*
 * 代替应用后台（无法获得）的账号部分：短信验证码、注册、登录（密码、验证码、微信）、绑定手机/微信/支付宝、
 * 找回密码、个人资料、头像、意见反馈、消息、好友。Stands in for the app's backend, which can't be had.
 */
package com.ps.butterfly.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.ps.butterfly.server.ButterflyServer.Fail;
import static com.ps.butterfly.server.ButterflyServer.Req;
import static com.ps.butterfly.server.ButterflyServer.arr;
import static com.ps.butterfly.server.ButterflyServer.find;
import static com.ps.butterfly.server.ButterflyServer.now;
import static com.ps.butterfly.server.ButterflyServer.obj;
import static com.ps.butterfly.server.ButterflyServer.ok;
import static com.ps.butterfly.server.ButterflyServer.page;

class UserArea {

    /** UserInfoEntity.results 读的字段 */
    private static final String[] PROFILE = {"uid", "session_code", "tel", "username", "nickname", "headportrait",
            "headimgurl", "sex", "usex", "withdraw_money", "account_name", "account", "invitation_code", "pid"};
    private final ButterflyServer s;

    UserArea(ButterflyServer s) {
        this.s = s;
        s.on("message/send", this::sendCode);
        s.on("user/reg", this::register);
        s.on("user/login", this::login);
        s.on("user/assoc", this::bindPhone);
        s.on("user/wxrebind", this::bindWeChat);
        s.on("user/pwdreset", this::resetPassword);
        s.on("userinfo/new", r -> profile(s.user(r)));
        s.on("userinfo/nickname", this::nickname);
        s.on("userinfo/sex", this::sex);
        s.on("userinfo/headimgsrc", this::avatar);
        s.on("userinfo/account", this::alipay);
        s.on("suggest/make", this::feedback);
        s.on("datum/msg", r -> ok("results", page(arr(s.user(r), "msgs"), r, 16)));
        s.on("datum/friends", this::friends);
    }

    /** pos：1 注册，2 找回/修改密码，3 绑定支付宝，4 绑定手机，5 验证码登录 */
    private JSONObject sendCode(Req r) {
        String tel = r.s("tel");
        int pos = r.i("pos", 0);
        if (!tel.matches("1\\d{10}") || pos < 1 || pos > 5) {
            throw new Fail(300, "手机号或用途不正确");
        }
        boolean registered = find(s.users(), "tel", tel) != null;
        if (pos == 1 && registered) {
            throw new Fail(303, "该手机号已注册");
        }
        if (pos == 2 && !registered) {
            throw new Fail(304, "该手机号未注册");
        }
        if (pos == 3) {
            s.user(r);
        }
        s.sendCode(tel, pos);
        return ok("hint", obj("is_reg", registered ? 1 : 0));
    }

    private JSONObject register(Req r) {
        String tel = r.s("tel");
        if (find(s.users(), "tel", tel) != null) {
            throw new Fail(303, "该手机号已注册");
        }
        if (r.s("password").length() < 6) {
            throw new Fail(305, "密码至少 6 位");
        }
        JSONObject inviter = r.s("invitation_code").isEmpty() ? null : WalletArea.inviter(s, null, r.s("invitation_code"));
        s.checkCode(tel, 1, r.s("verify"));
        JSONObject u = newUser(tel, 2);
        u.put("password", r.s("password"));
        if (inviter != null) {
            WalletArea.join(s, u, inviter);
        }
        return profile(u);
    }

    /** method 1 密码，2 微信（未绑定的微信答 212 和 wxid），3 验证码 */
    private JSONObject login(Req r) {
        String tel = r.s("tel");
        JSONObject u = find(s.users(), "tel", tel);
        switch (r.i("method", 0)) {
            case 1:
                if (u == null || !r.s("password").equals(u.getString("password"))) {
                    throw new Fail(306, "手机号或密码错误");
                }
                break;
            case 2:
                u = r.s("openid").isEmpty() ? null : find(s.users(), "openid", r.s("openid"));
                if (u == null) {
                    // 记下这次微信授权，等绑定手机号时用
                    JSONObject wx = obj("wxid", s.next(), "openid", r.s("openid"), "nickname", r.s("nickname"),
                            "sex", r.i("sex", 2), "headimgurl", r.s("headimgurl"));
                    arr(s.db, "wechat").add(wx);
                    throw new Fail(212, "请绑定手机号").with("wxid", wx.get("wxid"));
                }
                break;
            case 3:
                s.checkCode(tel, 5, r.s("verify"));
                if (u == null) {
                    u = newUser(tel, r.i("sex", 2));
                }
                break;
            default:
                throw new Fail(300, "登录方式不正确");
        }
        return profile(u);
    }

    /** 微信授权后绑定手机号：wxid 是登录时答 212 给出的那次授权 */
    private JSONObject bindPhone(Req r) {
        JSONArray pending = arr(s.db, "wechat");
        JSONObject wx = find(pending, "wxid", r.s("wxid"));
        if (wx == null) {
            throw new Fail(307, "微信授权已失效，请重新登录");
        }
        String tel = r.s("tel");
        s.checkCode(tel, 4, r.s("verify"));
        JSONObject u = find(s.users(), "tel", tel);
        if (u == null) {
            u = newUser(tel, wx.getIntValue("sex"));
        }
        pending.remove(wx);
        wx.remove("wxid");
        u.putAll(wx);
        return profile(u);
    }

    private JSONObject bindWeChat(Req r) {
        JSONObject u = s.user(r);
        JSONObject other = find(s.users(), "openid", r.s("openid"));
        if (r.s("openid").isEmpty() || other != null && other != u) {
            throw new Fail(308, "该微信已绑定其他账号");
        }
        u.putAll(obj("openid", r.s("openid"), "nickname", r.s("nickname"), "headimgurl", r.s("headimgurl"), "sex", r.i("sex", 2)));
        return profile(u);
    }

    private JSONObject resetPassword(Req r) {
        JSONObject u = find(s.users(), "tel", r.s("tel"));
        if (u == null) {
            throw new Fail(304, "该手机号未注册");
        }
        if (r.s("password").length() < 6) {
            throw new Fail(305, "密码至少 6 位");
        }
        s.checkCode(r.s("tel"), 2, r.s("verify"));
        u.put("password", r.s("password"));
        return ok();
    }

    private JSONObject nickname(Req r) {
        JSONObject u = s.user(r);
        if (r.s("nickname").isEmpty()) {
            throw new Fail(300, "昵称不能为空");
        }
        u.put("username", r.s("nickname"));
        return ok();
    }

    private JSONObject sex(Req r) {
        JSONObject u = s.user(r);
        if (r.i("sex", 0) != 1 && r.i("sex", 0) != 2) {
            throw new Fail(300, "性别不正确");
        }
        u.put("usex", r.i("sex", 0));
        return ok();
    }

    /** 存下头像，返回相对基础地址的路径；之后 GET 这个路径就是这张图 */
    private JSONObject avatar(Req r) {
        JSONObject u = s.user(r);
        if (r.files.isEmpty() || r.files.get(0).length == 0) {
            throw new Fail(300, "请选择图片");
        }
        String path = "upload/head" + u.get("uid") + "_" + s.next() + ".png";
        s.uploads.put(path, r.files.get(0));
        u.put("headportrait", path);
        return ok("headimgsrc", path);
    }

    private JSONObject alipay(Req r) {
        JSONObject u = s.user(r);
        if (r.s("name").isEmpty() || r.s("account").isEmpty()) {
            throw new Fail(300, "请填写支付宝账号和姓名");
        }
        s.checkCode(r.s("tel"), 3, r.s("verify"));
        u.put("account_name", r.s("name"));
        u.put("account", r.s("account"));
        return ok();
    }

    private JSONObject feedback(Req r) {
        if (r.s("content").isEmpty()) {
            throw new Fail(300, "请填写反馈内容");
        }
        JSONObject row = new JSONObject();
        row.putAll(r.p);
        row.put("images", r.files.size());
        row.put("time", now());
        arr(s.db, "feedback").add(row);
        return ok();
    }

    /** 用了我的邀请码的好友，num_free 为他放飞的蝴蝶数，放飞多的在前 */
    private JSONObject friends(Req r) {
        JSONObject u = s.user(r);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < s.users().size(); i++) {
            JSONObject f = s.users().getJSONObject(i);
            if (u.getString("uid").equals(f.getString("pid"))) {
                int released = 0;
                for (Object b : arr(f, "butterflies")) {
                    released += ((JSONObject) b).getIntValue("status") == ButterflyArea.RELEASED ? 1 : 0;
                }
                out.add(obj("headportrait", f.get("headportrait"), "headimgurl", f.get("headimgurl"), "username", f.get("username"),
                        "nickname", f.get("nickname"), "tel", f.getLong("tel"), "num_free", released));
            }
        }
        out.sort(Comparator.comparingInt((JSONObject f) -> f.getIntValue("num_free")).reversed());
        return ok("results", out);
    }

    private JSONObject newUser(String tel, int sex) {
        int uid = 0;
        for (int i = 0; i < s.users().size(); i++) {
            uid = Math.max(uid, s.users().getJSONObject(i).getIntValue("uid"));
        }
        JSONObject u = obj("uid", ++uid, "tel", tel, "username", "", "nickname", "", "headportrait", "", "headimgurl", "",
                "sex", sex, "usex", sex, "withdraw_money", 0, "account_name", "", "account", "",
                "invitation_code", String.format("BF%04d", uid), "pid", "0", "credit", 0, "leaf", 0, "free", 1);
        s.users().add(u);
        return u;
    }

    /** 登录后的用户资料；还没有会话就发一个 */
    private JSONObject profile(JSONObject u) {
        if (u.getString("session_code") == null) {
            u.put("session_code", ButterflyServer.md5(u.get("uid") + ":" + s.random.nextLong()));
        }
        JSONObject results = new JSONObject();
        for (String key : PROFILE) {
            results.put(key, u.get(key));
        }
        return ok("results", results);
    }
}

package com.ps.butterfly.server;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

public class AccountTest {

    private final Api api;

    public AccountTest() throws Exception {
        api = new Api();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void badSignatureOrTokenIsRefused() throws Exception {
        Map<String, Object> form = new HashMap<>();
        form.put("tel", "13800000001");
        form.put("pos", 2);
        form.put("timestamp", "2024-05-01 12:00:00");
        form.put("sign", "0123456789abcdef0123456789abcdef");
        assertEquals(400, api.send("message/send", form).getIntValue("code"));

        api.login("13800000001", "123456");
        assertEquals(200, api.post("userinfo/new").getIntValue("code"));
        api.session.put("token", "not-my-token");
        JSONObject refused = api.post("userinfo/new");
        assertEquals(401, refused.getIntValue("code"));
        assertEquals(0, refused.getIntValue("state"));
    }

    @Test
    public void wrongOrStaleSmsCodeIsRefused() throws Exception {
        assertEquals(200, api.post("message/send", "tel", "13800000003", "pos", 2).getIntValue("code"));
        String code = api.server.smsCode("13800000003", 2);
        assertEquals(6, code.length());
        String wrong = code.equals("123456") ? "654321" : "123456";

        assertEquals(301, api.post("user/pwdreset", "tel", "13800000003", "verify", wrong, "password", "abcdef").getIntValue("code"));
        assertEquals(200, api.post("user/pwdreset", "tel", "13800000003", "verify", code, "password", "abcdef").getIntValue("code"));
        // 用过的码作废
        assertEquals(301, api.post("user/pwdreset", "tel", "13800000003", "verify", code, "password", "zzzzzz").getIntValue("code"));
        assertEquals("13800000003", api.login("13800000003", "abcdef").getString("tel"));
    }
}

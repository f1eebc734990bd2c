package com.ps.butterfly.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ps.butterfly.widgets.sign.SignUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 测试用客户端：在本进程里起后台替身，按 App 的 SignUtils 规则签名，以表单 POST 调用；登录后自动带上 uid 和 token。
 */
class Api {

    final ButterflyServer server;
    final Map<String, Object> session = new HashMap<>();

    Api() throws IOException {
        server = new ButterflyServer().start(0);
    }

    JSONObject login(String tel, String password) throws IOException {
        JSONObject user = post("user/login", "method", 1, "tel", tel, "password", password).getJSONObject("results");
        session.put("uid", user.get("uid"));
        session.put("token", user.get("session_code"));
        return user;
    }

    /** 签名后发出 */
    JSONObject post(String path, Object... keysAndValues) throws IOException {
        Map<String, Object> params = new HashMap<>(session);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        String timestamp = "2024-05-01 12:00:00";
        params.put("sign", SignUtils.sign(params, timestamp));
        params.put("timestamp", timestamp);
        return send(path, params);
    }

    /** 原样发出表单 */
    JSONObject send(String path, Map<String, Object> form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, Object> e : form.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + server.getPort() + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                reply.write(buf, 0, n);
            }
        }
        return JSON.parseObject(reply.toString("UTF-8"));
    }

    void stop() {
        server.stop();
    }
}

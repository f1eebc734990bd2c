package com.ps.butterfly.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;

public class WalletTest {

    private final Api api;

    public WalletTest() throws Exception {
        api = new Api();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void signInCountsOnceADayAndKeepsTheSeries() throws Exception {
        // 种子：昨天签过，连续 2 天，积分 120
        api.login("13800000001", "123456");
        JSONObject signed = api.post("signin/check").getJSONObject("data");
        assertEquals(3, signed.getIntValue("series"));
        assertEquals(5, signed.getIntValue("credit"));
        assertEquals(320, api.post("signin/check").getIntValue("code"));

        JSONObject now = api.post("signin/now").getJSONObject("data");
        assertEquals(3, now.getIntValue("series"));
        assertEquals(125, now.getIntValue("credit"));
    }

    @Test
    public void lotteryRefusesWithoutCredit() throws Exception {
        api.login("13800000002", "654321");
        JSONObject refused = api.post("lottery/draw");
        assertEquals(331, refused.getIntValue("code"));
        assertEquals(0, api.post("lottery/log", "rows", 16, "page", 1).getJSONArray("data").size());
    }

    @Test
    public void withdrawalRefusesMoreThanBalance() throws Exception {
        // 种子余额 1250 分
        api.login("13800000001", "123456");
        assertEquals(312, api.post("cash/withdraw", "price", 13).getIntValue("code"));
        assertEquals(200, api.post("cash/withdraw", "price", 12).getIntValue("code"));
        assertEquals(50, api.post("userinfo/new").getJSONObject("results").getIntValue("withdraw_money"));
    }

    @Test
    public void redPacketAnswers502TheSecondTime() throws Exception {
        api.login("13800000002", "654321");
        assertTrue(api.post("action/hongbao").getIntValue("price") > 0);
        assertEquals(502, api.post("action/hongbao").getIntValue("code"));
    }
}

package com.ps.butterfly.server;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;

public class ButterflyTest {

    private final Api api;

    public ButterflyTest() throws Exception {
        api = new Api();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void cannotFeedWithoutLeavesAndBrowsingEarnsOne() throws Exception {
        api.login("13800000002", "654321");
        assertEquals(205, api.post("mybutterfly/nonage").getIntValue("code"));
        int id = api.post("butterfly/hunt").getJSONObject("results").getIntValue("id");
        assertEquals(200, api.post("mybutterfly/incubate", "butterflyid", id).getIntValue("code"));
        assertEquals(354, api.post("mybutterfly/feed", "butterflyid", id).getIntValue("code"));

        for (int goods = 1; goods <= 5; goods++) {
            api.post("goods/getinfo", "id", goods, "origin", 1);
        }
        JSONObject fed = api.post("mybutterfly/feed", "butterflyid", id).getJSONObject("results");
        assertEquals(20, fed.getIntValue("gv"));
        assertEquals(0, fed.getIntValue("leaf"));
    }
}

package com.ps.butterfly.server;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;

/**
 * The manor's rules as the server keeps them (GuideButterflyDialog's text): one butterfly at a time, a leaf a meal
 * when hungry, the pupa opens on time; 5 new goods a leaf, 3 a day; the first release free, later ones wait for a friend.
 */
public class ManorRulesJobTest {

    private final Api api;

    public ManorRulesJobTest() throws Exception {
        api = new Api();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private JSONObject user(String tel) {
        return ButterflyServer.find(api.server.users(), "tel", tel);
    }

    @Test
    public void aButterflyGrowsOneStepAtATime() throws Exception {
        api.login("13800000002", "654321");
        user("13800000002").put("leaf", 3);
        int id = api.post("butterfly/hunt").getJSONObject("results").getIntValue("id");
        assertEquals(351, api.post("butterfly/hunt").getIntValue("code"));
        api.post("mybutterfly/incubate", "butterflyid", id);
        assertEquals(20, api.post("mybutterfly/feed", "butterflyid", id).getJSONObject("results").getIntValue("gv"));
        assertEquals(355, api.post("mybutterfly/feed", "butterflyid", id).getIntValue("code"));

        JSONObject pupa = ButterflyServer.find(user("13800000002").getJSONArray("butterflies"), "id", id);
        pupa.put("gv", 40);
        assertEquals(356, api.post("mybutterfly/cocooncut", "butterflyid", id).getIntValue("code"));
        pupa.put("activetime", ButterflyServer.fmt(System.currentTimeMillis() - 120000, "yyyy-MM-dd HH:mm:ss"));
        assertEquals(2, api.post("mybutterfly/cocooncut", "butterflyid", id).getJSONObject("results").getIntValue("status"));
        assertEquals(205, api.post("mybutterfly/nonage").getIntValue("code"));
    }

    @Test
    public void newGoodsMakeLeavesUpToThreeADay() throws Exception {
        api.login("13800000002", "654321");
        for (int round = 0; round < 2; round++) {
            for (int goods = 1; goods <= 5; goods++) {
                api.post("goods/getinfo", "id", goods, "origin", 1);
            }
        }
        assertEquals(1, api.post("mybutterfly/possess").getJSONObject("results").getIntValue("leaf"));
        for (int goods = 6; goods <= 20; goods++) {
            api.post("goods/getinfo", "id", goods, "origin", 1);
        }
        assertEquals(3, api.post("mybutterfly/possess").getJSONObject("results").getIntValue("leaf"));
    }

    @Test
    public void aFriendWhoJoinsReleasesTheWaitingButterfly() throws Exception {
        api.login("13800000001", "123456");
        user("13800000001").put("free", 0);
        assertEquals(3, api.post("mybutterfly/release", "butterflyid", 10).getJSONObject("results").getIntValue("status"));

        user("13800000003").put("pid", "0");
        api.login("13800000003", "888888");
        api.post("userinfo/invitationCodeSubmit", "invitation_code", "BF0001");
        JSONObject flown = ButterflyServer.find(user("13800000001").getJSONArray("butterflies"), "id", 10);
        assertEquals(ButterflyArea.RELEASED, flown.getIntValue("status"));
        assertEquals(1250 + flown.getIntValue("price"), user("13800000001").getIntValue("withdraw_money"));
        assertEquals(0, user("13800000001").getIntValue("free"));
    }
}

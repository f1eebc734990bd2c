package com.ps.butterfly.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;

public class GoodsTest {

    private final Api api;

    public GoodsTest() throws Exception {
        api = new Api();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void collectToggles() throws Exception {
        api.login("13800000002", "654321");
        assertEquals(1, api.post("goods/collect", "goodsid", 5, "origin", 1).getIntValue("collected"));
        assertEquals(1, api.post("goods/getinfo", "id", 5, "origin", 1).getIntValue("collected"));
        assertEquals(1, api.post("datum/favorite", "rows", 16, "page", 1).getJSONArray("results").size());

        assertEquals(0, api.post("goods/collect", "goodsid", 5, "origin", 1).getIntValue("collected"));
        assertEquals(0, api.post("datum/favorite", "rows", 16, "page", 1).getJSONArray("results").size());
    }

    @Test
    public void searchWithNoHitAnswers202() throws Exception {
        JSONObject none = api.post("goods/search", "search", "潜水艇", "rows", 16, "page", 1);
        assertEquals(202, none.getIntValue("code"));
        assertEquals(0, none.getIntValue("state"));

        JSONObject hits = api.post("goods/search", "search", "连衣裙", "rows", 16, "page", 1);
        assertEquals(200, hits.getIntValue("code"));
        for (Object goods : hits.getJSONObject("results").getJSONArray("list")) {
            assertTrue(((JSONObject) goods).getString("title").contains("连衣裙"));
        }
    }
}

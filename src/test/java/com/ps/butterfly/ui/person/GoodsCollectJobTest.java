package com.ps.butterfly.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ps.butterfly.BrowseTestBase;
import com.ps.butterfly.R;
import com.ps.butterfly.ui.home.GoodsDetailActivity;
import com.ps.butterfly.ui.main.MainActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GoodsCollectJobTest extends BrowseTestBase {

    private JSONObject user(int uid) {
        return server.db.getJSONArray("users").getJSONObject(uid - 1);
    }

    /** Swipes a row to the left until its menu shows, then taps 删除. */
    private static void delete(SwipeMenuRecyclerView list, int row) {
        View item = list.getChildAt(row);
        float y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], item.getWidth() * (1 - Math.min(i, 2) / 2f) - 20, y, 0));
        }
        tap(item, "删除");
    }

    /** Mine's tab, then one of its rows. */
    private static void mine(MainActivity main, int row) {
        main.findViewById(R.id.rb_mine).performClick();
        idleUntil(() -> true);
        main.findViewById(row).performClick();
    }

    /** 收藏 on the detail page is kept on the server; Mine's 收藏 lists it, and deleting it there removes it on the server. */
    @Test
    public void collectAGoodsAndRemoveItUnderMine() throws Exception {
        MainActivity main = startApp();
        login("13800000002", "654321");
        GoodsDetailActivity detail = launch(GoodsDetailActivity.class, new Intent().putExtra("type", 0).putExtra("data", 9L));
        idleUntil(() -> detail.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.ll_collect).performClick();
        idleUntil(() -> "已收藏".contentEquals(((TextView) detail.findViewById(R.id.tv_collect)).getText()));
        assertEquals(9, user(2).getJSONArray("collects").getJSONObject(0).getIntValue("goodsid"));

        mine(main, R.id.ll_collect);
        CollectActivity collect = next(main, CollectActivity.class);
        SwipeMenuRecyclerView list = collect.findViewById(R.id.rv_collect);
        idleUntil(() -> texts(list).contains("衣橱记法式碎花连衣裙女夏收腰"));
        delete(list, 0);
        idleUntil(() -> texts(collect.getWindow().getDecorView()).contains("暂未收藏"));
        assertTrue(user(2).getJSONArray("collects").isEmpty());
    }

    /** Mine's 足迹 lists the footprints 10 a page and the next page at the end of the list; hiding one hides it on the server. */
    @Test
    public void footprintsComePageByPageAndHide() throws Exception {
        JSONArray marks = user(1).getJSONArray("footmarks");
        for (int goods = 2; goods <= 10; goods++) {
            marks.add(JSONObject.parseObject("{\"id\":" + (100 + goods) + ",\"goodsid\":" + goods + ",\"origin\":1,\"browsetime\":\"2020-01-01 10:00:00\"}"));
        }
        MainActivity main = startApp();
        login("13800000001", "123456");
        mine(main, R.id.ll_foot);
        FooterActivity foot = next(main, FooterActivity.class);
        SwipeMenuRecyclerView list = foot.findViewById(R.id.rv_collect);
        idleUntil(() -> foot.list.size() == 10);
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        idleUntil(() -> foot.list.size() == 12);

        list.scrollToPosition(0);
        idleUntil(() -> true);
        delete(list, 0);
        idleUntil(() -> foot.list.size() == 11);
        assertTrue(marks.getJSONObject(0).getBooleanValue("hide"));
    }

    /** Rules: a row whose coupon has expired shows 已过期 and a tap offers to delete it instead of opening it. */
    @Test
    public void expiredRowsOfferDeletion() throws Exception {
        login("13800000001", "123456");
        CollectActivity collect = launch(CollectActivity.class);
        idleUntil(() -> collect.collects.size() == 3);
        assertTrue(texts(collect.findViewById(R.id.rv_collect)).contains("已过期"));
        tap(collect.findViewById(R.id.rv_collect), "连帽卫衣外套女加绒");
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idleUntil(() -> collect.collects.size() == 2);
        assertEquals(2, user(1).getJSONArray("collects").size());
    }
}

/*
 * Exercises the goods detail screen against the test server's data in server.db. It checks what
 * the screen shows and the footprints, coupon takes and collects it writes for the logged-in user.
 * It also checks the pages it opens for pictures, the shop, the coupon item and sharing. Tests
 * call open to launch the detail and wait for goodsDetail, then read the user record back with
 * user.
 */
package com.ps.butterfly.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ps.butterfly.BrowseTestBase;
import com.ps.butterfly.R;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.TqgJhsEntity;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.ui.home.photo.ImgDetailActivity;
import com.ps.butterfly.ui.hot.BrandListActivity;
import com.ps.butterfly.ui.person.LoginActivity;
import com.ps.butterfly.widgets.control.photoview.PhotoView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GoodsDetailJobTest extends BrowseTestBase {

    /** The detail page with the extras a goods row puts (SearchActivity, CollectActivity...), once loaded. */
    private GoodsDetailActivity open(long id, boolean brand) {
        // The extras mirror a plain goods row: type 0, the brand flag, a main picture served by
        // the test server, and the goods id as a long under data.
        GoodsDetailActivity detail = launch(GoodsDetailActivity.class, new Intent().putExtra("type", 0).putExtra("isBrand", brand)
                .putExtra("main_url", "http://localhost:" + server.getPort() + "/static/img/goods" + id + ".png").putExtra("data", id));
        // Returning only once goodsDetail is set means callers read views that already hold the
        // loaded goods.
        idleUntil(() -> detail.goodsDetail != null);
        return detail;
    }

    private JSONObject user(int uid) {
        // Users are stored in order from uid 1, so uid 2 reads index 1 of the users array.
        return server.db.getJSONArray("users").getJSONObject(uid - 1);
    }

    private static String clipboard() {
        // String.valueOf turns a clipboard with no text into "null" instead of throwing, so the
        // clipboard can be polled before anything is copied.
        return String.valueOf(((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getText());
    }

    /** Pictures, title, prices, coupon dates and shop of a goods item; a picture opens the picture pages, the shop its goods; a logged-in view leaves a footprint. */
    @Test
    public void detailShowsTheGoodsAndRecordsAFootprint() throws Exception {
        login("13800000002", "654321");
        GoodsDetailActivity detail = open(9, false);
        String shown = texts(detail.findViewById(R.id.ll_goods_detail));
        // The expected coupon end is seven days from now in the page's yyyy.MM.dd form; 7 ×
        // 86400000 ms is one week.
        String end = new SimpleDateFormat("yyyy.MM.dd").format(new Date(System.currentTimeMillis() + 7 * 86400000L));
        for (String part : new String[]{"衣橱记法式碎花连衣裙女夏收腰", "￥99", "天猫价￥139", "月销 5620", "40", " — " + end, "衣橱记旗舰店"}) {
            // The whole shown text is the failure message, so a missing part reports what was on
            // screen.
            assertTrue(shown, shown.contains(part));
        }
        // Viewing while logged in writes a footmark; the first one of user 2 names goods 9.
        assertEquals(9, user(2).getJSONArray("footmarks").getJSONObject(0).getIntValue("goodsid"));
        idleUntil(() -> ((RecyclerView) detail.findViewById(R.id.rv_content)).getAdapter().getItemCount() == 2);

        ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0).performClick();
        ImgDetailActivity pictures = next(detail, ImgDetailActivity.class);
        // 1/2 means the first of the goods' two pictures.
        assertEquals("1/2", ((TextView) pictures.findViewById(R.id.pagerNumber)).getText().toString());
        View page = ((ViewGroup) pictures.findViewById(R.id.viewPager)).getChildAt(0);
        assertTrue(page instanceof PhotoView);
        page.performClick();
        assertTrue(pictures.isFinishing());

        detail.findViewById(R.id.ll_store).performClick();
        assertEquals("衣橱记旗舰店", next(detail, BrandListActivity.class).getIntent().getStringExtra("ShopTitle"));
    }

    /** 领券 asks for a login; logged in, the coupon opens in Taobao and the take is recorded; 查看宝贝详情 shows the item, whose buy button opens the coupon. */
    @Test
    public void takeTheCouponAndBuy() throws Exception {
        GoodsDetailActivity detail = open(9, false);
        detail.findViewById(R.id.ll_coupon).performClick();
        // Logged out, 领券 goes to the login screen instead of the coupon.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        login("13800000002", "654321");
        // An always-true condition, used as a settle step between the login and the next tap.
        idleUntil(() -> true);

        String coupon = "https://uland.taobao.com/coupon/edetail?itemId=560000000009";
        detail.findViewById(R.id.ll_coupon).performClick();
        assertEquals(coupon, shadowOf(detail).getNextStartedActivity().getDataString());
        // coupons may be absent until the first take, hence the null check before isEmpty.
        idleUntil(() -> user(2).getJSONArray("coupons") != null && !user(2).getJSONArray("coupons").isEmpty());
        assertEquals("9", user(2).getJSONArray("coupons").getJSONObject(0).getString("goodsid"));

        detail.findViewById(R.id.tv_commend).performClick();
        CouponActivity item = next(detail, CouponActivity.class);
        WebView web = item.findViewById(R.id.webview);
        // 查看宝贝详情 loads the Taobao item page for the same item id as the coupon link.
        assertEquals("https://item.taobao.com/item.htm?id=560000000009", shadowOf(web).getLastLoadedUrl());
        // The item page repeats the detail page's deadline text exactly, starting with 使用期限：.
        assertEquals(texts(detail.findViewById(R.id.tv_deadline)), texts(item.findViewById(R.id.tv_time)));
        assertTrue(texts(item.findViewById(R.id.tv_time)).startsWith("使用期限："));
        item.findViewById(R.id.tv_buy).performClick();
        assertEquals(coupon, shadowOf(item).getNextStartedActivity().getDataString());
    }

    /** 淘口令 has TaobaoApi.createTpwd make the password and copies the goods message; 复制链接 copies the goods page; WeChat shares it. */
    @Test
    public void shareTheGoods() {
        startApp();
        GoodsDetailActivity detail = open(9, false);
        detail.findViewById(R.id.ll_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_code).performClick();
        // The password comes back from the server, so the test waits until the copied message
        // holds a ￥ sign.
        idleUntil(() -> clipboard().contains("￥"));
        String password = server.db.getJSONArray("tpwd").getJSONObject(0).getString("model");
        assertTrue(clipboard(), clipboard().contains("【券后价】99元") && clipboard().contains(password));

        // The link carries the goods id, with the password minus its ￥ signs as tkl.
        String page = "http://localhost:" + server.getPort() + "/static/page/goods.html?id=9&tkl=" + password.replace("￥", "");
        detail.findViewById(R.id.ll_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_link).performClick();
        assertEquals(page, clipboard());
        detail.findViewById(R.id.ll_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wx).performClick();
        // WeChat sharing starts an intent that wraps the share intent under EXTRA_INTENT; its text
        // ends with the same link.
        Intent sent = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(page));
        // Still one password record: the link and WeChat shares reuse the one made for 淘口令.
        assertEquals(1, server.db.getJSONArray("tpwd").size());
    }

    /** Rules: the detail page shows the collect state the server keeps; CouponActivity's collect toggles it there and hands it back. */
    @Test
    public void collectStateComesFromTheServer() throws Exception {
        login("13800000001", "123456");
        GoodsDetailActivity detail = open(9, false);
        // User 1 already has goods 9 among the collects, so the page opens as collected.
        assertEquals("已收藏", ((TextView) detail.findViewById(R.id.tv_collect)).getText().toString());

        detail.findViewById(R.id.tv_commend).performClick();
        CouponActivity item = next(detail, CouponActivity.class);
        item.findViewById(R.id.ll_collect).performClick();
        idleUntil(() -> !item.isCollect);
        // The toggle reaches the server: with goods 9 removed, the user keeps two collects.
        assertEquals(2, user(1).getJSONArray("collects").size());
        item.findViewById(R.id.titleBar_text_right).performClick();
        // The result CouponActivity set on finishing is handed to the detail page by hand, which
        // then shows 收藏.
        shadowOf(detail).receiveResult(item.getIntent(), shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
        assertEquals("收藏", ((TextView) detail.findViewById(R.id.tv_collect)).getText().toString());

        // back at the item's first page hands the state back too
        idleUntil(() -> true);
        detail.findViewById(R.id.tv_commend).performClick();
        CouponActivity again = next(detail, CouponActivity.class);
        again.findViewById(R.id.ll_collect).performClick();
        // Collecting again flips isCollect back; this time the title bar's back button carries the
        // state home.
        idleUntil(() -> again.isCollect);
        again.findViewById(R.id.titleBar_back).performClick();
        shadowOf(detail).receiveResult(again.getIntent(), shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        assertEquals("已收藏", ((TextView) detail.findViewById(R.id.tv_collect)).getText().toString());
    }

    /** Rules: brand goods are asked for and recorded as brand (origin 2, type 2) and have no shop link; a coupon ending within 4 days counts down. */
    @Test
    public void brandGoodsAndTheCountdown() throws Exception {
        login("13800000002", "654321");
        GoodsDetailActivity brand = open(2, true);
        // Brand goods get no link to the shop's other goods.
        assertEquals(View.GONE, brand.findViewById(R.id.tv_shop_goods).getVisibility());
        assertEquals(2, user(2).getJSONArray("footmarks").getJSONObject(0).getIntValue("origin"));
        // Goods 2's coupon ends within four days, so the countdown row shows.
        assertEquals(View.VISIBLE, brand.findViewById(R.id.ll_time).getVisibility());
        brand.findViewById(R.id.ll_coupon).performClick();
        idleUntil(() -> user(2).getJSONArray("coupons") != null && !user(2).getJSONArray("coupons").isEmpty());
        assertEquals(2, user(2).getJSONArray("coupons").getJSONObject(0).getIntValue("type"));

        // Goods 9's coupon ends seven days out, more than four, so its countdown row stays hidden.
        assertEquals(View.GONE, open(9, false).findViewById(R.id.ll_time).getVisibility());
    }

    /** Rules: group-buy goods (type 4) show the item's own activity price, real price and selling points. */
    @Test
    public void groupBuyShowsTheItemsOwnPricesAndPoints() {
        Map<String, Object> params = new HashMap<>();
        params.put("rows", 16);
        params.put("page", 1);
        // The group-buy item is fetched straight from the API with signed paging, rows 16 of page
        // 1. Its first result is handed over whole as the data extra with type 4.
        TqgJhsEntity.ResultsBean item = TaobaoApi.getApiService().getJhsGoods(MyApp.signParams(params)).blockingFirst().getResults().get(0);
        GoodsDetailActivity detail = launch(GoodsDetailActivity.class, new Intent().putExtra("type", 4).putExtra("data", item));
        idleUntil(() -> detail.goodsDetail != null);
        String shown = texts(detail.getWindow().getDecorView());
        // Each expected price ends with a newline so ￥55.9 is matched as a whole text and not as
        // the start of a longer figure.
        assertTrue(shown, shown.contains("聚划算￥55.9\n") && shown.contains("￥35.9\n") && shown.contains("坚果新鲜  每天一包"));
    }
}

package com.ps.butterfly.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ps.butterfly.BrowseTestBase;
import com.ps.butterfly.R;
import com.ps.butterfly.network.model.GoodsList;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.main.MainActivity;
import com.ps.butterfly.ui.main.fragment.NineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class GoodsSearchJobTest extends BrowseTestBase {

    /** A Taobao title (taobao.json): the app's own server doesn't list it. */
    private static final String TENT = "露营 帐篷 户外 加厚 防雨 双人 自动 速开 免搭建";

    private static void copy(String text) {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
    }

    private static void search(SearchActivity screen, String keyword) {
        screen.mEtSearch.setText(keyword);
        screen.findViewById(R.id.tv_search).performClick();
    }

    /** The home bar opens the search; an empty field is refused; a keyword lists own goods and a row opens its detail. */
    @Test
    public void searchFromTheHomeBarListsGoodsAndOpensOne() {
        MainActivity main = startApp();
        main.findViewById(R.id.tv_search).performClick();
        SearchActivity screen = next(main, SearchActivity.class);
        search(screen, "");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> true);

        search(screen, "连衣裙");
        idleUntil(() -> screen.homeGoods.size() == 3);
        tap(screen.mRecycleview, "衣橱记 法式 碎花 连衣裙 女 夏 收腰");
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(0, detail.getIntExtra("type", -1));
        assertEquals(9L, detail.getLongExtra("data", -1));
    }

    /** The search tab's category tiles open a category's goods and its search entry the search; the nine tab's entry opens the nine search. */
    @Test
    public void searchAndNineTabsOpenTheSearch() {
        MainActivity main = startApp();
        main.findViewById(R.id.rb_search).performClick();
        idleUntil(() -> main.findViewById(R.id.cat_rec_s) != null);
        tap(main.findViewById(R.id.cat_rec_s), "茶饮");
        Intent category = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(1, category.getIntExtra("navPid", 0));
        assertEquals(12, category.getIntExtra("navId", 0));
        main.findViewById(R.id.search).performClick();
        next(main, SearchActivity.class);

        idleUntil(() -> true);
        main.findViewById(R.id.rb_nine).performClick();
        idleUntil(() -> true);
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof NineFragment) {
                tab.getView().findViewById(R.id.ll_search).performClick();
            }
        }
        assertEquals("nine", next(main, SearchActivity.class).getIntent().getStringExtra("searchType"));
    }

    /** A keyword the app's server has nothing for (202), after an earlier search: the Taobao coupon search shows its finds (low sellers
     *  and goods the coupon makes free left out), a row opens the Taobao goods. */
    @Test
    public void noOwnHitFallsBackToTheTaobaoCouponSearch() {
        server.db.getJSONArray("taobao").add(0, JSONObject.parseObject("{\"id\":105,\"title\":\"帐篷 地钉 铝合金\",\"zk_final_price\":\"10.00\","
                + "\"real_coupon\":1000,\"volume\":50,\"user_type\":0,\"shop_title\":\"山野户外\",\"brand\":0,\"days\":5}"));
        SearchActivity screen = launch(SearchActivity.class, new Intent().putExtra("data", "连衣裙"));
        idleUntil(() -> screen.homeGoods.size() == 3);
        search(screen, "帐篷");
        idleUntil(() -> screen.homeGoods.size() > 0 && screen.homeGoods.get(0).isTbSearch());
        assertEquals(2, screen.homeGoods.size());
        assertFalse(texts(screen.mRecycleview).contains("野餐垫"));

        tap(screen.mRecycleview, TENT);
        GoodsDetailActivity detail = next(screen, GoodsDetailActivity.class);
        assertEquals(1, detail.getIntent().getIntExtra("type", -1));
        assertEquals(560000000101L, ((GoodsList.TbkDgItemCouponGetResponseBean.ResultsBean.TbkCouponBean)
                detail.getIntent().getSerializableExtra("data")).getNum_iid());
        String shown = texts(detail.findViewById(R.id.ll_goods_detail));
        assertTrue(shown, shown.contains("山野户外旗舰店") && shown.contains("￥169") && shown.contains("30"));
    }

    /** Rules: when the Taobao coupon search finds no coupon goods the material search runs; a goods without coupon opens its item page. */
    @Test
    public void noCouponGoodsComeFromTheMaterialSearch() {
        SearchActivity screen = launch(SearchActivity.class, new Intent().putExtra("data", "天幕"));
        idleUntil(() -> screen.homeGoods.size() == 1);
        tap(screen.mRecycleview, "户外 天幕 遮阳棚 防晒 防雨 野餐");
        assertEquals("http://item.taobao.com/item.htm?id=560000000104", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    /** Offline, a long keyword passed in shows the failure; online again, the same screen searches. */
    @Test
    public void offlineStartShowsTheFailureAndSearchesLater() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        SearchActivity screen = launch(SearchActivity.class, new Intent().putExtra("data", "露营帐篷加厚款"));
        assertEquals("加载失败", screen.mTvError.getText().toString());

        shadowOf(network).setActiveNetworkInfo(online);
        search(screen, "帐篷");
        idleUntil(() -> screen.homeGoods.size() == 2);
    }

    /** Rules: history newest first without repeats, tapped again, cleared; hot words of the edition search when tapped. */
    @Test
    public void historyAndHotWords() {
        MainActivity main = startApp();
        main.findViewById(R.id.tv_search).performClick();
        SearchActivity screen = next(main, SearchActivity.class);
        assertTrue(texts(screen.findViewById(R.id.tf_hot)).contains("连衣裙\n防晒\n收纳\n零食"));
        tap(screen.findViewById(R.id.tf_hot), "零食");
        idleUntil(() -> screen.homeGoods.size() == 4);
        search(screen, "连衣裙");
        idleUntil(() -> screen.homeGoods.size() == 3);

        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        View history = screen.findViewById(R.id.tf_history);
        assertEquals("连衣裙\n零食\n", texts(history));
        tap(history, "零食");
        assertEquals(Arrays.asList("连衣裙", "零食"), AppPrefs.getInstance().getSearchArtHistory());

        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.findViewById(R.id.ll_clear).performClick();
        assertEquals(0, AppPrefs.getInstance().getSearchArtHistory().size());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_clear).getVisibility());
    }

    /** Rules: own results come 16 a page until a short page; the nine search caps the price at 10 yuan. */
    @Test
    public void ownSearchPagesAndTheNineSearchCapsThePrice() {
        for (int id = 200; id < 214; id++) {
            server.db.getJSONArray("goods").add(JSONObject.parseObject("{\"id\":" + id + ",\"title\":\"连衣裙 " + id
                    + "\",\"zk_final_price\":\"50.00\",\"real_coupon\":0,\"volume\":10,\"user_type\":0,\"shop_title\":\"店\",\"days\":3,\"themes\":[]}"));
        }
        SearchActivity screen = launch(SearchActivity.class, new Intent().putExtra("data", "连衣裙"));
        idleUntil(() -> screen.homeGoods.size() == 16);
        screen.mRecycleview.scrollBy(0, 100000);
        idleUntil(() -> screen.homeGoods.size() == 17);
        assertFalse(screen.hasMore);

        SearchActivity nine = launch(SearchActivity.class, new Intent().putExtra("searchType", "nine").putExtra("data", "零食"));
        idleUntil(() -> nine.homeGoods.size() > 0);
        assertEquals(2, nine.homeGoods.size());
        assertTrue(nine.homeGoods.get(0).getReal_price() <= 1000 && nine.homeGoods.get(1).getReal_price() <= 1000);
    }

    /** A goods title copied in another app is offered when the app comes up; confirming searches Taobao's materials, a row opens its page. */
    @Test
    public void copiedTitleIsOfferedAndSearched() {
        copy("【" + TENT + "】复制￥AbCd1234EfG￥打开手机淘宝");
        MainActivity main = startApp();
        Dialog offer = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            offer = shown.findViewById(R.id.tv_key) != null ? shown : offer;
        }
        assertEquals(TENT, ((TextView) offer.findViewById(R.id.tv_key)).getText().toString());
        offer.findViewById(R.id.tv_sure).performClick();
        SearchActivity screen = next(main, SearchActivity.class);
        idleUntil(() -> screen.homeGoods.size() == 1);

        // the field edited after the search: the row still opens what the search found
        screen.mEtSearch.setText("帐篷");
        tap(screen.mRecycleview, TENT);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://uland.taobao.com/coupon/edetail?itemId=560000000101", page.getDataString());
    }

    /** Rules: on the search screen the offer is searched in place (broadcast), and not on one closed before; an offer once
     *  answered is not made again. */
    @Test
    public void offerOnTheSearchScreenSearchesInPlaceAndIsNotRepeated() {
        Robolectric.buildActivity(SearchActivity.class).setup().destroy();
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity screen = controller.get();
        copy(TENT);
        controller.pause().resume();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        idleUntil(() -> screen.homeGoods.size() == 1);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(TENT, screen.mEtSearch.getText().toString());

        int offers = ShadowDialog.getShownDialogs().size();
        controller.pause().resume();
        assertEquals(offers, ShadowDialog.getShownDialogs().size());
    }
}

package com.ps.butterfly.ui.hot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.ps.butterfly.BrowseTestBase;
import com.ps.butterfly.R;
import com.ps.butterfly.network.model.TqgJhsEntity;
import com.ps.butterfly.ui.home.GoodsDetailActivity;
import com.ps.butterfly.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalTime;

/** The flash sale, brands and shops, the coupon-finding guide. */
public class BrowseHotJobTest extends BrowseTestBase {

    /** 限时抢购 has a tab per hour; the running slot's goods open as type 3, a slot yet to come only says so. */
    @Test
    public void flashSaleSlotsOpenRunningGoodsAsType3() {
        // the hours 0 and the next full hour, so that at any time of day one slot runs and one is to come
        JSONObject config = server.db.getJSONObject("config");
        String next = String.valueOf(LocalTime.now().getHour() + 1);
        config.getJSONObject("widget").getJSONObject("flashsale").getJSONArray("list").getJSONObject(0).put("targetsrc", "0," + next);
        config.getJSONObject("tqg").put(next, config.getJSONObject("tqg").get("10"));
        MainActivity main = startApp();
        tap(main.getWindow().getDecorView(), "限时抢购");
        HotLimitActivity sale = next(main, HotLimitActivity.class);
        View tabs = sale.findViewById(R.id.tabLayout);
        assertEquals("0:00\n疯抢中\n" + next + ":00\n未开始\n", texts(tabs));

        tap(sale.getWindow().getDecorView(), "香辣 鸭脖 卤味 零食 小包装 500g");
        Intent detail = shadowOf(sale).getNextStartedActivity();
        assertEquals(3, detail.getIntExtra("type", -1));
        assertEquals(4L, ((TqgJhsEntity.ResultsBean) detail.getSerializableExtra("data")).getGoodsid());
        tap(sale.getWindow().getDecorView(), "松果屋 每日坚果 混合果仁 30包 零食礼盒");
        assertEquals("亲，活动还未开始哦！", ShadowToast.getTextOfLatestToast());
    }

    /** 品牌特卖 shows the brand cards, each opening its brand, and the brands with goods; a brand lists its goods, sorted by price. */
    @Test
    public void brandsListTheirGoodsSortedByPrice() {
        MainActivity main = startApp();
        tap(main.getWindow().getDecorView(), "品牌特卖");
        BrandActivity brands = next(main, BrandActivity.class);
        View page = brands.getWindow().getDecorView();
        idleUntil(() -> texts(page).contains("旗舰店"));
        tap(brands.findViewById(R.id.fl_content), "松果屋旗舰店");
        assertEquals(1, shadowOf(brands).getNextStartedActivity().getIntExtra("data", -1));
        tap(page, "茶小满");
        BrandListActivity brand = next(brands, BrandListActivity.class);
        RecyclerView goods = brand.findViewById(R.id.recycleview);
        idleUntil(() -> row(goods, 0).contains("茶小满旗舰店") && row(goods, 2).length() > 0);
        tap(goods, "价格");
        idleUntil(() -> row(goods, 1).startsWith("茶小满 冷泡茶 水果茶 花果茶 15袋"));
        tap(goods, "茶小满 冷泡茶 水果茶 花果茶 15袋");
        Intent detail = shadowOf(brand).getNextStartedActivity();
        assertEquals(7L, detail.getLongExtra("data", -1));
        assertTrue(detail.getBooleanExtra("isBrand", false));
    }

    /** A goods' 店铺 lists the goods of its shop. */
    @Test
    public void aGoodsShopListsTheShopsGoods() {
        startApp();
        GoodsDetailActivity goods = launch(GoodsDetailActivity.class, new Intent().putExtra("data", 12L));
        idleUntil(() -> texts(goods.getWindow().getDecorView()).contains("衣橱记防晒外套女轻薄透气"));
        goods.findViewById(R.id.ll_store).performClick();
        BrandListActivity shop = next(goods, BrandListActivity.class);
        RecyclerView list = shop.findViewById(R.id.recycleview);
        idleUntil(() -> list.getAdapter().getItemCount() == 1 + 3);
        assertTrue(row(list, 0).contains("衣橱记旗舰店"));
        assertTrue(row(list, 1).startsWith("衣橱记 法式 碎花 连衣裙 女 夏 收腰"));
    }

    /** The search tab's 省钱攻略 and Mine's 新手指南 open the guide, which shows its picture; its back closes it. */
    @Test
    public void couponGuideFromTheSearchTabAndMine() {
        MainActivity main = startApp();
        main.findViewById(R.id.rb_search).performClick();
        tap(main.getWindow().getDecorView(), "省钱攻略");
        FindGuideActivity guide = next(main, FindGuideActivity.class);
        assertTrue(texts(guide.getWindow().getDecorView()).contains("找券指南"));
        idleUntil(() -> ((ImageView) guide.findViewById(R.id.iv_img)).getDrawable() != null);
        guide.findViewById(R.id.ll_back).performClick();
        assertTrue(guide.isFinishing());
        idleUntil(() -> true);
        main.findViewById(R.id.rb_mine).performClick();
        idleUntil(() -> true);
        shadowOf(main).getNextStartedActivity(); // the login the mine tab offers first
        tap(main.getWindow().getDecorView(), "新手指南");
        next(main, FindGuideActivity.class);
    }
}

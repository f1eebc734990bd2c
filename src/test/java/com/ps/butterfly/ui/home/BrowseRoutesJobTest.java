package com.ps.butterfly.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ps.butterfly.BrowseTestBase;
import com.ps.butterfly.R;
import com.ps.butterfly.network.model.TqgJhsEntity;
import com.ps.butterfly.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The home menu's routes: big coupons, best sellers and premium picks, group-buy, the Alipay promo. */
public class BrowseRoutesJobTest extends BrowseTestBase {

    private <T extends android.app.Activity> T route(MainActivity main, String menu, Class<T> screen) {
        tap(main.getWindow().getDecorView(), menu);
        return next(main, screen);
    }

    /** 大额券 lists the big-coupon theme; a goods opens its detail. */
    @Test
    public void bigCouponsListTheirThemeAndOpenAGoods() {
        MainActivity main = startApp();
        LargeCouponActivity large = route(main, "大额券", LargeCouponActivity.class);
        RecyclerView goods = large.findViewById(R.id.recycleview);
        idleUntil(() -> row(goods, 0).startsWith("茶小满 茉莉花茶 新茶 浓香型 250g"));
        goods.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(6L, shadowOf(large).getNextStartedActivity().getLongExtra("data", -1));
    }

    /** 爆款热卖 ranks the hot theme by sales, with the days left on a coupon; 精选好物 lists the premium theme. */
    @Test
    public void bestSellersRankBySalesAndPremiumPicksUseTheirTheme() {
        MainActivity main = startApp();
        RecyclerView volume = route(main, "爆款热卖", LargeCouponActivity.class).findViewById(R.id.recycleview);
        idleUntil(() -> row(volume, 0).startsWith("香辣 鸭脖 卤味 零食 小包装 500g"));
        assertTrue(row(volume, 0).contains("仅剩3天"));
        assertTrue(row(volume, 1).startsWith("松果屋 每日坚果 混合果仁 30包 零食礼盒"));
        RecyclerView premium = route(main, "精选好物", LargeCouponActivity.class).findViewById(R.id.recycleview);
        idleUntil(() -> row(premium, 1).startsWith("茶小满 茉莉花茶 新茶 浓香型 250g"));
    }

    /** 聚划算 lists the group-buy goods at their activity price and that less the coupon; a goods opens as type 4 with its item. */
    @Test
    public void groupBuyGoodsOpenAsType4() {
        MainActivity main = startApp();
        JhsActivity jhs = route(main, "聚划算", JhsActivity.class);
        RecyclerView goods = jhs.findViewById(R.id.recycleview);
        idleUntil(() -> row(goods, 1).startsWith("松果屋 每日坚果 混合果仁 30包 零食礼盒"));
        assertTrue(row(goods, 1).contains("￥55.9"));
        assertTrue(row(goods, 1).contains("￥35.9"));
        goods.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(jhs).getNextStartedActivity();
        assertEquals(4, detail.getIntExtra("type", -1));
        assertEquals(1L, ((TqgJhsEntity.ResultsBean) detail.getSerializableExtra("data")).getGoodsid());
    }

    /** 9.9包邮 lists the last 9.9 theme under its banner; a goods opens its detail. */
    @Test
    public void lowPriceRouteListsTheNineNineTheme() {
        MainActivity main = startApp();
        LowPriceActivity low = route(main, "9.9包邮", LowPriceActivity.class);
        RecyclerView goods = low.findViewById(R.id.recycleview);
        idleUntil(() -> row(goods, 1).startsWith("香辣 鸭脖 卤味 零食 小包装 500g"));
        goods.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(4L, shadowOf(low).getNextStartedActivity().getLongExtra("data", -1));
    }

    /** Alipay on this machine: its scheme handler, with a launcher when given. */
    private static void installAlipay(boolean launcher) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.eg.android.AlipayGphone.AlipayLogin");
        pm.addActivityIfNotPresent(alipay);
        IntentFilter scheme = new IntentFilter(Intent.ACTION_VIEW);
        scheme.addCategory(Intent.CATEGORY_DEFAULT);
        scheme.addDataScheme("alipays");
        pm.addIntentFilterForActivity(alipay, scheme);
        if (launcher) {
            IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
            main.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(alipay, main);
        }
    }

    /** 支付宝红包 shows the red-packet code; the button copies it and opens Alipay. */
    @Test
    public void alipayPromoCopiesTheCodeAndOpensAlipay() {
        installAlipay(true);
        MainActivity main = startApp();
        AliPayActivity promo = route(main, "支付宝红包", AliPayActivity.class);
        assertTrue(texts(promo.getWindow().getDecorView()).contains("123456789"));
        promo.findViewById(R.id.iv_jump).performClick();
        ClipboardManager clipboard = (ClipboardManager) promo.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("123456789", clipboard.getText().toString());
        assertEquals("com.eg.android.AlipayGphone", shadowOf(promo).getNextStartedActivity().getComponent().getPackageName());
    }

    /** Without Alipay the menu says to install it; with Alipay but no way to open it the code is still copied. */
    @Test
    public void alipayMissingGivesTheCodesMessages() {
        MainActivity main = startApp();
        tap(main.getWindow().getDecorView(), "支付宝红包");
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("请先安装支付宝客户端", ShadowToast.getTextOfLatestToast());

        installAlipay(false);
        AliPayActivity promo = route(main, "支付宝红包", AliPayActivity.class);
        promo.findViewById(R.id.iv_jump).performClick();
        assertEquals("请先安支付宝", ShadowToast.getTextOfLatestToast());
        assertFalse(promo.appHelper.isShowing());
        assertEquals("123456789", ((ClipboardManager) promo.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }
}

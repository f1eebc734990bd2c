/*
 * Follows an article's linked goods from the list to the detail screen, then through a coupon
 * purchase and sharing, against the test server. Buying first redirects to login, then opens a
 * coupon link while the server records the purchase. Sharing copies to the clipboard a Taobao
 * password that the server generated.
 */
package com.ps.butterfly.ui.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ps.butterfly.R;
import com.ps.butterfly.ui.person.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class FindGoodsJobTest extends FindJobTest {

    /** An article's goods; one opened with its prices; bought with its coupon once logged in (a buy record); shared with a Taobao password. */
    @Test
    public void viewBuyAndShareAnArticlesGoods() throws Exception {
        row(list(openFindTab(), 0), 1).performClick();
        ArticleDetailActivity article = next(main, ArticleDetailActivity.class);
        article.findViewById(R.id.ll_same).performClick();
        SameGoodsActivity same = next(article, SameGoodsActivity.class);
        RecyclerView list = same.findViewById(R.id.rv_goods);
        // Article 1 links two goods.
        idleUntil(() -> rows(list) == 2);
        assertTrue(texts(row(list, 0)).contains("衣橱记 法式 碎花 连衣裙 女 夏 收腰"));
        row(list, 0).findViewById(R.id.ll_item).performClick();
        ArtGoodsActivity goods = next(same, ArtGoodsActivity.class);
        idleUntil(() -> texts(goods.findViewById(R.id.rv_content)).contains("衣橱记 法式"));
        // 99 is a price shown on the detail screen.
        assertTrue(texts(goods.findViewById(R.id.rv_content)).contains("99"));
        // The detail list grows to two rows only once all its replies have arrived.
        idleUntil(() -> rows(goods.findViewById(R.id.rv_content)) == 2);

        goods.findViewById(R.id.ll_coupon_buy).performClick();
        // Buying while logged out only opens the login screen.
        assertEquals(LoginActivity.class.getName(), nextScreen(goods));
        login("13800000001", "123456");
        goods.findViewById(R.id.ll_coupon_buy).performClick();
        Intent taobao = shadowOf(goods).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, taobao.getAction());
        assertTrue(taobao.getDataString().contains("coupon"));
        // String.valueOf turns a missing coupons field into the text null, so the wait can poll
        // before the buy record exists without failing.
        idleUntil(() -> String.valueOf(server.db.getJSONArray("users").getJSONObject(0).get("coupons")).contains("\"goodsid\":\"9\""));

        goods.findViewById(R.id.ll_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The server's tpwd record and the clipboard both fill asynchronously, so both are waited
        // for before they are compared.
        idleUntil(() -> server.db.getJSONArray("tpwd") != null && clipboard.getText() != null);
        assertTrue(clipboard.getText().toString().contains(server.db.getJSONArray("tpwd").getJSONObject(0).getString("model")));
    }
}

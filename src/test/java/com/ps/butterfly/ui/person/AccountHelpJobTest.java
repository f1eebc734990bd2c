/*
 * Covers the mine tab's help screens: the Taobao orders and cart, the FAQ list, customer service,
 * and feedback with pictures. The orders test logs in first. The FAQ and feedback tests do not, so
 * the mine tab starts the login screen, which each test takes off first. Picture picking is done
 * by hand with receiveResult: a result is fed to the picker, and the picker's own result is then
 * handed back to the screen that asked for it.
 */
package com.ps.butterfly.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.ps.butterfly.R;
import com.ps.butterfly.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountHelpJobTest extends AccountJobTest {

    /** The Taobao orders and the cart open in the screen's WebView; 关闭 closes it. */
    @Test
    public void viewTaobaoOrdersAndCart() throws Exception {
        // Orders and cart need a logged-in user; without one the mine tab starts the login screen,
        // as the next two tests show.
        login("13800000001", "123456");
        MainActivity main = mineTab();
        click(main, R.id.ll_order);
        OrderActivity orders = next(main, OrderActivity.class);
        assertTrue(texts(orders.getWindow().getDecorView()).contains("淘宝订单"));
        // Orders and cart both open in OrderActivity; they differ only in the title and in the URL
        // the WebView loads ("olist" or "cart").
        assertTrue(shadowOf((WebView) orders.findViewById(R.id.webview)).getLastLoadedUrl().contains("olist"));
        // The title bar's right button finishes the screen.
        click(orders, R.id.titleBar_text_right);
        assertTrue(orders.isFinishing());
        click(main, R.id.ll_card);
        OrderActivity cart = next(main, OrderActivity.class);
        assertTrue(texts(cart.getWindow().getDecorView()).contains("购物车"));
        assertTrue(shadowOf((WebView) cart.findViewById(R.id.webview)).getLastLoadedUrl().contains("cart"));
    }

    /** One answer open at a time; customer service needs QQ, which this device lacks. */
    @Test
    public void readTheFaqAndAskForService() {
        MainActivity main = mineTab();
        // Without a login the mine tab starts the login screen; it is taken here so that the next
        // screen taken is the one the test clicks for.
        next(main, LoginActivity.class);
        click(main, R.id.ll_question);
        QuestionActivity faq = next(main, QuestionActivity.class);
        RecyclerView rows = faq.findViewById(R.id.recycleview);
        View first = rows.getChildAt(0);
        click(first.findViewById(R.id.ll_item));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_content).getVisibility());
        // Opening the third answer collapses the first, so at most one answer is expanded at a
        // time.
        click(rows.getChildAt(2).findViewById(R.id.ll_item));
        assertEquals(View.GONE, first.findViewById(R.id.tv_content).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById(R.id.tv_content).getVisibility());
        click(main, R.id.tv_help);
        HelpActivity help = next(main, HelpActivity.class);
        click(help, R.id.rl_service);
        // No QQ package is installed on the Robolectric device, so the service button only shows
        // the toast.
        assertEquals("请先安装QQ客户端", ShadowToast.getTextOfLatestToast());
    }

    /** Feedback with two pictures is sent and stored; an empty text can't be sent. */
    @Test
    public void sendFeedbackWithPictures() throws Exception {
        MainActivity main = mineTab();
        next(main, LoginActivity.class);
        click(main, R.id.tv_help);
        HelpActivity help = next(main, HelpActivity.class);
        click(help, R.id.rl_feedback);
        FeedBackActivity feedback = next(help, FeedBackActivity.class);
        // The submit button stays disabled until there is text.
        assertFalse(feedback.findViewById(R.id.tv_submit).isEnabled());
        type(feedback, R.id.et_content, "希望多一些男装优惠券");
        click(feedback, R.id.ll_cam);
        // Peeking leaves the intent queued for next(), and keeps the exact request so the picker's
        // result can be routed back to it.
        Intent toPicker = shadowOf(feedback).peekNextStartedActivityForResult().intent;
        PictureSelectorActivity picker = next(feedback, PictureSelectorActivity.class);
        // Two picked files go in one ClipData: the first comes from newRawUri, the second is added
        // as an item.
        ClipData picked = ClipData.newRawUri("", Uri.fromFile(picture("a.png")));
        picked.addItem(new ClipData.Item(Uri.fromFile(picture("b.png"))));
        Intent chosen = new Intent();
        chosen.setClipData(picked);
        // The picker has itself started another activity; answering that one first lets the picker
        // set its own result.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, chosen);
        shadowOf(feedback).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(2, ((RecyclerView) feedback.findViewById(R.id.rv_img)).getAdapter().getItemCount());
        click(feedback, R.id.tv_submit);
        idleUntil(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JSONObject sent = server.db.getJSONArray("feedback").getJSONObject(0);
        assertEquals("希望多一些男装优惠券", sent.getString("content"));
        // The server records only how many images came with the feedback, 2 here.
        assertEquals(2, sent.getIntValue("images"));
    }
}

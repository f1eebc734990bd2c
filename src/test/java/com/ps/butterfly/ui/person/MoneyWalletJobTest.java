package com.ps.butterfly.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.ps.butterfly.R;
import com.ps.butterfly.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MoneyWalletJobTest extends MoneyJobTest {

    /** The wallet's withdraw form with an amount typed in and sent. */
    private static Dialog withdraw(WalletActivity wallet, String yuan) {
        wallet.tvWithdraw.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_money)).setText(yuan);
        dialog.findViewById(R.id.tv_sure).performClick();
        return dialog;
    }

    /** Mine → 钱包: balance and bills; more than the balance is refused, 5 yuan go to Alipay. */
    @Test
    public void withdrawFromTheWallet() throws Exception {
        login("13800000001", "123456");
        MainActivity main = mineTab();
        main.findViewById(R.id.ll_wallet).performClick();
        WalletActivity wallet = next(main, WalletActivity.class);
        idleUntil(() -> "12.5".equals(wallet.tvMoney.getText().toString()) && wallet.historyList.size() == 3);
        assertTrue(texts(wallet.mRecycleview).contains("-￥5"));
        withdraw(wallet, "13");
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        withdraw(wallet, "5");
        idleUntil(() -> "7.5".equals(wallet.tvMoney.getText().toString()) && wallet.historyList.size() == 4);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("提现申请成功"));
        assertEquals(750, user(1).getIntValue("withdraw_money"));
    }

    /** Without an Alipay account the withdrawal leads to binding one. */
    @Test
    public void withdrawalNeedsAnAlipayAccount() throws Exception {
        login("13800000003", "888888");
        WalletActivity wallet = launch(WalletActivity.class);
        wallet.tvWithdraw.performClick();
        next(wallet, BindAliActivity.class);
        assertEquals("请绑定支付宝", ShadowToast.getTextOfLatestToast());
    }

    /** Less than one yuan passes the screen's check and is refused by the server, its message shown. */
    @Test
    public void lessThanOneYuanIsRefused() throws Exception {
        login("13800000001", "123456");
        Dialog dialog = withdraw(launch(WalletActivity.class), "0");
        idleUntil(() -> "提现金额至少 1 元".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertEquals(1250, user(1).getIntValue("withdraw_money"));
    }

    /** Bills come 16 a page: scrolling to the end loads the next, a short page ends the list. */
    @Test
    public void billsArePaged() throws Exception {
        for (int i = 0; i < 17; i++) {
            user(1).getJSONArray("bills").add(new JSONObject().fluentPut("msg", "签到").fluentPut("price", 1).fluentPut("ctime", "2024-05-01"));
        }
        login("13800000001", "123456");
        WalletActivity wallet = launch(WalletActivity.class);
        idleUntil(() -> wallet.historyList.size() == 16);
        wallet.mRecycleview.scrollBy(0, 100000);
        idleUntil(() -> wallet.historyList.size() == 20);
        assertFalse(wallet.hasMore);
    }
}

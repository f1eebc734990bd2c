/*
 * Drives the red-packet, invitation-code and wallet screens end to end, using the helpers
 * inherited from MoneyJobTest to log in, start screens and follow each activity a click opens.
 * Each test performs the clicks a user would. It then checks the toasts and text on screen against
 * the user records read back through user(n). redPackets() picks the packet dialogs out of every
 * dialog shown so far, so tests can open or count them without holding a reference. Results that
 * arrive later are awaited with idleUntil before any assertion reads them.
 */
package com.ps.butterfly.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.ps.butterfly.R;
import com.ps.butterfly.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class MoneyPacketJobTest extends MoneyJobTest {

    /** The red packet dialogs shown so far. */
    private static List<Dialog> redPackets() {
        // A dialog counts as a red packet only if its layout holds a tv_open view. ShadowDialog
        // keeps every dialog shown during the test, so the count covers the whole test, not only
        // the dialogs open now.
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.tv_open) != null) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    /** The main screen's red packet → 新人红包 → claimed into the wallet. */
    @Test
    public void claimTheNewUserRedPacket() throws Exception {
        login("13800000002", "654321");
        MainActivity main = startApp();
        // get(0) needs startApp to have shown at least one packet dialog; with none it throws
        // IndexOutOfBoundsException.
        redPackets().get(0).findViewById(R.id.tv_open).performClick();
        NewPacketActivity newPacket = next(main, NewPacketActivity.class);
        newPacket.findViewById(R.id.tv_ok).performClick();
        NewPacketSucceedActivity succeed = next(newPacket, NewPacketSucceedActivity.class);
        // withdraw_money is held in fen, and the claim must have added at least 100 fen and set
        // the hongbao flag.
        int fen = user(2).getIntValue("withdraw_money");
        assertTrue(fen >= 100 && user(2).getBooleanValue("hongbao"));
        // fen / 100.0 is a double division, so 150 fen must read "1.5" and 100 fen "1.0"; the text
        // must begin with exactly that string.
        assertTrue(succeed.mTvPrice.getText().toString().startsWith("恭喜您，获得" + fen / 100.0 + "元新人红包奖励"));
        succeed.findViewById(R.id.tv_wallet).performClick();
        WalletActivity wallet = next(succeed, WalletActivity.class);
        // The wallet balance loads after the screen opens, so the test polls instead of reading it
        // at once.
        idleUntil(() -> String.valueOf(fen / 100.0).equals(wallet.tvMoney.getText().toString()));
    }

    /** Mine 填写邀请码: an empty code is refused, a friend's code binds the invitation and pays its reward. */
    @Test
    public void enterAFriendsInvitationCode() throws Exception {
        login("13800000001", "123456");
        MainActivity main = mineTab();
        assertTrue(main.findViewById(R.id.rl_code).isShown());
        main.findViewById(R.id.rl_code).performClick();
        InvitationCodeActivity code = next(main, InvitationCodeActivity.class);
        // The code box is still empty here, so submitting must only raise the "enter a code"
        // toast.
        code.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> true);
        code.mEtCode.setText("BF0002");
        code.findViewById(R.id.tv_submit).performClick();
        InvitationCodeSucceedActivity succeed = next(code, InvitationCodeSucceedActivity.class);
        // Entering BF0002 must store "2" as user 1's pid.
        assertEquals("2", user(1).getString("pid"));
        // The reward is the rise over the starting 1250 fen. For example, a balance of 1450 gives
        // 200, which the extra must carry and the text must show as "2.0元红包".
        int reward = user(1).getIntValue("withdraw_money") - 1250;
        assertEquals(reward, succeed.getIntent().getIntExtra("data", 0));
        assertTrue(succeed.mTvPrice.getText().toString().contains(reward / 100.0 + "元红包"));
    }

    /** A second claim is answered 502 and leads to inviting friends. */
    @Test
    public void secondClaimLeadsToInvitingFriends() throws Exception {
        login("13800000001", "123456");
        NewPacketActivity newPacket = launch(NewPacketActivity.class);
        newPacket.findViewById(R.id.tv_ok).performClick();
        // User 1 has claimed already, so OK leads to InviteActionActivity, and the balance stays
        // at 1250 fen.
        next(newPacket, InviteActionActivity.class);
        assertEquals("您已领取过红包，邀请好友一起来领取红包！", ShadowToast.getTextOfLatestToast());
        assertEquals(1250, user(1).getIntValue("withdraw_money"));
    }

    /** 新人红包's code box refuses one's own code, then takes a friend's. */
    @Test
    public void codeBoxRefusesOnesOwnCode() throws Exception {
        login("13800000001", "123456");
        NewPacketActivity newPacket = launch(NewPacketActivity.class);
        EditText box = newPacket.findViewById(R.id.et_code);
        // BF0001 is user 1's own code, which must be refused with a toast.
        box.setText("BF0001");
        newPacket.findViewById(R.id.tv_submit).performClick();
        idleUntil(() -> "邀请码不正确".equals(ShadowToast.getTextOfLatestToast()));
        box.setText("BF0003");
        newPacket.findViewById(R.id.tv_submit).performClick();
        // On success the activity finishes itself, so the test waits for isFinishing.
        idleUntil(newPacket::isFinishing);
        assertEquals("邀请码填写成功，红包已存入您的钱包", ShadowToast.getTextOfLatestToast());
        assertEquals("3", user(1).getString("pid"));
    }

    /** Logged out, the red packet asks for a login first; once closed, the main screen offers it no more. */
    @Test
    public void redPacketAsksForLoginAndIsOfferedOnce() {
        // No login call, so the app runs logged out.
        MainActivity main = startApp();
        redPackets().get(0).findViewById(R.id.tv_open).performClick();
        NewPacketActivity newPacket = next(main, NewPacketActivity.class);
        newPacket.findViewById(R.id.tv_ok).performClick();
        // Logged out, OK leads to LoginActivity instead of claiming.
        next(newPacket, LoginActivity.class);
        launch(MainActivity.class);
        // Main is launched again, but the count stays 1, so no second packet dialog was shown.
        assertEquals(1, redPackets().size());
    }
}

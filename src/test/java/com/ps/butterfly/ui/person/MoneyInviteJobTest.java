package com.ps.butterfly.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.ps.butterfly.R;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

public class MoneyInviteJobTest extends MoneyJobTest {

    private static String clipboard() {
        return ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    /** Mine shares the app's link with my code to WeChat, copies my code, and the invite banner's page copies its link. */
    @Test
    public void inviteFriendsWithMyCode() throws Exception {
        login("13800000001", "123456");
        MainActivity main = mineTab();
        main.findViewById(R.id.rl_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wx).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("static/page/share.html?code=BF0001"));
        idleUntil(() -> true);
        main.findViewById(R.id.tv_copy_code).performClick();
        assertEquals("BF0001", clipboard());

        idleUntil(() -> true);
        main.findViewById(R.id.iv_invite).performClick();
        InviteActionActivity invite = next(main, InviteActionActivity.class);
        assertEquals("我的邀请码：BF0001", invite.mTvCode.getText().toString());
        invite.findViewById(R.id.tv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_link).performClick();
        assertTrue(clipboard().endsWith("static/page/hongbao.html?code=BF0001"));
    }

    /** Without the pages' addresses (the start's update failed), both invite screens still share to QQ once storage is allowed. */
    @Test
    public void inviteScreensShareToQqWithoutTheAddresses() throws Exception {
        login("13800000001", "123456");
        AppPrefs.getInstance().saveUpdateTime(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        InviteActivity invite = launch(InviteActivity.class);
        invite.findViewById(R.id.ll_qq).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(invite).getNextStartedActivity().getAction());

        InviteActionActivity action = launch(InviteActionActivity.class);
        action.findViewById(R.id.tv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_qq).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(action).getNextStartedActivity().getAction());
    }

    /** The manor's friends list leads to 邀请好友, whose link carries my code. */
    @Test
    public void inviteFromTheManorsFriends() throws Exception {
        // The manor's butterflies fly in an endless loop. Unpaused, Robolectric moves the clock on
        // at each frame, so the looper idling that starts the next screen would never end.
        ShadowChoreographer.setPaused(true);
        login("13800000001", "123456");
        MainActivity main = mineTab();
        idleUntil(() -> true);
        main.findViewById(R.id.rl_my_butterfly).performClick();
        ButterflyManorActivity manor = next(main, ButterflyManorActivity.class);
        manor.findViewById(R.id.iv_friend).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_invite) != null);
        Dialog friends = ShadowDialog.getLatestDialog();
        friends.findViewById(R.id.tv_invite).performClick();
        InviteActivity invite = next(manor, InviteActivity.class);
        invite.findViewById(R.id.ll_link).performClick();
        assertTrue(clipboard().endsWith("static/page/invite.html?code=BF0001"));
    }
}

/*
 * Robolectric tests of the butterfly manor: the rules on a first visit, finding an egg and
 * hatching a worm, earning a leaf by browsing goods and feeding it to the worm, the pupa emerging,
 * the friends list with its invitation, and releasing butterflies for cash or for a friend. The
 * Choreographer is paused before each test and unpaused after it, so the endless flight animations
 * only advance with the clock and idling can end. Each test logs in a seeded user and enters the
 * manor through openManor() as a user would. Several tests change the server's JSON records
 * directly to set up a state, then assert both on views and on those same records.
 */
package com.ps.butterfly.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ps.butterfly.JobTest;
import com.ps.butterfly.R;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.ui.home.GoodsDetailActivity;
import com.ps.butterfly.ui.main.MainActivity;
import com.ps.butterfly.ui.main.SplashActivity;
import com.ps.butterfly.widgets.util.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ManorJobTest extends JobTest {

    /** Frames only as the clock goes: the butterflies' flights never end, so an idle that draws them would not either. */
    @Before
    public void framesFollowTheClock() {
        // With frames paused, they run only as the looper clock advances; unpaused, each frame
        // moves the clock on and the flights keep posting work, so idleUntil would never return.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void framesAsBefore() {
        // The paused flag is static, so it is set back after each test to keep it from carrying
        // into later tests.
        ShadowChoreographer.setPaused(false);
    }


    /** The way a user gets there: the Mine tab's 我的蝴蝶 row, logged in. */
    private ButterflyManorActivity openManor(MainActivity main) {
        tap(main, R.id.rb_mine);
        // The Mine tab inflates its rows after the click, so the test waits for the butterfly row
        // before tapping it.
        idleUntil(() -> main.findViewById(R.id.rl_my_butterfly) != null);
        tap(main, R.id.rl_my_butterfly);
        // The manor is launched with the intent the Mine tab started; a non-null updateInfo then
        // marks that its data has loaded.
        ButterflyManorActivity manor = launch(ButterflyManorActivity.class, shadowOf(main).getNextStartedActivity());
        idleUntil(() -> manor.updateInfo != null);
        return manor;
    }

    /** A click, then the main looper runs what it posted (ButterKnife takes one click at a time). */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idleUntil(() -> true);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The user as the server keeps it, and one of their butterflies. */
    private JSONObject user(String tel) {
        // Looks the user up by phone number; get() throws if none matches. The tests modify the
        // returned object to set up server state.
        return server.db.getJSONArray("users").stream().map(JSONObject.class::cast)
                .filter(u -> tel.equals(u.getString("tel"))).findFirst().get();
    }

    private JSONObject butterfly(String tel, int id) {
        return user(tel).getJSONArray("butterflies").stream().map(JSONObject.class::cast)
                .filter(b -> b.getIntValue("id") == id).findFirst().get();
    }

    /** Drags the leaf onto the feeding groove with one finger. */
    private static void dragLeafToGroove(ButterflyManorActivity manor) {
        View leaf = manor.findViewById(R.id.iv_move), groove = manor.findViewById(R.id.iv_groove_1);
        // The drag ends at the groove's centre, taken from its layout bounds, so the groove must
        // already be laid out.
        float x = (groove.getLeft() + groove.getRight()) / 2f, y = (groove.getTop() + groove.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        // Down 5 px inside the leaf's corner, then a move and an up at the groove's centre, 100 ms
        // apart, make a single one-finger drag.
        leaf.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, leaf.getLeft() + 5, leaf.getTop() + 5, 0));
        leaf.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y, 0));
        leaf.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** No butterfly yet (205): the rules show; search an egg, tap it, a worm hatches; no leaves, no feeding. */
    @Test
    public void findAnEggAndHatchAWorm() throws Exception {
        login("13800000002", "654321");
        ButterflyManorActivity manor = openManor(startApp());
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("新用户拥有首次放飞蝴蝶资格"));
        ShadowDialog.getLatestDialog().dismiss();

        // The first press shows the egg and the hand hint; a second press while an egg is in
        // progress is refused with a toast.
        tap(manor, R.id.iv_function);
        idleUntil(() -> shown(manor, R.id.iv_egg));
        assertTrue(shown(manor, R.id.iv_hand));
        tap(manor, R.id.iv_function);
        assertEquals("您已存在正在喂养的蝴蝶！", ShadowToast.getTextOfLatestToast());

        tap(manor, R.id.iv_egg);
        idleUntil(() -> shown(manor, R.id.iv_worm));
        assertFalse(shown(manor, R.id.iv_egg));
        assertFalse(shown(manor, R.id.iv_move));
        // Hatching records a growth value of 10 for the new butterfly on the server.
        assertEquals(10, butterfly("13800000002", manor.butterflyId).getIntValue("gv"));
    }

    /** The leaves dialog sends the user to the home tab; five goods looked at make a leaf, shown back in the manor. */
    @Test
    public void browseGoodsForALeaf() throws Exception {
        login("13800000001", "123456");
        MainActivity main = startApp();
        ButterflyManorActivity manor = openManor(main);
        idleUntil(() -> "2".equals(text(manor, R.id.tv_greenery_num)));
        tap(manor, R.id.iv_greenery);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_browse).performClick();
        idleUntil(() -> ((RadioButton) main.findViewById(R.id.rb_home)).isChecked());
        assertTrue(manor.isFinishing());

        for (long id = 1; id <= 5; id++) {
            GoodsDetailActivity goods = launch(GoodsDetailActivity.class, new Intent().putExtra("data", id));
            idleUntil(() -> shown(goods, R.id.ll_goods_detail));
        }
        assertEquals(3, user("13800000001").getIntValue("leaf"));
        ButterflyManorActivity back = openManor(main);
        idleUntil(() -> "3".equals(text(back, R.id.tv_greenery_num)) && shown(back, R.id.iv_worm));
    }

    /** On the first visit, before the species are stored, the user's butterfly flies. */
    @Test
    public void theFirstVisitShowsTheButterflies() throws Exception {
        login("13800000001", "123456");
        ButterflyManorActivity manor = openManor(startApp());
        idleUntil(() -> manor.butterfly1Shown);
    }

    /** My friends (those who entered my code), ranked by their released butterflies; invite more. */
    @Test
    public void seeFriendsAndInviteMore() throws Exception {
        // The third user gets two released butterflies (status 4), so the friends list ranks them
        // first with 2 and the other friend second with 1.
        user("13800000003").put("butterflies", JSON.parseArray("[{\"status\": 4}, {\"status\": 4}]"));
        login("13800000001", "123456");
        ButterflyManorActivity manor = openManor(startApp());
        tap(manor, R.id.iv_friend);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("木木"));
        Dialog friends = ShadowDialog.getLatestDialog();
        assertTrue(texts(friends.getWindow().getDecorView()).contains("1\n木木\n已放飞\n2\n2\n阿飞\n已放飞\n1\n"));

        friends.findViewById(R.id.tv_invite).performClick();
        InviteActivity invite = launch(InviteActivity.class, shadowOf(manor).getNextStartedActivity());
        tap(invite, R.id.ll_link);
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getText().toString().endsWith("invite.html?code=BF0001"));
    }

    /** The first release is free: the reward goes to the wallet; the released tab leads to the wallet. A specimen screen
     *  that was closed before is not told of the release. */
    @Test
    public void releaseAButterflyForCash() throws Exception {
        login("13800000001", "123456");
        ButterflyManorActivity manor = openManor(startApp());
        idleUntil(() -> "1".equals(text(manor, R.id.tv_butterfly_num)));
        tap(manor, R.id.rl_butterfly);
        Intent toSpecimens = shadowOf(manor).getNextStartedActivity();
        // A specimens screen is built, set up and destroyed on a copy of the intent, so a closed
        // screen exists that must not hear of the release.
        Robolectric.buildActivity(SpecimenActivity.class, new Intent(toSpecimens)).setup().destroy();
        SpecimenActivity specimens = launch(SpecimenActivity.class, toSpecimens);
        idleUntil(() -> texts(specimens.fragmentTop2.getView()).contains("金凤蝶"));
        specimens.fragmentTop2.getView().findViewById(R.id.tv_withdraw).performClick();
        idleUntil(() -> "恭喜您，成功放飞一只金凤蝶!".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject released = butterfly("13800000001", 10);
        assertEquals(4, released.getIntValue("status"));
        // The user's wallet starts at 1250, and a release adds the butterfly's price.
        assertEquals(1250 + released.getIntValue("price"), user("13800000001").getIntValue("withdraw_money"));

        // After the release the pager returns to the first tab, where the released butterfly's
        // button opens the wallet.
        idleUntil(() -> specimens.mViewpager.getCurrentItem() == 0 && texts(specimens.fragmentTop1.getView()).contains("金凤蝶"));
        specimens.fragmentTop1.getView().findViewById(R.id.tv_withdraw).performClick();
        assertEquals(WalletActivity.class.getName(), shadowOf(specimens).getNextStartedActivity().getComponent().getClassName());
        tap(specimens, R.id.ll_back);
        // Robolectric does not deliver activity results, so the specimens screen's result is
        // handed to the manor by hand; the manor then shows 0 butterflies.
        shadowOf(manor).receiveResult(toSpecimens,
                shadowOf(specimens).getResultCode(), shadowOf(specimens).getResultIntent());
        assertEquals("0", text(manor, R.id.tv_butterfly_num));
    }

    /** A hungry worm eats a leaf dragged onto the groove; it grows and counts down to its next meal. */
    @Test
    public void feedTheHungryWorm() throws Exception {
        login("13800000001", "123456");
        ButterflyManorActivity manor = openManor(startApp());
        idleUntil(() -> shown(manor, R.id.iv_move) && manor.findViewById(R.id.iv_groove_1).getBottom() > 0);
        assertTrue(shown(manor, R.id.iv_hand_move));
        dragLeafToGroove(manor);
        idleUntil(() -> shown(manor, R.id.tv_time));
        // Feeding raises the growth value from its seeded amount to 30 and spends one of the
        // user's 2 leaves.
        assertEquals(30, butterfly("13800000001", 13).getIntValue("gv"));
        assertEquals(1, user("13800000001").getIntValue("leaf"));
        assertEquals("1", text(manor, R.id.tv_greenery_num));
        assertFalse(shown(manor, R.id.iv_move));
    }

    /** The pupa opens only when its time is up; then a butterfly of a species from the catalogue emerges, hints end. */
    @Test
    public void thePupaEmergesWhenItsTimeIsUp() throws Exception {
        login("13800000001", "123456");
        MainActivity main = startApp();
        JSONObject pupa = butterfly("13800000001", 13);
        // A growth value of 40 and an active time 90 s ago give a pupa whose time is not yet up,
        // so tapping it only sets status 1.
        pupa.put("gv", 40);
        pupa.put("activetime", DateUtils.formatTimestamp(System.currentTimeMillis() - 90000, "yyyy-MM-dd HH:mm:ss"));
        ButterflyManorActivity manor = openManor(main);
        idleUntil(() -> shown(manor, R.id.iv_growth) && shown(manor, R.id.tv_time));
        tap(manor, R.id.iv_growth);
        assertEquals(1, pupa.getIntValue("status"));

        // The active time moves back to 150 s, and the clock then advances 31 s one second at a
        // time, so each posted countdown tick runs until the hand hint shows.
        pupa.put("activetime", DateUtils.formatTimestamp(System.currentTimeMillis() - 150000, "yyyy-MM-dd HH:mm:ss"));
        for (int second = 0; second < 31; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(shown(manor, R.id.iv_hand));
        tap(manor, R.id.iv_growth);
        idleUntil(() -> "恭喜您，成功养成一只蝴蝶！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, pupa.getIntValue("status"));
        assertEquals("2", text(manor, R.id.tv_butterfly_num));
        // The emerged butterfly's species is stored in the local database under its sid, and the
        // first-raise flag is cleared.
        assertTrue(MyApp.getInstance().getDaoSession().getResultsDao().load(pupa.getLongValue("sid")) != null);
        assertFalse(shown(manor, R.id.iv_hand));
        assertFalse(AppPrefs.getInstance().isFirstRaise());
    }

    /** With no free release left the butterfly waits for a friend; its card offers the invite page. Expired ones send back to raising. */
    @Test
    public void laterReleasesWaitForAFriend() throws Exception {
        // With free set to 0 there is no free release, so the butterfly goes to status 3 and waits
        // for a friend; its card then offers the invite page.
        user("13800000001").put("free", 0);
        login("13800000001", "123456");
        ButterflyManorActivity manor = openManor(startApp());
        tap(manor, R.id.rl_butterfly);
        SpecimenActivity specimens = launch(SpecimenActivity.class, shadowOf(manor).getNextStartedActivity());
        idleUntil(() -> texts(specimens.fragmentTop2.getView()).contains("去放飞"));
        specimens.fragmentTop2.getView().findViewById(R.id.tv_withdraw).performClick();
        idleUntil(() -> texts(specimens.fragmentTop2.getView()).contains("待放飞"));
        assertEquals(3, butterfly("13800000001", 10).getIntValue("status"));
        specimens.fragmentTop2.getView().findViewById(R.id.tv_withdraw).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> shadowOf(specimens).peekNextStartedActivity() != null);
        assertEquals(InviteActivity.class.getName(), shadowOf(specimens).getNextStartedActivity().getComponent().getClassName());

        tap(specimens, R.id.iv_top_3);
        idleUntil(() -> texts(specimens.fragmentTop3.getView()).contains("枯叶蛱蝶"));
        specimens.fragmentTop3.getView().findViewById(R.id.tv_withdraw).performClick();
        // An expired butterfly's button finishes the specimens screen, sending the user back to
        // raising.
        assertTrue(specimens.isFinishing());
    }
}

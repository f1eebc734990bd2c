package com.ps.butterfly.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.ps.butterfly.JobTest;
import com.ps.butterfly.R;
import com.ps.butterfly.network.model.InitAppEntity;
import com.ps.butterfly.network.model.UpdataTimeEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.home.GoodsDetailActivity;
import com.ps.butterfly.ui.main.fragment.FindFragment;
import com.ps.butterfly.ui.main.fragment.HotFragment;
import com.ps.butterfly.ui.main.fragment.NewHomeFragment;
import com.ps.butterfly.ui.main.fragment.NineFragment;
import com.ps.butterfly.ui.main.fragment.SearchCouponFragment;
import com.ps.butterfly.ui.person.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The start-up refresh, the main screen and its tabs, the home feed. */
public class StartMainJobTest extends JobTest {

    /** Runs the splash of a later launch and gives the Intent it starts the main screen with. */
    private Intent splashToMain() {
        AppPrefs.getInstance().setFirstLaunch(false);
        SplashActivity splash = launch(SplashActivity.class);
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null || splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    private static void tap(MainActivity main, int tab) {
        main.findViewById(tab).performClick();
        idleUntil(() -> true);
    }

    /** With stamps cached, only the changed sections are fetched and merged into the cached init data. */
    @Test
    public void startUpFetchesOnlyChangedSections() {
        splashToMain();
        InitAppEntity cached = AppPrefs.getInstance().getInitApp();
        cached.getResults().setHotsearch(null);
        cached.getResults().setTheme(null);
        AppPrefs.getInstance().saveInitApp(cached);
        server.db.getJSONObject("config").getJSONObject("updateTime").put("theme", "2");

        splashToMain();
        InitAppEntity merged = AppPrefs.getInstance().getInitApp();
        assertTrue(merged.getResults().getTheme() != null);
        assertNull(merged.getResults().getHotsearch());
        assertEquals("2", AppPrefs.getInstance().getUpdateTime().getResults().getTheme());

        // the home screen's pull to refresh asks for the changed banner by its name and keeps what comes back
        MainActivity main = launch(MainActivity.class, splashToMain());
        server.db.getJSONObject("config").getJSONObject("updateTime").put("barnner", "2");
        server.db.getJSONObject("config").getJSONObject("widget").getJSONObject("barnner").getJSONArray("list")
                .getJSONObject(0).put("title", "年货节");
        ((NewHomeFragment) main.currentFragment).onRefresh();
        idleUntil(() -> "年货节".equals(AppPrefs.getInstance().getInitApp().getResults().getBarnner().getList().get(0).getTitle()));
        assertTrue(AppPrefs.getInstance().getInitApp().getResults().getTheme() != null);
    }

    /** No server and nothing cached: the error dialog, whose confirm closes the app. */
    @Test
    public void startWithoutNetworkOrCacheShowsTheErrorAndCloses() {
        server.stop();
        AppPrefs.getInstance().setFirstLaunch(false);
        SplashActivity splash = launch(SplashActivity.class);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("网络异常"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(splash::isFinishing);
    }

    /** App_first naming this build's channel shows the channel's start image before the main screen. */
    @Test
    public void channelStartImageComesBeforeTheMainScreen() {
        JSONObject appinfo = server.db.getJSONObject("config").getJSONObject("updateTime").getJSONObject("appinfo");
        appinfo.put("app_first", "qihu=butterfly");
        AppPrefs.getInstance().setFirstLaunch(false);
        SplashActivity splash = launch(SplashActivity.class);
        idleUntil(() -> AppPrefs.getInstance().getUpdateTime() != null);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** The six tabs each show their fragment; the mine tab opens login once when logged out. */
    @Test
    public void tabsShowTheirFragmentsAndMineAsksForLoginOnce() {
        MainActivity main = launch(MainActivity.class, splashToMain());
        int[] tabs = {R.id.rb_hot, R.id.rb_nine, R.id.rb_search, R.id.rb_find, R.id.rb_home};
        Class<?>[] shown = {HotFragment.class, NineFragment.class, SearchCouponFragment.class, FindFragment.class, NewHomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            tap(main, tabs[i]);
            assertEquals(shown[i], main.currentFragment.getClass());
            assertTrue(main.currentFragment.isVisible());
        }
        tap(main, R.id.rb_mine);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(main, R.id.rb_mine);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(AppPrefs.getInstance().getFindType().getTypeList().size() > 0);
    }

    /** The chosen tab and the views' state survive a restore; back twice within 2 s leaves. */
    @Test
    public void tabSurvivesRestoreAndBackTwiceLeaves() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, splashToMain()).setup();
        tap(controller.get(), R.id.rb_find);
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        assertNotNull(saved.getBundle("android:viewHierarchyState"));
        controller.recreate();
        MainActivity main = controller.get();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_find)).isChecked());
        assertTrue(main.currentFragment instanceof FindFragment);

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /** The home feed shows the theme's goods; a tile opens the goods detail with its id; after a pull to refresh,
     *  scrolling to the end still loads page 2. */
    @Test
    public void homeFeedOpensGoodsDetail() {
        MainActivity main = launch(MainActivity.class, splashToMain());
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        idleUntil(() -> grid.findViewById(R.id.ll_item_goods) != null);
        grid.findViewById(R.id.ll_item_goods).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getLongExtra("data", 0) > 0);

        // the activity banner's second page opens its goods
        ViewPager actions = (ViewPager) ((ViewGroup) main.findViewById(R.id.activity)).getChildAt(0);
        actions.setCurrentItem(1, false);
        page(actions, 1).performClick();
        assertEquals(1L, shadowOf(main).getNextStartedActivity().getLongExtra("data", -1));

        NewHomeFragment home = (NewHomeFragment) main.currentFragment;
        int firstPage = grid.getAdapter().getItemCount();
        grid.scrollBy(0, 100000);
        idleUntil(() -> grid.getAdapter().getItemCount() > firstPage);
        home.onRefresh();
        idleUntil(() -> grid.getAdapter().getItemCount() == firstPage + 1);
        grid.scrollBy(0, 100000);
        idleUntil(() -> grid.getAdapter().getItemCount() > firstPage + 1);
    }

    /** The home menu pager holds ten items a page (two rows of five); the second page goes on from the eleventh. */
    @Test
    public void homeMenuPagesHoldTenItems() {
        MainActivity main = launch(MainActivity.class, splashToMain());
        ViewPager menu = main.currentFragment.getView().findViewById(R.id.viewPager);
        idleUntil(() -> menu.getChildCount() == 2);
        InitAppEntity.ResultsBean.NavmenuBean items = AppPrefs.getInstance().getInitApp().getResults().getNavmenu();
        StringBuilder firstTen = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            firstTen.append(items.getList().get(i).getTitle()).append('\n');
        }
        assertEquals(firstTen.toString(), texts(page(menu, 0)));
        assertEquals(10, ((RecyclerView) page(menu, 0).findViewById(R.id.recycleview)).getAdapter().getItemCount());
        assertTrue(texts(page(menu, 1)).startsWith(items.getList().get(10).getTitle() + "\n"));
    }

    /** The red packet on the first visit and the home-theme ad once a day, as the code decides. */
    @Test
    public void redPacketAndDailyAdOnTheMainScreen() {
        Intent toMain = splashToMain();
        launch(MainActivity.class, toMain);
        idleUntil(() -> ShadowDialog.getShownDialogs().size() == 2);
        android.app.Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(texts(ad.getWindow().getDecorView()).contains("￥"));
        ad.findViewById(R.id.ll_close).performClick();
        idleUntil(() -> AppPrefs.getInstance().getSuspendAd() > 0);

        ShadowDialog.reset();
        launch(MainActivity.class, toMain);
        long until = System.currentTimeMillis() + 1500;
        idleUntil(() -> System.currentTimeMillis() > until);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}

/*
 * Drives the main screen's 9.9 and hot tabs with Robolectric, checking what their pages list
 * against the test server's data, which screens their taps start, and how a refresh picks up
 * changed goods. Each test starts the app, switches tab with a radio button click or a broadcast,
 * gets that tab fragment's ViewPager through pager, and reads RecyclerView rows. The tab has to be
 * switched before pager runs, because pager looks for an attached fragment of the given class.
 */
package com.ps.butterfly.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.ps.butterfly.BrowseTestBase;
import com.ps.butterfly.R;
import com.ps.butterfly.ui.home.SearchActivity;
import com.ps.butterfly.ui.hot.BrandListActivity;
import com.ps.butterfly.ui.main.MainActivity;

import org.junit.Test;

/** The 9.9 tab, the hot tab. */
public class BrowseTabsJobTest extends BrowseTestBase {

    /** The pager of the tab's fragment, once it is shown. */
    private static ViewPager pager(MainActivity main, Class<? extends Fragment> tab) {
        // The condition is constant, so no state is waited for here; the lookup below relies on
        // the fragment already being attached.
        idleUntil(() -> true);
        // Takes the first attached fragment of the tab's class; get() throws
        // NoSuchElementException if there is none, and getView() is null before the fragment's
        // view exists.
        return main.getSupportFragmentManager().getFragments().stream().filter(tab::isInstance)
                .findFirst().get().getView().findViewById(R.id.viewPager);
    }

    /** The 9.9 tab's 精选 page has the preference rows over the 9.9 grid; each tab has its theme; the search stays in 9.9. */
    @Test
    public void nineTabListsLowPriceGoodsAndSearchesWithin() {
        MainActivity main = startApp();
        main.findViewById(R.id.rb_nine).performClick();
        ViewPager pages = pager(main, NineFragment.class);
        RecyclerView chosen = page(pages, 0).findViewById(R.id.recycleview);
        // Both checks are on row 0, so the preference rows and the first grid good must be bound
        // together in that first row.
        idleUntil(() -> row(chosen, 0).contains("女生都在买") && row(chosen, 0).contains("松果屋 猪肉脯 零食 200g"));
        // Scrolling down lets later rows be laid out before row 1 is read.
        chosen.scrollBy(0, 1000);
        idleUntil(() -> row(chosen, 1).startsWith("香辣鸭脖卤味零食小包装500g"));
        // Tapping by text on the whole window finds the page title wherever the tab strip sits;
        // the assert then expects that title to be page index 1.
        tap(main.getWindow().getDecorView(), "19.9特价");
        assertEquals(1, pages.getCurrentItem());
        tap(page(pages, 1), "松果屋手撕面包早餐整箱1kg");
        // The good's id is read as a long extra; a missing or differently typed extra returns the
        // default -1 and fails the check.
        assertEquals(2L, shadowOf(main).getNextStartedActivity().getLongExtra("data", -1));
        main.findViewById(R.id.ll_search).performClick();
        // The search screen is handed searchType "nine", which keeps the search inside the 9.9
        // goods.
        assertEquals("nine", next(main, SearchActivity.class).getIntent().getStringExtra("searchType"));
    }

    /** The hot tab ranks best sellers and opens one; its 品牌 page lists the brands, which open their goods. */
    @Test
    public void hotTabRanksBestSellersAndListsBrands() {
        MainActivity main = startApp();
        main.findViewById(R.id.rb_hot).performClick();
        ViewPager pages = pager(main, HotFragment.class);
        RecyclerView ranking = page(pages, 0).findViewById(R.id.recycleview);
        // Each ranking row begins with its rank, a newline, then the title, so rows 0 and 1 hold
        // ranks 1 and 2 in that order.
        idleUntil(() -> row(ranking, 0).startsWith("1\n香辣 鸭脖 卤味 零食 小包装 500g"));
        assertTrue(row(ranking, 1).startsWith("2\n松果屋 每日坚果 混合果仁 30包 零食礼盒"));
        // findViewHolderForAdapterPosition returns null for a position that is not bound, so this
        // click depends on the wait above.
        ranking.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(4L, shadowOf(main).getNextStartedActivity().getLongExtra("data", -1));
        tap(main.getWindow().getDecorView(), "品牌");
        // 品牌 is the fourth page, index 3.
        assertEquals(3, pages.getCurrentItem());
        tap(page(pages, 3), "松果屋");
        Intent brand = shadowOf(main).getNextStartedActivity();
        assertEquals(BrandListActivity.class.getName(), brand.getComponent().getClassName());
        // The brand id is an int extra, unlike the long extra a good carries; getIntExtra on a
        // long extra would return -1.
        assertEquals(1, brand.getIntExtra("data", -1));
    }

    /** A page chosen (action_home_go) before the hot tab was shown opens on that page; back returns home. */
    @Test
    public void hotPageChosenBeforeTheTabOpensOnThatPage() {
        MainActivity main = startApp();
        // The broadcast is sent while the home tab is showing, so the hot fragment has to pick up
        // the "brand" choice when it is first shown.
        main.sendBroadcast(new Intent("action_home_go").putExtra("go", "brand"));
        // Waiting on the hot radio button shows that the receiver has already switched tabs.
        idleUntil(() -> ((RadioButton) main.findViewById(R.id.rb_hot)).isChecked());
        ViewPager pages = pager(main, HotFragment.class);
        assertEquals(3, pages.getCurrentItem());
        // onKeyDown is called directly with the back key.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());
    }

    /** A pull on the 精选 page shows its grid's goods as the server now has them. */
    @Test
    public void nineChosenPageRefreshShowsTheNewGoods() {
        MainActivity main = startApp();
        main.findViewById(R.id.rb_nine).performClick();
        ViewPager pages = pager(main, NineFragment.class);
        RecyclerView chosen = page(pages, 0).findViewById(R.id.recycleview);
        // The original title has to be showing before the server changes, so the later wait can
        // only pass after a new fetch.
        chosen.scrollBy(0, 1000);
        idleUntil(() -> row(chosen, 1).startsWith("香辣鸭脖卤味零食小包装500g"));
        // Renames the matching good in the server's goods array in place; no request goes out, so
        // the screen shows the new title only after it loads again.
        server.db.getJSONArray("goods").stream().map(JSONObject.class::cast)
                .filter(g -> g.getString("title").startsWith("香辣 鸭脖")).findFirst().get().put("title", "麻辣鸭脖");
        // The refresh listener is the child page fragment whose view holds this exact RecyclerView
        // (compared with ==), and onRefresh is called on it directly instead of a swipe; the cast
        // fails if that fragment does not implement the listener.
        Fragment nine = main.getSupportFragmentManager().getFragments().stream().filter(NineFragment.class::isInstance).findFirst().get();
        ((SwipeRefreshLayout.OnRefreshListener) nine.getChildFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.getView().findViewById(R.id.recycleview) == chosen).findFirst().get()).onRefresh();
        idleUntil(() -> row(chosen, 1).startsWith("麻辣鸭脖"));
    }
}

/*
 * Drives the find tab end to end against the test server. One test covers the article search with
 * its hot tags, results and history. The other covers the 我的 page, which asks for a login and,
 * once logged in, lists what the user follows and collects.
 */
package com.ps.butterfly.ui.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.ps.butterfly.R;
import com.ps.butterfly.ui.person.LoginActivity;
import com.ps.butterfly.widgets.control.FragmentAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

public class FindSearchJobTest extends FindJobTest {

    /** Article search from the find tab: hot tags; an empty search refused; the results; the keyword kept in the history. */
    @Test
    public void searchArticles() {
        openFindTab();
        findTab().findViewById(R.id.ll_search).performClick();
        SearchArtActivity search = next(main, SearchArtActivity.class);
        // Hot tags come from the server, so the test waits for 收纳 before touching the search
        // button.
        idleUntil(() -> texts(search.findViewById(R.id.tf_hot)).contains("收纳"));
        // The field is still empty here, which is what brings up the refusal toast.
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.et_search)).setText("收纳");
        tap(search.findViewById(R.id.tv_search));
        RecyclerView results = search.findViewById(R.id.recycleview);
        idleUntil(() -> rows(results) == 3);
        assertTrue(texts(row(results, 0)).contains("衣柜收纳：换季只要半小时"));
        row(results, 0).findViewById(R.id.ll_item).performClick();
        // Article details take their id as a string extra, so the expected value is "6" and not a
        // number.
        assertEquals("6", shadowOf(search).getNextStartedActivity().getStringExtra("data"));
        // Back goes straight to onKeyDown; afterwards the history tags must hold the keyword just
        // searched.
        search.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(texts(search.findViewById(R.id.tf_history)).contains("收纳"));
    }

    /** The 我的 page offers the login when logged out; back from it, the followed publishers and collected articles. */
    @Test
    public void myFindPage() throws Exception {
        ViewPager pager = openFindTab();
        pager.setCurrentItem(1);
        // Page 1 of the pager is the 我的 fragment; logged out, its retry text reads 去登录.
        TextView toLogin = ((FragmentAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.tv_Retry);
        assertEquals("去登录", toLogin.getText().toString());
        toLogin.performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen(main));
        login("13800000001", "123456");
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        // After the login the main screen is paused and resumed, and only then is the 我的 list
        // expected to fill with two rows.
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        RecyclerView mine = list(pager, 1);
        idleUntil(() -> rows(mine) == 2);
        assertTrue(texts(row(mine, 0)).contains("搭配师小林"));
        assertTrue(texts(row(mine, 1)).contains("一条碎花裙的三种通勤穿法"));
        row(mine, 2).performClick();
        assertEquals("6", shadowOf(main).getNextStartedActivity().getStringExtra("data"));
    }
}

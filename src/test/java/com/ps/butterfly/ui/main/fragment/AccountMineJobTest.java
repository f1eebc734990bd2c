/*
 * Checks the mine tab for a logged-out and a logged-in user, using the login and mineTab helpers
 * of the AccountJobTest base. The tab helper finds a fragment's view by its type in the main
 * screen's fragment manager, so each test reads texts and visibilities from the fragment actually
 * shown. The last test flips the edition on the mine tab. It then checks that the prefs, the
 * server's user record, and the nine and search tabs all follow.
 */
package com.ps.butterfly.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ps.butterfly.R;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.main.MainActivity;
import com.ps.butterfly.ui.person.AccountJobTest;
import com.ps.butterfly.ui.person.LoginActivity;
import com.ps.butterfly.ui.person.SettingActivity;

import org.junit.Test;

public class AccountMineJobTest extends AccountJobTest {

    /**
     * Returns the view of the first fragment of that type the manager holds. A missing fragment
     * fails the test with an AssertionError instead of returning null.
     */
    private static View tab(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /** Logged out: no name, balance or code; the login-gated entries open LoginActivity. */
    @Test
    public void loggedOutMineTabSendsGatedEntriesToLogin() {
        MainActivity main = mineTab();
        // Consumes the login screen the tab opens on its own for a logged-out user, so each click
        // below is checked against a fresh Intent.
        next(main, LoginActivity.class);
        View mine = tab(main, MineFragment.class);
        assertEquals("登录", ((TextView) mine.findViewById(R.id.tv_login)).getText().toString());
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.tv_money).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.rl_code).getVisibility());
        // Each gated entry, the login text included, must start LoginActivity anew.
        for (int id : new int[]{R.id.rl_setting, R.id.ll_wallet, R.id.ll_order, R.id.ll_collect, R.id.tv_login}) {
            click(mine.findViewById(id));
            next(main, LoginActivity.class);
        }
    }

    /** Logged in: name, balance, invitation code and its row, and the entries open their screens. */
    @Test
    public void loggedInMineTabShowsTheUser() throws Exception {
        // Logging in before the tab opens lets it show this account's name, balance and code.
        login("13800000001", "123456");
        MainActivity main = mineTab();
        View mine = tab(main, MineFragment.class);
        String shown = texts(mine);
        // Each shown text ends with a newline, so matching the newline pins a whole text; for
        // example, ￥12.5 followed by more digits would fail.
        assertTrue(shown, shown.contains("小蝶\n"));
        assertTrue(shown, shown.contains("￥12.5\n"));
        assertTrue(shown, shown.contains("邀请码:BF0001\n"));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_code).getVisibility());
        click(mine.findViewById(R.id.rl_setting));
        next(main, SettingActivity.class);
    }

    /** The edition switch is kept, told to the server, and the nine and search tabs follow. */
    @Test
    public void switchTheEdition() throws Exception {
        login("13800000001", "123456");
        MainActivity main = mineTab();
        click(main, R.id.rb_nine);
        // Before the switch, the nine tab shows the women's section, and the search categories put
        // 美食 before 居家.
        assertTrue(texts(tab(main, NineFragment.class)).contains("女生专区"));
        click(main, R.id.rb_search);
        String search = texts(tab(main, SearchCouponFragment.class));
        assertTrue(search.indexOf("美食") < search.indexOf("居家"));
        click(main, R.id.rb_mine);
        View mine = tab(main, MineFragment.class);
        // Tapping the edition icon changes the prefs asynchronously, so the test waits for isMan.
        click(mine.findViewById(R.id.iv_sex));
        idleUntil(() -> AppPrefs.getInstance().isMan());
        assertTrue(texts(mine).contains("当前为男生版"));
        // The switch also rewrites the cached navigation, where the second entry's style id
        // becomes 1.
        assertEquals(1, AppPrefs.getInstance().getInitApp().getResults().getNavbar().getList().get(1).getStyleid());
        // The server's stored user must end with usex 1, which shows the switch was sent to the
        // server.
        idleUntil(() -> user("13800000001").getIntValue("usex") == 1);
        click(main, R.id.rb_nine);
        String nine = texts(tab(main, NineFragment.class));
        assertTrue(nine, nine.contains("男生专区") && !nine.contains("女生专区"));
        click(main, R.id.rb_search);
        search = texts(tab(main, SearchCouponFragment.class));
        // After the switch, the order of the two categories is reversed.
        assertTrue(search.indexOf("居家") < search.indexOf("美食"));
    }
}

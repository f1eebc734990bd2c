/*
 * Checks that taps on the home screen's banner, menu and activity banner, and openings of the
 * register screen, reach the test server as click counts keyed by a section and an id. The first
 * test turns off the first-launch flag and goes through the splash screen, then launches the main
 * screen from the intent the splash started. The second test launches the register screen twice
 * and waits for its count to reach two.
 */
package com.ps.butterfly.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.ps.butterfly.JobTest;
import com.ps.butterfly.R;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.home.GoodsDetailActivity;
import com.ps.butterfly.ui.main.MainActivity;
import com.ps.butterfly.ui.main.SplashActivity;
import com.ps.butterfly.ui.person.RegisterActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UpdateClickStatJobTest extends JobTest {

    /** The first page of a banner (its ViewPager's first child). */
    private static View firstPage(View banner) {
        // The banner's first child has to be a ViewGroup whose own first child is the page; a
        // different layout makes the casts throw ClassCastException.
        return ((ViewGroup) ((ViewGroup) banner).getChildAt(0)).getChildAt(0);
    }

    /** Click statistics: taps on the home banner, menu and activity banner are counted by the server under their section. */
    @Test
    public void homeTapsAreCountedBySection() {
        Application app = RuntimeEnvironment.getApplication();
        // The flag is set before the splash starts, so that the splash goes on to start the main
        // screen that the wait below looks for.
        AppPrefs.getInstance().setFirstLaunch(false);
        SplashActivity splash = launch(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = launch(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        // Only the banner tap is checked for the screen it starts; the menu and activity taps are
        // checked only through the server's counts.
        firstPage(main.findViewById(R.id.banner)).performClick();
        assertEquals(GoodsDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ViewGroup menuPage = (ViewGroup) firstPage(main.findViewById(R.id.viewPager));
        menuPage.findViewById(R.id.ll_item).performClick();
        firstPage(main.findViewById(R.id.activity)).performClick();
        // The reports arrive asynchronously, so the test waits until "clicks" exists and holds
        // three keys, one for each tap.
        idleUntil(() -> server.db.getJSONObject("clicks") != null && server.db.getJSONObject("clicks").size() == 3);
        JSONObject clicks = server.db.getJSONObject("clicks");
        // Each key joins a section name and an item id with a slash, and each tap counts once, so
        // every value is 1.
        assertEquals(1, clicks.getIntValue("barnner/1"));
        assertEquals(1, clicks.getIntValue("recommend/8"));
        assertEquals(1, clicks.getIntValue("action/20"));
    }

    /** A screen reports through BaseActivity's form (a long id), and each report adds one: the register screen opened twice. */
    @Test
    public void screenReportsAddUp() {
        launch(RegisterActivity.class);
        launch(RegisterActivity.class);
        // Both launches report under "click/1", so the count climbs to 2; the wait fails only if
        // the count never gets there.
        idleUntil(() -> server.db.getJSONObject("clicks") != null && server.db.getJSONObject("clicks").getIntValue("click/1") == 2);
    }
}

package com.ps.butterfly.ui.person;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.ps.butterfly.JobTest;
import com.ps.butterfly.R;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.main.MainActivity;
import com.ps.butterfly.ui.main.SplashActivity;

import org.robolectric.RuntimeEnvironment;

/** The money jobs start from the launcher (a later launch): the start screen, then the main screen. */
public abstract class MoneyJobTest extends JobTest {

    protected MainActivity startMain() {
        return startApp();
    }

    /** The main screen showing the Mine tab. */
    protected MainActivity mineTab() {
        MainActivity main = startMain();
        main.findViewById(R.id.rb_mine).performClick();
        idleUntil(() -> main.findViewById(R.id.ll_wallet) != null);
        return main;
    }

    /** The screen that `from` started next, checked and started with its Intent. */
    protected <T extends Activity> T open(Activity from, Class<T> screen) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return launch(screen, next);
    }

    /** A seeded user's record as the server keeps it (uid 1..3). */
    protected JSONObject user(int uid) {
        return server.db.getJSONArray("users").getJSONObject(uid - 1);
    }
}

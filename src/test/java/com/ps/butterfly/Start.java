package com.ps.butterfly;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.ps.butterfly.server.ButterflyServer;
import com.ps.butterfly.ui.main.MainActivity;
import com.ps.butterfly.ui.main.SelectSexActivity;
import com.ps.butterfly.ui.main.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (kept out of the normal test run): starts the server stand-in on the port of the app's
 * default server address (8090), runs the app from the launcher intent of its manifest, passes the first-launch guide
 * and the choice of edition as a user would, and prints each screen with its visible texts until the main screen shows.
 */
public class Start extends JobTest {

    @Override
    public void startServer() throws Exception {
        server = new ButterflyServer().start(8090);
    }

    @Test
    public void run() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = launch(SplashActivity.class, launcher);
        show(splash);
        ((ViewPager) splash.findViewById(R.id.viewPager)).setCurrentItem(2);
        ((ViewPager) splash.findViewById(R.id.viewPager)).getChildAt(2).findViewById(R.id.tv_start).performClick();
        Activity select = shown(next(splash, SelectSexActivity.class));
        select.findViewById(R.id.tv_woman).performClick();
        idleUntil(() -> true);
        select.findViewById(R.id.tv_sure).performClick();
        shown(next(select, MainActivity.class));
    }

    /** Shows the screen once its replies had 2 s to come. */
    private static Activity shown(Activity screen) {
        long until = System.currentTimeMillis() + 2000;
        idleUntil(() -> System.currentTimeMillis() > until);
        show(screen);
        return screen;
    }

    private static void show(Activity screen) {
        System.out.println("==== " + screen.getClass().getSimpleName());
        System.out.println(texts(screen.getWindow().getDecorView()));
    }
}

package com.ps.butterfly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.UserInfoEntity;
import com.ps.butterfly.server.ButterflyServer;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.ui.main.MainActivity;
import com.ps.butterfly.ui.main.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Base of the jobs' tests: the server stand-in runs in-process, fresh for each test, on a free port of this machine
 * that the app's one server setting (AppPrefs base URL) points at. Replies arrive on other threads and are delivered
 * to the main looper, which the tests idle in a bounded loop.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    /** One port for the whole run: the app keeps its services, built on the base URL, across tests. */
    private static int port;

    protected ButterflyServer server;

    @Before
    public void startServer() throws Exception {
        if (port == 0) {
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            }
        }
        server = new ButterflyServer().start(port);
        AppPrefs.getInstance().setPictDomain("http://localhost:" + port + "/");
    }

    @After
    public void stopServer() {
        // ButterKnife's clicks are shut off (a static flag) until a posted task opens them again: run it,
        // or the next test's clicks on bound views do nothing
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Idles the main looper, its clock going 100 ms a round, until done, or fails after 20 s. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for the screen", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A later start of the program (the guide was seen before): launcher, splash, main screen. */
    protected MainActivity startApp() {
        AppPrefs.getInstance().setFirstLaunch(false);
        SplashActivity splash = launch(SplashActivity.class, RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return launch(MainActivity.class, shadowOf(splash).getNextStartedActivity());
    }

    /** Starts a screen the way the program does, with its Intent. */
    protected <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent.setClass(
                org.robolectric.RuntimeEnvironment.getApplication(), screen));
        return controller.setup().get();
    }

    protected <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent());
    }

    /** Starts the screen that the last one asked for, checking that it is the given one. */
    protected <T extends Activity> T next(Activity from, Class<T> screen) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return launch(screen, intent);
    }

    /** Logs in on the server as a seeded user and keeps the reply as the app's login does. */
    protected UserInfoEntity login(String tel, String password) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("method", 1);
        params.put("tel", tel);
        params.put("password", password);
        UserInfoEntity user = TaobaoApi.getApiService().login(MyApp.signParams(params)).blockingFirst();
        AppPrefs.getInstance().saveUserInfo(user);
        return user;
    }

    /** The page of a pager at a position (pages lie side by side, a pager's width apart). */
    protected static View page(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** All visible texts under a view, one string. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

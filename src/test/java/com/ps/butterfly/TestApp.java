package com.ps.butterfly;

import com.facebook.soloader.SoLoader;
import com.ps.butterfly.ui.base.MyApp;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The host's Application under Robolectric: Fresco needs SoLoader in test mode (no native-library folder here),
 * and the greenDAO database is closed after each test.
 */
public class TestApp extends MyApp implements TestLifecycleApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        getDaoSession().getDatabase().close();
    }
}

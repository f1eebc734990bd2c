/*
 * Lazily created singleton that tracks open activities in a set with weak keys, so activities that
 * are no longer referenced drop out without explicit removal. exitApp finishes every tracked
 * activity and then kills the process.
 */
package com.ps.butterfly.widgets.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 已打开的页面，用于退出应用
 */
public class ActivityStack {
    private static ActivityStack instance;
    private final Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishActivity(Activity activity) {
        activities.remove(activity);
        activity.finish();
    }

    /**
     * 关闭所有页面并结束进程
     */
    public void exitApp(Context context) {
        // Iterates over a copy, so changes to the set while activities finish cannot break the
        // loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}

/*
 * Static entry point for image loading: each overload passes its Context, Activity, Fragment or
 * View straight to Glide.with and returns that RequestManager, so callers never touch Glide
 * directly.
 */
package com.ps.butterfly.ui.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * 图片加载入口，交给 Glide 处理
 */
public final class GlideHelper {

    /**
     * Private constructor because the class holds only static methods.
     */
    private GlideHelper() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestManager with(Activity activity) {
        return Glide.with(activity);
    }

    public static RequestManager with(Fragment fragment) {
        return Glide.with(fragment);
    }

    public static RequestManager with(View view) {
        return Glide.with(view);
    }
}

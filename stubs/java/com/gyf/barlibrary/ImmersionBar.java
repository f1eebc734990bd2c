// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary), which no registry serves: draws an activity under a
// transparent status bar, with dark status bar icons, a navigation bar colour, full screen and
// fitsSystemWindows on the content as asked, by setting the Window's flags and bar colours.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private final Activity mActivity;
    private final BarParams mBarParams = new BarParams();

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** Dark status bar icons exist from Android 6.0 on. */
    public static boolean isSupportStatusBarDarkFont() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** True when the screen is bigger than the part apps get, i.e. a navigation bar takes the rest. */
    public static boolean hasNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(usable);
        return real.heightPixels > usable.heightPixels || real.widthPixels > usable.widthPixels;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        mBarParams.statusBarDarkFont = isDarkFont;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        mBarParams.fitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar navigationBarColor(int navigationBarColorRes) {
        mBarParams.navigationBarColor = ContextCompat.getColor(mActivity, navigationBarColorRes);
        return this;
    }

    public ImmersionBar fullScreen(boolean isFullScreen) {
        mBarParams.fullScreen = isFullScreen;
        return this;
    }

    public ImmersionBar transparentNavigationBar() {
        mBarParams.navigationBarColor = Color.TRANSPARENT;
        return this;
    }

    public BarParams getBarParams() {
        return mBarParams;
    }

    /** Applies the settings to the activity's window. */
    public void init() {
        Window window = mActivity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            if (mBarParams.navigationBarColor != null) {
                window.setNavigationBarColor(mBarParams.navigationBarColor);
            }
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (mBarParams.fullScreen) {
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }
            if (mBarParams.statusBarDarkFont && isSupportStatusBarDarkFont()) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(flags);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        View root = content == null ? null : content.getChildAt(0);
        if (root != null) {
            root.setFitsSystemWindows(mBarParams.fitsSystemWindows);
            ViewCompat.requestApplyInsets(root);
        }
    }
}

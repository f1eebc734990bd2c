/*
 * Reads the platform's status_bar_height dimension by resource name, converted to pixels.
 */
package com.ps.butterfly.widgets.util;

import android.content.Context;

/**
 * 状态栏工具
 */
public class StatusBarUtils {

    /**
     * 系统状态栏高度（px），取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the name is not found.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}

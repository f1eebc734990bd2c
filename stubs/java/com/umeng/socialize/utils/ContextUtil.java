// Stand-in for UMeng share's ContextUtil (com.umeng.socialize.utils), a closed SDK: the app's context,
// kept once UMShareAPI.get has been called.
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {
    private static Context context;

    public static void setContext(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** The app's package name, or null before UMShareAPI.get was called. */
    public static String getPackageName() {
        return context == null ? null : context.getPackageName();
    }
}

// Stand-in for UMeng share's UMShareAPI (com.umeng.socialize), a closed SDK, for the platforms' apps that
// can't be reached here: tells whether a platform's app is installed, shares a link through an
// ACTION_SEND intent to that app (or the system chooser), and answers a WeChat authorisation with a
// stand-in identity kept for this install, its avatar a picture that the server stand-in serves on the
// app's server setting; other platforms' authorisation fails.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ps.butterfly.ui.base.AppPrefs;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static UMShareAPI instance;
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
            ContextUtil.setContext(context);
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return isInstalled(platform);
    }

    private boolean isInstalled(SHARE_MEDIA platform) {
        try {
            context.getPackageManager().getPackageInfo(platform.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Sends title, text and link as plain text to the platform's app, else through the chooser. */
    public void share(Context from, SHARE_MEDIA platform, String title, String text, String url) {
        StringBuilder content = new StringBuilder();
        for (String part : new String[]{title, text, url}) {
            if (!TextUtils.isEmpty(part)) {
                content.append(content.length() == 0 ? "" : "\n").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, content.toString());
        Intent intent = isInstalled(platform) ? send.setPackage(platform.getAppPackage()) : Intent.createChooser(send, title);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    /** Answers on the main thread, as the platform's app would on return. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (platform == SHARE_MEDIA.WEIXIN) {
                    listener.onComplete(platform, standInIdentity());
                } else {
                    listener.onError(platform, new UnsupportedOperationException(platform + " 授权不可用"));
                }
            }
        });
    }

    /** Results of the platforms' screens; the stand-in opens none that answer here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private Map<String, String> standInIdentity() {
        SharedPreferences prefs = context.getSharedPreferences("umeng_socialize_stand_in", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("uid", uid).apply();
        }
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("name", "微信用户");
        data.put("gender", "男");
        data.put("iconurl", AppPrefs.getInstance().getBaseUrl() + "static/img/wx_" + uid + ".png");
        return data;
    }
}

/*
 * Sets up process-wide state when the application starts: a static self-reference, a greenDAO
 * session on the "butterfly-db" database, Fresco, and the UMConfigure analytics SDK. It also
 * prepares request parameters by dropping null values and adding a timestamp and a signature
 * before they are sent.
 */
package com.ps.butterfly.ui.base;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ps.butterfly.greendao.dao.DaoMaster;
import com.ps.butterfly.greendao.dao.DaoSession;
import com.ps.butterfly.widgets.sign.SignUtils;
import com.ps.butterfly.widgets.util.DateUtils;
import com.umeng.commonsdk.UMConfigure;

import java.util.Collections;
import java.util.Map;

public class MyApp extends Application {
    private static MyApp instance;
    private DaoSession daoSession;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so that getInstance returns this object to code that runs
        // later; the field is null until onCreate runs.
        instance = this;
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "butterfly-db").getWritableDb()).newSession();
        Fresco.initialize(this);
        // 友盟：渠道号（AnalyticsConfig.getChannel）在初始化后才可读
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * 签名：去掉空值，加上 timestamp（服务器时间）和 sign，返回要发送的参数
     */
    public static Map<String, Object> signParams(Map<String, Object> params) {
        // Removes every entry whose value is null, in place on the caller's map, so null values
        // are neither sent nor signed.
        params.values().removeAll(Collections.singleton(null));
        // The device clock plus the offset kept in AppPrefs, formatted to whole seconds; this
        // exact string is also handed to SignUtils.sign.
        String timestamp = DateUtils.formatTimestamp(System.currentTimeMillis() + AppPrefs.getInstance().getTimeOffset(), "yyyy-MM-dd HH:mm:ss");
        params.put("timestamp", timestamp);
        // The map passed to sign already contains timestamp. The method returns the same map
        // object it was given, now with the two added keys.
        params.put("sign", SignUtils.sign(params, timestamp));
        return params;
    }
}

// Stand-in for Alibaba Baichuan's AlibcLogin (com.alibaba.baichuan.android.trade.adapter.login), a closed
// SDK: Taobao login for this app's run. showLogin logs in at once with a stand-in session whose nick is
// set, logout clears it, isLogin tells whether there is one.
package com.alibaba.baichuan.android.trade.adapter.login;

import android.app.Activity;

import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;
import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.login.callback.LogoutCallback;

public class AlibcLogin {
    private static final String STAND_IN_NICK = "淘宝用户";
    private static AlibcLogin instance;
    private Session session = new Session();

    public static synchronized AlibcLogin getInstance() {
        if (instance == null) {
            instance = new AlibcLogin();
        }
        return instance;
    }

    public boolean isLogin() {
        return session.nick != null;
    }

    public Session getSession() {
        return session;
    }

    public void showLogin(Activity activity, AlibcLoginCallback callback) {
        session = new Session();
        session.nick = STAND_IN_NICK;
        callback.onSuccess();
    }

    public void logout(Activity activity, LogoutCallback callback) {
        session = new Session();
        callback.onSuccess();
    }
}

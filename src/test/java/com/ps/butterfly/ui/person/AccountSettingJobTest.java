/*
 * Robolectric tests for the settings screen reached from the Mine tab: changing the password with
 * an SMS code, logging out, rebinding WeChat, authorising Taobao and removing it, binding Alipay,
 * clearing the cache and the push prompt. Most tests log a seeded user in and open the screen
 * through settings(). They then act on views with the inherited helpers and check the toasts, the
 * started intents, AppPrefs and the user record that the test server keeps.
 */
package com.ps.butterfly.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.ps.butterfly.R;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class AccountSettingJobTest extends AccountJobTest {

    /**
     * Logs in, opens the Mine tab, taps its settings row and returns the activity that tap
     * started, so each test that uses it begins logged in.
     */
    private SettingActivity settings(String tel, String password) throws Exception {
        login(tel, password);
        MainActivity main = mineTab();
        click(main, R.id.rl_setting);
        return next(main, SettingActivity.class);
    }

    /** Change the password with an SMS code, then log in again. */
    @Test
    public void changeThePassword() throws Exception {
        SettingActivity setting = settings("13800000003", "888888");
        click(setting, R.id.tv_change_pwd);
        ChangePwdActivity change = next(setting, ChangePwdActivity.class);
        assertEquals("138 **** 0003", text(change, R.id.tv_phone));
        click(change, R.id.tv_code);
        // The SMS code is issued asynchronously, so the test waits until the server holds one for
        // this number under argument 2 before it reads and types it.
        idleUntil(() -> server.smsCode("13800000003", 2) != null);
        type(change, R.id.et_code, server.smsCode("13800000003", 2));
        type(change, R.id.et_pwd, "12345");
        // A five-character password leaves the confirm button disabled; the longer one typed next
        // makes the click go through.
        assertFalse(change.findViewById(R.id.tv_sure).isEnabled());
        type(change, R.id.et_pwd, "changed1");
        click(change, R.id.tv_sure);
        // The change request is asynchronous, so the test waits for the screen to finish before it
        // checks the result.
        idleUntil(change::isFinishing);
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        // A successful change logs the user out, opens the login screen and stores the new
        // password on the server.
        assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppPrefs.getInstance().isLoggedIn());
        assertEquals("changed1", user("13800000003").getString("password"));
    }

    /** Log out after confirming. */
    @Test
    public void logOut() throws Exception {
        SettingActivity setting = settings("13800000001", "123456");
        click(setting, R.id.tv_login_out);
        confirm("确定退出登录吗？");
        assertTrue(setting.isFinishing());
        assertFalse(AppPrefs.getInstance().isLoggedIn());
    }

    /** Rebind WeChat from the settings, after confirming. */
    @Test
    public void rebindWeChat() throws Exception {
        installWeChat();
        SettingActivity setting = settings("13800000001", "123456");
        assertEquals("换绑微信", text(setting, R.id.tv_change_wx));
        click(setting, R.id.tv_change_wx);
        confirm("确定换绑微信吗？");
        // The rebinding completes asynchronously, so the test waits for its success toast before
        // it checks the openid and nickname.
        idleUntil(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(user("13800000001").getString("openid").isEmpty());
        assertEquals("微信用户", AppPrefs.getInstance().getUserInfo().getResults().getNickname());
        // the WeChat avatar is kept, so Settings opened again knows WeChat is bound
        assertEquals("换绑微信", text(launch(SettingActivity.class), R.id.tv_change_wx));
    }

    /** Authorise Taobao from the mine tab, then remove the authorisation in the settings. */
    @Test
    public void authoriseTaobaoThenRemoveIt() throws Exception {
        login("13800000001", "123456");
        MainActivity main = mineTab();
        // Taobao's login state lives in a singleton and can survive from an earlier test; it is
        // removed first so the next click always authorises.
        if (AlibcLogin.getInstance().isLogin()) {
            click(main, R.id.rl_auth_ali);
            confirm("确定解除淘宝授权吗？");
        }
        click(main, R.id.rl_auth_ali);
        // The toast is read straight after the click with no idling, so authorisation here
        // completes within the click itself.
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        assertEquals("解除授权", text(main, R.id.tv_auth_ali));
        click(main, R.id.rl_setting);
        SettingActivity setting = next(main, SettingActivity.class);
        assertEquals("淘宝用户", text(setting, R.id.tv_ali_name));
        click(setting, R.id.rl_auth_ali);
        confirm("确定解除淘宝授权吗？");
        assertEquals("授权淘宝账号", text(setting, R.id.tv_auth_ali));
        assertFalse(AlibcLogin.getInstance().isLogin());
    }

    /** Bind an Alipay account with its SMS code; an account that is no phone or e-mail can't ask for one. */
    @Test
    public void bindAlipay() throws Exception {
        SettingActivity setting = settings("13800000003", "888888");
        assertEquals("绑定支付宝", text(setting, R.id.tv_bind_ali));
        click(setting, R.id.rl_bind_ali);
        BindAliActivity bind = next(setting, BindAliActivity.class);
        type(bind, R.id.et_name, "李木木");
        type(bind, R.id.et_ali, "mumu");
        // A value that is neither a phone number nor an e-mail keeps the code button disabled.
        assertFalse(bind.findViewById(R.id.tv_code).isEnabled());
        type(bind, R.id.et_ali, "mumu@example.com");
        click(bind, R.id.tv_code);
        idleUntil(() -> server.smsCode("13800000003", 3) != null);
        type(bind, R.id.et_code, server.smsCode("13800000003", 3));
        click(bind, R.id.tv_sure);
        idleUntil(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("mumu@example.com", user("13800000003").getString("account"));
        assertEquals("李木木", AppPrefs.getInstance().getUserInfo().getResults().getAccount_name());
    }

    /** The cache size is shown, then emptied; with notifications off, the push prompt and row open their settings. */
    @Test
    public void clearTheCacheAndTurnOnPush() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A 3 KB file in the cache directory makes the size shown on the settings screen non-zero
        // until the cache is cleared.
        try (FileOutputStream cached = new FileOutputStream(new File(app.getCacheDir(), "cached.bin"))) {
            cached.write(new byte[3 * 1024]);
        }
        // Notifications are disabled before settings opens, so the screen raises the push prompt,
        // and that prompt is the latest dialog clicked just below.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        SettingActivity setting = settings("13800000001", "123456");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_open));
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(setting).getNextStartedActivity().getAction());
        assertTrue(AppPrefs.getInstance().getPushOpenTime() > 0);
        assertTrue(text(setting, R.id.tv_cache).endsWith("KB"));
        assertFalse("0KB".equals(text(setting, R.id.tv_cache)));
        click(setting, R.id.rl_clear);
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0KB", text(setting, R.id.tv_cache));
        assertEquals("去开启", text(setting, R.id.tv_push));
        click(setting, R.id.rl_push);
        Intent opened = shadowOf(setting).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, opened.getAction());
        // The notification settings intent names the app through the "app_package" extra.
        assertEquals(app.getPackageName(), opened.getStringExtra("app_package"));
    }
}

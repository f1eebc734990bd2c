package com.ps.butterfly.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.alibaba.fastjson.JSONObject;
import com.ps.butterfly.R;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules the account jobs rest on: what is refused, by the screens and by the server. */
public class AccountRulesJobTest extends AccountJobTest {

    private LoginActivity loginScreen() {
        return next(mineTab(), LoginActivity.class);
    }

    private static String toastAfter(Runnable action) {
        ShadowToast.reset();
        action.run();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Malformed and 170/171 numbers get the screen's own message, and no code is sent. */
    @Test
    public void riskyOrMalformedNumbersGetNoCode() {
        LoginActivity login = loginScreen();
        type(login, R.id.et_phone, "1380000");
        assertEquals("请输入正确的手机号！", toastAfter(() -> click(login, R.id.tv_login)));
        type(login, R.id.et_phone, "17012345678");
        assertEquals("该手机号存在风险,请更换手机号登录！", toastAfter(() -> click(login, R.id.tv_login)));
        assertEquals("手机号异常,请更换手机！", toastAfter(() -> click(login, R.id.tv_code)));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(server.smsCode("17012345678", 5));
    }

    /** A short code is checked on the screen, a wrong code and a wrong password by the server; nobody is logged in. */
    @Test
    public void wrongCodesAndPasswordsAreRefused() {
        LoginActivity login = loginScreen();
        type(login, R.id.et_phone, "13800000001");
        click(login, R.id.tv_login);
        LoginCodeActivity code = next(login, LoginCodeActivity.class);
        idleUntil(() -> server.smsCode("13800000001", 5) != null);
        String sent = server.smsCode("13800000001", 5);
        typeCode(code, sent.substring(0, 3));
        assertEquals("请输入正确的验证码！", toastAfter(() -> click(code, R.id.tv_login)));
        typeCode(code, sent.charAt(3) == '9' ? "0" : "9");
        assertEquals("验证码错误或已过期", toastAfter(() -> click(code, R.id.tv_login)));
        click(login, R.id.tv_pwd_login);
        PwdLoginActivity pwd = next(login, PwdLoginActivity.class);
        type(pwd, R.id.et_phone, "13800000001");
        type(pwd, R.id.et_pwd, "654321");
        assertEquals("手机号或密码错误", toastAfter(() -> click(pwd, R.id.tv_login)));
        assertFalse(code.isFinishing() || pwd.isFinishing());
        assertFalse(AppPrefs.getInstance().isLoggedIn());
    }

    /** Registration: a registered number gets no code and no countdown; a wrong code registers nobody. */
    @Test
    public void registrationIsRefusedForTakenNumbersAndWrongCodes() {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_pwd_login);
        PwdLoginActivity pwd = next(login, PwdLoginActivity.class);
        click(pwd, R.id.tv_register);
        RegisterActivity register = next(pwd, RegisterActivity.class);
        type(register, R.id.et_phone, "13800000001");
        assertEquals("该手机号已注册", toastAfter(() -> click(register, R.id.tv_code)));
        assertEquals("获取验证码", text(register, R.id.tv_code));
        type(register, R.id.et_phone, "13900000077");
        type(register, R.id.et_code, "123456");
        type(register, R.id.et_pwd, "secret1");
        assertEquals("验证码错误或已过期", toastAfter(() -> click(register, R.id.tv_register)));
        assertFalse(register.isFinishing());
        assertFalse(AppPrefs.getInstance().isLoggedIn());
    }

    /** WeChat needs its app; an identity the server knows logs in at once, and the edition follows its sex. */
    @Test
    public void knownWeChatIdentityLogsInAtOnce() {
        LoginActivity login = loginScreen();
        assertEquals("请先安装微信客户端", toastAfter(() -> click(login, R.id.ll_wx)));
        installWeChat();
        click(login, R.id.ll_wx);
        next(login, BindPhoneActivity.class);
        // meanwhile this WeChat was bound to 阿飞's account
        String openid = server.db.getJSONArray("wechat").getJSONObject(0).getString("openid");
        user("13800000002").put("openid", openid);
        click(login, R.id.ll_wx);
        idleUntil(login::isFinishing);
        assertEquals("13800000002", AppPrefs.getInstance().getUserInfo().getResults().getTel());
        assertTrue(AppPrefs.getInstance().isMan());
    }

    /** One WeChat for one account: bound from the mine tab, it can't be bound to another user. */
    @Test
    public void aWeChatBoundToOneUserIsRefusedToAnother() throws Exception {
        installWeChat();
        login("13800000003", "888888");
        MainActivity main = mineTab();
        assertEquals("绑定成功", toastAfter(() -> click(main, R.id.ll_wx)));
        JSONObject mumu = user("13800000003");
        assertEquals("微信用户", mumu.getString("nickname"));
        login("13800000001", "123456");
        click(main, R.id.rl_setting);
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting, R.id.tv_change_wx);
        assertEquals("该微信已绑定其他账号", toastAfter(() -> confirm("确定换绑微信吗？")));
        assertFalse(mumu.getString("openid").equals(user("13800000001").getString("openid")));
    }

    /** A session the server no longer knows is refused; the stored name stays. */
    @Test
    public void anExpiredSessionIsRefused() throws Exception {
        login("13800000001", "123456");
        MainActivity main = mineTab();
        click(main, R.id.tv_login);
        UserInfoActivity info = next(main, UserInfoActivity.class);
        user("13800000001").put("session_code", "signed-in-elsewhere");
        type(info, R.id.et_name, "大蝶");
        assertEquals("登录已失效，请重新登录", toastAfter(() -> click(info, R.id.tv_sure)));
        assertEquals("小蝶", user("13800000001").getString("username"));
        assertEquals("小蝶", AppPrefs.getInstance().getUserInfo().getResults().getUsername());
    }
}

/*
 * Walks every way into an account: SMS code, password, WeChat with phone binding, registration,
 * and password reset. Each test checks the user the app keeps in AppPrefs, the server's record, or
 * the finishing screen's result. SMS codes are read from the test server once it has recorded one
 * for the number, then typed on the keypad or into a field. Results are passed between screens by
 * hand with receiveResult, so the order of those calls follows the screens' stack: register to
 * password screen, then password screen to login.
 */
package com.ps.butterfly.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ps.butterfly.R;
import com.ps.butterfly.network.model.UserInfoEntity;
import com.ps.butterfly.ui.base.AppPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountLoginJobTest extends AccountJobTest {

    /**
     * Reads the user that the app stored at login; this fails with a NullPointerException if
     * nothing was stored.
     */
    private static UserInfoEntity.ResultsBean kept() {
        return AppPrefs.getInstance().getUserInfo().getResults();
    }

    /** Log in by SMS code from the mine tab (the code is asked for on the next page); the edition follows the user's sex. */
    @Test
    public void logInBySmsCode() {
        LoginActivity login = next(mineTab(), LoginActivity.class);
        String shown = texts(login.getWindow().getDecorView());
        // The first login page offers neither registration nor a code field; the shown text is the
        // assert's message when it fails.
        assertFalse(shown, shown.contains("注册") || shown.contains("验证码"));
        click(login, R.id.tv_login);
        // With the phone field left empty, the login button only shows this toast.
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "13800000002");
        click(login, R.id.tv_login);
        LoginCodeActivity code = next(login, LoginCodeActivity.class);
        // Each flow asks the server with its own second argument (5 for login, 4 for binding, 1
        // for registering, 2 for a reset).
        idleUntil(() -> server.smsCode("13800000002", 5) != null);
        typeCode(code, server.smsCode("13800000002", 5));
        click(code, R.id.tv_login);
        idleUntil(code::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
        assertEquals("13800000002", kept().getTel());
        // This user's record makes isMan true.
        assertTrue(AppPrefs.getInstance().isMan());
    }

    /** Log in with a password; a short password keeps the button off. */
    @Test
    public void logInWithPassword() {
        LoginActivity login = next(mineTab(), LoginActivity.class);
        click(login, R.id.tv_pwd_login);
        PwdLoginActivity pwd = next(login, PwdLoginActivity.class);
        type(pwd, R.id.et_phone, "13800000001");
        type(pwd, R.id.et_pwd, "12345");
        // Five characters keep the button disabled; the sixth enables it.
        assertFalse(pwd.findViewById(R.id.tv_login).isEnabled());
        type(pwd, R.id.et_pwd, "123456");
        click(pwd, R.id.tv_login);
        idleUntil(pwd::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pwd).getResultCode());
        assertEquals("小蝶", kept().getUsername());
    }

    /** WeChat login with an unknown identity binds a new phone number, then logs in. */
    @Test
    public void logInWithWeChatBindingAPhone() {
        // Without the WeChat package, the WeChat button only shows a toast.
        installWeChat();
        LoginActivity login = next(mineTab(), LoginActivity.class);
        click(login, R.id.ll_wx);
        BindPhoneActivity bind = next(login, BindPhoneActivity.class);
        click(bind, R.id.tv_sure);
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_phone, "13900000024");
        click(bind, R.id.tv_sure);
        LoginCodeActivity code = next(bind, LoginCodeActivity.class);
        idleUntil(() -> server.smsCode("13900000024", 4) != null);
        typeCode(code, server.smsCode("13900000024", 4));
        click(code, R.id.tv_login);
        idleUntil(code::isFinishing);
        assertEquals("13900000024", kept().getTel());
        // Binding creates a server user with a default nickname and a non-empty openid.
        assertEquals("微信用户", user("13900000024").getString("nickname"));
        assertFalse(user("13900000024").getString("openid").isEmpty());

        // the bound identity logs in from the password screen, which closes the login screen too
        login = launch(LoginActivity.class);
        // A fresh login screen is launched because the earlier one finished with the code screen.
        click(login, R.id.tv_pwd_login);
        PwdLoginActivity pwd = next(login, PwdLoginActivity.class);
        click(pwd, R.id.tv_wx);
        idleUntil(pwd::isFinishing);
        // The openid is now bound, so the password screen finishes at once without asking for a
        // phone number.
        closesLogin(login, pwd);
    }

    /** The password screen's result reaches the login screen that waits for it on 101, which closes. */
    private static void closesLogin(LoginActivity login, PwdLoginActivity pwd) {
        // The intent names PwdLoginActivity so it matches the login screen's pending request; no
        // data is passed.
        shadowOf(login).receiveResult(new Intent(login, PwdLoginActivity.class), shadowOf(pwd).getResultCode(), null);
        assertTrue(login.isFinishing());
    }

    /** Register with an invitation code, after reading the agreement; unticking it keeps the button off. */
    @Test
    public void registerWithAnInvitationCode() {
        LoginActivity login = next(mineTab(), LoginActivity.class);
        click(login, R.id.tv_pwd_login);
        PwdLoginActivity pwd = next(login, PwdLoginActivity.class);
        click(pwd, R.id.tv_register);
        RegisterActivity register = next(pwd, RegisterActivity.class);
        click(register, R.id.tv_pro);
        assertTrue(texts(next(register, UserProtocol.class).getWindow().getDecorView()).contains("蝴蝶优选用户协议"));
        type(register, R.id.et_phone, "13900000025");
        click(register, R.id.tv_code);
        idleUntil(() -> server.smsCode("13900000025", 1) != null);
        type(register, R.id.et_code, server.smsCode("13900000025", 1));
        type(register, R.id.et_pwd, "secret1");
        type(register, R.id.et_invitation, "BF0001");
        click(register, R.id.cb_select);
        assertFalse(register.findViewById(R.id.tv_register).isEnabled());
        // The first tap unticks the agreement and disables registering; the second ticks it again.
        click(register, R.id.cb_select);
        click(register, R.id.tv_register);
        idleUntil(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertEquals("13900000025", kept().getTel());
        assertEquals("secret1", user("13900000025").getString("password"));
        // The invitation code is stored on the new user as the inviter's id, "1".
        assertEquals("1", user("13900000025").getString("pid"));
        // Register's OK result finishes the password screen, whose own result is then passed to
        // login.
        shadowOf(pwd).receiveResult(new Intent(pwd, RegisterActivity.class), Activity.RESULT_OK, null);
        assertTrue(pwd.isFinishing());
        closesLogin(login, pwd);
    }

    /** A forgotten password is reset with an SMS code; a 5-digit code keeps the button off. */
    @Test
    public void resetAForgottenPassword() {
        LoginActivity login = next(mineTab(), LoginActivity.class);
        click(login, R.id.tv_pwd_login);
        PwdLoginActivity pwd = next(login, PwdLoginActivity.class);
        click(pwd, R.id.tv_find);
        FindPwdActivity find = next(pwd, FindPwdActivity.class);
        type(find, R.id.et_phone, "13800000003");
        click(find, R.id.tv_code);
        idleUntil(() -> server.smsCode("13800000003", 2) != null);
        type(find, R.id.et_pwd, "newpass");
        // Dropping the first character makes the code one digit short, for example 123456 becomes
        // 23456, which keeps the button disabled.
        type(find, R.id.et_code, server.smsCode("13800000003", 2).substring(1));
        assertFalse(find.findViewById(R.id.tv_sure).isEnabled());
        type(find, R.id.et_code, server.smsCode("13800000003", 2));
        click(find, R.id.tv_sure);
        idleUntil(find::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass", user("13800000003").getString("password"));
    }
}

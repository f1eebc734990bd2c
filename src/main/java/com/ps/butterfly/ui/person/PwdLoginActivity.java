/*
 * Lets a user sign in either with phone number and password or through WeChat. Both paths call the
 * same login endpoint with a signed parameter map, and "method" 1 or 2 tells them apart. Text
 * watchers on the two inputs keep the phone and password fields current and gate the login button.
 * A successful login saves the user info, sets RESULT_OK and finishes. Registration and WeChat
 * phone binding are started with request code 101, and a RESULT_OK from either is passed on in the
 * same way.
 */
package com.ps.butterfly.ui.person;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.network.model.UserInfoEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.widgets.control.ClearEditText;
import com.ps.butterfly.widgets.control.SimpleTextWatcher;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.ToastUtils;
import com.ps.butterfly.widgets.util.Validator;
import com.pure.share.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class PwdLoginActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    ClearEditText mEtPhone;
    @BindView(R.id.et_pwd)
    ClearEditText mEtPwd;
    @BindView(R.id.iv_visibility)
    ImageView mIvVisibility;
    @BindView(R.id.tv_login)
    TextView mTvLogin;

    String phone = "";
    String password = "";

    @Override
    protected String getPageName() {
        return "密码登录";
    }

    @Override
    public int getLayoutId() {
        return R.layout.pwd_login_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());//默认隐藏密码

        // Each watcher trims the text before storing it, so leading or trailing spaces never count
        // toward the phone check or the six-character password minimum.
        mEtPhone.addTextChangedListener(new SimpleTextWatcher(new SimpleTextWatcher.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                phone = s.toString().trim();
                updateLoginButton();
            }
        }));

        mEtPwd.addTextChangedListener(new SimpleTextWatcher(new SimpleTextWatcher.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                password = s.toString().trim();
                updateLoginButton();
            }
        }));
    }

    private void updateLoginButton() {
        // The button is enabled only when Validator.isPhone accepts the phone and the trimmed
        // password has at least 6 characters; for example "12345" keeps it disabled whatever the
        // phone is.
        if (!Validator.isPhone(phone) || password.length() < 6) {
            mTvLogin.setEnabled(false);
        } else {
            mTvLogin.setEnabled(true);
        }
    }

    @OnClick
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_visibility:
                AppUtils.togglePasswordVisibility(mEtPwd, mIvVisibility);
                break;
            case R.id.tv_register:
                startActivityForResult(new Intent(PwdLoginActivity.this, RegisterActivity.class), 101);
                break;
            case R.id.tv_find:
                goTo(FindPwdActivity.class);
                break;
            case R.id.tv_login:
                loginWithPassword();
                break;
            case R.id.tv_wx:
                // Checks that the WeChat app is installed before authorising; if it is not, only a
                // toast is shown and no loading indicator is raised.
                if (!ShareHelper.getInstance((Context) this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.showToast("请先安装微信客户端");
                } else {
                    appHelper.showLoading();
                    // The loading indicator stays up while WeChat authorisation runs in the other
                    // app, and onResume dismisses it when the user returns; onComplete hands the
                    // platform info map to loginWithWechat.
                    ShareHelper.getInstance((Context) this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, ShareHelper.authListener(this, new ShareHelper.AuthCallback() {
                        @Override
                        public void onComplete(Map<String, String> map) {
                            loginWithWechat(map);
                        }
                    }));
                }
                break;
        }
    }

    private void loginWithPassword() {
        // A fresh map replaces params on every attempt, so keys from an earlier WeChat attempt,
        // such as openid, do not carry into this request.
        params = new HashMap<>();
        params.put("phone_type", 1);
        params.put("method", 1);
        params.put("phone_models", Build.MODEL);
        params.put("phone_version", "Android" + Build.VERSION.RELEASE);
        params.put("tel", phone);
        params.put("password", password);
        params.put("device_token", AppPrefs.getInstance().getDeviceToken());

        appHelper.showLoading();

        TaobaoApi.applySchedulers(TaobaoApi.getApiService().login(MyApp.signParams(params)))
                .subscribe(new BaseObserver(appHelper) {
                    @Override
                    public void onSuccess(BaseEntity data) {
                        // The login response is cast to UserInfoEntity so it can be stored as the
                        // user's info.
                        onLoginSuccess((UserInfoEntity) data);
                    }

                    public void onLoginSuccess(UserInfoEntity data) {
                        ToastUtils.showToast("登录成功");
                        AppPrefs.getInstance().saveUserInfo(data);
                        setResult(RESULT_OK);
                        finish();
                    }
                });


    }

    private void loginWithWechat(Map<String, String> platInfo) {
        params = new HashMap<>();
        params.put("phone_type", 1);
        params.put("method", 2);
        params.put("phone_models", Build.MODEL);
        params.put("phone_version", "Android" + Build.VERSION.RELEASE);
        // WeChat's uid, name and iconurl entries become openid, nickname and headimgurl; a missing
        // entry is put into the HashMap as null.
        params.put("openid", platInfo.get("uid"));
        params.put("nickname", platInfo.get("name"));

        // A gender equal to "男" sends sex 1; any other value, including a missing one, sends 2.
        if ("男".equals(platInfo.get("gender"))) {
            params.put("sex", 1);
        } else {
            params.put("sex", 2);
        }

        params.put("device_token", AppPrefs.getInstance().getDeviceToken());
        params.put("headimgurl", platInfo.get("iconurl"));

        appHelper.showLoading();

        TaobaoApi.applySchedulers(TaobaoApi.getApiService().login(MyApp.signParams(params)))
                .subscribe(new BaseObserver(appHelper) {
                    @Override
                    public void onSuccess(BaseEntity data) {
                        onLoginSuccess((UserInfoEntity) data);
                    }

                    @Override
                    public void showError(BaseEntity data) {
                        onBindRequired((UserInfoEntity) data);
                    }

                    public void onLoginSuccess(UserInfoEntity data) {
                        ToastUtils.showToast("登录成功");
                        AppPrefs.getInstance().saveUserInfo(data);
                        // As on the password path, RESULT_OK closes the LoginActivity that waits on 101.
                        setResult(RESULT_OK);
                        finish();
                    }

                    public void onBindRequired(UserInfoEntity data) {
                        super.showError(data);
                        // Code 212 opens BindPhoneActivity with the wxid from the response, under
                        // request code 101; any other error code gets only the base error
                        // handling.
                        if (data.code == 212) {
                            startActivityForResult(new Intent(PwdLoginActivity.this, BindPhoneActivity.class).putExtra("data", data.wxid), 101);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismissing on resume clears a loading indicator left over from the WeChat flow or from
        // another screen; the null check covers the case where appHelper has not been set.
        if (null != appHelper) {
            appHelper.dismissLoading();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If either 101 flow (registration or phone binding) ends with RESULT_OK, it counts as a
        // login here, so this screen also reports RESULT_OK and closes; a cancelled result leaves
        // it open.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}

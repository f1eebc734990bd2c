/*
 * Handles sign-in by phone number or by a third-party account. Clicks arrive in click, which does
 * one of four things: it checks the typed number and hands it to the code-entry screen, requests
 * an SMS code with a resend countdown, opens password login, or runs a WEIXIN or QQ authorization
 * through ShareHelper. A completed WEIXIN authorization passes its profile map to
 * loginWithThirdParty; that request's result either saves the user or opens phone binding. Each
 * child screen is started with request code 101, and onActivityResult closes this screen when one
 * returns RESULT_OK, so a login finished elsewhere also ends here.
 */
package com.ps.butterfly.ui.person;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.network.model.BindPhoneEntity;
import com.ps.butterfly.network.model.UserInfoEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.widgets.control.ClearEditText;
import com.ps.butterfly.widgets.control.SimpleTextWatcher;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.ResendCountDownTimer;
import com.ps.butterfly.widgets.util.ToastUtils;
import com.ps.butterfly.widgets.util.Validator;
import com.pure.share.ShareHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.et_code)
    ClearEditText mEtCode;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.tv_protocol)
    TextView mTvProtocol;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.ll_wx)
    LinearLayout mLlWx;
    /**
     * Trimmed copy of the phone field, kept current by the watcher in initData; the login button
     * and sendVerifyCode read this value rather than the EditText.
     */
    String phone = "";
    String code = "";
    /**
     * Latest countdown created by sendVerifyCode, held so onDestroy can cancel it.
     */
    ResendCountDownTimer mTimer;

    @Override
    protected String getPageName() {
        return "验证码登录";
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Storing the text after every edit means click never reads the view; surrounding
        // whitespace is dropped, so " 13800000000 " is stored as "13800000000".
        mEtPhone.addTextChangedListener(new SimpleTextWatcher(new SimpleTextWatcher.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                phone = s.toString().trim();
            }
        }));
        mEtCode.addTextChangedListener(new SimpleTextWatcher(new SimpleTextWatcher.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {

            }
        }));

    }

    @OnClick({R.id.tv_code, R.id.tv_protocol, R.id.tv_login, R.id.ll_wx, R.id.ll_qq, R.id.tv_pwd_login})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_wx:
                // Authorization needs the client app installed; without it a toast is shown and no
                // loading indicator is started.
                if (!ShareHelper.getInstance(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.showToast("请先安装微信客户端");
                    return;
                }
                // The loading indicator stays up while the external app handles authorization;
                // onResume dismisses it when the user comes back.
                appHelper.showLoading();
                // On completion the profile map goes to loginWithThirdParty, which reads its uid,
                // name, gender and iconurl entries.
                ShareHelper.getInstance(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, ShareHelper.authListener(this, new ShareHelper.AuthCallback() {
                    @Override
                    public void onComplete(Map<String, String> data) {
                        loginWithThirdParty(data);
                    }
                }));

                break;
            case R.id.ll_qq:
                if (!ShareHelper.getInstance(this).isInstall(this, SHARE_MEDIA.QQ)) {
                    ToastUtils.showToast("请先安装QQ客户端");
                    return;
                }
                appHelper.showLoading();
                ShareHelper.getInstance(this).getPlatformInfo(this, SHARE_MEDIA.QQ, ShareHelper.authListener(this, new ShareHelper.AuthCallback() {
                    @Override
                    public void onComplete(Map<String, String> data) {
                        // only the keys are logged, the values carry access tokens
                        Log.i("debug", "debug：" + JSON.toJSONString(data.keySet()));

                    }
                }));

                break;
            case R.id.tv_pwd_login:
                // Request code 101 is also used for the code-entry and bind-phone screens, so a
                // RESULT_OK from any of them finishes this activity.
                startActivityForResult(new Intent(this, PwdLoginActivity.class), 101);
                break;
            case R.id.tv_protocol:
                goTo(UserProtocol.class);
                break;
            case R.id.tv_login:
                // The number is checked first by format and then by prefix: a number starting
                // "170" that passes isPhone still gets the toast, and nothing is started.
                if (!Validator.isPhone(phone)) {
                    ToastUtils.showToast("请输入正确的手机号！");
                    return;
                }
                // substring(0, 3) cannot throw here because isPhone has already passed.
                if (phone.substring(0, 3).equals("170") || phone.substring(0, 3).equals("171")) {
                    ToastUtils.showToast("该手机号存在风险,请更换手机号登录！");
                    return;
                }
                // The code-entry screen receives the number under the "phone" extra.
                startActivityForResult(new Intent(this, LoginCodeActivity.class).putExtra("phone", phone), 101);
                break;
            case R.id.tv_code:

                sendVerifyCode();
                break;
        }

    }

    /**
     * Requests an SMS code for phone and starts the resend countdown only after the server accepts
     * the request.
     */
    private void sendVerifyCode() {
        if (phone.startsWith("170") || phone.startsWith("171")) {
            ToastUtils.showToast("手机号异常,请更换手机！");
            return;
        }

        // 60 000 ms in 1 000 ms ticks, bound to mTvCode; it is created here but started only in
        // handleBindPhone, so a failed request never starts it.
        ResendCountDownTimer timer = new ResendCountDownTimer(60 * 1000, 1000);
        timer.bind(mTvCode, "");
        mTimer = timer;
        // pos 5 and the app version code are sent with the number, and MyApp.signParams is applied
        // to the whole map before sending.
        params = new HashMap<>();
        params.put("tel", phone);
        params.put("pos", 5);
        params.put("ver", AppUtils.getVersionCode(this));
        appHelper.showLoading();
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().sendVerifyCode(MyApp.signParams(params))).subscribe(new BaseObserver(appHelper) {

            @Override
            public void onSuccess(BaseEntity entity) {
                // The reply is cast to BindPhoneEntity; success is the only path that starts the
                // countdown.
                handleBindPhone((BindPhoneEntity) entity);
            }

            public void handleBindPhone(BindPhoneEntity entity) {
                timer.start();
                ToastUtils.showToast("验证码发送成功！");
            }

        });
    }

    /**
     * Builds the login request from the third-party profile map plus device details and posts it;
     * phone_type 1 and method 2 are sent as fixed values.
     */
    private void loginWithThirdParty(Map<String, String> data) {
        /*登录*/
        params = new HashMap<>();
        params.put("phone_type", 1);
        params.put("method", 2);
        params.put("phone_models", Build.MODEL);//手机型号
        params.put("phone_brand", Build.MANUFACTURER);//手机品牌
        params.put("phone_version", "Android" + Build.VERSION.RELEASE);//手机版本
        params.put("openid", data.get("uid"));
        params.put("nickname", data.get("name"));
        /*性别*/
        if ("男".equals(data.get("gender"))) {
            params.put("sex", 1);
        } else {
            params.put("sex", 2);
        }
        params.put("device_token", AppPrefs.getInstance().getDeviceToken());
        params.put("headimgurl", data.get("iconurl"));


        appHelper.showLoading();
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().login(MyApp.signParams(params))).subscribe(new BaseObserver(appHelper) {

            @Override
            public void showError(BaseEntity entity) {
                // Error replies are cast to UserInfoEntity so handleLoginError can read code and
                // wxid.
                handleLoginError((UserInfoEntity) entity);
            }

            @Override
            public void onSuccess(BaseEntity entity) {
                handleLogin((UserInfoEntity) entity);
            }

            public void handleLogin(UserInfoEntity entity) {
                // usex 1 stores isMan true; any other value, including 0, stores false.
                if (entity.getResults().getUsex()==1) {
                     AppPrefs.getInstance().saveIsMan(true);
                }else {
                    AppPrefs.getInstance().saveIsMan(false);
                }
                Log.i("debug", "debug："+AppPrefs.getInstance().isMan());

                ToastUtils.showToast("登录成功");
                // Saves the whole entity, then closes this screen.
                AppPrefs.getInstance().saveUserInfo(entity);
                finish();
            }


            public void handleLoginError(UserInfoEntity entity) {
                // The base error handling runs first; code 212 then opens BindPhoneActivity with
                // entity.wxid under "data", and that screen's RESULT_OK on request 101 finishes
                // this one.
                super.showError(entity);
                if (entity.code == 212) {
                    startActivityForResult(new Intent(LoginActivity.this, BindPhoneActivity.class).putExtra("data", entity.wxid), 101);
                }
            }

        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismissing on every resume clears an indicator left over from an authorization that the
        // user left in the external app.
        if (appHelper != null) {
            appHelper.dismissLoading();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs the activity result forwarded to deliver its authorization callback;
        // it is forwarded for every request code, before the 101 check.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            finish();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks up views in this activity's window, so it runs after
        // super.onCreate.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the countdown from ticking against mTvCode after the activity is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}

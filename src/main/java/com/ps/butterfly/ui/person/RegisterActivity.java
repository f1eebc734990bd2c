/*
 * Registration screen that gathers phone, SMS code, password and an optional invitation code, then
 * creates the account on the server. Text watchers copy each trimmed input into a field and call
 * updateRegisterButton, which enables the submit button only when all inputs pass and the
 * agreement box is checked. sendCode asks the server for a code and starts a 60-second resend
 * timer once the request succeeds. submitRegister sends the signed parameters, saves the returned
 * user info, and finishes with RESULT_OK. onDestroy cancels any running timer.
 */
package com.ps.butterfly.ui.person;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.umeng.analytics.AnalyticsConfig;

import java.util.HashMap;

/**
 * 账号注册
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    ClearEditText mEtPhone;
    @BindView(R.id.et_code)
    ClearEditText mEtCode;
    @BindView(R.id.et_pwd)
    ClearEditText mEtPwd;
    @BindView(R.id.et_invitation)
    ClearEditText mEtInvitation;
    @BindView(R.id.iv_visibility)
    ImageView mIvVisibility;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.cb_select)
    CheckBox mCbSelect;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    /**
     * These start empty rather than null, so updateRegisterButton can call length() before any
     * typing.
     */
    String phone = "";
    String code = "";
    String password = "";
    /**
     * Latest resend timer, kept so onDestroy can cancel it.
     */
    ResendCountDownTimer mTimer;

    @Override
    protected String getPageName() {
        return "注册";
    }

    @Override
    public int getLayoutId() {
        return R.layout.register_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        reportClick("click", 1L);
        mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mEtPhone.addTextChangedListener(new SimpleTextWatcher(new SimpleTextWatcher.TextChangeListener() {
                                                                  @Override
                                                                  public void onTextChanged(Editable s) {
                                                                      phone = s.toString().trim();
                                                                      // The get-code button stays enabled only while the
                                                                      // trimmed phone passes Validator.isPhone.
                                                                      if (Validator.isPhone(phone)) {
                                                                          mTvCode.setEnabled(true);
                                                                      } else {
                                                                          mTvCode.setEnabled(false);
                                                                      }
                                                                      updateRegisterButton();
                                                                  }
                                                              }
        ));
        mEtCode.addTextChangedListener(new SimpleTextWatcher(new SimpleTextWatcher.TextChangeListener() {
                                                                 @Override
                                                                 public void onTextChanged(Editable s) {
                                                                     code = s.toString().trim();
                                                                     updateRegisterButton();
                                                                 }
                                                             }
        ));
        mEtPwd.addTextChangedListener(new SimpleTextWatcher(new SimpleTextWatcher.TextChangeListener() {
                                                                @Override
                                                                public void onTextChanged(Editable s) {
                                                                    password = s.toString().trim();
                                                                    updateRegisterButton();
                                                                }
                                                            }
        ));
        mCbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateRegisterButton();
            }
        });
        // setChecked does not fire the click listener, so this alone does not run
        // updateRegisterButton.
        mCbSelect.setChecked(true);
    }

    /**
     * Rules for submitting: a valid phone, a code of exactly 6 characters and a password of at
     * least 6. For example, code "12345" with password "abcdef" leaves the button disabled until a
     * sixth code character is typed.
     */
    private void updateRegisterButton() {
        if (Validator.isPhone(phone) && code.length() == 6 && password.length() >= 6 && mCbSelect.isChecked())
            mTvRegister.setEnabled(true);
        else
            mTvRegister.setEnabled(false);
    }


    /**
     * Handles taps on the bound views by id: request a code, toggle password visibility, submit,
     * or open the user agreement.
     */
    @OnClick({R.id.tv_code, R.id.ll_visibility, R.id.tv_register, R.id.tv_pro})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                sendCode();
                break;
            case R.id.ll_visibility:
                AppUtils.togglePasswordVisibility(mEtPwd, mIvVisibility);
                break;
            case R.id.tv_register:
                submitRegister();
                break;
            case R.id.tv_pro:
                //用户注册协议
                goTo(UserProtocol.class);
                break;
        }
    }

    /**
     * 校验手机号,然后获取验证码
     */
    private void sendCode() {
        // Numbers whose first three characters are 170 or 171 are rejected with a toast, and no
        // request is sent.
        if (phone.substring(0,3).equals("170") || phone.substring(0,3).equals("171") ){
            ToastUtils.showToast("手机号异常,请更换手机！");
        } else {
            // 60 000 ms in 1 000 ms ticks, bound to the code button. It is started only in
            // onSuccess, so a failed request does not begin the countdown.
            ResendCountDownTimer timer = new ResendCountDownTimer(60 * 1000, 1000);
            timer.bind(mTvCode, "");
            mTimer = timer;
            // A new map for each request, so values from an earlier call never carry over;
            // signParams is applied to it before sending.
            params = new HashMap<>();
            params.put("tel", phone);
            params.put("pos", 1);
            appHelper.showLoading();
            TaobaoApi.applySchedulers(TaobaoApi.getApiService().sendVerifyCode(MyApp.signParams(params))).subscribe(new BaseObserver(appHelper) {
                @Override
                public void onSuccess(BaseEntity s) {
                    BindPhoneEntity bindPhoneEntity = (BindPhoneEntity) s;

                    timer.start();
                    ToastUtils.showToast("验证码发送成功！");
                }
            });
        }
    }

    /**
     * 提交注册
     */
    private void submitRegister() {
        if (phone.substring(0,3).equals("170") || phone.substring(0,3).equals("171") ){
            ToastUtils.showToast("手机号异常,请更换手机！");
        } else {
            // The phone, code and password come from the trimmed fields that the watchers keep
            // current.
            params = new HashMap<>();
            params.put("tel", phone);
            params.put("verify", code);
            params.put("password", password);
            // The analytics channel is sent as spreader only when it is non-empty, and the
            // invitation code below is sent only when the user typed one.
            String channel = AnalyticsConfig.getChannel(this);
            if (!TextUtils.isEmpty(channel)) {
                params.put("spreader", channel);
            }
            params.put("device_token", AppPrefs.getInstance().getDeviceToken());
            String invitation = mEtInvitation.getText().toString().trim();
            if (!TextUtils.isEmpty(invitation)) {
                params.put("invitation_code", invitation);
            }
            TaobaoApi.applySchedulers(TaobaoApi.getApiService().register(MyApp.signParams(params))).subscribe(new BaseObserver() {
                @Override
                public void onSuccess(BaseEntity s) {
                    UserInfoEntity infoEntity = (UserInfoEntity) s;
                    onRegisterSuccess(infoEntity);
                }

                // Stores the returned user info, then reports RESULT_OK to the launching screen
                // before closing.
                public void onRegisterSuccess(UserInfoEntity infoEntity) {
                    ToastUtils.showToast("注册成功");
                    AppPrefs.getInstance().saveUserInfo(infoEntity);
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer updates the code button after the screen is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}

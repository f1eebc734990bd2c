/*
 * Lets a signed-in user change their login password: the page shows the saved phone number masked,
 * requests an SMS code for it, and submits that code with a new password. Two text watchers copy
 * the trimmed inputs into fields and decide whether the confirm button is enabled. The click
 * handler then sends either the code request or the change request. A successful change clears the
 * stored user info and opens the login screen, and onDestroy cancels the code-button countdown.
 */
package com.ps.butterfly.ui.person;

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
import com.ps.butterfly.network.model.BindPhoneEntity;
import com.ps.butterfly.network.model.UserInfoEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.widgets.control.BaseTitleBar;
import com.ps.butterfly.widgets.control.ClearEditText;
import com.ps.butterfly.widgets.control.SimpleTextWatcher;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.ResendCountDownTimer;
import com.ps.butterfly.widgets.util.ToastUtils;

import java.util.HashMap;

public class ChangePwdActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    BaseTitleBar mTitleBar;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.et_code)
    ClearEditText mEtCode;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    @BindView(R.id.iv_visibility)
    ImageView mIvVisibility;
    @BindView(R.id.et_pwd)
    ClearEditText mEtPwd;

    /**
     * Trimmed copies of the two input boxes, kept current by the watchers in initData and read by
     * updateSureButton and changePassword; they start empty so the length checks work before any
     * typing.
     */
    String verifyCode = "";
    String password = "";
    /**
     * Holds the latest countdown so onDestroy can cancel it; each tap on the code button replaces
     * it with a new timer.
     */
    ResendCountDownTimer mTimer;

    @Override
    protected String getPageName() {
        return "修改密码";
    }

    @Override
    public int getLayoutId() {
        return R.layout.change_pwd_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        mTitleBar.setTitle("修改登录密码");

        mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // Reads the phone from the cached user info, so this page expects that info to have been
        // saved by an earlier login.
        mTvPhone.setText(AppUtils.maskPhone(AppPrefs.getInstance().getUserInfo()
                .getResults().getTel()));

        mTvCode.setEnabled(true);
        mEtCode.addTextChangedListener(new SimpleTextWatcher(new SimpleTextWatcher.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                verifyCode = s.toString().trim();
                updateSureButton();
            }
        }));
        mEtPwd.addTextChangedListener(new SimpleTextWatcher(new SimpleTextWatcher.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                password = s.toString().trim();
                updateSureButton();
            }
        }));


    }

    /**
     * 验证码为6位且密码至少6位时才可提交
     */
    private void updateSureButton() {

        // Example: code "12345" (5 chars) keeps the button off, while code "123456" with password
        // "abc123" turns it on. A password typed as " abc " counts as 3 because the watcher trims
        // it.
        if (verifyCode.length() != 6 || password.length() < 6) {
            mTvSure.setEnabled(false);
        } else {
            mTvSure.setEnabled(true);
        }

    }


    @OnClick({R.id.tv_code, R.id.tv_sure, R.id.ll_visibility})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                sendCode();
                break;
            case R.id.ll_visibility:
                AppUtils.togglePasswordVisibility(mEtPwd, mIvVisibility);
                break;
            case R.id.tv_sure:
                changePassword();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void sendCode() {
        // Counts down 60000 ms in 1000 ms steps, which is 60 one-second ticks. It is started only
        // in the success callback, so a failed request starts no countdown.
        final ResendCountDownTimer timer = new ResendCountDownTimer(60000, 1000);
        timer.bind(mTvCode, "");
        mTimer = timer;


        params = new HashMap<>();
        params.put("tel", AppPrefs.getInstance().getUserInfo()
                .getResults().getTel());
        params.put("pos", 2);
        params.put("ver", AppUtils.getVersionCode(ChangePwdActivity.this));

        appHelper.show();
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().sendVerifyCode(MyApp.signParams(params)))
                .subscribe(new BaseObserver<BaseEntity>(appHelper) {
                    @Override
                    public void onSuccess(BaseEntity result) {
                        BindPhoneEntity entity = (BindPhoneEntity) result;
                        handleResult(entity);
                    }

                    public void handleResult(BindPhoneEntity result) {
                        timer.start();
                        ToastUtils.showToast("验证码发送成功！");
                    }
                });
    }

    /**
     * 修改密码
     */
    private void changePassword() {
        // Reuses the cached phone and the values gathered by the watchers; nothing here rechecks
        // their lengths, so the confirm button's enabled state is the only guard.
        params = new HashMap<>();
        params.put("tel", AppPrefs.getInstance().getUserInfo()
                .getResults().getTel());
        params.put("verify", verifyCode);
        params.put("password", password);
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().findPassword(MyApp.signParams(params)))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity result) {
                        // Saving null clears the cached login, so the user must sign in again with
                        // the new password; finish() closes this page and the login screen is
                        // opened in its place.
                        AppPrefs.getInstance().saveUserInfo((UserInfoEntity) null);
                        setResult(RESULT_OK);
                        finish();
                        ToastUtils.showToast("密码修改成功，请重新登录");
                        goTo(LoginActivity.class);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown from ticking on after the page is gone; mTimer stays null if
        // no code was ever requested.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

}

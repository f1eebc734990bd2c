/*
 * Lets a user reset a forgotten password by phone. Three text watchers copy the trimmed phone,
 * code and password into fields and then recompute whether the send-code and confirm views are
 * enabled. Tapping send-code requests a code and starts a resend countdown when the request
 * succeeds. Tapping confirm posts the phone, code and new password, and closes the screen on
 * success. The countdown is kept in mTimer so that onDestroy can cancel it.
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
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.widgets.control.ClearEditText;
import com.ps.butterfly.widgets.control.SimpleTextWatcher;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.ResendCountDownTimer;
import com.ps.butterfly.widgets.util.ToastUtils;
import com.ps.butterfly.widgets.util.Validator;

import java.util.HashMap;

/**
 * 找回密码
 */

public class FindPwdActivity extends BaseActivity {

    @BindView(R.id.iv_visibility)
    ImageView mIvVisibility;
    @BindView(R.id.et_phone)
    ClearEditText mEtPhone;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.et_code)
    ClearEditText mEtCode;
    @BindView(R.id.et_pwd)
    ClearEditText mEtPwd;
    @BindView(R.id.tv_sure)
    TextView mTvSure;

    /**
     * These hold the trimmed text of the three inputs, kept current by the watchers in initData.
     * They start empty so updateSureButton can run before any typing.
     */
    String phone = "";
    String code = "";
    String password = "";
    ResendCountDownTimer mTimer;

    @Override
    protected String getPageName() {
        return "找回密码";
    }

    @Override
    public int getLayoutId() {
        return R.layout.find_pwd_activity;
    }

    @Override
    protected void initData(Bundle bundle) {
        // Hides the password at start. The visibility row in click switches it back and forth
        // through AppUtils, together with the eye icon.
        mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mEtPhone.addTextChangedListener(new SimpleTextWatcher(new SimpleTextWatcher.TextChangeListener() {
            @Override
            public void onTextChanged(Editable editable) {
                phone = editable.toString().trim();
                // Send-code is enabled only while the trimmed text passes Validator.isPhone. Both
                // branches run on every edit, so the state also follows deletions that make the
                // number invalid.
                if (Validator.isPhone(phone)) {
                    mTvCode.setEnabled(true);
                } else {
                    mTvCode.setEnabled(false);
                }
                // Every watcher ends with updateSureButton, because confirm depends on all three
                // fields and not only the one that changed.
                updateSureButton();
            }
        }));

        mEtCode.addTextChangedListener(new SimpleTextWatcher(new SimpleTextWatcher.TextChangeListener() {
            @Override
            public void onTextChanged(Editable editable) {
                code = editable.toString().trim();
                updateSureButton();
            }
        }));

        mEtPwd.addTextChangedListener(new SimpleTextWatcher(new SimpleTextWatcher.TextChangeListener() {
            @Override
            public void onTextChanged(Editable editable) {
                password = editable.toString().trim();
                updateSureButton();
            }
        }));
    }

    /**
     * Confirm needs a valid phone, a code of exactly 6 characters and a password of at least 6
     * characters after trimming. For example, code "12345" keeps it disabled, and password "  abc
     * " counts as 3 characters and also keeps it disabled.
     */
    private void updateSureButton() {
        if (Validator.isPhone(phone) && code.length() == 6 && password.length() >= 6) {
            mTvSure.setEnabled(true);
        } else {
            mTvSure.setEnabled(false);
        }
    }

    @OnClick({R.id.tv_code, R.id.tv_sure, R.id.ll_visibility})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                sendCode();
                break;
            case R.id.tv_sure:
                resetPassword();
                break;
            case R.id.ll_visibility:
                AppUtils.togglePasswordVisibility(mEtPwd, mIvVisibility);
                break;
        }

    }


    private void sendCode() {
        // A new timer is created and bound on each tap but started only in onSuccess, so a failed
        // request leaves it idle. mTimer holds the latest one for onDestroy.
        ResendCountDownTimer timer = new ResendCountDownTimer(60000, 1000);
        timer.bind(mTvCode, "");
        mTimer = timer;
        // A fresh map is built for each request so that keys from an earlier request don't leak
        // into this one. MyApp.signParams wraps the map before it is sent.
        params = new HashMap<>();
        params.put("tel", phone);
        params.put("pos", 2);
        appHelper.showLoading();
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().sendVerifyCode(MyApp.signParams(params))).subscribe(new BaseObserver<BindPhoneEntity>(appHelper) {
            @Override
            public void onSuccess(BindPhoneEntity entity) {
                timer.start();
                ToastUtils.showToast("验证码发送成功！");
            }
        });
    }

    private void resetPassword() {
        // Sends the values last copied by the watchers, which updateSureButton has already checked
        // before it enabled this view.
        params = new HashMap<>();
        params.put("tel", phone);
        params.put("verify", code);
        params.put("password", password);
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().findPassword(MyApp.signParams(params))).subscribe(new BaseObserver<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                ToastUtils.showToast("操作成功");
                // Closing on success returns the user to the previous screen.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // mTimer is null if no code was ever requested. Cancelling it stops the timer from ticking
        // into a view of a destroyed activity.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}

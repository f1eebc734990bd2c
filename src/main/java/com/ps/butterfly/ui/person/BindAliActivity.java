/*
 * Screen for binding or changing the user's Alipay account. Text watchers copy the typed name,
 * account and SMS code into fields and re-evaluate the code and confirm buttons on every change.
 * sendCode asks the server for a verification code, and bindAli submits the binding. Both build
 * the shared params map from the cached user info in AppPrefs, sign it with MyApp.signParams and
 * send it through TaobaoApi. The "data" boolean extra selects bind or modify mode. A successful
 * bind writes the new name and account back to the cached user info before the screen closes.
 */
package com.ps.butterfly.ui.person;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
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
import com.ps.butterfly.widgets.util.Validator;

import java.util.HashMap;

/**
 * 绑定/修改支付宝
 */
public class BindAliActivity extends BaseActivity {

    @BindView(R.id.et_name)
    ClearEditText mEtName;
    @BindView(R.id.et_ali)
    ClearEditText mEtAli;
    @BindView(R.id.et_code)
    ClearEditText mEtCode;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.title_bar)
    BaseTitleBar mTitleBar;

    /**
     * Trimmed copies of the three inputs, kept current by the text watchers. They start empty so
     * the button checks never see null.
     */
    String name = "";
    String account = "";
    String code = "";
    /**
     * Latest countdown created by sendCode, kept only so onDestroy can cancel it.
     */
    ResendCountDownTimer mTimer;
    /**
     * True when the screen is opened with a true "data" extra. It selects the modify title, the
     * prefilled fields and the success message.
     */
    boolean isModify = false;

    @Override
    protected String getPageName() {
        return "绑定支付宝";
    }

    @Override
    public int getLayoutId() {
        return R.layout.bind_ali_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra counts as a fresh binding.
        isModify = getIntent().getBooleanExtra("data", false);
        // Relies on getUserInfo() and getResults() returning objects; a null at either step throws
        // here. The phone shown is the stored one, which sendCode also sends as tel.
        mTvPhone.setText(AppUtils.maskPhone(AppPrefs.getInstance().getUserInfo().getResults().getTel()));
        mEtName.addTextChangedListener(new SimpleTextWatcher(new SimpleTextWatcher.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                name = s.toString().trim();
                // Name and account feed both the code button and the confirm button, so each
                // change re-evaluates both.
                updateCodeButton();
                updateSureButton();
            }
        }));
        mEtAli.addTextChangedListener(new SimpleTextWatcher(new SimpleTextWatcher.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                account = s.toString().trim();
                updateCodeButton();
                updateSureButton();
            }
        }));
        mEtCode.addTextChangedListener(new SimpleTextWatcher(new SimpleTextWatcher.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                code = s.toString().trim();
                // The code only affects the confirm button.
                updateSureButton();
            }
        }));

        // setText below runs the watchers registered above, so the prefilled values reach the name
        // and account fields and the button states. Registering the watchers after this block
        // would leave those fields empty.
        if (isModify) {
            mTitleBar.setTitle("修改支付宝");
            mEtName.setText(AppPrefs.getInstance().getUserInfo().getResults().getAccount_name());
            mEtAli.setText(AppPrefs.getInstance().getUserInfo().getResults().getAccount());
        } else
            mTitleBar.setTitle("绑定支付宝");
    }

    /**
     * The code button needs a non-empty name and an account that passes Validator.isPhone or
     * Validator.isEmail; for example, an empty name or an account of "abc" disables it.
     */
    private void updateCodeButton() {
        if (TextUtils.isEmpty(name) || (!Validator.isPhone(account) && !Validator.isEmail(account)))
            mTvCode.setEnabled(false);
        else {
            String[] strName = name.split("");
            String strRule = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
            for (String str : strName) {
                if (strRule.contains(str)) {
                    mTvCode.setEnabled(false);
                    break;
                }
            }
            mTvCode.setEnabled(true);
        }
    }

    /**
     * The confirm button needs a non-empty name, a non-empty account and a code of at least four
     * characters: a code of "123" keeps it disabled, while "1234" passes. Unlike the code button,
     * the account format is not checked here.
     */
    private void updateSureButton() {
        if (TextUtils.isEmpty(name) || code.length() < 4 || TextUtils.isEmpty(account))
            mTvSure.setEnabled(false);
        else {
            String[] strName = name.split("");
            String strRule = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
            for (String str : strName) {
                if (strRule.contains(str)) {
                    mTvSure.setEnabled(false);
                    break;
                }
            }
            mTvSure.setEnabled(true);
        }
    }

    /**
     * The generated view binding routes both tv_sure and tv_code here, and the view id picks the
     * action.
     */
    @OnClick
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                bindAli();
                break;
            case R.id.tv_code:
                sendCode();
                break;
        }

    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // 60 000 ms total with 1 000 ms ticks. The timer is bound to the code button now but
        // started only after the server confirms the send.
        final ResendCountDownTimer countDownTimer = new ResendCountDownTimer(60 * 1000, 1000);
        countDownTimer.bind(mTvCode, "");
        // Overwrites any earlier reference, so only the newest timer is cancelled in onDestroy.
        mTimer = countDownTimer;
        params = new HashMap<>();
        params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());
        params.put("account", account);
        params.put("tel", AppPrefs.getInstance().getUserInfo().getResults().getTel());
        // pos 3 is the value this screen sends; BindPhoneActivity sends 4 to the same endpoint.
        params.put("pos", 3);
        params.put("ver", AppUtils.getVersionCode(this));
        appHelper.showLoading();
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().sendVerifyCode(MyApp.signParams(params)))
                .subscribe(new BaseObserver(appHelper) {

                    @Override
                    public void onSuccess(BaseEntity entity) {
                        // The response is cast to BindPhoneEntity; any other BaseEntity subclass
                        // here would throw ClassCastException.
                        handleResult((BindPhoneEntity) entity);
                    }

                    public void handleResult(BindPhoneEntity entity){
                        // The countdown only runs once a send has succeeded.
                        countDownTimer.start();
                        ToastUtils.showToast("验证码发送成功！");
                    }
                });

    }

    /**
     * 绑定支付宝
     */
    private void bindAli() {
        // A fresh map is built, so keys set by sendCode, such as pos and ver, do not carry over.
        params = new HashMap<>();
        params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());
        params.put("tel", AppPrefs.getInstance().getUserInfo().getResults().getTel());
        params.put("verify", code);
        // All spaces are stripped from the name before sending, and this stripped name is also the
        // one cached on success.
        name = name.replace(" ","");
        params.put("name", name);
        params.put("account", account);
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().bindAlipay(MyApp.signParams(params)))
                .subscribe(new BaseObserver<BaseEntity>() {

                    @Override
                    public void onSuccess(BaseEntity entity) {
                        if (isModify) {
                            ToastUtils.showToast("修改成功");
                        } else {
                            ToastUtils.showToast("绑定成功");
                        }
                        // Updating the cached user info means later reads of AppPrefs, including
                        // the prefill in modify mode, return the new name and account without a
                        // refetch.
                        UserInfoEntity userInfo = AppPrefs.getInstance().getUserInfo();
                        userInfo.getResults().setAccount_name(name);
                        userInfo.getResults().setAccount(account);
                        AppPrefs.getInstance().saveUserInfo(userInfo);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so it does not keep updating the code button after the screen
        // is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}

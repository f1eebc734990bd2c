/*
 * Screen that binds a phone number. It tracks the typed phone and code and asks the server to send
 * a verification code. On confirm it hands the phone and the incoming "data" id to
 * LoginCodeActivity under request 101, and it closes with RESULT_OK when that activity returns
 * RESULT_OK. Numbers starting with 170 or 171 are refused both when requesting a code and when
 * confirming. updateSureButton drives the confirm button from the phone, code, password, agreement
 * checkbox and the needPassword flag that the code response sets.
 */
package com.ps.butterfly.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.et_code)
    ClearEditText mEtCode;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_pwd)
    ClearEditText mEtPwd;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    @BindView(R.id.et_invitation)
    ClearEditText mEtInvitation;
    @BindView(R.id.cb_select)
    CheckBox mCbSelect;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.iv_visibility)
    ImageView mIvVisibility;
    @BindView(R.id.ll_visibility)
    LinearLayout mLlVisibility;
    @BindView(R.id.ll_pwd)
    LinearLayout mLlPwd;
    @BindView(R.id.tv_pro)
    TextView mTvPro;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.line1)
    View mLine1;

    /**
     * Trimmed text of the phone and code inputs, updated by the watchers below; password is reset
     * to empty whenever a code is sent.
     */
    String phone = "";
    String code = "";
    String password = "";
    ResendCountDownTimer mTimer;
    int wxId;
    /**
     * Selects which set of conditions updateSureButton applies; the code response assigns it.
     */
    boolean needPassword = false;

    @Override
    protected String getPageName() {
        return "绑定手机";
    }

    @Override
    public int getLayoutId() {
        return R.layout.bind_phone_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The password field starts masked; the visibility toggle in click switches it.
        mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // -1 when there is no "data" extra. It is forwarded under "data" unchanged.
        wxId = getIntent().getIntExtra("data", -1);

        //绑定手机
        mEtPhone.addTextChangedListener(new SimpleTextWatcher(new SimpleTextWatcher.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                phone = s.toString().trim();
            }
        }));
        mEtCode.addTextChangedListener(new SimpleTextWatcher(new SimpleTextWatcher.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                code = s.toString().trim();
            }
        }));
        // Only a checkbox click re-evaluates the confirm button; the text watchers just store
        // their values.
        mCbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateSureButton();
            }
        });
        //默认选择
        mCbSelect.setChecked(true);
    }

    /**
     * With needPassword set, the button needs a valid phone, a code of at least four characters, a
     * password of at least six and the box checked. Without it, the password check is dropped: a
     * phone accepted by isPhone, the code "1234" and a checked box enable the button.
     */
    private void updateSureButton() {
        if (needPassword) {
            if (!Validator.isPhone(phone) || code.length() < 4 || password.length() < 6 || !mCbSelect.isChecked()) {
                mTvSure.setEnabled(false);
            } else
                mTvSure.setEnabled(true);
        } else {
            if (!Validator.isPhone(phone) || code.length() < 4 || !mCbSelect.isChecked()) {
                mTvSure.setEnabled(false);
            } else
                mTvSure.setEnabled(true);
        }
    }

    @OnClick
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                sendCode();
                break;
            case R.id.tv_sure:
                if (Validator.isPhone(phone)) {
                    if (phone.substring(0, 3).equals("170") || phone.substring(0, 3).equals("171")) {
                        ToastUtils.showToast("该手机号存在风险,请更换手机号登录！");
                    } else {
                        // Confirm does not contact the server itself; it forwards type
                        // "bindPhone", the id and the phone to LoginCodeActivity and waits for
                        // request 101 in onActivityResult.
                        startActivityForResult(new Intent(this, LoginCodeActivity.class).putExtra("type", "bindPhone").putExtra("data", wxId).putExtra("phone", phone), 101);
                    }
                } else
                    ToastUtils.showToast("请输入正确的手机号！");
                break;
            case R.id.ll_visibility:
                // Switching visibility is delegated to AppUtils, which receives the password field
                // and its icon.
                AppUtils.togglePasswordVisibility(mEtPwd, mIvVisibility);
                break;
            case R.id.tv_pro:
                goTo(UserProtocol.class);
                break;
        }
    }

    private void sendCode() {
        // startsWith returns false for inputs shorter than three characters, so an empty phone
        // passes this check and goes on to the request.
        if (phone.startsWith("170") || phone.startsWith("171")) {
            ToastUtils.showToast("手机号异常,请更换手机！");
        } else {

            // Same 60 000 ms / 1 000 ms countdown as the Alipay screen; it is started only after a
            // successful send.
            final ResendCountDownTimer countDownTimer = new ResendCountDownTimer(60 * 1000, 1000);
            countDownTimer.bind(mTvCode, "");
            mTimer = countDownTimer;
            params = new HashMap<>();
            params.put("tel", phone);
            // Unlike BindAliActivity, no uid or token is sent, only tel, pos 4 and ver.
            params.put("pos", 4);
            params.put("ver", AppUtils.getVersionCode(this));
            appHelper.showLoading();
            TaobaoApi.applySchedulers(TaobaoApi.getApiService().sendVerifyCode(MyApp.signParams(params)))
                    .subscribe(new BaseObserver(appHelper) {

                        @Override
                        public void onSuccess(BaseEntity entity) {
                            handleResult((BindPhoneEntity) entity);
                        }

                        public void handleResult(BindPhoneEntity entity) {
                            countDownTimer.start();
                            ToastUtils.showToast("验证码发送成功！");
                            //重置
                            password = "";
                            // The invitation field is cleared along with the password, so values
                            // typed before a new code request are dropped.
                            mEtPwd.setText("");
                            mEtInvitation.setText("");
                            if (entity.getHint() == null || entity.getHint().getIs_reg() != 0) {
                                needPassword = false;
                                mLlPwd.setVisibility(View.GONE);
                                mLine.setVisibility(View.GONE);
                                mLine1.setVisibility(View.GONE);
                                mEtInvitation.setVisibility(View.GONE);
                            } else {
                                needPassword = false;
                                mLlPwd.setVisibility(View.GONE);
                                mLine.setVisibility(View.GONE);
                                mLine1.setVisibility(View.GONE);
                                mEtInvitation.setVisibility(View.GONE);
                            }
                        }
                    });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 101 closes this screen; a cancelled result leaves
        // the user here to try again.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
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

/*
 * Screen where a user enters an invitation code. The submit button trims the input, rejects an
 * empty value with a toast, and otherwise posts the code with the stored user's uid and session
 * token. On a successful reply the code is saved into the stored user info as its pid, the success
 * screen opens with the reply's price, and this screen closes.
 */
package com.ps.butterfly.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.ps.butterfly.widgets.util.ToastUtils;

import java.util.HashMap;

/*邀请码*/

public class InvitationCodeActivity extends BaseActivity {
    @BindView(R.id.et_code)
    ClearEditText mEtCode;

    @Override
    protected String getPageName() {
        return "填写邀请码";
    }

    @Override
    public int getLayoutId() {
        return R.layout.invitation_code_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @OnClick({R.id.tv_submit})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // Trimming first makes input of only spaces count as empty, so it shows the prompt
                // instead of sending a request.
                String code = mEtCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast("请输入邀请码");
                } else {
                    submitInvitationCode(code);
                }
                break;
        }
    }

    private void submitInvitationCode(final String code) {
        // params is an inherited field. It is replaced on each submit so values from an earlier
        // call do not carry over.
        params = new HashMap<>();
        params.put("invitation_code", code);
        params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());
        appHelper.showLoading();
        // The parameters are passed through MyApp.signParams before sending. BaseObserver receives
        // the same appHelper whose loading view was just shown.
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().submitInvitationCode(MyApp.signParams(params))).subscribe(new BaseObserver<BaseEntity>(appHelper) {
            @Override
            public void onSuccess(BaseEntity entity) {
                // Reads the stored user, sets pid to the submitted code and saves it back, so
                // later reads of the user info see the code.
                UserInfoEntity entity1 = AppPrefs.getInstance().getUserInfo();
                entity1.getResults().setPid(code);
                AppPrefs.getInstance().saveUserInfo(entity1);
                // The success screen reads this extra as an int under "data", with 0 as the
                // default.
                startActivity(new Intent(InvitationCodeActivity.this, InvitationCodeSucceedActivity.class).putExtra("data", entity.price));
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}

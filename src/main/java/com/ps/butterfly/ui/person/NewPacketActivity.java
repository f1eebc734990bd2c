/*
 * Shows a new-user packet page with two actions: submitting an invitation code, and claiming the
 * packet. initData sets the status bar font and the back bar's top padding depending on whether
 * the app runs immersive. Claiming opens the success page with the returned price, or on code 502
 * sends the user to the invite page. Submitting a code stores it as the pid in saved user info.
 * Both requests read uid and token from saved user info and show loading through appHelper.
 */
package com.ps.butterfly.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.StatusBarUtils;
import com.ps.butterfly.widgets.util.ToastUtils;

import java.util.HashMap;

public class NewPacketActivity extends BaseActivity {
  @BindView(R.id.rl_back) RelativeLayout mRlBack;
  @BindView(R.id.et_code) EditText mEtCode;
  @BindView(R.id.tv_submit) TextView mTvSubmit;

  @Override protected String getPageName() {
    return "新人红包";
  }

  @Override public int getLayoutId() {
    return R.layout.new_packet_activity;
  }

  @Override protected void initData(Bundle savedInstanceState) {
    // statusBar may be null, so the font setting is applied only when it exists.
    if (statusBar != null) statusBar.statusBarDarkFont(false).init();
    // When not immersive, the bar gets a fixed 10dp top padding; otherwise it is pushed down by
    // the status bar height so it sits below the status bar.
    if (AppUtils.isNotImmersive())
      mRlBack.setPadding(0, AppUtils.dpToPx(10.0F), 0, 0);
    else {
      mRlBack.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
    }
  }

  @OnClick({R.id.iv_back, R.id.tv_submit, R.id.tv_ok}) public void click(View v) {
    switch (v.getId()) {
      case R.id.iv_back:
        finish();
        break;

      case R.id.tv_submit:
        // Input is trimmed, so a code of only spaces counts as empty and no request is sent.
        String s = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
          ToastUtils.showToast("请输入邀请码");
          return;
        }
        // bindInviteCode reads uid and token from saved user info, so this path expects a
        // logged-in user.
        bindInviteCode(s);
        break;

      case R.id.tv_ok:
        // Claiming needs a session, so a logged-out user is sent to login instead.
        if (AppPrefs.getInstance().isLoggedIn()) {
          receiveNewPacket();
        } else {
          goTo(LoginActivity.class);
        }
        break;
    }
  }

  private void receiveNewPacket() {
    params = new HashMap<>();
    params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
    params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());
    appHelper.showLoading();
    TaobaoApi.applySchedulers(TaobaoApi.getApiService().getNewPacket(MyApp.signParams(params)))
            .subscribe(new BaseObserver<BaseEntity>(appHelper) {
              @Override public void onSuccess(BaseEntity model) {
                // model.price goes to NewPacketSucceedActivity under the key "data"; this page
                // then finishes, so going back does not return to it.
                startActivity(new Intent(NewPacketActivity.this, NewPacketSucceedActivity.class).putExtra(
                        "data", model.price));
                finish();
              }

              @Override public void showError(BaseEntity model) {
                // 502: the packet was already received
                if (model.code == 502) {
                  // Other codes fall through to BaseObserver's default error handling.
                  goTo(InviteActionActivity.class);
                  ToastUtils.showToast("您已领取过红包，邀请好友一起来领取红包！");
                  finish();
                } else {
                  super.showError(model);
                }
              }
            });
  }

  private void bindInviteCode(final String invitationCode) {
    params = new HashMap<>();
    params.put("invitation_code", invitationCode);
    params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
    params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());
    appHelper.showLoading();
    TaobaoApi.applySchedulers(TaobaoApi.getApiService().submitInvitationCode(MyApp.signParams(params)))
            .subscribe(new BaseObserver<BaseEntity>(appHelper) {
              @Override public void onSuccess(BaseEntity model) {
                // The code is written into the saved user info, so later reads of it see the new
                // pid.
                UserInfoEntity userInfo = AppPrefs.getInstance().getUserInfo();
                userInfo.getResults().setPid(invitationCode);
                AppPrefs.getInstance().saveUserInfo(userInfo);
                ToastUtils.showToast("邀请码填写成功，红包已存入您的钱包");
                finish();
              }
            });
  }
}

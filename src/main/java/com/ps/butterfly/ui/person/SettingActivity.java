/*
 * Settings screen for a logged-in user: it shows Taobao authorization state, the Ali and WeChat
 * binding labels, cache size and notification state, and routes each row tap through click.
 * initData sets the Taobao labels and the WeChat-bound flag once, while onResume refreshes the Ali
 * flag, both binding labels and the push label every time the screen returns. The WeChat path runs
 * authWeChat, which fetches the platform profile and hands it to bindWeChatAccount, which sends it
 * to the server and updates the stored user info. A confirmed password change or a logout closes
 * the screen.
 */
package com.ps.butterfly.ui.person;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ali.auth.third.login.callback.LogoutCallback;
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;
import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.network.model.UserInfoEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.widgets.util.CacheUtils;
import com.ps.butterfly.widgets.util.ConfirmDialog;
import com.ps.butterfly.widgets.util.ToastUtils;
import com.pure.share.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_auth_ali)
    TextView mTvAuthAli;

    @BindView(R.id.tv_ali_name)
    TextView mTvAliName;

    @BindView(R.id.tv_bind_ali)
    TextView mTvBindAli;

    @BindView(R.id.tv_change_wx)
    TextView mTvChangeWx;

    @BindView(R.id.tv_cache)
    TextView mTvCache;

    @BindView(R.id.tv_push)
    TextView mTvPush;

    /**
     * Obtained in initData; onResume and the push row use it to check whether the app's
     * notifications are enabled.
     */
    NotificationManagerCompat notificationManager;

    /**
     * Holds the last size text from CacheUtils and keeps its previous value, initially empty, when
     * reading fails; the clear row compares it against "0KB".
     */
    String cacheSize = "";
    /**
     * Set from the stored head image URL in initData and set to true only after a successful bind;
     * it decides whether changing WeChat asks for confirmation first.
     */
    boolean hasWeChatBound = false;
    /**
     * Recomputed on every onResume from the stored account name and passed to BindAliActivity as
     * the "data" extra.
     */
    boolean hasAliBound = false;

    @Override
    protected String getPageName() {
        return "设置";
    }

    @Override
    public int getLayoutId() {
        return R.layout.setting_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        notificationManager = NotificationManagerCompat.from(this);
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        // A non-empty stored head image URL counts as a bound WeChat account; this is read only
        // here, so a change made on another screen is not seen until this activity is recreated.
        hasWeChatBound = !TextUtils.isEmpty(AppPrefs.getInstance().getUserInfo().getResults().getHeadimgurl());
        if (alibcLogin.isLogin()){
            mTvAuthAli.setText("解除淘宝授权");
            mTvAliName.setText(AlibcLogin.getInstance().getSession().nick);
        }else {
            mTvAuthAli.setText("授权淘宝账号");
            mTvAliName.setText("");
        }
        showCacheSize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from another screen, such as WeChat authorization, hides any progress that was
        // left showing by authWeChat or bindWeChatAccount.
        if (appHelper != null) {
            appHelper.dismiss();
        }
        // Read on every resume, so a binding made in BindAliActivity shows when this screen comes
        // back.
        hasAliBound = !TextUtils.isEmpty(AppPrefs.getInstance().getUserInfo().getResults().getAccount_name());
        if (hasAliBound){
            mTvBindAli.setText("修改支付宝");
        }else {
            mTvBindAli.setText("绑定支付宝");
        }
        if (hasWeChatBound){
            mTvChangeWx.setText("换绑微信");
        }else {
            mTvChangeWx.setText("绑定微信");
        }
        // Any exception from areNotificationsEnabled is only logged, and the push label keeps its
        // previous text.
        try{
            if (notificationManager.areNotificationsEnabled()){
                mTvPush.setText("已开启");
            }else {
                mTvPush.setText("去开启");
            }
        }catch (Exception e){
            Log.i("devlog", "devlog："+e.toString());
        }

    }

    @OnClick({R.id.rl_auth_ali, R.id.rl_bind_ali, R.id.rl_clear, R.id.tv_change_pwd, R.id.tv_change_wx, R.id.rl_push, R.id.tv_login_out})
    public void click(View v){
        switch (v.getId()){
            case R.id.rl_auth_ali:
                toggleAliAuth();
                break;
            case R.id.rl_bind_ali:
                startActivity(new Intent(this, BindAliActivity.class).putExtra("data", hasAliBound));
                break;
            case R.id.rl_clear:
                // Only the exact "0KB" text stops the clear; an empty or stale size text still
                // goes on to clearing.
                if ("0KB".equals(cacheSize)){
                    ToastUtils.showToast("暂无缓存");
                    return;
                }
                CacheUtils.clearAllCache(SettingActivity.this);
                // Re-reading the size updates both the label and cacheSize, so the next tap
                // compares against the new value.
                showCacheSize();
                ToastUtils.showToast("清除成功");
                break;
            case R.id.tv_change_pwd:
                // Request code 101 is matched in onActivityResult, which closes this screen when
                // the password change returns RESULT_OK.
                startActivityForResult(new Intent(this, ChangePwdActivity.class), 101);
                break;
            case R.id.tv_change_wx:
                // Changing an already bound account needs confirmation; a first binding starts
                // authorization directly.
                if (hasWeChatBound){
                    new ConfirmDialog(this, "确定换绑微信吗？", new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            authWeChat();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }else {
                    authWeChat();
                }
                break;
            case R.id.rl_push:
                if (!notificationManager.areNotificationsEnabled()){
                    // API 21 and above open the app's notification settings with package and uid
                    // extras; API 19 opens the app details page instead; any other level does
                    // nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra("app_package", getPackageName());
                        intent.putExtra("app_uid", getApplicationInfo().uid);
                        startActivity(intent);
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                }else {
                    ToastUtils.showToast("推送通知已开启");
                }
                break;

            case R.id.tv_login_out:
                new ConfirmDialog(this, "确定退出登录吗？", new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // Clearing the stored user info is the whole logout; the AlibcLogin
                        // session is not touched here.
                        AppPrefs.getInstance().saveUserInfo((UserInfoEntity) null);
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
        }
    }

    /**
     * Stops with a toast when WeChat is not installed; otherwise shows progress and asks
     * ShareHelper for the WeChat profile, whose onComplete map goes to bindWeChatAccount. If
     * authorization never completes, onResume hides the progress.
     */
    private void authWeChat() {
        if (!ShareHelper.getInstance(SettingActivity.this).isInstall(this, SHARE_MEDIA.WEIXIN)){
            ToastUtils.showToast("请先安装微信客户端");
            return;
        }
        appHelper.show();
        ShareHelper.getInstance(SettingActivity.this).getPlatformInfo(SettingActivity.this, SHARE_MEDIA.WEIXIN, ShareHelper.authListener(SettingActivity.this, new ShareHelper.AuthCallback() {
            @Override
            public void onComplete(Map<String, String> map) {
                bindWeChatAccount(map);
            }
        }));
    }

    /**
     * Exceptions from CacheUtils are swallowed, and the finally block shows whatever cacheSize
     * holds, so the label falls back to the last known size.
     */
    public void showCacheSize(){
        try {
            cacheSize = CacheUtils.getTotalCacheSize(this);
        } catch (Exception e) {

        } finally {
            mTvCache.setText(cacheSize);
        }
    }

    /**
     * Fills the shared params field with the stored uid and session code, the device model and OS
     * release, and the profile keys uid, name, gender and iconurl, then signs it with
     * MyApp.signParams before sending.
     */
    private void bindWeChatAccount(final Map<String, String> wxInfo) {
        params = new HashMap<>();
        params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());
        params.put("phone_type", 1);
        params.put("method", 2);
        params.put("phone_models", Build.MODEL);
        params.put("phone_version", "Android" + Build.VERSION.RELEASE);
        params.put("openid", wxInfo.get("uid"));
        params.put("nickname", wxInfo.get("name"));
        // Only the exact gender value "男" maps to 1; any other value, including a missing key,
        // gives 2.
        int sex = "男".equals(wxInfo.get("gender"))? 1:2;
        params.put("sex",sex);
        params.put("headimgurl", wxInfo.get("iconurl"));
        appHelper.show();
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().bindWeChat(MyApp.signParams(params))).subscribe(new BaseObserver(appHelper) {
            @Override
            public void onSuccess(BaseEntity entity) {
                handleResult((UserInfoEntity) entity);
            }

            // The stored profile is updated from wxInfo and the computed sex, not from the
            // response entity, then saved back through AppPrefs.
            public void handleResult(UserInfoEntity entity){
                hasWeChatBound = true;
                mTvChangeWx.setText("换绑微信");
                ToastUtils.showToast("绑定成功");
                UserInfoEntity info = AppPrefs.getInstance().getUserInfo();
                info.getResults().setNickname(wxInfo.get("name"));
                info.getResults().setSex(sex);
                info.getResults().setHeadimgurl(wxInfo.get("iconurl"));
                AppPrefs.getInstance().saveUserInfo(info);
            }
        });
    }

    /**
     * With an existing session, confirmation leads to logout and the labels reset on success;
     * without one, the login UI is shown and the nick is displayed on success. Failures only show
     * a toast and leave the labels as they were.
     */
    private void toggleAliAuth() {
        final AlibcLogin alibcLogin = AlibcLogin.getInstance();
        if (alibcLogin.isLogin()){
            new ConfirmDialog(this, "确定解除淘宝授权吗？", new ConfirmDialog.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    alibcLogin.logout(SettingActivity.this, new LogoutCallback() {
                        @Override
                        public void onSuccess() {
                            mTvAuthAli.setText("授权淘宝账号");
                            mTvAliName.setText("");
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            ToastUtils.showToast("解除授权失败");
                        }
                    });
                }

                @Override
                public void onCancel() {

                }
            });
        }else {
            alibcLogin.showLogin(this, new AlibcLoginCallback() {
                @Override
                public void onSuccess() {
                    mTvAuthAli.setText("解除淘宝授权");
                    mTvAliName.setText(AlibcLogin.getInstance().getSession().nick);
                }

                @Override
                public void onFailure(int i, String s) {
                    ToastUtils.showToast("授权失败");
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 101:
                if (resultCode == RESULT_OK){
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind fills the @BindView fields and attaches the click handlers through
        // SettingActivity_ViewBinding.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}

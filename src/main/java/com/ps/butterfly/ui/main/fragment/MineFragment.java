/*
 * Fills a user-profile screen from data cached in AppPrefs, routes taps to other screens, and
 * toggles between a male and a female edition of the app. onResume is the main refresh path: it
 * reconciles the stored edition flag and navbar order with the logged-in user's sex, then redraws
 * the avatar, balance, invitation code and share link. click dispatches every bound tap and sends
 * most account features to LoginActivity when nobody is logged in. The edition switch, WeChat
 * binding, Taobao authorisation and app sharing run through dialogs or SDK callbacks. These write
 * back into AppPrefs, or into fields such as shareMedia and shareUrl that several methods share.
 */
package com.ps.butterfly.ui.main.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ali.auth.third.login.callback.LogoutCallback;
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.network.model.InitAppEntity;
import com.ps.butterfly.network.model.UserInfoEntity;
import com.ps.butterfly.ui.share.SexChangeDialog;
import com.ps.butterfly.ui.share.ShareDialog;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseFragment;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.ui.base.GlideHelper;
import com.ps.butterfly.ui.hot.FindGuideActivity;
import com.ps.butterfly.ui.person.ButterflyManorActivity;
import com.ps.butterfly.ui.person.CollectActivity;
import com.ps.butterfly.ui.person.FooterActivity;
import com.ps.butterfly.ui.person.HelpActivity;
import com.ps.butterfly.ui.person.InvitationCodeActivity;
import com.ps.butterfly.ui.person.InviteActionActivity;
import com.ps.butterfly.ui.person.LoginActivity;
import com.ps.butterfly.ui.person.OrderActivity;
import com.ps.butterfly.ui.person.QuestionActivity;
import com.ps.butterfly.ui.person.SettingActivity;
import com.ps.butterfly.ui.person.SignActivity;
import com.ps.butterfly.ui.person.UserInfoActivity;
import com.ps.butterfly.ui.person.WalletActivity;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.PermissionHelper;
import com.ps.butterfly.widgets.util.ConfirmDialog;
import com.ps.butterfly.widgets.util.ToastUtils;
import com.pure.share.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineFragment extends BaseFragment {

    /**
     * Fields annotated with BindView stay null until ButterKnife.bind runs in onCreateView, and
     * must not be used after onDestroyView unbinds them.
     */
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.iv_sign)
    ImageView mIvSign;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.rl_code)
    LinearLayout mRlCode;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.tv_copy_code)
    TextView mTvCopyCode;
    @BindView(R.id.iv_invite)
    ImageView mIvInvite;
    @BindView(R.id.tv_auth_ali)
    TextView mTvAuthAli;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.iv_sex)
    ImageView mIvSex;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView uses it to release the bound views.
     */
    Unbinder unbinder3;
    /**
     * Created in initData; its onGranted callback feeds onPermissionResult, which resumes a
     * pending QQ or QZone share.
     */
    PermissionHelper permissionRequester;

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment;
    }

    @Override
    protected void initData() {
        // Only the fixed sign image is loaded here; everything that depends on login state is
        // drawn later in onResume.
        GlideHelper.with(this).load(R.mipmap.sign)
                .into(mIvSign);
        // Only onGranted is overridden; a grant is forwarded to onPermissionResult, which chooses
        // the follow-up action by permission name.
        permissionRequester = new PermissionHelper(getActivity(), new PermissionHelper.PermissionListener() {
            @Override
            public void onGranted(String permission) {
                onPermissionResult(permission);
            }

        });
    }

    /**
     * Single dispatcher for the tappable views; a view id missing from this list never reaches the
     * switch.
     */
    @OnClick({R.id.iv_head, R.id.tv_login, R.id.ll_collect, R.id.iv_invite, R.id.tv_copy_code, R.id.ll_wx, R.id.ll_foot, R.id.ll_wallet,
            R.id.ll_order, R.id.ll_card, R.id.rl_sign, R.id.rl_share, R.id.rl_auth_ali, R.id.iv_sex,
            R.id.rl_my_butterfly, R.id.rl_setting, R.id.ll_question, R.id.tv_help, R.id.ll_index, R.id.rl_code})
    public void click(View view) {
        switch (view.getId()) {
            // The edition change is applied in the dismiss listener, not here. The dialog is set
            // to the current edition and shown, then closed by the user or by the timed dismiss
            // below, and closing is what flips the edition.
            case R.id.iv_sex:
                if (sexDialog == null) {
                    sexDialog = new SexChangeDialog(getContext());
                }
                sexDialog.switchSex(isMaleEdition);
                sexDialog.show();
                // The listener is set on every tap against the reused dialog and reads
                // isMaleEdition at dismiss time, so it switches away from whichever edition is
                // current then.
                sexDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // isMaleEdition still holds the old edition here, so true means the user
                        // is moving to the female edition; the flag is flipped only after the UI
                        // and navbar are updated.
                        if (isMaleEdition) {
                            ToastUtils.showToast("已切换至女生版");
                            mIvSex.setBackgroundResource(R.mipmap.btn_off);
                            mTvSex.setText("当前为女生版");
                            // The new edition's default avatar is drawn only when there is no
                            // cached user, no results, or neither headimgurl nor headportrait is
                            // set; an existing avatar is left in place.
                            if (AppPrefs.getInstance().getUserInfo() == null || AppPrefs.getInstance().getUserInfo().getResults() == null ||
                                    (TextUtils.isEmpty(AppPrefs.getInstance().getUserInfo().getResults().getHeadimgurl()) && TextUtils.isEmpty(AppPrefs.getInstance().getUserInfo().getResults().getHeadportrait()))) {
                                // An empty source is loaded so that the placeholder given below
                                // supplies the picture.
                                GlideHelper.with(getContext()).load("")
                                        .placeholder(R.mipmap.nv).transition(new DrawableTransitionOptions().crossFade()).centerCrop().dontAnimate()
                                        .into(mIvHead);
                            }
                        } else {
                            mTvSex.setText("当前为男生版");
                            ToastUtils.showToast("已切换至男生版");
                            mIvSex.setBackgroundResource(R.mipmap.btn_on);
                            if (AppPrefs.getInstance().getUserInfo() == null || AppPrefs.getInstance().getUserInfo().getResults() == null ||
                                    (TextUtils.isEmpty(AppPrefs.getInstance().getUserInfo().getResults().getHeadimgurl()) && TextUtils.isEmpty(AppPrefs.getInstance().getUserInfo().getResults().getHeadportrait()))) {
                                GlideHelper.with(getContext()).load("")
                                        .placeholder(R.mipmap.nan).transition(new DrawableTransitionOptions().crossFade()).centerCrop().dontAnimate()
                                        .into(mIvHead);
                            }
                        }
                        // Order matters: the navbar is reversed before the flag flips, and the
                        // flag is saved before updateUserSex, which reads isMan from AppPrefs to
                        // decide which sex to send.
                        reorderNavbar();
                        isMaleEdition = !isMaleEdition;
                        AppPrefs.getInstance().saveIsMan(isMaleEdition);
                        updateUserSex();
                    }
                });
                // Closes the dialog after 2000 ms, which fires the dismiss listener above; the
                // getView check skips this once the fragment's view is gone.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (getView() != null) {
                            sexDialog.getDialog().dismiss();
                        }
                    }
                }, 2000);
                break;
            // Most cases below follow the same gate: a logged-in user goes to the feature and
            // anyone else goes to LoginActivity.
            case R.id.rl_code:
                if (AppPrefs.getInstance().isLoggedIn()) {
                    goTo(InvitationCodeActivity.class);
                } else {
                    goTo(LoginActivity.class);
                }
                break;
            // The guide, help and question screens open without a login check.
            case R.id.ll_index:
                goTo(FindGuideActivity.class);
                break;
            case R.id.tv_help:
                goTo(HelpActivity.class);
                break;
            case R.id.ll_question:
                goTo(QuestionActivity.class);
                break;
            case R.id.rl_setting:
                if (AppPrefs.getInstance().isLoggedIn()) {
                    goTo(SettingActivity.class);
                } else {
                    goTo(LoginActivity.class);
                }
                break;
            case R.id.rl_my_butterfly:
                if (AppPrefs.getInstance().isLoggedIn()) {
                    goTo(ButterflyManorActivity.class);
                } else {
                    goTo(LoginActivity.class);
                }
                break;
            // Toggles Taobao authorisation through the Alibc SDK, but only for a logged-in app
            // user.
            case R.id.rl_auth_ali:
                if (AppPrefs.getInstance().isLoggedIn()) {
                    toggleAlibcAuth();
                } else {
                    goTo(LoginActivity.class);
                }
                break;
            case R.id.rl_share:
                // The share dialog is built once and reused. Its callback records the chosen
                // platform in shareMedia so shareApp can read it, possibly later, after a
                // permission grant.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(false, getContext(), new ShareDialog.ShareListener() {
                        @Override
                        public void onShare(SHARE_MEDIA shareMedia1, String downloadUrl) {
                            shareMedia = shareMedia1;
                            shareDialog.dismiss();
                            // A null platform means copy: the link built in onResume goes to the
                            // clipboard instead of being shared.
                            if (shareMedia == null) {
                                AppUtils.copyToClipboard(shareUrl);
                            } else {
                                // QQ and QZone shares first request external-storage write
                                // permission and continue only through onGranted; every other
                                // platform shares at once.
                                if (shareMedia == SHARE_MEDIA.QQ || shareMedia == SHARE_MEDIA.QZONE) {
                                    permissionRequester.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                                } else {
                                    shareApp();
                                }
                            }
                        }
                    });
                }
                shareDialog.show();
                break;
            case R.id.rl_sign:
                if (AppPrefs.getInstance().isLoggedIn()) {
                    goTo(SignActivity.class);
                } else {
                    goTo(LoginActivity.class);
                }
                break;
            case R.id.ll_card:
                if (AppPrefs.getInstance().isLoggedIn()) {
                    // Cards and orders both open OrderActivity; the "data" extra, "card" or
                    // "order", is the only difference between the two taps.
                    startActivity(new Intent(getContext(), OrderActivity.class).putExtra("data", "card"));
                } else {
                    goTo(LoginActivity.class);
                }
                break;
            case R.id.ll_order:
                if (AppPrefs.getInstance().isLoggedIn()) {
                    startActivity(new Intent(getContext(), OrderActivity.class).putExtra("data", "order"));
                } else {
                    goTo(LoginActivity.class);
                }
                break;
            case R.id.ll_wallet:
                if (AppPrefs.getInstance().isLoggedIn()) {
                    goTo(WalletActivity.class);
                } else {
                    goTo(LoginActivity.class);
                }
                break;
            case R.id.ll_foot:
                if (AppPrefs.getInstance().isLoggedIn()) {
                    goTo(FooterActivity.class);
                } else {
                    goTo(LoginActivity.class);
                }
                break;
            case R.id.ll_wx:
                if (AppPrefs.getInstance().isLoggedIn()) {
                    // Binds the logged-in account to WeChat rather than signing in with it.
                    loginWithWeChat();
                } else {
                    goTo(LoginActivity.class);
                }
                break;
            case R.id.tv_copy_code:
                if (AppPrefs.getInstance().isLoggedIn()) {
                    // Relies on cached user info with results being present whenever isLoggedIn is
                    // true; the invitation code is copied as stored.
                    AppUtils.copyToClipboard(AppPrefs.getInstance().getUserInfo().getResults().getInvitation_code());
                } else {
                    goTo(LoginActivity.class);
                }
                break;
            case R.id.iv_invite:
                if (AppPrefs.getInstance().isLoggedIn()) {
                    goTo(InviteActionActivity.class);
                } else {
                    goTo(LoginActivity.class);
                }
                break;
            case R.id.ll_collect:
                if (AppPrefs.getInstance().isLoggedIn()) {
                    goTo(CollectActivity.class);
                } else {
                    goTo(LoginActivity.class);
                }
                break;
            case R.id.iv_head:
            // The avatar and the name label share one target.
            case R.id.tv_login:
                if (AppPrefs.getInstance().isLoggedIn()) {
                    goTo(UserInfoActivity.class);
                } else {
                    goTo(LoginActivity.class);
                }
                break;
        }
    }

    /**
     * Reverses the stored top-level navbar order, then reverses in place the sublist of each entry
     * that has a non-empty sublist and styleid 0, and saves the whole InitAppEntity back to
     * AppPrefs.
     */
    private void reorderNavbar() {
        InitAppEntity initAppEntity = AppPrefs.getInstance().getInitApp();
        List<InitAppEntity.ResultsBean.NavbarBean.ListBeanXXXXXXX> navlist = AppUtils.reverseList(initAppEntity.getResults().getNavbar().getList());
        // The reordered list is written back with setList, so the loop below walks the new order.
        initAppEntity.getResults().getNavbar().setList(navlist);
        for (InitAppEntity.ResultsBean.NavbarBean.ListBeanXXXXXXX navList : initAppEntity.getResults().getNavbar().getList()) {
            if (navList.getSublist() != null && navList.getSublist().size() > 0) {
                // Only styleid 0 entries have their sublists reversed; entries with other styles
                // keep their internal order.
                if (navList.getStyleid() == 0) {
                    Collections.reverse(navList.getSublist());
                }
            }
        }
        // Saved so the reorder outlasts this call; onResume checks this stored order against the
        // user's edition.
        AppPrefs.getInstance().saveInitApp(initAppEntity);
    }

    private void loginWithWeChat() {
        // Without the WeChat client installed, only a toast is shown and nothing is requested.
        if (!ShareHelper.getInstance(getContext()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
            ToastUtils.showToast("请先安装微信客户端");
        } else {
            // appHelper is shown before the app leaves for WeChat; onResume dismisses it when this
            // fragment comes back.
            appHelper.show();
            ShareHelper.getInstance(getContext()).getPlatformInfo(getActivity(),SHARE_MEDIA.WEIXIN, ShareHelper.authListener(getActivity(), new ShareHelper.AuthCallback() {
                @Override
                public void onComplete(Map<String, String> info) {
                    // The platform info map supplies uid, name, gender and iconurl, which
                    // bindThirdParty consumes.
                    bindThirdParty(info);
                }
            }));
        }
    }

    /**
     * 绑定第三方
     *
     * @param info 第三方用户信息
     */

    private void bindThirdParty(final Map<String, String> info) {
        // params gets a fresh map on each call; the uid and token come from the cached user, so a
        // logged-in user is required.
        params = new HashMap<>();
        params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());
        // phone_type and method are always sent as the fixed values 1 and 2.
        params.put("phone_type", 1);
        params.put("method", 2);
        params.put("phone_models", Build.MODEL);
        params.put("phone_version", "Android" + Build.VERSION.RELEASE);
        params.put("openid", info.get("uid"));
        params.put("nickname", info.get("name"));
        // Any gender other than the exact male string, including null, is sent as 2; for example,
        // a missing gender gives sex 2.
        int sex = "男".equals(info.get("gender")) ? 1 : 2;
        params.put("sex", sex);
        params.put("headimgurl", info.get("iconurl"));
        appHelper.show();
        // MyApp.signParams signs the request over all the entries above, and appHelper is passed
        // to the BaseObserver.
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().bindWeChat(MyApp.signParams(params)))
                .subscribe(new BaseObserver(appHelper) {
                    @Override
                    public void onSuccess(BaseEntity userInfoEntity) {
                        // The response is cast to UserInfoEntity, but only its success matters:
                        // the local update below uses the WeChat data.
                        bindSuccess((UserInfoEntity) userInfoEntity);
                    }

                    public void bindSuccess(UserInfoEntity userInfoEntity) {
                        ToastUtils.showToast("绑定成功");
                        // Updates the cached user with the WeChat nickname, sex and avatar instead
                        // of data from the response, then saves it.
                        UserInfoEntity Entity = AppPrefs.getInstance().getUserInfo();
                        Entity.getResults().setNickname(info.get("name"));
                        Entity.getResults().setSex(sex);
                        Entity.getResults().setHeadimgurl(info.get("iconurl"));
                        AppPrefs.getInstance().saveUserInfo(Entity);
                    }
                });
    }

    /**
     * Checks Alibc's current login state. If authorised, it asks for confirmation and then logs
     * out; otherwise it opens the Alibc login. On success each branch rewrites the tv_auth_ali
     * label to the opposite action.
     */
    private void toggleAlibcAuth() {
        final AlibcLogin alibcLogin = AlibcLogin.getInstance();
        final boolean login = alibcLogin.isLogin();
        if (login) {
            new ConfirmDialog(getActivity(), "确定解除淘宝授权吗？", new ConfirmDialog.ConfirmCallback() {

                @Override
                public void onConfirm() {
                    alibcLogin.logout(getActivity(), new LogoutCallback() {
                        @Override
                        public void onSuccess() {
                            mTvAuthAli.setText("淘宝授权");
                            ToastUtils.showToast("解除授权成功");
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            ToastUtils.showToast("解除授权失败");
                        }

                    });
                }

                @Override
                public void onCancel() {

                }

            });
        } else {
            alibcLogin.showLogin(getActivity(), new AlibcLoginCallback() {
                @Override
                public void onSuccess() {
                    mTvAuthAli.setText("解除授权");
                    ToastUtils.showToast("授权成功");
                }

                @Override
                public void onFailure(int code, String msg) {
                    ToastUtils.showToast("授权失败");
                }
            });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        try {
            if (!hidden) {
                if (AppPrefs.getInstance().getInitApp().getResults().getAction() != null && AppPrefs.getInstance().getInitApp().getResults().getAction().getList() != null
                        && AppPrefs.getInstance().getInitApp().getResults().getAction().getList().size() > 0) {
                    for (InitAppEntity.ResultsBean.ActionBean.ListBean listBean : AppPrefs.getInstance().getInitApp().getResults().getAction().getList()) {
                        // The first USER entry wins and returns at once. Each non-matching entry
                        // before it hides the image, so with no match it ends hidden.
                        if ("USER".equals(listBean.getTargetsrc())) {
                            mIvInvite.setVisibility(View.VISIBLE);
                            GlideHelper.with(this).load(AppUtils.resolveUrl(listBean.getImgsrc()))
                                    .transition(new DrawableTransitionOptions().crossFade())
                                    .into(mIvInvite);
                            return;
                        } else {
                            mIvInvite.setVisibility(View.GONE);
                        }
                    }
                } else {
                    mIvInvite.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any failure, such as missing init data, is only logged and leaves the views as they
            // were.
            Log.i("mine", "mine：" + e.toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (appHelper != null) {
            appHelper.dismiss();
        }
        try {
            // Same invite-image rule as onHiddenChanged, but with break instead of return so the
            // rest of the refresh still runs.
            if (AppPrefs.getInstance().getInitApp().getResults().getAction() != null && AppPrefs.getInstance().getInitApp().getResults().getAction().getList() != null
                    && AppPrefs.getInstance().getInitApp().getResults().getAction().getList().size() > 0) {
                for (InitAppEntity.ResultsBean.ActionBean.ListBean listBean : AppPrefs.getInstance().getInitApp().getResults().getAction().getList()) {
                    if ("USER".equals(listBean.getTargetsrc())) {
                        mIvInvite.setVisibility(View.VISIBLE);
                        GlideHelper.with(this).load(AppUtils.resolveUrl(listBean.getImgsrc()))
                                .transition(new DrawableTransitionOptions().crossFade())
                                .into(mIvInvite);
                        break;
                    } else {
                        mIvInvite.setVisibility(View.GONE);
                    }
                }
            } else {
                mIvInvite.setVisibility(View.GONE);
            }

            // For a logged-in user, the account's usex decides the edition: 1 is male and anything
            // else is female. The second navbar entry's styleid marks the stored order, 1 for male
            // and 2 for female. reorderNavbar runs when the marker disagrees; for example, usex 1
            // with styleid 2 triggers it.
            if (AppPrefs.getInstance().isLoggedIn()) {
                if (AppPrefs.getInstance().getUserInfo().getResults().getUsex() == 1) {
                    AppPrefs.getInstance().saveIsMan(true);
                    // get(1) needs at least two navbar entries; with fewer it throws, and the
                    // catch below skips everything after it.
                    if (AppPrefs.getInstance().getInitApp().getResults().getNavbar().getList().get(1).getStyleid() != 1) {
                        reorderNavbar();
                    }
                } else {
                    AppPrefs.getInstance().saveIsMan(false);
                    if (AppPrefs.getInstance().getInitApp().getResults().getNavbar().getList().get(1).getStyleid() != 2) {
                        reorderNavbar();
                    }
                }
            } else {
                // When logged out, nothing is reordered; the edition is read back from the current
                // navbar order instead.
                if (AppPrefs.getInstance().getInitApp().getResults().getNavbar().getList().get(1).getStyleid() == 1) {
                    AppPrefs.getInstance().saveIsMan(true);
                } else {
                    AppPrefs.getInstance().saveIsMan(false);
                }
            }
            // isMaleEdition is resynced from AppPrefs on every resume, so the sex dialog always
            // starts from the stored value.
            isMaleEdition = AppPrefs.getInstance().isMan();
            if (isMaleEdition) {
                mTvSex.setText("当前为男生版");
                mIvSex.setBackgroundResource(R.mipmap.btn_on);
                // Draws the edition's default avatar first; for a logged-in user, loadAvatar below
                // replaces it.
                GlideHelper.with(this).load("")
                        .placeholder(R.mipmap.nan).transition(new DrawableTransitionOptions().crossFade()).centerCrop().dontAnimate()
                        .into(mIvHead);
            } else {
                mTvSex.setText("当前为女生版");
                mIvSex.setBackgroundResource(R.mipmap.btn_off);
                GlideHelper.with(this).load("")
                        .placeholder(R.mipmap.nv).transition(new DrawableTransitionOptions().crossFade()).centerCrop().dontAnimate()
                        .into(mIvHead);
            }

            if (AppPrefs.getInstance().isLoggedIn()) {
                // shareUrl is the SHARE_PAGE template with each {CODE} replaced by the invitation
                // code. For example, a template ending "code={CODE}" with code AB12 ends
                // "code=AB12"; when logged out it ends "code=".
                shareUrl = AppPrefs.getInstance().getUpdateTime().getResults().getAppinfo().getSHARE_PAGE().replace("{CODE}", AppPrefs.getInstance().getUserInfo().getResults().getInvitation_code());
                mTvMoney.setVisibility(View.VISIBLE);
                // withdraw_money is an integer passed to divideScaled with 100.0 and scale 2 for
                // display; zero or a negative value shows a fixed ￥0 without calling the helper.
                int withdrawMoney = AppPrefs.getInstance().getUserInfo().getResults().getWithdraw_money();
                if (withdrawMoney <= 0) {
                    mTvMoney.setText("￥0");
                } else {
                    mTvMoney.setText("￥" + AppUtils.divideScaled(withdrawMoney, 100.0, 2));
                }

                loadAvatar(mIvHead, AppUtils.getAvatarUrl());
                mTvLogin.setText(AppUtils.getDisplayName(AppPrefs.getInstance().getUserInfo().getResults()));
                mTvCode.setText("邀请码:" + AppPrefs.getInstance().getUserInfo().getResults().getInvitation_code());
                mTvCode.setVisibility(View.VISIBLE);
                mTvCopyCode.setVisibility(View.VISIBLE);

                // The code-entry row is shown only when pid is empty or "0".
                if (TextUtils.isEmpty(AppPrefs.getInstance().getUserInfo().getResults().getPid()) || "0".equals(AppPrefs.getInstance().getUserInfo().getResults().getPid())) {
                    mRlCode.setVisibility(View.VISIBLE);
                } else {
                    mRlCode.setVisibility(View.GONE);
                }
            } else {
                shareUrl = AppPrefs.getInstance().getUpdateTime().getResults().getAppinfo().getSHARE_PAGE().replace("{CODE}", "");
                mTvMoney.setVisibility(View.INVISIBLE);
                mRlCode.setVisibility(View.GONE);
                mTvCode.setVisibility(View.GONE);
                mTvCopyCode.setVisibility(View.GONE);
                mTvLogin.setText("登录");
            }
        } catch (Exception e) {
            Log.i("mine", "mine：" + e.toString());
        }
    }

    /**
     * Current edition; onResume resyncs it and the sex dialog's dismiss listener flips it.
     */
    boolean isMaleEdition = false;
    SexChangeDialog sexDialog;
    ShareDialog shareDialog;
    /**
     * Built in onResume; the share dialog's copy path and shareApp both read it.
     */
    String shareUrl = "";
    /**
     * Platform picked in the share dialog, held here so shareApp can use it after an asynchronous
     * permission grant.
     */
    SHARE_MEDIA shareMedia;

    /**
     * Mirrors the saved edition into the cached user's usex, 1 for male or 2 for female, and sends
     * it to the server; does nothing when logged out.
     */
    private void updateUserSex() {

            if (AppPrefs.getInstance().isLoggedIn()) {
                params = new HashMap<>();
                if (AppPrefs.getInstance().isMan()) {
                    params.put("sex", 1);
                    UserInfoEntity Entity = AppPrefs.getInstance().getUserInfo();
                                        Entity.getResults().setUsex(1);
                    AppPrefs.getInstance().saveUserInfo(Entity);
                } else {
                    params.put("sex", 2);
                    UserInfoEntity Entity = AppPrefs.getInstance().getUserInfo();
                    Entity.getResults().setUsex(2);
                    AppPrefs.getInstance().saveUserInfo(Entity);
                }
                params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
                params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());
                // Every callback is empty, so the outcome is ignored and the local value stays
                // even if the server call fails.
                TaobaoApi.applySchedulers(TaobaoApi.getApiService().updateSex(MyApp.signParams(params)))
                        .subscribe(new BaseObserver<BaseEntity>() {
                            @Override
                            public void onSuccess(BaseEntity baseEntity) {
                            }

                            @Override
                            public void showError(BaseEntity baseEntity) {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        });
            }
    }

    private void onPermissionResult(String permission) {
        // Only the storage permission leads anywhere; other grants are ignored.
        switch (permission) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                shareApp();
                break;
        }
    }


    /**
     * 分享
     */
    private void shareApp() {
        // Shares the fixed title and text with no image, using the shareMedia and shareUrl set
        // earlier.
        ShareHelper.getInstance(getActivity()).share(shareMedia, "推荐给你[蝴蝶优选]",
                "我用这个APP在淘宝购物可省钱了，你也下载来看看！",
                null, shareUrl);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated views to the inflated root; the handle is kept for onDestroyView.
        unbinder3 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view references so they are not used after the view is destroyed.
        unbinder3.unbind();
    }
}

/*
 * Invitation red-packet event screen. It shows the user's invitation code, places the back bar
 * below the status bar, and builds a share link by putting the code into a page template from the
 * stored app info. Sharing goes through a dialog created on first use, and the chosen platform is
 * kept in shareMedia. QQ and QZONE first ask for storage permission and share from the grant
 * callback, other platforms share at once, and a null choice copies the link. Share SDK activity
 * results are passed to UMShareAPI.
 */
package com.ps.butterfly.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ps.butterfly.R;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.ui.share.ShareDialog;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.PermissionHelper;
import com.ps.butterfly.widgets.util.StatusBarUtils;
import com.pure.share.ShareHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/*红包活动*/

public class InviteActionActivity extends BaseActivity {
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;

    /**
     * Created on the first share tap and reused after that.
     */
    ShareDialog sharePanel;

    /**
     * Last platform picked in the dialog. shareInvite reads it, including when it is called later
     * from the permission callback.
     */
    SHARE_MEDIA shareMedia;

    String shareUrl = "";
    PermissionHelper permissionHelper;

    @Override
    protected String getPageName() {
        return "活动邀请好友";
    }

    @Override
    public int getLayoutId() {
        return R.layout.invite_action_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //需要请求权限
        permissionHelper = new PermissionHelper(this, new PermissionHelper.PermissionListener() {
            @Override
            public void onGranted(String permission) {
                handlePermission(permission);
            }
        });
        mTvCode.setText("我的邀请码：" + AppPrefs.getInstance().getUserInfo().getResults().getInvitation_code());
        // statusBar is inherited and may be null. When present, it is set to light status-bar
        // text.
        if (statusBar != null)
            statusBar.statusBarDarkFont(false).init();
        // Top padding keeps the back bar clear of the status bar: a fixed 10 dp when not
        // immersive, otherwise the measured status-bar height.
        if (AppUtils.isNotImmersive()) {
            mRlBack.setPadding(0, AppUtils.dpToPx(10.0F), 0, 0);
        } else {
            mRlBack.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
        // Any failure while building the share URL is only logged. shareUrl then stays "".
        try {
            if (AppPrefs.getInstance().isLoggedIn()) {
                // Every {CODE} in the template is replaced with the user's code, or with nothing
                // when the user is logged out.
                shareUrl = AppPrefs.getInstance().getUpdateTime().getResults().getAppinfo().getHONGBAO_PAGE().replace("{CODE}", AppPrefs.getInstance().getUserInfo().getResults().getInvitation_code());
            } else {
                shareUrl = AppPrefs.getInstance().getUpdateTime().getResults().getAppinfo().getHONGBAO_PAGE().replace("{CODE}", "");
            }
        } catch (Exception e) {
            Log.i("dbg", "dbg：" + e.toString());
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_share, R.id.tv_copy_code})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_share:
                if (sharePanel == null) {
                    sharePanel = new ShareDialog(false, this,
                            new ShareDialog.ShareListener() {
                                @Override
                                public void onShare(SHARE_MEDIA share_media, String shareUrl) {
                                    shareMedia = share_media;
                                    sharePanel.dismiss();
                                    if (shareMedia == null) {
                                        AppUtils.copyToClipboard(InviteActionActivity.this.shareUrl);
                                    } else {
                                        // For QQ and QZONE the share waits for
                                        // WRITE_EXTERNAL_STORAGE. Only the grant callback is wired
                                        // here, so shareInvite runs from handlePermission once the
                                        // permission is granted.
                                        if (shareMedia == SHARE_MEDIA.QQ || shareMedia == SHARE_MEDIA.QZONE) {
                                            permissionHelper.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                                        } else {
                                            shareInvite();
                                        }
                                    }
                                }
                            });
                }
                sharePanel.show();
                break;
            case R.id.tv_copy_code:
                AppUtils.copyToClipboard(AppPrefs.getInstance().getUserInfo().getResults().getInvitation_code());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the share SDK receive results from the platform screens it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void handlePermission(String permission) {
        // Only the storage permission leads to a share, and any other permission name is ignored.
        switch (permission) {
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                shareInvite();
                break;
        }
    }

    private void shareInvite() {
        ShareHelper.getInstance(this).share(shareMedia,
                "【蝴蝶优选】快拆红包！最高领取20元！",
                "领了红包买点好的,邀请好友送现金，数量不封顶！钱多，速来~~~",
                null, shareUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}

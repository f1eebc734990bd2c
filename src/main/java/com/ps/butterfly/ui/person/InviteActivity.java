/*
 * Invite-friends screen with one button per share target plus a copy-link button. The link is
 * built once in initData by putting the user's invitation code into a page template from the
 * stored app info. WEIXIN, WEIXIN_CIRCLE and SINA share straight away. QQ and QZONE store their
 * platform in shareMedia, request storage permission and share from the grant callback. Share SDK
 * activity results go to UMShareAPI.
 */
package com.ps.butterfly.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import com.ps.butterfly.R;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.PermissionHelper;
import com.pure.share.ShareHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/*蝴蝶邀请好友*/
public class InviteActivity extends BaseActivity {

    /**
     * Set only by the QQ and QZONE buttons, and read when the storage permission is granted.
     */
    SHARE_MEDIA shareMedia;
    String inviteUrl = "";
    PermissionHelper permissionHelper;

    @Override
    protected String getPageName() {
        return "蝴蝶邀请好友";
    }

    @Override
    public int getLayoutId() {
        return R.layout.invite_activity;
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
        // If reading the template fails, the exception is only logged and inviteUrl stays "".
        try {
            if (AppPrefs.getInstance().isLoggedIn()) {
                // replace swaps every {CODE} for the user's code. Logged-out users get the
                // template with the placeholder removed.
                inviteUrl = AppPrefs.getInstance().getUpdateTime().getResults().getAppinfo().getINVITE_PAGE().replace("{CODE}", AppPrefs.getInstance().getUserInfo().getResults().getInvitation_code());
            } else {
                inviteUrl = AppPrefs.getInstance().getUpdateTime().getResults().getAppinfo().getINVITE_PAGE().replace("{CODE}", "");
            }
        } catch (Exception e) {
            Log.i("dbg", "dbg：" + e.toString());
        }
    }

    @OnClick({R.id.ll_wx, R.id.ll_wechat, R.id.ll_qq_z, R.id.ll_qq, R.id.ll_sina, R.id.ll_link})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_wx:
                shareToPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.ll_wechat:
                shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.ll_qq_z:
                // The platform is saved before the request because the share happens later, in
                // handlePermission.
                shareMedia=SHARE_MEDIA.QZONE;
                permissionHelper.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                break;
            case R.id.ll_qq:
                shareMedia=SHARE_MEDIA.QQ;
                permissionHelper.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                break;
            case R.id.ll_sina:
                shareToPlatform(SHARE_MEDIA.SINA);
                break;
            case R.id.ll_link:
                // Copies inviteUrl as built in initData, which is "" if that step failed.
                AppUtils.copyToClipboard(inviteUrl);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the share SDK receive results from the screens it opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The parameter hides the shareMedia field, so direct shares leave the field unchanged.
     */
    private void shareToPlatform(SHARE_MEDIA shareMedia) {
        ShareHelper.getInstance(this).share(shareMedia,
                "蝴蝶优选",
                "网购更简单，先领券再购物巨省钱！更有蝴蝶养成红包享不停!"
                , null, inviteUrl);
    }

    private void handlePermission(String permission) {
        switch (permission) {
            // Shares to the platform stored by the last QQ or QZONE tap, with the same title, text
            // and link as shareToPlatform.
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                ShareHelper.getInstance(this).share(shareMedia,
                        "蝴蝶优选",
                        "网购更简单，先领券再购物巨省钱！更有蝴蝶养成红包享不停!"
                        , null, inviteUrl);
                break;
        }
    }


}

/*
 * Shows the help screen: a contact id and the app version, a service row that opens a chat with
 * that id when the client app is installed, links to the question and feedback screens, and an
 * update check. checkUpdate compares the installed version code with the version in the update
 * info stored in AppPrefs. When the stored version is newer, it offers to start DownLoadService
 * with the stored download URL.
 */
package com.ps.butterfly.ui.person;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ps.butterfly.R;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.update.DownLoadService;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.ConfirmDialog;
import com.ps.butterfly.widgets.util.ToastUtils;
import com.pure.share.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class HelpActivity extends BaseActivity {

    @BindView(R.id.tv_QQ)
    TextView mTvQQ;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.rl_service)
    RelativeLayout mRlService;

    @Override
    protected String getPageName() {
        return "帮助中心";
    }

    @Override
    public int getLayoutId() {
        return R.layout.help_activity;
    }

    @Override
    protected void initData(Bundle bundle) {
        mTvQQ.setText("123456789");
        mTvVersion.setText("版本号：" + AppUtils.getVersionName());
        mRlService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the client installed, a toast asks the user to install it; otherwise a
                // VIEW intent with the chat URI is started.
                if (!ShareHelper.getInstance((Context) HelpActivity.this).isInstall(HelpActivity.this, SHARE_MEDIA.QQ)) {
                    ToastUtils.showToast("请先安装QQ客户端");
                } else {
                    startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789")));
                }
            }
        });
    }

    @OnClick({R.id.rl_question, R.id.rl_feedback, R.id.tv_updata})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.rl_question:
                goTo(QuestionActivity.class);
                break;
            case R.id.rl_feedback:
                goTo(FeedBackActivity.class);
                break;
            case R.id.tv_updata:
                checkUpdate();
                break;
        }
    }


    private void checkUpdate() {
        // The null checks come first so that evaluation stops before the version is read. For
        // example, installed code 12 against a stored VERSION of "13" shows the dialog, while "12"
        // or missing update info shows the up-to-date toast.
        if (AppPrefs.getInstance().getUpdateTime() == null || AppPrefs.getInstance().getUpdateTime().getResults().getAppinfo() == null
                || AppUtils.getVersionCode(this) >= Integer.valueOf(AppPrefs.getInstance().getUpdateTime().getResults().getAppinfo().getVERSION())) {
            ToastUtils.showToast("已是最新版本！");
        } else {
            new ConfirmDialog(this, "发现新版本，请立即升级！", new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // The download URL is read again when the user confirms, from the same stored
                    // update info.
                    startService(new Intent(HelpActivity.this, DownLoadService.class).putExtra("url", AppPrefs.getInstance().getUpdateTime().getResults().getAppinfo().getAPK_URL()));
                }
            });
        }
    }

}

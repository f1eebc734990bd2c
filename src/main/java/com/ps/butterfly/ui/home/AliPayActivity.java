/*
 * Shows a code on the page and, when the jump button is tapped, copies that code to the clipboard
 * and tries to open an external payment app by its package name. A helper dialog from the base
 * class is shown before the launch. It is dismissed either when the launch fails or when the
 * activity resumes, so returning from the other app clears it.
 */
package com.ps.butterfly.ui.home;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ps.butterfly.R;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.widgets.util.ToastUtils;

public class AliPayActivity extends BaseActivity {

    @BindView(R.id.tv_ali)
    TextView      mTvAli;
    @BindView(R.id.tv_ali_code)
    TextView mTvAliCode;

    @Override
    protected String getPageName() {
        return "支付宝活动";
    }

    @Override
    public int getLayoutId() {
        return R.layout.alipay_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTvAliCode.setText("123456789");
    }

    @OnClick({R.id.iv_jump})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_jump:
                // The clipboard is set before the launch attempt, so the code stays copied even
                // when the app cannot be opened.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText("123456789");
                try {
                    // Paired with dismiss() in onResume() when the user comes back.
                    appHelper.show();
                    // Throws when Alipay is not installed (no launch intent)
                    Intent intent = getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.eg.android.AlipayGphone");
                    startActivity(intent);
                } catch (Exception e) {
                    // The activity is never left on failure, so onResume() will not clear the
                    // helper. It is dismissed here at once, and a toast asks the user to install
                    // the app.
                    if (appHelper != null) appHelper.dismiss();
                    ToastUtils.showToast("请先安支付宝");
                }

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (appHelper != null) {
            appHelper.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the annotated views and wires the click handler through
        // AliPayActivity_ViewBinding.
        ButterKnife.bind(this);
    }

}

/*
 * Loads the page named by the web_url extra under a title bar that shows web_title and offers a
 * close action on the right. Page script can call adc through the jump object to open SignActivity
 * with a query filter. Back, from either the title bar or the device key, steps back through the
 * page history and closes the screen only when there is no history left.
 */
package com.ps.butterfly.widgets.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.ps.butterfly.R;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.ui.person.SignActivity;
import com.ps.butterfly.widgets.util.AppUtils;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar mTitleBar;
    @BindView(R.id.webview)
    WebView mWebview;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @Override
    protected String getPageName() {
        return "WebViewActivity";
    }

    @Override
    public int getLayoutId() {
        return R.layout.webview_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String url = getIntent().getStringExtra("web_url");
        String title = getIntent().getStringExtra("web_title");

        mTitleBar.setRightTextVisibility(View.VISIBLE);
        mTitleBar.setReightText("关闭");
        mTitleBar.setTitle(title);

        AppUtils.setupWebView(mWebview, this);
        // Exposes this activity's JavascriptInterface methods to page script under the name jump.
        mWebview.addJavascriptInterface(this, "jump");
        AppUtils.bindWebProgress(mWebview, mProgressBar);

        mWebview.loadUrl(url);
    }

    // Called from page JavaScript as jump.adc(...)
    @JavascriptInterface
    public void adc(int index, String value) {

        // Index 0 gives a city substring match, so a value "Pu" yields args "%Pu%"; any other
        // index gives an exact type match on the raw value.
        Intent intent = new Intent(this, SignActivity.class);
        intent.putExtra("type",index == 0? "city like ?" : "type = ?");
        intent.putExtra("args", index == 0? "%"+value+"%" : value);
        startActivity(intent);
    }

    @OnClick({R.id.titleBar_text_right, R.id.titleBar_back})
    public void click(View v) {
        switch (v.getId()){
            case R.id.titleBar_text_right:
                finish();
                break;
            case R.id.titleBar_back:
                if (mWebview.canGoBack()){
                    mWebview.goBack();
                }else {
                    finish();
                }
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the back key is consumed; other keys return false without reaching the superclass.
        boolean back = false;
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK){

            if (mWebview.canGoBack()){
                mWebview.goBack();
            }else {
                finish();
            }
            back = true;
        }

        return back;
    }
}

/*
 * Hosts either the Taobao orders page or the cart page inside a WebView through the Alibaba
 * Baichuan trade SDK, chosen by the "data" intent extra. The title bar's back button and the
 * hardware back key both step back through WebView history first and close the activity only when
 * there is no history left. The right-hand title text closes the activity at once. The trade
 * success and failure callbacks are empty, so the screen does not react to SDK results.
 */
package com.ps.butterfly.ui.person;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.ps.butterfly.R;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.widgets.control.BaseTitleBar;

import java.util.HashMap;
import java.util.Map;

public class OrderActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar mTitleBar;
    @BindView(R.id.webview)
    WebView mWebview;

    String dataType;

    @Override
    protected String getPageName() {
        return "淘宝订单";
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        dataType = getIntent().getStringExtra("data");

        mTitleBar.setRightTextVisibility(View.VISIBLE);
        mTitleBar.setReightText("关闭");

        AlibcBasePage myOrdersPage;

        // Only the exact string "order" selects the orders page; any other value, including a
        // missing extra, falls back to the shopping cart and its title.
        if ("order".equals(dataType)) {
            mTitleBar.setTitle("淘宝订单");
            myOrdersPage = new AlibcMyOrdersPage(0, true);
        } else {
            mTitleBar.setTitle("购物车");
            myOrdersPage = new AlibcMyCartsPage();
        }
        Map<String, String> yourTaokeParams = new HashMap<>();
        yourTaokeParams.put("isv_code", "appisvcode");

        AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.H5, true);

        // Passes this activity's own WebView and fresh plain clients so the SDK loads the chosen
        // page in place; the map carries the single isv_code entry.
        AlibcTrade.show(this, mWebview, new WebViewClient(), new WebChromeClient(), myOrdersPage, alibcShowParams, null, yourTaokeParams, new AlibcTradeCallback() {

            @Override
            public void onTradeSuccess(TradeResult tradeResult) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }


    @OnClick
    public void click(View view) {
        switch (view.getId()) {
            case R.id.titleBar_back:
                if (mWebview.canGoBack()) {
                    mWebview.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.titleBar_text_right:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Every back press is consumed by returning true, whether it stepped back in web history
        // or finished the activity; all other keys return false without reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebview.canGoBack()) {
                mWebview.goBack();
            } else {
                finish();
            }
            result = true;
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields to this activity once super.onCreate has returned.
        ButterKnife.bind(this);
    }

}

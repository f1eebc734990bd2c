// Stand-in for Alibaba Baichuan's AlibcTrade (com.alibaba.baichuan.android.trade), a closed SDK: shows a
// Taobao page. With a WebView the page's URL is loaded into it; without one the URL is opened with an
// ACTION_VIEW intent. No trade can finish here, so the callback is answered with onFailure once the page
// has been handed over (or could not be opened).
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;

import java.util.Map;

public class AlibcTrade {
    /** onFailure code: the page was shown, no trade was made. */
    public static final int CODE_NO_TRADE = 1;
    /** onFailure code: the page could not be opened. */
    public static final int CODE_NOT_OPENED = 2;

    public static void show(Activity activity, AlibcBasePage page, AlibcShowParams showParams,
                            Object taokeParams, Map<String, String> exParams, AlibcTradeCallback callback) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(page.getUrl()))));
        } catch (ActivityNotFoundException e) {
            callback.onFailure(CODE_NOT_OPENED, "无法打开页面");
            return;
        }
        callback.onFailure(CODE_NO_TRADE, "未完成交易");
    }

    public static void show(Activity activity, WebView webView, WebViewClient webViewClient,
                            WebChromeClient webChromeClient, AlibcBasePage page, AlibcShowParams showParams,
                            Object taokeParams, Map<String, String> exParams, AlibcTradeCallback callback) {
        if (webView == null) {
            show(activity, page, showParams, taokeParams, exParams, callback);
            return;
        }
        if (webViewClient != null) {
            webView.setWebViewClient(webViewClient);
        }
        if (webChromeClient != null) {
            webView.setWebChromeClient(webChromeClient);
        }
        webView.loadUrl(page.getUrl());
        callback.onFailure(CODE_NO_TRADE, "未完成交易");
    }
}

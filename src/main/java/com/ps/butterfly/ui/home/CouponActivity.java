/*
 * Shows a coupon page for one item in an embedded WebView through AlibcTrade, and lets the user
 * buy, favorite the item or close the screen. initData reads every input from the launching
 * Intent, hides bottom-bar rows according to the isTbSearch and isCoupon flags, sets up the title
 * bar and WebView, then loads the page. click dispatches each tap to buyCoupon, collectGoods or a
 * close path. isCollect is the shared state: it starts from the Intent, collectGoods updates it,
 * and finishWithResult returns it to the caller on each of the three close paths.
 */
package com.ps.butterfly.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.person.LoginActivity;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.control.BaseTitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件描述：CouponActivity
 */
public class CouponActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar mTitleBar;
    @BindView(R.id.webview)
    WebView mWebview;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_collect)
    TextView mTvCollect;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.line_view)
    View mLineView;
    @BindView(R.id.ll_collect)
    LinearLayout mLlCollect;
    @BindView(R.id.line_view_1)
    View mLineView1;
    @BindView(R.id.ll_time)
    LinearLayout mLlTime;


    /**
     * id is the item id used to build the AlibcDetailPage. initData replaces this "" default with
     * the Intent extra, which is null when the extra is absent.
     */
    String id = "";
    /**
     * isCollect starts from the Intent and then follows the server reply in collectGoods. It is
     * the value handed back to the caller.
     */
    boolean isTbSearch = false, isCollect = false, isCoupon = false;
    String couponClickUrl, describe;
    /**
     * Sent as "goodsid" when favoriting; it is -1 when the Intent lacks the extra.
     */
    long goodsId;

    @Override
    protected String getPageName() {
        return "领取优惠券";
    }

    @Override
    public int getLayoutId() {
        return R.layout.coupon_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The starting Activity must supply these extras: absent booleans fall back to false and
        // absent strings to null.
        id = getIntent().getStringExtra("id");
        isTbSearch = getIntent().getBooleanExtra("isTbSearch", false);
        isCoupon = getIntent().getBooleanExtra("isCoupon", false);
        isCollect = getIntent().getBooleanExtra("isCollect", false);
        goodsId = getIntent().getLongExtra("goodsId", -1);


        // A search-result item gets no favorite row, since both the divider and the collect block
        // are hidden and collectGoods can't be reached from the screen. Otherwise the icon and
        // label show the incoming isCollect.
        if (isTbSearch) {
            mLineView.setVisibility(View.GONE);
            mLlCollect.setVisibility(View.GONE);
        } else {
            AppUtils.setFavoriteState(isCollect, mIvCollect, mTvCollect);
        }

        // Without a coupon, the validity row and its divider are hidden. mTvTime still receives
        // describe below but is not seen.
        if (!isCoupon) {
            mLineView1.setVisibility(View.GONE);
            mLlTime.setVisibility(View.GONE);
        }
        couponClickUrl = getIntent().getStringExtra("coupon_click_url");
        describe = getIntent().getStringExtra("describe");
        mTvTime.setText(describe);

        String web_url = getIntent().getStringExtra("web_url");
        String web_title = getIntent().getStringExtra("web_title");

        // Tapping the right text closes the screen at once through finishWithResult and skips web
        // history.
        mTitleBar.setRightTextVisibility(View.VISIBLE);
        mTitleBar.setReightText("关闭");
        mTitleBar.setTitle(web_title);
        AppUtils.bindWebProgress(mWebview, mProgressBar);
        AppUtils.setupWebView(mWebview, this);
        showWebPage(web_url);
    }

    /**
     * Loads into mWebview the detail page built from id, opened as H5 with plain WebViewClient and
     * WebChromeClient instances and with exParams carrying isv_code.
     */
    private void showWebPage(String btnCartTitle) {
        Map<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        AlibcPage alibcPage = new AlibcPage(btnCartTitle);
        AlibcDetailPage alibcDetailPage = new AlibcDetailPage(id);
        AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.H5, true);
        AlibcTrade.show(this, mWebview, new WebViewClient(), new WebChromeClient(), alibcDetailPage, alibcShowParams, null, exParams, new AlibcTradeCallback() {

            @Override
            public void onTradeSuccess(TradeResult tradeResult) {

            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    /**
     * One handler serves every bound tap and dispatches on the view id. Favoriting needs a login:
     * a logged-out user is sent to LoginActivity and isCollect stays unchanged.
     */
    @OnClick({R.id.tv_buy, R.id.ll_collect, R.id.ll_time, R.id.titleBar_back, R.id.titleBar_text_right})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_buy:
                buyCoupon(couponClickUrl);
                break;
            case R.id.ll_collect:
                if (AppPrefs.getInstance().isLoggedIn()) {

                    collectGoods(); //点击收藏按钮
                } else {
                    goTo(LoginActivity.class);
                }
                break;

            // Steps back through web history first. At the first page it calls finishWithResult,
            // so the caller receives isCollect from this path too.
            case R.id.titleBar_back:
                if (mWebview.canGoBack()) {
                    mWebview.goBack(); // goBack()表示返回WebView的上一页面
                } else {
                    finishWithResult();
                }
                break;
            case R.id.titleBar_text_right:

                finishWithResult();
                break;
        }
    }

    //购买
    private void buyCoupon(String couponClickUrl) {
        // Opens couponClickUrl as a Native page rather than in mWebview. The loading indicator
        // shown here is hidden by either callback, and onResume hides it again when the user
        // returns to this screen.
        appHelper.showLoading();
        Map<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        AlibcTrade.show(this, new AlibcPage(couponClickUrl), new AlibcShowParams(OpenType.Native, true)
                , null, exParams, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(TradeResult tradeResult) {
                        appHelper.hideLoading();
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        appHelper.hideLoading();
                    }
                });
    }

    //点击收藏按钮
    private void collectGoods() {
        // Overwrites the inherited params field with a fresh map on each call. uid and token come
        // from the stored user info, and this method runs only from the logged-in branch of click.
        params = new HashMap<>();
        params.put("goodsid", goodsId);
        params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());
        // The params are signed by MyApp.signParams before the request. Only onSuccess is handled
        // here.
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().collectGoods(MyApp.signParams(params))).subscribe(new BaseObserver<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
                // The new state comes from the server's collected flag, not from flipping
                // isCollect locally. A value of 1 means favorited and any other value means not,
                // and the icon and label are redrawn to match.
                isCollect = data.collected == 1;
                AppUtils.setFavoriteState(isCollect, mIvCollect, mTvCollect);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hiding on return clears the indicator left by buyCoupon even when neither of its
        // callbacks has run.
        if (appHelper != null) {
            appHelper.hideLoading();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. It goes through web history first, then calls
        // finishWithResult so the caller receives isCollect. Other keys return false without calling
        // super.
        boolean isClose = false;
        //监听Android的返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isClose = true;
            if (mWebview.canGoBack()) {
                mWebview.goBack();
            } else {
                finishWithResult();
            }
        }
        return isClose;
    }

    /**
     * Common exit for all three close paths. It returns RESULT_OK with isCollect under the
     * "isCollect" extra, so the caller receives the final favorite state, then closes.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("isCollect", isCollect);
        setResult(RESULT_OK, intent);
        finish();
    }

}

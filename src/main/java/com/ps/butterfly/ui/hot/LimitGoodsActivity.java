/*
 * Shows a flash-sale item passed in the "data" intent extra: a one-image banner, title, sales
 * count and sale price, plus an image-and-text description fetched over HTTP and rendered in a
 * WebView. initData sizes the title bar for the status bar, then bindGoods fills the views and
 * starts loadGoodsDetail, whose callbacks clear descPending and hide the loading indicator. A
 * scroll listener fades the title bar from transparent to solid as the banner scrolls away. At
 * half that distance it swaps the back and share icon styles.
 */
package com.ps.butterfly.ui.hot;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.ps.butterfly.R;
import com.ps.butterfly.network.model.GoodsImgEntity;
import com.ps.butterfly.network.model.LimitEntity;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.ui.home.photo.ImgDetailActivity;
import com.ps.butterfly.ui.share.ShareDialog;
import com.ps.butterfly.widgets.control.ObservableScrollView;
import com.ps.butterfly.widgets.control.SizeChangeListener;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.StatusBarUtils;
import com.ps.butterfly.widgets.util.ToastUtils;
import com.pure.share.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class LimitGoodsActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.ll_title_bar)
    RelativeLayout mLlTitleBar;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.scrollView)
    ObservableScrollView mScrollView;
    @BindView(R.id.tv_commend)
    TextView mTvCommend;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_collect)
    TextView mTvCollect;
    @BindView(R.id.tv_buy)
    TextView mTvBuy;
    @BindView(R.id.tv_coupon)
    TextView mTvCoupon;
    @BindView(R.id.tv_coupon_price)
    TextView mTvCouponPrice;
    @BindView(R.id.iv_store)
    ImageView mIvStore;
    @BindView(R.id.iv_store_type)
    ImageView mIvStoreType;
    @BindView(R.id.tv_price_now)
    TextView mTvPriceNow;
    @BindView(R.id.webview)
    WebView mWebview;
    @BindView(R.id.tv_title_bar)
    TextView mTvTitleBar;
    @BindView(R.id.tv_price_raw)
    TextView mTvPriceRaw;
    @BindView(R.id.tv_buy_num)
    TextView mTvBuyNum;
    @BindView(R.id.line)
    LinearLayout mLine;
    @BindView(R.id.tv_store_name)
    TextView mTvStoreName;
    @BindView(R.id.ll_goods_detail)
    LinearLayout mLlGoodsDetail;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.line_view)
    View mLineView;
    @BindView(R.id.ll_store)
    LinearLayout mLlStore;
    @BindView(R.id.view_state)
    View mViewState;
    @BindView(R.id.ll_coupon)
    LinearLayout mLlCoupon;
    @BindView(R.id.ll_collect)
    LinearLayout mLlCollect;
    @BindView(R.id.line1)
    View mLine1;
    @BindView(R.id.line_3)
    View mLine3;
    @BindView(R.id.ll_time)
    LinearLayout mLlTime;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_deadline)
    TextView mTvDeadline;
    @BindView(R.id.line_view_1)
    View mLineView1;


    /**
     * Created on the first share click and reused after that.
     */
    ShareDialog shareDialog;
    /**
     * Read from the intent in initData; bindGoods dereferences it, so the extra must be present.
     */
    LimitEntity.ResultsBean goods;
    //商品详情图文是否仍在加载
    boolean descPending = true;

    /**
     * Holds only the item's main picture. The same list feeds the banner and the image viewer
     * opened on a banner tap.
     */
    private ArrayList<String> imageUrls;

    @Override
    protected String getPageName() {
        return "商品详情";
    }

    @Override
    public int getLayoutId() {
        return R.layout.goods_detail_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        AppUtils.setFullScreenSquare(mBanner);
        // Without immersive mode the status-bar spacer is hidden and the 50dp title bar sits at
        // the top. Otherwise the spacer is sized to the status bar height, and the title bar gets
        // a top margin of that height so it sits just below.
        if (AppUtils.isNotImmersive()) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(50));
            layoutParams.setMargins(0, 0, 0, 0);
            mLlTitleBar.setLayoutParams(layoutParams);
            mViewState.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams layoutParams1 = mViewState.getLayoutParams();
            layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams1.height = StatusBarUtils.getStatusBarHeight(this);
            mViewState.setLayoutParams(layoutParams1);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(50));
            layoutParams.setMargins(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
            mLlTitleBar.setLayoutParams(layoutParams);
        }
        goods = (LimitEntity.ResultsBean) getIntent().getSerializableExtra("data");
        bindGoods(goods);

        mScrollView.setOnScrollChangedListener(new SizeChangeListener() {
            @Override
            public void onSizeChanged(int t, int oldt) {
                // The fade distance is banner height minus title bar height. With a 1080px banner
                // and a 150px bar it is 930, so at t = 465 the scale is 0.5 and the bar is half
                // white; past 930 it is fully white.
                int duration = mBanner.getHeight() - mLlTitleBar.getHeight();
                // At or above the top, a ratio of 0 leaves both bars fully transparent.
                if (t <= 0) {
                    mLlTitleBar.setBackgroundColor(ColorUtils.blendARGB(0,
                            ContextCompat.getColor(LimitGoodsActivity.this, R.color.white), 0f));
                    mViewState.setBackgroundColor(ColorUtils.blendARGB(0,
                            ContextCompat.getColor(LimitGoodsActivity.this, R.color.bar_color), 0f));
                    setTitleBarTransparent();
                } else {
                    if (t <= duration) {
                        // This division is reached only with 0 < t <= duration, so duration is
                        // positive here.
                        float scale = (float) t / duration;
                        mLlTitleBar.setBackgroundColor(ColorUtils.blendARGB(0,
                                ContextCompat.getColor(LimitGoodsActivity.this, R.color.white), scale));
                        mViewState.setBackgroundColor(ColorUtils.blendARGB(0,
                                ContextCompat.getColor(LimitGoodsActivity.this, R.color.bar_color), scale));
                    } else {
                        mLlTitleBar.setBackgroundColor(ColorUtils.blendARGB(0,
                                ContextCompat.getColor(LimitGoodsActivity.this, R.color.white), 1f));
                        mViewState.setBackgroundColor(ColorUtils.blendARGB(0,
                                ContextCompat.getColor(LimitGoodsActivity.this, R.color.bar_color), 1f));
                    }
                    // Title text and icons switch at half the fade distance, using integer
                    // division; with a distance of 930 the cut is at 465.
                    if (t <= duration / 2) {
                        setTitleBarTransparent();
                    } else {
                        setTitleBarOpaque();
                    }
                }
            }
        });
    }


    @OnClick({
            R.id.iv_back,
            R.id.iv_share
    })
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(false, this, new ShareDialog.ShareListener() {
                        @Override
                        public void onShare(SHARE_MEDIA media, String type) {
                            shareDialog.dismiss();
                            // A null media shows only a toast; any other media shares a fixed
                            // title, text and link.
                            if (media != null) {
                                ShareHelper.getInstance(LimitGoodsActivity.this).share(media, "蝴蝶优选",
                                        "我在蝴蝶优选上购物，领券购买，价格超实惠...",
                                        null, "http://www.baidu.com");
                            } else {
                                ToastUtils.showToast("复制链接");
                            }
                        }
                    });
                }
                shareDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On resume the indicator is dismissed only after the description request has succeeded;
        // before that, the request callbacks handle it.
        if (appHelper != null && !descPending) {
            appHelper.dismiss();
        }
    }

    //标题栏透明时的样式
    private void setTitleBarTransparent() {
        mTvTitleBar.setText("");
        mIvBack.setBackgroundResource(R.mipmap.nav_icon_back_mengban);
        mIvShare.setBackgroundResource(R.mipmap.nav_icon_fenxiang_mengban);
    }

    //标题栏不透明时的样式
    private void setTitleBarOpaque() {
        mTvTitleBar.setText("商品详情");
        mIvBack.setBackgroundResource(R.mipmap.nav_icon_back_black);
        mIvShare.setBackgroundResource(R.mipmap.nav_icon_fenxiang_black);
    }

    /**
     * Fills the views from the item and hides the collect, share, store and recommend parts. The
     * description request is started before the banner and price are set.
     */
    private void bindGoods(LimitEntity.ResultsBean goods) {
        mLlGoodsDetail.setVisibility(View.VISIBLE);
        mLlBottom.setVisibility(View.VISIBLE);
        mLine.setVisibility(View.VISIBLE);

        mLlCollect.setVisibility(View.GONE);
        mIvShare.setVisibility(View.GONE);
        mLlStore.setVisibility(View.GONE);//店铺
        mLineView.setVisibility(View.GONE);
        setTitleBarTransparent();
        // Starts the asynchronous description request; the views below are set without waiting for
        // it.
        loadGoodsDetail(goods.getGoodsid() + "");
        imageUrls = new ArrayList<>();
        imageUrls.add(goods.getPict_url());
        AppUtils.setupBanner(mBanner, imageUrls, false);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Opens the image viewer at the tapped position with the same URL list.
                startActivity(new Intent(LimitGoodsActivity.this, ImgDetailActivity.class)
                        .putExtra("position", position)
                        .putStringArrayListExtra("data", imageUrls));
            }
        });
        mTvTitle.setText(goods.getTitle());//商品名称
        AppUtils.setStrikeThrough(mTvPriceRaw);
        // Reuses the monthly-sales formatter and swaps its "月销" wording for "已抢购".
        mTvBuyNum.setText(AppUtils.formatMonthlySales(goods.getVolume()).replace("月销", "已抢购"));
        // The price string is turned into cents, rounded to the nearest cent: "12.50" gives 1250. A
        // value that is not a number throws.
        int priceNow = (int) Math.round(Double.valueOf(goods.getZk_final_price()) * 100);
        mTvBuy.setText("立即抢购");//现在买
        mTvCoupon.setText("立即抢购");
        mTvCouponPrice.setText("抢购价");
        AppUtils.setPriceSpan(mTvPriceNow, "￥", priceNow, 24);
        mLlStore.setVisibility(View.GONE);//店铺
        mTvCommend.setVisibility(View.GONE);
        mLine3.setVisibility(View.GONE);
        mLine1.setVisibility(View.GONE);
    }

    private void loadGoodsDetail(String id) {
        // The indicator shown here is dismissed on success, or on the UI thread on failure.
        appHelper.show();
        // The item id replaces the **** placeholder in the query. tag(this) marks the request with
        // this activity so it can be cancelled by that tag.
        OkGo.get("https://hws.m.taobao.com/cache/mtop.wdetail.getItemDescx/4.1/?data={item_num_id%20:\"****\"}"
                .replace("****", id)).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Cleared first, even when nothing is rendered, so a later onResume also dismisses
                // the indicator.
                descPending = false;
                // Rendering is skipped when the WebView field is no longer set.
                if (mWebview != null) {
                    GoodsImgEntity goodsImgs = JSON.parseObject(s, GoodsImgEntity.class);
                    // Nothing is loaded unless the response parses and has at least one page.
                    if (goodsImgs != null && goodsImgs.getData() != null
                            && goodsImgs.getData().getPages() != null && goodsImgs.getData().getPages().size() > 0) {
                        String html = "";
                        for (String html0 : goodsImgs.getData().getPages()) {
                            // Each page's custom tags become HTML, and pages are joined in order:
                            // "<img>u</img>" becomes "<img src="u">" and "<text>t</text>" becomes
                            // "<h3>t</h3>".
                            html += html0.replace("<img>", "<img src=\"").replace("</img>", "\">")
                                    .replace("<text>", "<h3>").replace("</text>", "</h3>");
                        }
                        mWebview.loadDataWithBaseURL(null, AppUtils.fitImagesInHtml(html), "text/html", "utf-8", null);
                    }
                }
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The dismissal and the failure toast are posted to the UI thread. The toast shows
                // only when the indicator helper exists, and descPending stays true.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (appHelper != null) {
                            appHelper.dismiss();
                            ToastUtils.showToast(R.string.net_fail);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // View binding runs after super.onCreate, as in HotLimitActivity.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}

/*
 * Shows one shop product on a detail screen and lets the user buy it, take its coupon, favourite
 * it, share it or open its store. initData reads the "type" intent extra. Types 0, 3 and 4 fetch
 * the record from the server by goods id: loadGoodsDetail, then showGoodsDetail, then
 * loadGoodsImages. Types 1 and 2 render a serialized bean from the intent through showCouponItem
 * or showNoCouponItem. The click handler, the share flow (requestTaoPassword, then shareGoods) and
 * the buy links all read shared fields such as goodsDetail, couponBean, noCouponBean, taoPassword
 * and imageUrls, so those must be filled by the render path before the matching buttons are used.
 * Two Handler tickers drive an end-of-offer countdown, and onDestroy removes both.
 */
package com.ps.butterfly.ui.home;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.network.model.GoodsDetailEntity;
import com.ps.butterfly.network.model.GoodsImgEntity;
import com.ps.butterfly.network.model.GoodsList;
import com.ps.butterfly.network.model.JhsIntroEntity;
import com.ps.butterfly.network.model.TbCodeEntity;
import com.ps.butterfly.network.model.TbNoCouponEntity;
import com.ps.butterfly.network.model.TqgJhsEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.ui.base.GlideHelper;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.ui.home.photo.ImgDetailActivity;
import com.ps.butterfly.ui.hot.BrandListActivity;
import com.ps.butterfly.ui.person.LoginActivity;
import com.ps.butterfly.ui.share.ShareDialog;
import com.ps.butterfly.widgets.control.ObservableScrollView;
import com.ps.butterfly.widgets.control.ShapedImageView;
import com.ps.butterfly.widgets.control.SizeChangeListener;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.DateUtils;
import com.ps.butterfly.widgets.util.ImageSizer;
import com.ps.butterfly.widgets.util.PermissionHelper;
import com.ps.butterfly.widgets.util.StatusBarUtils;
import com.ps.butterfly.widgets.util.ToastUtils;
import com.pure.share.ShareHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.Call;

public class GoodsDetailActivity extends BaseActivity {

    @BindView(R.id.ll_title_bar)
    RelativeLayout mLlTitleBar;
    @BindView(R.id.scrollView)
    ObservableScrollView mScrollView;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.ll_back)
    ImageView mIvBack;
    @BindView(R.id.ll_share)
    ImageView mIvShare;
    @BindView(R.id.tv_commend)
    TextView mTvCommend;
    @BindView(R.id.ll_collect)
    LinearLayout mLlCollect;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.ll_goods_detail)
    LinearLayout mLlGoodsDetail;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_buy_num)
    TextView mTvBuyNum;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_collect)
    TextView mTvCollect;
    @BindView(R.id.tv_price_raw)
    TextView mTvPriceRaw;
    @BindView(R.id.tv_price_coupon)
    TextView mTvPriceCoupon;
    @BindView(R.id.tv_price_now)
    TextView mTvPriceNow;
    @BindView(R.id.tv_Retry)
    TextView mTvRetry;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.webview)
    WebView mWebview;
    @BindView(R.id.ll_store)
    LinearLayout mLlStore;
    @BindView(R.id.tv_store_name)
    TextView mTvStoreName;
    @BindView(R.id.iv_img)
    ShapedImageView mIvStore;
    @BindView(R.id.iv_store_type)
    ImageView mIvStoreType;
    @BindView(R.id.tv_shop_goods)
    TextView mTvShopGoods;
    @BindView(R.id.tv_coupon)
    TextView mTvCoupon;
    @BindView(R.id.tv_deadline)
    TextView mTvDeadline;
    @BindView(R.id.tv_price_coupon_no)
    TextView mTvPriceCouponNo;
    @BindView(R.id.tv_buy)
    TextView mTvBuy;
    @BindView(R.id.ll_coupon)
    LinearLayout mLlCoupon;
    @BindView(R.id.ll_coupon_buy)
    LinearLayout mLlCouponBuy;
    @BindView(R.id.iv_error)
    ImageView mIvError;
    @BindView(R.id.tv_error)
    TextView mTvError;
    @BindView(R.id.view_state)
    View mViewState;
    @BindView(R.id.tv_title_bar)
    TextView mTvTitleBar;
    /**
     * Bound to the same view id as mTvCoupon, so hiding this field in the no-coupon paths also
     * hides the coupon amount text.
     */
    @BindView(R.id.tv_coupon)
    TextView mTvCouponPrice;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.line_view)
    View mLineView;
    @BindView(R.id.iv_flash)
    ImageView mIvFlash;
    @BindView(R.id.rl_tqg)
    RelativeLayout mRlTqg;
    @BindView(R.id.iv_join)
    ImageView mIvJoin;
    @BindView(R.id.tv_hour)
    TextView mTvHour;
    @BindView(R.id.tv_minute)
    TextView mTvMinute;
    @BindView(R.id.tv_second)
    TextView mTvSecond;
    @BindView(R.id.tv_milliscond)
    TextView mTvMilliscond;
    @BindView(R.id.ll_time)
    LinearLayout mLlTime;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.line_view_1)
    View mLineView1;
    @BindView(R.id.rv_jhs_intro)
    RecyclerView mRvJhsIntro;
    @BindView(R.id.line_3)
    View mLine3;
    @BindView(R.id.textView)
    TextView mTextView;

    /**
     * Copy of the validity text last written to mTvDeadline; it is sent to CouponActivity as the
     * "describe" extra and stays null when no coupon date was shown.
     */
    String description;
    ShareDialog sharePanel;
    /**
     * Stays 0 for types 1 and 2. Type 0 reads it from the intent with a default of -1, and types 3
     * and 4 take it from the event item; it is sent as "id" or "goodsid" in the detail, favourite
     * and coupon-record requests and substituted into the share link.
     */
    long goodsId = 0;
    /**
     * Cleared once the first render or the first load failure has happened; onResume only
     * dismisses the loading dialog after that, so the initial request's dialog is not closed
     * early.
     */
    boolean firstLoad = true;
    /**
     * Favourite state from three sources: the detail response, the favourite request response and
     * the result returned by CouponActivity; every change goes through AppUtils.setFavoriteState.
     */
    boolean collected = false;
    /**
     * Forced true for every server-loaded detail, true for a featured item only when it has coupon
     * info, and false for the no-coupon item; passed to CouponActivity as "isCoupon".
     */
    boolean hasCoupon = false;
    GoodsDetailEntity goodsDetail;
    int type = 0;
    /**
     * Share password created on the first share and reused afterwards; it stays empty after a
     * failed request, so the next share attempt asks again.
     */
    String taoPassword;
    /**
     * Set by every ShareDialog callback; when non-null, shareGoods sends the item to that platform
     * instead of copying text to the clipboard.
     */
    SHARE_MEDIA shareMedia;
    // 伪毫秒
    long milliseconds = 9;
    Handler millisecondsHandler = new Handler();
    /**
     * Runs every 100 ms from when a countdown starts. It stops rescheduling itself once
     * mTvMilliscond is null, and onDestroy removes it.
     */
    Runnable millisecondsTicker = new Runnable() {
        @Override
        public void run() {
            // After 0 is shown the counter becomes -1, so the next run wraps it back to 9 before
            // drawing.
            milliseconds = milliseconds < 0 ? 9 : milliseconds;
            if (mTvMilliscond != null) {
                mTvMilliscond.setText(milliseconds + "");
                milliseconds--;
                millisecondsHandler.postDelayed(this, 100);
            }
        }
    };


    @Override
    protected String getPageName() {
        return "商品详情";
    }

    @Override
    public int getLayoutId() {
        return R.layout.goods_detail_activity_copy;
    }

    // 淘宝详情相关参数
    String picUrl = "";
    boolean isBrand;
    // 精选商品
    GoodsList.TbkDgItemCouponGetResponseBean.ResultsBean.TbkCouponBean couponBean;
    // 非精选商品(只能跳转购买)
    TbNoCouponEntity.TbkItemGetResponseBean.ResultsBean.NTbkItemBean noCouponBean;
    // 图片集合
    private ArrayList<String> imageUrls;

    List<String> imageList;
    CommonAdapter<String> imageAdapter;
    PermissionHelper permissionHelper;


    /**
     * Called with the views already bound. It sizes the title bar for the status bar, picks the
     * render path by type and installs the scroll, banner and long-image list handlers.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Makes the banner square at screen width, which also fixes the scroll distance over which
        // the title bar fades in.
        AppUtils.setFullScreenSquare(mBanner);
        imageList = new ArrayList<>();

        // The grant callback is the only way a QQ or QZone share continues, because those choices
        // first ask for storage permission.
        permissionHelper = new PermissionHelper(this, new PermissionHelper.PermissionListener() {
            @Override
            public void onGranted(String permission) {
                onPermissionResult(permission);
            }
        });

        // Without an immersive status bar the title bar sits at the top and the status-bar spacer
        // is hidden. Otherwise the spacer gets the status-bar height and the 50 dp title bar is
        // pushed down by the same amount, so the two stack.
        if (AppUtils.isNotImmersive()) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(50));
            layoutParams.setMargins(0, 0, 0, 0);
            mLlTitleBar.setLayoutParams(layoutParams);
            mViewState.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams params = mViewState.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = StatusBarUtils.getStatusBarHeight(this);
            mViewState.setLayoutParams(params);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(50));
            layoutParams.setMargins(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
            mLlTitleBar.setLayoutParams(layoutParams);
        }

        // 商品ID（0）、精选商品（1）、非精选商品（2）、淘抢购（3）、聚划算（4）
        type = getIntent().getIntExtra("type", 0);
        // May be null or empty. showGoodsDetail and shareGoods both check it before preferring it
        // as the lead image.
        picUrl = getIntent().getStringExtra("main_url");
        isBrand = getIntent().getBooleanExtra("isBrand", false);
        // A brand item hides the shop-goods entry. That matches the store click returning early,
        // and the requests then send origin 2 instead of 1.
        if (isBrand) {
            mTvShopGoods.setVisibility(View.GONE);
        } else {
            mTvShopGoods.setVisibility(View.VISIBLE);
        }

        // A missing "data" extra gives goodsId -1, which is still sent to the server.
        if (type == 0) {
            // 详情ID
            goodsId = getIntent().getLongExtra("data", -1);
            loadGoodsDetail();
        } else if (type == 3) {
            // 淘抢购
            mRlTqg.setVisibility(View.VISIBLE);
            // For event items the intent carries a TqgJhsEntity item, not an id. Its goodsid
            // drives the detail request, its picture becomes picUrl, and the field is read again
            // in showGoodsDetail for the event prices and end time.
            tqgJhsItem = (TqgJhsEntity.ResultsBean) getIntent().getSerializableExtra("data");
            mIvJoin.setBackgroundResource(R.mipmap.taoqianggou_red);
            mIvFlash.setVisibility(View.VISIBLE);
            mLlTime.setVisibility(View.VISIBLE);
            // The width is changed on the existing LayoutParams object, so the badge takes 92 by
            // 25 dp here and 94 by 25 dp in the type 4 branch.
            ViewGroup.LayoutParams layoutParams = mIvJoin.getLayoutParams();
            layoutParams.height = AppUtils.dpToPx(25);
            layoutParams.width = AppUtils.dpToPx(92);
            goodsId = tqgJhsItem.getGoodsid();
            picUrl = tqgJhsItem.getPic_url();

            loadGoodsDetail();
        } else if (type == 4) {
            //聚划算
            mRlTqg.setVisibility(View.VISIBLE);
            tqgJhsItem = (TqgJhsEntity.ResultsBean) getIntent().getSerializableExtra("data");
            mIvJoin.setBackgroundResource(R.mipmap.juhuasuan);
            mIvFlash.setVisibility(View.GONE);
            mLlTime.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = mIvJoin.getLayoutParams();
            layoutParams.height = AppUtils.dpToPx(25);
            layoutParams.width = AppUtils.dpToPx(94);
            goodsId = tqgJhsItem.getGoodsid();
            picUrl = tqgJhsItem.getPic_url();

            loadGoodsDetail();


            mRvJhsIntro.setVisibility(View.VISIBLE);

            // Builds the intro lines by pairing the two parsed lists index by index over the first
            // list's length. Equal entries appear once; different entries are joined with two
            // spaces; a line already present is skipped. For example ["A","B"] and ["A","C"] give
            // ["A","B  C"].
            JhsIntroEntity introEntity1 = JSON.parseObject(tqgJhsItem.getItem_usp_list(), JhsIntroEntity.class);
            JhsIntroEntity introEntity2 = JSON.parseObject(tqgJhsItem.getUsp_desc_list(), JhsIntroEntity.class);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < introEntity1.getString().size(); i++) {
                if (introEntity1.getString().get(i).equals(introEntity2.getString().get(i))) {
                    if (!list.contains(introEntity1.getString().get(i))) {
                        list.add(introEntity1.getString().get(i));
                    }
                } else {
                    if (!list.contains(introEntity1.getString().get(i)) &&
                            !list.contains(introEntity2.getString().get(i))) {
                        list.add(introEntity1.getString().get(i) + "  " + introEntity2.getString().get(i));
                    }
                }
            }
            CommonAdapter<String> adapter = new CommonAdapter<String>(this, R.layout.jhs_intro, list) {
                @Override
                protected void convert(ViewHolder holder, final String s, int position) {
                    holder.setText(R.id.tv_intro, s);
                }
            };
            // The list is filled once here and never changed, so the adapter is not notified
            // later.
            mRvJhsIntro.setLayoutManager(createVerticalLayoutManager(false));
            mRvJhsIntro.setAdapter(adapter);

        } else if (type == 1) {
            // A featured item is rendered straight from the intent bean, with no detail request;
            // goodsDetail stays null, which is why share is hidden and some buttons use
            // couponBean.
            couponBean = (GoodsList.TbkDgItemCouponGetResponseBean.ResultsBean.TbkCouponBean) getIntent().getSerializableExtra("data");
            showCouponItem(couponBean);
        } else {
            // Type 2 and any other type value land here and are treated as an item without a
            // coupon.
            noCouponBean = (TbNoCouponEntity.TbkItemGetResponseBean.ResultsBean.NTbkItemBean) getIntent().getSerializableExtra("data");
            showNoCouponItem(noCouponBean);
        }

        // Fades the title bar from transparent to white over max = banner height minus title bar
        // height. For example, with a 1080 px banner and a 150 px bar, max is 930; at scrollY 465
        // the scale is 0.5, and the icons switch to their opaque style once scrollY passes 465.
        // When max is 0 or less, any positive scrollY takes the full-opacity branch, so the
        // division never sees zero.
        mScrollView.setOnScrollChangedListener(new SizeChangeListener() {
            @Override
            public void onSizeChanged(int scrollY, int oldY) {
                int max = mBanner.getHeight() - mLlTitleBar.getHeight();
                if (scrollY <= 0) {
                    // A blend ratio of 0 returns the first colour, fully transparent, so the bar
                    // looks exactly as it does before any scroll.
                    mLlTitleBar.setBackgroundColor(ColorUtils.blendARGB(0x00000000, ContextCompat.getColor(GoodsDetailActivity.this, R.color.white), 0));
                    mViewState.setBackgroundColor(ColorUtils.blendARGB(0x00000000, ContextCompat.getColor(GoodsDetailActivity.this, R.color.bar_color), 0));
                    setTitleBarTransparent();
                } else {
                    if (scrollY <= max) {
                        //变化
                        float scale = (float) scrollY / max;


                        mLlTitleBar.setBackgroundColor(ColorUtils.blendARGB(0x00000000, ContextCompat.getColor(GoodsDetailActivity.this, R.color.white), scale));
                        mViewState.setBackgroundColor(ColorUtils.blendARGB(0x00000000, ContextCompat.getColor(GoodsDetailActivity.this, R.color.bar_color), scale));

                    } else {
                        mLlTitleBar.setBackgroundColor(ColorUtils.blendARGB(0x00000000, ContextCompat.getColor(GoodsDetailActivity.this, R.color.white), 1));
                        mViewState.setBackgroundColor(ColorUtils.blendARGB(0x00000000, ContextCompat.getColor(GoodsDetailActivity.this, R.color.bar_color), 1));
                    }

                    // The icon and title style flips at half of max rather than following the
                    // colour gradually.
                    if (scrollY <= (max / 2)) {
                        setTitleBarTransparent();
                    } else {
                        setTitleBarOpaque();
                    }
                }
            }
        });

        // The render methods replace this listener with an equal one. imageUrls is read at click
        // time, so the viewer gets whichever list the last render built.
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                startActivity(new Intent(GoodsDetailActivity.this, ImgDetailActivity.class)
                        .putExtra("position", i).putStringArrayListExtra("data", imageUrls));
            }
        });

        // Every long image is drawn at full window width, with the https scheme added to its URL
        // before loading.
        imageAdapter = new CommonAdapter<String>(this, R.layout.item_goods_img, imageList) {
            @Override
            protected void convert(ViewHolder holder, final String s, final int position) {
                SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_img);
                ImageSizer.displayImage(simpleDraweeView, AppUtils.addHttpsScheme(s), AppUtils.getWindowWidth(GoodsDetailActivity.this), true);
            }
        };

        mRvContent.setLayoutManager(createVerticalLayoutManager(false));
        mRvContent.setAdapter(imageAdapter);
        // The list only grows inside the outer ObservableScrollView, so its own scrolling is
        // turned off and the scroll listener sees the whole page.
        AppUtils.disableScroll(mRvContent);
    }

    @OnClick({R.id.ll_back, R.id.ll_share, R.id.tv_commend, R.id.ll_collect, R.id.ll_coupon_buy, R.id.ll_coupon,
            R.id.tv_Retry, R.id.ll_no_coupon_buy, R.id.ll_store})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_share:
                // Sharing needs the server detail for title, coupon link and picture, so a missing
                // detail ends with a network-failure toast.
                if (goodsDetail == null) {
                    ToastUtils.showToast(R.string.net_fail);
                    return;
                }
                if (sharePanel == null) {
                    // The dialog is built once and reused. Its callback closes it, then either
                    // asks for storage permission (QQ and QZone) or goes to the password step.
                    sharePanel = new ShareDialog(true, this, new ShareDialog.ShareListener() {
                        @Override
                        public void onShare(SHARE_MEDIA shareType, String type) {
                            shareMedia = shareType;
                            sharePanel.dismiss();
                            if (shareMedia == SHARE_MEDIA.QQ || shareMedia == SHARE_MEDIA.QZONE) {
                                permissionHelper.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                            } else {
                                // The password request ends in shareGoods with the same type, so
                                // both branches share through the same method.
                                if (TextUtils.isEmpty(taoPassword)) {
                                    requestTaoPassword(type);
                                } else {
                                    shareGoods(type);
                                }
                            }
                        }
                    });
                }
                sharePanel.show();
                break;
            case R.id.ll_no_coupon_buy:
                if (AppPrefs.getInstance().isLoggedIn()) {
                    // Server-loaded types open the item page from goodsDetail and refuse when it
                    // or its URL is missing; the other types read their intent bean directly.
                    if (type == 0 || type == 3 || type == 4) {
                        if (goodsDetail == null || TextUtils.isEmpty(goodsDetail.getResults().getItem_url())) {
                            ToastUtils.showToast(R.string.net_fail);
                            return;
                        }
                        openTaobaoPage(goodsDetail.getResults().getItem_url());
                    } else if (type == 1) {
                        // 精选商品
                        openTaobaoPage(couponBean.getItem_url());
                    } else if (type == 2) {
                        // 非精选商品
                        openTaobaoPage(noCouponBean.getItem_url());
                    }
                } else {
                    goTo(LoginActivity.class);
                }
                break;
            case R.id.ll_coupon_buy:
            case R.id.ll_coupon:
                if (AppPrefs.getInstance().isLoggedIn()) {
                    // Opens the coupon link for server-loaded and featured items. Type 2 has no
                    // coupon link, so it opens the item page instead.
                    if (type == 0 || type == 3 || type == 4) {
                        if (goodsDetail == null || TextUtils.isEmpty(goodsDetail.getResults().getCoupon_click_url())) {
                            ToastUtils.showToast(R.string.net_fail);
                        } else {
                            openTaobaoPage(goodsDetail.getResults().getCoupon_click_url());
                        }
                    } else if (type == 1) {
                        // 精选商品
                        openTaobaoPage(couponBean.getCoupon_click_url());
                    } else if (type == 2) {
                        // 非精选商品
                        openTaobaoPage(noCouponBean.getItem_url());
                    }
                    // Records the coupon tap for every logged-in user, even when the link was
                    // missing and only a toast was shown.
                    addCouponRecord();
                } else {
                    goTo(LoginActivity.class);
                }
                break;
            case R.id.ll_collect:
                if (AppPrefs.getInstance().isLoggedIn()) {
                    // Sends the favourite request and takes the new state from the response rather
                    // than flipping the local flag.
                    loadCollectStatus();
                } else {
                    goTo(LoginActivity.class);
                }
                break;
            case R.id.ll_store:
                if (isBrand) {
                    return;
                }
                // The (int) cast truncates Math.random() * 45, which lies in [0, 45), so the
                // background image number is 0 to 44.
                String bgUrl = "http://down.shop.example/img/shopbg/shopbg%20%28" + String.valueOf((int) (Math.random() * 45)) + "%29.png";
                if (type == 0 || type == 3 || type == 4) {
                    // Server-loaded items need the shop title before opening the store list; its
                    // logo, user type and title are passed along.
                    if (goodsDetail == null || TextUtils.isEmpty(goodsDetail.getResults().getShop_title())) {
                        ToastUtils.showToast(R.string.net_fail);
                        return;
                    }
                    startActivity(new Intent(this, BrandListActivity.class).putExtra("logo", goodsDetail.getResults().getShop_logo()).putExtra("bg", bgUrl).putExtra("type", goodsDetail.getResults().getUser_type()).putExtra("ShopTitle", goodsDetail.getResults().getShop_title()));
                } else if (type == 1 || type == 2) {
                    startActivity(new Intent(this, BrandListActivity.class).putExtra("logo", "").putExtra("bg", bgUrl).putExtra("type", couponBean.getUser_type()).putExtra("ShopTitle", couponBean.getShop_title()));
                }
                break;
            case R.id.tv_commend:
                // Only type 0 waits for a result, request code 101, so CouponActivity can send
                // back a changed favourite state that onActivityResult applies.
                if (type == 0) {
                    if (goodsDetail != null) {
                        startActivityForResult(new Intent(this, CouponActivity.class).putExtra("id", goodsDetail.getResults().getNum_iid()).putExtra("goodsId", goodsId).putExtra("web_url", goodsDetail.getResults().getItem_url()).putExtra("describe", description).putExtra("coupon_click_url", goodsDetail.getResults().getCoupon_click_url()).putExtra("isCoupon", hasCoupon).putExtra("isCollect", collected).putExtra("web_title", "淘宝商品"), 101);
                    }
                } else if (type == 1) {
                        startActivity(new Intent(this, CouponActivity.class).putExtra("id", couponBean.getNum_iid() + "").putExtra("web_url", couponBean.getItem_url()).putExtra("describe", description).putExtra("isTbSearch", true).putExtra("isCoupon", hasCoupon).putExtra("coupon_click_url", couponBean.getCoupon_click_url()).putExtra("web_title", "淘宝商品"));
                } else if (type == 2) {
                    startActivity(new Intent(this, CouponActivity.class).putExtra("id", noCouponBean.getNum_iid() + "").putExtra("web_url", noCouponBean.getItem_url()).putExtra("isTbSearch", true).putExtra("isCoupon", hasCoupon).putExtra("coupon_click_url", noCouponBean.getItem_url()).putExtra("web_title", "淘宝商品"));
                }
                break;
            case R.id.tv_Retry:
                loadGoodsDetail();
                break;
            default:
                break;
        }
    }

    /**
     * Runs after the login check in the click handler, because it reads the logged-in user's uid.
     * Every callback is empty, so the outcome is never shown and the shared params field is
     * overwritten.
     */
    protected void addCouponRecord() {
        params = new HashMap<>();
        params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("goodsid", goodsId);
        if (isBrand) {
            params.put("type", 2);
        }
        TaobaoApi.applySchedulers(TaobaoApi.getApiService()
                .addCouponRecord(MyApp.signParams(params)))
                .subscribe(new BaseObserver<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
            }

            @Override
            public void showError(BaseEntity e) {

            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any loading dialog left open when the user comes back, for example from the shop
        // page opened by openTaobaoPage, but only after the first load has finished.
        if (appHelper != null && !firstLoad) {
            appHelper.dismissLoading();
        }
    }

    /**
     * Puts the title bar in its transparent state: no title and overlay-style icons.
     */
    private void setTitleBarTransparent() {
        mTvTitleBar.setText("");
        mIvBack.setBackgroundResource(R.mipmap.nav_icon_back_mengban);
        mIvShare.setBackgroundResource(R.mipmap.nav_icon_fenxiang_mengban);
    }

    private void setTitleBarOpaque() {
        mTvTitleBar.setText("商品详情");
        mIvBack.setBackgroundResource(R.mipmap.nav_icon_back_black);
        mIvShare.setBackgroundResource(R.mipmap.nav_icon_fenxiang_black);
    }

    /**
     * Called only after the share click has confirmed goodsDetail. Without a network it only
     * toasts; otherwise it asks for a password built from the title, coupon link and picture. A
     * reply missing any level of the nested model leaves taoPassword empty and shows a toast.
     */
    private void requestTaoPassword(final String type) {
        if (!AppUtils.isNetworkConnected(this)) {
            ToastUtils.showToast(R.string.net_fail);
            return;
        }
        appHelper.showLoading();
        TaobaoApi.createTpwd(goodsDetail.getResults().getTitle(), goodsDetail.getResults().getCoupon_click_url(), goodsDetail.getResults().getPict_url(), this, new TaobaoApi.ResponseCallback() {
            @Override
            public void onResponse(String result) {
                appHelper.dismissLoading();
                TbCodeEntity entity = JSON.parseObject(result, TbCodeEntity.class);
                if (entity == null || entity.getTbk_tpwd_create_response() == null
                        || entity.getTbk_tpwd_create_response().getData() == null
                        || TextUtils.isEmpty(entity.getTbk_tpwd_create_response().getData().getModel())) {
                    ToastUtils.showToast(R.string.net_fail);
                    return;
                }
                taoPassword = entity.getTbk_tpwd_create_response().getData().getModel();
                shareGoods(type);
            }
        });
    }

    /**
     * Only the storage permission is handled. It passes a null type, so shareGoods will share to
     * shareMedia (set by the dialog) and never copies text here.
     */
    private void onPermissionResult(String permission) {
        switch (permission) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                if (TextUtils.isEmpty(taoPassword)) {
                    requestTaoPassword(null);
                } else {
                    shareGoods(null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills the configured goods-page template: {GOODSID} becomes goodsId, {TKL} becomes
     * taoPassword, and every ￥ in the whole result is removed. For example, "id={GOODSID}&k={TKL}"
     * with goodsId 123 and password "￥abc￥" becomes "id=123&k=abc".
     */
    private void shareGoods(String type) {
        try {
            String shareUrl = AppPrefs.getInstance().getUpdateTime().getResults().getAppinfo().getGOODS_PAGE()
                    .replace("{GOODSID}", goodsId + "").replace("{TKL}", taoPassword).replace("￥", "");
            GoodsDetailEntity.ResultsBean detail = goodsDetail.getResults();
            // A chosen platform always wins over the copy options. The intent picture is preferred
            // as the thumbnail, and the detail's main picture is used when it is empty.
            if (shareMedia != null) {
                if (!TextUtils.isEmpty(picUrl)) {
                    ShareHelper.getInstance(GoodsDetailActivity.this).share(shareMedia, detail.getTitle(), "我在好物商城发现了一个不错的宝贝，快来看看！", picUrl, shareUrl);
                } else {
                    ShareHelper.getInstance(GoodsDetailActivity.this).share(shareMedia, detail.getTitle(), "我在好物商城发现了一个不错的宝贝，快来看看！", detail.getPict_url(), shareUrl);
                }
                return;
            }
            // The "tbCode" option copies a ready-to-paste message with title, sale price, coupon
            // price and password; any other type copies just the share link.
            if ("tbCode".equals(type)) {
                // 复制商品口令
                String s = detail.getTitle() + "\n" + "【在售价】" + detail.getZk_final_price() + "元\n" + "【券后价】" + AppUtils.formatPriceCents(detail.getReal_price()) + "元\n-----------------\n复制这条消息，\n" + taoPassword + "，打开【手机淘宝】即可查看";
                AppUtils.copyToClipboard(s);
            } else {
                AppUtils.copyToClipboard(shareUrl);
            }
        } catch (Exception e) {
            Log.i("debug", "debug：" + e.toString());
        }
    }

    // 获取商品详情
    private void loadGoodsDetail() {
        // Each request rebuilds the shared params map. origin is 2 for brand items and 1
        // otherwise, and uid and token are added only for a logged-in user so the response can
        // carry that user's favourite state.
        params = new HashMap<>();
        params.put("id", goodsId);
        if (isBrand) {
            params.put("origin", 2);
        } else {
            params.put("origin", 1);
        }
        if (AppPrefs.getInstance().isLoggedIn()) {
            params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
            params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());
        }
        appHelper.showLoading();
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().getGoodsDetail(MyApp.signParams(params)))
                .subscribe(new BaseObserver<GoodsDetailEntity>(appHelper) {
            @Override
            public void onSuccess(GoodsDetailEntity entity) {
                // A null bound view means the screen has been torn down, so the late response is
                // dropped.
                if (mTvError == null) {
                    return;
                }
                mLlGoodsDetail.setVisibility(View.VISIBLE);
                mLlBottom.setVisibility(View.VISIBLE);
                setTitleBarTransparent();
                // goodsDetail is assigned before showGoodsDetail and the image request, because
                // the share, buy and store handlers read it from then on.
                firstLoad = false;
                goodsDetail = entity;
                // 展示商品详情
                showGoodsDetail(entity.getResults());

                mTvRetry.setVisibility(View.GONE);
                mTvError.setVisibility(View.GONE);
                mIvError.setVisibility(View.GONE);

                // 加载长图数据
                loadGoodsImages(entity.getResults().getNum_iid());

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(R.string.net_fail);
                if (mTvError == null) {
                    return;
                }
                firstLoad = false;
                appHelper.dismissLoading();
                mLlTitleBar.setBackgroundColor(ColorUtils.blendARGB(0x00000000, ContextCompat.getColor(GoodsDetailActivity.this, R.color.white), 1));
                mViewState.setBackgroundColor(ColorUtils.blendARGB(0x00000000, ContextCompat.getColor(GoodsDetailActivity.this, R.color.bar_color), 1));
                mLlGoodsDetail.setVisibility(View.GONE);
                mLlBottom.setVisibility(View.GONE);
                setTitleBarOpaque();
                mTvError.setVisibility(View.VISIBLE);
                mIvError.setVisibility(View.VISIBLE);
                mTvRetry.setVisibility(View.VISIBLE);
                mTvError.setText("加载失败");
                mIvError.setBackgroundResource(R.mipmap.jiazaishibai);
            }
        });
    }

    // 查询收藏商品状态
    private void loadCollectStatus() {
        // Reads uid and token without a login check, so callers must have confirmed login first,
        // as the favourite click does. No error callback is overridden, so a failure leaves the
        // icon unchanged.
        params = new HashMap<>();
        params.put("goodsid", goodsId);
        if (isBrand) {
            params.put("origin", 2);
        } else {
            params.put("origin", 1);
        }
        params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().collectGoods(MyApp.signParams(params)))
                .subscribe(new BaseObserver<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                // The response's collected flag is 1 for favourited; any other value counts as not
                // favourited.
                collected = entity.collected == 1;
                AppUtils.setFavoriteState(collected, mIvCollect, mTvCollect);
            }
        });
    }


    /**
     * 展示精选商品详情
     */
    private void showCouponItem(GoodsList.TbkDgItemCouponGetResponseBean.ResultsBean.TbkCouponBean couponBean) {
        // Intent-only rendering: favourite, share and the store logo are hidden because they
        // depend on server detail, and the page counts as loaded right away.
        mLlGoodsDetail.setVisibility(View.VISIBLE);
        mLlBottom.setVisibility(View.VISIBLE);
        mLlCollect.setVisibility(View.GONE);
        mIvShare.setVisibility(View.GONE);
        mIvStore.setVisibility(View.GONE);
        mLineView.setVisibility(View.GONE);
        firstLoad = false;
        setTitleBarTransparent();

        // 加载长图数据
        loadGoodsImages(couponBean.getNum_iid() + "");

        // 图片集合
        imageUrls = new ArrayList<>();
        // The main picture always comes first, then the small images if any exist, so banner
        // position 0 is the cover.
        imageUrls.add(couponBean.getPict_url());
        if (couponBean.getSmall_images() != null && couponBean.getSmall_images().getString() != null && couponBean.getSmall_images().getString().size() > 0) {
            imageUrls.addAll(couponBean.getSmall_images().getString());
        }
        AppUtils.setupBanner(mBanner, imageUrls, false);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                startActivity(new Intent(GoodsDetailActivity.this, ImgDetailActivity.class).putExtra("position", i).putStringArrayListExtra("data", imageUrls));
            }
        });

        if (!TextUtils.isEmpty(couponBean.getSubtitle())) {
            mTvTitle.setText(couponBean.getSubtitle());
        } else {
            mTvTitle.setText(couponBean.getTitle());
        }

        // 电商平台（天猫/淘宝）
        if (couponBean.getUser_type() == 0) {
            mTvType.setText("淘宝");
            mTvType.setBackgroundResource(R.drawable.goods_taobao_bg);
            mTvType.setTextColor(Color.parseColor("#f38401"));
        } else {
            mTvType.setTextColor(Color.parseColor("#fd8787"));
            mTvType.setBackgroundResource(R.drawable.goods_tianmao_bg);
            mTvType.setText("天猫");
        }

        // 平台原价
        AppUtils.setPlatformPrice(mTvPriceRaw, couponBean.getUser_type(), couponBean.getZk_final_price());

        // 销量
        mTvBuyNum.setText(AppUtils.formatMonthlySales(couponBean.getVolume()));

        int price;
        // 判断是否有优惠券
        if (!TextUtils.isEmpty(couponBean.getCoupon_info())) {
            // 有券
            String str = AppUtils.extractByRegex(couponBean.getCoupon_info(), "减(.*?)元");
            int coupon = Integer.valueOf(str) * 100;
            price = AppUtils.yuanToFen(couponBean.getZk_final_price()) - coupon;
            // 优惠券金额
            mTvCoupon.setText(AppUtils.formatYuanInt(coupon) + "");
            // 优惠券有效期
            if (couponBean.getCoupon_start_time().equals(couponBean.getCoupon_end_time())) {
                mTvDeadline.setText("使用期限：" + couponBean.getCoupon_start_time().replace("-", "."));
            } else {
                mTvDeadline.setText("使用期限：" + couponBean.getCoupon_start_time().replace("-", ".") + " — " + couponBean.getCoupon_end_time().replace("-", "."));
            }
            description = mTvDeadline.getText().toString();
            // 存在优惠券显示商品原价
            mTvPriceCouponNo.setText(AppUtils.trimDecimalZeros(couponBean.getZk_final_price()));
            // 优惠券后价格
            AppUtils.setPriceSpan(mTvPriceCoupon, "", price, 18);
            // 是否临近结束 ===> 商品截止时间-服务器时间
            remainingMillis = DateUtils.parseTimeMillis(couponBean.getCoupon_end_time() + " 23:59:59", "yyyy-MM-dd HH:mm:ss") - AppUtils.getServerTime();
            // 259200000 ms is 72 hours: both tickers start only when the coupon ends within the
            // next three days and has not already ended.
            if (remainingMillis >= 0 && remainingMillis <= 259200000) {
                countdownHandler.postDelayed(countdownTicker, 0);
                millisecondsHandler.postDelayed(millisecondsTicker, 0);
            } else {
                mLlTime.setVisibility(View.GONE);
                mIvFlash.setVisibility(View.GONE);
            }
            hasCoupon = true;
        } else {
            // 无券
            price = AppUtils.yuanToFen(couponBean.getZk_final_price());
            mTvPriceRaw.setVisibility(View.GONE);
            mTvCouponPrice.setVisibility(View.GONE);
            mLlCoupon.setVisibility(View.GONE);
            mTvTime.setVisibility(View.GONE);
            mLineView.setVisibility(View.GONE);
            mLineView1.setVisibility(View.GONE);
            mLlCouponBuy.setVisibility(View.GONE);
            mTvBuy.setText("立即购买");
            hasCoupon = false;
        }

        // 券后价格
        AppUtils.setPriceSpan(mTvPriceNow, "￥", price, 24);

        // 店铺名称
        mTvStoreName.setText(couponBean.getShop_title());
        // 平台标识
        AppUtils.setPlatformLogo(mIvStoreType, couponBean.getUser_type());
    }

    /**
     * 展示非精选商品(只能通过淘客渠道一跳网页购买)
     */
    private void showNoCouponItem(TbNoCouponEntity.TbkItemGetResponseBean.ResultsBean.NTbkItemBean noCouponBean) {
        // Intent-only rendering for items without a coupon; the time row is hidden up front
        // because no countdown ever starts on this path.
        mLlGoodsDetail.setVisibility(View.VISIBLE);
        mLlBottom.setVisibility(View.VISIBLE);
        mLlCollect.setVisibility(View.GONE);
        mIvShare.setVisibility(View.GONE);
        mLineView.setVisibility(View.GONE);
        mIvStore.setVisibility(View.GONE);
        mLlTime.setVisibility(View.GONE);
        mLineView1.setVisibility(View.GONE);
        firstLoad = false;
        setTitleBarTransparent();

        // 加载长图数据
        loadGoodsImages(noCouponBean.getNum_iid() + "");

        // 图片集合
        imageUrls = new ArrayList<>();
        imageUrls.add(noCouponBean.getPict_url());
        if (noCouponBean.getSmall_images() != null && noCouponBean.getSmall_images().getString() != null && noCouponBean.getSmall_images().getString().size() > 0) {
            imageUrls.addAll(noCouponBean.getSmall_images().getString());
        }
        AppUtils.setupBanner(mBanner, imageUrls, false);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                startActivity(new Intent(GoodsDetailActivity.this, ImgDetailActivity.class).putExtra("position", i).putStringArrayListExtra("data", imageUrls));
            }
        });

        mTvTitle.setText(noCouponBean.getTitle());

        // 电商平台（天猫/淘宝）
        if (noCouponBean.getUser_type() == 0) {
            mTvType.setText("淘宝");
            mTvType.setBackgroundResource(R.drawable.goods_taobao_bg);
            mTvType.setTextColor(Color.parseColor("#f38401"));
        } else {
            mTvType.setTextColor(Color.parseColor("#fd8787"));
            mTvType.setBackgroundResource(R.drawable.goods_tianmao_bg);
            mTvType.setText("天猫");
        }

        // 平台原价
        AppUtils.setPlatformPrice(mTvPriceRaw, noCouponBean.getUser_type(), noCouponBean.getZk_final_price());

        // 销量
        mTvBuyNum.setText(AppUtils.formatMonthlySales(noCouponBean.getVolume()));

        // mTvPriceRaw was filled just above but is hidden here, so only mTvPriceNow shows a price.
        mTvPriceRaw.setVisibility(View.GONE);
        mTvCouponPrice.setVisibility(View.GONE);
        mLlCoupon.setVisibility(View.GONE);
        mTvTime.setVisibility(View.GONE);
        mLineView.setVisibility(View.GONE);
        mLineView1.setVisibility(View.GONE);
        mLlCouponBuy.setVisibility(View.GONE);
        mTvBuy.setText("立即购买");
        hasCoupon = false;

        // 券后价格
        AppUtils.setPriceSpan(mTvPriceNow, "￥", AppUtils.yuanToFen(noCouponBean.getZk_final_price()), 24);

        // 店铺名称
        mTvStoreName.setText(noCouponBean.getNick());
        // 平台标识
        AppUtils.setPlatformLogo(mIvStoreType, noCouponBean.getUser_type());
    }

    /**
     * 展示商品详情
     */
    private void showGoodsDetail(GoodsDetailEntity.ResultsBean results) {

        // Server-loaded items always count as having a coupon, whatever the response holds.
        hasCoupon = true;

        // 图片集合
        imageUrls = new ArrayList<>();
        // When the server cover equals the intent picture it is added once and removed from the
        // small images. Otherwise the intent picture (if any) leads, then the server cover, then
        // the small images minus the intent picture. For example, picUrl "a", cover "b" and small
        // ["a","c"] give ["a","b","c"]. remove() changes the entity's own list.
        if (results.getPict_url().equals(picUrl)) {
            imageUrls.add(picUrl);
            if (results.getSmall_images() != null && results.getSmall_images().getString() != null && results.getSmall_images().getString().size() > 0) {
                results.getSmall_images().getString().remove(picUrl);
                imageUrls.addAll(results.getSmall_images().getString());
            }
        } else {
            if (!TextUtils.isEmpty(picUrl)) {
                imageUrls.add(picUrl);
            }
            imageUrls.add(results.getPict_url());
            if (results.getSmall_images() != null && results.getSmall_images().getString() != null) {
                results.getSmall_images().getString().remove(picUrl);
                imageUrls.addAll(results.getSmall_images().getString());
            }
        }
        // banner
        AppUtils.setupBanner(mBanner, imageUrls, false);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                startActivity(new Intent(GoodsDetailActivity.this, ImgDetailActivity.class).putExtra("position", i).putStringArrayListExtra("data", imageUrls));
            }
        });

        // 收藏状态
        collected = results.getCollected() == 1;
        AppUtils.setFavoriteState(collected, mIvCollect, mTvCollect);

        // title
        if (!TextUtils.isEmpty(results.getSubtitle())) {
            mTvTitle.setText(AppUtils.removeWhitespace(results.getSubtitle()));
        } else {
            mTvTitle.setText(results.getTitle());
        }
        // 电商平台（天猫/淘宝）
        if (results.getUser_type() == 0) {
            mTvType.setText("淘宝");
            mTvType.setBackgroundResource(R.drawable.goods_taobao_bg);
            mTvType.setTextColor(Color.parseColor("#f38401"));
        } else {
            mTvType.setTextColor(Color.parseColor("#fd8787"));
            mTvType.setBackgroundResource(R.drawable.goods_tianmao_bg);
            mTvType.setText("天猫");
        }
        // 销量
        mTvBuyNum.setText(AppUtils.formatMonthlySales(results.getVolume()));

        // 优惠券金额
        mTvCoupon.setText(AppUtils.formatYuanInt(results.getReal_coupon()) + "");
        // 优惠券有效期
        if (results.getCoupon_start_time().equals(results.getCoupon_end_time())) {
            mTvDeadline.setText("使用期限：" + results.getCoupon_start_time().replace("-", "."));
        } else {
            mTvDeadline.setText("使用期限：" + results.getCoupon_start_time().replace("-", ".") + " — " + results.getCoupon_end_time().replace("-", "."));
        }
        description = mTvDeadline.getText().toString();

        // 店铺名称
        mTvStoreName.setText(results.getShop_title());
        // 平台标识
        AppUtils.setPlatformLogo(mIvStoreType, results.getUser_type());
        // 店铺logo
        if (!TextUtils.isEmpty(results.getShop_logo())) {
            if (results.getShop_logo().contains("http")) {
                GlideHelper.with(GoodsDetailActivity.this)
                        .load(results.getShop_logo())
                        .placeholder(R.mipmap.default_image)
                        .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade())
                        .centerCrop().into(mIvStore);
            } else {
                GlideHelper.with(GoodsDetailActivity.this)
                        .load(AppUtils.resolveUrl(results.getShop_logo()))
                        .placeholder(R.mipmap.default_image)
                        .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade())
                        .centerCrop().into(mIvStore);
            }
        } else {
            mIvStore.setVisibility(View.GONE);
        }

        // Event items take their prices from tqgJhsItem (flash sale: zk_final_price; group buy:
        // act_price), while plain items use the detail response; the final price always comes from
        // real_price.
        if (type == 3) {
            // 淘抢购
            AppUtils.setPlatformPrice(mTvPriceRaw, type, tqgJhsItem.getZk_final_price());
            AppUtils.setPriceSpan(mTvPriceNow, "￥", tqgJhsItem.getReal_price(), 24);
            mTvPriceCouponNo.setText(AppUtils.trimDecimalZeros(tqgJhsItem.getZk_final_price()));
            AppUtils.setPriceSpan(mTvPriceCoupon, "", tqgJhsItem.getReal_price(), 18);
        } else if (type == 4) {
            // 聚划算
            AppUtils.setPlatformPrice(mTvPriceRaw, type, tqgJhsItem.getAct_price());
            AppUtils.setPriceSpan(mTvPriceNow, "￥", tqgJhsItem.getReal_price(), 24);
            mTvPriceCouponNo.setText(AppUtils.trimDecimalZeros(tqgJhsItem.getAct_price()));
            AppUtils.setPriceSpan(mTvPriceCoupon, "", tqgJhsItem.getReal_price(), 18);
        } else {
            AppUtils.setPlatformPrice(mTvPriceRaw, results.getUser_type(), results.getZk_final_price());
            AppUtils.setPriceSpan(mTvPriceNow, "￥", results.getReal_price(), 24);
            mTvPriceCouponNo.setText(AppUtils.trimDecimalZeros(results.getZk_final_price()));
            AppUtils.setPriceSpan(mTvPriceCoupon, "", results.getReal_price(), 18);
        }


        // Events count down to the item's exact end time; plain items count down to 23:59:59 on
        // the coupon's end date.
        if (type == 3 || type == 4) {
            //淘抢购 聚划算
            remainingMillis = DateUtils.parseTimeMillis(tqgJhsItem.getEnd_time(), "yyyy-MM-dd HH:mm:ss") - AppUtils.getServerTime();
        } else {
            // 是否临近结束 ===> 商品截止时间-服务器时间
            remainingMillis = DateUtils.parseTimeMillis(results.getCoupon_end_time() + " 23:59:59", "yyyy-MM-dd HH:mm:ss") - AppUtils.getServerTime();
        }
        // 345600000 ms is 96 hours, so this path shows the countdown for up to four days, compared
        // with three days for featured items.
        if (remainingMillis >= 0 && remainingMillis <= 345600000) {
            countdownHandler.postDelayed(countdownTicker, 0);
            millisecondsHandler.postDelayed(millisecondsTicker, 0);
        } else {
            mLlTime.setVisibility(View.GONE);
            mIvFlash.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Removing both tickers stops further posted runs from touching views after the screen is
        // gone.
        super.onDestroy();
        if (countdownHandler != null && countdownTicker != null) {
            countdownHandler.removeCallbacks(countdownTicker);
        }
        if (millisecondsHandler != null && millisecondsTicker != null) {
            millisecondsHandler.removeCallbacks(millisecondsTicker);
        }
    }

    /**
     * Shows loading and opens the URL in the native shop page with a fixed isv_code extra. Both
     * trade callbacks close the dialog, and onResume closes it again on return.
     */
    private void openTaobaoPage(String url) {
        appHelper.showLoading();
        Map<String, String> exParams = new HashMap<String, String>();
        exParams.put("isv_code", "appisvcode");
        AlibcTrade.show(GoodsDetailActivity.this, new AlibcPage(url), new AlibcShowParams(OpenType.Native, true), null, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(TradeResult tradeResult) {
                appHelper.dismissLoading();
            }

            @Override
            public void onFailure(int code, String msg) {
                appHelper.dismissLoading();
            }
        });
    }

    /**
     * 加载网络长图数据
     */
    private void loadGoodsImages(String goodsId) {
        // Fetches the long description images for the given item id and appends them to imageList.
        // It starts its own loading dialog, so the dialog can close before or after the detail
        // request's one. The request is tagged with this activity.
        appHelper.showLoading();
        com.lzy.okgo.OkGo.get(AppPrefs.getInstance().getBaseUrl() + "wxapp/tbcache.php?id={id}".replace("{id}", goodsId))
                .tag(this)
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(String e, Call call, Response response) {
                        try {
                            GoodsImgEntity goodsImgEntity = JSON.parseObject(e, GoodsImgEntity.class);
                            if (goodsImgEntity != null && goodsImgEntity.getData() != null && goodsImgEntity.getData().getImages() != null && goodsImgEntity.getData().getImages().size() > 0) {
                                // Images are only appended, never cleared, so imageList collects
                                // every successful response.
                                imageList.addAll(goodsImgEntity.getData().getImages());
                                imageAdapter.notifyDataSetChanged();
                            }
                            // Parsing errors skip this dismissal; the catch block dismisses
                            // the dialog for them.
                            if (appHelper != null) {
                                appHelper.dismissLoading();
                            }
                        } catch (Exception ex) {
                            Log.i("debug","debug："+ex.toString());
                            if (appHelper != null) {
                                appHelper.dismissLoading();
                            }
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Any error that reaches the toast is shown as a fixed network-error
                        // message, and the loading dialog is closed first.
                        super.onError(call, response, e);
                        try {
                            if (appHelper != null) {
                                appHelper.dismissLoading();
                                ToastUtils.showToast("网络错误");
                            }
                        } catch (Exception ex) {
                            Log.i("debug","debug："+e.toString());
                        }
                    }
                });
    }


    // 倒计时
    long remainingMillis = 0;
    /**
     * Uses a Handler created on the activity's thread, so each tick updates views without
     * switching threads.
     */
    Handler countdownHandler = new Handler();
    Runnable countdownTicker = new Runnable() {
        @Override
        public void run() {
            try {
                // Ticks once a second from remainingMillis down and hides the time row when it
                // reaches zero. formatCountdown must return at least hour, minute and second in
                // that order. An exception stops the ticker because it is not reposted.
                if (remainingMillis <= 0) {
                    mLlTime.setVisibility(View.GONE);
                } else {
                    List<String> list = AppUtils.formatCountdown(remainingMillis);
                    mTvHour.setText(list.get(0));
                    mTvMinute.setText(list.get(1));
                    mTvSecond.setText(list.get(2));
                    remainingMillis -= 1000;
                    countdownHandler.postDelayed(this, 1000);
                }
            } catch (Exception e) {
               Log.i("debug","debug："+e.toString());
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results come back through this activity, so they are forwarded to the share SDK
        // before the favourite result is checked.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only the type 0 CouponActivity launch uses code 101. A missing "isCollect" extra keeps
        // the current state.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            collected = data.getBooleanExtra("isCollect", collected);
            AppUtils.setFavoriteState(collected, mIvCollect, mTvCollect);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound after the base onCreate returns, and every @BindView field and the
        // @OnClick handler depend on this call.
        ButterKnife.bind(this);
    }

    /**
     * Set only for types 3 and 4 in initData, and read only on those branches of showGoodsDetail,
     * where it must already be non-null.
     */
    TqgJhsEntity.ResultsBean tqgJhsItem;

}

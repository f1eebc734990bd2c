/*
 * Shows one product's detail screen as a list whose header holds a banner, prices, coupon and shop
 * rows, and whose rows are the item's description images. initData sizes the title bar, builds the
 * image adapter, inflates the header and then takes one of two paths. On the first,
 * loadGoodsDetail fetches the product from the app API; its success handler calls bindGoodsData
 * and then loadItemImages. On the second, bindCouponData or bindNoCouponData bind an item passed
 * in the intent, and each also calls loadItemImages. sourceType, goodsDetail, couponBean,
 * noCouponItem and tqgJhsItem together decide which data the buy, coupon, shop and share actions
 * read, and two Handler runnables drive the countdown that onDestroy cancels.
 */
package com.ps.butterfly.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lzy.okgo.callback.StringCallback;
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
import com.ps.butterfly.ui.share.ShareDialog;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.ui.home.photo.ImgDetailActivity;
import com.ps.butterfly.ui.hot.BrandListActivity;
import com.ps.butterfly.ui.person.LoginActivity;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.ImageSizer;
import com.ps.butterfly.widgets.util.PermissionHelper;
import com.ps.butterfly.widgets.util.StatusBarUtils;
import com.ps.butterfly.widgets.util.DateUtils;
import com.ps.butterfly.widgets.util.ToastUtils;
import com.ps.butterfly.widgets.control.ShapedImageView;
import com.pure.share.ShareHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.youth.banner.Banner;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.Call;

/**
 * Goods detail screen. The intent extra "type" picks the data source: 0 loads by id, 3 and 4 load
 * by id from a passed TqgJhsEntity item, 1 shows a passed coupon item, and any other value shows a
 * passed no-coupon item. Views in the list header are looked up by hand in initHeaderView,
 * not bound by ButterKnife.
 */
public class GoodsDetailActivityCopy extends BaseActivity {
    TextView tvShopGoods;
    RelativeLayout rlTqg;
    ImageView ivFlash;
    RecyclerView rvJhsIntro;
    LinearLayout llTime;
    /**
     * Created on the first share tap that finds goodsDetail loaded, then kept and shown again on
     * later taps.
     */
    ShareDialog shareDialog;
    /**
     * Set only by a successful loadGoodsDetail. For types 0, 3 and 4, while it is null the share,
     * store, coupon and buy actions show the network-failure toast instead of acting.
     */
    GoodsDetailEntity goodsDetail;
    /**
     * Read from the "isBrand" extra. When true, requests send origin 2 instead of 1, the
     * shop-goods label is hidden and taps on the store row do nothing.
     */
    boolean isBrand;
    /**
     * Filled only when sourceType is 1; the click handlers read it only in their sourceType == 1
     * branches.
     */
    GoodsList.TbkDgItemCouponGetResponseBean.ResultsBean.TbkCouponBean couponBean;
    /**
     * Filled for any sourceType other than 0, 1, 3 and 4; the click handlers read it in their
     * sourceType == 2 branches.
     */
    TbNoCouponEntity.TbkItemGetResponseBean.ResultsBean.NTbkItemBean noCouponItem;
    /**
     * Token text returned by createTpwd. It stays empty until the first successful request, and
     * after that every share reuses it without calling createTpwd again.
     */
    String tpwd;
    /**
     * Target chosen in the share dialog. shareGoods shares to it when it is non-null and copies
     * text to the clipboard when it is null.
     */
    SHARE_MEDIA shareMedia;
    PermissionHelper permissionHelper;
    /**
     * Passed in for types 3 and 4. bindGoodsData takes the displayed prices from it, and for type
     * 3 also the countdown end time.
     */
    TqgJhsEntity.ResultsBean tqgJhsItem;

    @Override
    protected String getPageName() {
        return "商品详情";
    }

    @Override
    public int getLayoutId() {
        return R.layout.goods_detail_activity;
    }

    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.view_state)
    View mViewState;
    @BindView(R.id.ll_title_bar)
    RelativeLayout mLlTitleBar;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.iv_error)
    ImageView mIvError;
    @BindView(R.id.tv_error)
    TextView mTvError;
    @BindView(R.id.tv_Retry)
    TextView mTvRetry;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.ll_collect)
    LinearLayout mLlCollect;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.tv_collect)
    TextView mTvCollect;
    @BindView(R.id.ll_coupon_buy)
    LinearLayout mLlCouponBuy;
    @BindView(R.id.tv_price_coupon_no)
    TextView mTvPriceCouponNo;
    @BindView(R.id.tv_price_coupon)
    TextView mTvPriceCoupon;
    @BindView(R.id.tv_buy)
    TextView mTvBuy;
    @BindView(R.id.tv_titleBar)
    TextView mTvTitleBar;
    /**
     * Backing list of imageAdapter. loadItemImages appends to it and nothing here clears it, so
     * each successful call adds more rows.
     */
    List<String> imageUrls;
    CommonAdapter<String> imageAdapter;
    /**
     * Rebuilt by each bind method. The banner click listener reads this field when tapped, so it
     * opens the list from the latest bind.
     */
    private ArrayList<String> bannerUrls;
    Banner banner;
    TextView tvTitle;
    TextView tvPriceRaw;
    TextView tvPriceNow;
    TextView tvBuyNum;
    TextView tvCoupon;
    TextView tvDeadline;
    LinearLayout llCoupon;
    ShapedImageView ivStore;
    TextView tvStoreName;
    ImageView ivStoreType;
    LinearLayout llStore;
    TextView tvType;
    TextView tvCouponLabel;
    TextView tvHours;
    TextView tvMinutes;
    TextView tvSeconds;
    TextView tvCountdown;
    ImageView ivJoin;
    /**
     * Stays 0 unless sourceType is 0, 3 or 4. It is used for the detail and collect requests, the
     * share link and reportClick.
     */
    long goodsId = 0;
    /**
     * True until a bind finishes or the detail request fails. onResume hides the loading indicator
     * only once it is false.
     */
    boolean loading = true;
    boolean collected = false;
    /**
     * Set to true by bindGoodsData and by a coupon-bearing bindCouponData, and to false otherwise.
     */
    boolean hasCoupon = false;
    /**
     * Value of the "type" extra, defaulting to 0. It is re-checked in every click handler to
     * choose the data source.
     */
    int sourceType = 0;
    /**
     * Starts from the "main_url" extra, and types 3 and 4 replace it with the item picture.
     * bindGoodsData puts it first in the banner, and shareGoods uses it as the share image when it
     * is non-empty.
     */
    String mainUrl = "";
    /**
     * Cycles from 9 down to 0. Each run shows the value and then decrements it.
     */
    long countdownSeconds = 9;
    Handler countdownHandler = new Handler();
    /**
     * Reposts itself every 100 ms, but only while tvCountdown is non-null. If tvCountdown is null,
     * the chain ends after one run that shows nothing.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // After 0 is shown the value becomes -1, so the next run restarts at 9. That gives ten
            // 100 ms steps per cycle: 9, 8, …, 0, 9.
            countdownSeconds = countdownSeconds < 0 ? 9 : countdownSeconds;
            if (tvCountdown != null) {
                tvCountdown.setText(countdownSeconds + "");
                countdownSeconds -= 1;
                countdownHandler.postDelayed(this, 100);
            }
        }
    };
    /**
     * Milliseconds left until the coupon or sale ends, measured against AppUtils.getServerTime().
     * The bind methods set it before starting timerRunnable.
     */
    long remainingMillis = 0;
    Handler timerHandler = new Handler();
    /**
     * Runs once per second and subtracts 1000 each time. Starting from 2500 it shows 2500, 1500
     * and 500, and the next run sees -500, hides llTime and stops reposting.
     */
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (remainingMillis <= 0) {
                    llTime.setVisibility(View.GONE);
                } else {
                    // Entries 0, 1 and 2 of the formatted list go to the hours, minutes and
                    // seconds views.
                    List<String> time = AppUtils.formatCountdown(remainingMillis);
                    tvHours.setText(time.get(0));
                    tvMinutes.setText(time.get(1));
                    tvSeconds.setText(time.get(2));
                    remainingMillis -= 1000;
                    timerHandler.postDelayed(this, 1000);
                }
            } catch (Exception e) {
                Log.i("trace", "trace：" + e.toString());
            }
        }
    };

    /**
     * Wires the permission callback and positions the title bar. It then builds the image list,
     * reads the extras and the header, and branches on sourceType to load or bind data.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only onGranted is overridden, so a share to QQ or QZONE goes on only after the storage
        // permission is granted.
        permissionHelper = new PermissionHelper(this, new PermissionHelper.PermissionListener() {
            @Override
            public void onGranted(String permission) {
                handlePermissionResult(permission);
            }
        });
        // In non-immersive mode the status-bar spacer is hidden and the 50 dp title bar gets no
        // top margin. Otherwise the spacer takes the status-bar height and the title bar is pushed
        // down by that same height, so it sits just below the spacer.
        if (AppUtils.isNotImmersive()) {
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(50));
            //距离边界0个像素
            layoutParams1.setMargins(0, 0, 0, 0);
            mLlTitleBar.setLayoutParams(layoutParams1);
            mViewState.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams params = mViewState.getLayoutParams();
            //获取当前控件的布局对象
            //设置当前控件布局的高度
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = StatusBarUtils.getStatusBarHeight(this);
            mViewState.setLayoutParams(params);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(50));
            layoutParams1.setMargins(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
            mLlTitleBar.setLayoutParams(layoutParams1);
        }
        imageUrls = new ArrayList<>();
        // Each row shows one description image at the window's width. The adapter reads imageUrls
        // directly, so appending to that list and notifying refreshes it.
        imageAdapter = new CommonAdapter<String>(this, R.layout.item_goods_img, imageUrls) {
            @Override
            protected void convert(ViewHolder holder, String imgUrl, int position) {
                final SimpleDraweeView img = holder.getView(R.id.iv_img);
                ImageSizer.displayImage(img, AppUtils.addHttpsScheme(imgUrl), AppUtils.getWindowWidth(GoodsDetailActivityCopy.this), true);
            }
        };
        // The adapter is bound here, before initHeaderView attaches the header view to the same
        // RecyclerView.
        bindAdapterWithHeader(mRvContent, imageAdapter);
        mRvContent.setLayoutManager(createVerticalLayoutManager(true));
        // A missing "type" extra gives 0, which takes the fetch-by-id path.
        sourceType = getIntent().getIntExtra("type", 0);
        mainUrl = getIntent().getStringExtra("main_url");
        isBrand = getIntent().getBooleanExtra("isBrand", false);
        // Must run before setFullScreenSquare and the tvShopGoods and rlTqg calls below, because it assigns
        // those header views. They are null until it runs.
        initHeaderView();
        AppUtils.setFullScreenSquare(banner);
        // Only the label's visibility follows isBrand. The store row's click handler checks
        // isBrand again on its own.
        if (isBrand) {
            tvShopGoods.setVisibility(View.GONE);
        } else {
            tvShopGoods.setVisibility(View.VISIBLE);
        }
        if (sourceType == 0) {
            // If the extra is missing, goodsId becomes -1 and the request is still sent with that
            // id.
            goodsId = getIntent().getLongExtra("data", -1);
            loadGoodsDetail();
        } else if (sourceType == 3) {
            //淘抢购
            rlTqg.setVisibility(View.VISIBLE);
            tqgJhsItem = (TqgJhsEntity.ResultsBean) getIntent().getSerializableExtra("data");
            ivJoin.setBackgroundResource(R.mipmap.taoqianggou);
            ivFlash.setVisibility(View.VISIBLE);
            // The badge's existing layout params object is edited in place rather than replaced.
            ViewGroup.LayoutParams layoutParams = ivJoin.getLayoutParams();
            layoutParams.height = AppUtils.dpToPx(25);
            layoutParams.width = AppUtils.dpToPx(92);
            goodsId = tqgJhsItem.getGoodsid();
            mainUrl = tqgJhsItem.getPic_url();
            loadGoodsDetail();
        } else if (sourceType == 4) {
            //聚划算
            rlTqg.setVisibility(View.VISIBLE);
            tqgJhsItem = (TqgJhsEntity.ResultsBean) getIntent().getSerializableExtra("data");
            ivJoin.setBackgroundResource(R.mipmap.juhuasuan);
            ivFlash.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = ivJoin.getLayoutParams();
            layoutParams.height = AppUtils.dpToPx(25);
            layoutParams.width = AppUtils.dpToPx(94);
            goodsId = tqgJhsItem.getGoodsid();
            mainUrl = tqgJhsItem.getPic_url();
            loadGoodsDetail();
            rvJhsIntro.setVisibility(View.VISIBLE);
            // Both fields hold JSON text parsed into JhsIntroEntity. The loop indexes the second
            // list by the first list's positions, so it must have at least as many entries.
            JhsIntroEntity itemUspList = JSON.parseObject(tqgJhsItem.getItem_usp_list(), JhsIntroEntity.class);
            JhsIntroEntity uspDescList = JSON.parseObject(tqgJhsItem.getUsp_desc_list(), JhsIntroEntity.class);
            List<String> list = new ArrayList<>();
            // Equal pairs are added once. Unequal pairs are added as "first  second", joined by
            // two spaces, and skipped if either part already stands alone in the list. Example:
            // item ["A","B"] and desc ["A","C"] give ["A","B  C"].
            for (int i = 0; i < itemUspList.getString().size(); i++) {
                if (itemUspList.getString().get(i).equals(uspDescList.getString().get(i))) {
                    if (!list.contains(itemUspList.getString().get(i))) {
                        list.add(itemUspList.getString().get(i));
                    }
                } else {
                    if (!list.contains(itemUspList.getString().get(i)) && !list.contains(uspDescList.getString().get(i))) {
                        list.add(itemUspList.getString().get(i) + "  " + uspDescList.getString().get(i));
                    }
                }
            }
            CommonAdapter<String> adapter = new CommonAdapter<String>(this, R.layout.jhs_intro, list) {
                @Override
                protected void convert(ViewHolder holder, String itemUsp, int pos) {
                    holder.setText(R.id.tv_intro, itemUsp);
                }
            };
            rvJhsIntro.setLayoutManager(createVerticalLayoutManager(false));
            rvJhsIntro.setAdapter(adapter);
        } else {
            // Types 1 and others are bound from the passed item without a detail request; only the
            // description images are fetched.
            if (sourceType == 1) {
                couponBean = (GoodsList.TbkDgItemCouponGetResponseBean.ResultsBean.TbkCouponBean) getIntent().getSerializableExtra("data");
                bindCouponData(couponBean);
            } else {
                noCouponItem = (TbNoCouponEntity.TbkItemGetResponseBean.ResultsBean.NTbkItemBean) getIntent().getSerializableExtra("data");
                bindNoCouponData(noCouponItem);
            }
        }

    }

    // 加载详情头部布局并初始化其中的控件
    private void initHeaderView() {
        // Inflated with no parent and attached as the list header. Every header field below is
        // looked up in this view, so this must run before those fields are used.
        View v = LayoutInflater.from(this).inflate(R.layout.goods_detail_head, null, false);
        com.cundong.recyclerview.RecyclerViewUtils.setHeaderView(mRvContent, v);
        tvShopGoods = (TextView) v.findViewById(R.id.tv_shop_goods);
        rlTqg = (RelativeLayout) v.findViewById(R.id.rl_tqg);
        ivJoin = (ImageView) v.findViewById(R.id.iv_join);
        ivFlash = (ImageView) v.findViewById(R.id.iv_flash);
        rvJhsIntro = (RecyclerView) v.findViewById(R.id.rv_jhs_intro);
        banner = (Banner) v.findViewById(R.id.banner);
        tvTitle = (TextView) v.findViewById(R.id.tv_title);
        tvType = (TextView) v.findViewById(R.id.tv_type);
        tvPriceRaw = (TextView) v.findViewById(R.id.tv_price_raw);
        tvBuyNum = (TextView) v.findViewById(R.id.tv_buy_num);
        tvCoupon = (TextView) v.findViewById(R.id.tv_coupon);
        tvDeadline = (TextView) v.findViewById(R.id.tv_deadline);
        llTime = (LinearLayout) v.findViewById(R.id.ll_time);
        tvPriceNow = (TextView) v.findViewById(R.id.tv_price_now);
        tvStoreName = (TextView) v.findViewById(R.id.tv_store_name);
        ivStoreType = (ImageView) v.findViewById(R.id.iv_store_type);
        ivStore = (ShapedImageView) v.findViewById(R.id.iv_store);
        llCoupon = (LinearLayout) v.findViewById(R.id.ll_coupon);
        llStore = (LinearLayout) v.findViewById(R.id.ll_store);
        llStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isBrand) {
                    // (int)(Math.random() * 45) gives an integer from 0 to 44, which is inserted
                    // into the background image URL.
                    String bg = "http://down.shop-assets.example/img/shopbg/shopbg%20%28" + String.valueOf((int) (Math.random() * 45)) + "%29.png";
                    // Types 0, 3 and 4 need the loaded detail with a shop title. Types 1 and 2 use
                    // the passed item with a null logo, and any other sourceType does nothing.
                    if (sourceType == 0 || sourceType == 3 || sourceType == 4) {
                        if (goodsDetail == null || TextUtils.isEmpty(goodsDetail.getResults().getShop_title())) {
                            ToastUtils.showToast(R.string.net_fail);
                        } else {
                            startActivity(new Intent(GoodsDetailActivityCopy.this, BrandListActivity.class)
                                    .putExtra("logo", goodsDetail.getResults().getShop_logo())
                                    .putExtra("bg", bg)
                                    .putExtra("ShopTitle", goodsDetail.getResults().getShop_title()));
                        }
                    } else if (sourceType == 1 || sourceType == 2) {
                        startActivity(new Intent(GoodsDetailActivityCopy.this, BrandListActivity.class)
                                .putExtra("logo", (String) null)
                                .putExtra("bg", bg)
                                .putExtra("ShopTitle", sourceType == 1 ? couponBean.getShop_title() : noCouponItem.getNick()));
                    }
                }
            }
        });
        llCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same URL choice as the coupon-buy button: the coupon click URL, or
                // item_url for type 2. reportClick runs even when the toast was shown instead.
                if (sourceType == 0 || sourceType == 3 || sourceType == 4) {
                    if (goodsDetail == null || TextUtils.isEmpty(goodsDetail.getResults().getCoupon_click_url())) {
                        ToastUtils.showToast(R.string.net_fail);
                    } else {
                        openTaobaoUrl(goodsDetail.getResults().getCoupon_click_url());
                    }
                } else if (sourceType == 1) {
                    openTaobaoUrl(couponBean.getCoupon_click_url());
                } else if (sourceType == 2) {
                    openTaobaoUrl(noCouponItem.getItem_url());
                }
                reportClick("goods", goodsId);
            }
        });
    }

    /**
     * ButterKnife routes the six listed views here, after ButterKnife.bind in onCreate.
     */
    @OnClick({R.id.ll_back, R.id.ll_share, R.id.tv_Retry, R.id.ll_collect, R.id.ll_no_coupon_buy, R.id.ll_coupon_buy})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_share:
                // Sharing needs goodsDetail because generateTaoToken and shareGoods read its
                // title, URLs and picture.
                if (goodsDetail == null) {
                    ToastUtils.showToast(R.string.net_fail);
                } else {
                    if (shareDialog == null) {
                        shareDialog = new ShareDialog(true, GoodsDetailActivityCopy.this, new ShareDialog.ShareListener() {
                            @Override
                            public void onShare(SHARE_MEDIA media, String shareUrl) {
                                shareMedia = media;
                                shareDialog.dismiss();
                                // QQ and QZONE first request the storage permission. The share
                                // then resumes in handlePermissionResult with a null share URL.
                                if (shareMedia == SHARE_MEDIA.QQ || shareMedia == SHARE_MEDIA.QZONE) {
                                    permissionHelper.requestPermissions(new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE });
                                } else {
                                    // Without a token, generateTaoToken fetches one and calls
                                    // shareGoods on success. With a token, the share goes ahead at
                                    // once.
                                    if (TextUtils.isEmpty(tpwd)) {
                                        generateTaoToken(shareUrl);
                                    } else {
                                        shareGoods(shareUrl);
                                    }
                                }
                            }
                        });
                    }
                    shareDialog.show();
                }
                break;
            case R.id.tv_Retry:
                loadGoodsDetail();
                break;
            case R.id.ll_collect:
                // When logged in, the collect request is sent and the returned state is shown.
                // When not logged in, the user goes to LoginActivity and nothing is sent.
                if (AppPrefs.getInstance().isLoggedIn()) {
                    loadCollectStatus();
                } else {
                    goTo(LoginActivity.class);
                }
                break;
            case R.id.ll_coupon_buy:
                //优惠券购买
                if (sourceType == 0 || sourceType == 3 || sourceType == 4) {
                    if (goodsDetail == null || TextUtils.isEmpty(goodsDetail.getResults().getCoupon_click_url())) {
                        ToastUtils.showToast(R.string.net_fail);
                    } else {
                        openTaobaoUrl(goodsDetail.getResults().getCoupon_click_url());
                    }
                } else if (sourceType == 1) {
                    openTaobaoUrl(couponBean.getCoupon_click_url());
                } else if (sourceType == 2) {
                    openTaobaoUrl(noCouponItem.getItem_url());
                }
                reportClick("goods", goodsId);
                break;
            case R.id.ll_no_coupon_buy:
                //非优惠券购买
                if (sourceType == 0 || sourceType == 3 || sourceType == 4) {
                    if (goodsDetail == null || TextUtils.isEmpty(goodsDetail.getResults().getItem_url())) {
                        ToastUtils.showToast(R.string.net_fail);
                    } else {
                        openTaobaoUrl(goodsDetail.getResults().getItem_url());
                    }
                } else if (sourceType == 1) {
                    openTaobaoUrl(couponBean.getItem_url());
                } else if (sourceType == 2) {
                    openTaobaoUrl(noCouponItem.getItem_url());
                }
                reportClick("goods", goodsId);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // openTaobaoUrl shows the loading indicator before leaving the screen, and returning here
        // hides it. The loading check keeps the first fetch's indicator up until data is bound or
        // the request fails.
        if (appHelper != null) {
            if (!loading) {
                appHelper.hideLoading();
            }
        }
    }

    private void setTitleLightStyle() {
        // Used once content is bound: no title text and overlay-style back and share icons.
        mTvTitleBar.setText("");
        mIvBack.setBackgroundResource(R.mipmap.nav_icon_back_mengban);
        mIvShare.setBackgroundResource(R.mipmap.nav_icon_fenxiang_mengban);
    }

    private void setTitleDarkStyle() {
        // Used on the error screen: the page title shows beside black icons on the white bar.
        mTvTitleBar.setText("商品详情");
        mIvBack.setBackgroundResource(R.mipmap.nav_icon_back_black);
        mIvShare.setBackgroundResource(R.mipmap.nav_icon_fenxiang_black);
    }

    /**
     * 生成淘口令
     */
    private void generateTaoToken(final String shareUrl) {
        // When offline, only the toast is shown and no request is made.
        if (!AppUtils.isNetworkConnected(this)) {
            ToastUtils.showToast(R.string.net_fail);
        } else {
            appHelper.showLoading();
            // Reads goodsDetail without a null check. It is reached only from the share flow,
            // which needs goodsDetail loaded before the dialog can open.
            TaobaoApi.createTpwd(goodsDetail.getResults().getTitle(), goodsDetail.getResults().getCoupon_click_url(), goodsDetail.getResults().getPict_url(), this, new TaobaoApi.ResponseCallback() {
                @Override
                public void onResponse(String response) {
                    appHelper.hideLoading();
                    TbCodeEntity language = JSON.parseObject(response, TbCodeEntity.class);
                    // Any missing level or an empty model shows the toast and leaves tpwd empty,
                    // so the next share tries again.
                    if (language == null || language.getTbk_tpwd_create_response() == null ||
                            language.getTbk_tpwd_create_response().getData() == null ||
                            TextUtils.isEmpty(language.getTbk_tpwd_create_response().getData().getModel())) {
                        ToastUtils.showToast(R.string.net_fail);
                    } else {
                        tpwd = language.getTbk_tpwd_create_response().getData().getModel();
                        shareGoods(shareUrl);
                    }
                }
            });
        }
    }

    private void handlePermissionResult(String permission) {
        // Only the storage permission is handled. Passing null means shareGoods never takes its
        // "tbCode" clipboard branch from here.
        switch (permission) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                if (TextUtils.isEmpty(tpwd)) {
                    generateTaoToken(null);
                } else {
                    shareGoods(null);
                }
                break;
        }
    }

    private void shareGoods(String type) {
        try {
            // This local mainUrl is the share link, built from the GOODS_PAGE template by
            // replacing {GOODSID} and {TKL}. For example, "…id={GOODSID}&t={TKL}" with goodsId 42
            // and tpwd "X" gives "…id=42&t=X". The field of the same name is reached as
            // this.mainUrl.
            String mainUrl = AppPrefs.getInstance().getUpdateTime().getResults().getAppinfo().getGOODS_PAGE().replace("{GOODSID}", String.valueOf(goodsId)).replace("{TKL}", tpwd);
            GoodsDetailEntity.ResultsBean data = goodsDetail.getResults();
            // With a chosen target, the share image is the field mainUrl when set, otherwise the
            // detail picture. Without a target, "tbCode" copies a text block with prices and the
            // token, and any other type copies the link.
            if (shareMedia != null) {
                if (!TextUtils.isEmpty(this.mainUrl)) {
                    ShareHelper.getInstance(this).share(shareMedia, data.getTitle(), "我在示例商城发现了一个不错的宝贝，快来看看！", this.mainUrl, mainUrl);
                } else {
                    ShareHelper.getInstance(this).share(shareMedia, data.getTitle(), "我在示例商城发现了一个不错的宝贝，快来看看！", data.getPict_url(), mainUrl);
                }
            } else {
                if ("tbCode".equals(type)) {
                    AppUtils.copyToClipboard(data.getTitle()
                            + "\n【在售价】" + data.getZk_final_price()
                            + "元\n【券后价】" + AppUtils.formatPriceCents(data.getReal_price())
                            + "元\n-----------------\n复制这条消息，\n" + tpwd + "，打开【手机淘宝】即可查看");
                } else {
                    AppUtils.copyToClipboard(mainUrl);
                }
            }
        } catch (Exception e) {
            Log.i("trace", "trace：" + e.toString());
        }
    }

    private void loadGoodsDetail() {
        // The shared params map is replaced on each request, so the detail and collect calls never
        // see each other's keys.
        params = new HashMap<>();
        params.put("id", goodsId);
        if (isBrand) {
            params.put("origin", 2);
        } else {
            params.put("origin", 1);
        }
        // uid and token are sent only when logged in, so the returned collected flag can reflect
        // the user.
        if (AppPrefs.getInstance().isLoggedIn()) {
            params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
            params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());
        }
        appHelper.showLoading();
        // Parameters are signed by MyApp.signParams before the call. The observer is given
        // appHelper, and onError below also hides the loading indicator.
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().getGoodsDetail(MyApp.signParams(params))).subscribe(new BaseObserver<GoodsDetailEntity>(appHelper) {
            @Override
            public void onSuccess(GoodsDetailEntity data) {
                handleResult(data);
            }

            public void handleResult(GoodsDetailEntity data) {
                // goodsDetail is stored before binding so the click handlers can use it. Images
                // are then fetched by the response's num_iid rather than goodsId.
                mLlBottom.setVisibility(View.VISIBLE);
                setTitleLightStyle();
                loading = false;
                goodsDetail = data;
                bindGoodsData(data.getResults());
                mTvRetry.setVisibility(View.GONE);
                mTvError.setVisibility(View.GONE);
                mIvError.setVisibility(View.GONE);
                loadItemImages(data.getResults().getNum_iid());
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(R.string.net_fail);
                // The null check skips view updates when the bound error view is null. blendARGB
                // with ratio 1 returns the second color, so the bar becomes plain white and the
                // spacer plain bar_color.
                if (mTvError != null) {
                    loading = false;
                    appHelper.hideLoading();
                    mLlTitleBar.setBackgroundColor(ColorUtils.blendARGB(0, ContextCompat.getColor(GoodsDetailActivityCopy.this, R.color.white), 1f));
                    mViewState.setBackgroundColor(ColorUtils.blendARGB(0, ContextCompat.getColor(GoodsDetailActivityCopy.this, R.color.bar_color), 1f));
                    mLlBottom.setVisibility(View.GONE);
                    setTitleDarkStyle();
                    mTvError.setVisibility(View.VISIBLE);
                    mIvError.setVisibility(View.VISIBLE);
                    mTvRetry.setVisibility(View.VISIBLE);
                    mTvError.setText("加载失败");
                    mIvError.setBackgroundResource(R.mipmap.jiazaishibai);
                }
            }
        });
    }

    /**
     * 获取收藏状态
     */
    private void loadCollectStatus() {
        // This request uses the key "goodsid" where the detail request uses "id". It reads user
        // info without a login check, which the collect click performs before calling.
        params = new HashMap<>();
        params.put("goodsid", goodsId);
        if (isBrand) {
            params.put("origin", 2);
        } else {
            params.put("origin", 1);
        }
        params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().collectGoods(MyApp.signParams(params))).subscribe(new BaseObserver<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
                // Only a value of exactly 1 counts as collected; any other value shows the
                // uncollected state.
                collected = (data.collected == 1);
                AppUtils.setFavoriteState(collected, mIvCollect, mTvCollect);
            }
        });
    }

    /**
     * 绑定带优惠券的商品数据
     */
    private void bindCouponData(GoodsList.TbkDgItemCouponGetResponseBean.ResultsBean.TbkCouponBean data) {
        // With no detail loaded, the bottom bar shows but collect, share and the store logo are
        // hidden.
        mLlBottom.setVisibility(View.VISIBLE);
        mLlCollect.setVisibility(View.GONE);
        mIvShare.setVisibility(View.GONE);
        ivStore.setVisibility(View.GONE);
        loading = false;
        setTitleLightStyle();
        loadItemImages(data.getNum_iid() + "");
        // The banner holds the main picture first, then any small images in the order given.
        bannerUrls = new ArrayList<>();
        bannerUrls.add(data.getPict_url());
        if (data.getSmall_images() != null && data.getSmall_images().getString() != null && data.getSmall_images().getString().size() > 0) {
            bannerUrls.addAll(data.getSmall_images().getString());
        }
        // 设置banner
        AppUtils.setupBanner(banner, bannerUrls, false);
        banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                startActivity(new Intent(GoodsDetailActivityCopy.this, ImgDetailActivity.class)
                        .putExtra("position", position)
                        .putStringArrayListExtra("data", bannerUrls));
            }
        });
        tvTitle.setText(data.getTitle());
        // user_type 0 gets one platform label and color, and any other value gets the other.
        if (data.getUser_type() == 0) {
            tvType.setText("淘宝");
            tvType.setBackgroundResource(R.drawable.goods_taobao_bg);
            tvType.setTextColor(Color.parseColor("#f38401"));
        } else {
            tvType.setText("天猫");
            tvType.setTextColor(Color.parseColor("#fd8787"));
            tvType.setBackgroundResource(R.drawable.goods_tianmao_bg);
        }
        AppUtils.setPlatformPrice(tvPriceRaw, data.getUser_type(), data.getZk_final_price());
        tvBuyNum.setText(AppUtils.formatMonthlySales(data.getVolume()));
        int priceFen;
        int coupon;
        if (!TextUtils.isEmpty(data.getCoupon_info())) {
            // The whole-yuan amount between "减" and "元" is multiplied by 100 to get cents. From
            // "满50元减10元", coupon is 1000; if yuanToFen returns 5990 for the final price, priceFen
            // is 4990. A decimal amount such as 10.5 makes Integer.valueOf throw
            // NumberFormatException.
            coupon = Integer.valueOf(AppUtils.extractByRegex(data.getCoupon_info(), "减(.*?)元")) * 100;
            priceFen = AppUtils.yuanToFen(data.getZk_final_price()) - coupon;
            tvCoupon.setText(AppUtils.formatYuanInt(coupon) + "");
            // A coupon whose start and end dates match shows one date, otherwise a range. Dashes
            // are shown as dots.
            if (data.getCoupon_start_time().equals(data.getCoupon_end_time())) {
                tvDeadline.setText("使用期限：" + data.getCoupon_start_time().replace("-", "."));
            } else {
                tvDeadline.setText("使用期限：" + data.getCoupon_start_time().replace("-", ".") + " — " + data.getCoupon_end_time().replace("-", "."));
            }
            mTvPriceCouponNo.setText(AppUtils.trimDecimalZeros(data.getZk_final_price()));
            AppUtils.setPriceSpan(mTvPriceCoupon, "", priceFen, 18);
            // 限时抢购
            long endMillis = DateUtils.parseTimeMillis(data.getCoupon_end_time() + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
            remainingMillis = endMillis - AppUtils.getServerTime();
            if (remainingMillis >= 0 && remainingMillis <= 259200000) {
                timerHandler.postDelayed(timerRunnable, 0);
                countdownHandler.postDelayed(countdownRunnable, 0);
            } else {
                llTime.setVisibility(View.GONE);
                ivFlash.setVisibility(View.GONE);
            }
            hasCoupon = true;
        } else {
            // Without coupon text the shown price is the final price. The original-price line,
            // coupon row and coupon-buy button are hidden, and the plain buy button gets its own
            // label.
            priceFen = AppUtils.yuanToFen(data.getZk_final_price());
            tvPriceRaw.setVisibility(View.GONE);
            if (tvCouponLabel != null) {
                tvCouponLabel.setVisibility(View.GONE);
            }
            llCoupon.setVisibility(View.GONE);
            mLlCouponBuy.setVisibility(View.GONE);
            mTvBuy.setText("立即购买");
            hasCoupon = false;
        }
        // The header price uses the ￥ prefix at size 24; the bottom coupon price above uses no
        // prefix at size 18.
        AppUtils.setPriceSpan(tvPriceNow, "￥", priceFen, 24);
        tvStoreName.setText(data.getShop_title());
        // 设置购买渠道标签
        AppUtils.setPlatformLogo(ivStoreType, data.getUser_type());
    }

    /**
     * 绑定无优惠券的商品数据
     */
    private void bindNoCouponData(TbNoCouponEntity.TbkItemGetResponseBean.ResultsBean.NTbkItemBean data) {
        mLlBottom.setVisibility(View.VISIBLE);
        mLlCollect.setVisibility(View.GONE);
        mIvShare.setVisibility(View.GONE);
        ivStore.setVisibility(View.GONE);
        // The timer row is hidden up front because this path never starts a countdown.
        llTime.setVisibility(View.GONE);
        loading = false;
        setTitleLightStyle();
        loadItemImages(data.getNum_iid() + "");
        bannerUrls = new ArrayList<>();
        bannerUrls.add(data.getPict_url());
        if (data.getSmall_images() != null && data.getSmall_images().getString() != null && data.getSmall_images().getString().size() > 0) {
            bannerUrls.addAll(data.getSmall_images().getString());
        }
        // 设置banner
        AppUtils.setupBanner(banner, bannerUrls, false);
        banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                startActivity(new Intent(GoodsDetailActivityCopy.this, ImgDetailActivity.class).putExtra("position", position).putStringArrayListExtra("data", bannerUrls));
            }
        });
        tvTitle.setText(data.getTitle());
        if (data.getUser_type() == 0) {
            tvType.setText("淘宝");
            tvType.setBackgroundResource(R.drawable.goods_taobao_bg);
            tvType.setTextColor(Color.parseColor("#f38401"));
        } else {
            tvType.setText("天猫");
            tvType.setTextColor(Color.parseColor("#fd8787"));
            tvType.setBackgroundResource(R.drawable.goods_tianmao_bg);
        }
        // The original price is set and then hidden just below, as in bindCouponData's no-coupon
        // branch.
        AppUtils.setPlatformPrice(tvPriceRaw, data.getUser_type(), data.getZk_final_price());
        tvBuyNum.setText(AppUtils.formatMonthlySales(data.getVolume()));
        tvPriceRaw.setVisibility(View.GONE);
        if (tvCouponLabel != null) {
            tvCouponLabel.setVisibility(View.GONE);
        }
        llCoupon.setVisibility(View.GONE);
        mLlCouponBuy.setVisibility(View.GONE);
        mTvBuy.setText("立即购买");
        hasCoupon = false;
        AppUtils.setPriceSpan(tvPriceNow, "￥", AppUtils.yuanToFen(data.getZk_final_price()), 24);
        // The store name comes from the seller nick, since this item type is read here without a
        // shop title.
        tvStoreName.setText(data.getNick());
        // 设置购买渠道标签
        AppUtils.setPlatformLogo(ivStoreType, data.getUser_type());
    }

    /**
     * 绑定商品详情数据
     */
    private void bindGoodsData(GoodsDetailEntity.ResultsBean data) {
        // Set to true for every loaded detail, whether or not the response has a coupon.
        hasCoupon = true;
        // 合并bannner图
        bannerUrls = new ArrayList<>();
        // mainUrl leads the banner. With mainUrl "a", detail picture "b" and small images
        // ["a","c"], the result is ["a","b","c"]. List.remove drops only the first "a" and changes
        // the response's own list.
        if (data.getPict_url().equals(mainUrl)) {
            bannerUrls.add(mainUrl);
            if (data.getSmall_images() != null && data.getSmall_images().getString() != null && data.getSmall_images().getString().size() > 0) {
                data.getSmall_images().getString().remove(mainUrl);
                bannerUrls.addAll(data.getSmall_images().getString());
            }
        } else {
            if (!TextUtils.isEmpty(mainUrl)) {
                bannerUrls.add(mainUrl);
            }
            bannerUrls.add(data.getPict_url());
            if (data.getSmall_images() != null && data.getSmall_images().getString() != null && data.getSmall_images().getString().size() > 0) {
                data.getSmall_images().getString().remove(mainUrl);
                bannerUrls.addAll(data.getSmall_images().getString());
            }
        }
        // 设置banner
        AppUtils.setupBanner(banner, bannerUrls, false);
        banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                startActivity(new Intent(GoodsDetailActivityCopy.this, ImgDetailActivity.class).putExtra("position", position).putStringArrayListExtra("data", bannerUrls));
            }
        });
        // The collected state here comes from the detail response, which carries the user's flag
        // when uid and token were sent.
        collected = (data.getCollected() == 1);
        AppUtils.setFavoriteState(collected, mIvCollect, mTvCollect);
        tvTitle.setText(data.getTitle());
        if (data.getUser_type() == 0) {
            tvType.setText("淘宝");
            tvType.setBackgroundResource(R.drawable.goods_taobao_bg);
            tvType.setTextColor(Color.parseColor("#f38401"));
        } else {
            tvType.setText("天猫");
            tvType.setTextColor(Color.parseColor("#fd8787"));
            tvType.setBackgroundResource(R.drawable.goods_tianmao_bg);
        }
        tvBuyNum.setText(AppUtils.formatMonthlySales(data.getVolume()));
        tvCoupon.setText(AppUtils.formatYuanInt(data.getReal_coupon()) + "");
        if (data.getCoupon_start_time().equals(data.getCoupon_end_time())) {
            tvDeadline.setText("使用期限：" + data.getCoupon_start_time().replace("-", "."));
        } else {
            tvDeadline.setText("使用期限：" + data.getCoupon_start_time().replace("-", ".") + " — " + data.getCoupon_end_time().replace("-", "."));
        }
        tvStoreName.setText(data.getShop_title());
        // 设置购买渠道标签
        AppUtils.setPlatformLogo(ivStoreType, data.getUser_type());
        // A non-empty shop logo is loaded into the round store image, otherwise that image is
        // hidden.
        if (!TextUtils.isEmpty(data.getShop_logo())) {
            loadImage(ivStore, data.getShop_logo());
        } else {
            ivStore.setVisibility(View.GONE);
        }
        // Types 3 and 4 take prices from the passed item: type 3 uses zk_final_price and type 4
        // uses act_price as the original price, with real_price as the final price. These branches
        // pass sourceType where the last branch passes user_type.
        if (sourceType == 3) {
            AppUtils.setPlatformPrice(tvPriceRaw, sourceType, tqgJhsItem.getZk_final_price());
            AppUtils.setPriceSpan(tvPriceNow, "￥", tqgJhsItem.getReal_price(), 24);
            mTvPriceCouponNo.setText(AppUtils.trimDecimalZeros(tqgJhsItem.getZk_final_price()));
            AppUtils.setPriceSpan(mTvPriceCoupon, "", tqgJhsItem.getReal_price(), 18);
        } else if (sourceType == 4) {
            AppUtils.setPlatformPrice(tvPriceRaw, sourceType, tqgJhsItem.getAct_price());
            AppUtils.setPriceSpan(tvPriceNow, "￥", tqgJhsItem.getReal_price(), 24);
            mTvPriceCouponNo.setText(AppUtils.trimDecimalZeros(tqgJhsItem.getAct_price()));
            AppUtils.setPriceSpan(mTvPriceCoupon, "", tqgJhsItem.getReal_price(), 18);
        } else {
            AppUtils.setPlatformPrice(tvPriceRaw, data.getUser_type(), data.getZk_final_price());
            AppUtils.setPriceSpan(tvPriceNow, "￥", data.getReal_price(), 24);
            mTvPriceCouponNo.setText(AppUtils.trimDecimalZeros(data.getZk_final_price()));
            AppUtils.setPriceSpan(mTvPriceCoupon, "", data.getReal_price(), 18);
        }
        // 限时抢购
        long endMillis;
        // Type 3 counts down to the item's full end timestamp, and other types to the end of the
        // coupon's end date. The same 72-hour window decides whether the timer runs.
        if (sourceType == 3) {
            endMillis = DateUtils.parseTimeMillis(tqgJhsItem.getEnd_time(), "yyyy-MM-dd HH:mm:ss");
            remainingMillis = endMillis - AppUtils.getServerTime();
        } else {
            endMillis = DateUtils.parseTimeMillis(data.getCoupon_end_time() + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
            remainingMillis = endMillis - AppUtils.getServerTime();
        }
        if (remainingMillis >= 0 && remainingMillis <= 259200000) {
            timerHandler.postDelayed(timerRunnable, 0);
            countdownHandler.postDelayed(countdownRunnable, 0);
        } else {
            llTime.setVisibility(View.GONE);
            ivFlash.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both runnables repost themselves, so they are removed here so they stop touching views
        // once the activity is gone.
        if (timerHandler != null && timerRunnable != null) {
            timerHandler.removeCallbacks(timerRunnable);
        }
        if (countdownHandler != null && countdownRunnable != null) {
            countdownHandler.removeCallbacks(countdownRunnable);
        }
    }

    /**
     * 使用百川sdk打开链接
     */
    private void openTaobaoUrl(String url) {
        // The indicator is hidden by either trade callback, or by onResume when the user comes
        // back.
        appHelper.showLoading();
        //页面打开方式
        AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.Native, true);
        //设置页面打开的回调
        AlibcTradeCallback alibcTradeCallback = new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(TradeResult tradeResult) {
                appHelper.hideLoading();
            }

            @Override
            public void onFailure(int code, String msg) {
                appHelper.hideLoading();
            }
        };
        // The incoming URL is passed as the page address of AlibcPage.
        String itemid = url;
        AlibcPage alibcPage = new AlibcPage(itemid);
        Map<String, String> trackParams = new HashMap<>();
        trackParams.put("isv_code", "appisvcode");
        // Opens the page with the native open type and the tracking map; the argument passed as
        // null carries no extra parameters.
        AlibcTrade.show(GoodsDetailActivityCopy.this, alibcPage, alibcShowParams, null, trackParams, alibcTradeCallback);
    }

    private void loadItemImages(String id) {
        appHelper.showLoading();
        // "****" in the template is replaced by the item id before the GET request.
        String url = "https://hws.m.taobao.com/cache/mtop.wdetail.getItemDescx/4.1/?data={item_num_id%20:\"****\"}";
        ((com.lzy.okgo.request.GetRequest) com.lzy.okgo.OkGo.get(url.replace("****", id)).tag(this)).execute(new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, Response r) {
                try {
                    //设置list
                    GoodsImgEntity imgsEntity = JSON.parseObject(response, GoodsImgEntity.class);
                    // Images are appended only when the parsed response has a non-empty list;
                    // otherwise the list stays as it was.
                    if (imgsEntity != null && imgsEntity.getData() != null && imgsEntity.getData().getImages() != null && imgsEntity.getData().getImages().size() > 0) {
                        imageUrls.addAll(imgsEntity.getData().getImages());
                        imageAdapter.notifyDataSetChanged();
                    }
                    // appHelper is null-checked on every path so late callbacks do not throw after
                    // it is gone.
                    if (appHelper != null) {
                        appHelper.hideLoading();
                    }
                } catch (Exception e) {
                    Log.i("trace", "trace：" + e.toString());
                    if (appHelper != null) {
                        appHelper.hideLoading();
                    }
                }
            }

            @Override
            public void onError(Call call, Response r, Exception e) {
                // The toast appears only when appHelper is non-null.
                super.onError(call, r, e);
                try {
                    if (appHelper != null) {
                        appHelper.hideLoading();
                        ToastUtils.showToast("网络错误");
                    }
                } catch (Exception e1) {
                    Log.i("trace", "trace：" + e.toString());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so the share SDK receives its callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            // A successful result with data sets collected from "isCollect", keeping the current
            // value when the extra is absent.
            if (resultCode == Activity.RESULT_OK && data != null) {
                collected = data.getBooleanExtra("isCollect", collected);
                AppUtils.setFavoriteState(collected, mIvCollect, mTvCollect);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views after
        // super.onCreate.
        ButterKnife.bind(this);
    }

}

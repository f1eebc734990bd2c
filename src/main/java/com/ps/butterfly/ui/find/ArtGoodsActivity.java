/*
 * Shows the detail page of a goods item reached from an article. It reads a goods id from the
 * launching intent and fetches the detail through the signed backup API. It fills a header of
 * banner, title, platform badge, prices and coupon, then fetches detail image URLs that the
 * RecyclerView lists below that header. Scrolling fades the title bar from transparent to solid.
 * Buying needs a login and opens the coupon or goods link through AlibcTrade, also posting a
 * coupon record. Sharing first gets a Taobao password through createTbCode when tbPassword is
 * empty, caches it, then shareGoods shares or copies text, all reading the shared goodsDetail,
 * hasCoupon and tbPassword fields.
 */
package com.ps.butterfly.ui.find;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.ArtGoodsDetailEntity;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.network.model.GoodsImgEntity;
import com.ps.butterfly.network.model.TbCodeEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.ui.home.photo.ImgDetailActivity;
import com.ps.butterfly.ui.person.LoginActivity;
import com.ps.butterfly.ui.share.ShareDialog;
import com.ps.butterfly.widgets.util.AppUtils;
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

import okhttp3.Call;
import okhttp3.Response;

public class ArtGoodsActivity extends BaseActivity {

    /**
     * Read from the "data" intent extra in initData, then sent with the detail request and the
     * coupon record and substituted for {GOODSID} in the share URL.
     */
    String goodsId;
    /**
     * Password returned by createTbCode. It stays empty until the first successful creation, after
     * which every share path reuses it instead of asking the API again.
     */
    String tbPassword;

    /**
     * Stays true until the detail request either succeeds or fails. onResume dismisses the loading
     * helper only once it is false, so coming back to the page during the first load leaves the
     * indicator showing.
     */
    boolean firstLoad = true;

    /**
     * Running sum, in pixels, of every vertical delta seen by the scroll listener. It is never
     * reset, and it drives the title bar fade.
     */
    int scrollY = 0;

    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.ll_share)
    LinearLayout mLlShare;
    @BindView(R.id.tv_buy)
    TextView mTvBuy;
    @BindView(R.id.tv_buy_1)
    TextView mTvBuy1;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.tv_price_coupon)
    TextView mTvPriceCoupon;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.tv_price_coupon_no)
    TextView mTvPriceCouponNo;
    @BindView(R.id.ll_no_coupon_buy)
    LinearLayout mLlNoCouponBuy;
    @BindView(R.id.ll_coupon_buy)
    LinearLayout mLlCouponBuy;
    @BindView(R.id.ll_title_bar)
    RelativeLayout mLlTitleBar;
    @BindView(R.id.iv_error)
    ImageView mIvError;
    @BindView(R.id.tv_error)
    TextView mTvError;
    @BindView(R.id.tv_Retry)
    TextView mTvRetry;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.view_state)
    View mViewState;
    @BindView(R.id.tv_title_bar)
    TextView mTvTitleBar;

    /**
     * Null until loadGoodsDetail succeeds, which is why the share and buy paths check it before
     * reading links, names or images.
     */
    ArtGoodsDetailEntity goodsDetail;

    Banner banner;
    TextView tvTitle, tvType, tvCouponPrice, tvPriceNow, tvPriceRaw, tvBuyNum, tvCoupon;
    ImageView ivCouponBg;
    RelativeLayout rlCoupon;
    LinearLayout llCoupon;
    /**
     * Set from whether the ticket extension link is non-empty. It chooses the link used for buying
     * and for the password, and which price views fillGoodsDetail fills, so it must be set before
     * fillGoodsDetail runs.
     */
    boolean hasCoupon = false;

    /**
     * Rebuilt in fillGoodsDetail from the detail images and handed to ImgDetailActivity along with
     * the tapped banner position.
     */
    private ArrayList<String> bannerImages;
    CommonAdapter<String> imageAdapter;
    /**
     * Backing list of imageAdapter. loadGoodsImages appends to this same instance and then
     * notifies the adapter.
     */
    List<String> imageUrls;

    ShareDialog shareDialog;
    /**
     * Channel picked in the share dialog. When it is null, shareGoods copies text to the clipboard
     * instead of sharing.
     */
    SHARE_MEDIA shareMedia;

    /**
     * Grants are routed to onPermissionResult.
     */
    PermissionHelper permissionRequester;

    /**
     * Dispatches the bound clicks. Sharing and the no-coupon buy need goodsDetail to be loaded.
     * Both buy buttons send a logged-out user to LoginActivity instead, and Retry simply reruns
     * loadGoodsDetail.
     */
    @OnClick({R.id.ll_back, R.id.ll_share, R.id.ll_no_coupon_buy, R.id.ll_coupon_buy, R.id.tv_Retry})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_share:
                if (goodsDetail == null) {
                    ToastUtils.showToast(R.string.net_fail);
                    break;
                }
                // The dialog is built once and reused. Its listener reads tbPassword each time it
                // fires, so later shares pick up a password cached by an earlier one.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(true, this, new ShareDialog.ShareListener() {
                        @Override
                        public void onShare(SHARE_MEDIA share, String type) {
                            shareMedia = share;
                            shareDialog.dismiss();
                            // QQ and QZone first ask for storage permission, and the share resumes
                            // in onPermissionResult with a null type. Because shareMedia is
                            // already set, shareGoods still takes its ShareHelper branch.
                            if (shareMedia == SHARE_MEDIA.QQ
                                    || shareMedia == SHARE_MEDIA.QZONE) {
                                permissionRequester.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                            } else {
                                // The password is requested at most once per successful creation;
                                // later shares go straight to shareGoods.
                                if (TextUtils.isEmpty(tbPassword)) {
                                    createTbCode(type);
                                } else {
                                    shareGoods(type);
                                }
                            }
                        }
                    });
                }
                shareDialog.show();
                break;
            case R.id.ll_no_coupon_buy:
                // This button always opens the goods extension link and, unlike buyGoods, posts no
                // coupon record.
                if (AppPrefs.getInstance().isLoggedIn()) {
                    if (goodsDetail != null) {
                        openTaobaoPage(goodsDetail.getGoodsData().getGoods_extension_link());
                    } else {
                        ToastUtils.showToast(R.string.net_fail);
                    }
                } else {
                    goTo(LoginActivity.class);
                }
                break;
            case R.id.ll_coupon_buy:
                buyGoods();
                break;
            case R.id.tv_Retry:
                loadGoodsDetail();
                break;
            default:
                break;
        }
    }

    /**
     * Shared by the bottom coupon button and the header coupon area. With a login and a loaded
     * detail, it opens the ticket link when hasCoupon is set and the goods link otherwise. It then
     * posts the coupon record at once, without waiting for the trade page to report back.
     */
    private void buyGoods() {
        if (AppPrefs.getInstance().isLoggedIn()) {
            if (goodsDetail != null) {
                if (hasCoupon) {
                    openTaobaoPage(goodsDetail.getGoodsData().getTicket_extension_link());
                } else {
                    openTaobaoPage(goodsDetail.getGoodsData().getGoods_extension_link());
                }
                addCouponRecord();
            } else {
                ToastUtils.showToast(R.string.net_fail);
            }
        } else {
            goTo(LoginActivity.class);
        }
    }


    @Override
    protected String getPageName() {
        return "文章商品详情";
    }

    @Override
    public int getLayoutId() {
        return R.layout.art_goods_activity;
    }

    /**
     * Wires the permission helper, title bar sizing, image adapter, scroll fade, header views and
     * banner, then starts loadGoodsDetail. The header views are looked up here so they exist
     * before fillGoodsDetail fills them from the response.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        imageUrls = new ArrayList<>();
        permissionRequester = new PermissionHelper(this, new PermissionHelper.PermissionListener() {
            @Override
            public void onGranted(String permission) {
                ArtGoodsActivity.this.onPermissionResult(permission);
            }

        });
        // Without immersive mode the status bar spacer is hidden and the 50dp title bar sits at
        // the top. Otherwise the spacer takes the status bar height and the title bar is pushed
        // down by that same height so it sits just below it.
        if (AppUtils.isNotImmersive()) {
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    AppUtils.dpToPx(50.0F));
            layoutParams2.setMargins(0, 0, 0, 0);
            mLlTitleBar.setLayoutParams(layoutParams2);
            mViewState.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams layoutParams = mViewState.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = StatusBarUtils.getStatusBarHeight(this);
            mViewState.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    AppUtils.dpToPx(50.0F));
            layoutParams2.setMargins(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
            mLlTitleBar.setLayoutParams(layoutParams2);
        }
        goodsId = getIntent().getStringExtra("data");
        // Each image row is shown at full window width, with the https scheme added to its URL.
        imageAdapter = new CommonAdapter<String>(this, R.layout.item_goods_img, imageUrls) {
            @Override
            protected void convert(ViewHolder holder, String imgInfo, int position) {
                ImageSizer.displayImage((SimpleDraweeView) holder.getView(R.id.iv_img),
                        AppUtils.addHttpsScheme(imgInfo), AppUtils.getWindowWidth(ArtGoodsActivity.this), true);
            }
        };
        // Fade example: 300dp is 900px at 3x density. A scrollY of 225 gives alpha 0.25 and keeps
        // the transparent icons. A scrollY of 600 gives about 0.67, which is past the 450
        // midpoint, so the solid style is used. Above 900 both bars are fully opaque. Each colour
        // is blended from 0, fully transparent.
        mRvContent.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    ArtGoodsActivity.this.scrollY = ArtGoodsActivity.this.scrollY + dy;
                    int alphaMax = AppUtils.dpToPx(300.0F);
                    // At or above the top, a ratio of 0 keeps both bars fully transparent.
                    if (ArtGoodsActivity.this.scrollY <= 0) {
                        mLlTitleBar.setBackgroundColor(ColorUtils.blendARGB(0,
                                ContextCompat.getColor(ArtGoodsActivity.this, R.color.white), 0f
                        ));
                        mViewState.setBackgroundColor(ColorUtils.blendARGB(0,
                                ContextCompat.getColor(ArtGoodsActivity.this, R.color.bar_color), 0f
                        ));
                        setTransparentBarStyle();
                    } else if (ArtGoodsActivity.this.scrollY <= alphaMax) {
                        float alpha = (float) ArtGoodsActivity.this.scrollY / alphaMax;
                        mLlTitleBar.setBackgroundColor(ColorUtils.blendARGB(0,
                                ContextCompat.getColor(ArtGoodsActivity.this, R.color.white), alpha
                        ));
                        mViewState.setBackgroundColor(ColorUtils.blendARGB(0,
                                ContextCompat.getColor(ArtGoodsActivity.this, R.color.bar_color), alpha
                        ));
                        if (ArtGoodsActivity.this.scrollY <= alphaMax / 2)
                            setTransparentBarStyle();
                        else setSolidBarStyle();

                    } else {
                        mLlTitleBar.setBackgroundColor(ColorUtils.blendARGB(0,
                                ContextCompat.getColor(ArtGoodsActivity.this, R.color.white), 1f
                        ));
                        mViewState.setBackgroundColor(ColorUtils.blendARGB(0,
                                ContextCompat.getColor(ArtGoodsActivity.this, R.color.bar_color), 1f
                        ));
                        setSolidBarStyle();
                    }
                } catch (Exception e) {
                    Log.i("lxl", "lxl：" + e.toString());
                }
            }
        });
        mRvContent.setLayoutManager(createVerticalLayoutManager(true));
        mRvContent.setAdapter(imageAdapter);
        bindAdapterWithHeader(mRvContent, imageAdapter);

        // The header is inflated without a parent and attached as the list header. Its child views
        // are kept in fields so fillGoodsDetail can fill them.
        View view = LayoutInflater.from(ArtGoodsActivity.this).inflate(R.layout.art_goods_head, null, false);
        com.cundong.recyclerview.RecyclerViewUtils.setHeaderView(mRvContent, view);
        banner = view.findViewById(R.id.banner);
        tvTitle = view.findViewById(R.id.tv_title);
        tvType = view.findViewById(R.id.tv_type);
        tvCouponPrice = view.findViewById(R.id.tv_coupon_price);
        tvPriceNow = view.findViewById(R.id.tv_price_now);
        tvPriceRaw = view.findViewById(R.id.tv_price_raw);
        tvBuyNum = view.findViewById(R.id.tv_buy_num);
        rlCoupon = view.findViewById(R.id.rl_coupon);
        tvCoupon = view.findViewById(R.id.tv_coupon);
        ivCouponBg = view.findViewById(R.id.iv_coupon_bg);
        llCoupon = view.findViewById(R.id.ll_coupon);
        // Tapping the header coupon area buys in the same way as the bottom coupon button.
        llCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyGoods();
            }
        });

        AppUtils.setFullScreenSquare(banner);
        // fillGoodsDetail replaces this listener with the same behaviour once bannerImages has
        // been built from the response.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                startActivity(new Intent(ArtGoodsActivity.this, ImgDetailActivity.class)
                        .putExtra("position", position)
                        .putStringArrayListExtra("data", bannerImages));
            }
        });

        AppUtils.disableScroll(mRvContent);
        loadGoodsDetail();
    }

    /**
     * Used while scrollY is at most half the fade range and right after a successful load. It
     * clears the title and switches to the overlay icon variants.
     */
    private void setTransparentBarStyle() {
        mTvTitleBar.setText("");
        mIvBack.setBackgroundResource(R.mipmap.nav_icon_back_mengban);
        mIvShare.setBackgroundResource(R.mipmap.nav_icon_fenxiang_mengban);
    }

    /**
     * Used past half the fade range and on a load error. It shows the title text and the dark icon
     * variants.
     */
    private void setSolidBarStyle() {
        mTvTitleBar.setText("商品详情");
        mIvBack.setBackgroundResource(R.mipmap.nav_icon_back_black);
        mIvShare.setBackgroundResource(R.mipmap.nav_icon_fenxiang_black);
    }

    /**
     * Needs a network connection and relies on goodsDetail already being loaded, which the share
     * click checks. It asks TaobaoApi.createTpwd for a password built from the goods name, the
     * same link buying would use according to hasCoupon, and the first detail image. A missing
     * level in the parsed response, or an empty model, shows the failure toast and leaves
     * tbPassword empty so the next share tries again. On success it caches the password and
     * continues to shareGoods with the same type.
     */
    private void createTbCode(final String type) {
        if (!AppUtils.isNetworkConnected(this)) {
            ToastUtils.showToast(R.string.net_fail);
        } else {
            appHelper.show();
            TaobaoApi.createTpwd(goodsDetail.getGoodsData().getName(),
                    hasCoupon ? goodsDetail.getGoodsData().getTicket_extension_link()
                            : goodsDetail.getGoodsData().getGoods_extension_link(),
                    goodsDetail.getImgData().get(0),
                    this, new TaobaoApi.ResponseCallback() {

                        @Override
                        public void onResponse(String response) {
                            ArtGoodsActivity.this.appHelper.dismiss();
                            TbCodeEntity codeEntity = JSON.parseObject(response, TbCodeEntity.class);
                            if (codeEntity == null
                                    || codeEntity.getTbk_tpwd_create_response() == null
                                    || codeEntity.getTbk_tpwd_create_response().getData() == null
                                    || TextUtils.isEmpty(codeEntity.getTbk_tpwd_create_response().getData().getModel())) {
                                ToastUtils.showToast(R.string.net_fail);
                            } else {
                                tbPassword = codeEntity.getTbk_tpwd_create_response().getData().getModel();
                                shareGoods(type);
                            }
                        }
                    });
        }
    }

    /**
     * Reached through the listener's onGranted callback set up in initData. Only the storage
     * permission leads anywhere; it resumes the share that onShare deferred.
     */
    private void onPermissionResult(String permission) {
        switch (permission) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                // A null type is enough here because shareMedia was already set to QQ or QZone by
                // the dialog before the permission request.
                if (TextUtils.isEmpty(tbPassword)) {
                    createTbCode(null);
                } else {
                    shareGoods(null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Takes the goods page template from the stored app info and substitutes {GOODSID} and {TKL},
     * then strips every ￥ from the result. For example, the fragment id={GOODSID}&k={TKL} with id
     * 123 and password ￥AbC￥ becomes id=123&k=AbC. Any exception, such as missing app info, is
     * only logged, so the share quietly does nothing.
     */
    private void shareGoods(String type) {
        try {
            String url = AppPrefs.getInstance().getUpdateTime().getResults().getAppinfo().getGOODS_PAGE();
            url = url.replace("{GOODSID}", goodsId + "")
                    .replace("{TKL}", tbPassword)
                    .replace("￥", "");
            // Priority order: a chosen channel shares title, text, first image and URL. Otherwise
            // type "tbCode" copies a message with the name, both prices and the password, and any
            // other type copies the bare URL.
            if (shareMedia != null) {
                ShareHelper.getInstance(this)
                        .share(shareMedia, goodsDetail.getGoodsData().getName(),
                                "我在好物集市发现了一个不错的宝贝，快来看看！",
                                goodsDetail.getImgData().get(0), url);
            } else if ("tbCode".equals(type)) {
                AppUtils.copyToClipboard(goodsDetail.getGoodsData().getName()
                        + "\n【在售价】" + goodsDetail.getGoodsData().getOld_price()
                        + "元\n【券后价】" + goodsDetail.getGoodsData().getTicket_price()
                        + "元\n" +
                        "-----------------" +
                        "\n复制这条消息，\n" + tbPassword + "，打开【手机淘宝】即可查看");
            } else {
                AppUtils.copyToClipboard(url);
            }
        } catch (Exception e) {
            Log.i("lxl", "lxl：" + e.toString());
        }
    }

    /**
     * Runs on start and from Retry. It sends goodsId as signed params to the backup service, with
     * the loading helper passed to the observer.
     */
    private void loadGoodsDetail() {
        params = new HashMap<>();
        params.put("goodsId", goodsId);
        appHelper.show();
        TaobaoApi.applySchedulers(TaobaoApi.getBackupApiService().getArtGoodsDetail(MyApp.signParams(params))).subscribe(new BaseObserver<ArtGoodsDetailEntity>(appHelper) {
            @Override
            public void onSuccess(ArtGoodsDetailEntity results) {
                handleResult(results);
            }

            // The order matters here. hasCoupon is set before fillGoodsDetail, which branches on
            // it, and the image request uses the tb goods id taken from this same response.
            public void handleResult(ArtGoodsDetailEntity results) {
                mLlBottom.setVisibility(View.VISIBLE);
                mRvContent.setVisibility(View.VISIBLE);
                setTransparentBarStyle();
                firstLoad = false;
                goodsDetail = results;
                if (TextUtils.isEmpty(results.getGoodsData().getTicket_extension_link())) {
                    hasCoupon = false;
                } else {
                    hasCoupon = true;
                }
                fillGoodsDetail(results);
                mTvRetry.setVisibility(View.GONE);
                mTvError.setVisibility(View.GONE);
                mIvError.setVisibility(View.GONE);
                loadGoodsImages(goodsDetail.getGoodsData().getTb_goods_id());
            }

            // Switches to the error state: it hides the list and bottom bar, makes the title bar
            // opaque with the solid style, and shows the retry views. A throw while updating the
            // views is only logged.
            @Override
            public void onError(Throwable e) {
                try {
                    ToastUtils.showToast(R.string.net_fail);
                    firstLoad = false;
                    appHelper.dismiss();
                    mLlTitleBar.setBackgroundColor(ColorUtils.blendARGB(0,
                            ContextCompat.getColor(ArtGoodsActivity.this, R.color.white), 1f
                    ));
                    mViewState.setBackgroundColor(ColorUtils.blendARGB(0,
                            ContextCompat.getColor(ArtGoodsActivity.this, R.color.bar_color), 1f
                    ));
                    mRvContent.setVisibility(View.GONE);
                    mLlBottom.setVisibility(View.GONE);
                    setSolidBarStyle();
                    mTvError.setVisibility(View.VISIBLE);
                    mIvError.setVisibility(View.VISIBLE);
                    mTvRetry.setVisibility(View.VISIBLE);
                    mTvError.setText("加载失败");
                    mIvError.setBackgroundResource(R.mipmap.jiazaishibai);
                } catch (Exception e1) {
                    Log.i("lxl", "lxl：" + e1.toString());
                }
            }
        });
    }

    /**
     * Fills the header and bottom bar. A platform_type of exactly "2" gets the Taobao badge, and
     * any other value, including null, gets the Tmall badge. Integer.valueOf requires sales_volume
     * to be a decimal integer string.
     */
    private void fillGoodsDetail(final ArtGoodsDetailEntity itemEntity) {
        bannerImages = new ArrayList<>();
        bannerImages.addAll(itemEntity.getImgData());
        AppUtils.setupBanner(banner, bannerImages, false);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                startActivity(new Intent(ArtGoodsActivity.this, ImgDetailActivity.class)
                        .putExtra("position", position)
                        .putStringArrayListExtra("data", bannerImages));
            }
        });
        tvTitle.setText(itemEntity.getGoodsData().getName());
        if ("2".equals(itemEntity.getGoodsData().getPlatform_type())) {
            tvType.setText("淘宝");
            tvType.setBackgroundResource(R.drawable.goods_taobao_bg);
            tvType.setTextColor(Color.parseColor("#f38401"));
        } else {
            tvType.setTextColor(Color.parseColor("#fd8787"));
            tvType.setBackgroundResource(R.drawable.goods_tianmao_bg);
            tvType.setText("天猫");
        }
        tvBuyNum.setText(AppUtils.formatMonthlySales(Integer.valueOf(itemEntity.getGoodsData().getSales_volume())));
        // With a coupon, the header shows the old price as the raw price and the ticket price at
        // size 24. The bottom bar shows the old price with trailing decimal zeros trimmed, next to
        // the ticket price at size 18.
        if (hasCoupon) {
            tvCoupon.setText(itemEntity.getGoodsData().getTicket());
            AppUtils.setPlatformPrice(tvPriceRaw, 1, itemEntity.getGoodsData().getOld_price());
            AppUtils.setPriceWithSmallFraction(tvPriceNow, itemEntity.getGoodsData().getTicket_price(), 24);

            mTvPriceCouponNo.setText(AppUtils.trimDecimalZeros(itemEntity.getGoodsData().getOld_price()));
            AppUtils.setPriceWithSmallFraction(mTvPriceCoupon, itemEntity.getGoodsData().getTicket_price(), 18);
        } else {
            // Without a coupon the coupon views and the separate no-coupon button are hidden.
            // Buying then goes through ll_coupon_buy, and buyGoods opens the goods link
            // because hasCoupon is false.
            ivCouponBg.setVisibility(View.GONE);
            tvPriceRaw.setVisibility(View.GONE);
            mTvPriceCouponNo.setVisibility(View.GONE);
            mLlNoCouponBuy.setVisibility(View.GONE);
            tvCouponPrice.setText("现价￥");
            tvPriceNow.setText(itemEntity.getGoodsData().getOld_price());
            AppUtils.setPriceWithSmallFraction(mTvPriceCoupon, itemEntity.getGoodsData().getOld_price(), 18);
            mTvBuy1.setText("立即购买");
            rlCoupon.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the URL natively through AlibcTrade with an isv_code extra. The loading helper shown
     * here is dismissed in both trade callbacks, and onResume also dismisses it on return once
     * firstLoad is false.
     */
    private void openTaobaoPage(String url) {
        appHelper.show();
        Map<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        AlibcTrade.show(this, new AlibcPage(url),
                new AlibcShowParams(OpenType.Native, true), null, exParams, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(TradeResult tradeResult) {
                        ArtGoodsActivity.this.appHelper.dismiss();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ArtGoodsActivity.this.appHelper.dismiss();
                    }
                });
    }

    /**
     * The parameter shadows the field: it holds the tb goods id from the detail, not the intent
     * id. The GET substitutes it into the tbcache path under the stored base URL and is tagged
     * with this activity.
     */
    private void loadGoodsImages(String goodsId) {
        appHelper.show();
        ((com.lzy.okgo.request.GetRequest) com.lzy.okgo.OkGo.get(AppPrefs.getInstance().getBaseUrl() + "wxapp/tbcache.php?id={id}"
                .replace("{id}", goodsId)).tag(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, Response response1) {
                        try {
                            GoodsImgEntity entity = JSON.parseObject(response, GoodsImgEntity.class);
                            // An absent or empty image list leaves imageUrls and the adapter
                            // untouched, but the helper is still dismissed.
                            if (entity != null && entity.getData() != null && entity.getData().getImages() != null
                                    && entity.getData().getImages().size() > 0) {
                                imageUrls.addAll(entity.getData().getImages());
                                imageAdapter.notifyDataSetChanged();
                            }
                            if (appHelper != null)
                                appHelper.dismiss();
                        } catch (Exception e) {
                            Log.i("lxl", "lxl：" + e.toString());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        try {
                            if (appHelper != null) {
                                appHelper.dismiss();
                                ToastUtils.showToast("网络错误");
                            }
                        } catch (Exception e1) {
                            Log.i("lxl", "lxl：" + e.toString());
                        }
                    }
                });
    }

    /**
     * Posts the user id and goodsId. All three callbacks are empty, so the result is ignored. The
     * user info lookup relies on callers having checked isLoggedIn first, as buyGoods does.
     */
    protected void addCouponRecord() {
        params = new HashMap<>();
        params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("goodsid", goodsId);
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().addCouponRecord(MyApp.signParams(params))).subscribe(new BaseObserver<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity results) {
            }

            @Override
            public void showError(BaseEntity results) {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Forwards results to UMShareAPI so the share SDK receives the results of the activities it
     * started.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // During the first load the helper stays visible; after it, coming back from the trade
        // page or a share clears any leftover indicator.
        if (appHelper != null && !firstLoad) {
            appHelper.dismiss();
        }
    }
}

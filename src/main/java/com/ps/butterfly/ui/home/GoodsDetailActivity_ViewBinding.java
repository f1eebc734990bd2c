/*
 * Looks up every view of the goods detail screen under source and assigns it to the matching field
 * of the target activity, throwing if an id is absent or the view has the wrong class. Nine
 * clickable views get a DebouncingOnClickListener that forwards to target.click(view), so one
 * method handles every tap and tells the views apart by id. Each clickable view is also kept in a
 * private field, because unbind needs it to remove the listener. unbind may run only once: it
 * nulls the target's fields, detaches the listeners and then clears target, so a second call
 * throws.
 */
package com.ps.butterfly.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;
import com.ps.butterfly.widgets.control.ObservableScrollView;
import com.ps.butterfly.widgets.control.ShapedImageView;
import com.youth.banner.Banner;

/**
 * 商品详情
 */
public class GoodsDetailActivity_ViewBinding<T extends GoodsDetailActivity> implements Unbinder {
  /**
   * The activity being filled in; unbind sets it to null, and a null here is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Views kept only so unbind can detach their click listeners. Some of them, such as the back,
   * share and no-coupon buy areas, have no field on target at all.
   */
  private View couponView;

  private View storeView;

  private View commendView;

  private View collectView;

  private View retryView;

  private View couponBuyView;

  private View backView;

  private View shareView;

  private View noCouponBuyView;

  @UiThread
  public GoodsDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch reference reused for each view that is both a field and a click target, so the view
    // is looked up once and then cast.
    View view;
    // The quoted text is used only in the exception message when the id is missing or the cast
    // fails, so a failure names the field it was meant for.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvPriceRaw = Utils.findRequiredViewAsType(source, R.id.tv_price_raw, "field 'mTvPriceRaw'", TextView.class);
    target.mTvPriceNow = Utils.findRequiredViewAsType(source, R.id.tv_price_now, "field 'mTvPriceNow'", TextView.class);
    target.mTvBuyNum = Utils.findRequiredViewAsType(source, R.id.tv_buy_num, "field 'mTvBuyNum'", TextView.class);
    target.mTvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'mTvCoupon'", TextView.class);
    target.mTvDeadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'mTvDeadline'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'mLlCoupon' and method 'click'");
    // castView checks that the found view is a LinearLayout before assigning it, so changing that
    // view to another class in the layout fails here rather than later.
    target.mLlCoupon = Utils.castView(view, R.id.ll_coupon, "field 'mLlCoupon'", LinearLayout.class);
    couponView = view;
    // The listener captures the final target parameter, so the view keeps a reference to the
    // activity until unbind removes the listener. The debouncing base class drops rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    target.mIvStore = Utils.findRequiredViewAsType(source, R.id.iv_store, "field 'mIvStore'", ShapedImageView.class);
    target.mTvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'mTvStoreName'", TextView.class);
    target.mIvStoreType = Utils.findRequiredViewAsType(source, R.id.iv_store_type, "field 'mIvStoreType'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_store, "field 'mLlStore' and method 'click'");
    target.mLlStore = Utils.castView(view, R.id.ll_store, "field 'mLlStore'", LinearLayout.class);
    storeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commend, "field 'mTvCommend' and method 'click'");
    target.mTvCommend = Utils.castView(view, R.id.tv_commend, "field 'mTvCommend'", TextView.class);
    commendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ObservableScrollView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    target.mLlTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'mLlTitleBar'", RelativeLayout.class);
    target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mLlTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'mLlTime'", LinearLayout.class);
    target.mLlGoodsDetail = Utils.findRequiredViewAsType(source, R.id.ll_goods_detail, "field 'mLlGoodsDetail'", LinearLayout.class);
    target.mTvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mTvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
    target.mTvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'mTvCouponPrice'", TextView.class);
    // line_3 is kept as a plain View, so no class check is made for it; the same holds for
    // view_state and the two line views.
    target.mLine3 = Utils.findRequiredView(source, R.id.line_3, "field 'mLine3'");
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mViewState = Utils.findRequiredView(source, R.id.view_state, "field 'mViewState'");
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'mLlCollect' and method 'click'");
    target.mLlCollect = Utils.castView(view, R.id.ll_collect, "field 'mLlCollect'", LinearLayout.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    target.mLineView = Utils.findRequiredView(source, R.id.line_view, "field 'mLineView'");
    target.mLineView1 = Utils.findRequiredView(source, R.id.line_view_1, "field 'mLineView1'");
    target.mTvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'mTvTitleBar'", TextView.class);
    target.mIvError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'mIvError'", ImageView.class);
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
    // The id is spelled tv_Retry with a capital R, and the lookup must use that exact resource
    // name.
    view = Utils.findRequiredView(source, R.id.tv_Retry, "field 'mTvRetry' and method 'click'");
    target.mTvRetry = Utils.castView(view, R.id.tv_Retry, "field 'mTvRetry'", TextView.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    target.mTvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'mTvHour'", TextView.class);
    target.mTvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'mTvMinute'", TextView.class);
    target.mTvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'mTvSecond'", TextView.class);
    target.mTvMilliscond = Utils.findRequiredViewAsType(source, R.id.tv_milliscond, "field 'mTvMilliscond'", TextView.class);
    target.mIvFlash = Utils.findRequiredViewAsType(source, R.id.iv_flash, "field 'mIvFlash'", ImageView.class);
    target.mTvPriceCouponNo = Utils.findRequiredViewAsType(source, R.id.tv_price_coupon_no, "field 'mTvPriceCouponNo'", TextView.class);
    target.mTvPriceCoupon = Utils.findRequiredViewAsType(source, R.id.tv_price_coupon, "field 'mTvPriceCoupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_coupon_buy, "field 'mLlCouponBuy' and method 'click'");
    target.mLlCouponBuy = Utils.castView(view, R.id.ll_coupon_buy, "field 'mLlCouponBuy'", LinearLayout.class);
    couponBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    target.mIvJoin = Utils.findRequiredViewAsType(source, R.id.iv_join, "field 'mIvJoin'", ImageView.class);
    target.mRlTqg = Utils.findRequiredViewAsType(source, R.id.rl_tqg, "field 'mRlTqg'", RelativeLayout.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mRvJhsIntro = Utils.findRequiredViewAsType(source, R.id.rv_jhs_intro, "field 'mRvJhsIntro'", RecyclerView.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mTvShopGoods = Utils.findRequiredViewAsType(source, R.id.tv_shop_goods, "field 'mTvShopGoods'", TextView.class);
    // ll_back, ll_share and ll_no_coupon_buy are bound only for clicks. No field of target
    // receives them, so unbind only removes their listeners.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'click'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_no_coupon_buy, "method 'click'");
    noCouponBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so that the null check and the field clearing use one value.
    T target = this.target;
    if (target == null) {
      // A second unbind finds target already null and fails here, instead of touching views that
      // were already released.
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Nulling every bound field lets the views be collected even if the activity object outlives
    // its layout.
    target.mBanner = null;
    target.mTvTitle = null;
    target.mTvPriceRaw = null;
    target.mTvPriceNow = null;
    target.mTvBuyNum = null;
    target.mTvCoupon = null;
    target.mTvDeadline = null;
    target.mLlCoupon = null;
    target.mIvStore = null;
    target.mTvStoreName = null;
    target.mIvStoreType = null;
    target.mLlStore = null;
    target.mTvCommend = null;
    target.mWebview = null;
    target.mScrollView = null;
    target.mIvBack = null;
    target.mIvShare = null;
    target.mLlTitleBar = null;
    target.mIvCollect = null;
    target.mTvTime = null;
    target.mLlTime = null;
    target.mLlGoodsDetail = null;
    target.mTvBuy = null;
    target.mLlBottom = null;
    target.mTvCollect = null;
    target.mTvCouponPrice = null;
    target.mLine3 = null;
    target.mTextView = null;
    target.mViewState = null;
    target.mLlCollect = null;
    target.mLineView = null;
    target.mLineView1 = null;
    target.mTvTitleBar = null;
    target.mIvError = null;
    target.mTvError = null;
    target.mTvRetry = null;
    target.mTvHour = null;
    target.mTvMinute = null;
    target.mTvSecond = null;
    target.mTvMilliscond = null;
    target.mIvFlash = null;
    target.mTvPriceCouponNo = null;
    target.mTvPriceCoupon = null;
    target.mLlCouponBuy = null;
    target.mIvJoin = null;
    target.mRlTqg = null;
    target.mTvType = null;
    target.mRvJhsIntro = null;
    target.mRvContent = null;
    target.mTvShopGoods = null;

    // Removing the listeners breaks the link from each view back to target that the anonymous
    // listeners hold. These fields are non-null here because the constructor either set them all
    // or threw.
    couponView.setOnClickListener(null);
    couponView = null;
    storeView.setOnClickListener(null);
    storeView = null;
    commendView.setOnClickListener(null);
    commendView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    retryView.setOnClickListener(null);
    retryView = null;
    couponBuyView.setOnClickListener(null);
    couponBuyView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    noCouponBuyView.setOnClickListener(null);
    noCouponBuyView = null;

    // Cleared last, so the check at the top rejects any later call.
    this.target = null;
  }
}

/*
 * Connects an ArtGoodsActivity to the views of its inflated layout. The constructor looks up each
 * view by id and stores it in the matching field of the activity. It gives five views (back,
 * share, the no-coupon and coupon buy rows, and retry) debounced listeners that forward to the
 * activity's click method. Those five views are also kept in this object's own fields, so unbind
 * can detach their listeners after the activity's fields are nulled. Unbind must follow
 * construction and may run only once; a second call throws IllegalStateException.
 */
package com.ps.butterfly.ui.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;

public class ArtGoodsActivity_ViewBinding<T extends ArtGoodsActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Kept apart from target.mLlBack because unbind nulls that field before it removes this view's
   * listener.
   */
  private View llBackView;

  private View llShareView;

  private View llNoCouponBuyView;

  private View llCouponBuyView;

  private View tvRetryView;

  @UiThread
  public ArtGoodsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // Found once as a plain View and then cast, so one instance is stored in the field, remembered
    // for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'mLlBack' and method 'click'");
    target.mLlBack = Utils.castView(view, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener ignores a click that arrives before it has re-enabled itself after
    // the previous one, so a quick double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same method, so the activity must tell them apart by the id
        // of v.
        target.click(v);
      }
    });
    target.mTvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'mTvTitleBar'", TextView.class);
    target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'mLlShare' and method 'click'");
    target.mLlShare = Utils.castView(view, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mLlTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'mLlTitleBar'", RelativeLayout.class);
    // Bound without a class check, so any view type under these ids is accepted.
    target.mViewState = Utils.findRequiredView(source, R.id.view_state, "field 'mViewState'");
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mTvPriceCouponNo = Utils.findRequiredViewAsType(source, R.id.tv_price_coupon_no, "field 'mTvPriceCouponNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_no_coupon_buy, "field 'mLlNoCouponBuy' and method 'click'");
    target.mLlNoCouponBuy = Utils.castView(view, R.id.ll_no_coupon_buy, "field 'mLlNoCouponBuy'", LinearLayout.class);
    llNoCouponBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
    target.mTvPriceCoupon = Utils.findRequiredViewAsType(source, R.id.tv_price_coupon, "field 'mTvPriceCoupon'", TextView.class);
    target.mTvBuy1 = Utils.findRequiredViewAsType(source, R.id.tv_buy_1, "field 'mTvBuy1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_coupon_buy, "field 'mLlCouponBuy' and method 'click'");
    target.mLlCouponBuy = Utils.castView(view, R.id.ll_coupon_buy, "field 'mLlCouponBuy'", LinearLayout.class);
    llCouponBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mIvError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'mIvError'", ImageView.class);
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_Retry, "field 'mTvRetry' and method 'click'");
    target.mTvRetry = Utils.castView(view, R.id.tv_Retry, "field 'mTvRetry'", TextView.class);
    tvRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local, so the null check and the clearing below use one reference.
    ArtGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields releases the activity's hold on its views once bindings end.
    target.mRvContent = null;
    target.mIvBack = null;
    target.mLlBack = null;
    target.mTvTitleBar = null;
    target.mIvShare = null;
    target.mLlShare = null;
    target.mLlTitleBar = null;
    target.mViewState = null;
    target.mLine = null;
    target.mTvPriceCouponNo = null;
    target.mLlNoCouponBuy = null;
    target.mTvTime = null;
    target.mTvBuy = null;
    target.mTvPriceCoupon = null;
    target.mTvBuy1 = null;
    target.mLlCouponBuy = null;
    target.mLlBottom = null;
    target.mIvError = null;
    target.mTvError = null;
    target.mTvRetry = null;

    // Removing the listeners drops the anonymous listeners, each of which holds target, so these
    // views no longer reference the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    llNoCouponBuyView.setOnClickListener(null);
    llNoCouponBuyView = null;
    llCouponBuyView.setOnClickListener(null);
    llCouponBuyView = null;
    tvRetryView.setOnClickListener(null);
    tvRetryView = null;

    // Cleared last, so a second unbind fails the check above instead of calling setOnClickListener
    // on null fields.
    this.target = null;
  }
}

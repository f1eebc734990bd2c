/*
 * Connects the view fields of GoodsDetailActivityCopy to the views under a given root and routes
 * taps on five views to its click method. Seventeen fields are assigned, each looked up by id and
 * cast to the field's type. Views that carry a click get a DebouncingOnClickListener and are kept
 * in this class's own fields. unbind nulls the target's fields, detaches each listener and clears
 * target, so it may run only once per binding.
 */
package com.ps.butterfly.ui.home;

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

/**
 * 文件描述：GoodsDetailActivityCopy_ViewBinding
 */
public class GoodsDetailActivityCopy_ViewBinding<T extends GoodsDetailActivityCopy> implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind. A null target means the bindings were already
     * released.
     */
    protected T target;

    /**
     * These view fields are kept only so unbind can remove their listeners. ll_back and
     * ll_no_coupon_buy are held only here and have no field in the target.
     */
    private View llCollectView;

    private View tvRetryView;

    private View llCouponBuyView;

    private View llBackView;

    private View llNoCouponBuyView;

    @UiThread
    public GoodsDetailActivityCopy_ViewBinding(final T target, View source) {
        this.target = target;

        // iv_back and tv_buy are bound as plain fields with no listener. In this binding, taps
        // reach click only from the five views wired below, such as ll_back rather than iv_back.
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
        target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
        target.mTvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
        target.mTvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
        // mViewState keeps the base View type, so findRequiredView is used without a cast.
        target.mViewState = Utils.findRequiredView(source, R.id.view_state, "field 'mViewState'");
        View view;
        // Each lookup throws, naming the field, when the id is absent from source or the type
        // differs. A layout that no longer matches therefore fails at once during binding.
        view = Utils.findRequiredView(source, R.id.ll_collect, "field 'mLlCollect' and method 'click'");
        target.mLlCollect = Utils.castView(view, R.id.ll_collect, "field 'mLlCollect'", LinearLayout.class);
        llCollectView = view;
        // The debouncing listener ignores a repeat tap arriving right after a handled one, so a
        // quick double tap calls click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.mTvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'mTvTitleBar'", TextView.class);
        target.mIvError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'mIvError'", ImageView.class);
        target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
        // tv_Retry keeps its mixed-case id as it stands. It becomes both the mTvRetry field and a
        // click source.
        view = Utils.findRequiredView(source, R.id.tv_Retry, "field 'mTvRetry' and method 'click'");
        target.mTvRetry = Utils.castView(view, R.id.tv_Retry, "field 'mTvRetry'", TextView.class);
        tvRetryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.mTvPriceCouponNo = Utils.findRequiredViewAsType(source, R.id.tv_price_coupon_no, "field 'mTvPriceCouponNo'", TextView.class);
        target.mTvPriceCoupon = Utils.findRequiredViewAsType(source, R.id.tv_price_coupon, "field 'mTvPriceCoupon'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_coupon_buy, "field 'mLlCouponBuy' and method 'click'");
        target.mLlCouponBuy = Utils.castView(view, R.id.ll_coupon_buy, "field 'mLlCouponBuy'", LinearLayout.class);
        llCouponBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
        target.mLlTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'mLlTitleBar'", RelativeLayout.class);
        // ll_back and ll_no_coupon_buy are click-only views. Their description names only the
        // method, and only the listener reference is stored.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
        llBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_no_coupon_buy, "method 'click'");
        llNoCouponBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, before it could reach the listener fields below, which are
        // null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mIvBack = null;
        target.mIvShare = null;
        target.mIvCollect = null;
        target.mTvBuy = null;
        target.mLlBottom = null;
        target.mTvCollect = null;
        target.mViewState = null;
        target.mLlCollect = null;
        target.mTvTitleBar = null;
        target.mIvError = null;
        target.mTvError = null;
        target.mTvRetry = null;
        target.mTvPriceCouponNo = null;
        target.mTvPriceCoupon = null;
        target.mLlCouponBuy = null;
        target.mRvContent = null;
        target.mLlTitleBar = null;

        // Detaching the listeners drops their references to target, and nulling the stored views
        // releases this binding's hold on the hierarchy.
        llCollectView.setOnClickListener(null);
        llCollectView = null;
        tvRetryView.setOnClickListener(null);
        tvRetryView = null;
        llCouponBuyView.setOnClickListener(null);
        llCouponBuyView = null;
        llBackView.setOnClickListener(null);
        llBackView = null;
        llNoCouponBuyView.setOnClickListener(null);
        llNoCouponBuyView = null;

        this.target = null;
    }
}

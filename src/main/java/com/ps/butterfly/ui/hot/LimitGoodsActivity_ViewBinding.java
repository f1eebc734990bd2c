/*
 * Binds the views of a LimitGoodsActivity layout to the activity's fields and sends clicks on four
 * of those views to the activity's click method. The constructor looks up each view by id under
 * the given root and writes it straight into the target's field. A missing id makes Butter Knife's
 * required lookup throw, so the layout must contain every id listed. The four clickable views are
 * also kept here so that unbind can detach their listeners. unbind clears every field it set and
 * may run only once per binding.
 */
package com.ps.butterfly.ui.hot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.youth.banner.Banner;

public class LimitGoodsActivity_ViewBinding<T extends LimitGoodsActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind. Setting it to null marks the binding as cleared, so a
     * second unbind call throws.
     */
    protected T target;
    /**
     * Kept only so unbind can remove the listener that the constructor attached to this view. The
     * same holds for the three fields below.
     */
    private View couponView;
    private View backView;
    private View shareView;
    private View buyView;

    @UiThread
    public LimitGoodsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvPriceRaw = Utils.findRequiredViewAsType(source, R.id.tv_price_raw, "field 'mTvPriceRaw'", TextView.class);
        target.mTvPriceNow = Utils.findRequiredViewAsType(source, R.id.tv_price_now, "field 'mTvPriceNow'", TextView.class);
        target.mTvBuyNum = Utils.findRequiredViewAsType(source, R.id.tv_buy_num, "field 'mTvBuyNum'", TextView.class);
        // One lookup serves both the field and the click listener. The description names both, so
        // a missing view reports the field and the method it was meant for.
        View view = Utils.findRequiredView(source, R.id.tv_coupon, "field 'mTvCoupon' and method 'click'");
        target.mTvCoupon = Utils.castView(view, R.id.tv_coupon, "field 'mTvCoupon'", TextView.class);
        couponView = view;
        // Butter Knife's debouncing listener drops repeated taps that arrive before the first one
        // has been handled, so a fast double tap calls click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four clickable views share this single entry point, so the activity's click
                // method has to tell them apart from the view it receives.
                target.click(p0);
            }
        });
        target.mTvDeadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'mTvDeadline'", TextView.class);
        target.mLlCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'mLlCoupon'", LinearLayout.class);
        target.mIvStore = Utils.findRequiredViewAsType(source, R.id.iv_store, "field 'mIvStore'", ImageView.class);
        target.mTvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'mTvStoreName'", TextView.class);
        target.mIvStoreType = Utils.findRequiredViewAsType(source, R.id.iv_store_type, "field 'mIvStoreType'", ImageView.class);
        target.mLlStore = Utils.findRequiredViewAsType(source, R.id.ll_store, "field 'mLlStore'", LinearLayout.class);
        target.mTvCommend = Utils.findRequiredViewAsType(source, R.id.tv_commend, "field 'mTvCommend'", TextView.class);
        target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ObservableScrollView.class);
        // The same local variable is reused for each clickable view. The value that matters is
        // copied into its own field first, since the listener for unbind is found through that
        // field.
        view = Utils.findRequiredView(source,R.id.iv_back , "field 'mIvBack' and method 'click'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.mTvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'mTvTitleBar'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'click'");
        target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.mLlTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'mLlTitleBar'", RelativeLayout.class);
        target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mLlTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'mLlTime'", LinearLayout.class);
        target.mLlGoodsDetail = Utils.findRequiredViewAsType(source, R.id.ll_goods_detail, "field 'mLlGoodsDetail'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_buy, "field 'mTvBuy' and method 'click'");
        target.mTvBuy = Utils.castView(view, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
        buyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
        target.mLine = Utils.findRequiredViewAsType(source, R.id.line, "field 'mLine'", LinearLayout.class);
        target.mTvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
        target.mTvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'mTvCouponPrice'", TextView.class);
        // This lookup has no type argument, so the field receives a plain View and no cast is
        // checked.
        target.mLine3 = Utils.findRequiredView(source, R.id.line_3, "field 'mLine3'");
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
        target.mViewState = Utils.findRequiredView(source, R.id.view_state, "field 'mViewState'");
        target.mLlCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'mLlCollect'", LinearLayout.class);
        target.mLineView = Utils.findRequiredView(source,R.id.line_view , "field 'mLineView'") ;
        target.mLineView1 = Utils.findRequiredView(source,R.id.line_view_1 , "field 'mLineView1'") ;
        target.mLine1 = Utils.findRequiredView(source,R.id.line1 , "field 'mLine1'") ;
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call lands here because this.target was set to null by the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {

            // Each field is nulled so the activity no longer points at views from the old layout
            // after unbinding.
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
            target.mTvTitleBar = null;
            target.mIvShare = null;
            target.mLlTitleBar = null;
            target.mIvCollect = null;
            target.mTvTime = null;
            target.mLlTime = null;
            target.mLlGoodsDetail = null;
            target.mTvBuy = null;
            target.mLlBottom = null;
            target.mLine = null;
            target.mTvCollect = null;
            target.mTvCouponPrice = null;
            target.mLine3 = null;
            target.mTextView = null;
            target.mViewState = null;
            target.mLlCollect = null;
            target.mLineView = null ;
            target.mLineView1 = null ;
            target.mLine1 = null ;
            // The anonymous listeners capture target, so they are removed before the view
            // references are dropped. Otherwise a view that lives on would still hold the
            // activity.
            couponView.setOnClickListener(null);
            couponView = null;
            backView.setOnClickListener(null);
            backView = null ;
            shareView.setOnClickListener(null);
            shareView = null ;
            buyView.setOnClickListener(null);
            buyView = null ;

            // This is cleared last, after every field and listener has been released, so any later
            // call hits the IllegalStateException branch.
            this.target = null;
        }
    }
}

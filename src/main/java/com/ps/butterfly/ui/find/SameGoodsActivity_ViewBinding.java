/*
 * Connects a SameGoodsActivity to its layout. The constructor looks up each required view in
 * source by id, casts it and stores it in the activity's fields, and routes clicks on the close
 * control and the outer layout to the activity's click method through debouncing listeners. unbind
 * reverses this: it nulls every bound field, removes both listeners and drops the target. It may
 * run only once, because a second call throws.
 */
package com.ps.butterfly.ui.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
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

public class SameGoodsActivity_ViewBinding<T extends SameGoodsActivity> implements Unbinder {

    /**
     * Set to null by unbind, which uses null to detect that the bindings were already cleared.
     */
    protected T target;

    /**
     * The two clickable views are kept only so unbind can remove their listeners.
     */
    private View closeView;
    private View mainView;

    @UiThread
    public SameGoodsActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // A required lookup fails with an error naming the field if the id is missing from source,
        // and the cast form also checks the view type.
        target.mRvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'mRvGoods'", RecyclerView.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.ll_close, "field 'mLlClose' and method 'click'");
        target.mLlClose = Utils.castView(view, R.id.ll_close, "field 'mLlClose'", LinearLayout.class);
        closeView = view;
        // DebouncingOnClickListener drops extra clicks that arrive immediately after the first, so
        // one tap finishes the screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.mLine1 = Utils.findRequiredView(source, R.id.line1, "field 'mLine1'");
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
        View view2 = Utils.findRequiredView(source, R.id.rl_main, "field 'mRlMain' and method 'click'");
        target.mRlMain = Utils.castView(view2, R.id.rl_main, "field 'mRlMain'", RelativeLayout.class);
        mainView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.mIvError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'mIvError'", ImageView.class);
        target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
        target.mTvRetry = Utils.findRequiredViewAsType(source, R.id.tv_Retry, "field 'mTvRetry'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call, or a call after clearing, throws instead of touching null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRvGoods = null;
        target.mLlContent = null;
        target.mLlClose = null;
        target.mLine1 = null;
        target.mRefresh = null;
        target.mRlMain = null;
        target.mIvError = null;
        target.mTvError = null;
        target.mTvRetry = null;

        // Removing the listeners drops their reference to the activity before the binding lets go
        // of it.
        closeView.setOnClickListener(null);
        closeView = null;
        mainView.setOnClickListener(null);
        mainView = null;

        this.target = null;
    }

}

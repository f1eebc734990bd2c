/*
 * Binds WalletActivity's annotated fields to views found under a source view, and routes taps on
 * ll_back to the activity's click method through a debouncing listener. unbind clears every bound
 * field and that listener. A second unbind throws IllegalStateException because target is already
 * null.
 */
package com.ps.butterfly.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;

public class WalletActivity_ViewBinding<T extends WalletActivity> implements Unbinder {
    protected T target;

    /**
     * Held so unbind can detach the click listener.
     */
    private View llBackView;

    @UiThread
    public WalletActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the view is missing or has the
        // wrong type.
        target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
        target.mLlBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'mLlBar'", RelativeLayout.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // The divider is bound as a plain View, so no type check applies.
        target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
        target.mIvError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'mIvError'", ImageView.class);
        target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
        target.mTvRetry = Utils.findRequiredViewAsType(source, R.id.tv_Retry, "field 'mTvRetry'", TextView.class);
        llBackView = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
        llBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag, so unbinding twice is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecycleview = null;
        target.mLlBar = null;
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mLine = null;
        target.mIvError = null;
        target.mTvError = null;
        target.mTvRetry = null;

        llBackView.setOnClickListener(null);
        llBackView = null;

        this.target = null;
    }
}

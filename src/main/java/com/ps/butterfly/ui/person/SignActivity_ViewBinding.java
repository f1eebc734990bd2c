/*
 * Connects SignActivity's views to its layout. The constructor finds each required view in the
 * given root, casts it and stores it in the activity's field, and sends taps on tv_signin and
 * tv_lottery to click(). unbind clears those fields and listeners and may run only once; a second
 * call throws IllegalStateException.
 */
package com.ps.butterfly.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;

/**
 * 签到
 */
public class SignActivity_ViewBinding<T extends SignActivity> implements Unbinder {
    /**
     * The bound activity; it becomes null after unbind, which is what the guard in unbind checks.
     */
    protected T target;

    /**
     * Kept so unbind can remove the click listeners set here.
     */
    private View signinView;
    private View lotteryView;
    @UiThread
    public SignActivity_ViewBinding(final T target, View view) {
        this.target = target;

        // A missing view or a wrong type throws, with the quoted field description in the message.
        target.mTvIntegral = Utils.findRequiredViewAsType(view, R.id.tv_integral, "field 'mTvIntegral'", TextView.class);
        target.mTvDays = Utils.findRequiredViewAsType(view, R.id.tv_days, "field 'mTvDays'", TextView.class);
        target.mTvMonth = Utils.findRequiredViewAsType(view, R.id.tv_month, "field 'mTvMonth'", TextView.class);
        target.mRvDays = Utils.findRequiredViewAsType(view, R.id.rv_days, "field 'mRvDays'", RecyclerView.class);

        signinView = Utils.findRequiredView(view, R.id.tv_signin, "field 'mTvSignin' and method 'click'");
        target.mTvSignin = Utils.castView(signinView, R.id.tv_signin, "field 'mTvSignin'", TextView.class);
        // The debouncing listener drops a repeated tap that arrives before the previous one is
        // handled, so a fast double tap reaches click() once.
        signinView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        // Both ids go to the same click(View) method, which switches on the view id.
        lotteryView = Utils.findRequiredView(view, R.id.tv_lottery, "field 'mTvLottery' and method 'click'");
        target.mTvLottery = Utils.castView(lotteryView, R.id.tv_lottery, "field 'mTvLottery'", TextView.class);
        lotteryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        target.mIvSignF = Utils.findRequiredViewAsType(view, R.id.iv_sign_f, "field 'mIvSignF'", ImageView.class);
        target.mIvSignin = Utils.findRequiredViewAsType(view, R.id.iv_signin, "field 'mIvSignin'", ImageView.class);
        target.mFlSign = Utils.findRequiredViewAsType(view, R.id.fl_sign, "field 'mFlSign'", FrameLayout.class);
        target.mTvIntro = Utils.findRequiredViewAsType(view, R.id.tv_intro, "field 'mTvIntro'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvIntegral = null;
        target.mTvDays = null;
        target.mTvMonth = null;
        target.mRvDays = null;
        target.mTvSignin = null;
        target.mTvLottery = null;
        target.mIvSignF = null;
        target.mIvSignin = null;
        target.mFlSign = null;
        target.mTvIntro = null;

        // Listeners are detached before the references are dropped, so the views no longer hold
        // the binding through them.
        signinView.setOnClickListener(null);
        signinView = null;
        lotteryView.setOnClickListener(null);
        lotteryView = null;


        this.target = null;
    }
}

/*
 * Connects SpecimenActivity's annotated fields to views in an inflated layout and routes clicks to
 * its click method. The constructor looks up each view by id, casts it to the field's type and
 * assigns it. The four clickable views (back row and three tab icons) are also kept here so unbind
 * can detach their listeners. unbind clears every field and listener, and it can succeed only once
 * per binding.
 */
package com.ps.butterfly.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;

public class SpecimenActivity_ViewBinding<T extends SpecimenActivity> implements Unbinder {
    protected T target;

    private View llBackView;
    private View topView1;
    private View topView2;
    private View topView3;

    /**
     * Each required lookup throws if the id is missing from the source view. Each click view gets
     * a debouncing listener that forwards the view to target.click, which then switches on its id.
     */
    @UiThread
    public SpecimenActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'mLlBack' and method 'click'");
        target.mLlBack = Utils.castView(view, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
        llBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.click(p1);
            }
        });
        target.mTvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'mTvExplain'", TextView.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_top_1, "field 'mIvTop1' and method 'click'");
        target.mIvTop1 = Utils.castView(view, R.id.iv_top_1, "field 'mIvTop1'", ImageView.class);
        topView1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.click(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_top_2, "field 'mIvTop2' and method 'click'");
        target.mIvTop2 = Utils.castView(view, R.id.iv_top_2, "field 'mIvTop2'", ImageView.class);
        topView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.click(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_top_3, "field 'mIvTop3' and method 'click'");
        target.mIvTop3 = Utils.castView(view, R.id.iv_top_3, "field 'mIvTop3'", ImageView.class);
        topView3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.click(p1);
            }
        });
        target.mTvTop1 = Utils.findRequiredViewAsType(source, R.id.tv_top_1, "field 'mTvTop1'", TextView.class);
        target.mTvTop2 = Utils.findRequiredViewAsType(source, R.id.tv_top_2, "field 'mTvTop2'", TextView.class);
        target.mTvTop3 = Utils.findRequiredViewAsType(source, R.id.tv_top_3, "field 'mTvTop3'", TextView.class);
        target.mRlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'mRlBar'", RelativeLayout.class);
    }

    /**
     * A second call finds target already null and throws, so calls must be paired with exactly one
     * construction. Listeners are cleared through the stored views because the target's fields
     * have already been nulled.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mLlBack = null;
        target.mTvExplain = null;
        target.mViewpager = null;
        target.mIvTop1 = null;
        target.mIvTop2 = null;
        target.mIvTop3 = null;
        target.mTvTop1 = null;
        target.mTvTop2 = null;
        target.mTvTop3 = null;
        target.mRlBar = null;

        llBackView.setOnClickListener(null);
        llBackView = null;
        topView1.setOnClickListener(null);
        topView1 = null;
        topView2.setOnClickListener(null);
        topView2 = null;
        topView3.setOnClickListener(null);
        topView3 = null;

        this.target = null;
    }
}

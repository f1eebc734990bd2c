/*
 * Connects UserInfoActivity's avatar image, avatar frame, name field and confirm button to views
 * by id. The frame and button also get debounced click listeners that forward to the activity's
 * click method. unbind nulls the fields, detaches those two listeners and then refuses any further
 * call.
 */
package com.ps.butterfly.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;
import com.ps.butterfly.widgets.control.ClearEditText;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
    protected T target;

    private View headView;
    private View submitView;

    /**
     * The avatar frame and confirm button are kept in headView and submitView so unbind can remove
     * their listeners after the target's fields are cleared.
     */
    @UiThread
    public UserInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.fl_head, "field 'mFlHead' and method 'click'");
        target.mFlHead = Utils.castView(view, R.id.fl_head, "field 'mFlHead'", FrameLayout.class);
        headView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.click(p1);
            }
        });
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'click'");
        target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.click(p1);
            }
        });
    }

    /**
     * Throws if the bindings are already cleared, so each binding can be unbound only once.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mIvHead = null;
        target.mFlHead = null;
        target.mEtName = null;
        target.mTvSure = null;

        headView.setOnClickListener(null);
        headView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        this.target = null;
    }
}

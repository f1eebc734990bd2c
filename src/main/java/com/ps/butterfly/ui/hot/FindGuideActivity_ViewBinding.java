/*
 * Assigns FindGuideActivity's title layout and image fields from the source view, each required to
 * exist, and routes ll_back clicks to click through a DebouncingOnClickListener.
 */
package com.ps.butterfly.ui.hot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;

public class FindGuideActivity_ViewBinding<T extends FindGuideActivity> implements Unbinder {
    protected T target;
    private View llBackView;

    @UiThread
    public FindGuideActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
        target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
        View view;
        // The back view is kept in llBackView only so that unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
        llBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    /**
     * Clears the two view fields, detaches and drops the back listener, then nulls target. A
     * second call finds target null and throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRlTitle = null;
        target.mIvImg = null;

        llBackView.setOnClickListener(null);
        llBackView = null;

        this.target = null;
    }
}

/*
 * Connects AliPayActivity to its layout. The constructor looks up the two text views and the jump
 * view in source and assigns them to the target. It also attaches a debounced listener that
 * forwards taps to target.click(). unbind() reverses this by clearing the fields and the listener,
 * and it may succeed only once.
 */
package com.ps.butterfly.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;

public class AliPayActivity_ViewBinding<T extends AliPayActivity> implements Unbinder {
    protected T target;

    private View viewIvJump;
    @UiThread
    public AliPayActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTvAli = Utils.findRequiredViewAsType(source, R.id.tv_ali, "field 'mTvAli'", TextView.class);
        target.mTvAliCode = Utils.findRequiredViewAsType(source, R.id.tv_ali_code, "field 'mTvAliCode'", TextView.class);
        // The view is kept in a field so that unbind() can detach its listener later.
        viewIvJump = Utils.findRequiredView(source, R.id.iv_jump, "method 'click'");
        viewIvJump.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvAli = null;
        target.mTvAliCode = null;

        viewIvJump.setOnClickListener(null);
        viewIvJump = null;

        this.target = null;
    }
}

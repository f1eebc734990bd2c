/*
 * Binds UserProtocol's protocol text view by id and clears it on unbind, which throws if called a
 * second time.
 */
package com.ps.butterfly.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ps.butterfly.R;

public class UserProtocol_ViewBinding<T extends UserProtocol> implements Unbinder {
    protected T target;

    @UiThread
    public UserProtocol_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'mTvProtocol'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mTvProtocol = null;

        this.target = null;
    }
}

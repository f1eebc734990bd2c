/*
 * Connects LoginActivity's annotated fields and its click method to the views found under source.
 * The constructor looks up each required view and assigns the typed views to the target's fields.
 * It gives each clickable view a debouncing listener that forwards the click to target.click,
 * where the view id selects the action. The clickable views are kept so unbind can remove their
 * listeners and clear every reference; unbind may run only once.
 */
package com.ps.butterfly.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;
import com.ps.butterfly.widgets.control.ClearEditText;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    /**
     * Activity that receives the views; it becomes null after unbind, which is how a second unbind
     * is detected.
     */
    protected T target;
    /**
     * Views that carry listeners, kept only so unbind can detach them.
     */
    private View codeView;
    private View protocolView;
    private View loginView;
    private View wxView;
    private View qqView;
    private View pwdLoginView;

    @UiThread
    public LoginActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is missing or the view has another type, so a layout mismatch fails at bind time.
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'click'");
        target.mTvCode = Utils.castView(view, R.id.tv_code, "field 'mTvCode'", TextView.class);
        codeView = view;
        // Every listener calls the same click method; the debouncing wrapper ignores repeat taps
        // that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", ClearEditText.class);
        target.mTvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'mTvRegister'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'mTvProtocol' and method 'click'");
        target.mTvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'mTvProtocol'", TextView.class);
        protocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        view =  Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'click'");
        target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wx, "field 'mLlWx' and method 'click'");
        target.mLlWx =  Utils.castView(view, R.id.ll_wx, "field 'mLlWx'", LinearLayout.class);
        wxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
         // ll_qq and tv_pwd_login have no field in the activity, so they are looked up only to
         // attach the click listener.
         view = Utils.findRequiredView(source,R.id.ll_qq, "method 'click'");
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
         view = Utils.findRequiredView(source,R.id.tv_pwd_login, "method 'click'");
        pwdLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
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
        // A second call finds target null and throws instead of failing later on a null view.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the fields drops the activity's references to its views.
        target.mEtPhone = null;
        target.mTvCode = null;
        target.mEtCode = null;
        target.mTvRegister = null;
        target.mTvProtocol = null;
        target.mTvLogin = null;
        target.mLlWx = null;
        // Listeners are removed before the references are dropped, so the views stop calling into
        // the target.
        codeView.setOnClickListener(null);
        codeView = null;
        protocolView.setOnClickListener(null);
        protocolView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        wxView.setOnClickListener(null);
        wxView = null;
        qqView.setOnClickListener(null);
        qqView = null;
        pwdLoginView.setOnClickListener(null);
        pwdLoginView = null;
        // Cleared last, because it is the marker that the null check above tests.
        this.target = null;
    }
}

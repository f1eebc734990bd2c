/*
 * Wires PwdLoginActivity to its layout. The two ClearEditText inputs, the visibility icon and the
 * login text are looked up into the activity's fields. Five views get debounced listeners that all
 * call the activity's click(View), which switches on the view id. Those five views are held here
 * only so unbind() can remove their listeners. Binding must happen on the UI thread, and unbind()
 * may run at most once.
 */
package com.ps.butterfly.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;
import com.ps.butterfly.widgets.control.ClearEditText;

public class PwdLoginActivity_ViewBinding<T extends PwdLoginActivity> implements Unbinder {
  protected T target;

  private View viewTvLogin;

  private View viewTvRegister;

  private View viewTvFind;

  private View viewTvWx;

  private View viewLlVisibility;

  @UiThread
  public PwdLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", ClearEditText.class);
    target.mIvVisibility = Utils.findRequiredViewAsType(source, R.id.iv_visibility, "field 'mIvVisibility'", ImageView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", ClearEditText.class);
    // The login view is both a field and a click source, so it is found once and cast to TextView
    // for the field, while the untyped reference keeps the listener.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'click'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    viewTvLogin = view;
    // DebouncingOnClickListener ignores further debounced taps until the next frame, so a quick
    // double tap on login sends one request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'click'");
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find, "method 'click'");
    viewTvFind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wx, "method 'click'");
    viewTvWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_visibility, "method 'click'");
    viewLlVisibility = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // Fields are nulled before the listeners are detached, and this.target is cleared last, so a
    // repeated call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtPwd = null;
    target.mIvVisibility = null;
    target.mEtPhone = null;
    target.mTvLogin = null;

    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewTvFind.setOnClickListener(null);
    viewTvFind = null;
    viewTvWx.setOnClickListener(null);
    viewTvWx = null;
    viewLlVisibility.setOnClickListener(null);
    viewLlVisibility = null;

    this.target = null;
  }
}

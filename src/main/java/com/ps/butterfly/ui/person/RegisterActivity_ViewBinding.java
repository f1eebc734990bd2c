/*
 * ButterKnife binding for the registration screen. It looks up every required view, stores the
 * typed ones in the activity's fields, and routes clicks on five views to the activity's click
 * method. The five clickable views are kept in their own fields so unbind can detach their
 * listeners before dropping every reference.
 */
package com.ps.butterfly.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;
import com.ps.butterfly.widgets.control.ClearEditText;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Views held only so unbind can remove the click listeners set on them.
   */
  private View codeView;
  private View selectView;
  private View registerView;
  private View visibilityView;
  private View proView;

  /**
   * Each lookup requires its view to be in the source layout and fails at once when one is
   * missing, so a layout without one of these ids cannot be bound.
   */
  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mIvVisibility = Utils.findRequiredViewAsType(source, R.id.iv_visibility, "field 'mIvVisibility'", ImageView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", ClearEditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", ClearEditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", ClearEditText.class);
    target.mEtInvitation = Utils.findRequiredViewAsType(source, R.id.et_invitation, "field 'mEtInvitation'", ClearEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'click'");
    target.mTvCode = Utils.castView(view, R.id.tv_code, "field 'mTvCode'", TextView.class);
    codeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to click, so a double
    // tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_select, "field 'mCbSelect' and method 'click'");
    target.mCbSelect = Utils.castView(view, R.id.cb_select, "field 'mCbSelect'", CheckBox.class);
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'click'");
    target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // This view and tv_pro below get only a click route, with no activity field assigned.
    view = Utils.findRequiredView(source, R.id.ll_visibility, "method 'click'");
    visibilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pro, "method 'click'");
    proView = view;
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
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvVisibility = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mEtPwd = null;
    target.mEtInvitation = null;
    target.mTvCode = null;
    target.mCbSelect = null;
    target.mTvRegister = null;

    // Listeners are detached before the views are released so that later taps no longer reach the
    // activity.
    codeView.setOnClickListener(null);
    codeView = null;
    selectView.setOnClickListener(null);
    selectView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    visibilityView.setOnClickListener(null);
    visibilityView = null;
    proView.setOnClickListener(null);
    proView = null;

    this.target = null;
  }
}

/*
 * Connects FindPwdActivity to its layout. The constructor looks up each required view and stores
 * it into the activity's fields. It also attaches click listeners to the code, confirm and
 * visibility views, and all three forward to the activity's click method. The clickable views are
 * kept in this object so that unbind can detach their listeners and null the activity's fields.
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

public class FindPwdActivity_ViewBinding<T extends FindPwdActivity> implements Unbinder {
  protected T target;

  private View codeView;

  private View sureView;

  private View visibilityView;

  @UiThread
  public FindPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field description when the id is missing or
    // the view has another type, so a layout mismatch surfaces at bind time.
    target.mIvVisibility = Utils.findRequiredViewAsType(source, R.id.iv_visibility, "field 'mIvVisibility'", ImageView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", ClearEditText.class);
    // A view that is both a field and a click target is looked up once, then cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'click'");
    target.mTvCode = Utils.castView(view, R.id.tv_code, "field 'mTvCode'", TextView.class);
    codeView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.click(v);
      }
    });
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", ClearEditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'click'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.click(v);
      }
    });
    // This view is only a click target, so no activity field is set from it.
    view = Utils.findRequiredView(source, R.id.ll_visibility, "method 'click'");
    visibilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvVisibility = null;
    target.mEtPhone = null;
    target.mTvCode = null;
    target.mEtCode = null;
    target.mEtPwd = null;
    target.mTvSure = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the activity.
    codeView.setOnClickListener(null);
    codeView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    visibilityView.setOnClickListener(null);
    visibilityView = null;

    this.target = null;
  }
}

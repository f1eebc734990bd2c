/*
 * Connects the password-change layout to ChangePwdActivity. Seven views are looked up by id into
 * the activity's fields. The code button, the confirm button and the visibility toggle each get a
 * debounced listener that forwards the tap to click(View). unbind() nulls those fields, detaches
 * the three listeners through the views kept here, and refuses a second call.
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
import com.ps.butterfly.widgets.control.BaseTitleBar;
import com.ps.butterfly.widgets.control.ClearEditText;

public class ChangePwdActivity_ViewBinding<T extends ChangePwdActivity> implements Unbinder {
  protected T target;

  private View viewTvCode;

  private View viewLlVisibility;

  private View viewTvSure;

  /**
   * source must contain all of these ids; a missing one or a wrong view class aborts binding with
   * an exception naming the described field or method.
   */
  @UiThread
  public ChangePwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

     target.mIvVisibility = Utils.findRequiredViewAsType(source, R.id.iv_visibility, "field 'mIvVisibility'", ImageView.class);
     target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'click'");
     target.mTvCode = Utils.castView(view, R.id.tv_code, "field 'mTvCode'", TextView.class);
    viewTvCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
     target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", ClearEditText.class);
     target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'click'");
     target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
     target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", BaseTitleBar.class);
    // ll_visibility has no activity field, so it is kept only here, to receive its listener and
    // later lose it.
    view = Utils.findRequiredView(source, R.id.ll_visibility, "method 'click'");
    viewLlVisibility = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvVisibility = null;
    target.mTvPhone = null;
    target.mTvCode = null;
    target.mEtCode = null;
    target.mEtPwd = null;
    target.mTvSure = null;
    target.mTitleBar = null;

    // The target fields were already nulled, so the listeners are removed through this object's
    // own references, which also drops their hold on the activity.
    viewTvCode.setOnClickListener(null);
    viewTvCode = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
    viewLlVisibility.setOnClickListener(null);
    viewLlVisibility = null;

    this.target = null;
  }
}

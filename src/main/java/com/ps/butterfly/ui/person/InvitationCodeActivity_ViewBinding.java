/*
 * Binds InvitationCodeActivity for Butter Knife. The code field is looked up into mEtCode, and
 * clicks on the submit view go to click through a listener that drops a repeat click delivered
 * before the first is handled. unbind clears the field, the listener and then target, so a second
 * unbind throws.
 */
package com.ps.butterfly.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;
import com.ps.butterfly.widgets.control.ClearEditText;

public class InvitationCodeActivity_ViewBinding<T extends InvitationCodeActivity> implements Unbinder {
  protected T target;

  private View submitView;

  @UiThread
  public InvitationCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", ClearEditText.class);
    submitView = Utils.findRequiredView(source, R.id.tv_submit, "method 'click'");
    submitView.setOnClickListener(new DebouncingOnClickListener() {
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtCode = null;

    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}

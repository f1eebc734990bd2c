/*
 * Binds InviteActionActivity for Butter Knife. The back bar and code text are looked up into the
 * activity's fields. The share, copy-code and back views all send clicks to the one click method,
 * which tells them apart by view id. Each listener drops a repeat click delivered before the first
 * is handled. unbind clears the two fields, the three listeners and target, so a second call
 * throws.
 */
package com.ps.butterfly.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;

public class InviteActionActivity_ViewBinding<T extends InviteActionActivity> implements Unbinder {
  protected T target;

  private View shareView;

  private View copyCodeView;

  private View backView;

  @UiThread
  public InviteActionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    // Click-only views are found without a type cast and kept here only so unbind can remove their
    // listeners.
    shareView = Utils.findRequiredView(source, R.id.tv_share, "method 'click'");
    shareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    copyCodeView = Utils.findRequiredView(source, R.id.tv_copy_code, "method 'click'");
    copyCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    backView = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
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

    target.mRlBack = null;
    target.mTvCode = null;

    shareView.setOnClickListener(null);
    shareView = null;
    copyCodeView.setOnClickListener(null);
    copyCodeView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}

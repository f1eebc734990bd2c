/*
 * Binds the single tv_jump view into a LotteryGoActivity and nulls it again on unbind. unbind
 * throws if called after the bindings were already cleared.
 */
package com.ps.butterfly.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ps.butterfly.R;

public class LotteryGoActivity_ViewBinding<T extends LotteryGoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LotteryGoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvJump = Utils.findRequiredViewAsType(source, R.id.tv_jump, "field 'mTvJump'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvJump = null;
  }
}

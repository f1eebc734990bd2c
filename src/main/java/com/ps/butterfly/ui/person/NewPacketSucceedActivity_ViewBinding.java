/*
 * Binds the price text field of NewPacketSucceedActivity and routes taps on the wallet view to its
 * click(View) method through a debounced listener. The wallet view is kept here so unbind() can
 * remove that listener.
 */
package com.ps.butterfly.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;

public class NewPacketSucceedActivity_ViewBinding<T extends NewPacketSucceedActivity> implements Unbinder {
  protected T target;

  private View viewTvWallet;

  @UiThread
  public NewPacketSucceedActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_wallet, "method 'click'");
    viewTvWallet = view;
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
    // A second unbind() throws because the first one cleared target; the local copy lets the body
    // keep using the activity while this.target is nulled last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvPrice = null;

    viewTvWallet.setOnClickListener(null);
    viewTvWallet = null;

    this.target = null;
  }
}

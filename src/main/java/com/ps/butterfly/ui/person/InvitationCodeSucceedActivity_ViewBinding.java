/*
 * Binds InvitationCodeSucceedActivity for Butter Knife. The price text is looked up into mTvPrice,
 * and the wallet view serves as both the mTvWallet field and the click source for click. unbind
 * clears both fields, the listener and target, and a second call throws.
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

public class InvitationCodeSucceedActivity_ViewBinding<T extends InvitationCodeSucceedActivity> implements Unbinder {
  protected T target;

  private View walletView;

  @UiThread
  public InvitationCodeSucceedActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    // The wallet view is found once and then cast to TextView for the field, so one lookup covers
    // both bindings. The cast fails if the view is not a TextView.
    walletView = Utils.findRequiredView(source, R.id.tv_wallet, "field 'mTvWallet' and method 'click'");
    target.mTvWallet = Utils.castView(walletView, R.id.tv_wallet, "field 'mTvWallet'", TextView.class);
    walletView.setOnClickListener(new DebouncingOnClickListener() {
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

    target.mTvPrice = null;
    target.mTvWallet = null;

    walletView.setOnClickListener(null);
    walletView = null;

    this.target = null;
  }
}

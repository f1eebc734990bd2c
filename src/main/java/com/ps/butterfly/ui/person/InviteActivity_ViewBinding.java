/*
 * Binds InviteActivity for Butter Knife. Six click-only views (ll_wx, ll_wechat, ll_qq_z, ll_qq,
 * ll_sina, ll_link) are looked up, and all send clicks to the activity's single click method,
 * which picks the action by view id. No fields on the activity are set. The views are kept here
 * only so unbind can remove their listeners.
 */
package com.ps.butterfly.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;

public class InviteActivity_ViewBinding<T extends InviteActivity> implements Unbinder {
  protected T target;

  private View wxView;

  private View wechatView;

  private View qqZoneView;

  private View qqView;

  private View sinaView;

  private View linkView;

  @UiThread
  public InviteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from source, and the quoted text names the
    // method in that error.
    wxView = Utils.findRequiredView(source, R.id.ll_wx, "method 'click'");
    // The debouncing listener drops a second click delivered before the first has been handled, so
    // one quick double tap shares once.
    wxView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    wechatView = Utils.findRequiredView(source, R.id.ll_wechat, "method 'click'");
    wechatView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    qqZoneView = Utils.findRequiredView(source, R.id.ll_qq_z, "method 'click'");
    qqZoneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    qqView = Utils.findRequiredView(source, R.id.ll_qq, "method 'click'");
    qqView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    sinaView = Utils.findRequiredView(source, R.id.ll_sina, "method 'click'");
    sinaView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    linkView = Utils.findRequiredView(source, R.id.ll_link, "method 'click'");
    linkView.setOnClickListener(new DebouncingOnClickListener() {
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
    // target doubles as the bound flag. unbind sets it to null at the end, so a second call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    wxView.setOnClickListener(null);
    wxView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    qqZoneView.setOnClickListener(null);
    qqZoneView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    sinaView.setOnClickListener(null);
    sinaView = null;
    linkView.setOnClickListener(null);
    linkView = null;

    this.target = null;
  }
}

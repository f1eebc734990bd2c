/*
 * Connects SettingActivity to its layout: the constructor looks up each required view in source,
 * stores the TextViews in the activity's fields and gives seven views a click listener that
 * forwards to the activity's click method. The clickable views are kept in fields so that unbind
 * can remove their listeners and null every reference, after which the binding cannot be used
 * again.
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

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then sees null and throws.
   */
  protected T target;

  private View viewChangeWx;

  private View viewPush;

  private View viewAuthAli;

  private View viewBindAli;

  private View viewClear;

  private View viewLoginOut;

  private View viewChangePwd;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view is not a
    // TextView; the quoted text names the field in that error.
    target.mTvAuthAli = Utils.findRequiredViewAsType(source, R.id.tv_auth_ali, "field 'mTvAuthAli'", TextView.class);
    target.mTvAliName = Utils.findRequiredViewAsType(source, R.id.tv_ali_name, "field 'mTvAliName'", TextView.class);
    target.mTvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'mTvCache'", TextView.class);
    // tv_change_wx is both a bound field and a click target, so the view is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_change_wx, "field 'mTvChangeWx' and method 'click'");
    target.mTvChangeWx = Utils.castView(view, R.id.tv_change_wx, "field 'mTvChangeWx'", TextView.class);
    this.viewChangeWx = view;
    // DebouncingOnClickListener filters rapid repeat taps before passing the view to click, which
    // switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mTvBindAli = Utils.findRequiredViewAsType(source, R.id.tv_bind_ali, "field 'mTvBindAli'", TextView.class);
    target.mTvPush = Utils.findRequiredViewAsType(source, R.id.tv_push, "field 'mTvPush'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_push, "method 'click'");
    this.viewPush = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_auth_ali, "method 'click'");
    this.viewAuthAli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bind_ali, "method 'click'");
    this.viewBindAli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear, "method 'click'");
    this.viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_out, "method 'click'");
    this.viewLoginOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_pwd, "method 'click'");
    this.viewChangePwd = view;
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
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvAuthAli = null;
    target.mTvAliName = null;
    target.mTvCache = null;
    target.mTvChangeWx = null;
    target.mTvBindAli = null;
    target.mTvPush = null;

    // Each listener is removed before its reference is dropped, so a tap after unbind no longer
    // calls into the activity.
    viewChangeWx.setOnClickListener(null);
    viewChangeWx = null;
    viewPush.setOnClickListener(null);
    viewPush = null;
    viewAuthAli.setOnClickListener(null);
    viewAuthAli = null;
    viewBindAli.setOnClickListener(null);
    viewBindAli = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewLoginOut.setOnClickListener(null);
    viewLoginOut = null;
    viewChangePwd.setOnClickListener(null);
    viewChangePwd = null;

    this.target = null;
  }
}

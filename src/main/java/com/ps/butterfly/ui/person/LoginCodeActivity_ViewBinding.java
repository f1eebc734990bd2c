/*
 * Wires LoginCodeActivity's views. The constructor looks up each view by id in source, casts it
 * and stores it in the activity's field, and it gives tv_login and tv_code debounced click
 * listeners that both call target.click. unbind undoes this by clearing every field and both
 * listeners, and it can succeed only once.
 */
package com.ps.butterfly.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;

public class LoginCodeActivity_ViewBinding<T extends LoginCodeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener; codeView does the same for tv_code.
   */
  private View loginView;

  private View codeView;

  @UiThread
  public LoginCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.mTvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mTvIntro'", TextView.class);
    target.mTvCode1 = Utils.findRequiredViewAsType(source, R.id.tv_code_1, "field 'mTvCode1'", TextView.class);
    target.mTvCode2 = Utils.findRequiredViewAsType(source, R.id.tv_code_2, "field 'mTvCode2'", TextView.class);
    target.mTvCode3 = Utils.findRequiredViewAsType(source, R.id.tv_code_3, "field 'mTvCode3'", TextView.class);
    target.mTvCode4 = Utils.findRequiredViewAsType(source, R.id.tv_code_4, "field 'mTvCode4'", TextView.class);
    target.mLine1 = Utils.findRequiredView(source, R.id.line_1, "field 'mLine1'");
    target.mLine2 = Utils.findRequiredView(source, R.id.line_2, "field 'mLine2'");
    target.mLine3 = Utils.findRequiredView(source, R.id.line_3, "field 'mLine3'");
    target.mLine4 = Utils.findRequiredView(source, R.id.line_4, "field 'mLine4'");
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'click'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    loginView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its reset runs on the main
    // thread, so a quick double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'click'");
    target.mTvCode = Utils.castView(view, R.id.tv_code, "field 'mTvCode'", TextView.class);
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mRvKeyboard = Utils.findRequiredViewAsType(source, R.id.rv_keyboard, "field 'mRvKeyboard'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvIntro = null;
    target.mTvCode1 = null;
    target.mTvCode2 = null;
    target.mTvCode3 = null;
    target.mTvCode4 = null;
    target.mLine1 = null;
    target.mLine2 = null;
    target.mLine3 = null;
    target.mLine4 = null;
    target.mTvLogin = null;
    target.mTvCode = null;
    target.mRvKeyboard = null;
    target.mTvTitle = null;

    // Removing the listeners stops the views from holding a reference to the activity.
    loginView.setOnClickListener(null);
    loginView = null;
    codeView.setOnClickListener(null);
    codeView = null;

    this.target = null;
  }
}

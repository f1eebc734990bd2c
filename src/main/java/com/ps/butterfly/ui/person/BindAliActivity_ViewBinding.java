/*
 * Butter Knife view binding for BindAliActivity. The constructor looks up each annotated view in
 * the inflated layout and assigns it to the activity's fields. It wires tv_sure and tv_code to the
 * activity's click method through debouncing listeners. unbind reverses all of this and may run
 * only once; a second call throws IllegalStateException.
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
import com.ps.butterfly.widgets.control.BaseTitleBar;
import com.ps.butterfly.widgets.control.ClearEditText;

public class BindAliActivity_ViewBinding<T extends BindAliActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listeners set on these views.
   */
  private View sureView;
  private View codeView;

  @UiThread
  public BindAliActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, naming
    // the field in the message.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", ClearEditText.class);
    target.mEtAli = Utils.findRequiredViewAsType(source, R.id.et_ali, "field 'mEtAli'", ClearEditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", ClearEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'click'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    sureView = view;
    // DebouncingOnClickListener drops repeat clicks arriving in the same frame, so a quick double
    // tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'click'");
    target.mTvCode = Utils.castView(view, R.id.tv_code, "field 'mTvCode'", TextView.class);
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", BaseTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag; null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtName = null;
    target.mEtAli = null;
    target.mEtCode = null;
    target.mTvSure = null;
    target.mTvPhone = null;
    target.mTvCode = null;
    target.mTitleBar = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the activity.
    sureView.setOnClickListener(null);
    sureView = null;
    codeView.setOnClickListener(null);
    codeView = null;

    this.target = null;
  }
}

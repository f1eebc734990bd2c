/*
 * ButterKnife binding that finds the required list view in the source view, stores it in the
 * activity's mRecycleview, and clears it again on unbind.
 */
package com.ps.butterfly.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ps.butterfly.R;

public class QuestionActivity_ViewBinding<T extends QuestionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public QuestionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycleview = null;

    this.target = null;
  }
}

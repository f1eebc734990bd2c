/*
 * Binds the RecyclerView with id rv_brand from the source view into the fragment's mRecycleview
 * field when constructed; unbind clears that field and drops the target.
 */
package com.ps.butterfly.ui.hot.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ps.butterfly.R;

public class HotBrandFragment_ViewBinding<T extends HotBrandFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HotBrandFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.rv_brand, "field 'mRecycleview'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycleview = null;

    this.target = null;
  }
}

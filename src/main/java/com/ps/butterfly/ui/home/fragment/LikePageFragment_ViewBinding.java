/*
 * Wires the iv_signin view in a LikePageFragment to target.click through a debouncing click
 * listener, on top of the base list fragment's bindings, and keeps the view so that unbind can
 * detach it.
 */
package com.ps.butterfly.ui.home.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;
import com.ps.butterfly.ui.base.BaseListFragment_ViewBinding;

public class LikePageFragment_ViewBinding<T extends LikePageFragment> extends BaseListFragment_ViewBinding<T> {
  private View signinView;

  @UiThread
  public LikePageFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.iv_signin, "method 'click'");
    signinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    super.unbind();

    // Detaching the listener and dropping the view lets neither one keep the target reachable
    // after unbind.
    signinView.setOnClickListener(null);
    signinView = null;
  }
}

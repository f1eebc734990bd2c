/*
 * Wires HotLimitActivity's annotated view fields and its back-button click to views found in a
 * source view, and undoes that on unbind. The constructor fills the three fields and keeps the
 * back view, so unbind can later detach its listener. unbind then clears every reference and may
 * be called only once.
 */
package com.ps.butterfly.ui.hot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;

public class HotLimitActivity_ViewBinding<T extends HotLimitActivity> implements Unbinder {
  protected T target;

  private View backLayout;

  @UiThread
  public HotLimitActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mRlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'mRlBar'", RelativeLayout.class);
    // The back view is held in a field only so unbind can remove its listener.
    backLayout = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
    // The debouncing listener drops rapid repeat clicks before forwarding to the activity's click
    // method.
    backLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mRlBar = null;

    backLayout.setOnClickListener(null);
    backLayout = null;

    this.target = null;
  }
}

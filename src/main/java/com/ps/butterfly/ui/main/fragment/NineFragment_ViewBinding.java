/*
 * Binds NineFragment's indicator, pager and title bar fields to its layout and gives the ll_search
 * view a debouncing listener that calls target.click. unbind() clears the fields, removes that
 * listener and releases the target.
 */
package com.ps.butterfly.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NineFragment_ViewBinding<T extends NineFragment> implements Unbinder {
  protected T target;

  private View viewLlSearch;

  @UiThread
  public NineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", RelativeLayout.class);
    // This view is used only for its click, so it is kept in viewLlSearch and not on the fragment;
    // a missing id makes the lookup throw.
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'click'");
    viewLlSearch = view;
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
    // A second unbind() throws here, because the first call nulled target at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.mLlTitle = null;

    viewLlSearch.setOnClickListener(null);
    viewLlSearch = null;

    this.target = null;
  }
}

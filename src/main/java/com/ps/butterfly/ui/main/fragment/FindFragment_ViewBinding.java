/*
 * Connects FindFragment's annotated fields to views in its inflated layout and routes taps on the
 * search bar to its click method; unbind reverses all of it. The constructor looks up each view by
 * id in source, and findRequiredView fails with the given description if a view is absent. unbind
 * nulls the fields and detaches the listener; a second call throws IllegalStateException.
 */
package com.ps.butterfly.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FindFragment_ViewBinding<T extends FindFragment> implements Unbinder {
  protected T target;

  private View searchView;

  @UiThread
  public FindFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'mLlSearch' and method 'click'");
    target.mLlSearch = Utils.castView(view, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
    // The search view is kept here so that unbind can still remove its listener after the
    // fragment's field has been nulled.
    searchView = view;
    // The debouncing listener drops taps that arrive in quick succession before it forwards one to
    // click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mFindContent = Utils.findRequiredViewAsType(source, R.id.find_content, "field 'mFindContent'", FrameLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mLlSearch = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mFindContent = null;
    target.mLlContent = null;

    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}

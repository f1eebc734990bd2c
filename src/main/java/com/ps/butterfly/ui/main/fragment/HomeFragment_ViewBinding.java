/*
 * Connects HomeFragment's annotated fields to views in its inflated layout and sends taps on three
 * views, the sex switch image, the search bar and the category bar, to the fragment's click
 * method, which tells them apart by id. Only the image is both a field and a click target; the
 * search and category views are looked up only so that listeners can be attached to them. unbind
 * nulls the four fields and detaches each listener; a second call throws IllegalStateException.
 */
package com.ps.butterfly.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is held in a field so that unbind can detach its listener, including the
   * two views that have no field on the fragment.
   */
  private View switchSexView;

  private View searchView;

  private View categoryView;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.llTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'llTitleBar'", LinearLayout.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_switch_sex, "field 'mIvSwitchSex' and method 'click'");
    target.mIvSwitchSex = Utils.castView(view, R.id.iv_switch_sex, "field 'mIvSwitchSex'", ImageView.class);
    switchSexView = view;
    // Debouncing listeners drop taps that arrive in quick succession before they call click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'click'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_category, "method 'click'");
    categoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.llTitleBar = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.mIvSwitchSex = null;

    switchSexView.setOnClickListener(null);
    switchSexView = null;

    searchView.setOnClickListener(null);
    searchView = null;

    categoryView.setOnClickListener(null);
    categoryView = null;

    this.target = null;
  }
}

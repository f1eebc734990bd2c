/*
 * ButterKnife-style binding for SearchCouponFragment. The constructor looks up each required view
 * by id in source, casts it, and stores it in the target's fields. It also routes taps on the
 * guide and search views to target.click through DebouncingOnClickListener. unbind reverses this:
 * it nulls the fields, detaches both click listeners, and clears target, so a second call throws.
 */
package com.ps.butterfly.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;

public class SearchCouponFragment_ViewBinding<T extends SearchCouponFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener it attached.
   */
  private View guideView;

  private View searchView;

  @UiThread
  public SearchCouponFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mIvTaobao = Utils.findRequiredViewAsType(source, R.id.iv_taobao, "field 'mIvTaobao'", ImageView.class);
    View view;
    // The description string names both the field and the click method; ButterKnife uses it in the
    // error thrown when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.ll_guide, "field 'mLlGuide' and method 'click'");
    target.mLlGuide = Utils.castView(view, R.id.ll_guide, "field 'mLlGuide'", LinearLayout.class);
    guideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mTvCouponNum = Utils.findRequiredViewAsType(source, R.id.tv_coupon_num, "field 'mTvCouponNum'", TextView.class);
    target.mLlNum = Utils.findRequiredViewAsType(source, R.id.ll_num, "field 'mLlNum'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'mSearch' and method 'click'");
    target.mSearch = Utils.castView(view, R.id.search, "field 'mSearch'", LinearLayout.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearch'", RelativeLayout.class);
    target.mCatRecF = Utils.findRequiredViewAsType(source, R.id.cat_rec_f, "field 'mCatRecF'", RecyclerView.class);
    target.mCatRecS = Utils.findRequiredViewAsType(source, R.id.cat_rec_s, "field 'mCatRecS'", RecyclerView.class);
    target.mTest = Utils.findRequiredView(source, R.id.test, "field 'mTest'");
    target.mMainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mMainContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of this method, so a repeated unbind reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvTaobao = null;
    target.mLlGuide = null;
    target.mTvCouponNum = null;
    target.mLlNum = null;
    target.mSearch = null;
    target.mLlSearch = null;
    target.mCatRecF = null;
    target.mCatRecS = null;
    target.mTest = null;
    target.mMainContent = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment, which hold
    // target.
    guideView.setOnClickListener(null);
    guideView = null;
    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}

/*
 * Binds NewHomeFragment's 9 view fields to its layout by resource id and makes the search, sign
 * and category views forward clicks to target.click. unbind() clears those fields, removes the 3
 * listeners and releases the fragment, and it throws if it is called twice.
 */
package com.ps.butterfly.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;

/**
 * Only the 3 clickable views are also kept privately, because unbind() needs them after the
 * fragment's fields have been nulled.
 */
public class NewHomeFragment_ViewBinding<T extends NewHomeFragment> implements Unbinder {
  protected T target;

  private View viewTvSearch;

  private View viewIvSign;

  private View viewIvCategory;

  @UiThread
  public NewHomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Lookup, type check and storing on the target happen before the listener is attached; any
    // missing or mistyped view throws and fails the binding.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'click'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    viewTvSearch = view;
    // The debouncing listener ignores clicks repeated before the main thread re-enables it, and it
    // passes the tapped view to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mLlTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'mLlTitleBar'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", ImageView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mIvHongbao = Utils.findRequiredViewAsType(source, R.id.iv_hongbao, "field 'mIvHongbao'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_sign, "field 'mIvSign' and method 'click'");
    target.mIvSign = Utils.castView(view, R.id.iv_sign, "field 'mIvSign'", ImageView.class);
    viewIvSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_category, "field 'mIvCategory' and method 'click'");
    target.mIvCategory = Utils.castView(view, R.id.iv_category, "field 'mIvCategory'", ImageView.class);
    viewIvCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Stored as a plain View without a cast, so any view type with this id is accepted.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
  }

  /**
   * Check, field clearing, listener removal and release of the target happen in that order; a
   * second call finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvSearch = null;
    target.mLlTitleBar = null;
    target.mRecyclerView = null;
    target.mIvTop = null;
    target.mRefresh = null;
    target.mIvHongbao = null;
    target.mIvSign = null;
    target.mIvCategory = null;
    target.mLine = null;

    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewIvSign.setOnClickListener(null);
    viewIvSign = null;
    viewIvCategory.setOnClickListener(null);
    viewIvCategory = null;

    this.target = null;
  }
}

/*
 * Connects SearchActivity to its layout. The constructor fills ten view fields from source, with
 * every lookup required and cast to the field's type. It also sends taps on the search text and
 * the clear row through debouncing listeners to the activity's click method. unbind nulls those
 * fields, detaches both listeners and clears target; a second call throws.
 */
package com.ps.butterfly.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;
import com.ps.butterfly.widgets.control.ClearEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are held only so unbind can remove their listeners; the binding
   * assigns no activity field for them.
   */
  private View tvSearchView;

  private View llClearView;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", ClearEditText.class);
    target.mSvHistory = Utils.findRequiredViewAsType(source, R.id.sv_history, "field 'mSvHistory'", ScrollView.class);
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mTfHistory = Utils.findRequiredViewAsType(source, R.id.tf_history, "field 'mTfHistory'", TagFlowLayout.class);
    target.mTfHot = Utils.findRequiredViewAsType(source, R.id.tf_hot, "field 'mTfHot'", TagFlowLayout.class);
    target.mRlClear = Utils.findRequiredViewAsType(source, R.id.rl_clear, "field 'mRlClear'", RelativeLayout.class);
    target.mLlTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'mLlTitleBar'", LinearLayout.class);
    target.mIvError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'mIvError'", ImageView.class);
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
    // Both clickable views call the same target method and pass it the view that was tapped.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'click'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear, "method 'click'");
    llClearView = view;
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
    // The first unbind sets target to null, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtSearch = null;
    target.mSvHistory = null;
    target.mRecycleview = null;
    target.mRefresh = null;
    target.mTfHistory = null;
    target.mTfHot = null;
    target.mRlClear = null;
    target.mLlTitleBar = null;
    target.mIvError = null;
    target.mTvError = null;

    // Listeners are removed before the references are dropped, so neither view calls into the
    // activity after unbinding.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    llClearView.setOnClickListener(null);
    llClearView = null;

    this.target = null;
  }
}

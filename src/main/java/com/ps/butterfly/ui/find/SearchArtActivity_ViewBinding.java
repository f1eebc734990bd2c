/*
 * Connects SearchArtActivity's view fields to the views of its layout and routes clicks on the
 * search button and the clear row to the activity's click method. The constructor looks up each
 * view by id and assigns it to the matching field. unbind later clears those fields and the two
 * click listeners, and it can succeed only once per binding.
 */
package com.ps.butterfly.ui.find;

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

public class SearchArtActivity_ViewBinding<T extends SearchArtActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Kept so unbind can remove the listener set on the search button.
   */
  private View searchClickView;

  /**
   * Kept so unbind can remove the listener set on the clear row.
   */
  private View clearClickView;

  @UiThread
  public SearchArtActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each description string names the field for the error raised when the layout lacks the id or
    // the view has another type.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", ClearEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'click'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    searchClickView = view;
    // Clicks pass through DebouncingOnClickListener before reaching target.click, which switches
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.mLlTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'mLlTitleBar'", LinearLayout.class);
    // mLine1 is declared as a plain View, so no type cast is needed.
    target.mLine1 = Utils.findRequiredView(source, R.id.line1, "field 'mLine1'");
    target.mTfHot = Utils.findRequiredViewAsType(source, R.id.tf_hot, "field 'mTfHot'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_clear, "field 'mLlClear' and method 'click'");
    target.mLlClear = Utils.castView(view, R.id.ll_clear, "field 'mLlClear'", LinearLayout.class);
    clearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.mRlClear = Utils.findRequiredViewAsType(source, R.id.rl_clear, "field 'mRlClear'", RelativeLayout.class);
    target.mTfHistory = Utils.findRequiredViewAsType(source, R.id.tf_history, "field 'mTfHistory'", TagFlowLayout.class);
    target.mSvHistory = Utils.findRequiredViewAsType(source, R.id.sv_history, "field 'mSvHistory'", ScrollView.class);
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mIvError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'mIvError'", ImageView.class);
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
    target.mTvRetry = Utils.findRequiredViewAsType(source, R.id.tv_Retry, "field 'mTvRetry'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a second call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtSearch = null;
    target.mTvSearch = null;
    target.mLlTitleBar = null;
    target.mLine1 = null;
    target.mTfHot = null;
    target.mLlClear = null;
    target.mRlClear = null;
    target.mTfHistory = null;
    target.mSvHistory = null;
    target.mRecycleview = null;
    target.mRefresh = null;
    target.mIvError = null;
    target.mTvError = null;
    target.mTvRetry = null;

    // Listeners are removed before the references are dropped so the views no longer call into the
    // activity.
    searchClickView.setOnClickListener(null);
    searchClickView = null;
    clearClickView.setOnClickListener(null);
    clearClickView = null;

    this.target = null;
  }
}

/*
 * Binds LargeCouponActivity's view fields and its back-area click to views found by id under a
 * source view, and releases them in unbind. The constructor fills every field and attaches the
 * listener; unbind clears those fields and the listener and may run only once.
 */
package com.ps.butterfly.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;

public class LargeCouponActivity_ViewBinding<T extends LargeCouponActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public LargeCouponActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the quoted field name is used in
    // the error when it does not.
    target.mLlBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'mLlBar'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mIvTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", ImageView.class);
    target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
    target.mRlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'mRlItem'", RelativeLayout.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
    backView = view;
    // A debouncing listener forwards taps on ll_back to the activity's click method.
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
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlBar = null;
    target.mRecyclerView = null;
    target.mRefresh = null;
    target.mIvTop = null;
    target.mIvTitle = null;
    target.mRlItem = null;
    target.mIvBack = null;

    backView.setOnClickListener(null);
    backView = null;
    this.target = null;
  }
}

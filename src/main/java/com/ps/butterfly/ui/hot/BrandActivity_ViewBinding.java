/*
 * ButterKnife binding for BrandActivity. The constructor looks up the five bound views, failing if
 * any required id is missing or has the wrong type. It also routes clicks on the back view to the
 * activity's click method through a debouncing listener. unbind clears the view fields, detaches
 * that listener and drops the target, so unbind may run only once.
 */
package com.ps.butterfly.ui.hot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;

public class BrandActivity_ViewBinding<T extends BrandActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it added.
   */
  private View backView;

  @UiThread
  public BrandActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
    target.mIvTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", ImageView.class);
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mRlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'mRlBar'", RelativeLayout.class);
    target.mMainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mMainContent'", CoordinatorLayout.class);
    // The description names the method 'click' so a missing back view reports which binding needed
    // it.
    backView = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
    // The debouncing listener drops rapid repeat clicks before calling target.click, so a double
    // tap does not finish twice.
    backView.setOnClickListener(new DebouncingOnClickListener() {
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
    // A cleared target means unbind already ran; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycleview = null;
    target.mIvTop = null;
    target.mLine = null;
    target.mRlBar = null;
    target.mMainContent = null;

    // Removing the listener stops the view from calling back into the activity after unbinding.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}

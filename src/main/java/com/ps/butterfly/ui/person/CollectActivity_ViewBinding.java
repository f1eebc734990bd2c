/*
 * Connects CollectActivity's annotated fields to the views in its layout and sends retry clicks to
 * CollectActivity.click; unbind undoes every assignment and listener.
 */
package com.ps.butterfly.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;
import com.ps.butterfly.widgets.control.BaseTitleBar;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class CollectActivity_ViewBinding<T extends CollectActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in; it is set to null by unbind, which is how a second unbind
   * is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the retry view.
   */
  private View retryView;

  @UiThread
  public CollectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or has another type, so
    // the layout must contain all of these views.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", BaseTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_collect, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mIvError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'mIvError'", ImageView.class);
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_Retry, "field 'mTvRetry' and method 'click'");
    target.mTvRetry = Utils.castView(view, R.id.tv_Retry, "field 'mTvRetry'", TextView.class);
    retryView = view;
    // DebouncingOnClickListener drops clicks arriving right after one it has handled, so a quick
    // double tap on retry triggers only one refresh.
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
    // Calling unbind twice throws; after the first call the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields and removing the listener leaves no references between the activity and
    // its old views.
    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mRefresh = null;
    target.mIvError = null;
    target.mTvError = null;
    target.mTvRetry = null;

    retryView.setOnClickListener(null);
    retryView = null;

    this.target = null;
  }
}

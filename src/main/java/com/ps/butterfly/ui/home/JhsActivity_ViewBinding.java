/*
 * Assigns JhsActivity's five view fields from the source hierarchy, throwing if any id is absent
 * or of the wrong class, and routes clicks on iv_back through a debouncing listener to
 * target.click. unbind clears those fields and the listener, then nulls target, so calling it a
 * second time throws IllegalStateException.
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

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;

public class JhsActivity_ViewBinding<T extends JhsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the iv_back listener, which holds a reference to target.
   */
  private View backView;

  @UiThread
  public JhsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mIvTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", ImageView.class);
    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    target.mRlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'mRlItem'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mRecyclerView = null;
    target.mRefresh = null;
    target.mIvTop = null;
    target.mRlBack = null;
    target.mRlItem = null;

    backView.setOnClickListener(null);
    backView = null;

    // Cleared last, so the check at the top of unbind rejects a second call.
    this.target = null;
  }
}

/*
 * Connects FeedBackActivity's editor, submit button and picture list to its fields, and sends
 * clicks on the submit button, the camera area and the title-bar back button to
 * FeedBackActivity.click. unbind clears the fields and detaches all three listeners.
 */
package com.ps.butterfly.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
  protected T target;

  /**
   * References to the three clickable views, held only so unbind can remove their listeners; the
   * camera and back views have no matching field in the activity.
   */
  private View submitView;

  private View camView;

  private View backView;

  @UiThread
  public FeedBackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout, so the layout must provide
    // all of these views.
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'click'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    submitView = view;
    // DebouncingOnClickListener ignores clicks that come right after one it has handled, which
    // keeps a fast double tap on submit from starting two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mRvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'mRvImg'", RecyclerView.class);
    // The camera area and the title-bar back button are looked up only for their clicks;
    // FeedBackActivity.click tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.ll_cam, "method 'click'");
    camView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBar_back, "method 'click'");
    backView = view;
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
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtContent = null;
    target.mTvSubmit = null;
    target.mRvImg = null;

    // Removing the listeners and nulling the stored views lets the old views be released.
    submitView.setOnClickListener(null);
    submitView = null;
    camView.setOnClickListener(null);
    camView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}

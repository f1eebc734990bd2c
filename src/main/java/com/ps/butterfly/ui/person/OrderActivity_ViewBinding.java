/*
 * Looks up OrderActivity's title bar and WebView into its fields. It also attaches debounced
 * listeners to the title bar's right text and back views; both forward to the activity's
 * click(View), which tells them apart by id. unbind() reverses this: it nulls the two fields,
 * removes both listeners and drops the activity reference, so a second call throws.
 */
package com.ps.butterfly.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;
import com.ps.butterfly.widgets.control.BaseTitleBar;

public class OrderActivity_ViewBinding<T extends OrderActivity> implements Unbinder {
  protected T target;

  private View viewTitleBarTextRight;

  private View viewTitleBarBack;

  @UiThread
  public OrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw at bind time if the layout lacks the id or the view has another type,
    // rather than leaving a null field behind.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", BaseTitleBar.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.titleBar_text_right, "method 'click'");
    viewTitleBarTextRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBar_back, "method 'click'");
    viewTitleBarBack = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mWebview = null;

    viewTitleBarTextRight.setOnClickListener(null);
    viewTitleBarTextRight = null;
    viewTitleBarBack.setOnClickListener(null);
    viewTitleBarBack = null;

    this.target = null;
  }
}

/*
 * Connects an ArticleCommentActivity to its inflated layout. The constructor looks up each view by
 * id into the activity's matching field. It gives the close, comment, send and main-container
 * views debounced listeners that all call the activity's click method. Those four views are also
 * held here, so unbind can remove their listeners after the activity's fields are nulled. Unbind
 * may run once, after construction; a repeated call throws IllegalStateException.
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;

public class ArticleCommentActivity_ViewBinding<T extends ArticleCommentActivity> implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on this.
   */
  protected T target;

  private View llCloseView;

  private View tvCommentView;

  private View llSendView;

  private View rlMainView;

  @UiThread
  public ArticleCommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    // Looked up once as a View and then cast, so the field, the unbind reference and the listener
    // share one instance.
    view = Utils.findRequiredView(source, R.id.ll_close, "field 'mLlClose' and method 'click'");
    target.mLlClose = Utils.castView(view, R.id.ll_close, "field 'mLlClose'", LinearLayout.class);
    llCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mLine1 = Utils.findRequiredView(source, R.id.line1, "field 'mLine1'");
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'click'");
    target.mTvComment = Utils.castView(view, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_send, "field 'mLlSend' and method 'click'");
    target.mLlSend = Utils.castView(view, R.id.ll_send, "field 'mLlSend'", LinearLayout.class);
    llSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mLlComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'mLlComment'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_main, "field 'mRlMain' and method 'click'");
    target.mRlMain = Utils.castView(view, R.id.rl_main, "field 'mRlMain'", RelativeLayout.class);
    rlMainView = view;
    // rl_main's click reaches the same method, which finishes the activity for both rl_main and
    // ll_close.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mIvError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'mIvError'", ImageView.class);
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
    // mTvRetry is bound but, unlike the four views above, gets no listener here.
    target.mTvRetry = Utils.findRequiredViewAsType(source, R.id.tv_Retry, "field 'mTvRetry'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Local copy used for the check and for clearing the fields.
    ArticleCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlContent = null;
    target.mRvComment = null;
    target.mRefresh = null;
    target.mLlClose = null;
    target.mLine1 = null;
    target.mLine = null;
    target.mTvComment = null;
    target.mLlSend = null;
    target.mLlComment = null;
    target.mRlMain = null;
    target.mIvError = null;
    target.mTvError = null;
    target.mTvRetry = null;

    // Detaching the listeners releases the anonymous listeners, which hold target.
    llCloseView.setOnClickListener(null);
    llCloseView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    llSendView.setOnClickListener(null);
    llSendView = null;
    rlMainView.setOnClickListener(null);
    rlMainView = null;

    // Cleared last, so a later unbind hits the check above.
    this.target = null;
  }
}

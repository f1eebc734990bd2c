/*
 * Wires an ArticleDetailActivity to its layout. The constructor looks up each required view in
 * source, casts it and stores it in the matching field of target. It also attaches a debounced
 * click listener to seven views, and every one of them forwards to target.click. unbind reverses
 * this: it nulls the target's view fields, detaches the seven listeners and drops the target, so a
 * second unbind throws. The constructor must run on the UI thread once the layout exists, and
 * unbind runs once when the views are no longer needed.
 */
package com.ps.butterfly.ui.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;
import com.ps.butterfly.widgets.control.BaseTitleBar;
import com.ps.butterfly.widgets.control.ShapedImageView;

public class ArticleDetailActivity_ViewBinding<T extends ArticleDetailActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; set in the constructor and nulled by unbind, so null here
   * means the bindings were already cleared.
   */
  protected T target;

  /**
   * Each of the seven View fields keeps a clickable view so unbind can remove its listener even
   * after the target's own field has been nulled.
   */
  private View viewTvNick;

  private View viewTvAttention;

  private View viewFlPraise;

  private View viewFlCollect;

  private View viewFlComment;

  private View viewLlSame;

  /**
   * Only reference to the title bar's right image: it gets a click listener but, unlike the other
   * six, no field on target.
   */
  private View viewTitleBarImgRight;

  @UiThread
  public ArticleDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Every lookup throws if the id is missing from source or the view has the wrong type; the
    // quoted text names the field in that error message.
    target.mRvArticle = Utils.findRequiredViewAsType(source, R.id.rv_article, "field 'mRvArticle'", RecyclerView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", BaseTitleBar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // Found once as a plain View and then cast, so the same instance feeds both mTvNick and the
    // listener below; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_nick, "field 'mTvNick' and method 'click'");
    target.mTvNick = Utils.castView(view, R.id.tv_nick, "field 'mTvNick'", TextView.class);
    viewTvNick = view;
    // DebouncingOnClickListener drops repeat clicks that come in too quickly; doClick forwards the
    // tapped view, and since all seven listeners call the same target.click, that method must tell
    // them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_attention, "field 'mTvAttention' and method 'click'");
    target.mTvAttention = Utils.castView(view, R.id.tv_attention, "field 'mTvAttention'", TextView.class);
    viewTvAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    target.mIvPraise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'mIvPraise'", ImageView.class);
    target.mTvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'mTvPraise'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_praise, "field 'mFlPraise' and method 'click'");
    target.mFlPraise = Utils.castView(view, R.id.fl_praise, "field 'mFlPraise'", FrameLayout.class);
    viewFlPraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    target.mTvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_collect, "field 'mFlCollect' and method 'click'");
    target.mFlCollect = Utils.castView(view, R.id.fl_collect, "field 'mFlCollect'", FrameLayout.class);
    viewFlCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mIvComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'mIvComment'", ImageView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_comment, "field 'mFlComment' and method 'click'");
    target.mFlComment = Utils.castView(view, R.id.fl_comment, "field 'mFlComment'", FrameLayout.class);
    viewFlComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mTvSameNum = Utils.findRequiredViewAsType(source, R.id.tv_same_num, "field 'mTvSameNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_same, "field 'mLlSame' and method 'click'");
    target.mLlSame = Utils.castView(view, R.id.ll_same, "field 'mLlSame'", LinearLayout.class);
    viewLlSame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mIvError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'mIvError'", ImageView.class);
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
    target.mTvRetry = Utils.findRequiredViewAsType(source, R.id.tv_Retry, "field 'mTvRetry'", TextView.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ShapedImageView.class);
    target.mTvSame = Utils.findRequiredViewAsType(source, R.id.tv_same, "field 'mTvSame'", TextView.class);
    // Bound for the click only, hence the description naming just the method.
    view = Utils.findRequiredView(source, R.id.titleBar_img_right, "method 'click'");
    viewTitleBarImgRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Must be called at most once; it clears fields before listeners and releases target last.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here instead of touching the released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvArticle = null;
    target.mTitleBar = null;
    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvNick = null;
    target.mTvAttention = null;
    target.mWebview = null;
    target.mIvPraise = null;
    target.mTvPraise = null;
    target.mFlPraise = null;
    target.mIvCollect = null;
    target.mTvCollect = null;
    target.mFlCollect = null;
    target.mIvComment = null;
    target.mTvComment = null;
    target.mFlComment = null;
    target.mTvSameNum = null;
    target.mLlSame = null;
    target.mLlBottom = null;
    target.mIvError = null;
    target.mTvError = null;
    target.mTvRetry = null;
    target.mRlContent = null;
    target.mIvCover = null;
    target.mTvSame = null;

    // Removing the listeners matters because each anonymous listener captures target, so a view
    // left holding one would keep the activity reachable.
    viewTvNick.setOnClickListener(null);
    viewTvNick = null;
    viewTvAttention.setOnClickListener(null);
    viewTvAttention = null;
    viewFlPraise.setOnClickListener(null);
    viewFlPraise = null;
    viewFlCollect.setOnClickListener(null);
    viewFlCollect = null;
    viewFlComment.setOnClickListener(null);
    viewFlComment = null;
    viewLlSame.setOnClickListener(null);
    viewLlSame = null;
    viewTitleBarImgRight.setOnClickListener(null);
    viewTitleBarImgRight = null;

    // Clearing target is what makes a later unbind fail at the null check.
    this.target = null;
  }
}

/*
 * Connects CouponActivity's view fields to the views under a given root and routes taps on five
 * views to its click method. The constructor looks up each view by id, casts it when the field has
 * a narrower type, and installs a DebouncingOnClickListener. It keeps its own reference to every
 * view it gave a listener. unbind reverses all of this and may run once after the constructor; a
 * second call throws.
 */
package com.ps.butterfly.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;
import com.ps.butterfly.widgets.control.BaseTitleBar;

/**
 * 文件描述：CouponActivity_ViewBinding
 */
public class CouponActivity_ViewBinding<T extends CouponActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind. A null here marks the bindings as already
     * released.
     */
    protected T target;

    /**
     * These five fields hold the views that got click listeners, so unbind can detach them after
     * the target's own fields are nulled.
     */
    private View llCollectView;

    private View llTimeView;

    private View buyView;

    private View titleBarBackView;

    private View titleBarRightView;

    @UiThread
    public CouponActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is missing from source or
        // the view has another type. A mismatched layout therefore fails at bind time, not as a
        // later null.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", BaseTitleBar.class);
        target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
        target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
        View view;
        // ll_collect backs both a field and a click, so it is looked up once and then cast
        // separately. The description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.ll_collect, "field 'mLlCollect' and method 'click'");
        target.mLlCollect = Utils.castView(view, R.id.ll_collect, "field 'mLlCollect'", LinearLayout.class);
        llCollectView = view;
        // The debouncing listener drops a second tap arriving right after one it has just handled,
        // so click is not run twice for a quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.mLineView = Utils.findRequiredView(source, R.id.line_view, "field 'mLineView'");
        target.mLineView1 = Utils.findRequiredView(source, R.id.line_view_1, "field 'mLineView1'");
        view = Utils.findRequiredView(source, R.id.ll_time, "field 'mLlTime' and method 'click'");
        target.mLlTime = Utils.castView(view, R.id.ll_time, "field 'mLlTime'", LinearLayout.class);
        llTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.click(v);
            }
        });
        // titleBar_back, titleBar_text_right and tv_buy have no field in the activity, so only the
        // listener and the stored reference are set.
        view = Utils.findRequiredView(source, R.id.titleBar_back, "method 'click'");
        titleBarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.titleBar_text_right, "method 'click'");
        titleBarRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_buy, "method 'click'");
        buyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind. The target is read into a local first because the field
        // is cleared at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTitleBar = null;
        target.mWebview = null;
        target.mProgressBar = null;
        target.mTvTime = null;
        target.mTvCollect = null;
        target.mIvCollect = null;
        target.mLlCollect = null;
        target.mLineView = null;
        target.mLineView1 = null;
        target.mLlTime = null;

        // Removing the listeners drops their references to target, and nulling the stored views
        // releases this binding's hold on the hierarchy.
        llCollectView.setOnClickListener(null);
        llCollectView = null;
        llTimeView.setOnClickListener(null);
        llTimeView = null;
        buyView.setOnClickListener(null);
        buyView = null;
        titleBarBackView.setOnClickListener(null);
        titleBarBackView = null;
        titleBarRightView.setOnClickListener(null);
        titleBarRightView = null;

        this.target = null;
    }
}

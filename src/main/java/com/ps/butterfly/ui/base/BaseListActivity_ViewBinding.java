/*
 * Connects BaseListActivity's view fields to the views of an inflated layout, and later
 * disconnects them. The constructor looks up each id inside source and writes the result straight
 * into the target's fields. unbind clears those same fields, so both lists must stay in step with
 * the @BindView annotations. A binding is single-use: after unbind, target is null and a second
 * unbind throws.
 */
package com.ps.butterfly.ui.base;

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
import butterknife.internal.Utils;

import com.ps.butterfly.R;
import com.ps.butterfly.widgets.control.BaseTitleBar;

public class BaseListActivity_ViewBinding<T extends BaseListActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; it also marks whether the bindings are still live.
     */
    protected T target;

    @UiThread
    public BaseListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required and typed: a missing id or a view of another class makes
        // findRequiredViewAsType throw, and the quoted field name is what the error reports. All
        // 18 fields are set, in the order they are declared.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
        target.mIvTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", ImageView.class);
        target.mTvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'mTvDefault'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvSales = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'mTvSales'", TextView.class);
        target.mTvScreen = Utils.findRequiredViewAsType(source, R.id.tv_screen, "field 'mTvScreen'", TextView.class);
        target.mIvScreen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'mIvScreen'", ImageView.class);
        target.mLlScreen = Utils.findRequiredViewAsType(source, R.id.ll_screen, "field 'mLlScreen'", LinearLayout.class);
        target.mLlCategoryScreen = Utils.findRequiredViewAsType(source, R.id.ll_category_screen, "field 'mLlCategoryScreen'", LinearLayout.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", BaseTitleBar.class);
        target.mIvError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'mIvError'", ImageView.class);
        target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
        target.mTvRetry = Utils.findRequiredViewAsType(source, R.id.tv_Retry, "field 'mTvRetry'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'mRlBar'", RelativeLayout.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the null check and the clearing work on one reference before
        // this.target is dropped at the end.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every field releases the views, so the activity holds no reference to the old
        // view tree, and any later access sees null.
        target.mRecyclerView = null;
        target.mRefresh = null;
        target.mIvTop = null;
        target.mTvDefault = null;
        target.mTvPrice = null;
        target.mTvSales = null;
        target.mTvScreen = null;
        target.mIvScreen = null;
        target.mLlScreen = null;
        target.mLlCategoryScreen = null;
        target.mTitleBar = null;
        target.mIvError = null;
        target.mTvError = null;
        target.mTvRetry = null;
        target.mTvTitle = null;
        target.mRlBar = null;
        target.mIvBack = null;
        target.mLlBack = null;
        // Cleared last, so a repeated call hits the exception above instead of clearing again.
        this.target = null;
    }
}

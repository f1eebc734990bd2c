/*
 * Connects BaseListFragment's fourteen view fields to the views of an inflated layout, and clears
 * them again. The constructor fills the target's fields from source by id, and unbind nulls the
 * same fields, so both lists must match the fragment's @BindView annotations; unbinder2 is not
 * among them. After one unbind, target is null and any further unbind throws.
 */
package com.ps.butterfly.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ps.butterfly.R;

public class BaseListFragment_ViewBinding<T extends BaseListFragment> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks a binding already released.
     */
    protected T target;

    @UiThread
    public BaseListFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required and typed: a missing id or a view of another class throws, and
        // the error names the quoted field. iv_signin is bound here but not by the activity's
        // binding, though both classes use the same layout id.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
        target.mIvTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", ImageView.class);
        target.mIvError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'mIvError'", ImageView.class);
        target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
        target.mTvRetry = Utils.findRequiredViewAsType(source, R.id.tv_Retry, "field 'mTvRetry'", TextView.class);
        target.mIvSignin = Utils.findRequiredViewAsType(source, R.id.iv_signin, "field 'mIvSignin'", ImageView.class);
        target.mLlCategoryScreen = Utils.findRequiredViewAsType(source, R.id.ll_category_screen, "field 'mLlCategoryScreen'", LinearLayout.class);
        target.mTvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'mTvDefault'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvSales = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'mTvSales'", TextView.class);
        target.mTvScreen = Utils.findRequiredViewAsType(source, R.id.tv_screen, "field 'mTvScreen'", TextView.class);
        target.mIvScreen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'mIvScreen'", ImageView.class);
        target.mLlScreen = Utils.findRequiredViewAsType(source, R.id.ll_screen, "field 'mLlScreen'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the check and the clearing use one reference before the field is
        // dropped.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Dropping every view reference lets the old view tree be freed after onDestroyView while
        // the fragment instance lives on.
        target.mRecyclerView = null;
        target.mRefresh = null;
        target.mIvTop = null;
        target.mIvError = null;
        target.mTvError = null;
        target.mTvRetry = null;
        target.mIvSignin = null;
        target.mLlCategoryScreen = null;
        target.mTvDefault = null;
        target.mTvPrice = null;
        target.mTvSales = null;
        target.mTvScreen = null;
        target.mIvScreen = null;
        target.mLlScreen = null;
        // Cleared last, so a repeated unbind reaches the exception above.
        this.target = null;
    }
}

/*
 * Extends the base list binding with CategoryListActivity's four sort and filter controls. Each
 * view is looked up in source and given a debounced listener that forwards the tap to
 * target.click(), which tells the views apart by id. The views are kept in fields so that unbind()
 * can, after the base unbind, detach each listener and drop each reference.
 */
package com.ps.butterfly.ui.home;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;
import com.ps.butterfly.ui.base.BaseListActivity_ViewBinding;

public class CategoryListActivity_ViewBinding<T extends CategoryListActivity> extends BaseListActivity_ViewBinding<T> {
    private View viewTvDefault;
    private View viewTvPrice;
    private View viewTvSales;
    private View viewLlScreen;

    @UiThread
    public CategoryListActivity_ViewBinding(final T target, View source) {
        // The base binding runs first and binds the fields that BaseListActivity declares.
        super(target, source);
        viewTvDefault = Utils.findRequiredView(source, R.id.tv_default, "method 'click'");
        // ButterKnife's debouncing listener drops clicks that follow too closely after a handled
        // one, so a double tap does not start two refreshes.
        viewTvDefault.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        viewTvPrice = Utils.findRequiredView(source, R.id.tv_price, "method 'click'");
        viewTvPrice.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        viewTvSales = Utils.findRequiredView(source, R.id.tv_sales, "method 'click'");
        viewTvSales.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        viewLlScreen = Utils.findRequiredView(source, R.id.ll_screen, "method 'click'");
        viewLlScreen.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The base unbind runs before the four listeners here are cleared.
        super.unbind();
        viewTvDefault.setOnClickListener(null);
        viewTvDefault = null;
        viewTvPrice.setOnClickListener(null);
        viewTvPrice = null;
        viewTvSales.setOnClickListener(null);
        viewTvSales = null;
        viewLlScreen.setOnClickListener(null);
        viewLlScreen = null;
    }
}

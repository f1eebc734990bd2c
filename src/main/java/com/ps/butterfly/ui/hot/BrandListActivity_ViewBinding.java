/*
 * Hooks the ll_back view of BrandListActivity to its click method through a
 * DebouncingOnClickListener, in addition to the fields bound by BaseListActivity_ViewBinding.
 */
package com.ps.butterfly.ui.hot;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;
import com.ps.butterfly.ui.base.BaseListActivity_ViewBinding;

public class BrandListActivity_ViewBinding<T extends BrandListActivity> extends BaseListActivity_ViewBinding<T> {
    private View llBackView;

    @UiThread
    public BrandListActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
        llBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        super.unbind();
        llBackView.setOnClickListener(null);
        llBackView = null;
    }
}

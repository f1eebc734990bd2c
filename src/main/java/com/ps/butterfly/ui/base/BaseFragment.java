/*
 * Base class for the app's fragments, with the same helpers as the activity base. onCreateView
 * inflates the subclass's layout only once, binds views to it, prepares a loading dialog, a cache
 * and a parameter map, and then runs initData. The same root view is returned whenever the view is
 * recreated, and onDestroyView releases the view binding each time. The helpers for layout
 * managers, image loading, swipe-refresh styling and click reporting all use the fragment's
 * context.
 */
package com.ps.butterfly.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.ui.share.LoadingDialog;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.CacheManager;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseFragment extends Fragment {
    protected CacheManager loader;
    public LoadingDialog appHelper;
    private Unbinder unbinder;
    protected Map<String, Object> params;
    /**
     * Kept across onCreateView calls, so a recreated view reuses the first inflated layout
     * together with any state its views hold.
     */
    protected View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Inflation happens only while rootView is null, but the dialog, the cache, the
            // binding, the params reset and initData below run on every call.
            if (rootView == null) {
                // With a null parent the layout is built detached, and the container passed to
                // onCreateView is not used.
                rootView = inflater.inflate(getLayoutId(), null, false);
            }
            appHelper = new LoadingDialog(getContext());
            loader = CacheManager.get(getContext());
            // Binding needs rootView to exist first, and the Unbinder it returns is released in
            // onDestroyView.
            unbinder = ButterKnife.bind(BaseFragment.this, rootView);
            params = new HashMap<>();
            initData();
        } catch (Exception e) {
            Log.i("lxl", "lxl：" + e.toString());
        }
        return rootView;
    }

    public abstract int getLayoutId();

    protected void bindAdapterWithHeader(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);
    }

    /**
     * 相关数据初始化
     */
    protected abstract void initData();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    protected void goTo(Class clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    protected void styleSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(R.color.end_color,R.color.start_color,R.color.orange,R.color.top_bar_normal_bg);
        swipeRefreshLayout.setProgressViewOffset(false, 0, 100);
        // Unlike the activity version, refreshing starts off, so no spinner shows until a caller
        // sets it.
        swipeRefreshLayout.setRefreshing(false);
    }

    public void loadImage(ImageView view, String url) {
        // The URL goes through AppUtils.addHttpsPrefix, while loadAvatar passes its URL unchanged
        // and picks the placeholder from the isMan preference.
        GlideHelper.with(this).load(AppUtils.addHttpsPrefix(url)).placeholder(R.mipmap.default_image).transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade()).centerCrop().into(view);
    }

    public void loadAvatar(ImageView view, String url) {
        if (AppPrefs.getInstance().isMan()) {
            GlideHelper.with(this).load(url).placeholder(R.mipmap.nan).transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade()).centerCrop().dontAnimate().into(view);
        } else {
            GlideHelper.with(this).load(url).placeholder(R.mipmap.nv).transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade()).centerCrop().dontAnimate().into(view);
        }

    }

    public LinearLayoutManager createVerticalLayoutManager(final boolean isScroll) {
        // The returned manager scrolls vertically only when isScroll is true; the horizontal and
        // grid versions below follow the same rule.
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return isScroll;
            }
        };
    }

    public LinearLayoutManager createHorizontalLayoutManager(final boolean isScroll) {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return isScroll;
            }
        };
    }

    public GridLayoutManager createGridLayoutManager(int spanCount, final boolean isScroll) {
        return new GridLayoutManager(getContext(), spanCount) {
            @Override
            public boolean canScrollVertically() {
                return isScroll;
            }
        };
    }

    /**
     * Takes an int id where the activity version takes a long. The new map replaces params,
     * discarding anything initData stored there.
     */
    protected void reportClick(String pos, int id) {
        params = new HashMap<>();
        params.put("pos", pos);
        params.put("id", id);
        // The callbacks are empty, so success, server errors and failures are all ignored.
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().clickStat(MyApp.signParams(params))).subscribe(new BaseObserver<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
            }

            @Override
            public void showError(BaseEntity entity) {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }
}

/*
 * Static helpers that manage a single LoadingFooter as the footer of a list whose adapter is a
 * HeaderAndFooterRecyclerViewAdapter. The full setState adds the footer when it is missing and
 * wires its retry click. The short setState and getState only touch a footer that is already
 * there. findFooter is the shared lookup: it returns the adapter's footer view only when that view
 * is a LoadingFooter, otherwise null.
 */
package com.ps.butterfly.widgets.control.weight;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;

/**
 * 给 HeaderAndFooterRecyclerViewAdapter 包装的列表设置、读取底部 LoadingFooter 的状态
 */
public class LoadingFooterHelper {

    /**
     * 列表不足一页（pageSize）时不加底部；否则没有底部就先加上，再设置状态。
     * 网络错误时点击底部调用 errorListener
     */
    public static void setState(Activity instance, RecyclerView recyclerView, int pageSize,
                                LoadingFooter.LoadingState state, View.OnClickListener errorListener) {
        // Lists with any other adapter have no footer slot, so nothing is done.
        if (!(recyclerView.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter)) {
            return;
        }
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        // Counts only the inner adapter's items: with pageSize 20 and 12 items, the footer is
        // neither added nor changed.
        if (adapter.getInnerAdapter().getItemCount() < pageSize) {
            return;
        }
        LoadingFooter footer = findFooter(recyclerView);
        if (footer == null) {
            footer = new LoadingFooter(instance);
            adapter.addFooterView(footer);
        }
        footer.setState(state);
        // Cleared in every other state, so taps on the footer do nothing unless it shows the
        // network error.
        footer.setOnClickListener(state == LoadingFooter.LoadingState.NetWorkError ? errorListener : null);
    }

    /**
     * 只改已有底部的状态，没有底部时不做事
     */
    public static void setState(RecyclerView recyclerView, LoadingFooter.LoadingState state) {
        LoadingFooter footer = findFooter(recyclerView);
        if (footer != null) {
            footer.setState(state);
        }
    }

    /**
     * 没有底部时为 Normal
     */
    public static LoadingFooter.LoadingState getState(RecyclerView recyclerView) {
        LoadingFooter footer = findFooter(recyclerView);
        return footer == null ? LoadingFooter.LoadingState.Normal : footer.getState();
    }

    private static LoadingFooter findFooter(RecyclerView recyclerView) {
        if (recyclerView.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
            if (adapter.getFooterViewsCount() > 0 && adapter.getFooterView() instanceof LoadingFooter) {
                return (LoadingFooter) adapter.getFooterView();
            }
        }
        return null;
    }
}

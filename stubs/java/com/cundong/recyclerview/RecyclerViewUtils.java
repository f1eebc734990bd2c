// Stand-in for cundong HeaderAndFooterRecyclerView's RecyclerViewUtils (com.cundong.recyclerview),
// which no registry serves: adds a header view to a RecyclerView whose adapter is a
// HeaderAndFooterRecyclerViewAdapter.
package com.cundong.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewUtils {

    public static void setHeaderView(RecyclerView recyclerView, View view) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            ((HeaderAndFooterRecyclerViewAdapter) adapter).addHeaderView(view);
        }
    }
}

// Stand-in for cundong HeaderAndFooterRecyclerView's EndlessRecyclerOnScrollListener
// (com.cundong.recyclerview), which no registry serves: asks for the next page when the user scrolls
// down to the last row of the list.
package com.cundong.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (dy <= 0 || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        // GridLayoutManager is a LinearLayoutManager too.
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        int itemCount = layoutManager.getItemCount();
        if (itemCount > 0 && lastVisible >= itemCount - 1) {
            onLoadNextPage(recyclerView);
        }
    }

    /** Called when the last row comes into view while scrolling down. */
    public void onLoadNextPage(View view) {
    }
}

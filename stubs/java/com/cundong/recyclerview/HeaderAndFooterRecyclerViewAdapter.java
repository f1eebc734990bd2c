// Stand-in for cundong HeaderAndFooterRecyclerView's HeaderAndFooterRecyclerViewAdapter
// (com.cundong.recyclerview), which no registry serves: wraps a list adapter and shows header views
// before its rows and footer views after them.
package com.cundong.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // View types of headers and footers: TYPE_HEADER + index, TYPE_FOOTER + index.
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter mInnerAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();

    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        mInnerAdapter.registerAdapterDataObserver(mDataObserver);
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    public void addHeaderView(View header) {
        mHeaderViews.add(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        mFooterViews.add(footer);
        notifyDataSetChanged();
    }

    /** The first footer, or null when there is none. */
    public View getFooterView() {
        return mFooterViews.isEmpty() ? null : mFooterViews.get(0);
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public int getFooterViewsCount() {
        return mFooterViews.size();
    }

    public boolean isHeader(int position) {
        return position < mHeaderViews.size();
    }

    public boolean isFooter(int position) {
        return position >= mHeaderViews.size() + mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mInnerAdapter.getItemCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = mHeaderViews.size();
        if (position < headers) {
            return TYPE_HEADER + position;
        }
        int inner = mInnerAdapter.getItemCount();
        if (position < headers + inner) {
            return mInnerAdapter.getItemViewType(position - headers);
        }
        return TYPE_FOOTER + position - headers - inner;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaderViews.size()) {
            // Header and footer views are moved into a FrameLayout of their own before they go
            // into a holder. The cundong adapter hands the view itself to its ViewHolder.
            return new FixedViewHolder(mHeaderViews.get(viewType - TYPE_HEADER));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFooterViews.size()) {
            return new FixedViewHolder(mFooterViews.get(viewType - TYPE_FOOTER));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof FixedViewHolder)) {
            mInnerAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
        }
    }

    /**
     * Holds a header or footer view in a container of its own, so the same view can move to a new
     * holder when the list creates one again.
     */
    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View view) {
            super(wrap(view));
        }

        private static View wrap(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            FrameLayout container = new FrameLayout(view.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (view.getLayoutParams() == null) {
                container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                container.addView(view);
            }
            return container;
        }
    }
}

/*
 * Fragment form of the paged list screen: a RecyclerView in a pull-to-refresh layout, with the
 * subclass-supplied adapter wrapped for headers and a loading footer, and with taps and page
 * requests sent to overridable hooks. Views are bound in onCreateView and released in
 * onDestroyView. initData needs those bound views, and any adapter or layout manager must be set
 * before it runs. It wires the layout, click bridge, endless-scroll listener and back-to-top
 * button. currentPage and hasMore hold paging state. Page requests go to loadData, and when no
 * pages remain the end footer appears only for lists of more than ten items.
 */
package com.ps.butterfly.ui.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.cundong.recyclerview.HeaderSpanSizeLookup;
import com.ps.butterfly.R;
import com.ps.butterfly.widgets.control.weight.LoadingFooter;
import com.ps.butterfly.widgets.control.weight.LoadingFooterHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 一个封装好的带下拉刷新和headView的列表fragment<br>
 * 适用于GridLayoutManager LinearLayoutManager<br>
 *
 * @see BaseListActivity
 */
public abstract class BaseListFragment<T> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycleview)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    protected SwipeRefreshLayout mRefresh;
    @BindView(R.id.iv_top)
    protected ImageView mIvTop;
    /**
     * Holds the binding made in onCreateView so onDestroyView can release it; it is not a view
     * field and is not bound by the binding class.
     */
    Unbinder unbinder2;

    @BindView(R.id.iv_error)
    protected ImageView mIvError;
    @BindView(R.id.tv_error)
    protected TextView mTvError;
    @BindView(R.id.tv_Retry)
    protected TextView mTvRetry;
    @BindView(R.id.iv_signin)
    protected ImageView mIvSignin;
    @BindView(R.id.ll_category_screen)
    protected LinearLayout mLlCategoryScreen;
    @BindView(R.id.tv_default)
    protected TextView mTvDefault;
    @BindView(R.id.tv_price)
    protected TextView mTvPrice;
    @BindView(R.id.tv_sales)
    protected TextView mTvSales;
    @BindView(R.id.tv_screen)
    protected TextView mTvScreen;
    @BindView(R.id.iv_screen)
    protected ImageView mIvScreen;
    @BindView(R.id.ll_screen)
    protected LinearLayout mLlScreen;

    /**
     * 自定义LayoutManager，为空时使用默认布局
     */
    private LinearLayoutManager layoutManager;

    /**
     * 需要在initData前调用
     */
    public void setLayoutManager(LinearLayoutManager manager) {
        // Read only in initData; setting it later leaves the RecyclerView's manager unchanged.
        this.layoutManager = manager;
    }

    /**
     * 数据适配器
     */
    protected CommonAdapter<T> adapter;
    protected List<T> items;
    /**
     * 当前页码
     */
    protected int currentPage = 1;

    /**
     * 是否还有data
     */
    protected boolean hasMore = true;

    @Override
    public int getLayoutId() {
        return R.layout.base_list_recycleview;
    }

    @Override
    protected void initData() {
        styleSwipeRefresh(mRefresh);
        mRefresh.setOnRefreshListener(this);
        // The refresh spinner starts on, and this class never turns it off; that is left to the
        // code that finishes the load.
        mRefresh.setRefreshing(true);
        if (adapter != null) {
            bindAdapterWithHeader(mRecyclerView, adapter);
            //设置Grid
            if (layoutManager != null) {
                if (layoutManager instanceof GridLayoutManager) {
                    // The cast depends on bindAdapterWithHeader having installed a
                    // HeaderAndFooterRecyclerViewAdapter, so it must follow that call. The lookup
                    // built from the wrapper and spanCount sizes the wrapper's extra rows within
                    // the grid.
                    HeaderAndFooterRecyclerViewAdapter mAdapter = (HeaderAndFooterRecyclerViewAdapter) mRecyclerView.getAdapter();
                    int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                    ((GridLayoutManager) layoutManager).setSpanSizeLookup(new HeaderSpanSizeLookup(mAdapter, spanCount));
                }
                mRecyclerView.setLayoutManager(layoutManager);
            } else {
                mRecyclerView.setLayoutManager(createVerticalLayoutManager(true));
            }
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                    // Long presses return false and are left unhandled.
                    return false;
                }

                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                    BaseListFragment.this.onItemClick(viewHolder, position);
                }
            });
        }

        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // An outstanding Loading footer means a request is in flight; returning keeps one
                // scroll-end from requesting the same next page twice.
                LoadingFooter.LoadingState state = LoadingFooterHelper.getState(mRecyclerView);
                if (state == LoadingFooter.LoadingState.Loading) {
                    return;
                }
                if (hasMore) {
                    LoadingFooterHelper.setState(getActivity(), mRecyclerView, 16,
                            LoadingFooter.LoadingState.Loading, null);
                    // Incremented before loadData so loadData reads the page to fetch; for
                    // example, 1 becomes 2 on the first end-of-list scroll.
                    currentPage++;
                    loadData();
                } else if (adapter.getItemCount() > 10) {
                    LoadingFooterHelper.setState(getActivity(), mRecyclerView, 16,
                            LoadingFooter.LoadingState.TheEnd, null);
                } else {
                    LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.Normal);
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                //显示隐藏顶部按钮
                if (((LinearLayoutManager) view.getLayoutManager()).findFirstVisibleItemPosition() >= 2) {
                    mIvTop.setVisibility(View.VISIBLE);
                } else {
                    mIvTop.setVisibility(View.GONE);
                }
            }
        });

        mIvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the top without animation and hides the button right away.
                mRecyclerView.scrollToPosition(0);
                mIvTop.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resets paging only and starts no load. The footer returns to Normal so a Loading or
        // TheEnd state from earlier pages does not block or mark the next scroll-end.
        currentPage = 1;
        hasMore = true;
        LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.Normal);
    }

    /**
     * 加载列表
     */
    public void loadData() {

    }

    /**
     * 点击事件
     */
    public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding runs on the view returned by super.onCreateView, so every @BindView id must be
        // inside that view, or the bind throws.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder2 = ButterKnife.bind(this, view);
        return view;

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder2 is set only in onCreateView, so this release pairs with that call; it runs
        // after super.onDestroyView, and a second unbind throws.
        unbinder2.unbind();
    }

}

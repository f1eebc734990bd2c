/*
 * Base screen for a paged list: a RecyclerView inside a pull-to-refresh layout, with the
 * subclass's adapter wrapped to hold headers and a loading footer, and with item taps and page
 * requests sent to overridable hooks. A subclass sets adapter, and optionally a layout manager,
 * before initData runs. initData then wires the layout, the click bridge, an endless-scroll
 * listener and a back-to-top button. Paging state lives in currentPage and hasMore: reaching the
 * end of the list advances currentPage and calls loadNextPage, and onRefresh puts both back to
 * their start values.
 */
package com.ps.butterfly.ui.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.cundong.recyclerview.HeaderSpanSizeLookup;
import com.ps.butterfly.R;
import com.ps.butterfly.widgets.control.BaseTitleBar;
import com.ps.butterfly.widgets.control.weight.LoadingFooter;
import com.ps.butterfly.widgets.control.weight.LoadingFooterHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 一个封装好的带下拉刷新和headView的列表activity<br>
 * 适用于GridLayoutManager LinearLayoutManager<br>
 *
 * @see BaseListFragment
 */
public abstract class BaseListActivity<T> extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Views bound from the list layout; the binding treats every id here as required, so each must
     * exist in that layout.
     */
    @BindView(R.id.recycleview)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    protected SwipeRefreshLayout mRefresh;
    @BindView(R.id.iv_top)
    protected ImageView mIvTop;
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
    @BindView(R.id.ll_category_screen)
    protected LinearLayout mLlCategoryScreen;
    @BindView(R.id.title_bar)
    protected BaseTitleBar mTitleBar;
    @BindView(R.id.iv_error)
    protected ImageView mIvError;
    @BindView(R.id.tv_error)
    protected TextView mTvError;
    @BindView(R.id.tv_Retry)
    protected TextView mTvRetry;
    @BindView(R.id.tv_title)
    protected TextView mTvTitle;
    @BindView(R.id.rl_bar)
    protected RelativeLayout mRlBar;
    @BindView(R.id.iv_back)
    protected ImageView mIvBack;
    @BindView(R.id.ll_back)
    protected LinearLayout mLlBack;

    /**
     * 自定义LayoutManager，为空时使用默认布局
     */
    private LinearLayoutManager layoutManager;

    /**
     * 需要在initData前调用
     */
    public void setLayoutManager(LinearLayoutManager manager) {
        // Only stored here; initData reads it once, so a manager set after initData is never
        // applied to the RecyclerView.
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
        // Same layout as BaseListFragment, so both classes bind ids from the same view tree.
        return R.layout.base_list_recycleview;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binding runs after super.onCreate, so the content view must already be set by then; the
        // view fields stay null until this line.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle bundle) {
        mTitleBar.setVisibility(View.VISIBLE);
        styleSwipeRefresh(mRefresh);
        mRefresh.setOnRefreshListener(this);
        // The spinner is on from the start, and this class never turns it off; that is left to
        // whoever finishes the first load.
        mRefresh.setRefreshing(true);
        // With no adapter set, only the scroll listener and back-to-top button below are wired.
        if (adapter != null) {
            bindAdapterWithHeader(mRecyclerView, adapter);
            //设置Grid
            if (layoutManager != null) {
                if (layoutManager instanceof GridLayoutManager) {
                    // The cast relies on bindAdapterWithHeader having installed a
                    // HeaderAndFooterRecyclerViewAdapter, so this must follow that call. The span
                    // lookup, built from that wrapper and the grid's span count, sizes the
                    // wrapper's header and footer rows within the grid.
                    HeaderAndFooterRecyclerViewAdapter mAdapter = (HeaderAndFooterRecyclerViewAdapter) mRecyclerView.getAdapter();
                    int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                    ((GridLayoutManager) layoutManager).setSpanSizeLookup(new HeaderSpanSizeLookup(mAdapter, spanCount));
                }
                mRecyclerView.setLayoutManager(layoutManager);
            } else {
                // Fallback when setLayoutManager was not called before initData.
                mRecyclerView.setLayoutManager(createVerticalLayoutManager(true));
            }
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                    // Returning false leaves long presses unhandled; only short taps reach the
                    // hook.
                    return false;
                }

                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                    // Bridges adapter taps to this class's overridable onItemClick and drops the
                    // clicked view argument.
                    BaseListActivity.this.onItemClick(viewHolder, position);
                }
            });
        }
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // A footer already in Loading means a page request is outstanding; returning here
                // keeps repeated scroll-end events from advancing currentPage twice for one page.
                LoadingFooter.LoadingState state = LoadingFooterHelper.getState(mRecyclerView);
                if (state == LoadingFooter.LoadingState.Loading) {
                    return;
                }

                // currentPage is advanced before loadNextPage so the hook reads the page to fetch:
                // from 1, the first end-of-list scroll requests page 2. Only onRefresh sets
                // hasMore, and only to true; nothing in this class sets it false, so the TheEnd
                // footer appears only after other code clears it.
                if (hasMore) {
                    LoadingFooterHelper.setState(BaseListActivity.this, mRecyclerView, 16,
                            LoadingFooter.LoadingState.Loading, null);
                    currentPage++;
                    loadNextPage();
                } else {
                    LoadingFooterHelper.setState(BaseListActivity.this, mRecyclerView, 16,
                            LoadingFooter.LoadingState.TheEnd, null);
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
                // Jumps to the top without animation and hides the button at once.
                mRecyclerView.scrollToPosition(0);
                mIvTop.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 加载下一页时调用
     */
    public void loadNextPage() {

    }

    @Override
    public void onRefresh() {
        // Resets paging only: it starts no load and leaves the list as it is, so fetching page 1
        // is left to an override. The footer goes back to Normal so a Loading or TheEnd state left
        // from earlier pages does not block or mark the next scroll-end.
        currentPage = 1;
        hasMore = true;
        LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.Normal);
    }

    /**
     * 点击事件
     */
    public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {

    }

}

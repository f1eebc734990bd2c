/*
 * Shows the signed-in user's collected goods as a paged list whose rows can be swiped to reveal a
 * delete button. initData wires up the adapter, the load-more footer and the swipe menu. onResume
 * and pull-to-refresh reset to page 1 and call loadCollects, while load-more increments page
 * first. A page-1 response replaces the list, later pages append, and a short page clears hasMore.
 * Tapping a valid item opens GoodsDetailActivity, while tapping an expired one or pressing the
 * swipe delete button goes through deleteCollect. Both request paths share the error image, error
 * text and retry views to show an empty or failed state.
 */
package com.ps.butterfly.ui.person;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.network.model.CollectEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.ui.home.GoodsDetailActivity;
import com.ps.butterfly.widgets.control.BaseTitleBar;
import com.ps.butterfly.widgets.control.DefineLoadMoreView;
import com.ps.butterfly.widgets.control.weight.LoadingFooter;
import com.ps.butterfly.widgets.control.weight.LoadingFooterHelper;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.ConfirmDialog;
import com.ps.butterfly.widgets.util.DateUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.title_bar)
    BaseTitleBar mTitleBar;
    @BindView(R.id.rv_collect)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.iv_error)
    ImageView mIvError;
    @BindView(R.id.tv_error)
    TextView mTvError;
    @BindView(R.id.tv_Retry)
    TextView mTvRetry;
    /**
     * Adapter and its backing list: collects is the list the adapter renders, so every change to
     * it is followed by notifyDataSetChanged.
     */
    CommonAdapter<CollectEntity.ResultsBean> adapter;
    List<CollectEntity.ResultsBean> collects;
    /**
     * One-based page number of the last requested page; hasMore turns false once a page comes back
     * with fewer than 16 rows.
     */
    int page = 1;
    boolean hasMore = true;

    @Override
    protected String getPageName() {
        return "收藏列表";
    }

    @Override
    public int getLayoutId() {
        return R.layout.collect_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        styleSwipeRefresh(mRefresh);
        mRefresh.setOnRefreshListener(this);
        collects = new ArrayList<>();

        // Binds one collected item per row using item_collect_goods; the title prefers the
        // subtitle with whitespace removed and falls back to the plain title when the subtitle is
        // empty.
        adapter = new CommonAdapter<CollectEntity.ResultsBean>(this, R.layout.item_collect_goods, collects) {
            @Override
            protected void convert(final ViewHolder holder, CollectEntity.ResultsBean data, final int position) {
                loadImage((ImageView) holder.getView(R.id.iv_cover), data.getPict_url());
                if (!TextUtils.isEmpty(data.getSubtitle())) {
                    holder.setText(R.id.tv_title, AppUtils.removeWhitespace(data.getSubtitle()));
                } else {
                    holder.setText(R.id.tv_title, data.getTitle());
                }

                // The coupon end time holds only a date, so appending " 23:59:59" keeps the coupon
                // valid through the last second of that day; the row shows the end date only if
                // that moment is still after server time and status is 1, otherwise it shows the
                // expired label.
                if (DateUtils.parseTimeMillis(data.getCoupon_end_time() + " 23:59:59", "yyyy-MM-dd HH:mm:ss")
                        > AppUtils.getServerTime() && data.getStatus() == 1) {
                    holder.setText(R.id.tv_time, "有效期 " + data.getCoupon_end_time());
                } else {
                    holder.setText(R.id.tv_time, "已过期 ");
                }
                AppUtils.setPlatformPrice((TextView) holder.getView(R.id.tv_price_raw), data.getUser_type(), data.getZk_final_price());
                holder.setText(R.id.tv_coupon, AppUtils.formatYuanInt(data.getReal_coupon()) + "元券");
                AppUtils.setPriceSpan((TextView) holder.getView(R.id.tv_price_now),
                        "￥", data.getReal_price(), 20);

            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // Same validity rule as the row label, but here a difference of exactly zero still
                // counts as valid; status must also be 1.
                if (DateUtils.parseTimeMillis(collects.get(position).getCoupon_end_time() + " 23:59:59", "yyyy-MM-dd HH:mm:ss") - AppUtils.getServerTime()
                        >= 0
                        && collects.get(position).getStatus() == 1) {
                    // Items with origin 2 open the detail page with the extra isBrand=true; all
                    // others get only the picture URL and goods id.
                    if (collects.get(position).getOrigin() == 2) {
                        startActivity(new Intent(CollectActivity.this, GoodsDetailActivity.class)
                                .putExtra("isBrand", true)
                                .putExtra("main_url", collects.get(position).getPict_url())
                                .putExtra("data", collects.get(position).getGoodsid()));
                    } else {
                        startActivity(new Intent(CollectActivity.this, GoodsDetailActivity.class)
                                .putExtra("main_url", collects.get(position).getPict_url())
                                .putExtra("data", collects.get(position).getGoodsid()));
                    }
                } else {
                    // For an expired or inactive item the dialog offers deletion; confirming
                    // deletes the tapped position and cancelling leaves the list as it is.
                    new ConfirmDialog(CollectActivity.this, "优惠券已过期，是否删除该优惠券？", new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            deleteCollect(position);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The same footer view is added as a footer and registered as the load-more view, so it
        // both shows and receives the load-more state.
        DefineLoadMoreView loadMoreView = new DefineLoadMoreView(this);
        mRecyclerView.addFooterView(loadMoreView);
        mRecyclerView.setLoadMoreView(loadMoreView);
        // page is incremented before the request so loadCollects asks for the next page.
        // onError steps it back if that request fails.
        mRecyclerView.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // loadMoreFinish(dataEmpty, hasMore): while more pages may exist the footer is
                // left ready for the next scroll, otherwise it is marked as having no more data.
                if (hasMore) {
                    page++;
                    loadCollects();
                    mRecyclerView.loadMoreFinish(false, true);
                } else {
                    mRecyclerView.loadMoreFinish(true, false);
                }

            }
        });
        // The menu creator, click listener and layout manager are set before the adapter is
        // attached.
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        mRecyclerView.setLayoutManager(createVerticalLayoutManager(true));
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * Builds one red delete item on the right side of every row; its width comes from the
     * textSize100 dimension and a height of -1 makes it match the row height.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.textSize100);
            SwipeMenuItem deleteItem = new SwipeMenuItem(CollectActivity.this)
                    .setBackgroundColorResource(R.color.red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(-1);
            rightMenu.addMenuItem(deleteItem);
        }
    };
    /**
     * Closes the menu first, then deletes on right-menu clicks; direction -1 is the right side,
     * which is the only side given an item.
     */
    private SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge bridge) {
            bridge.closeMenu();
            int direction = bridge.getDirection();
            int position = bridge.getAdapterPosition();
            if (direction == -1) {
                deleteCollect(position);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, so returning from the detail page or any other
        // screen refreshes the list.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resets paging before the request and re-arms the load-more footer, which may have been
        // marked as finished by an earlier last page.
        page = 1;
        hasMore = true;
        mRecyclerView.loadMoreFinish(false, true);
        loadCollects();
    }

    /**
     * Only the retry view is bound to this handler; it restarts from page 1.
     */
    @OnClick
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_Retry:
                onRefresh();
                break;
        }
    }

    /**
     * Deletes one collected item on the server by its id, signed with the stored uid and session
     * code. The item object is captured before the request, so on success it is removed from the
     * list by value even if positions have shifted since.
     */
    private void deleteCollect(final int position) {
        params = new HashMap<>();
        params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());
        final CollectEntity.ResultsBean item = collects.get(position);
        params.put("id", item.getId());
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().deleteCollect(MyApp.signParams(params)))
                .subscribe(new BaseObserver<BaseEntity>(mRefresh) {
                    @Override
                    public void onSuccess(BaseEntity value) {
                        collects.remove(item);
                        adapter.notifyDataSetChanged();
                        // After removal, an empty list shows the "nothing collected" text and
                        // image; otherwise both are hidden.
                        if (adapter.getItemCount() == 0) {
                            mTvError.setVisibility(View.VISIBLE);
                            mIvError.setVisibility(View.VISIBLE);
                            mTvError.setText("暂未收藏");
                            mIvError.setBackgroundResource(R.mipmap.zanweishoucang);
                        } else {
                            mTvError.setVisibility(View.GONE);
                            mIvError.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Requests one page of 16 rows for the current page value. The 16 here must match the
     * short-page check in onSuccess, or hasMore will be computed wrongly.
     */
    private void loadCollects() {
        params = new HashMap<>();
        params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());
        params.put("rows", 16);
        params.put("page", page);
        // The page value is captured at send time because a refresh or load-more can change page
        // before this response arrives; it decides between replacing and appending.
        final int requestPage = page;
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().getCollectList(MyApp.signParams(params)))
                .subscribe(new BaseObserver<BaseEntity>(mRefresh) {

                    @Override
                    public void onSuccess(BaseEntity data) {
                        CollectEntity collectEntity = (CollectEntity) data;
                        if (requestPage == 1) {
                            collects.clear();
                        }
                        collects.addAll(collectEntity.getResults());
                        adapter.notifyDataSetChanged();
                        // A full page keeps hasMore true; for example 16 rows keep it true and 10
                        // rows end paging. A final page of exactly 16 rows leads to one more
                        // request that returns 0 rows and then ends paging.
                        if (collectEntity.getResults().size() < 16) {
                            hasMore = false;
                        }
                        // Any successful load hides retry, and the empty-state views reflect the
                        // list size after this page.
                        mTvRetry.setVisibility(View.GONE);
                        if (adapter.getItemCount() == 0) {
                            mTvError.setVisibility(View.VISIBLE);
                            mIvError.setVisibility(View.VISIBLE);
                            mTvError.setText("暂未收藏");
                            mIvError.setBackgroundResource(R.mipmap.zanweishoucang);
                        } else {
                            mTvError.setVisibility(View.GONE);
                            mIvError.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            // A failed later page rolls page back so the next scroll asks for the
                            // same page again. For example, page 3 fails, page becomes 2, and the
                            // next load-more increments it to 3 again; the footer shows a network
                            // error. A failure on page 1 uses BaseObserver's default error
                            // handling.
                            if (page > 1) {
                                page--;
                                LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.NetWorkError);
                            } else {
                                super.onError(e);
                            }
                            // The failure state and the retry button are shown only when nothing
                            // is listed; otherwise the existing rows stay visible and the error
                            // views are hidden.
                            if (adapter.getItemCount() == 0) {
                                mTvError.setVisibility(View.VISIBLE);
                                mIvError.setVisibility(View.VISIBLE);
                                mTvRetry.setVisibility(View.VISIBLE);
                                mTvError.setText("加载失败");
                                mIvError.setBackgroundResource(R.mipmap.jiazaishibai);
                            } else {
                                mTvError.setVisibility(View.GONE);
                                mIvError.setVisibility(View.GONE);
                                mTvRetry.setVisibility(View.GONE);
                            }
                        } catch (Exception e1) {
                            // Any exception thrown while updating the views is swallowed here, and
                            // the log line records the original request error e rather than e1.
                            Log.i("dbg", "dbg：" + e.toString());
                        }

                    }
                });
    }
}

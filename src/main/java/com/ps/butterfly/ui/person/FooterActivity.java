/*
 * Shows the user's browsing history as a paged list fetched from the server ten rows at a time,
 * with pull-to-refresh, load-more and delete. onRefresh and the load-more listener both set page
 * and then call loadFooters. The loadFooters callbacks fill list, which backs the adapter, and
 * switch the empty and error views. Deletes go through deleteCollect, which is reached either from
 * the right swipe menu or by confirming removal of an item whose coupon has ended. page and
 * hasMore are the shared paging state: refresh resets them, load-more and failed loads move page,
 * and a short or fifth page clears hasMore.
 */
package com.ps.butterfly.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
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
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 足迹列表
 */

public class FooterActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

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
     * page is 1-based. It is reset to 1 on refresh, and onSuccess clears the list only when the
     * requested page is 1.
     */
    int page = 1;// 请求数据页数
    /**
     * Cleared once paging ends and set back to true only by onRefresh. While it is false,
     * load-more sends no request.
     */
    boolean hasMore = true;
    CommonAdapter<CollectEntity.ResultsBean> adapter;
    /**
     * The list the adapter renders. It is assigned once in initData and afterwards only changed in
     * place, so the adapter keeps seeing the same instance.
     */
    List<CollectEntity.ResultsBean> list;

    @Override
    protected String getPageName() {
        return "足迹列表";
    }

    @Override
    public int getLayoutId() {
        return R.layout.collect_activity;
    }

    @Override
    protected void initData(Bundle bundle) {
        styleSwipeRefresh(mRefresh);
        mTitleBar.setTitle("足迹");
        mRefresh.setOnRefreshListener(this);
        list = new ArrayList<>();
        adapter = new CommonAdapter<CollectEntity.ResultsBean>(this, R.layout.item_collect_goods, list) {
            @Override
            protected void convert(ViewHolder holder, CollectEntity.ResultsBean bean, int position) {
                loadImage((ImageView) holder.getView(R.id.iv_cover), bean.getPict_url());
                holder.setText(R.id.tv_title, bean.getTitle());
                holder.setText(R.id.tv_time, "浏览时间 " + bean.getBrowsetime());
                AppUtils.setPlatformPrice(((TextView) holder.getView(R.id.tv_price_raw)), bean.getUser_type(), bean.getZk_final_price());
                holder.setText(R.id.tv_coupon, AppUtils.formatYuanInt(bean.getReal_coupon()) + "元券");
                AppUtils.setPriceSpan(((TextView) holder.getView(R.id.tv_price_now)), "￥", bean.getReal_price(), 20);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // An item opens the detail screen only if its status is 1 and its coupon end date,
                // read as 23:59:59 on that day, is not before the server time. A coupon ending
                // today therefore stays openable until the last second of the day. Otherwise the
                // user is asked whether to delete the item.
                if (DateUtils.parseTimeMillis(list.get(position).getCoupon_end_time() + " 23:59:59", "yyyy-MM-dd HH:mm:ss") - AppUtils.getServerTime() >= 0 && list.get(position).getStatus() == 1) {
                    // Origin 2 adds isBrand=true to the intent. Both branches pass the cover URL
                    // as main_url and the goods id as data.
                    if (list.get(position).getOrigin() == 2) {
                        startActivity(new Intent(FooterActivity.this, GoodsDetailActivity.class).putExtra("isBrand", true)
                                .putExtra("main_url", list.get(position).getPict_url()).putExtra("data", list.get(position).getGoodsid()));
                    } else {

                        startActivity(new Intent(FooterActivity.this, GoodsDetailActivity.class)
                                .putExtra("main_url", list.get(position).getPict_url()).putExtra("data", list.get(position).getGoodsid()));
                    }
                } else {
                    new ConfirmDialog(FooterActivity.this, "优惠券已过期，是否删除该优惠券？", new ConfirmDialog.ConfirmCallback() {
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

                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        DefineLoadMoreView loadMoreView = new DefineLoadMoreView(this);
        // 加载更多视图同时挂到列表上
        mRecyclerView.addFooterView(loadMoreView);
        mRecyclerView.setLoadMoreView(loadMoreView);
        mRecyclerView.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // When more pages remain, page is advanced before the request. If the request
                // fails, loadFooters' onError steps page back, so the next scroll retries the same
                // page.
                if (hasMore) {
                    page++;
                    loadFooters();
                    // The load-more state is reported at once, before the response arrives. The
                    // LoadingFooterHelper calls in the callbacks set the footer state later.
                    mRecyclerView.loadMoreFinish(false, true);
                } else {
                    // With hasMore false no request is sent, and the list is told there is nothing
                    // more to load.
                    mRecyclerView.loadMoreFinish(true, false);
                }
            }
        });
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        mRecyclerView.setLayoutManager(createVerticalLayoutManager(true));
        mRecyclerView.setAdapter(adapter);
        // Triggers the first load, so the list fills when the screen opens without needing a pull
        // gesture.
        onRefresh();
    }


    @Override
    public void onRefresh() {
        // Resetting page to 1 makes the reply clear list before adding rows. loadMoreFinish(false,
        // true) re-arms load-more after an earlier page had ended paging.
        page = 1;
        hasMore = true;
        mRecyclerView.loadMoreFinish(false, true);
        loadFooters();
    }

    @OnClick({R.id.tv_Retry})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_Retry:
                onRefresh();
                break;
        }
    }


    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The delete button width comes from the textSize100 dimension. Only the right menu
            // gets an item, so the left menu stays empty.
            int width = getResources().getDimensionPixelSize(R.dimen.textSize100);
            // 删除当前项的菜单。
            SwipeMenuItem deleteItem = new SwipeMenuItem(FooterActivity.this).setBackgroundColorResource(R.color.red)
                    .setText("删除").setTextColor(-1).setWidth(width).setHeight(-1);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };


    private SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed before the delete starts, so the row is not left open while the
            // request runs.
            menuBridge.closeMenu();

            // 左侧还是右侧菜单：
            int direction = menuBridge.getDirection();
            int menuPosition = menuBridge.getAdapterPosition();

            // Only direction -1 starts a delete, which matches the right menu that
            // swipeMenuCreator fills. menuPosition is the adapter position of the swiped row.
            if (direction == -1) {
                deleteCollect(menuPosition);
            }
        }
    };

    /**
     * The item at position is read at request time, and that same item is removed on success.
     */
    private void deleteCollect(final int position) {
        // Each request expects stored user info with results present, because uid and session code
        // are read from it without a null check.
        params = new HashMap<>();
        params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());
        // The item is captured now, so the removal in onSuccess targets this object even if
        // positions shift while the request is pending.
        final CollectEntity.ResultsBean item = list.get(position);
        params.put("id", item.getId());
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().deleteFooter(MyApp.signParams(params))).subscribe(new BaseObserver<BaseEntity>(mRefresh) {
            @Override
            public void onSuccess(BaseEntity entity) {
                list.remove(item);
                adapter.notifyDataSetChanged();
                // Removing the last item switches to the empty-state image and text; otherwise
                // both are hidden. loadFooters makes the same check.
                if (adapter.getItemCount() == 0) {
                    mTvError.setVisibility(View.VISIBLE);
                    mIvError.setVisibility(View.VISIBLE);
                    mTvError.setText("暂无数据");
                    mIvError.setBackgroundResource(R.mipmap.zanwushuju);
                } else {
                    mTvError.setVisibility(View.GONE);
                    mIvError.setVisibility(View.GONE);
                }
            }
        });
    }


    private void loadFooters() {
        params = new HashMap<>();
        params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());
        params.put("rows", 10);
        params.put("page", page);
        // requestPage freezes the page this request is for. For example, if a refresh sets page to
        // 1 and a load-more then moves it to 2 before the reply arrives, the reply for page 1
        // still clears list first.
        final int requestPage = page;
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().getFooterList(MyApp.signParams(params))).subscribe(new BaseObserver<CollectEntity>(mRefresh) {
            @Override
            public void onSuccess(CollectEntity entity) {
                // Only a first-page reply replaces the contents; later pages are appended.
                if (requestPage == 1) {
                    list.clear();
                }
                list.addAll(entity.getResults());
                adapter.notifyDataSetChanged();
                LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.Normal);
                // Paging ends when a page returns fewer than the 10 rows asked for or page 5 has
                // loaded, whichever comes first.
                if (entity.getResults().size() < 10 || page == 5) {
                    // With 10 rows per page, at most 50 items load. For example, a third page that
                    // returns 7 rows ends paging at 27 items.
                    hasMore = false;
                    LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.TheEnd);
                }
                // A successful load hides the retry view, which only onError shows.
                mTvRetry.setVisibility(View.GONE);
                if (adapter.getItemCount() == 0) {
                    mTvError.setVisibility(View.VISIBLE);
                    mIvError.setVisibility(View.VISIBLE);
                    mTvError.setText("暂无数据");
                    mIvError.setBackgroundResource(R.mipmap.zanwushuju);
                } else {
                    mTvError.setVisibility(View.GONE);
                    mIvError.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    // A failed load-more rolls page back, so a failure on page 3 leaves page at 2,
                    // and the footer shows a network error. A first-page failure goes to
                    // BaseObserver's own handling instead.
                    if (page > 1) {
                        page--;
                        LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.NetWorkError);
                    } else {
                        super.onError(e);
                    }
                    // The error views appear only when nothing is listed, so a failed load-more
                    // keeps the rows already shown. The retry view calls onRefresh.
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
                } catch (Exception ex) {
                    // An exception thrown while updating the views is caught here, and a log line
                    // is written instead of letting it propagate.
                    Log.i("debug", "debug：" + e.toString());
                }
            }
        });
    }
}

/*
 * Shows a paged, pull-to-refresh list of coupon goods for one of three themes, chosen by the
 * "goodsType" intent extra, and styles the header and each row for that theme. initData sets up
 * the views, the adapter and the scroll listeners, then calls onRefresh for the first load. Both
 * onRefresh and scrolling to the list end go through loadGoods, which requests 16 rows of the
 * current page from the theme-goods API. The fields page, hasMore and refreshCount are shared by
 * the scroll listener, onRefresh and the response callbacks; refreshCount lets the callbacks drop
 * replies to requests made before a later refresh. A successful first page is cached per goodsType
 * and is shown again when a later first-page request fails.
 */
package com.ps.butterfly.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.network.model.HomeThemeEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.widgets.control.weight.LoadingFooter;
import com.ps.butterfly.widgets.control.weight.LoadingFooterHelper;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.DateUtils;
import com.ps.butterfly.widgets.util.StatusBarUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LargeCouponActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @Override
    protected String getPageName() {
        return "大额券、销量排行、精品优选";
    }

    @BindView(R.id.recycleview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.iv_top)
    ImageView mIvTop;
    @BindView(R.id.iv_title)
    ImageView mIvTitle;
    @BindView(R.id.rl_item)
    RelativeLayout mRlItem;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.ll_bar)
    RelativeLayout mLlBar;
    /**
     * Theme id sent as "themeid"; set once in initData from goodsType.
     */
    int themeId;
    /**
     * Cleared when a page returns fewer than 16 items and reset by onRefresh; while false,
     * reaching the list end only shows the end footer.
     */
    boolean hasMore = true;
    /**
     * Page last requested, starting at 1; it is raised before a next-page request and lowered
     * again if that request fails.
     */
    int page = 1;
    /**
     * Counts refreshes; each request captures it so that replies from before a newer refresh are
     * ignored.
     */
    int refreshCount;
    CommonAdapter<HomeThemeEntity.ResultsBean.ListBean> couponAdapter;
    List<HomeThemeEntity.ResultsBean.ListBean> coupons;
    String goodsType;

    @Override
    public int getLayoutId() {
        return R.layout.large_coupon_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without immersive mode the bar gets only 8dp of top padding; otherwise the status bar
        // height is added so the bar sits below the status bar.
        if (AppUtils.isNotImmersive()) {
            mLlBar.setPadding(0, AppUtils.dpToPx(8.0F), 0, AppUtils.dpToPx(5.0F));
        } else {
            mLlBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this) + AppUtils.dpToPx(8.0F), 0, AppUtils.dpToPx(5.0F));
        }
        goodsType = getIntent().getStringExtra("goodsType");
        // goodsType must be present in the intent, because a switch on a null String throws
        // NullPointerException. Unknown values fall to the default, which uses theme 1 and leaves
        // the header images untouched.
        switch (goodsType) {
            case "large":
                // Uses the theme id passed as "data", or -1 when it is absent.
                themeId = getIntent().getIntExtra("data", -1);
                mIvTitle.setBackgroundResource(R.mipmap.cjdeq);
                mRlItem.setBackgroundResource(R.mipmap.bg_cjdeq);
                mIvBack.setBackgroundResource(R.mipmap.nav_icon_back);
                break;
            case "volume":
                // Takes the target id of the first hot entry from the stored app init data, so
                // that list must hold at least one entry.
                themeId = AppPrefs.getInstance().getInitApp().getResults().getHot().getList().get(0).getTargetid();
                mIvTitle.setBackgroundResource(R.mipmap.xlph);
                mRlItem.setBackgroundResource(R.mipmap.bg_xlph);
                mIvBack.setBackgroundResource(R.mipmap.nav_icon_back);
                break;
            case "competitive":
                // The competitive list has the same rule: it needs at least one entry.
                themeId = AppPrefs.getInstance().getInitApp().getResults().getCompetitive().getList().get(0).getTargetid();
                mIvTitle.setBackgroundResource(R.mipmap.jpyx);
                mRlItem.setBackgroundResource(R.mipmap.bg_jpyy);
                mIvBack.setBackgroundResource(R.mipmap.nav_icon_back);
                break;
            default:
                themeId = 1;
                break;

        }
        styleSwipeRefresh(mRefresh);
        mRefresh.setOnRefreshListener(this);
        coupons = new ArrayList<>();
        // The adapter renders from the coupons list it shares with this activity; loadGoods
        // changes that list and then calls notifyDataSetChanged.
        couponAdapter = new CommonAdapter<HomeThemeEntity.ResultsBean.ListBean>(this, R.layout.item_large_goods, coupons) {
            @Override
            protected void convert(ViewHolder holder, HomeThemeEntity.ResultsBean.ListBean listBean, int position) {
                holder.getView(R.id.rl_coupon).setVisibility(View.VISIBLE);
                loadImage((ImageView) holder.getView(R.id.iv_cover), listBean.getPict_url());
                holder.setText(R.id.tv_title, listBean.getTitle());
                AppUtils.setPlatformPrice((TextView) holder.getView(R.id.tv_price_raw), listBean.getUser_type(), listBean.getZk_final_price());
                holder.setText(R.id.tv_coupon, "券￥" + AppUtils.formatYuanInt(listBean.getReal_coupon()));

                // The countdown label shows only when getCountdownText returns text, and is hidden
                // otherwise.
                if (!TextUtils.isEmpty(getCountdownText(listBean.getCoupon_end_time()))) {
                    holder.getView(R.id.tv_time).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_time, getCountdownText(listBean.getCoupon_end_time()));
                } else {
                    holder.getView(R.id.tv_time).setVisibility(View.GONE);
                }

                holder.setText(R.id.tv_buy_num, AppUtils.formatMonthlySales(listBean.getVolume()));
                AppUtils.setPriceSpan((TextView) holder.getView(R.id.tv_price_now), "￥", listBean.getReal_price(), 20);
                // Row colours follow goodsType; for any other value the row keeps the backgrounds
                // and colour from its layout.
                switch (goodsType) {
                    case "large":
                        holder.getView(R.id.rl_coupon).setBackgroundResource(R.mipmap.ljqg_deq);
                        holder.getView(R.id.tv_time).setBackgroundResource(R.drawable.item_large_limit);
                        ((TextView) holder.getView(R.id.tv_ljlq)).setTextColor(getResources().getColor(R.color.fd7483));
                        break;
                    case "volume":
                        holder.getView(R.id.rl_coupon).setBackgroundResource(R.mipmap.ljqg_xlph);
                        holder.getView(R.id.tv_time).setBackgroundResource(R.drawable.item_volume_limit);
                        ((TextView) holder.getView(R.id.tv_ljlq)).setTextColor(getResources().getColor(R.color.c7d8dd4));
                        break;
                    case "competitive":
                        holder.getView(R.id.rl_coupon).setBackgroundResource(R.mipmap.ljqg_jpyx);
                        holder.getView(R.id.tv_time).setBackgroundResource(R.drawable.item_completive_limit);
                        ((TextView) holder.getView(R.id.tv_ljlq)).setTextColor(getResources().getColor(R.color.ffbff54));
                        break;
                }
            }
        };
        couponAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                LargeCouponActivity.this.startActivity(new Intent(LargeCouponActivity.this, GoodsDetailActivity.class)
                        .putExtra("main_url", coupons.get(i).getPict_url())
                        .putExtra("data", coupons.get(i).getId()));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                return false;
            }
        });
        mRecyclerView.setLayoutManager(createVerticalLayoutManager(true));
        bindAdapterWithHeader(mRecyclerView, couponAdapter);
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // A page request is already running, so a second one is not started.
                if (LoadingFooterHelper.getState(mRecyclerView) == LoadingFooter.LoadingState.Loading) {
                    return;
                }
                if (hasMore) {
                    LoadingFooterHelper.setState(LargeCouponActivity.this, mRecyclerView, 16, LoadingFooter.LoadingState.Loading, null);
                    // page is raised before the request. If that page fails, onError lowers it
                    // again so the next scroll retries the same page.
                    page += 1;
                    loadNextPage();
                } else {
                    LoadingFooterHelper.setState(LargeCouponActivity.this, mRecyclerView, 16, LoadingFooter.LoadingState.TheEnd, null);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The cast needs the manager set above to be a LinearLayoutManager. The
                // back-to-top button shows once position 2 or later is the first visible item.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                if (position >= 2) {
                    mIvTop.setVisibility(View.VISIBLE);
                } else {
                    mIvTop.setVisibility(View.GONE);
                }
            }
        });
        mIvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.scrollToPosition(0);
                mIvTop.setVisibility(View.GONE);

            }
        });
        // The first load takes the same path as pull-to-refresh.
        onRefresh();

    }

    // Text for the time left until the end of the coupon's last day; empty when long expired or a week or more away.
    private String getCountdownText(String end) {
        String countdown = "";
        // Parsing with yyyy-MM-dd gives the start of the end day, measured against
        // AppUtils.getServerTime().
        long timeRemaining = DateUtils.parseTimeMillis(end, "yyyy-MM-dd") - AppUtils.getServerTime();
        // If the start of the end day is more than a day in the past, the coupon has expired and
        // no text is returned.
        if (timeRemaining < 0 && -timeRemaining > 24 * 3600 * 1000)
            return countdown;
        // Adding one day counts to the end of the end day. Example: with the end date tomorrow and
        // the time 10:00 today, 14h remain; adding 24h gives 38h, which the day branch shows as
        // 38/24 + 1 = 2 days.
        timeRemaining = timeRemaining + 24 * 3600 * 1000;
        // Under an hour shows whole minutes, and under a day shows whole hours, both rounded down.
        if (timeRemaining < 3600 * 1000) {
            countdown = "仅剩" + (timeRemaining / 60 / 1000) + "分钟";
        } else if (timeRemaining < 24 * 3600 * 1000) {
            countdown = "仅剩" + (timeRemaining / 60 / 60 / 1000) + "小时";
        } else if (timeRemaining < 24L * 3600 * 1000 * 7) {
            countdown = "仅剩" + (timeRemaining / 60 / 60 / 24 / 1000 + 1) + "天";
        } else if (timeRemaining < 24L * 3600 * 1000 * 100) {
            countdown = "";
        }
        return countdown;


    }

    @Override
    public void onRefresh() {
        // Resetting page and hasMore and raising refreshCount makes any request still in flight
        // stale, so its reply is dropped.
        page = 1;
        hasMore = true;
        refreshCount++;
        LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.Normal);
        loadGoods();
    }

    public void loadNextPage() {
        loadGoods();
    }

    private void loadGoods() {
        // params is replaced on each call. The rows value of 16 matches the size check in
        // handleResult that decides hasMore.
        params = new HashMap<>();
        params.put("themeid", themeId);
        params.put("rows", 16);
        params.put("page", page);
        // The page and refresh count are captured now, because the fields can change before the
        // reply arrives.
        final int requestPage = page;
        final int requestRefresh = refreshCount;
        // Only the sales ranking asks for sorting by volume.
        if ("volume".equals(goodsType)) {
            params.put("sort", "volume");
        }
        // sex is 1 or 2, taken from the stored preference.
        if (AppPrefs.getInstance().isMan()) {
            params.put("sex", 1);
        } else {
            params.put("sex", 2);
        }
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().getThemeGoods(MyApp.signParams(params)))
                .subscribe(new BaseObserver(mRefresh) {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        handleResult((HomeThemeEntity) baseEntity);
                    }

                    public void handleResult(final HomeThemeEntity goodsEntity) {
                        // This reply belongs to a request made before a later refresh, so it is
                        // ignored.
                        if (requestRefresh != refreshCount) {
                            return;
                        }
                        // A first page is cached under goodsType and replaces the list; later
                        // pages are appended.
                        if (requestPage == 1) {
                            AppPrefs.getInstance().saveHomeThemeForKey(goodsEntity, goodsType);
                            coupons.clear();
                        }
                        coupons.addAll(goodsEntity.getResults().getList());
                        couponAdapter.notifyDataSetChanged();

                        // The footer goes back to Normal, then to TheEnd when fewer than 16 items
                        // came back, which stops paging until the next refresh.
                        LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.Normal);
                        if (goodsEntity.getResults().getList().size() < 16) {
                            hasMore = false;
                            LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.TheEnd);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (requestRefresh != refreshCount) {
                            return;
                        }
                        // A failed first page runs the base error handling, then shows the cached
                        // first page for this goodsType if one was saved.
                        if (requestPage == 1) {
                            super.onError(e);
                            HomeThemeEntity homeTheme = AppPrefs.getInstance().getHomeThemeForKey(goodsType);
                            if (homeTheme != null) {
                                coupons.clear();
                                coupons.addAll(homeTheme.getResults().getList());
                                couponAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Undoes the increment made in onLoadNextPage and shows the
                            // network-error footer.
                            page -= 1;
                            LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.NetWorkError);
                        }
                    }
                });
    }

    @OnClick({R.id.ll_back})
    public void click(View view) {
        // Only the back area is bound to this handler, and it closes the page.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the ll_back click handler to this activity's views.
        ButterKnife.bind(this);
    }

}

/*
 * Shows the goods of the hot-list theme sorted by sales volume as a paged list, with a rank badge
 * on the first four rows and a rush tag for coupons near their end date. initData picks the theme
 * from the stored init response, shows any cached first page at once and then refreshes. onRefresh
 * and loadData share loadGoods, whose callbacks compare refreshCount to drop stale responses. The
 * first page is saved in AppPrefs and reused when a first-page request fails.
 */
package com.ps.butterfly.ui.hot.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.network.model.HomeThemeEntity;
import com.ps.butterfly.network.model.InitAppEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseListFragment;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.ui.home.GoodsDetailActivity;
import com.ps.butterfly.widgets.control.weight.LoadingFooter;
import com.ps.butterfly.widgets.control.weight.LoadingFooterHelper;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.DateUtils;
import com.ps.butterfly.widgets.util.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class HotVolumeFragment extends BaseListFragment<HomeThemeEntity.ResultsBean.ListBean> {

    /**
     * Theme whose goods are listed; chosen once in initData.
     */
    int themeId;
    /**
     * Bumped per refresh so loadGoods callbacks can detect that a newer refresh has replaced their
     * request.
     */
    int refreshCount;

    @Override
    protected void initData() {
        try {
            // Uses the first hot entry's target id; any exception on the way, such as a missing
            // block or an empty list, falls back to 1.
            themeId = AppPrefs.getInstance().getInitApp().getResults()
                    .getHot().getList().get(0).getTargetid();
        } catch (Exception e) {
            themeId = 1;
        }
        items = new ArrayList<>();
        adapter = new CommonAdapter<HomeThemeEntity.ResultsBean.ListBean>(getContext(), R.layout.item_hot_goods, items) {
            @Override
            protected void convert(ViewHolder holder, HomeThemeEntity.ResultsBean.ListBean bean, int position) {
                loadImage((ImageView) holder.getView(R.id.iv_cover), bean.getPict_url());
                holder.setText(R.id.tv_title, bean.getTitle());

                AppUtils.setSourceLabel((TextView) holder.getView(R.id.tv_price_raw), bean.getUser_type(), bean.getZk_final_price());

                holder.setText(R.id.tv_coupon, AppUtils.formatYuanInt(bean.getReal_coupon()) + "元券");
                holder.setText(R.id.tv_buy_num, AppUtils.formatMonthlySales(bean.getVolume()));
                AppUtils.setPriceSpan((TextView) holder.getView(R.id.tv_price_now), "￥", bean.getReal_price(), 20);

                // Positions 0 to 3 get a badge reading 1 to 4; later rows hide it.
                if (position < 4) {
                    holder.setText(R.id.tv_noun, (position + 1) + "");
                    holder.getView(R.id.rl_noun).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.rl_noun).setVisibility(View.GONE);
                }
                // Milliseconds from now until the coupon end date parsed with the day-only
                // pattern; negative once that instant has passed.
                long storeTime = DateUtils.parseTimeMillis(bean.getCoupon_end_time(), "yyyy-MM-dd") - System.currentTimeMillis();

                // Show the rush tag only while the coupon ends within a day
                if (storeTime < 0 && -storeTime > 24 * 60 * 60 * 1000) {
                    holder.getView(R.id.tv_rush).setVisibility(View.GONE);
                } else if (storeTime + 24 * 60 * 60 * 1000 < 1000 * 60 * 60 * 24 * 2) {
                    holder.getView(R.id.tv_rush).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_rush).setVisibility(View.GONE);
                }
            }

        };
        super.initData();
        // The cached first page is shown before the network answers; a successful first page from
        // onRefresh then replaces it.
        if (AppPrefs.getInstance().getHomeThemeForKey("hot_volume" + themeId) != null) {
            items.addAll(AppPrefs.getInstance().getHomeThemeForKey("hot_volume" + themeId).getResults().getList());
            adapter.notifyDataSetChanged();
        }
        onRefresh();
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        refreshCount++;
        loadGoods();
    }

    @Override
    public void loadData() {
        super.loadData();
        loadGoods();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder vh, int position) {
        super.onItemClick(vh, position);
        // Opens details for the tapped row, using the cover URL and id of the item at that
        // position.
        startActivity(new Intent(getContext(), GoodsDetailActivity.class)
                .putExtra("main_url", items.get(position).getPict_url()).putExtra("data", items.get(position).getId()));
    }

    private void loadGoods() {
        params = new HashMap<>();
        params.put("themeid", themeId);
        params.put("rows", 16);
        params.put("page", currentPage);
        final int requestPage = currentPage, requestRefresh = refreshCount;
        // Same theme-goods request as elsewhere, 16 per page, with an added sort by volume.
        params.put("sort", "volume");
        if (AppPrefs.getInstance().isMan()) {
            params.put("sex", 1);
        } else {
            params.put("sex", 2);
        }
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().getThemeGoods(MyApp.signParams(params)))
                .subscribe(new BaseObserver(mRefresh) {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        // A response from before the latest refresh is ignored, so it cannot mix
                        // into the reloaded list.
                        if (requestRefresh != refreshCount) {
                            return;
                        }
                        handleResult((HomeThemeEntity) entity);
                    }

                    public void handleResult(HomeThemeEntity entity) {
                        // Page 1 replaces the list and is the only page cached, under hot_volume
                        // plus the theme id.
                        if (requestPage == 1) {
                            items.clear();
                            AppPrefs.getInstance().saveHomeThemeForKey(entity, "hot_volume" + themeId);
                        }
                        items.addAll(entity.getResults().getList());
                        adapter.notifyDataSetChanged();
                        LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.Normal);
                        // Fewer than 16 items means no further pages: 16 keeps paging on, 9 sets
                        // hasMore false and shows the end footer.
                        if (entity.getResults().getList().size() < 16) {
                            hasMore = false;
                            LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.TheEnd);
                        }
                        // An empty list after this page shows a no-data toast.
                        if (adapter.getItemCount() == 0) {
                            ToastUtils.showToast("暂无数据");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (requestRefresh != refreshCount) {
                            return;
                        }
                        // On a first-page failure the list is replaced by the cached first page,
                        // if one was saved.
                        if (requestPage == 1) {
                            super.onError(e);
                            if (AppPrefs.getInstance().getHomeThemeForKey("hot_volume" + themeId) != null) {
                                items.clear();
                                items.addAll(AppPrefs.getInstance().getHomeThemeForKey("hot_volume" + themeId).getResults().getList());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // A later page failed: currentPage goes back one, e.g. from 3 to 2, so
                            // the failed page is not counted as loaded, and the footer shows the
                            // network-error state.
                            currentPage--;
                            LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.NetWorkError);
                        }
                    }
                });
    }
}

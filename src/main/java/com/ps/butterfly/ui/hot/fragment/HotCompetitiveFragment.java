/*
 * Shows a paged list of goods for one theme id, which is taken from the cached init-app data. The
 * last first page is cached under a key built from that id. initData fills the list from that
 * cache and then refreshes. onRefresh and loadData both go through loadCompetitive, which sends a
 * signed request for the page, 16 rows and a sex code. A refresh counter is captured with each
 * request, so responses that belong to an earlier refresh are ignored. Tapping a row opens
 * GoodsDetailActivity for that goods id.
 */
package com.ps.butterfly.ui.hot.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.network.model.HomeThemeEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseListFragment;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.ui.home.GoodsDetailActivity;
import com.ps.butterfly.widgets.control.weight.LoadingFooter;
import com.ps.butterfly.widgets.control.weight.LoadingFooterHelper;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class HotCompetitiveFragment extends BaseListFragment<HomeThemeEntity.ResultsBean.ListBean> {
    /**
     * Read once in initData and then used for both the request parameter and the cache key.
     */
    int themeId;
    /**
     * Incremented on each onRefresh. The callbacks compare it with the value captured when their
     * request was sent.
     */
    int refreshCount;

    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {
        try {
            // Uses the target id of the first competitive entry. A null link in the chain or an
            // empty list throws, and any exception falls back to theme 1.
            themeId = AppPrefs.getInstance().getInitApp().getResults().getCompetitive().getList().get(0).getTargetid();
        } catch (Exception e) {
            themeId = 1;
        }

        items = new ArrayList<>();
        adapter = new CommonAdapter<HomeThemeEntity.ResultsBean.ListBean>(getContext(), R.layout.item_hot_goods, items) {
            @Override
            protected void convert(ViewHolder holder, HomeThemeEntity.ResultsBean.ListBean bean, int i) {
                loadImage(holder.<ImageView>getView(R.id.iv_cover), bean.getPict_url());
                holder.setText(R.id.tv_title,bean.getTitle());
                AppUtils.setPlatformPrice(holder.<TextView>getView(R.id.tv_price_raw), bean.getUser_type(), bean.getZk_final_price());
                holder.setText(R.id.tv_coupon,AppUtils.formatYuanInt(bean.getReal_coupon())+"元券");
                holder.setText(R.id.tv_buy_num, AppUtils.formatMonthlySales(bean.getVolume()));
                AppUtils.setPriceSpan(holder.<TextView>getView(R.id.tv_price_now), "￥", bean.getReal_price(), 20);
            }
        };
        super.initData();
        // Cached rows are shown at once, so the list is not empty while the first refresh is in
        // flight. For example, theme 7 reads the key "hot_competitive7".
        if(AppPrefs.getInstance().getHomeThemeForKey("hot_competitive"+themeId)!=null){
            items.addAll(AppPrefs.getInstance().getHomeThemeForKey("hot_competitive"+themeId).getResults().getList());
            adapter.notifyDataSetChanged();
        }
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        refreshCount++;
        loadCompetitive();
    }

    @Override
    public void loadData() {
        super.loadData();
        loadCompetitive();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder vh, int position) {
        super.onItemClick(vh, position);
        startActivity(new Intent(getContext(), GoodsDetailActivity.class)
                .putExtra("main_url", items.get(position).getPict_url()).putExtra("data", items.get(position).getId()));
    }

    private void loadCompetitive() {
        params = new HashMap<>();
        params.put("themeid", themeId);
        params.put("rows", 16);
        params.put("page", currentPage);
        // Captured so the callbacks use the page and refresh of this request, not whatever the
        // fields hold when the response arrives.
        final int requestPage = currentPage, requestRefresh = refreshCount;
        if (AppPrefs.getInstance().isMan()) {
            params.put("sex", 1);
        } else {
            params.put("sex", 2);
        }
        TaobaoApi
                .applySchedulers(TaobaoApi.getApiService().getThemeGoods(MyApp.signParams(params)))
                .subscribe(new BaseObserver(mRefresh) {

                    @Override
                    public void onSuccess(BaseEntity e) {
                        // Example: two quick refreshes send requests tagged 1 and 2. If the first
                        // one answers after the second was sent, refreshCount is already 2, so its
                        // result is dropped.
                        if (requestRefresh != refreshCount) {
                            return;
                        }
                        handleResult((HomeThemeEntity) e);
                    }

                    public void handleResult(HomeThemeEntity entity) {
                        try {
                            // The captured requestPage, not currentPage, decides whether to
                            // replace the list. A page-1 response therefore clears and re-caches
                            // even if currentPage has changed since the request was sent.
                            if (requestPage == 1) {
                                items.clear();
                                AppPrefs.getInstance().saveHomeThemeForKey(entity,"hot_competitive"+themeId);
                            }
                            items.addAll(entity.getResults().getList());
                            adapter.notifyDataSetChanged();
                            LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.Normal);

                            // The request asks for 16 rows, so any shorter page, such as 12, ends
                            // paging and shows TheEnd.
                            if (entity.getResults().getList().size() < 16) {
                                hasMore = false;
                                LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.TheEnd);
                            }
                            // If no rows are left after the update, a toast reports that there is
                            // nothing to show.
                            if (adapter.getItemCount() == 0){
                                ToastUtils.showToast("暂无数据");
                            }
                        } catch (Exception e) {
                            Log.i("dev","dev："+e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (requestRefresh != refreshCount) {
                            return;
                        }
                        // On page 1, the cached list, if any, replaces the rows after the base error
                        // handling. On a later page, currentPage steps back so the same page is
                        // requested next time.
                        if (requestPage == 1) {
                            super.onError(e);
                            if(AppPrefs.getInstance().getHomeThemeForKey("hot_competitive"+themeId)!=null){
                                items.clear();
                                items.addAll(AppPrefs.getInstance().getHomeThemeForKey("hot_competitive"+themeId).getResults().getList());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            currentPage--;
                            LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.NetWorkError);
                        }
                    }

                });

    }


}

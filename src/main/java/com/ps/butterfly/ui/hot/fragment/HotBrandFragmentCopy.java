/*
 * Shows a paged, pull-to-refresh list of brands under a fixed header view, where each brand row
 * holds a nested three-column grid of that brand's goods. initData builds the row adapter, adds
 * the header and starts a first refresh. onRefresh restarts at page 1 and loadData fetches the
 * next page, and both go through loadBrands. loadBrands sends a signed request with the page and a
 * sex code; on success it appends rows and moves the loading footer. A page-1 result replaces the
 * list and is saved in AppPrefs, so a failed page-1 load can fall back to it. Taps open
 * BrandListActivity for a brand or GoodsDetailActivity for a single item.
 */
package com.ps.butterfly.ui.hot.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.network.model.BrandsEntity;
import com.ps.butterfly.network.model.InitAppEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseListFragment;
import com.ps.butterfly.ui.base.GlideHelper;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.ui.home.GoodsDetailActivity;
import com.ps.butterfly.ui.hot.BrandListActivity;
import com.ps.butterfly.widgets.control.weight.LoadingFooter;
import com.ps.butterfly.widgets.control.weight.LoadingFooterHelper;
import com.ps.butterfly.widgets.util.AppUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotBrandFragmentCopy extends BaseListFragment<BrandsEntity.ResultsBean.ListBean> {
    List<InitAppEntity.ResultsBean.Brand2Bean> brandList;

    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {
        items = new ArrayList<>();
        brandList = new ArrayList<>();
        try {
            // Any exception along the AppPrefs init-app chain is caught and logged, and brandList
            // then keeps the empty list set just above.
            brandList = AppPrefs.getInstance().getInitApp().getResults().getBrand2();
            Log.i("dev","dev：" + JSON.toJSONString(brandList));
        } catch (Exception e) {
            Log.i("dev","dev：" + e.toString());
        }
        // Binds one brand row. The adapter reads items directly, so every change to items must be
        // followed by adapter.notifyDataSetChanged.
        adapter = new CommonAdapter<BrandsEntity.ResultsBean.ListBean>(getContext(), R.layout.item_hot_brand, items) {
            @Override
            protected void convert(ViewHolder holder, final BrandsEntity.ResultsBean.ListBean item, int position) {
                GlideHelper.with(getContext())
                        .load(AppUtils.resolveUrl(item.getBackground()))
                        .transition(new DrawableTransitionOptions().crossFade())
                        .centerCrop()
                        .error(R.mipmap.dim_bg)
                        .into(holder.<ImageView>getView(R.id.iv_bg));

                // An image source containing "http" is loaded as given; any other value goes
                // through AppUtils.resolveUrl first, as the background image always does.
                if (item.getImgsrc().contains("http")) {
                    GlideHelper.with(getContext())
                            .load(item.getImgsrc())
                            .placeholder(R.mipmap.default_image)
                            .transition(new DrawableTransitionOptions().crossFade())
                            .centerCrop()
                            .into(holder.<ImageView>getView(R.id.iv_cover));
                } else {
                    GlideHelper.with(getContext())
                            .load(AppUtils.resolveUrl(item.getImgsrc()))
                            .placeholder(R.mipmap.default_image)
                            .transition(new DrawableTransitionOptions().crossFade())
                            .centerCrop()
                            .into(holder.<ImageView>getView(R.id.iv_cover));
                }
                // Both visibility branches are set because row views are recycled; otherwise a row
                // without a recommendation could keep the text shown for an earlier brand.
                if (TextUtils.isEmpty(item.getRecommend())) {
                    holder.getView(R.id.tv_explain).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tv_explain).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_explain, item.getRecommend());
                }

                holder.setText(R.id.tv_store_name, item.getBrand_title());
                holder.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // BrandListActivity gets the brand id under "data" plus the logo,
                        // background and title, so it has what it needs to draw that brand's
                        // header.
                        startActivity(new Intent(getContext(), BrandListActivity.class)
                                .putExtra("data", item.getId())
                                .putExtra("logo", item.getImgsrc())
                                .putExtra("bg", item.getBackground())
                                .putExtra("title", item.getBrand_title()));
                    }
                });

                RecyclerView recyclerView = holder.getView(R.id.recycleview);
                // Each bind copies the brand's goods into a fresh list and builds a new grid
                // adapter, so a recycled row never keeps another brand's goods.
                final List<BrandsEntity.ResultsBean.ListBean.GoodslistBean> list = new ArrayList<>();
                list.addAll(item.getGoodslist());

                CommonAdapter<BrandsEntity.ResultsBean.ListBean.GoodslistBean> goodsAdapter = new CommonAdapter<BrandsEntity.ResultsBean.ListBean.GoodslistBean>(getContext(), R.layout.item_hot_brand_goods, list) {
                    @Override
                    protected void convert(ViewHolder goodsHolder, final BrandsEntity.ResultsBean.ListBean.GoodslistBean bean, int i) {
                        AppUtils.setAspectSize(goodsHolder.<ImageView>getView(R.id.iv_cover), 40, 3);
                        goodsHolder.setText(R.id.tv_title, bean.getTitle());
                        AppUtils.setPriceSpan(goodsHolder.<TextView>getView(R.id.tv_price_now), "￥", bean.getReal_price(), 16);
                        GlideHelper.with(getContext())
                                .load(AppUtils.addHttpsPrefix(bean.getPict_url()))
                                .placeholder(R.mipmap.default_image)
                                .transition(new DrawableTransitionOptions().crossFade())
                                .into(goodsHolder.<ImageView>getView(R.id.iv_cover));

                        goodsHolder.getView(R.id.ll_item_goods).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The "isBrand" flag is set for taps from a brand's goods grid.
                                // The picture URL is passed as stored, without the
                                // AppUtils.addHttpsPrefix call used for the thumbnail.
                                startActivity(new Intent(mContext, GoodsDetailActivity.class)
                                        .putExtra("isBrand", true)
                                        .putExtra("main_url", bean.getPict_url())
                                        .putExtra("data", bean.getGoodsid()));
                            }
                        });
                    }
                };

                // The goods grid has three columns per row, and a new layout manager is set on
                // every bind.
                recyclerView.setLayoutManager(createGridLayoutManager(3, false));
                recyclerView.setAdapter(goodsAdapter);
            }
        };
        setLayoutManager(createVerticalLayoutManager(true));
        super.initData();
        // The header is inflated with no parent. It is added to mRecyclerView after super.initData
        // and before the first refresh.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_brand_head, null, false);

        com.cundong.recyclerview.RecyclerViewUtils.setHeaderView(mRecyclerView, view);

        onRefresh();

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Setting currentPage back to 1 makes handleResult clear items and overwrite the cached
        // first page when the response arrives.
        currentPage = 1;
        hasMore = true;
        loadBrands();
    }

    @Override
    public void loadData() {
        super.loadData();
        loadBrands();

    }

    private void loadBrands() {
        params = new HashMap<>();
        params.put("page", currentPage);
        // The sex parameter is 1 when AppPrefs reports the man setting and 2 otherwise.
        if (AppPrefs.getInstance().isMan()) {
            params.put("sex", 1);
        } else {
            params.put("sex", 2);
        }

        TaobaoApi
                .applySchedulers(TaobaoApi.getApiService().getBrands(MyApp.signParams(params)))
                .subscribe(new BaseObserver(mRefresh) {

                    @Override
                    public void onSuccess(BaseEntity e) {
                        handleResult((BrandsEntity) e);
                    }

                    public void handleResult(BrandsEntity entity) {
                        // Only page 1 clears the list and rewrites the cache, while later pages
                        // append. The cache therefore holds the latest successful first page.
                        if (currentPage == 1) {
                            items.clear();
                            AppPrefs.getInstance().saveHotBrandGoods(entity.getResults().getList());
                        }
                        items.addAll(entity.getResults().getList());
                        adapter.notifyDataSetChanged();
                        LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.Normal);

                        // A page with fewer than 10 brands is treated as the last one. For
                        // example, 10 rows leaves hasMore true and the footer Normal, while 7 rows
                        // sets hasMore false and switches the footer to TheEnd.
                        if (entity.getResults().getList().size() < 10) {
                            hasMore = false;
                            LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.TheEnd);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            // On page 1, the cached first page, if any, replaces what is
                            // shown. On a later page, currentPage steps back so the next load asks
                            // for the same page again.
                            if (currentPage == 1) {
                                super.onError(e);
                                if (AppPrefs.getInstance().getHotBrandGoods() != null) {
                                    items.clear();
                                    items.addAll(AppPrefs.getInstance().getHotBrandGoods());
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                currentPage--;
                                LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.NetWorkError);
                            }
                        } catch (Exception ex) {
                            Log.i("dev","dev：" + e.toString());
                        }
                    }

                });
    }
}

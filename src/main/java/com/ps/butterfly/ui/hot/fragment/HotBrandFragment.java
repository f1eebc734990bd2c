/*
 * Shows a paged vertical list of brands. Each row has its own three-column grid of that brand's
 * goods, and a header holds a four-column grid of brands read from the stored app-start data.
 * initData builds both adapters, attaches the header and starts the first load through onRefresh.
 * Each request sends the page and a sex flag. Its callbacks compare a captured refresh counter
 * with the current one and drop responses that belong to an older refresh. A successful first page
 * is saved to preferences and shown again when a later first-page request fails.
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

public class HotBrandFragment extends BaseListFragment<BrandsEntity.ResultsBean.ListBean> {
    /**
     * Binds the brands list to the header grid. It is built once in initData and keeps the list
     * reference it was given.
     */
    CommonAdapter<InitAppEntity.ResultsBean.Brand2Bean> headAdapter;
    /**
     * Comes from the stored app-start data. If any step of reading it throws, it stays the empty
     * list created just before.
     */
    List<InitAppEntity.ResultsBean.Brand2Bean> brands;
    /**
     * A generation counter that is bumped on every refresh. Each request captures it so that late
     * responses from an earlier refresh are ignored.
     */
    int refreshCount;

    @Override
    protected void initData() {
        // Created before the adapter because the adapter keeps this exact list. Later updates
        // clear it and add to it in place, and never replace it.
        items = new ArrayList<>();
        brands = new ArrayList<>();
        // Any exception in the chain, such as missing app-start data, is caught and logged, and
        // the header is then left with no brands.
        try {
            brands = AppPrefs.getInstance().getInitApp().getResults().getBrand2();
            Log.i("hotbrand", "hotbrand：" + JSON.toJSONString(brands));
        } catch (Exception e) {
            Log.i("hotbrand", "hotbrand：" + e.toString());
        }
        adapter = new CommonAdapter<BrandsEntity.ResultsBean.ListBean>(getContext(), R.layout.item_hot_brand, items) {
            @Override
            protected void convert(ViewHolder holder, final BrandsEntity.ResultsBean.ListBean item, int position) {
                GlideHelper.with(getContext()).load(AppUtils.resolveUrl(
                        item.getBackground())).transition(new DrawableTransitionOptions().crossFade()).centerCrop().
                        error(R.mipmap.dim_bg).into((ImageView) holder.getView(R.id.iv_bg));
                // A logo path that contains "http" is loaded as is. Any other value is first
                // passed through AppUtils.resolveUrl.
                if (item.getImgsrc().contains("http")) {
                    GlideHelper.with(getContext()).load(item.getImgsrc()).placeholder(R.mipmap.default_image).transition(new DrawableTransitionOptions().crossFade()).centerCrop().into((ImageView) holder.getView(R.id.iv_cover));
                } else {
                    GlideHelper.with(getContext()).load(AppUtils.resolveUrl(item.getImgsrc())).placeholder(R.mipmap.default_image).transition(new DrawableTransitionOptions().crossFade()).centerCrop().into((ImageView) holder.getView(R.id.iv_cover));
                }
                // TextUtils.isEmpty treats null and "" alike, so a brand with no recommendation
                // text has its explanation line hidden, not left showing stale text.
                if (TextUtils.isEmpty(item.getRecommend())) {
                    holder.getView(R.id.tv_explain).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tv_explain).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_explain, item.getRecommend());
                }
                holder.setText(R.id.tv_store_name, item.getBrand_title());
                // Opens the brand's list screen and passes the id, logo, background and title
                // under the keys "data", "logo", "bg" and "title". The header grid below uses the
                // same extras.
                holder.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getContext(), BrandListActivity.class)
                                .putExtra("data", item.getId())
                                .putExtra("logo", item.getImgsrc())
                                .putExtra("bg", item.getBackground())
                                .putExtra("title", item.getBrand_title()));
                    }
                });
                // Each bind gives the nested grid a new adapter over a copy of the brand's goods.
                // Because of the copy, the grid does not share the item's own list.
                RecyclerView recycler = (RecyclerView) holder.getView(R.id.recycleview);
                List<BrandsEntity.ResultsBean.ListBean.GoodslistBean> goodslistBeans = new ArrayList<>();
                goodslistBeans.addAll(item.getGoodslist());
                CommonAdapter commonAdapter = new CommonAdapter<BrandsEntity.ResultsBean.ListBean.GoodslistBean>(getContext(),
                        R.layout.item_hot_brand_goods, goodslistBeans) {
                    @Override
                    protected void convert(ViewHolder holder, final BrandsEntity.ResultsBean.ListBean.GoodslistBean bean, int position) {
                        AppUtils.setAspectSize((ImageView) holder.getView(R.id.iv_cover), 40, 3);
                        holder.setText(R.id.tv_title, bean.getTitle());
                        // Draws the real price with the "￥" sign through AppUtils.setPriceSpan,
                        // with 16 as the size argument.
                        AppUtils.setPriceSpan((TextView)
                                holder.getView(R.id.tv_price_now), "￥", bean.getReal_price(), 16);
                        GlideHelper.with(getContext()).load(AppUtils.addHttpsPrefix(bean.getPict_url()))
                                .placeholder(R.mipmap.default_image).transition(new DrawableTransitionOptions().crossFade()).into((ImageView) holder.getView(R.id.iv_cover));
                        // 进入商品详情界面
                        holder.getView(R.id.ll_item_goods).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The detail screen receives isBrand=true, the picture URL as
                                // given (not passed through addHttpsPrefix) and the goods id.
                                startActivity(new Intent(mContext, GoodsDetailActivity.class)
                                        .putExtra("isBrand", true)
                                        .putExtra("main_url", bean.getPict_url())
                                        .putExtra("data", bean.getGoodsid()));
                            }
                        });
                    }
                };
                // The goods grid inside each brand row has three columns.
                recycler.setLayoutManager(createGridLayoutManager(3, false));
                recycler.setAdapter(commonAdapter);
            }
        };
        setLayoutManager(createVerticalLayoutManager(true));
        super.initData();

        // The header is inflated with no parent and attached to mRecyclerView after
        // super.initData() has run.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.item_brand_head, null, false);
        com.cundong.recyclerview.RecyclerViewUtils.setHeaderView(mRecyclerView, headView);

        RecyclerView headRecycler = (RecyclerView) headView.findViewById(R.id.recycleview);
        // The header adapter wraps the brands list as it is at this point, so it shows whatever
        // the app-start data held when initData ran.
        headAdapter = new CommonAdapter<InitAppEntity.ResultsBean.Brand2Bean>(getContext(), R.layout.item_hot_brand_head, brands) {
            @Override
            protected void convert(ViewHolder holder, final InitAppEntity.ResultsBean.Brand2Bean item, int position) {
                // A failure while binding one header cell is only logged. That cell is left
                // without its image or click handler, and the other cells are not affected.
                try {
                    if (item.getImgsrc().contains("http")) {
                        GlideHelper.with(getContext()).load(item.getImgsrc()).placeholder(R.mipmap.default_image).transition(new DrawableTransitionOptions().crossFade()).centerCrop().into((ImageView) holder.getView(R.id.iv_cover));
                    } else {
                        GlideHelper.with(getContext()).load(AppUtils.resolveUrl(item.getImgsrc())).placeholder(R.mipmap.default_image).transition(new DrawableTransitionOptions().crossFade()).centerCrop().into((ImageView) holder.getView(R.id.iv_cover));
                    }
                    holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), BrandListActivity.class)
                                    .putExtra("data", item.getId())
                                    .putExtra("logo", item.getImgsrc())
                                    .putExtra("bg", item.getBackground())
                                    .putExtra("title", item.getBrand_title()));
                        }
                    });
                } catch (Exception e) {
                    Log.i("hotbrand", "hotbrand：" + e.toString());
                }
            }
        };
        // The header grid has four columns, and its own scrolling is turned off with
        // AppUtils.disableScroll.
        headRecycler.setLayoutManager(createGridLayoutManager(4, false));
        headRecycler.setAdapter(headAdapter);

        AppUtils.disableScroll(headRecycler);
        // The first load goes through onRefresh so that it starts at page 1 with a new refresh
        // generation.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resets paging after the base refresh logic has run, so the request below always asks for
        // page 1.
        currentPage = 1;
        hasMore = true;
        // For example, say refreshCount is 1 and a page-2 request is pending. A new refresh makes
        // it 2, and when the page-2 reply arrives it carries 1, so it is thrown away.
        refreshCount++;
        loadBrands();
    }

    @Override
    public void loadData() {
        // Whatever the base loadData does runs first. The request then uses currentPage as it
        // stands at that moment.
        super.loadData();
        loadBrands();
    }

    private void loadBrands() {
        // A new map is built for every request, so earlier parameters never carry over between
        // pages.
        params=new HashMap<>();
        params.put("page",currentPage);
        // Snapshots of the page and the generation at send time. currentPage and refreshCount can
        // change before the reply arrives.
        final int requestPage = currentPage, requestRefresh = refreshCount;
        // The sex parameter is 1 when the stored preference says isMan, and 2 otherwise.
        if (AppPrefs.getInstance().isMan()) {
            params.put("sex",1);
        } else {
            params.put("sex",2);
        }
        // The parameters are signed by MyApp before sending. BaseObserver receives mRefresh so its
        // own handling can act on the pull-to-refresh view.
        TaobaoApi.applySchedulers(TaobaoApi.getApiService()
                .getBrands(MyApp.signParams(params)))
                .subscribe(new BaseObserver(mRefresh) {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        // Stale replies are dropped before they touch items or the footer.
                        if (requestRefresh != refreshCount) {
                            return;
                        }
                        handleResult((BrandsEntity) entity);
                    }

                    public void handleResult(BrandsEntity entity) {
                        // Page 1 replaces the whole list and becomes the saved fallback. Later
                        // pages are only appended.
                        if (requestPage == 1) {
                            items.clear();
                            AppPrefs.getInstance().saveHotBrandGoods(entity.getResults().getList());
                        }
                        items.addAll(entity.getResults().getList());
                        adapter.notifyDataSetChanged();
                        LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.Normal);

                        // A page with fewer than 10 entries is taken as the last one. For example,
                        // 7 results set hasMore to false and show the end footer. Exactly 10
                        // results leave the footer at Normal, so another page may be requested,
                        // and it can come back empty.
                        if (entity.getResults().getList().size() < 10) {
                            hasMore = false;
                            LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.TheEnd);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from an older refresh are also ignored, so they cannot roll back
                        // currentPage or overwrite the footer of the newer load.
                        if (requestRefresh != refreshCount) {
                            return;
                        }
                        try {
                            // When page 1 fails, the base error handling runs first. Then the last
                            // saved first page, if any, replaces the rows so the list isn't blank.
                            // When a later page fails, currentPage is stepped back by one and the
                            // footer shows the network-error state.
                            if (requestPage == 1) {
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
                            Log.i("hotbrand", "hotbrand：" + ex.toString());
                        }
                    }
                });

    }
}

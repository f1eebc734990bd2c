/*
 * Lists products for either a brand or a single shop, choosing the mode by whether the ShopTitle
 * intent extra is empty, beneath a header with a background, logo, store name and sort and filter
 * controls. initData reads the extras, builds the adapter and header, wires the listeners and
 * calls onRefresh. onRefresh and loadNextPage both pass to loadBrandGoods or loadShopGoods, which
 * fill the shared items list and set the footer state. Sort taps and the filter popup write into
 * the shared screenEntity and then refresh, though only the brand request sends those values.
 * refreshCount lets replies from an earlier refresh be dropped.
 */
package com.ps.butterfly.ui.hot;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.OnClick;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.cundong.recyclerview.RecyclerViewUtils;
import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.network.model.BrandListEntity;
import com.ps.butterfly.network.model.ScreenEntity;
import com.ps.butterfly.network.model.ShopGoodsEntity;
import com.ps.butterfly.ui.base.BaseListActivity;
import com.ps.butterfly.ui.base.GlideHelper;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.ui.home.GoodsDetailActivity;
import com.ps.butterfly.ui.popup.ScreenPopup;
import com.ps.butterfly.widgets.control.weight.LoadingFooter;
import com.ps.butterfly.widgets.control.weight.LoadingFooterHelper;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.StatusBarUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each row is a BrandListEntity.ResultsBean.ListBean; shop results are converted into this type so
 * that one adapter serves both modes.
 */
public class BrandListActivity extends BaseListActivity<BrandListEntity.ResultsBean.ListBean> {

    int brandId;
    String title;
    String logo = "";
    String bgUrl = "";
    String shopTitle;
    /**
     * Store badge switch: 1, which is also the default when the extra is missing, picks the first
     * badge in initData, and any other value picks the second.
     */
    int type = 1;
    TextView defaultSortView;
    TextView priceSortView;
    TextView salesSortView;
    TextView screenText;
    ImageView screenIcon;
    LinearLayout screenLayout;
    /**
     * Holds the current sort, order and filter values that loadBrandGoods reads; the filter
     * popup's confirm callback replaces the whole object.
     */
    private ScreenEntity screenEntity;
    ScreenPopup screenPopup;
    /**
     * Running total of vertical scroll deltas, used to fade the top bar; only the back-to-top
     * button resets it, so it depends on every scroll being reported.
     */
    private int scrollOffset = 0;
    /**
     * Refresh generation: each onRefresh increments it and each request captures it, so a reply
     * whose captured value differs is ignored. Paging does not increment it, so all pages within
     * one refresh are accepted.
     */
    private int refreshCount;

    @Override
    protected String getPageName() {
        return "品牌商品列表";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without immersive mode the bar gets a fixed 5 dp top padding; otherwise it is padded by
        // the status bar height so that its contents sit below the status bar.
        if (AppUtils.isNotImmersive()) {
            mRlBar.setPadding(0, AppUtils.dpToPx(5.0F), 0, 0);
        } else {
            mRlBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
        items = new ArrayList<>();
        title = getIntent().getStringExtra("title");
        bgUrl = getIntent().getStringExtra("bg");
        shopTitle = getIntent().getStringExtra("ShopTitle");
        // brandId is -1 when the data extra is missing, and it is still sent as the id parameter.
        brandId = getIntent().getIntExtra("data", -1);
        type = getIntent().getIntExtra("type", 1);
        logo = getIntent().getStringExtra("logo");
        items = new ArrayList<>();
        adapter = new CommonAdapter<BrandListEntity.ResultsBean.ListBean>(this, R.layout.item_hot_goods, items) {
            @Override
            protected void convert(ViewHolder holder, BrandListEntity.ResultsBean.ListBean data, final int position) {
                AppUtils.setPlatformPrice((TextView) holder.getView(R.id.tv_price_raw), data.getUser_type(), data.getZk_final_price());
                loadImage((ImageView) holder.getView(R.id.iv_cover), data.getPict_url());
                holder.setText(R.id.tv_buy_num, AppUtils.formatMonthlySales(data.getVolume()));
                holder.setText(R.id.tv_title, data.getTitle());
                holder.setText(R.id.tv_coupon, AppUtils.formatYuanInt(data.getReal_coupon()) + "元券");
                AppUtils.setPriceSpan((TextView) holder.getView(R.id.tv_price_now), "￥", data.getReal_price(), 18);

                holder.getView(R.id.ll_item_goods).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Brand mode passes isBrand=true to the detail screen and shop mode leaves
                        // it out. Both index items with position - 1 because the header added
                        // through setHeaderView occupies list position 0.
                        if (TextUtils.isEmpty(shopTitle)) {
                            startActivity(new Intent(BrandListActivity.this, GoodsDetailActivity.class)
                                    .putExtra("isBrand", true)
                                    .putExtra("main_url",items.get(position-1).getPict_url())
                                    .putExtra("data",items.get(position-1).getGoodsid()));
                        } else {
                            startActivity(new Intent(BrandListActivity.this, GoodsDetailActivity.class)
                                    .putExtra("main_url",items.get(position-1).getPict_url())
                                    .putExtra("data",items.get(position-1).getGoodsid()));


                        }
                    }
                });

            }
        };

        setLayoutManager(createVerticalLayoutManager(true));
        screenEntity = new ScreenEntity();
        super.initData(savedInstanceState);
        // The base title bar is hidden in favour of mRlBar, whose colours the scroll listener
        // below animates.
        mTitleBar.setVisibility(View.GONE);
        mRlBar.setVisibility(View.VISIBLE);


        // The header becomes position 0 of the RecyclerView; the scroll listener's
        // findViewByPosition(0) and the position - 1 in row clicks both rely on this.
        View headView = LayoutInflater.from(this).inflate(R.layout.item_brand_list_head, null, false);
        RecyclerViewUtils.setHeaderView(mRecyclerView, headView);
        ImageView bgImage = (ImageView) headView.findViewById(R.id.iv_bg);
        ImageView storeImage = (ImageView) headView.findViewById(R.id.iv_type);
        ImageView logoImage = (ImageView) headView.findViewById(R.id.iv_cover);
        TextView storeName = (TextView) headView.findViewById(R.id.tv_store_name);

        if (type == 1) {
            storeImage.setBackgroundResource(R.mipmap.msg_tianmao_logo);
        } else {
            storeImage.setBackgroundResource(R.mipmap.msg_taobao_logo);
        }
        defaultSortView = (TextView) headView.findViewById(R.id.tv_default);
        priceSortView = (TextView) headView.findViewById(R.id.tv_price);
        salesSortView = (TextView) headView.findViewById(R.id.tv_sales);
        screenLayout = (LinearLayout) headView.findViewById(R.id.ll_screen);
        screenText = (TextView) headView.findViewById(R.id.tv_screen);
        screenIcon = (ImageView) headView.findViewById(R.id.iv_screen);

        // When there is no logo, the cover view is hidden. A logo containing http is loaded as
        // given, and anything else goes through AppUtils.resolveUrl first.
        if (TextUtils.isEmpty(logo)) {
            logoImage.setVisibility(View.GONE);
        } else {
            // 判断Url是否包含http
            if(logo.contains("http")) {
                GlideHelper.with(BrandListActivity.this)
                        .load(logo)
                        .placeholder(R.mipmap.default_image)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .centerCrop()
                        .into(logoImage);
            }else{
                GlideHelper.with(BrandListActivity.this)
                        .load(AppUtils.resolveUrl(logo))
                        .placeholder(R.mipmap.default_image)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .centerCrop()
                        .into(logoImage);
            }
        }

        // Brand mode resolves bgUrl and shows the title, adding the store suffix only when the
        // title does not already contain it, so the suffix is never doubled. Shop mode loads bgUrl
        // unchanged and shows shopTitle in both places.
        if (TextUtils.isEmpty(shopTitle)) {
            GlideHelper.with(this)
                    .load(AppUtils.resolveUrl(bgUrl))
                    .centerCrop()
                    .error(R.mipmap.dim_bg)
                    .into(bgImage);

            if (title.contains("旗舰店")) {
                storeName.setText(title);
            } else {
                storeName.setText(title + "旗舰店");
            }
            mTvTitle.setText(title);
        } else {
            GlideHelper.with(this)
                    .load(bgUrl)
                    .centerCrop()
                    .error(R.mipmap.dim_bg)
                    .into(bgImage);
            mTvTitle.setText(shopTitle);
            storeName.setText(shopTitle);
        }

        bindSortClicks();

        // The first load runs here, after the header and its sort views exist, using the freshly
        // created screenEntity.
        onRefresh();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                View view = layoutManager.findViewByPosition(0);
                if (view != null) {
                    // headerHeight is how far the header can scroll before its bottom meets the
                    // bar. With a 600 px header and a 150 px bar it is 450, so at an offset of 225
                    // the bar is blended halfway to white (ratio 0.5). That is also the point
                    // where the title changes from hidden to visible, with dark text and the black
                    // back icon. Negative ratios clamp to 0. Once the header has scrolled away, so
                    // that position 0 has no view, the bar is solid white.
                    float headerHeight = view.getHeight() - mRlBar.getHeight();
                    if (scrollOffset <= headerHeight) {
                        float radio = (float) (scrollOffset / headerHeight);
                        if (radio < 0) {
                            radio = 0;
                        }
                        mRlBar.setBackgroundColor(ColorUtils.blendARGB(0, ContextCompat.getColor(
                                BrandListActivity.this, R.color.white), radio));
                    } else {
                        mRlBar.setBackgroundColor(ColorUtils.blendARGB(0, ContextCompat.getColor(
                                BrandListActivity.this, R.color.white), 1));
                    }
                    if (scrollOffset <= headerHeight / 2) {
                        mTvTitle.setTextColor(getResources().getColor(R.color.white));
                        mTvTitle.setVisibility(View.GONE);
                        mIvBack.setBackgroundResource(R.mipmap.nav_icon_back);
                    } else {
                        mTvTitle.setVisibility(View.VISIBLE);
                        mIvBack.setBackgroundResource(R.mipmap.nav_icon_back_black);
                        mTvTitle.setTextColor(getResources().getColor(R.color.text_color_default));
                    }
                } else {
                    mRlBar.setBackgroundColor(ColorUtils.blendARGB(0, ContextCompat.getColor(
                            BrandListActivity.this, R.color.white), 1));
                }
            }
        });

        mTvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        mIvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back-to-top resets scrollOffset because the listener only accumulates deltas. It
                // restores the white title text and the light back icon; title visibility is not
                // changed here.
                scrollOffset = 0;
                mRecyclerView.scrollToPosition(0);
                mIvTop.setVisibility(View.GONE);
                //恢复初始状态
                if (mTvTitle != null) {
                    mTvTitle.setTextColor(getResources().getColor(R.color.white));
                }
                if (mIvBack != null) {
                    mIvBack.setBackgroundResource(R.mipmap.nav_icon_back);
                }
                if (mRlBar != null) {
                    mRlBar.setBackgroundColor(ColorUtils.blendARGB(0,
                            ContextCompat.getColor(
                                    BrandListActivity.this, R.color.text_color_default), 1));
                }
            }
        });
    }

    /**
     * Each sort tap updates screenEntity and the highlighted label, scrolls to the top and
     * refreshes. The filter area only opens the popup, which refreshes when it is confirmed.
     */
    private void bindSortClicks() {
        defaultSortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortByDefault();
                mRecyclerView.scrollToPosition(0);
                onRefresh();
            }
        });

        priceSortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortByPrice();
                mRecyclerView.scrollToPosition(0);
                onRefresh();
            }
        });

        salesSortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortBySales();
                mRecyclerView.scrollToPosition(0);
                onRefresh();
            }
        });

        screenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScreenPopup();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resets paging to page 1 with more pages assumed, and increments refreshCount so that
        // replies to any earlier request are discarded.
        currentPage = 1;
        hasMore = true;
        refreshCount++;
        if (TextUtils.isEmpty(shopTitle)) {
            loadBrandGoods();
        } else {
            loadShopGoods();
        }
    }

    @Override
    public void loadNextPage() {
        // The base call comes first so that any paging state it updates is in place before the
        // loader reads currentPage. The mode test is the same as in onRefresh.
        super.loadNextPage();
        if (TextUtils.isEmpty(shopTitle)) {
            loadBrandGoods();
        } else {
            loadShopGoods();
        }
    }

    /**
     * Bound to ll_back by the view binding class, and finishes the screen.
     */
    @OnClick(R.id.ll_back)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Default sort, descending. Like the other two presets, it clears all three label colours
     * through resetSortColors before marking its own, so exactly one label is highlighted.
     */
    public void sortByDefault() {
        resetSortColors();
        screenEntity.setSort("default");
        screenEntity.setOrder("desc");
        defaultSortView.setTextColor(getResources().getColor(R.color.main_color));
    }

    /**
     * Price sorts ascending, so the cheapest items come first.
     */
    public void sortByPrice() {
        resetSortColors();
        screenEntity.setSort("real_price");
        screenEntity.setOrder("asc");
        priceSortView.setTextColor(getResources().getColor(R.color.main_color));
    }

    /**
     * Sales sort uses the volume field, descending.
     */
    public void sortBySales() {
        resetSortColors();
        screenEntity.setSort("volume");
        screenEntity.setOrder("desc");
        salesSortView.setTextColor(getResources().getColor(R.color.main_color));
    }

    /**
     * The popup is built once with the screenEntity current at that moment and is then reused. Its
     * confirm callback replaces screenEntity and refreshes from the top. The dismiss listener, set
     * again on every show, returns the filter label and icon to their normal look.
     */
    public void showScreenPopup() {
        screenText.setTextColor(getResources().getColor(R.color.main_color));
        screenIcon.setBackgroundResource(R.mipmap.msg_ico_sx_pre);
        if (screenPopup == null) {
            screenPopup = new ScreenPopup(BrandListActivity.this, screenEntity);
            screenPopup.setListener(new ScreenPopup.OnConfirmListener() {
                @Override
                public void onConfirm(ScreenEntity entity) {
                    screenEntity = entity;
                    mRecyclerView.scrollToPosition(0);
                    onRefresh();
                }
            });
        }
        screenPopup.showAsDropDown(screenLayout);
        screenPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                screenText.setTextColor(getResources().getColor(R.color.text_color_default));
                screenIcon.setBackgroundResource(R.mipmap.msg_ico_sx_nor);
            }
        });
    }

    public void resetSortColors() {
        defaultSortView.setTextColor(getResources().getColor(R.color.text_color_default));
        priceSortView.setTextColor(getResources().getColor(R.color.text_color_default));
        salesSortView.setTextColor(getResources().getColor(R.color.text_color_default));
    }


    /**
     * Builds a 16-row page request for the brand. Each screenEntity field is added only when it is
     * non-null, so unset sorts and filters are left out of the params.
     */
    private void loadBrandGoods() {
        params = new HashMap<>();
        params.put("id", brandId);
        params.put("rows", 16);
        params.put("page", currentPage);
        // These values freeze what this request was made with, because the callbacks run later,
        // when currentPage and refreshCount may have changed.
        final int requestPage = currentPage, requestRefresh = refreshCount;
        if (screenEntity.getOrder() != null) {
            params.put("order", screenEntity.getOrder());
        }
        if (screenEntity.getSort() != null) {
            params.put("sort", screenEntity.getSort());
        }
        if (screenEntity.getUser_type() != null) {
            params.put("user_type", screenEntity.getUser_type());
        }
        if (screenEntity.getIs_flagship() != null) {
            params.put("is_flagship", screenEntity.getIs_flagship());
        }
        if (screenEntity.getMinprice() != null) {
            // Prices are sent multiplied by 100 after intValue truncates any fraction; for
            // example, 50 goes out as 5000.
            params.put("minprice", screenEntity.getMinprice().intValue() * 100);
        }
        if (screenEntity.getMaxprice() != null) {
            params.put("maxprice", screenEntity.getMaxprice().intValue() * 100);
        }

        TaobaoApi.applySchedulers(TaobaoApi.getApiService().getBrandGoodsList(MyApp.signParams(params)))
                .subscribe(new BaseObserver(mRefresh) {
                    @Override
                    public void onSuccess(BaseEntity data) {
                        // A reply to an older refresh is dropped so that it cannot overwrite or
                        // append to the list of a newer one.
                        if (requestRefresh != refreshCount) {
                            return;
                        }
                        handleResult((BrandListEntity) data);
                    }

                    public void handleResult(BrandListEntity brandListEntity) {
                        // Page 1 replaces the list; later pages append to it.
                        if (requestPage == 1) {
                            items.clear();
                        }

                        items.addAll(brandListEntity.getResults().getList());
                        adapter.notifyDataSetChanged();


                        LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.Normal);
                        // A page shorter than 16 rows ends paging. A last page of exactly 16 rows
                        // looks full, so one more request follows; it returns fewer rows, for
                        // example 0, and that reply marks the end.
                        if (brandListEntity.getResults().getList().size() < 16) {
                            hasMore = false;
                            LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.TheEnd);
                        }
                        mTvRetry.setVisibility(View.GONE);
                        // The no-data state depends on the total item count, not on this page, so
                        // an empty later page keeps the existing rows visible.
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
                        if (requestRefresh != refreshCount) {
                            return;
                        }
                        try {
                            // A failed first page goes to BaseObserver's own error handling. A
                            // failed later page steps currentPage back by one, so the next load
                            // asks for the same page again, and shows the network-error footer.
                            if (requestPage == 1) {
                                super.onError(e);
                            } else {
                                currentPage--;
                                LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.NetWorkError);
                            }

                            // The retry button and the failure message appear only when there is
                            // nothing to show; retry calls onRefresh and so starts again from page
                            // 1.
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
                            Log.i("dev", "dev：" + e1.toString());
                        }
                    }
                });
    }


    /**
     * Shop mode requests 16 rows filtered by shop_title only. The sort and filter choices in
     * screenEntity are not sent, so the sort buttons re-run the same query.
     */
    private void loadShopGoods() {
        params = new HashMap<>();
        params.put("rows", 16);
        params.put("page", currentPage);
        final int requestPage = currentPage, requestRefresh = refreshCount;
        params.put("shop_title", shopTitle);

        TaobaoApi.applySchedulers(TaobaoApi.getApiService().getShopGoodsList(MyApp.signParams(params)))
                .subscribe(new BaseObserver(mRefresh) {
                    @Override
                    public void onSuccess(BaseEntity data) {
                        if (requestRefresh != refreshCount) {
                            return;
                        }
                        handleResult((ShopGoodsEntity) data);
                    }

                    public void handleResult(ShopGoodsEntity userGoodsListEntity) {
                        if (requestPage == 1) {
                            items.clear();
                        }
                        // Each shop result is copied into a ListBean so the shared adapter can
                        // render it. Seven fields are copied; user_type is not set, so the row's
                        // price binding sees whatever ListBean holds by default.
                        for (ShopGoodsEntity.ResultsBean resultsBean : userGoodsListEntity.getResults()) {
                            BrandListEntity.ResultsBean.ListBean listBean = new BrandListEntity.ResultsBean.ListBean();
                            listBean.setZk_final_price(resultsBean.getZk_final_price());
                            listBean.setPict_url(resultsBean.getPict_url());
                            listBean.setVolume(resultsBean.getVolume());
                            listBean.setTitle(resultsBean.getTitle());
                            listBean.setReal_coupon(resultsBean.getReal_coupon());
                            listBean.setReal_price(resultsBean.getReal_price());
                            listBean.setGoodsid(resultsBean.getGoodsid());
                            items.add(listBean);
                        }
                        adapter.notifyDataSetChanged();

                        LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.Normal);
                        // Same end-of-list rule as the brand request: fewer than 16 results ends
                        // paging.
                        if (userGoodsListEntity.getResults().size() < 16) {
                            hasMore = false;
                            LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.TheEnd);
                        }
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
                        // Stale replies are ignored, and failures are handled the same way as in
                        // loadBrandGoods.
                        if (requestRefresh != refreshCount) {
                            return;
                        }
                        try {
                            if (requestPage == 1) {
                                super.onError(e);
                            } else {
                                currentPage--;
                                LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.NetWorkError);
                            }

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
                            Log.i("dev", "dev：" + e1.toString());
                        }
                    }
                });
    }
}

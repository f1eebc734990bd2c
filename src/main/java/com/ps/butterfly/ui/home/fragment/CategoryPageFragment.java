/*
 * Shows one navigation category as a two-column goods grid, topped by a header with up to eight
 * sub-category shortcuts and a sort and filter bar. A second, floating bar with the same controls
 * appears once the header scrolls away. Every sort or filter change updates screenFilter, scrolls
 * to the first goods row and calls onRefresh, which bumps refreshCount and calls requestGoods;
 * loadData calls requestGoods for later pages. Responses are dropped when refreshCount has moved
 * on since their request. Page 1 results are cached per navPid and replayed when a later page 1
 * request fails. initData reads subCategories, and requestGoods reads navPid and sexFilter, so all
 * three need to be set before initData runs.
 */
package com.ps.butterfly.ui.home.fragment;

import android.content.Intent;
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

import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.cundong.recyclerview.RecyclerViewUtils;
import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.network.model.HomeThemeEntity;
import com.ps.butterfly.network.model.InitAppEntity;
import com.ps.butterfly.network.model.ScreenEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseListFragment;
import com.ps.butterfly.ui.base.GlideHelper;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.ui.home.CategoryListActivity;
import com.ps.butterfly.ui.home.GoodsDetailActivity;
import com.ps.butterfly.ui.popup.ScreenPopup;
import com.ps.butterfly.widgets.control.weight.LoadingFooter;
import com.ps.butterfly.widgets.control.weight.LoadingFooterHelper;
import com.ps.butterfly.widgets.util.AppUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryPageFragment extends BaseListFragment<HomeThemeEntity.ResultsBean.ListBean> {
    private TextView defaultSortView;
    private TextView priceSortView;
    private TextView salesSortView;
    RecyclerView subRecyclerView;
    private LinearLayout screenLayout;
    private TextView screenText;
    private ImageView screenIcon;
    ScreenPopup screenPopup;
    private int navPid;
    /**
     * Drives the header shortcut grid; initData passes this list to its adapter, so
     * setSubCategories must run first.
     */
    List<InitAppEntity.ResultsBean.NavbarBean.ListBeanXXXXXXX.SublistBean> subCategories;
    /**
     * Only the value 1 adds a "sex" parameter to requests; any other value sends none.
     */
    private int sexFilter = 0;
    /**
     * Running sum of vertical scroll deltas in pixels, compared against the header height to
     * decide when the floating bar is shown.
     */
    private int scrollOffset = 0;
    /**
     * Current sort, order and filter choices that requestGoods turns into request parameters.
     */
    private ScreenEntity screenFilter;
    /**
     * Generation counter bumped on each refresh; requests capture it so that replies to superseded
     * requests can be ignored.
     */
    private int refreshCount;

    public void setSexFilter(int sex) {
        this.sexFilter = sex;
    }

    public void setNavPid(int navPid) {
        this.navPid = navPid;
    }

    // Only the first eight sub-categories are kept.
    public void setSubCategories(List<InitAppEntity.ResultsBean.NavbarBean.ListBeanXXXXXXX.SublistBean> list) {
        // A null list gives an empty list; a list of 12 keeps its first 8 entries in order.
        subCategories = new ArrayList<>();
        if (list != null) {
            for (InitAppEntity.ResultsBean.NavbarBean.ListBeanXXXXXXX.SublistBean bean : list) {
                if (subCategories.size() < 8) subCategories.add(bean);
            }
        }
    }

    @Override
    protected void initData() {
        items = new ArrayList<>();
        // The goods adapter and layout manager are assigned before super.initData() runs.
        adapter = new CommonAdapter<HomeThemeEntity.ResultsBean.ListBean>(getContext(), R.layout.item_home_goods,
                items) {
            @Override
            protected void convert(ViewHolder holder, final HomeThemeEntity.ResultsBean.ListBean item,
                    final int position) {
                holder.getView(R.id.tv_baoyou).setVisibility(View.VISIBLE);
                AppUtils.loadRoundImage(AppUtils.addHttpsPrefix(item.getPict_url()),
                        (ImageView) holder.getView(R.id.iv_cover), getContext());
                holder.setText(R.id.tv_title, AppUtils.removeWhitespace(item.getTitle()));
                AppUtils.setPlatformPrice((TextView) holder.getView(R.id.tv_price_raw), item.getUser_type(),
                        item.getZk_final_price());
                holder.setText(R.id.tv_volume, AppUtils.formatMonthlySales(item.getVolume()));
                holder.setText(R.id.tv_coupon, AppUtils.formatYuanInt(item.getReal_coupon()) + "元券");
                AppUtils.setPriceSpan((TextView) holder.getView(R.id.tv_price_now), "￥", item.getReal_price(), 20);
                // Even and odd positions get different margins so the two columns of the grid are
                // spaced differently on each side.
                if (position % 2 == 0) {
                    AppUtils.setMargins2(holder.getView(R.id.ll_item_goods), 0, 0, AppUtils.dpToPx(5.0F),
                            AppUtils.dpToPx(5.0F));
                } else {
                    AppUtils.setMargins2(holder.getView(R.id.ll_item_goods), AppUtils.dpToPx(5.0F), 0,
                            AppUtils.dpToPx(5.0F), AppUtils.dpToPx(5.0F));
                }
                // Opens the goods detail screen with a picture URL and an id read from items.
                holder.getView(R.id.ll_item_goods).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, GoodsDetailActivity.class)
                                .putExtra("main_url", items.get(position - 1).getPict_url())
                                .putExtra("data", items.get(position - 1).getId()));
                    }
                });
            }
        };
        // Two columns for the goods list.
        setLayoutManager(createGridLayoutManager(2, true));
        screenFilter = new ScreenEntity();
        // screenFilter must exist before onRefresh, because requestGoods reads it.
        screenFilter.setSort("default");
        super.initData();
        // Starts the first page request before the header is inflated and attached.
        onRefresh();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_category_head, null, false);
        RecyclerViewUtils.setHeaderView(mRecyclerView, view);
        subRecyclerView = (RecyclerView) view.findViewById(R.id.recycleview);
        defaultSortView = (TextView) view.findViewById(R.id.tv_default);
        priceSortView = (TextView) view.findViewById(R.id.tv_price);
        salesSortView = (TextView) view.findViewById(R.id.tv_sales);
        screenLayout = (LinearLayout) view.findViewById(R.id.ll_screen);
        screenText = (TextView) view.findViewById(R.id.tv_screen);
        screenIcon = (ImageView) view.findViewById(R.id.iv_screen);
        bindSortClicks();
        // Four-column grid of sub-category shortcuts inside the header.
        CommonAdapter categoryAdapter = new CommonAdapter<InitAppEntity.ResultsBean.NavbarBean.ListBeanXXXXXXX.SublistBean>(
                getContext(), R.layout.item_home_nav, subCategories) {
            @Override
            protected void convert(ViewHolder holder, InitAppEntity.ResultsBean.NavbarBean.ListBeanXXXXXXX.SublistBean item,
                    final int position) {
                holder.setText(R.id.tv_title, item.getTitle());
                if (!TextUtils.isEmpty(item.getImgurl())) {
                    GlideHelper.with(mContext).load(AppUtils.resolveUrl(item.getImgurl()))
                            .placeholder(R.mipmap.default_image)
                            .into((ImageView) holder.getView(R.id.iv_nav));
                }
                // Tapping a shortcut opens the category list with that entry's title, sex and id,
                // plus this fragment's navPid.
                holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(
                                new Intent(mContext, CategoryListActivity.class)
                                        .putExtra("title", subCategories.get(position).getTitle())
                                        .putExtra("navPid", navPid)
                                        .putExtra("sex", subCategories.get(position).getSex())
                                        .putExtra("navId", subCategories.get(position).getId()));
                    }
                });
            }
        };
        AppUtils.disableScroll(subRecyclerView);
        subRecyclerView.setLayoutManager(createGridLayoutManager(4, false));
        subRecyclerView.setAdapter(categoryAdapter);
        // Keeps scrollOffset current and toggles the floating sort bar mLlCategoryScreen as the
        // list scrolls.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // dy is positive when scrolling down, so scrolling back up lowers the offset
                    // again.
                    scrollOffset = scrollOffset + dy;
                    // Show the floating sort bar once the header has scrolled out of view.
                    if (layoutManager.findViewByPosition(0) != null) {
                        // Header threshold: for example, a 200 px shortcut grid plus 7 dp at
                        // density 3 (21 px) gives 221 px, and the bar appears once scrollOffset
                        // exceeds that.
                        float headHeight = subRecyclerView.getHeight() + AppUtils.dpToPx(7.0F);
                        if (scrollOffset <= headHeight) {
                            mLlCategoryScreen.setVisibility(View.GONE);
                        } else {
                            mLlCategoryScreen.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Position 0 is not laid out, so the header is fully off screen and the
                        // bar stays visible.
                        mLlCategoryScreen.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Log.i("abc", "abc：" + e.toString());
                }
            }
        });
        // Back-to-top control: returns to the header, hides itself and the floating bar, and
        // zeroes scrollOffset so the threshold check starts over.
        mIvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.scrollToPosition(0);
                mIvTop.setVisibility(View.GONE);
                mLlCategoryScreen.setVisibility(View.GONE);
                scrollOffset = 0;
            }
        });
    }

    private void bindSortClicks() {
        defaultSortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortByDefault();
                // Position 1 is the first goods row, just past the header at position 0.
                mRecyclerView.scrollToPosition(1);
                onRefresh();
            }
        });
        priceSortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortByPrice();
                mRecyclerView.scrollToPosition(1);
                onRefresh();
            }
        });
        salesSortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortBySales();
                mRecyclerView.scrollToPosition(1);
                onRefresh();
            }
        });
        screenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScreenPopup(screenText, screenIcon, screenLayout, false);
            }
        });
        // The floating bar's controls mirror the header bar's, but they also preset scrollOffset.
        mTvDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortByDefault();
                // Sets scrollOffset past the header threshold (header height plus 7 dp) by a
                // further 40 dp, so the floating bar stays visible after the jump to position 1.
                scrollOffset = subRecyclerView.getHeight() + AppUtils.dpToPx(7.0F) + AppUtils.dpToPx(40.0F);
                mRecyclerView.scrollToPosition(1);
                onRefresh();
            }
        });
        mTvPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortByPrice();
                scrollOffset = subRecyclerView.getHeight() + AppUtils.dpToPx(7.0F) + AppUtils.dpToPx(40.0F);
                mRecyclerView.scrollToPosition(1);
                onRefresh();
            }
        });
        mTvSales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortBySales();
                scrollOffset = subRecyclerView.getHeight() + AppUtils.dpToPx(7.0F) + AppUtils.dpToPx(40.0F);
                mRecyclerView.scrollToPosition(1);
                onRefresh();
            }
        });
        mLlScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScreenPopup(mTvScreen, mIvScreen, mLlScreen, true);
            }
        });
    }

    /**
     * Each sortBy method resets all six sort labels, writes sort and order into screenFilter and
     * highlights its label in both bars; none of them starts a request, so callers follow up with
     * onRefresh.
     */
    public void sortByDefault() {
        resetSortColors();
        screenFilter.setSort("default");
        screenFilter.setOrder("desc");
        mTvDefault.setTextColor(getResources().getColor(R.color.main_color));
        defaultSortView.setTextColor(getResources().getColor(R.color.main_color));
    }

    public void sortByPrice() {
        resetSortColors();
        // Price sorts ascending (cheapest first), while default and sales sort descending.
        screenFilter.setSort("real_price");
        screenFilter.setOrder("asc");
        priceSortView.setTextColor(getResources().getColor(R.color.main_color));
        mTvPrice.setTextColor(getResources().getColor(R.color.main_color));
    }

    public void sortBySales() {
        resetSortColors();
        screenFilter.setSort("volume");
        screenFilter.setOrder("desc");
        salesSortView.setTextColor(getResources().getColor(R.color.main_color));
        mTvSales.setTextColor(getResources().getColor(R.color.main_color));
    }

    /**
     * Highlights the tapped filter label and icon while the popup is open; isHead is true when the
     * call comes from the floating bar.
     */
    public void showScreenPopup(final TextView textView, final ImageView imageView, final View v, final boolean isHead) {
        textView.setTextColor(getResources().getColor(R.color.main_color));
        imageView.setBackgroundResource(R.mipmap.msg_ico_sx_pre);
        // The popup is built only once, from the screenFilter current at that moment, and is
        // reused afterwards.
        if (screenPopup == null) {
            screenPopup = new ScreenPopup(getContext(), screenFilter);
        }
        // The listener is replaced on each show so that isHead and the views refer to the bar that
        // was actually tapped.
        screenPopup.setListener(new ScreenPopup.OnConfirmListener() {
            @Override
            public void onConfirm(ScreenEntity entity) {
                screenFilter = entity;
                // As with the floating sort buttons, this keeps scrollOffset above the threshold
                // so the floating bar stays visible.
                if (isHead)
                    scrollOffset = subRecyclerView.getHeight() + AppUtils.dpToPx(7.0F) + AppUtils.dpToPx(40.0F);
                mRecyclerView.scrollToPosition(1);
                onRefresh();
            }
        });
        screenPopup.showAsDropDown(v);
        // Closing the popup, with or without confirming, restores the label and icon to their
        // default look.
        screenPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                textView.setTextColor(getResources().getColor(R.color.text_color_default));
                imageView.setBackgroundResource(R.mipmap.msg_ico_sx_nor);
            }
        });
    }

    public void resetSortColors() {
        defaultSortView.setTextColor(getResources().getColor(R.color.text_color_default));
        priceSortView.setTextColor(getResources().getColor(R.color.text_color_default));
        salesSortView.setTextColor(getResources().getColor(R.color.text_color_default));
        mTvDefault.setTextColor(getResources().getColor(R.color.text_color_default));
        mTvPrice.setTextColor(getResources().getColor(R.color.text_color_default));
        mTvSales.setTextColor(getResources().getColor(R.color.text_color_default));
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Incrementing before requestGoods makes this the newest generation, so any request still
        // in flight is ignored when it returns.
        refreshCount++;
        requestGoods();
    }

    /**
     * Loads the next page without bumping refreshCount, so a page reply that arrives after a
     * refresh is dropped.
     */
    @Override
    public void loadData() {
        super.loadData();
        requestGoods();
    }

    private void requestGoods() {
        // A new map for every request, so parameters from an earlier request do not carry over.
        params = new HashMap<>();
        params.put("navpid", navPid);
        // Page size 16; a reply with fewer items marks the end of the list.
        params.put("rows", 16);
        params.put("page", currentPage);
        // Captured so the callbacks check the page and generation this request was made for, not
        // the current values.
        final int requestPage = currentPage, requestRefresh = refreshCount;
        // With the filter on, the stored preference picks sex 1 or 2.
        if (sexFilter == 1) {
            if (AppPrefs.getInstance().isMan()) params.put("sex", 1);
            else params.put("sex", 2);
        }
        if (screenFilter.getOrder() != null) params.put("order", screenFilter.getOrder());
        if (screenFilter.getSort() != null) params.put("sort", screenFilter.getSort());
        if (screenFilter.getUser_type() != null) params.put("user_type", screenFilter.getUser_type());
        if (screenFilter.getIs_flagship() != null) params.put("is_flagship", screenFilter.getIs_flagship());
        // Prices are scaled by 100 after intValue() drops any fraction: a minimum of 20 is sent as
        // 2000.
        if (screenFilter.getMinprice() != null) params.put("minprice", screenFilter.getMinprice().intValue() * 100);
        if (screenFilter.getMaxprice() != null) params.put("maxprice", screenFilter.getMaxprice().intValue() * 100);
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().getCategoryGoods(MyApp.signParams(params)))
                .subscribe(new BaseObserver(mRefresh) {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        // Example: a default-sort request is made with generation 3, then a price
                        // sort bumps it to 4; the default reply arrives, sees 3 != 4 and is
                        // dropped.
                        if (requestRefresh != refreshCount) return;
                        handleResult((HomeThemeEntity) entity);
                    }

                    public void handleResult(HomeThemeEntity entity) {
                        // Page 1 replaces the list and overwrites the per-category cache; later
                        // pages append.
                        if (requestPage == 1) {
                            items.clear();
                            AppPrefs.getInstance().saveHomeThemeForKey(entity, "home_nav_pid" + navPid);
                        }
                        items.addAll(entity.getResults().getList());
                        adapter.notifyDataSetChanged();
                        LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.Normal);
                        // A short page, for example 10 of 16 items, clears hasMore and switches
                        // the footer from Normal to TheEnd.
                        if (entity.getResults().getList().size() < 16) {
                            hasMore = false;
                            LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.TheEnd);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors from superseded requests are ignored in the same way as their
                        // successes.
                        if (requestRefresh != refreshCount) return;
                        try {
                            if (requestPage == 1) {
                                super.onError(throwable);
                                // Fall back to the cached first page.
                                if (AppPrefs.getInstance().getHomeThemeForKey("home_nav_pid" + navPid) != null) {
                                    items.clear();
                                    items.addAll(AppPrefs.getInstance().getHomeThemeForKey("home_nav_pid" + navPid)
                                            .getResults().getList());
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // Rolls the page counter back so that the next load asks for the
                                // same page again.
                                currentPage--;
                                LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.NetWorkError);
                            }
                        } catch (Exception e) {
                            Log.i("abc", "abc：" + throwable.toString());
                        }

                    }

                });
    }
}

/*
 * Shows a theme's goods as a paged two-column grid, and when style is 0 also shows a header list
 * above it of other preference themes, each with a three-item preview grid. initData builds both
 * adapters, picks the theme from the stored app preferences and starts the first load. onRefresh
 * and loadData both go through loadGoods, which pages with currentPage and uses refreshCount, a
 * counter its callbacks also read. Header previews are fetched separately by loadThemeGoods into
 * themeGoods, keyed by theme id, and the header adapter reads that map each time it binds a row.
 * When a request fails, the code falls back to copies saved in AppPrefs.
 */
package com.ps.butterfly.ui.hot.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cundong.recyclerview.RecyclerViewUtils;
import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.network.model.HomeThemeEntity;
import com.ps.butterfly.network.model.InitAppEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseListFragment;
import com.ps.butterfly.ui.base.GlideHelper;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.ui.home.GoodsDetailActivity;
import com.ps.butterfly.widgets.control.weight.LoadingFooter;
import com.ps.butterfly.widgets.control.weight.LoadingFooterHelper;
import com.ps.butterfly.widgets.util.AppUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotLowpriceFragment extends BaseListFragment<HomeThemeEntity.ResultsBean.ListBean> {

    /**
     * Adapter for the header rows; it is not created when style is above 0, because initData
     * returns before reaching it, and both preview callbacks notify it.
     */
    CommonAdapter<InitAppEntity.ResultsBean.PreferenceBean.ListBeanXXXXXXXXX> headAdapter;
    List<InitAppEntity.ResultsBean.PreferenceBean.ListBeanXXXXXXXXX> headItems;
    /**
     * Preview goods per header theme, keyed by target id; filled by loadThemeGoods and read when a
     * header row binds. A key is absent until its request has answered.
     */
    SparseArray<List<HomeThemeEntity.ResultsBean.ListBean>> themeGoods;
    /**
     * Theme requested by loadGoods; set from outside, and overwritten in initData by the last
     * preference entry's target id when style is 0.
     */
    int themeId = 0;
    /**
     * 0 means the page with the header list; above 0 skips the header and adds top padding
     * instead. It also swaps which grid position gets which margins.
     */
    int style = 0;
    /**
     * Bumped on every refresh so loadGoods callbacks can tell whether a newer refresh has started
     * since their request was sent.
     */
    int refreshCount;

    LinearLayout.LayoutParams layoutParams;

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }


    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    protected void initData() {
        items = new ArrayList<>();
        headItems = new ArrayList<>();
        themeGoods = new SparseArray();
        // Main-grid cell: prices, cover, sales, title and coupon, with per-column margins and a
        // tap that opens the detail screen.
        adapter = new CommonAdapter<HomeThemeEntity.ResultsBean.ListBean>(getContext(), R.layout.item_lowprice_goods, items) {
            @Override
            protected void convert(ViewHolder holder, final HomeThemeEntity.ResultsBean.ListBean bean, int position) {

                AppUtils.setSourceLabel((TextView) holder.getView(R.id.tv_price_raw),
                        bean.getUser_type(),
                        bean.getZk_final_price());
                AppUtils.setStrikeThrough((TextView) holder.getView(R.id.tv_price_raw));
                AppUtils.loadRoundImage(AppUtils.addHttpsPrefix(bean.getPict_url()),
                        (ImageView) holder.getView(R.id.iv_cover), getContext());
                holder.setText(R.id.tv_volume, AppUtils.formatMonthlySales(bean.getVolume()));
                holder.setText(R.id.tv_title, AppUtils.removeWhitespace(bean.getTitle()));
                holder.setText(R.id.tv_coupon, AppUtils.formatYuanInt(bean.getReal_coupon()) + "元券");
                AppUtils.setPriceSpan((TextView) holder.getView(R.id.tv_price_now), "￥", bean.getReal_price(), 18);

                // Even and odd positions get different margins so the two columns are spaced
                // apart; a non-zero style swaps the two patterns.
                if (style == 0) {
                    if (position % 2 == 0) {
                        AppUtils.setMargins2(holder.getView(R.id.ll_item_goods), 0, 0, AppUtils.dpToPx(6), AppUtils.dpToPx(6));
                    } else {
                        AppUtils.setMargins2(holder.getView(R.id.ll_item_goods), AppUtils.dpToPx(6), 0, AppUtils.dpToPx(6), AppUtils.dpToPx(6));
                    }
                } else {
                    if (position % 2 == 0) {
                        AppUtils.setMargins2(holder.getView(R.id.ll_item_goods), AppUtils.dpToPx(6), 0, AppUtils.dpToPx(6), AppUtils.dpToPx(6));
                    } else {

                        AppUtils.setMargins2(holder.getView(R.id.ll_item_goods), 0, 0, AppUtils.dpToPx(6), AppUtils.dpToPx(6));
                    }
                }

                holder.getView(R.id.ll_item_goods).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen receives the cover URL under main_url and the goods id
                        // under data.
                        startActivity(new Intent(getContext(), GoodsDetailActivity.class)
                                .putExtra("main_url", bean.getPict_url()).putExtra("data", bean.getId()));
                    }
                });


            }
        };
        setLayoutManager(createGridLayoutManager(2, true));

        super.initData();
        // Read from the stored init response; when it is null no theme is chosen, no load starts
        // here and the header list stays empty.
        preference = AppPrefs.getInstance().getInitApp().getResults().getPreference();
        if (preference != null) {
            if (style == 0) {
                // The last preference entry feeds the main grid; with four entries, entry 3
                // becomes themeId and entries 0 to 2 are header candidates.
                themeId = preference.getList().get(preference.getList().size() - 1).getTargetid();
            } else {

                mRecyclerView.setPadding(0, AppUtils.dpToPx(6), 0, 0);
            }
            onRefresh();
            if (style > 0) {
                return;
            }
            // Header rows: every preference theme except the last one, filtered by the user's gender
            for (int i = 0; i < preference.getList().size() - 1; i++) {
                // Styleid 0 shows for both genders, 1 only for men, 2 only for everyone else.
                if (AppPrefs.getInstance().isMan()) {
                    if (preference.getList().get(i).getStyleid() == 0 || preference.getList().get(i).getStyleid() == 1) {
                        headItems.add(preference.getList().get(i));
                    }
                } else {
                    if (preference.getList().get(i).getStyleid() == 0 || preference.getList().get(i).getStyleid() == 2) {
                        headItems.add(preference.getList().get(i));
                    }
                }

            }
        }

        // The header is inflated and attached even when preference is null, in which case its list
        // has no rows.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.recycleview, null, false);
        RecyclerViewUtils.setHeaderView(mRecyclerView, v);
        RecyclerView re = (RecyclerView) v.findViewById(R.id.recycleview);
        layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        re.setLayoutParams(layoutParams);
        headAdapter = new CommonAdapter<InitAppEntity.ResultsBean.PreferenceBean.ListBeanXXXXXXXXX>(getContext(), R.layout.item_hot_lowprice_head, headItems) {
            @Override
            protected void convert(ViewHolder holder, InitAppEntity.ResultsBean.PreferenceBean.ListBeanXXXXXXXXX bean, int position) {
                // The last row hides line1 so no divider ends the list, and line_3 is hidden on
                // every row; with three rows, rows 0 and 1 show line1 and row 2 does not.
                if (position == headItems.size() - 1) {
                    holder.getView(R.id.line_3).setVisibility(View.GONE);
                    holder.getView(R.id.line1).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.line_3).setVisibility(View.GONE);
                    holder.getView(R.id.line1).setVisibility(View.VISIBLE);
                }
                // Row 0 draws into iv_img and the other rows into iv_img_1, each hiding the other
                // view so a recycled holder shows only one image.
                if (position == 0) {
                    holder.getView(R.id.iv_img).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_img_1).setVisibility(View.GONE);

                    GlideHelper.with(getContext())
                            .load(AppUtils.resolveUrl(bean.getImgsrc()))
                            .into((ImageView) holder.getView(R.id.iv_img));
                } else {
                    GlideHelper.with(getContext())
                            .load(AppUtils.resolveUrl(bean.getImgsrc()))
                            .into((ImageView) holder.getView(R.id.iv_img_1));
                    holder.getView(R.id.iv_img_1).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_img).setVisibility(View.GONE);

                }
                // Title and tag come from the detail and tag keys of the query map parsed from
                // targetsrc.
                holder.setText(R.id.tv_title, (String) AppUtils.parseQueryMap(bean.getTargetsrc()).get("detail"));
                holder.setText(R.id.tv_tag, (String) AppUtils.parseQueryMap(bean.getTargetsrc()).get("tag"));
                RecyclerView rv = (RecyclerView) holder.getView(R.id.recycleview);
                AppUtils.disableScroll(rv);
                // Null until that theme's preview request has answered; the row then binds without
                // a grid and gets one on the next notifyDataSetChanged.
                final List<HomeThemeEntity.ResultsBean.ListBean> goods = themeGoods.get(bean.getTargetid());

                if (goods != null) {
                    CommonAdapter adapter = new CommonAdapter<HomeThemeEntity.ResultsBean.ListBean>(getContext(), R.layout.item_hot_lowprice_head_goods, goods) {
                        @Override
                        protected void convert(ViewHolder holder, final HomeThemeEntity.ResultsBean.ListBean bean, int position) {
                            loadImage((ImageView) holder.getView(R.id.iv_cover), bean.getPict_url());
                            holder.setText(R.id.tv_title, bean.getTitle());
                            AppUtils.setPriceSpan((TextView) holder.getView(R.id.tv_price_now), "￥", bean.getReal_price(), 16);
                            holder.setText(R.id.tv_coupon, "优惠券￥" + AppUtils.formatYuanInt(bean.getReal_coupon()));
                            holder.getView(R.id.ll_item_goods).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(getContext(), GoodsDetailActivity.class)
                                            .putExtra("main_url", bean.getPict_url()).putExtra("data", bean.getId()));
                                }
                            });
                        }
                    };
                    // Three columns match the three rows loadThemeGoods asks for, so a preview
                    // fills one line; nested scrolling is off so only the outer list scrolls.
                    rv.setNestedScrollingEnabled(false);
                    rv.setLayoutManager(createGridLayoutManager(3, true));
                    rv.setAdapter(adapter);
                }
            }

        };


        re.setLayoutManager(createVerticalLayoutManager(false));
        re.setAdapter(headAdapter);
        AppUtils.disableScroll(re);
        // One request per header row, started only after headAdapter is assigned, because both
        // preview callbacks call notifyDataSetChanged on it.
        for (InitAppEntity.ResultsBean.PreferenceBean.ListBeanXXXXXXXXX bean : headItems) {
            loadThemeGoods(bean.getTargetid());
        }
    }

    InitAppEntity.ResultsBean.PreferenceBean preference;


    @Override
    public void onRefresh() {
        super.onRefresh();
        // Callbacks from requests sent before this bump see a different count and return without
        // touching the list.
        refreshCount++;
        loadGoods();
    }

    @Override
    public void loadData() {
        super.loadData();
        // Loads another page; loadGoods sends whatever currentPage holds at this point.
        loadGoods();
    }

    /**
     * The parameter shadows the field, so the themeGoods key and the cache key are the header's
     * theme, not the main grid's. Asks for the first three goods, with no sex filter.
     */
    private void loadThemeGoods(final int themeId) {
        params = new HashMap<>();
        params.put("themeid", themeId);
        params.put("rows", 3);
        params.put("page", 1);
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().getThemeGoods(MyApp.signParams(params)))
                .subscribe(new BaseObserver(mRefresh) {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        handleResult((HomeThemeEntity) entity);
                    }

                    public void handleResult(HomeThemeEntity entity) {
                        try {
                            // Stores the list, rebinds every header row and caches the preview; a
                            // missing results object lands in the catch and leaves the row as it
                            // was.
                            themeGoods.put(themeId, entity.getResults().getList());
                            headAdapter.notifyDataSetChanged();
                            AppPrefs.getInstance().saveHotLowpriceGoods(themeId, themeGoods.get(themeId));
                        } catch (Exception e) {
                            Log.i("dbg", "dbg：" + e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Falls back to the saved preview; if AppPrefs returns null the row stays
                        // without goods.
                        themeGoods.put(themeId,AppPrefs.getInstance().getHotLowpriceGoods(themeId));
                        headAdapter.notifyDataSetChanged();
                    }
                });
    }


    /**
     * Requests page currentPage of themeId, 16 per page, with sex 1 for men and 2 otherwise.
     */
    private void loadGoods() {
        params = new HashMap<>();
        params.put("themeid", themeId);
        params.put("rows", 16);
        params.put("page", currentPage);
        // Snapshot taken when the request is sent; the callbacks compare against these copies, not
        // the live fields.
        final int requestPage = currentPage, requestRefresh = refreshCount;
        if (AppPrefs.getInstance().isMan()) {
            params.put("sex", 1);
        } else {
            params.put("sex", 2);
        }
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().getThemeGoods(MyApp.signParams(params)))
                .subscribe(new BaseObserver(mRefresh) {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        // A response that arrives after a newer refresh is dropped, so a late page
                        // 3 is not appended to the freshly reloaded first page.
                        if (requestRefresh != refreshCount) {
                            return;
                        }
                        handleResult((HomeThemeEntity) entity);
                    }

                    public void handleResult(HomeThemeEntity entity) {
                        try {
                            // Page 1 replaces the list and is the only page saved for fallback,
                            // under hot_lowprice plus the theme id.
                            if (requestPage == 1) {
                                items.clear();
                                AppPrefs.getInstance().saveHomeThemeForKey(entity, "hot_lowprice" + themeId);
                            }
                            items.addAll(entity.getResults().getList());
                            adapter.notifyDataSetChanged();
                            LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.Normal);
                            // A short page ends paging: 16 items keep loading on, 10 set hasMore
                            // false and show the end footer.
                            if (entity.getResults().getList().size() < 16) {
                                hasMore = false;
                                LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.TheEnd);
                            }
                        } catch (Exception e) {
                            Log.i("dbg", "dbg：" + e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (requestRefresh != refreshCount) {
                            return;
                        }
                        try {
                            mRefresh.setRefreshing(false);
                            if (requestPage == 1) {
                                super.onError(e);
                                // On a first-page failure the cached first page replaces the
                                // list, if one was saved.
                                if (AppPrefs.getInstance().getHomeThemeForKey("hot_lowprice" + themeId) != null) {
                                    items.clear();
                                    items.addAll(AppPrefs.getInstance().getHomeThemeForKey("hot_lowprice" + themeId).getResults().getList());
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // A later page failed: currentPage goes back one, e.g. from 4 to
                                // 3, so the failed page is not counted as loaded, and the footer
                                // shows the network-error state.
                                currentPage--;
                                LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.NetWorkError);
                            }
                        } catch (Exception ee) {
                            Log.i("dbg", "dbg：" + ee.toString());
                        }
                    }
                });
    }
}

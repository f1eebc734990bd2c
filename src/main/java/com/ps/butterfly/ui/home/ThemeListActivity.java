/*
 * Shows one theme's goods as a paged list and lets the user change sort order and filters. Every
 * load reads the current ScreenEntity, builds the request parameters in loadData and sends them
 * signed. The response handler fills or extends the shared items list. onRefresh bumps
 * refreshCount before each first-page load, so a reply whose captured count no longer matches is
 * dropped, and only the latest refresh or filter choice reaches the list. Sort buttons and the
 * filter popup each change screenEntity, scroll to the top and refresh.
 */
package com.ps.butterfly.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.OnClick;

import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.network.model.HomeThemeEntity;
import com.ps.butterfly.network.model.ScreenEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseListActivity;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.ui.popup.ScreenPopup;
import com.ps.butterfly.widgets.control.weight.LoadingFooter;
import com.ps.butterfly.widgets.control.weight.LoadingFooterHelper;
import com.ps.butterfly.widgets.util.AppUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class ThemeListActivity extends BaseListActivity<HomeThemeEntity.ResultsBean.ListBean> {
    private ScreenEntity screenEntity;
    ScreenPopup screenPopup;
    String title;
    /**
     * Taken from the "data" extra, with -1 if it is absent; sent as themeid on every request.
     */
    int themeId;
    /**
     * Counts refreshes. Each request captures it, and a reply whose captured value no longer
     * matches is ignored.
     */
    int refreshCount;

    @Override
    protected String getPageName() {
        return "主题商品列表";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The list gets a 40dp top padding at the same time as the category/filter bar is made
        // visible.
        mLlCategoryScreen.setVisibility(View.VISIBLE);
        mRecyclerView.setPadding(0, AppUtils.dpToPx(40.0F), 0, 0);
        title = getIntent().getStringExtra("title");
        themeId = getIntent().getIntExtra("data", -1);
        mTitleBar.setTitle(title);
        items = new ArrayList<>();
        // Rows are built from item_hot_goods. The coupon is shown as a whole-yuan amount, and the
        // after-coupon price uses a text size of 20.
        adapter = new CommonAdapter<HomeThemeEntity.ResultsBean.ListBean>(this, R.layout.item_hot_goods, items) {
            @Override
            protected void convert(ViewHolder holder, HomeThemeEntity.ResultsBean.ListBean item, int position) {
                loadImage((ImageView) holder.getView(R.id.iv_cover), item.getPict_url());
                holder.setText(R.id.tv_title, item.getTitle());
                AppUtils.setPlatformPrice((TextView) holder.getView(R.id.tv_price_raw), item.getUser_type(), item.getZk_final_price());
                holder.setText(R.id.tv_coupon, AppUtils.formatYuanInt(item.getReal_coupon()) + "元券");
                holder.setText(R.id.tv_buy_num, AppUtils.formatMonthlySales(item.getVolume()));
                AppUtils.setPriceSpan((TextView) holder.getView(R.id.tv_price_now), "券后价￥", item.getReal_price(), 20);
            }
        };
        // screenEntity is created after the base setup but before the first onRefresh, because
        // loadData reads screenEntity without a null check.
        super.initData(savedInstanceState);
        screenEntity = new ScreenEntity();
        onRefresh();
        // The retry text runs a full refresh, starting again from the first page with the current
        // filters.
        mTvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int pos) {
        super.onItemClick(holder, pos);
        // Opens the detail screen, passing the picture URL as main_url and the item id as data.
        startActivity(new Intent(this, GoodsDetailActivity.class).putExtra("main_url", items.get(pos).getPict_url()).putExtra("data", items.get(pos).getId()));
    }

    @OnClick({R.id.tv_default, R.id.tv_price, R.id.tv_sales, R.id.ll_screen})
    public void click(View v) {
        // Each sort button changes screenEntity, scrolls to the top and refreshes, so the new
        // order starts at page 1. The filter area only opens the popup, and its confirm does the
        // refresh.
        switch (v.getId()) {
            case R.id.ll_screen:
                showScreen();
                return;
            case R.id.tv_default:
                sortByDefault();
                mRecyclerView.scrollToPosition(0);
                onRefresh();
                return;
            case R.id.tv_price:
                sortByPrice();
                mRecyclerView.scrollToPosition(0);
                onRefresh();
                return;
            case R.id.tv_sales:
                sortBySales();
                mRecyclerView.scrollToPosition(0);
                onRefresh();
                return;
            default:
                return;
        }
    }

    /**
     * Each sort method first resets all three sort labels to the default color and then highlights
     * its own, so only one label is ever highlighted. Price sorts ascending; default and volume
     * sort descending.
     */
    public void sortByDefault() {
        resetSortColors();
        screenEntity.setSort("default");
        screenEntity.setOrder("desc");
        mTvDefault.setTextColor(getResources().getColor(R.color.main_color));
    }

    public void sortByPrice() {
        resetSortColors();
        screenEntity.setSort("real_price");
        mTvPrice.setTextColor(getResources().getColor(R.color.main_color));
        screenEntity.setOrder("asc");
    }

    public void sortBySales() {
        resetSortColors();
        screenEntity.setSort("volume");
        mTvSales.setTextColor(getResources().getColor(R.color.main_color));
        screenEntity.setOrder("desc");
    }

    /**
     * The popup is created once and reused. Its confirm listener swaps in the returned
     * ScreenEntity and reloads from the top. The dismiss listener is set again on every show and
     * puts back the normal color and icon.
     */
    public void showScreen() {
        mTvScreen.setTextColor(getResources().getColor(R.color.main_color));
        mIvScreen.setBackgroundResource(R.mipmap.msg_ico_sx_pre);
        if (screenPopup == null) {
            screenPopup = new ScreenPopup(this, screenEntity);
            screenPopup.setListener(new ScreenPopup.OnConfirmListener() {
                @Override
                public void onConfirm(ScreenEntity entity) {
                    screenEntity = entity;
                    mRecyclerView.scrollToPosition(0);
                    onRefresh();
                }
            });
        }
        screenPopup.showAsDropDown(mLlScreen);
        screenPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTvScreen.setTextColor(getResources().getColor(R.color.text_color_default));
                mIvScreen.setBackgroundResource(R.mipmap.msg_ico_sx_nor);
            }
        });
    }

    public void resetSortColors() {
        mTvDefault.setTextColor(getResources().getColor(R.color.text_color_default));
        mTvPrice.setTextColor(getResources().getColor(R.color.text_color_default));
        mTvSales.setTextColor(getResources().getColor(R.color.text_color_default));
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The counter goes up after the base refresh and before the request, so the new request
        // carries the new value and any older in-flight reply is discarded.
        refreshCount++;
        loadData();
    }

    @Override
    public void loadNextPage() {
        // A next-page load leaves refreshCount unchanged, so its reply is still accepted unless a
        // refresh starts meanwhile.
        super.loadNextPage();
        loadData();
    }

    private void loadData() {
        params = new HashMap<>();
        params.put("themeid", themeId);
        // The page size is 16. The same number is used below to detect the last page.
        params.put("rows", 16);
        params.put("page", currentPage);
        // The page and refresh count are copied now because both fields can change before the
        // reply arrives.
        final int requestPage = currentPage, requestRefresh = refreshCount;
        // Only filters that are set are sent, so a null field leaves that parameter out of the
        // request.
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
        // prices are sent in cents
        if (screenEntity.getMinprice() != null) {
            // intValue() is taken before scaling, so an entered minimum of 50 goes out as 5000.
            params.put("minprice", screenEntity.getMinprice().intValue() * 100);
        }
        if (screenEntity.getMaxprice() != null) {
            params.put("maxprice", screenEntity.getMaxprice().intValue() * 100);
        }
        // sex is 1 when the stored preference says male, and 2 otherwise.
        if (AppPrefs.getInstance().isMan()) {
            params.put("sex", 1);
        } else {
            params.put("sex", 2);
        }
        // The parameters are signed by MyApp.signParams before the call. mRefresh is handed to the
        // BaseObserver.
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().getThemeGoods(MyApp.signParams(params))).subscribe(new BaseObserver(this.mRefresh) {
            @Override
            public void onSuccess(BaseEntity entity) {
                // Example: the user taps the price sort while the default page 1 is loading.
                // refreshCount goes from 1 to 2, and the old reply, captured at 1, returns here
                // without touching the list.
                if (requestRefresh != refreshCount) {
                    return;
                }
                handleHomeTheme((HomeThemeEntity) entity);
            }

            public void handleHomeTheme(HomeThemeEntity entity) {
                try {
                    // Page 1 replaces the list, and later pages append to it.
                    if (requestPage == 1) {
                        items.clear();
                    }
                    items.addAll(entity.getResults().getList());
                    adapter.notifyDataSetChanged();
                    LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.Normal);
                    // Fewer than 16 rows means the last page. For example, 10 rows sets hasMore to
                    // false and shows the end footer. A final page of exactly 16 is only detected
                    // by the next, empty reply.
                    if (entity.getResults().getList().size() < 16) {
                        hasMore = false;
                        LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.TheEnd);
                    }
                    mTvRetry.setVisibility(View.GONE);
                    // If nothing is in the list after a successful load, the empty-data text and
                    // image are shown and the retry text stays hidden.
                    if (adapter.getItemCount() == 0) {
                        mTvError.setVisibility(View.VISIBLE);
                        mIvError.setVisibility(View.VISIBLE);
                        mTvError.setText("暂无数据");
                        mIvError.setBackgroundResource(R.mipmap.zanwushuju);
                        return;
                    }
                    mTvError.setVisibility(View.GONE);
                    mIvError.setVisibility(View.GONE);
                } catch (Exception e) {
                    Log.i("lxl", "lxl：" + e.toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    if (requestRefresh != refreshCount) {
                        return;
                    }
                    // A failed first page goes to BaseObserver's own error handling. A failed
                    // later page lowers currentPage by one and shows the network-error footer
                    // instead.
                    if (requestPage == 1) {
                        super.onError(e);
                    } else {
                        currentPage--;
                        LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.NetWorkError);
                    }
                    // On failure with an empty list, the error text, image and retry text appear.
                    // Otherwise all three are hidden so the loaded rows stay visible.
                    if (adapter.getItemCount() == 0) {
                        mTvError.setVisibility(View.VISIBLE);
                        mIvError.setVisibility(View.VISIBLE);
                        mTvRetry.setVisibility(View.VISIBLE);
                        mTvError.setText("加载失败");
                        mIvError.setBackgroundResource(R.mipmap.jiazaishibai);
                        return;
                    }
                    mTvError.setVisibility(View.GONE);
                    mIvError.setVisibility(View.GONE);
                    mTvRetry.setVisibility(View.GONE);
                } catch (Exception e2) {
                    Log.i("lxl", "lxl：" + e.toString());
                }
            }
        });
    }
}

/*
 * Lists one category's goods in a paged list, with sort buttons and a filter popup. The navigation
 * ids and sex flag come from intent extras. The sort buttons and the popup write into a shared
 * ScreenEntity, then call onRefresh(), which bumps refreshCount and calls requestGoods().
 * requestGoods() builds the query from currentPage and ScreenEntity, signs it and sends it. Its
 * handler drops stale replies, replaces the items on page 1 or appends them on later pages, and
 * updates the footer and the empty or error views.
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

public class CategoryListActivity extends BaseListActivity<HomeThemeEntity.ResultsBean.ListBean> {

    /**
     * Created on the first showScreenPopup() call and reused on every later one.
     */
    ScreenPopup mScreenPopup;
    String       mTitle;
    int          mNavPid;
    int          mNavId;
    int          mSex;
    /**
     * Counts refreshes. Each request captures this value, and a reply is applied only if no newer
     * refresh has started since. This keeps a slow reply for an old sort or filter from
     * overwriting the newer list.
     */
    int          refreshCount;

    /**
     * Holds the current sort, order, price and filter choices. Any field left null is omitted from
     * the request.
     */
    private ScreenEntity mScreenEntity;

    @Override
    protected String getPageName() {
        return "商品列表";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mLlCategoryScreen.setVisibility(View.VISIBLE);
        mRecyclerView.setPadding(0, AppUtils.dpToPx(40.0F), 0, 0);
        mTitle = getIntent().getStringExtra("title");
        // The navigation ids default to -1 when the extra is absent, and are still sent as navpid
        // and navid.
        mNavPid = getIntent().getIntExtra("navPid", -1);
        mNavId = getIntent().getIntExtra("navId", -1);
        // Only a sex value of 1 adds a sex filter to requests; the filter's value then comes from
        // the user's stored preference.
        mSex = getIntent().getIntExtra("sex", 0);
        mTitleBar.setTitle(mTitle);
        items = new ArrayList<>();
        adapter = new CommonAdapter<HomeThemeEntity.ResultsBean.ListBean>(this, R.layout.item_hot_goods, items) {

            @Override
            protected void convert(ViewHolder holder, HomeThemeEntity.ResultsBean.ListBean item, int position) {
                loadImage((ImageView) holder.getView(R.id.iv_cover), item.getPict_url());
                holder.setText(R.id.tv_title, AppUtils.removeWhitespace(item.getTitle()));
                AppUtils.setPlatformPrice((TextView) holder.getView(R.id.tv_price_raw), item.getUser_type(), item.getZk_final_price());
                holder.setText(R.id.tv_coupon, AppUtils.formatYuanInt(item.getReal_coupon()) + "元券");
                holder.setText(R.id.tv_buy_num, AppUtils.formatMonthlySales(item.getVolume()));
                AppUtils.setPriceSpan((TextView) holder.getView(R.id.tv_price_now), "券后价￥", item.getReal_price(), 20);
            }
        };
        // items and adapter are assigned before super.initData(), so the base setup sees
        // them.
        super.initData(savedInstanceState);
        // Must exist before onRefresh() below, because requestGoods() dereferences it.
        mScreenEntity = new ScreenEntity();
        onRefresh();
        // Retry follows the same path as a refresh, so it also invalidates any reply still in
        // flight.
        mTvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    // 跳转详情
    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(holder, position);
        Intent intent = new Intent(CategoryListActivity.this, GoodsDetailActivity.class);
        // position indexes items directly, so the list and the adapter must hold the same
        // items in the same order.
        intent.putExtra("main_url", items.get(position).getPict_url());
        intent.putExtra("data", items.get(position).getId());
        startActivity(intent);
    }

    @OnClick({R.id.tv_default, R.id.tv_price, R.id.tv_sales, R.id.ll_screen})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_default:
                // sortByDefault() selects the default sort (sort=default, desc).
                sortByDefault();
                // Jumping to the top before reloading matters because the first page of the new
                // sort replaces the whole list.
                mRecyclerView.scrollToPosition(0);
                onRefresh();
                break;
            case R.id.tv_price:
                sortByPrice();
                mRecyclerView.scrollToPosition(0);
                onRefresh();
                break;
            case R.id.tv_sales:
                sortBySales();
                mRecyclerView.scrollToPosition(0);
                onRefresh();
                break;
            case R.id.ll_screen:
                showScreenPopup();
                break;
        }
    }

    // 按推荐排序
    public void sortByDefault() {
        resetSortColors();
        mScreenEntity.setSort("default");
        mScreenEntity.setOrder("desc");
        mTvDefault.setTextColor(getResources().getColor(R.color.main_color));
    }


    // 按价格排序
    public void sortByPrice() {
        resetSortColors();
        mScreenEntity.setSort("real_price");
        mTvPrice.setTextColor(getResources().getColor(R.color.main_color));
        // Price sorts ascending, while the default and sales sorts both use descending order.
        mScreenEntity.setOrder("asc");
    }

    // 按销量排序
    public void sortBySales() {
        resetSortColors();
        mScreenEntity.setSort("volume");
        mTvSales.setTextColor(getResources().getColor(R.color.main_color));
        mScreenEntity.setOrder("desc");
    }

    // 筛选
    public void showScreenPopup() {
        // The filter label and icon stay highlighted while the popup is open; the dismiss listener
        // set below restores them.
        mTvScreen.setTextColor(getResources().getColor(R.color.main_color));
        mIvScreen.setBackgroundResource(R.mipmap.msg_ico_sx_pre);
        if (mScreenPopup == null) {
            // On confirm, mScreenEntity is replaced with the entity the popup returns, and the
            // list reloads from the top.
            mScreenPopup = new ScreenPopup(this, mScreenEntity);
            mScreenPopup.setListener(new ScreenPopup.OnConfirmListener() {
                @Override
                public void onConfirm(ScreenEntity screenEntity) {
                    mScreenEntity = screenEntity;
                    mRecyclerView.scrollToPosition(0);
                    onRefresh();
                }
            });
        }
        mScreenPopup.showAsDropDown(mLlScreen);
        // Setting the dismiss listener on every open replaces the one set previously.
        mScreenPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTvScreen.setTextColor(getResources().getColor(R.color.text_color_default));
                mIvScreen.setBackgroundResource(R.mipmap.msg_ico_sx_nor);
            }
        });
    }

    /**
     * Each sort method calls this before highlighting its own label, so exactly one of the three
     * labels stays highlighted.
     */
    public void resetSortColors() {
        mTvDefault.setTextColor(getResources().getColor(R.color.text_color_default));
        mTvPrice.setTextColor(getResources().getColor(R.color.text_color_default));
        mTvSales.setTextColor(getResources().getColor(R.color.text_color_default));
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The counter is bumped after super.onRefresh() and before the request, so the request
        // captures the new value.
        refreshCount++;
        requestGoods();
    }

    @Override
    public void loadNextPage() {
        // refreshCount is left unchanged here. A page load still pending when a refresh starts is
        // therefore discarded on arrival.
        super.loadNextPage();
        requestGoods();
    }

    private void requestGoods() {
        // A new map is built for each request, so values from an earlier sort or filter never
        // carry over.
        params = new HashMap<>();
        params.put("navpid", mNavPid);
        params.put("navid", mNavId);
        // Pages hold 16 rows, and the success handler uses the same number to detect the last
        // page.
        params.put("rows", 16);
        params.put("page", currentPage);
        // The page and refresh count are captured now, because both fields can change before the
        // reply arrives.
        final int requestPage = currentPage, requestRefresh = refreshCount;
        // When sex is 1, isMan() chooses the value sent: 1 if true, 2 otherwise.
        if (mSex == 1) {
            if (AppPrefs.getInstance().isMan()) {
                params.put("sex", 1);
            } else {
                params.put("sex", 2);
            }
        }
        if (mScreenEntity.getOrder() != null) {
            params.put("order", mScreenEntity.getOrder());
        }
        if (mScreenEntity.getSort() != null) {
            params.put("sort", mScreenEntity.getSort());
        }
        if (mScreenEntity.getUser_type() != null) {
            params.put("user_type", mScreenEntity.getUser_type());
        }
        if (mScreenEntity.getIs_flagship() != null) {
            params.put("is_flagship", mScreenEntity.getIs_flagship());
        }
        if (mScreenEntity.getMinprice() != null) {
            // Prices are multiplied by 100 before sending, so a minimum of 25 goes out as 2500.
            // intValue() drops any fraction first, so 25.9 is also sent as 2500.
            params.put("minprice", mScreenEntity.getMinprice().intValue() * 100);
        }
        if (mScreenEntity.getMaxprice() != null) {
            params.put("maxprice", mScreenEntity.getMaxprice().intValue() * 100);
        }
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().getCategoryGoods(MyApp.signParams(params)))
                .subscribe(new BaseObserver(mRefresh) {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        // Ignores a reply to a request made before the latest refresh.
                        if (requestRefresh != refreshCount) {
                            return;
                        }
                        handleResult((HomeThemeEntity) entity);
                    }

                    public void handleResult(HomeThemeEntity result) {
                        try {
                            // Results are applied only while mTvError is non-null.
                            if (mTvError != null) {
                                // Page 1 replaces the list, and every later page is appended to
                                // it.
                                if (requestPage == 1) {
                                    items.clear();
                                }
                                items.addAll(result.getResults().getList());
                                adapter.notifyDataSetChanged();
                                LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.Normal);
                                // A page shorter than 16 rows is treated as the last one: hasMore
                                // is cleared and the footer shows TheEnd. For example, 10 items on
                                // page 3 end the list.
                                if (result.getResults().getList().size() < 16) {
                                    hasMore = false;
                                    LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.TheEnd);
                                }
                                mTvRetry.setVisibility(View.GONE);
                                // An empty adapter after loading shows the no-data image and text;
                                // otherwise both are hidden.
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
                        } catch (Exception e) {
                            // Any exception while applying the results is logged and swallowed,
                            // and the list keeps whatever state it had reached.
                            Log.i("dev", "dev：" + e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The same stale-reply check as in onSuccess.
                        if (requestRefresh != refreshCount) {
                            return;
                        }
                        try {
                            if (mTvError != null) {
                                if (requestPage == 1) {
                                    // A failure on page 1 goes to BaseObserver's own error
                                    // handling.
                                    super.onError(e);
                                } else {
                                    // A failed later page decrements currentPage, so a failure on
                                    // page 3 leaves it at 2. The footer then shows its
                                    // network-error state.
                                    currentPage--;
                                    LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.NetWorkError);
                                }
                                // The error view and retry button appear only when nothing is
                                // listed. Otherwise the loaded items stay visible and the error
                                // views are hidden.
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
                            }
                        } catch (Exception e1) {
                            Log.i("dev", "dev：" + e1.toString());
                        }
                    }
                });
    }
}

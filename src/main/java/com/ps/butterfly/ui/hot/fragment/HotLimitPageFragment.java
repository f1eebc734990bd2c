/*
 * Shows one flash-sale session's goods as a paged list. setLimitTime must supply the session
 * before initData runs, because binding, tapping and loading all read it. onRefresh and loadData
 * go through loadLimitItems, which sends the page, the session's part value, 16 rows and a sex
 * code. A refresh counter captured with each request drops responses from earlier refreshes. Rows
 * show prices, a coupon and a sale progress bar, with different styling for the first row and for
 * a session that has not started. Error and empty states use the base class's error text, image
 * and retry views, and the retry view triggers a refresh.
 */
package com.ps.butterfly.ui.hot.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.network.model.LimitTimeEntity;
import com.ps.butterfly.network.model.TqgJhsEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseListFragment;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.ui.home.GoodsDetailActivity;
import com.ps.butterfly.widgets.control.SaleProgressView;
import com.ps.butterfly.widgets.control.weight.LoadingFooter;
import com.ps.butterfly.widgets.control.weight.LoadingFooterHelper;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class HotLimitPageFragment extends BaseListFragment<TqgJhsEntity.ResultsBean> {

    /**
     * Set through setLimitTime. Its start status controls row styling and taps, and its part value
     * is sent with every request.
     */
    LimitTimeEntity limitTime;
    /**
     * Called from onResume when one has been assigned.
     */
    OnResumeListener resumeListener;
    /**
     * Incremented by each onRefresh and compared with the value captured for each request.
     */
    int refreshCount;

    interface OnResumeListener {
        void onResumed();
    }

    public void setLimitTime(LimitTimeEntity limitTime){
        this.limitTime=limitTime;
    }

    @Override
    protected void initData() {
        // Makes the list background transparent, so the views behind the list show through.
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.transparent));
        items = new ArrayList<>();
        adapter = new CommonAdapter<TqgJhsEntity.ResultsBean>(getContext(), R.layout.item_hot_limit, items) {
            @Override
            protected void convert(ViewHolder holder, TqgJhsEntity.ResultsBean bean, int i) {
                loadImage(holder.<ImageView>getView(R.id.iv_cover), bean.getPic_url());
                holder.setText(R.id.tv_title,bean.getTitle());
                AppUtils.setYuanPrice(holder.<TextView>getView(R.id.tv_price_raw),bean.getZk_final_price());
                AppUtils.setStrikeThrough(holder.<TextView>getView(R.id.tv_price_raw));
                AppUtils.setPriceSpan(holder.<TextView>getView(R.id.tv_price_now),"￥",bean.getReal_price(),20);
                holder.setText(R.id.tv_coupon_num,AppUtils.formatYuanInt(bean.getReal_coupon())+"元券");

                // Position 0 gets the label, the limit_item_bg background, a 15dp top margin and
                // 20dp side padding. Other rows get the divider line and 10dp padding. Each branch
                // resets everything the other branch sets, because recycled views keep the
                // previous row's settings.
                if (i == 0) {
                    holder.getView(R.id.line).setVisibility(View.GONE);
                    holder.getView(R.id.ll_lable).setVisibility(View.VISIBLE);
                    holder.getView(R.id.ll_item_goods).setBackgroundResource(R.mipmap.limit_item_bg);
                    AppUtils.setMargins2(holder.getView(R.id.ll_item), 0, AppUtils.dpToPx(15), 0, 0);
                    holder.getView(R.id.ll_item_goods).setPadding(AppUtils.dpToPx(20), AppUtils.dpToPx(5), AppUtils.dpToPx(20), AppUtils.dpToPx(5));
                } else {
                    holder.getView(R.id.ll_item_goods).setPadding(AppUtils.dpToPx(10), AppUtils.dpToPx(5), AppUtils.dpToPx(10), AppUtils.dpToPx(5));
                    AppUtils.setMargins2(holder.getView(R.id.ll_item), 0, 0, 0, 0);
                    holder.getView(R.id.ll_lable).setVisibility(View.GONE);
                    holder.getView(R.id.line).setVisibility(View.VISIBLE);
                    holder.getView(R.id.ll_item_goods).setBackground(getResources().getDrawable(R.drawable.selector_view_bg));
                }

                // While the session's status equals the not-started value, the button uses
                // bg_button_no and the arrow and progress bar are hidden. Otherwise they are shown
                // and the button uses bg_button.
                if ("未开始".equals(limitTime.getIsStart())) {
                    holder.setText(R.id.tv_coupon, "未开始");
                    holder.getView(R.id.ll_qg).setBackgroundResource(R.drawable.bg_button_no);
                    holder.getView(R.id.iv_arraw).setVisibility(View.GONE);
                    holder.getView(R.id.saleProgressView).setVisibility(View.INVISIBLE);
                } else {
                    holder.getView(R.id.iv_arraw).setVisibility(View.VISIBLE);
                    holder.getView(R.id.saleProgressView).setVisibility(View.VISIBLE);
                    holder.getView(R.id.ll_qg).setBackgroundResource(R.drawable.bg_button);
                    holder.setText(R.id.tv_coupon, "马上抢");
                }

                double saleP1 ;
                // The minimum sold fraction depends on position modulo 5. For example, position 6
                // gives 6 % 5 = 1, which selects 0.45.
                switch (i % 5 ) {
                    case 0: saleP1 = 0.25;break;
                    case 1: saleP1 = 0.45;break;
                    case 2: saleP1 = 0.35;break;
                    case 3: saleP1 = 0.3;break;
                    case 4: saleP1 = 0.2;break;
                    case 5: saleP1 = 0.4;break;
                    default: saleP1 = 0.3;break;
                }
                //按位置设定最低已售比例
                int last = (int) (bean.getTotal_amount() * saleP1);
                // Example: with a total of 200 at position 6, last = 90. A sold count of 40 is
                // raised to 90, while 120 stays as it is. The bean itself is updated, so the
                // raised count stays in items for later binds.
                if (bean.getSold_num() < last) {
                    bean.setSold_num(last);
                }
                holder.<SaleProgressView>getView(R.id.saleProgressView).setProgress(bean.getTotal_amount(), bean.getSold_num());
            }
        };

        super.initData();

        onRefresh();

        // Tapping the retry view starts a full refresh, the same as pull-to-refresh.
        mTvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        refreshCount++;
        loadLimitItems();
    }

    @Override
    public void loadData() {
        super.loadData();
        loadLimitItems();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder vh, int position) {
        super.onItemClick(vh, position);
        // While the session has not started, a tap only shows a toast. Otherwise the whole bean is
        // passed to the detail screen under "data", with type 3.
        if("未开始".equals(limitTime.getIsStart())){
            ToastUtils.showToast("亲，活动还未开始哦！");
        }else{
            startActivity(new Intent(getContext(), GoodsDetailActivity.class)
                    .putExtra("type",3)
                    .putExtra("data", items.get(position)));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if(resumeListener!=null){
            resumeListener.onResumed();
        }
    }

    private void loadLimitItems() {
        params = new HashMap<>();
        params.put("page", currentPage);
        // Captured so the callbacks work with this request's page and refresh, whatever the fields
        // hold when the response arrives. A response whose refresh no longer matches refreshCount
        // is dropped.
        final int requestPage = currentPage, requestRefresh = refreshCount;
        params.put("part", limitTime.getParmTime());

        params.put("rows", 16);
        if (AppPrefs.getInstance().isMan()){
            params.put("sex",1);
        }else{
            params.put("sex",2);
        }
        TaobaoApi
                .applySchedulers(TaobaoApi.getApiService().getFlashSaleGoods(MyApp.signParams(params)))
                .subscribe(new BaseObserver(mRefresh) {

                    @Override
                    public void onSuccess(BaseEntity o) {
                        if (requestRefresh != refreshCount) {
                            return;
                        }
                        handleResult((TqgJhsEntity) o);
                    }

                    public void handleResult(TqgJhsEntity entity) {
                        try {
                            // Nothing is updated while mTvRetry is null.
                            if (mTvRetry != null) {
                                // A null result list ends paging and leaves the current rows as
                                // they are.
                                if (entity.getResults() == null) {
                                    hasMore = false;
                                    LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.TheEnd);
                                } else {
                                    // Only a page-1 response clears the rows; later pages append
                                    // to them.
                                    if (requestPage == 1) {
                                        items.clear();
                                    }
                                    if("未开始".equals(limitTime.getIsStart())){
                                        for (TqgJhsEntity.ResultsBean bean :entity.getResults()) {
                                            items.add(bean);
                                        }
                                    }else {
                                        for (TqgJhsEntity.ResultsBean bean :entity.getResults()) {
                                            items.add(bean);
                                        }
                                    }
                                    adapter.notifyDataSetChanged();

                                    LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.Normal);

                                    // The request asks for 16 rows, so a page of, for example, 12
                                    // ends paging.
                                    if (entity.getResults().size() < 16) {
                                        hasMore = false;
                                        LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.TheEnd);
                                    }
                                    // After a successful load the retry view is hidden. The error
                                    // text and image show the no-data state only when no rows
                                    // remain, and are hidden otherwise.
                                    mTvRetry.setVisibility(View.GONE);
                                    if(adapter.getItemCount()==0){
                                        mTvError.setVisibility(View.VISIBLE);
                                        mIvError.setVisibility(View.VISIBLE);
                                        mTvError.setText("暂无数据");
                                        mIvError.setBackgroundResource(R.mipmap.zanwushuju);
                                    }else{
                                        mTvError.setVisibility(View.GONE);
                                        mIvError.setVisibility(View.GONE);
                                    }
                                }  }
                        } catch (Exception e) {
                            Log.i("dev", "dev：" + e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (requestRefresh != refreshCount) {
                            return;
                        }
                        try {
                            // Only page 1 goes through the base error handling. A later page steps
                            // currentPage back, so the next load asks for the same page again, and
                            // sets the footer to NetWorkError.
                            if (requestPage == 1) {
                                super.onError(e);
                            } else {
                                currentPage--;
                                LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.NetWorkError);
                            }
                            // With no rows to show, the error text, image and retry view appear
                            // together. If earlier rows remain, all three are hidden so the list
                            // stays visible.
                            if(adapter.getItemCount()==0) {
                                mTvError.setVisibility(View.VISIBLE);
                                mIvError.setVisibility(View.VISIBLE);
                                mTvRetry.setVisibility(View.VISIBLE);
                                mTvError.setText("加载失败");
                                mIvError.setBackgroundResource(R.mipmap.jiazaishibai);
                            }else{
                                mTvError.setVisibility(View.GONE);
                                mIvError.setVisibility(View.GONE);
                                mTvRetry.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {
                            Log.i("dev", "dev：" + ex.toString());
                        }
                    }
                });

    }


}

/*
 * Shows a paged, pull-to-refresh list of discounted goods for one theme. initData builds the list
 * adapter, header, scroll handling and back button, then calls onRefresh for the first load. Both
 * onRefresh and the endless-scroll listener reach loadGoods, which requests one page of 16 rows
 * and puts the result into the shared goods list. The page, hasMore and refreshCount fields tie
 * these paths together, so failed pages can be retried and responses from before the latest
 * refresh are dropped.
 */
package com.ps.butterfly.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.cundong.recyclerview.RecyclerViewUtils;
import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.network.model.HomeThemeEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.widgets.control.weight.LoadingFooter;
import com.ps.butterfly.widgets.control.weight.LoadingFooterHelper;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.DateUtils;
import com.ps.butterfly.widgets.util.StatusBarUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LowPriceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.recycleview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.iv_top)
    ImageView mIvTop;

    /**
     * Cleared once a page comes back with fewer than 16 items; onRefresh sets it back to true.
     */
    boolean hasMore=true;
    /**
     * 1-based page to request next; raised before a scroll load and lowered again if that load
     * fails, so the next scroll retries the same page.
     */
    int page=1;
    /**
     * Refresh generation: each refresh bumps it, and callbacks that captured an older value ignore
     * their result.
     */
    int refreshCount;
    int themeId;
    CommonAdapter<HomeThemeEntity.ResultsBean.ListBean> goodsAdapter;
    /**
     * Backing list shared by the adapter and the network callbacks; each change to it is followed
     * by notifyDataSetChanged.
     */
    List<HomeThemeEntity.ResultsBean.ListBean> goods;

    @Override
    protected String getPageName() {
        return "9.9包邮";
    }
    @Override
    public int getLayoutId() {
        return R.layout.low_price_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        try{
            // Outside immersive mode the back row gets 10dp padding on every side; otherwise the
            // status bar height is added to the top padding so the row sits below the bar.
            if(AppUtils.isNotImmersive()){
                mLlBack.setPadding(AppUtils.dpToPx(10.0F), AppUtils.dpToPx(10.0F), AppUtils.dpToPx(10.0F), AppUtils.dpToPx(10.0F));
            }else{
                mLlBack.setPadding(AppUtils.dpToPx(10.0F),StatusBarUtils.getStatusBarHeight(this)+AppUtils.dpToPx(10.0F), AppUtils.dpToPx(10.0F), AppUtils.dpToPx(10.0F));
            }
            styleSwipeRefresh(mRefresh);
            mRefresh.setOnRefreshListener(this);

            // Uses the target id of the last entry in the stored low-price list; an empty list
            // throws here, and the catch below then skips the rest of the setup.
            themeId=AppPrefs.getInstance().getInitApp().getResults().getLowprice().getList().get(AppPrefs.getInstance().getInitApp().getResults().getLowprice().getList().size()-1).getTargetid();
            goods=new ArrayList<>();
            goodsAdapter=new CommonAdapter<HomeThemeEntity.ResultsBean.ListBean>(this, R.layout.item_large_goods,goods) {
                @Override
                protected void convert(ViewHolder holder, HomeThemeEntity.ResultsBean.ListBean listBean, int i) {
                    holder.getView(R.id.fl_coupon).setVisibility(View.VISIBLE);
                    loadImage((ImageView)holder.getView(R.id.iv_cover),listBean.getPict_url());
                    holder.setText(R.id.tv_title,listBean.getTitle());
                    AppUtils.setPlatformPrice((TextView)holder.getView(R.id.tv_price_raw),listBean.getUser_type(),listBean.getZk_final_price());
                    holder.setText(R.id.tv_coupon_1,AppUtils.formatYuanInt(listBean.getReal_coupon())+"元券");
                    // An empty countdown label hides the time view as INVISIBLE, which keeps its
                    // space in the row.
                    if(!TextUtils.isEmpty(getCouponTimeLeft(listBean.getCoupon_end_time()))){
                        holder.getView(R.id.tv_time).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_time,getCouponTimeLeft(listBean.getCoupon_end_time()));
                    }else{
                        holder.getView(R.id.tv_time).setVisibility(View.INVISIBLE);
                    }
                    holder.setText(R.id.tv_buy_num,AppUtils.formatMonthlySales(listBean.getVolume()));
                    AppUtils.setPriceSpan((TextView)holder.getView(R.id.tv_price_now),"￥",listBean.getReal_price(),20);
                    holder.getView(R.id.tv_time).setBackgroundResource(R.drawable.item_low_limit);
                    holder.getView(R.id.ll_item).setPadding(AppUtils.dpToPx(10.0F), 0, AppUtils.dpToPx(10.0F), 0);
                }
            };
            goodsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // position counts the header view, hence the offset
                    startActivity(new Intent(LowPriceActivity.this,GoodsDetailActivity.class).putExtra("main_url",goods.get(position-1).getPict_url()).putExtra("data",goods.get(position-1).getId()));
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

            mRecyclerView.setLayoutManager(createVerticalLayoutManager(true));
            bindAdapterWithHeader(mRecyclerView, goodsAdapter);
            mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
                @Override
                public void onLoadNextPage(View view) {
                    super.onLoadNextPage(view);
                    // The footer state stops a second request from starting while one is in
                    // flight; once hasMore is false a scroll to the end only shows the end marker.
                    if (LoadingFooterHelper.getState(mRecyclerView) != LoadingFooter.LoadingState.Loading) {
                        if(hasMore){
                            LoadingFooterHelper.setState(LowPriceActivity.this,mRecyclerView, 16, LoadingFooter.LoadingState.Loading, null);
                            // The page is raised before loading so loadGoods captures the new
                            // value; onError lowers it if the request fails.
                            page++;
                            loadMore();
                        }else{
                            LoadingFooterHelper.setState(LowPriceActivity.this,mRecyclerView, 16, LoadingFooter.LoadingState.TheEnd, null);
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                    int firstVisibleItemPos = layoutManager.findFirstVisibleItemPosition();
                    // Position 0 is the header, so the back-to-top button appears only once the
                    // header and the first item have both scrolled out of view.
                    if(firstVisibleItemPos>=2){
                        mIvTop.setVisibility(View.VISIBLE);
                    }else{
                        mIvTop.setVisibility(View.GONE);
                    }
                }
            });
            mIvTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mRecyclerView.scrollToPosition(0);
                    mIvTop.setVisibility(View.GONE);
                }
            });
            View headerView=LayoutInflater.from(this).inflate(R.layout.low_price_head,null,false);
            RecyclerViewUtils.setHeaderView(mRecyclerView,headerView);
            ((ImageView)headerView.findViewById(R.id.iv_head)).setBackgroundResource(R.mipmap.low_price_head);
            // The first load goes through onRefresh so page, hasMore and refreshCount start from a
            // known state.
            onRefresh();
        }catch (Exception e){
            // Any exception during setup is only logged, so the screen can stay partly set up.
            Log.i("lxl","lxl："+e.toString());
        }

    }
    @OnClick({R.id.ll_back})
    public void click(View view){
        switch (view.getId()){
            case R.id.ll_back:
                finish();
                break;
        }
    }
    /**
     * Turns a coupon end date into a short countdown label, or an empty string when none should be
     * shown.
     */
    private String getCouponTimeLeft(String string){
        String couponTimeLeft="";
        // Milliseconds from server time to the start of the coupon's end date; negative once that
        // date has begun.
        long time= DateUtils.parseTimeMillis(string,"yyyy-MM-dd")-AppUtils.getServerTime();
        // More than a full day past the start of the end date means the coupon is over, so no
        // label.
        if(time<0&&-time>24*60*60*1000){
            return couponTimeLeft;
        }
        // the coupon stays valid until the end of its last day
        time=time+24*60*60*1000;
        // For example, 30 minutes into the end date gives -30 min + 24 h = 23.5 h, shown as 23
        // hours; 2 hours before that date gives 26 h, shown as 26/24 + 1 = 2 days.
        if(time<60*60*1000){
            couponTimeLeft="仅剩"+time/60/1000+"分钟";
        }else if(time<24*60*60*1000){
            couponTimeLeft="仅剩"+time/60/60/1000+"小时";
        }else if(time<24*60*60*1000*7){
            couponTimeLeft="仅剩"+(time/60/60/24/1000+1)+"天";
        }else if(time<60*60*1000*24*100L){
            couponTimeLeft="";
        }
        return couponTimeLeft;
    }
    @Override
    public void onRefresh() {
        page=1;
        hasMore=true;
        // Bumping this makes responses to requests started before this refresh drop their results.
        refreshCount++;
        LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.Normal);
        loadGoods();
    }
    public void loadMore(){
        loadGoods();
    }

    private void loadGoods(){
        params=new HashMap<>();
        params.put("themeid", themeId);
        params.put("rows", 16);
        params.put("page", page);
        // Page and refresh generation are captured at request time, since both fields can change
        // before the response arrives.
        final int requestPage=page;
        final int requestRefresh=refreshCount;
        // The request asks for goods for the stored gender: 1 when isMan is true, otherwise 2.
        if(AppPrefs.getInstance().isMan()){
            params.put("sex", 1);
        }else{
            params.put("sex", 2);
        }
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().getThemeGoods(MyApp.signParams(params))).subscribe(new BaseObserver(mRefresh){
            @Override
            public void onSuccess(BaseEntity entity) {
                // A newer refresh has started since this request was sent, so this result is
                // stale.
                if(requestRefresh!=refreshCount){
                    return;
                }
                handleResult((HomeThemeEntity) entity);
            }

            public void handleResult(HomeThemeEntity homeThemeEntity) {
                // The first page replaces the list and is cached under the lowprice key, which
                // onError reads back when a later first-page load fails.
                if(requestPage==1){
                    AppPrefs.getInstance().saveHomeThemeForKey(homeThemeEntity,"lowprice");
                    goods.clear();
                }
                goods.addAll(homeThemeEntity.getResults().getList());
                goodsAdapter.notifyDataSetChanged();
                LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.Normal);
                // A page shorter than the 16 rows requested means there is nothing more to load.
                if(homeThemeEntity.getResults().getList().size()<16){
                    hasMore=false;
                    LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.TheEnd);
                }
            }

            @Override
            public void onError(Throwable e) {
                if(requestRefresh!=refreshCount){
                    return;
                }
                // A failed first page falls back to the cached first page; with nothing cached the
                // list keeps what it already shows.
                if(requestPage==1){
                    super.onError(e);
                    HomeThemeEntity homeThemeEntity=AppPrefs.getInstance().getHomeThemeForKey("lowprice");
                    if(homeThemeEntity!=null){
                        goods.clear();
                        goods.addAll(homeThemeEntity.getResults().getList());
                        goodsAdapter.notifyDataSetChanged();
                    }
                }else{
                    // A failed later page undoes the increment from onLoadNextPage and shows a
                    // network-error footer, so scrolling again retries that page.
                    page--;
                    LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.NetWorkError);
                }
            }
        });
    }
}

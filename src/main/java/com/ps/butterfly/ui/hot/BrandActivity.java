/*
 * Brand screen: a header fragment shows up to six cached brands, and below it a paged vertical
 * list shows one card per brand, each with a background, a logo, an optional recommendation and a
 * non-scrolling three-column grid of its goods. initData sets the padding, fills the header,
 * builds the nested adapters, attaches endless-scroll and back-to-top handling, then loads page 1.
 * loadBrands requests the page held in the shared field page. A successful response is appended
 * and cached when it is page 1, and paging stops once a page returns fewer than 10 items. A
 * failure falls back to the cache on page 1, or steps page back so the same page is retried.
 */
package com.ps.butterfly.ui.hot;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.ps.butterfly.R;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.network.model.BrandsEntity;
import com.ps.butterfly.network.model.InitAppEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.ui.base.GlideHelper;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.ui.home.GoodsDetailActivity;
import com.ps.butterfly.widgets.control.MZModeNotCoverFragment;
import com.ps.butterfly.widgets.control.weight.LoadingFooter;
import com.ps.butterfly.widgets.control.weight.LoadingFooterHelper;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.StatusBarUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BrandActivity extends BaseActivity {


    /**
     * Outer list adapter over brandItems; it builds a new goods grid adapter each time a card is
     * bound.
     */
    CommonAdapter<BrandsEntity.ResultsBean.ListBean> adapter;
    @BindView(R.id.iv_top)
    ImageView mIvTop;
    @BindView(R.id.rl_bar)
    RelativeLayout mRlBar;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    /**
     * Header brands taken from the cached startup data, at most six.
     */
    List<InitAppEntity.ResultsBean.Brand2Bean> brandList;

    @BindView(R.id.main_content)
    CoordinatorLayout mMainContent;
    /**
     * One-based number of the page last requested; raised before a next-page load and lowered
     * again if that load fails.
     */
    int page = 1;
    /**
     * Only the success handler assigns this, so once a short page clears it, it stays false for
     * the life of this activity.
     */
    boolean hasMore = true;
    /**
     * Backing list shared with adapter; it is changed in place so adapter sees every change after
     * notifyDataSetChanged.
     */
    List<BrandsEntity.ResultsBean.ListBean> brandItems;

    @Override
    public int getLayoutId() {
        return R.layout.brand_activity;
    }

    @Override
    protected String getPageName() {
        return "品牌";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the back click through BrandActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Without immersive mode the bar gets a fixed 8 dp top padding; otherwise it is pushed
        // below the status bar by that bar's height.
        if (AppUtils.isNotImmersive()) {
            mRlBar.setPadding(0, AppUtils.dpToPx(8.0F), 0, 0);
        } else {
            mRlBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
        // The content starts below the status bar plus 55 dp, which keeps it clear of the top bar.
        AppUtils.setMargins2(mMainContent, 0, StatusBarUtils.getStatusBarHeight(this) + AppUtils.dpToPx(55.0F), 0, 0);
        brandList = new ArrayList<>();
        brandItems = new ArrayList<>();
        // Any failure while reading the cached startup data, such as a missing part, is only
        // logged; the header then gets whatever brands were added before it, possibly none.
        try {
            //取前6个品牌
            for (int i = 0; i < AppPrefs.getInstance().getInitApp().getResults().getBrand2().size() && brandList.size() < 6; i++) {
                // The loop ends at the end of the cached list or at six entries, whichever comes
                // first; with 4 cached brands the header shows 4.
                brandList.add(AppPrefs.getInstance().getInitApp().getResults().getBrand2().get(i));
            }
        } catch (Exception e) {
            Log.i("dev", "dev：" + e.toString());
        }
        MZModeNotCoverFragment fragment = MZModeNotCoverFragment.newInstance(brandList);
        // Replaces whatever fragment is in fl_content, so the header holds only this one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
        adapter = new CommonAdapter<BrandsEntity.ResultsBean.ListBean>(this, R.layout.item_hot_brand, brandItems) {

            @Override
            protected void convert(ViewHolder holder, final BrandsEntity.ResultsBean.ListBean item, int position) {
                // A missing or failed background falls back to the dim_bg image.
                GlideHelper.with(BrandActivity.this).load(AppUtils.resolveUrl(item.getBackground()))
                        .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade()).centerCrop().error(R.mipmap.dim_bg)
                        .into((ImageView) holder.getView(R.id.iv_bg));
                // A logo source that already contains "http" is loaded as is; any other value goes
                // through AppUtils.resolveUrl first.
                if (item.getImgsrc().contains("http")) {
                    GlideHelper.with(BrandActivity.this).load(item.getImgsrc()).placeholder(R.mipmap.default_image)
                            .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade()).into((ImageView) holder.getView(R.id.iv_cover));
                } else {
                    GlideHelper.with(BrandActivity.this).load(AppUtils.resolveUrl(item.getImgsrc()))
                            .placeholder(R.mipmap.default_image)
                            .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade()).into((ImageView) holder.getView(R.id.iv_cover));
                }
                // TextUtils.isEmpty treats null as empty, so a brand with no recommendation hides
                // the text view instead of showing a blank.
                if (TextUtils.isEmpty(item.getRecommend())) {
                    holder.getView(R.id.tv_explain).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tv_explain).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_explain, item.getRecommend());
                }
                holder.setText(R.id.tv_store_name, item.getBrand_title());
                // The listener is set again on every bind because holders are reused, and each one
                // captures the item of that bind.
                holder.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(BrandActivity.this, BrandListActivity.class)
                                .putExtra("data", item.getId())
                                .putExtra("logo", item.getImgsrc())
                                .putExtra("bg", item.getBackground())
                                .putExtra("title", item.getBrand_title()));
                    }
                });
                //商品列表适配器
                RecyclerView detailRecycleview = (RecyclerView) holder.getView(R.id.recycleview);
                // Each bind builds a fresh goods list and inner adapter; addAll requires the
                // brand's goods list to be non-null.
                List<BrandsEntity.ResultsBean.ListBean.GoodslistBean> goodslist = new ArrayList<>();
                goodslist.addAll(item.getGoodslist());
                CommonAdapter<BrandsEntity.ResultsBean.ListBean.GoodslistBean>
                        detailAdapter = new CommonAdapter<BrandsEntity.ResultsBean.ListBean.GoodslistBean>(BrandActivity.this, R.layout.item_hot_brand_goods, goodslist) {
                    @Override
                    protected void convert(ViewHolder h, BrandsEntity.ResultsBean.ListBean.GoodslistBean detail, int position) {
                        AppUtils.setAspectSize((ImageView) h.getView(R.id.iv_cover),40,3);
                        h.setText(R.id.tv_title, detail.getTitle());
                        AppUtils.setPriceSpan((TextView) h.getView(R.id.tv_price_now), "￥", detail.getReal_price(), 16);
                        GlideHelper.with(BrandActivity.this).load(AppUtils.addHttpsPrefix(detail.getPict_url())).placeholder(R.mipmap.default_image)
                                .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade()).into((ImageView) h.getView(R.id.iv_cover));
                        h.getView(R.id.ll_item_goods).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the goods detail screen marked as coming from a brand,
                                // passing the goods id and its picture URL.
                                startActivity(new Intent(mContext, GoodsDetailActivity.class)
                                        .putExtra("isBrand",true)
                                        .putExtra("main_url",detail.getPict_url())
                                        .putExtra("data", detail.getGoodsid()));
                            }
                        });

                    }
                };
                // Goods show three per row, and inner scrolling is turned off so only the outer
                // list scrolls.
                detailRecycleview.setLayoutManager(createGridLayoutManager(3, false));
                detailRecycleview.setAdapter(detailAdapter);
                AppUtils.disableScroll(detailRecycleview);
            }
        };

        bindAdapterWithHeader(mRecycleview, adapter);
        // The scroll listener below casts to LinearLayoutManager, which this vertical manager must
        // satisfy.
        mRecycleview.setLayoutManager(createVerticalLayoutManager(true));
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int screenWidth = point.x;
        int screenHeight = point.y;
        new Rect(0, 0, screenWidth, screenHeight);
        int[] location = new int[2];
        mLine.getLocationInWindow(location);
        mRecycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        mRecycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {

            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // While the footer already shows Loading, further scroll-end events return early,
                // so only one next-page request runs at a time.
                LoadingFooter.LoadingState state = LoadingFooterHelper.getState(mRecycleview);
                if (state == LoadingFooter.LoadingState.Loading) {
                    return;
                }
                if (hasMore) {
                    LoadingFooterHelper.setState(BrandActivity.this, mRecycleview, 16,
                            LoadingFooter.LoadingState.Loading, null);
                    // page is raised before the request; onError lowers it again for pages after
                    // the first.
                    page += 1;
                    loadNextPage();
                } else {
                    LoadingFooterHelper.setState(BrandActivity.this, mRecycleview, 16,
                            LoadingFooter.LoadingState.TheEnd, null);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastItemPosition = linearManager.findFirstVisibleItemPosition();
                // The back-to-top button appears once the first visible item index is 2 or more,
                // for example after scrolling past two cards.
                if (lastItemPosition >= 2) {
                    mIvTop.setVisibility(View.VISIBLE);
                } else {
                    mIvTop.setVisibility(View.GONE);
                }
            }
        });
        mIvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps without animation and hides the button right away; the next scroll event
                // decides its visibility again.
                mRecycleview.scrollToPosition(0);
                mIvTop.setVisibility(View.GONE);
            }
        });

        // First request, with page still 1, which also shows the full-screen loading indicator.
        loadBrands();
    }

    @OnClick({R.id.ll_back})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }


    /**
     * Requests whatever page the field holds; the scroll listener raises it before calling this.
     */
    public void loadNextPage() {

        loadBrands();
    }

    private void loadBrands() {
        // A new map for each request, so no parameters carry over from the previous page.
        params = new HashMap<>();
        params.put("page", page);

        // The sex parameter is 1 when the stored preference is man and 2 otherwise.
        if (AppPrefs.getInstance().isMan()) {
            params.put("sex", 1);
        } else {
            params.put("sex", 2);
        }
        // Only the first page uses the full-screen loader; later pages use the list footer.
        if (page == 1) {
            appHelper.showLoading();
        }
        // Parameters are signed by MyApp.signParams, and the result goes to a BaseObserver built
        // with appHelper.
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().getBrands(MyApp.signParams(params)))
                .subscribe(new BaseObserver(appHelper) {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        // The response is cast to BrandsEntity, so this request must return that
                        // type.
                        handleResult((BrandsEntity) baseEntity);
                    }


                    public void handleResult(BrandsEntity result) {

                        // Page 1 replaces the list and saves it as the cached copy that onError
                        // falls back to.
                        if (page == 1) {
                            //下拉刷新操作
                            brandItems.clear();
                            AppPrefs.getInstance().saveHotBrandGoods(result.getResults().getList());
                        }
                        brandItems.addAll(result.getResults().getList());
                        adapter.notifyDataSetChanged();
                        // The footer returns to Normal first, and is switched to TheEnd just below
                        // if this was the last page.
                        LoadingFooterHelper.setState(mRecycleview, LoadingFooter.LoadingState.Normal);

                        //根据当前请求的item数判断是否有更多内容
                        if (result.getResults().getList().size() < 10) {
                            // With a page of 10 items paging continues; a page of 7 ends it, and
                            // so does an empty page after a full one.
                            hasMore = false;
                            LoadingFooterHelper.setState(mRecycleview, LoadingFooter.LoadingState.TheEnd);
                        }

                    }

                    @Override
                    public void onError(Throwable ex) {
                        // Any exception while handling the error is only logged.
                        try {
                            if (page == 1) {
                                super.onError(ex);
                                // Page 1 is requested only once, from initData, so brandItems is
                                // still empty when the cached items are appended.
                                if (AppPrefs.getInstance().getHotBrandGoods() != null) {
                                    brandItems.addAll(AppPrefs.getInstance().getHotBrandGoods());
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // Stepping page back makes the next scroll-end retry the same
                                // page; hasMore is unchanged, so the retry is allowed.
                                page--;
                                LoadingFooterHelper.setState(mRecycleview, LoadingFooter.LoadingState.NetWorkError);
                            }
                        } catch (Exception ex2) {
                            logInfo(ex2.toString());
                        }

                    }
                });
    }
}

/*
 * Lists the goods tied to one article, whose id comes from the "data" intent extra, in a screen
 * that closes with a slide-down animation when its outer layout or close control is tapped.
 * onCreate binds the views, styles the status and navigation bars, offsets the content below the
 * top area, then initRecycler sets up the adapter and endless-scroll listener and sends the first
 * request. Paging uses page, hasMore and the refreshCount generation. requestGoods captures the
 * page and the generation when it sends, so replies from an older refresh are dropped, and a
 * failed later page is rolled back. Tapping a goods row opens ArtGoodsActivity with that goods id.
 */
package com.ps.butterfly.ui.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.network.model.SameGoodsEntity;
import com.ps.butterfly.ui.base.GlideHelper;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.widgets.control.weight.LoadingFooter;
import com.ps.butterfly.widgets.control.weight.LoadingFooterHelper;
import com.ps.butterfly.widgets.util.ActivityStack;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.StatusBarUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SameGoodsActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.rl_main)
    RelativeLayout mRlMain;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.rv_goods)
    RecyclerView mRvGoods;
    @BindView(R.id.ll_close)
    LinearLayout mLlClose;
    @BindView(R.id.line1)
    View mLine1;
    @BindView(R.id.iv_error)
    ImageView mIvError;
    @BindView(R.id.tv_error)
    TextView mTvError;
    @BindView(R.id.tv_Retry)
    TextView mTvRetry;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;

    /**
     * Created only when dark status-bar text is supported; otherwise it stays null and the
     * navigation-bar colour step is skipped too.
     */
    ImmersionBar statusBar;
    Map<String, Object> params;

    String articleId;
    List<SameGoodsEntity.GoodsDataBean> goodsList;
    CommonAdapter<SameGoodsEntity.GoodsDataBean> goodsAdapter;

    /**
     * page counts from 1 and is reset by onRefresh. hasMore turns false once a short page arrives.
     * refreshCount is the generation each request captures to spot stale replies.
     */
    int page = 1;
    boolean hasMore = true;
    int refreshCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.same_goods_activity);
        ButterKnife.bind(this);

        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            // 生成一个状态栏对象
            statusBar = ImmersionBar.with(this);
            statusBar.statusBarDarkFont(true).init();
            statusBar.fitsSystemWindows(true).init();
        }
        if (statusBar != null && ImmersionBar.hasNavigationBar(this)) {
            statusBar.navigationBarColor(R.color.white).init();
        }

        articleId = getIntent().getStringExtra("data");
        initRefreshLayout(mRefresh);
        mRefresh.setOnRefreshListener(this);
        // The spinner is shown before the first request is sent from initRecycler.
        mRefresh.setRefreshing(true);
        ActivityStack.getInstance().addActivity(this);
        // The content is pushed down by 50 dp, plus the status bar height when the layout is
        // immersive. For example, if dpToPx(50) is 150 px and the status bar is 72 px, the top
        // margin is 222 px.
        if (AppUtils.isNotImmersive()) {
            AppUtils.setMargins2(mLlContent, 0, AppUtils.dpToPx(50.0F), 0, 0);
        } else {
            AppUtils.setMargins2(mLlContent, 0, StatusBarUtils.getStatusBarHeight(this) + AppUtils.dpToPx(50.0F), 0, 0);
        }
        initRecycler();
    }

    private void initRecycler() {
        goodsList = new ArrayList<>();
        goodsAdapter = new CommonAdapter<SameGoodsEntity.GoodsDataBean>(this, R.layout.item_same_goods, goodsList) {
            @Override
            protected void convert(ViewHolder holder, final SameGoodsEntity.GoodsDataBean goodsDataBean, int position) {
                GlideHelper.with(SameGoodsActivity.this)
                        .load(AppUtils.addHttpsScheme(goodsDataBean.getImg()))
                        .placeholder(R.mipmap.default_image)
                        .centerCrop()
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into((ImageView) holder.getView(R.id.iv_img));
                holder.setText(R.id.tv_title, goodsDataBean.getTitle());
                holder.setText(R.id.tv_price, goodsDataBean.getPriceX());
                // getSales must parse as a decimal integer; Integer.valueOf throws
                // NumberFormatException for anything else, including null.
                holder.setText(R.id.tv_volume, AppUtils.formatMonthlySales(Integer.valueOf(goodsDataBean.getSales())));
                // The listener is set again on every bind, so a recycled row always opens the
                // goods it currently shows.
                holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(SameGoodsActivity.this, ArtGoodsActivity.class)
                                .putExtra("data", goodsDataBean.getId()));
                    }
                });
            }
        };

        mRvGoods.setLayoutManager(createLayoutManager(true));
        mRvGoods.setAdapter(goodsAdapter);
        // This second setAdapter call replaces the first, so the list actually shows the
        // header/footer wrapper around goodsAdapter.
        setWrappedAdapter(mRvGoods, goodsAdapter);

        mRvGoods.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // Scroll events that arrive while a page is already loading are ignored, so the
                // same page is not requested twice.
                if (LoadingFooterHelper.getState(mRvGoods) == LoadingFooter.LoadingState.Loading) {
                    return;
                }
                if (hasMore) {
                    LoadingFooterHelper.setState(SameGoodsActivity.this, mRvGoods, 16, LoadingFooter.LoadingState.Loading, null);
                    // page is raised before the request; if that page fails, onError lowers it
                    // again so the next scroll retries it.
                    page++;
                    loadNextPage();
                } else {
                    LoadingFooterHelper.setState(SameGoodsActivity.this, mRvGoods, 16, LoadingFooter.LoadingState.TheEnd, null);
                }
            }
        });

        // The first load is sent only after the adapter and scroll listener are in place.
        onRefresh();
    }

    /**
     * The outer layout and the close control both close the screen.
     */
    @OnClick({R.id.rl_main, R.id.ll_close})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rl_main:
            case R.id.ll_close:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied right after finish, so every way of closing slides down.
        overridePendingTransition(R.anim.slide_out_down, R.anim.slide_out_down);
    }

    @Override
    public void onRefresh() {
        // A refresh starts again from page 1, allows more pages and starts a new generation, so
        // replies to earlier requests are ignored.
        page = 1;
        hasMore = true;
        refreshCount++;
        requestGoods();
    }

    public void loadNextPage() {
        requestGoods();
    }

    protected void setWrappedAdapter(RecyclerView rv_main, RecyclerView.Adapter adapter) {
        // The wrapper holds goodsAdapter, which keeps goodsList; callers still notify goodsAdapter
        // directly.
        HeaderAndFooterRecyclerViewAdapter hvAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        rv_main.setAdapter(hvAdapter);
    }

    protected void initRefreshLayout(SwipeRefreshLayout refresh) {
        refresh.setColorSchemeResources(R.color.end_color, R.color.start_color, R.color.orange, R.color.top_bar_normal_bg);
        // Sets the spinner's start and end offsets for the pull (0 to 100), not scaled.
        refresh.setProgressViewOffset(false, 0, 100);
        refresh.setRefreshing(false);
    }

    private void requestGoods() {
        params = new HashMap<>();
        params.put("articleId", articleId);         // 文章id
        params.put("page", page);                   // 当前页
        // page and refreshCount are copied when the request is sent, because both can change
        // before the reply.
        final int requestPage = page, requestRefresh = refreshCount;
        params.put("pageSize", 10);                 // 每页数量
        TaobaoApi.applySchedulers(TaobaoApi.getBackupApiService().getSameGoods(MyApp.signParams(params)))
                .subscribe(new BaseObserver(mRefresh) {

                    @Override
                    public void onSuccess(BaseEntity e) {
                        if (requestRefresh != refreshCount) {
                            return;
                        }
                        SameGoodsEntity entity = (SameGoodsEntity) e;
                        // Page 1 replaces the list, and later pages are appended.
                        if (requestPage == 1) {
                            goodsList.clear();
                        }
                        goodsList.addAll(entity.getGoodsData());
                        goodsAdapter.notifyDataSetChanged();
                        LoadingFooterHelper.setState(mRvGoods, LoadingFooter.LoadingState.Normal);
                        // Fewer than the 10 requested marks the last page. For example, 4 goods
                        // set hasMore to false and show TheEnd, so further scrolls only redraw
                        // that footer.
                        if (entity.getGoodsData().size() < 10) {                               // 无更多数据
                            hasMore = false;
                            LoadingFooterHelper.setState(mRvGoods, LoadingFooter.LoadingState.TheEnd);
                        }
                        // The empty view appears only when nothing has loaded at all, and is
                        // hidden again as soon as rows exist.
                        if (goodsAdapter.getItemCount() == 0) {                                     // 列表为空
                            mTvError.setVisibility(View.VISIBLE);
                            mIvError.setVisibility(View.VISIBLE);
                            mTvError.setText("暂无数据");
                            mIvError.setBackgroundResource(R.mipmap.zanweishoucang);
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
                            // Only a failed first page shows the full-screen failure view. A
                            // failed later page undoes the page++ from the scroll listener and
                            // shows a network error in the footer.
                            if (requestPage == 1) {
                                super.onError(e);
                                mTvError.setVisibility(View.VISIBLE);
                                mIvError.setVisibility(View.VISIBLE);
                                mTvError.setText("加载失败");
                                mIvError.setBackgroundResource(R.mipmap.jiazaishibai);
                            } else {
                                page --;
                                LoadingFooterHelper.setState(mRvGoods, LoadingFooter.LoadingState.NetWorkError);
                            }
                        } catch (Exception ex) {
                            // An exception thrown while showing the error is caught and logged, so
                            // it does not escape the observer.
                            Log.i("dev", "dev：" + e.toString());
                        }
                    }

                });
    }

    /**
     * 创建LayoutManager，默认为LinearLayoutManager
     */
    public LinearLayoutManager createLayoutManager(final boolean scrollable) {
        // Returns a vertical, non-reversed list whose vertical scrolling is enabled only when
        // scrollable is true; initRecycler passes true.
        return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return scrollable;
            }
        };
    }




}

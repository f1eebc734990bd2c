/*
 * Builds the home screen: a scrolling two-column goods grid whose header holds a top banner, paged
 * navigation menu with page dots, an activity banner and a short new-goods list. initData wires
 * the views, then renderHomeData fills the header from the init-app data held in AppPrefs, and
 * onRefresh fires three requests: a goods page, a new-goods sample and a section-timestamp check.
 * When timestamps differ from the stored ones, loadChangedFields fetches only the changed
 * sections, merges them into the stored init-app data and calls renderHomeData again. The fields
 * pageNumber, hasMorePages, changedFields and pendingUpdateTime carry state between these
 * asynchronous callbacks.
 */
package com.ps.butterfly.ui.main.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.cundong.recyclerview.HeaderSpanSizeLookup;
import com.ps.butterfly.R;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.network.model.HomeThemeEntity;
import com.ps.butterfly.network.model.InitAppEntity;
import com.ps.butterfly.network.model.UpdataTimeEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseFragment;
import com.ps.butterfly.ui.base.GlideHelper;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.ui.home.AliPayActivity;
import com.ps.butterfly.ui.home.CategoryActivity;
import com.ps.butterfly.ui.home.CategoryListActivity;
import com.ps.butterfly.ui.home.GoodsDetailActivity;
import com.ps.butterfly.ui.home.JhsActivity;
import com.ps.butterfly.ui.home.LargeCouponActivity;
import com.ps.butterfly.ui.home.LowPriceActivity;
import com.ps.butterfly.ui.home.SearchActivity;
import com.ps.butterfly.ui.home.ThemeListActivity;
import com.ps.butterfly.ui.hot.BrandActivity;
import com.ps.butterfly.ui.hot.BrandListActivity;
import com.ps.butterfly.ui.hot.HotLimitActivity;
import com.ps.butterfly.ui.person.ButterflyManorActivity;
import com.ps.butterfly.ui.person.LoginActivity;
import com.ps.butterfly.ui.person.SignActivity;
import com.ps.butterfly.ui.popup.CategoryPopup;
import com.ps.butterfly.widgets.control.WebViewActivity;
import com.ps.butterfly.widgets.control.weight.LoadingFooter;
import com.ps.butterfly.widgets.control.weight.LoadingFooterHelper;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.BannerImageLoader;
import com.ps.butterfly.widgets.util.DateUtils;
import com.ps.butterfly.widgets.util.StatusBarUtils;
import com.ps.butterfly.widgets.util.ToastUtils;
import com.youth.banner.Banner;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页页面
 */

public class NewHomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_top)
    ImageView mIvTop;
    @BindView(R.id.ll_title_bar)
    LinearLayout mLlTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.iv_category)
    ImageView mIvCategory;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.iv_sign)
    ImageView mIvSign;
    @BindView(R.id.iv_hongbao)
    ImageView mIvHongbao;
    @BindView(R.id.line)
    View mLine;
    /**
     * Header widgets, looked up from the inflated header view in initData rather than bound by
     * ButterKnife, since they live inside the RecyclerView header.
     */
    Banner topBanner;
    RecyclerView categoryIndexList;
    RecyclerView newGoodsList;
    Banner activityBanner;
    ViewPager viewPager;
    PagerAdapter navPagerAdapter;
    /**
     * Adapter and backing list for the main two-column grid; goodsList is mutated in place so the
     * adapter sees the same list instance.
     */
    CommonAdapter<HomeThemeEntity.ResultsBean.ListBean> goodsAdapter;
    List<HomeThemeEntity.ResultsBean.ListBean> goodsList;
    List<HomeThemeEntity.ResultsBean.ListBean> newGoodsData;
    CommonAdapter<HomeThemeEntity.ResultsBean.ListBean> newGoodsAdapter;
    CategoryPopup categoryPopup;
    CommonAdapter<String> categoryIndexAdapter;
    /**
     * Kept so the sign icon can be resized between 32dp and 40dp as the page scrolls without
     * allocating new params.
     */
    ViewGroup.LayoutParams signLayoutParams;
    private LinearLayout moreLayout;
    private LinearLayoutManager layoutManager;
    /**
     * Running sum of vertical scroll deltas, used to fade the title bar in over the top banner;
     * reset to 0 when the back-to-top button is pressed.
     */
    private int scrollY = 0;
    boolean autoLoad = false;
    /**
     * Page of the main grid to request next; onRefresh resets it to 1 and a failed later page
     * steps it back.
     */
    int pageNumber = 1;
    /**
     * Cleared when a page returns fewer than 16 goods, which stops further paging until the next
     * refresh.
     */
    boolean hasMorePages = true;
    /**
     * Theme id of the new-goods section, taken from the init-app theme list; 0 means no such
     * theme, which hides that section and skips its request.
     */
    int newGoodsThemeId = 0;
    /**
     * Comma-terminated list of init-app sections whose server timestamp differs from the stored
     * one, for example "barnner,theme,"; built by checkUpdateTime and read by loadChangedFields.
     */
    String changedFields = "";
    /**
     * Timestamps from the latest check, held until the changed sections are stored so both are
     * saved together.
     */
    UpdataTimeEntity pendingUpdateTime;
    /**
     * Every section name; used as the request on first run when no timestamps are stored, and
     * loadChangedFields treats an exact match as a full replacement.
     */
    String defaultFields = "barnner,navbar,navmenu,recommend2,theme,hot,flashsale,preference,competitive,hotsearch,brand2,lowprice,action";
    /**
     * Index of the visible navigation page, read by the page-dot adapter to pick the selected dot.
     */
    int currentPageIndex = 0;
    /**
     * Theme id of the main goods grid, taken from the last entry of the init-app theme list.
     */
    int themeId;

    @Override
    public int getLayoutId() {
        return R.layout.new_home_fragment;
    }

    @Override
    protected void initData() {
        // Without immersive mode the bar gets a plain 10dp top padding; otherwise the top padding
        // equals the status bar height so the bar content sits below the translucent status bar.
        if (AppUtils.isNotImmersive()) {
            mLlTitleBar.setPadding(AppUtils.dpToPx(10), AppUtils.dpToPx(10), AppUtils.dpToPx(10), AppUtils.dpToPx(5));
        } else {
            mLlTitleBar.setPadding(AppUtils.dpToPx(10), StatusBarUtils.getStatusBarHeight(getContext()), AppUtils.dpToPx(10), AppUtils.dpToPx(5));
        }
        signLayoutParams = mIvSign.getLayoutParams();
        styleSwipeRefresh(mRefresh);
        mRefresh.setOnRefreshListener(this);
        // Shows the spinner straight away, because onRefresh is called directly at the end of
        // initData rather than by a pull gesture.
        mRefresh.setRefreshing(true);
        Drawable drawable = getResources().getDrawable(R.mipmap.nav_ico_sea_gre);
        // A compound drawable needs bounds before it is drawn; 15dp square keeps the search icon
        // small beside the hint text.
        drawable.setBounds(0, 0, AppUtils.dpToPx(15), AppUtils.dpToPx(15));
        mTvSearch.setCompoundDrawables(drawable, null, null, null);
        goodsList = new ArrayList<>();
        goodsAdapter = new CommonAdapter<HomeThemeEntity.ResultsBean.ListBean>(getContext(), R.layout.item_home_goods, goodsList) {
            @Override
            protected void convert(ViewHolder holder, HomeThemeEntity.ResultsBean.ListBean bean, int position) {
                AppUtils.loadRoundImage(AppUtils.addHttpsPrefix(bean.getPict_url()), (ImageView) holder.getView(R.id.iv_cover), getContext());
                holder.getView(R.id.tv_baoyou).setVisibility(View.VISIBLE);
                AppUtils.setPlatformPrice((TextView) holder.getView(R.id.tv_price_raw), bean.getUser_type(), bean.getZk_final_price());
                holder.setText(R.id.tv_volume, AppUtils.formatMonthlySales(bean.getVolume()));
                holder.setText(R.id.tv_title, AppUtils.removeWhitespace(bean.getTitle()));
                holder.setText(R.id.tv_coupon, AppUtils.formatYuanInt(bean.getReal_coupon()) + "元券");
                AppUtils.setPriceSpan((TextView) holder.getView(R.id.tv_price_now), "￥", bean.getReal_price(), 18);
                // Even positions get a right margin and odd positions a left margin of 6dp, giving
                // a gutter between the two columns.
                if (position % 2 == 0) {
                    AppUtils.setMargins2(holder.getView(R.id.ll_item_goods), 0, 0, AppUtils.dpToPx(6), AppUtils.dpToPx(6));
                } else {
                    AppUtils.setMargins2(holder.getView(R.id.ll_item_goods), AppUtils.dpToPx(6), 0, AppUtils.dpToPx(6), AppUtils.dpToPx(6));
                }
                holder.getView(R.id.ll_item_goods).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getContext(), GoodsDetailActivity.class).putExtra("main_url",
                                goodsList.get(position - 1).getPict_url()).putExtra("data", goodsList.get(position - 1).getId()));
                    }
                });
            }
        };
        mRecyclerView.setAdapter(goodsAdapter);
        // The goods adapter is wrapped in a header/footer adapter here; the span lookup below
        // reads that wrapper back from the RecyclerView, so this call must come first.
        bindAdapterWithHeader(mRecyclerView, goodsAdapter);
        // HeaderSpanSizeLookup lets the header take both columns while goods take one each.
        layoutManager = createGridLayoutManager(2, true);
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(new HeaderSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) mRecyclerView.getAdapter(), ((GridLayoutManager) layoutManager).getSpanCount()));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // Skips the request while the footer already shows Loading, so repeated
                // end-of-list events during one fetch do not skip pages.
                if (LoadingFooterHelper.getState(mRecyclerView) != LoadingFooter.LoadingState.Loading) {
                    if (hasMorePages) {
                        LoadingFooterHelper.setState(getActivity(), mRecyclerView, 16, LoadingFooter.LoadingState.Loading, null);
                        // The page number is advanced before the request; loadGoods' error path
                        // steps it back so a retry asks for the same page.
                        pageNumber++;
                        loadNextPage();
                    } else {
                        LoadingFooterHelper.setState(getActivity(), mRecyclerView, 16, LoadingFooter.LoadingState.TheEnd, null);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The back-to-top button appears once the first visible position is past the
                // header at position 0.
                if (layoutManager.findFirstVisibleItemPosition() >= 1) {
                    mIvTop.setVisibility(View.VISIBLE);
                } else {
                    mIvTop.setVisibility(View.GONE);
                }
                scrollY += dy;
                // While the header is still laid out, the bar fades with scroll; once it has been
                // recycled away the bar is forced fully opaque.
                if (layoutManager.findViewByPosition(0) != null) {
                    // The fade distance is the banner height minus the title bar height. For a
                    // 600px banner and a 100px bar, a scrollY of 250 gives alpha 0.5, and the
                    // background alpha is set to 125.
                    float height = topBanner.getHeight() - mLlTitleBar.getHeight();
                    if (scrollY <= height) {
                        float alpha = scrollY / height;
                        // The clamp guards against scrollY dropping below zero from accumulated
                        // deltas.
                        if (alpha < 0)
                            alpha = 0;
                        mLlTitleBar.getBackground().setAlpha((int) (250 * alpha));
                        mLine.getBackground().setAlpha((int) (250 * alpha));
                    } else {
                        mLlTitleBar.getBackground().setAlpha(250);
                        mLine.getBackground().setAlpha(250);
                    }

                    // Halfway through the fade the bar switches to the darker variants: alternate
                    // search background, 40dp sign icon and green category icon; above halfway it
                    // uses the light variants and a 32dp sign icon.
                    if (scrollY <= height / 2) {
                        mTvSearch.setBackgroundResource(R.drawable.search_whit_bg);
                        signLayoutParams.height = AppUtils.dpToPx(32);
                        signLayoutParams.width = AppUtils.dpToPx(32);
                        mIvSign.setLayoutParams(signLayoutParams);
                        GlideHelper.with(getContext()).load(R.mipmap.icon_qiandao).into(mIvSign);
                        mIvCategory.setBackgroundResource(R.mipmap.icon_fenlei);
                    } else {
                        mTvSearch.setBackgroundResource(R.drawable.search_whit_bg_1);
                        signLayoutParams.height = AppUtils.dpToPx(40);
                        signLayoutParams.width = AppUtils.dpToPx(40);
                        mIvSign.setLayoutParams(signLayoutParams);
                        GlideHelper.with(getContext()).load(R.mipmap.homesign).into(mIvSign);
                        mIvCategory.setBackgroundResource(R.mipmap.icon_fenlei_gre);
                    }
                } else {
                    mLlTitleBar.getBackground().setAlpha(250);
                    mLine.getBackground().setAlpha(250);
                    mTvSearch.setBackgroundResource(R.drawable.search_whit_bg_1);
                    signLayoutParams.height = AppUtils.dpToPx(40);
                    signLayoutParams.width = AppUtils.dpToPx(40);
                    mIvSign.setLayoutParams(signLayoutParams);
                    GlideHelper.with(getContext()).load(R.mipmap.homesign).into(mIvSign);
                    mIvCategory.setBackgroundResource(R.mipmap.icon_fenlei_gre);
                }
            }
        });
        mIvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Alpha and scrollY are reset here because scrollToPosition may not deliver scroll
                // deltas that would bring scrollY back to zero.
                mLlTitleBar.getBackground().setAlpha(0);
                scrollY = 0;
                mRecyclerView.scrollToPosition(0);
                mIvTop.setVisibility(View.GONE);
            }
        });
        // Inflated with a null parent, so its root layout params come from the header wrapper
        // rather than the RecyclerView.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_home_head, null, false);
        com.cundong.recyclerview.RecyclerViewUtils.setHeaderView(mRecyclerView, headerView);
        topBanner = (Banner) headerView.findViewById(R.id.banner);
        categoryIndexList = (RecyclerView) headerView.findViewById(R.id.category_index);
        activityBanner = (Banner) headerView.findViewById(R.id.activity);
        newGoodsList = (RecyclerView) headerView.findViewById(R.id.rv_new_goods);
        moreLayout = (LinearLayout) headerView.findViewById(R.id.ll_new_more);
        viewPager = (ViewPager) headerView.findViewById(R.id.viewPager);
        // renderHomeData needs the header views looked up above, so it must run after them; it
        // draws from stored data first, and onRefresh then fetches fresh data.
        renderHomeData();
        onRefresh();
    }

    /**
     * Populates every header section from the stored init-app entity. It runs at start-up and
     * again after loadChangedFields saves new sections, so each listener and adapter here is
     * rebuilt from the current stored data.
     */
    private void renderHomeData() {
        // Both ids are reset so a section that disappeared from the theme list leaves its id at 0.
        newGoodsThemeId = 0;
        themeId = 0;
        InitAppEntity entity = AppPrefs.getInstance().getInitApp();
        // The last theme entry supplies the main grid theme; any earlier entry whose target
        // contains "newgoods" supplies the new-goods theme, the last such entry winning. With an
        // empty list both stay 0.
        for (int i = 0; i < entity.getResults().getTheme().getList().size(); i++) {
            if (i == entity.getResults().getTheme().getList().size() - 1) {
                themeId = entity.getResults().getTheme().getList().get(i).getTargetid();
            } else {
                if (entity.getResults().getTheme().getList().get(i).getTargetsrc().contains("newgoods")) {
                    newGoodsThemeId = entity.getResults().getTheme().getList().get(i).getTargetid();
                }
            }
        }
        //banner
        List<InitAppEntity.ResultsBean.BarnnerBean.ListBeanX> bannerList = entity.getResults().getBarnner().getList();
        List<String> image_list = new ArrayList<>();
        for (InitAppEntity.ResultsBean.BarnnerBean.ListBeanX listBeanX : bannerList) {
            image_list.add(AppUtils.resolveUrl(listBeanX.getImgsrc()));
        }
        AppUtils.setupBanner(topBanner, image_list, true);
        topBanner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The click position indexes the same list the images were built from, so image
                // order and list order must stay aligned.
                InitAppEntity.ResultsBean.BarnnerBean.ListBeanX listBeanX = bannerList.get(position);
                navigateByType(listBeanX.getType(), listBeanX.getTargetid(), listBeanX.getTitle(), listBeanX.getTargetsrc(), listBeanX.getId(), "barnner");
            }
        });
        //导航
        final List<InitAppEntity.ResultsBean.NavmenuBean.ListBeanXXXXXXXX> navMenuList = entity.getResults().getNavmenu().getList();
        navPagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // One page per 10 menu items, rounded up: 23 items give 22 / 10 + 1 = 3 pages, and
                // 0 items give 1 page, because Java integer division truncates -1 / 10 to 0.
                return (navMenuList.size() - 1) / 10 + 1;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.recycleview, null, false);
                RecyclerView navigationList = (RecyclerView) inflate.findViewById(R.id.recycleview);
                List<InitAppEntity.ResultsBean.NavmenuBean.ListBeanXXXXXXXX> data1 = new ArrayList<>();
                // Copies the slice for this page, from position * 10 up to 10 items; page 2 of 23
                // items gets items 20 to 22.
                for (int i = position * 10; i < navMenuList.size(); i++) {
                    if (data1.size() < 10) {
                        data1.add(navMenuList.get(i));
                    }
                }
                CommonAdapter<InitAppEntity.ResultsBean.NavmenuBean.ListBeanXXXXXXXX> adapter = new CommonAdapter<InitAppEntity.ResultsBean.NavmenuBean.ListBeanXXXXXXXX>(getContext(), R.layout.item_home_category, data1) {
                    @Override
                    protected void convert(ViewHolder holder, final InitAppEntity.ResultsBean.NavmenuBean.ListBeanXXXXXXXX item, final int i) {
                        GlideHelper.with(getContext()).load(AppUtils.resolveUrl(item.getImgsrc())).centerCrop().into((ImageView) holder.getView(R.id.iv_img));
                        holder.setText(R.id.tv_title, item.getTitle());
                        holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                navigateByType(item.getType(), item.getTargetid(), item.getTitle(), item.getTargetsrc(), item.getId(), "recommend");
                            }
                        });
                    }
                };
                // Scrolling is disabled so the grid does not compete with the ViewPager and the
                // outer list for touch events.
                AppUtils.disableScroll(navigationList);
                navigationList.setLayoutManager(createGridLayoutManager(5, false));
                navigationList.setAdapter(adapter);
                container.addView(inflate);
                return inflate;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
        // With a single page no dots are needed, so the dot row is hidden and its adapter is not
        // built.
        if (navPagerAdapter.getCount() == 1){
            categoryIndexList.setVisibility(View.GONE);
        }else{
            categoryIndexList.setVisibility(View.VISIBLE);
            List<String> data = new ArrayList<>();
            // One empty string per page; the values are never shown, only the count and position
            // matter to the dot adapter.
            for (int i = 0; i < navPagerAdapter.getCount(); i++) {
                data.add("");
            }
            categoryIndexAdapter = new CommonAdapter<String>(getContext(), R.layout.item_home_nav_index, data) {
                @Override
                protected void convert(ViewHolder holder, String item, int position) {
                    if (position == currentPageIndex) {
                        holder.getView(R.id.index).setBackgroundResource(R.drawable.banner_selecter);
                    } else {
                        holder.getView(R.id.index).setBackgroundResource(R.drawable.banner_selecter_no);
                    }
                }
            };
            AppUtils.disableScroll(categoryIndexList);
            categoryIndexList.setLayoutManager(createHorizontalLayoutManager(false));
            categoryIndexList.setAdapter(categoryIndexAdapter);
        }
        viewPager.setAdapter(navPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the page before the dots are redrawn, because the dot adapter compares
                // each position with currentPageIndex.
                currentPageIndex = position;
                categoryIndexAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(0);
        //活动
        final List<InitAppEntity.ResultsBean.ActionBean.ListBean> actionList = entity.getResults().getAction().getList();
        // The activity banner is shown only when the action list has entries; null and empty both
        // hide it.
        if (actionList != null && actionList.size() > 0) {
            activityBanner.setVisibility(View.VISIBLE);
            List<String> images = new ArrayList<>();
            for (InitAppEntity.ResultsBean.ActionBean.ListBean listBean : actionList) {
                images.add(AppUtils.resolveUrl(listBean.getImgsrc()));
            }
            setupBanner(activityBanner, images);
            // Style 0 is set after setupBanner, which already applies it, before the click
            // listener is attached.
            activityBanner.setBannerStyle(0);
            activityBanner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    InitAppEntity.ResultsBean.ActionBean.ListBean listBean = actionList.get(position);
                    navigateByType(listBean.getType(), listBean.getTargetid(), listBean.getTitle(), listBean.getTargetsrc(), listBean.getId(), "action");
                }
            });
        } else {
            activityBanner.setVisibility(View.GONE);
        }
        //今日上新
        newGoodsData = new ArrayList<>();
        // Rows in this list bind the clicked bean itself, unlike the main grid, which reads from
        // goodsList.
        newGoodsAdapter = new CommonAdapter<HomeThemeEntity.ResultsBean.ListBean>(getContext(), R.layout.item_home_new_goods, newGoodsData) {
            @Override
            protected void convert(ViewHolder holder, final HomeThemeEntity.ResultsBean.ListBean bean, int position) {
                GlideHelper.with(getContext()).load(AppUtils.addHttpsPrefix(bean.getPict_url())).placeholder(R.mipmap.default_image).transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade()).into((ImageView) holder.getView(R.id.iv_cover));
                holder.setText(R.id.tv_title, AppUtils.removeWhitespace(bean.getTitle()));
                holder.setText(R.id.tv_buy_num, AppUtils.formatMonthlySales(bean.getVolume()));
                AppUtils.setStrikeThrough((TextView) holder.getView(R.id.tv_price_raw));
                AppUtils.setPriceSpan((TextView) holder.getView(R.id.tv_price_now), "￥", bean.getReal_price(), 18);
                ((TextView) holder.getView(R.id.tv_price_raw)).setText(AppUtils.trimDecimalZeros(bean.getZk_final_price()));
                holder.setText(R.id.tv_coupon, AppUtils.formatYuanInt(bean.getReal_coupon()) + "元券");
                holder.getView(R.id.ll_item_goods).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getContext(), GoodsDetailActivity.class).putExtra("main_url",
                                bean.getPict_url()).putExtra("data", bean.getId()));
                    }
                });
            }
        };
        AppUtils.disableScroll(newGoodsList);
        newGoodsList.setLayoutManager(createVerticalLayoutManager(false));
        newGoodsList.setAdapter(newGoodsAdapter);
        // A zero new-goods theme id hides both the list and its "more" link; loadNewGoods also
        // skips its request in that case.
        if (newGoodsThemeId == 0) {
            moreLayout.setVisibility(View.GONE);
            newGoodsList.setVisibility(View.GONE);
        } else {
            moreLayout.setVisibility(View.VISIBLE);
            newGoodsList.setVisibility(View.VISIBLE);
        }

        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), ThemeListActivity.class).putExtra("title", "今日上新").putExtra("data", newGoodsThemeId));
            }
        });

        //缓存
        if (AppPrefs.getInstance().getHomeThemeForKey("" + themeId) != null) {
            newGoodsData.clear();
            newGoodsData.addAll(AppPrefs.getInstance().getHomeThemeForKey("" + themeId).getResults().getList());
            newGoodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Configures and starts a banner: with no images it shows the single default image so the
     * banner is never empty, and it auto-advances every 4000 ms.
     */
    public static void setupBanner(Banner topBanner, List<String> image_list) {
        topBanner.setBannerStyle(0);
        topBanner.setImageLoader(new BannerImageLoader());
        if (image_list.size() == 0) {
            topBanner.setImages(Arrays.asList(new Integer[]{R.mipmap.default_image}));
        } else {
            topBanner.setImages(image_list);
        }
        topBanner.setOffscreenPageLimit(1);
        topBanner.setDelayTime(4000);
        topBanner.setIndicatorGravity(6);
        topBanner.start();
    }

    @OnClick
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_sign:
                // Signing in needs a logged-in user, so anonymous users are sent to the login
                // screen instead.
                if (AppPrefs.getInstance().isLoggedIn()) {
                    goTo(SignActivity.class);
                } else {
                    goTo(LoginActivity.class);
                }
                break;
            case R.id.iv_category:
                // A new popup is made on each tap; the selected index is looked up again in the
                // stored navbar list when chosen, and the popup is dropped after dismissal.
                categoryPopup = new CategoryPopup(getContext(), new CategoryPopup.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int position) {
                        List<InitAppEntity.ResultsBean.NavbarBean.ListBeanXXXXXXX> list1 = AppPrefs.getInstance().getInitApp().getResults().getNavbar().getList();
                        startActivity(new Intent(getContext(), CategoryActivity.class).putExtra("data", list1.get(position)));
                        categoryPopup.dismiss();
                        categoryPopup = null;
                    }
                });
                InitAppEntity entity = AppPrefs.getInstance().getInitApp();
                categoryPopup.showItems(entity.getResults().getNavbar().getList());
                categoryPopup.showAsDropDown(mLlTitleBar);
                break;
            case R.id.tv_search:
                goTo(SearchActivity.class);
                break;
        }
    }

    /**
     * Dispatches a banner or menu click by target type: 1 goods detail, 2 theme list or parameter
     * route, 3 web page, 4 parameter route, 5 Alibaba trade page. A click report is sent first,
     * and any exception, including ones thrown from navigateByParams, is caught and logged.
     */
    private void navigateByType(int type, int targetid, String title, String targetsrc, int id, String mta_name) {
        try {
            reportClick(mta_name, id);
            switch (type) {
                case 1:
                    startActivity(new Intent(getContext(), GoodsDetailActivity.class).putExtra("data", (long) targetid));
                    break;
                case 2:
                    // A type-2 target with a non-empty source that lacks "go=list" is parsed as
                    // routing parameters; otherwise, including for an empty source, it opens the
                    // theme list.
                    if (!TextUtils.isEmpty(targetsrc) && !targetsrc.contains("go=list")) {
                        navigateByParams(targetsrc, targetid, title, id);
                    } else {
                        startActivity(new Intent(getContext(), ThemeListActivity.class).putExtra("title", title).putExtra("data", targetid));
                    }
                    break;
                case 3:
                    startActivity(new Intent(getContext(), WebViewActivity.class).putExtra("web_title", title)
                            .putExtra("web_url", targetsrc));
                    break;
                case 4:
                    navigateByParams(targetsrc, targetid, title, id);
                    break;
                case 5:
                    // The loading helper shown here before the trade page opens is dismissed in
                    // onResume when the user comes back.
                    appHelper.show();
                    Map<String, String> exParams = new HashMap<>();
                    exParams.put("isv_code", "appisvcode");
                    AlibcPage alibcPage = new AlibcPage(targetsrc);
                    AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.Native, true);
                    // OpenType.Native opens the page in the native app, with an "isv_code" extra
                    // parameter; both trade callbacks are empty, so the result is not acted on.
                    AlibcTrade.show(getActivity(), alibcPage, alibcShowParams, null, exParams, new AlibcTradeCallback() {
                        @Override
                        public void onTradeSuccess(TradeResult tradeResult) {

                        }

                        @Override
                        public void onFailure(int i, String s) {

                        }
                    });
                    break;
            }
        } catch (Exception e) {
            Log.i("dev", "dev：" + e.toString());
        }
    }

    /**
     * Parses a source such as "go=nav,navid=3,navpid=1" into key/value pairs separated by commas
     * and equals signs, then starts the screen named by "go". Unknown keys are ignored, and a
     * piece without "=" or a non-numeric id throws to navigateByType's catch.
     */
    private void navigateByParams(String param, int targetid, String title, int id) {
        String[] params = param.split(",");
        String go = "";
        int navid = 0;
        int navpid = 0;
        String keywrod = "";
        for (String s : params) {
            String value = s.split("=")[1];
            switch (s.split("=")[0]) {
                case "go":
                    go = value;
                    break;
                case "navid":
                    navid = Integer.valueOf(value);
                    break;
                case "navpid":
                    navpid = Integer.valueOf(value);
                    break;
                case "keywrod":
                    keywrod = value;
                    break;
            }
        }
        // An empty or unrecognised go value matches no case, so nothing is opened.
        switch (go) {
            case "jhs":
                startActivity(new Intent(getContext(), JhsActivity.class));
                break;
            case "brand":
                startActivity(new Intent(getContext(), BrandActivity.class));
                break;
            case "category":
                List<InitAppEntity.ResultsBean.NavbarBean.ListBeanXXXXXXX> list1 = AppPrefs.getInstance().getInitApp().getResults().getNavbar().getList();
                // The break only leaves the loop, after starting the category whose id matches
                // navid; no match opens nothing.
                for (InitAppEntity.ResultsBean.NavbarBean.ListBeanXXXXXXX listBeanX : list1) {
                    if (listBeanX.getId() == navid) {
                        startActivity(new Intent(getContext(), CategoryActivity.class).putExtra("data", listBeanX));
                        break;
                    }
                }
                break;
            case "hot":
                startActivity(new Intent(getContext(), LargeCouponActivity.class).putExtra("goodsType", "volume"));
                break;
            case "competitive":
                startActivity(new Intent(getContext(), LargeCouponActivity.class).putExtra("goodsType", "competitive"));
                break;
            case "large":
                startActivity(new Intent(getContext(), LargeCouponActivity.class).putExtra("goodsType", "large")
                        .putExtra("data", targetid));
                break;
            case "rush":
                startActivity(new Intent(getContext(), HotLimitActivity.class));
                break;
            case "search":
                startActivity(new Intent(getContext(), SearchActivity.class).putExtra("data", keywrod));
                break;
            case "ALI":
                if (AppUtils.isAlipayInstalled(getContext())) {
                    goTo(AliPayActivity.class);
                } else {
                    ToastUtils.showToast("请先安装支付宝客户端");
                }
                break;
            case "shop":
                try {
                    List<InitAppEntity.ResultsBean.Brand2Bean> list = AppPrefs.getInstance().getInitApp().getResults().getBrand2();
                    // Starts from an empty bean so a failed lookup leaves a bean without a title,
                    // and the screen is only opened when a brand title is present.
                    InitAppEntity.ResultsBean.Brand2Bean brand2Bean = new InitAppEntity.ResultsBean.Brand2Bean();
                    for (InitAppEntity.ResultsBean.Brand2Bean brand2Bean1 : list) {
                        if (brand2Bean1.getId() == targetid) {
                            brand2Bean = brand2Bean1;
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(brand2Bean.getBrand_title()))
                        startActivity(new Intent(getContext(), BrandListActivity.class)
                                .putExtra("data", brand2Bean.getId())
                                .putExtra("logo", brand2Bean.getImgsrc())
                                .putExtra("bg", brand2Bean.getBackground())
                                .putExtra("title", brand2Bean.getBrand_title()));
                } catch (Exception e) {
                    Log.i("dev", "dev：" + e.toString());
                }
                break;
            case "butterfly":
                if (AppPrefs.getInstance().isLoggedIn()) {
                    // The click's statistics id is passed on so the target screen can report
                    // against it.
                    startActivity(new Intent(getContext(), ButterflyManorActivity.class).putExtra("statisticsId", id));
                } else {
                    ToastUtils.showToast("请先登录");
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case "nav":
                startActivity(new Intent(getContext(), CategoryListActivity.class).putExtra("title", title).putExtra("navPid", navpid).putExtra("navId", navid));
                break;
            case "lowprice":
                startActivity(new Intent(getContext(), LowPriceActivity.class));
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        hasMorePages = true;
        loadGoods();
        checkUpdateTime();
        loadNewGoods();
    }

    private void loadNextPage() {
        loadGoods();
    }

    private void loadNewGoods() {
        // Requests 3 random goods from the new-goods theme; sex is 1 when AppPrefs reports a male
        // user and 2 otherwise.
        if (newGoodsThemeId != 0) {
            params = new HashMap<>();
            params.put("themeid", newGoodsThemeId);
            params.put("rows", 3);
            params.put("page", 1);
            params.put("order", "desc");
            params.put("sort", "random");
            if (AppPrefs.getInstance().isMan()) {
                params.put("sex", 1);
            } else {
                params.put("sex", 2);
            }
            TaobaoApi.applySchedulers(TaobaoApi.getApiService().getThemeGoods(MyApp.signParams(params))).subscribe(new BaseObserver(appHelper) {
                @Override
                public void onSuccess(BaseEntity data) {
                    handleResult((HomeThemeEntity) data);
                }

                public void handleResult(HomeThemeEntity entity) {
                    newGoodsData.clear();
                    newGoodsData.addAll(entity.getResults().getList());
                    newGoodsAdapter.notifyDataSetChanged();
                    // A fresh result replaces the cached one, which renderHomeData and the error
                    // path read back.
                    AppPrefs.getInstance().saveHomeThemeForKey(entity, "" + themeId);
                }

                @Override
                public void onError(Throwable e) {
                    // On failure the list falls back to the cached result, if any, and is left
                    // untouched otherwise.
                    if (AppPrefs.getInstance().getHomeThemeForKey("" + themeId) != null) {
                        newGoodsData.clear();
                        newGoodsData.addAll(AppPrefs.getInstance().getHomeThemeForKey("" + themeId).getResults().getList());
                        newGoodsAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dismisses a loading helper that may still be showing after navigateByType opened an
        // external trade page.
        if (appHelper != null) {
            appHelper.dismiss();
        }
    }

    /**
     * Fetches pageNumber of the main theme, 16 goods per page; the 16 here must match the size
     * check below that ends paging.
     */
    private void loadGoods() {
        params = new HashMap<>();
        params.put("themeid", themeId);
        params.put("rows", 16);
        params.put("page", pageNumber);
        if (AppPrefs.getInstance().isMan()) {
            params.put("sex", 1);
        } else {
            params.put("sex", 2);
        }
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().getThemeGoods(MyApp.signParams(params))).subscribe(new BaseObserver(mRefresh) {
            @Override
            public void onSuccess(BaseEntity data) {
                handleResult((HomeThemeEntity) data);
            }

            public void handleResult(HomeThemeEntity entity) {
                // Page 1 replaces the list and refreshes the cache; later pages append.
                if (pageNumber == 1) {
                    goodsList.clear();
                    AppPrefs.getInstance().saveHomeThemeForKey(entity, "targetId" + themeId);
                }
                goodsList.addAll(entity.getResults().getList());
                goodsAdapter.notifyDataSetChanged();
                LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.Normal);
                // A short page means the server has no more, for example 9 goods on page 3, so the
                // footer switches to TheEnd and paging stops.
                if (entity.getResults().getList().size() < 16) {
                    hasMorePages = false;
                    LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.TheEnd);
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    // First-page failures go to the base error handling and then fall back to the
                    // cached first page; later-page failures undo the page increment and show a
                    // retryable network-error footer.
                    if (pageNumber == 1) {
                        super.onError(e);
                        if (AppPrefs.getInstance().getHomeThemeForKey("targetId" + themeId) != null) {
                            goodsList.clear();
                            goodsList.addAll(AppPrefs.getInstance().getHomeThemeForKey("targetId" + themeId).getResults().getList());
                            goodsAdapter.notifyDataSetChanged();
                        }
                    } else {
                        pageNumber--;
                        LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.NetWorkError);
                    }
                } catch (Exception exception) {
                    Log.i("dev", "dev：" + e.toString());
                }
            }
        });
    }

    /**
     * Compares per-section server timestamps with the stored ones and builds changedFields from
     * the differences. It also stores the offset between server and device clocks.
     */
    private void checkUpdateTime() {
        changedFields = "";
        params = new HashMap<>();
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().getUpdateTime(MyApp.signParams(params))).subscribe(new BaseObserver(mRefresh) {
            @Override
            public void onSuccess(BaseEntity data) {
                handleResult((UpdataTimeEntity) data);
            }

            public void handleResult(UpdataTimeEntity entity) {
                try {
                    UpdataTimeEntity localUpdateTimeEntity = AppPrefs.getInstance().getUpdateTime();
                    if (localUpdateTimeEntity == null) {
                        // No stored timestamps means a first run, so every section is requested
                        // and loadChangedFields replaces the whole stored entity.
                        changedFields = defaultFields;
                    } else {
                        if (!localUpdateTimeEntity.getResults().getBarnner().equals(entity.getResults().getBarnner())) {
                            changedFields += "barnner,";
                        }
                        if (!localUpdateTimeEntity.getResults().getNavbar().equals(entity.getResults().getNavbar())) {
                            changedFields += "navbar,";
                        }
                        if (!localUpdateTimeEntity.getResults().getNavmenu().equals(entity.getResults().getNavmenu())) {
                            changedFields += "navmenu,";
                        }
                        // Recommend2 and preference stamps may be missing from older stored data,
                        // so a null stored value also counts as changed.
                        if (localUpdateTimeEntity.getResults().getRecommend2() == null || !(localUpdateTimeEntity.getResults().getRecommend2().equals(entity.getResults().getRecommend2()))) {
                            changedFields += "recommend2,";
                        }
                        if (!localUpdateTimeEntity.getResults().getTheme().equals(entity.getResults().getTheme())) {
                            changedFields += "theme,";
                        }
                        if (!localUpdateTimeEntity.getResults().getFlashsale().equals(entity.getResults().getFlashsale())) {
                            changedFields += "flashsale,";
                        }
                        if (!localUpdateTimeEntity.getResults().getHot().equals(entity.getResults().getHot())) {
                            changedFields += "hot,";
                        }
                        if (!localUpdateTimeEntity.getResults().getHotsearch().equals(entity.getResults().getHotsearch())) {
                            changedFields += "hotsearch,";
                        }
                        if (!localUpdateTimeEntity.getResults().getCompetitive().equals(entity.getResults().getCompetitive())) {
                            changedFields += "competitive,";
                        }
                        if (localUpdateTimeEntity.getResults().getPreference() == null || !(localUpdateTimeEntity.getResults().getPreference().equals(entity.getResults().getPreference()))) {
                            changedFields += "preference,";
                        }
                        if (!localUpdateTimeEntity.getResults().getBrand2().equals(entity.getResults().getBrand2())) {
                            changedFields += "brand2,";
                        }
                        if (!localUpdateTimeEntity.getResults().getLowprice().equals(entity.getResults().getLowprice())) {
                            changedFields += "lowprice,";
                        }
                        if (!localUpdateTimeEntity.getResults().getAction().equals(entity.getResults().getAction())) {
                            changedFields += "action,";
                        }
                    }
                    // The offset is server time minus device time in milliseconds; a server clock
                    // 5000 ms ahead stores 5000.
                    AppPrefs.getInstance().setTimeOffset(DateUtils.parseTimeMillis(entity.getResults().getCurrentTime(), "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis());
                    // The new stamps are saved only after the comparison, and only once the changed
                    // sections are stored, so the next refresh compares against this response.
                    // A follow-up request is made only when at least one section changed.
                    if (!TextUtils.isEmpty(changedFields)) {
                        pendingUpdateTime = entity;
                        loadChangedFields();
                    } else {
                        AppPrefs.getInstance().saveUpdateTime(entity);
                    }
                } catch (Exception e) {
                    Log.i("dev", "dev：" + e.toString());
                }
            }
        });
    }

    /**
     * Requests only the sections listed in changedFields and stores them, then saves the pending
     * timestamps and redraws the header.
     */
    private void loadChangedFields() {
        params = new HashMap<>();
        params.put("fields", changedFields);
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().getInitApp(MyApp.signParams(params))).subscribe(new BaseObserver() {
            @Override
            public void onSuccess(BaseEntity data) {
                handleResult((InitAppEntity) data);
            }

            public void handleResult(InitAppEntity entity) {
                try {
                    // An exact match with defaultFields means the first-run case, so the response
                    // replaces the stored entity instead of being merged.
                    if (changedFields.equals(defaultFields)) {
                        AppPrefs.getInstance().saveInitApp(entity);
                    } else {
                        // Each section named in changedFields overwrites the same section of the
                        // stored entity; unnamed sections keep their stored values.
                        InitAppEntity localEntity = AppPrefs.getInstance().getInitApp();
                        if (changedFields.contains("barnner")) {
                            localEntity.getResults().setBarnner(entity.getResults().getBarnner());
                        }
                        if (changedFields.contains("navbar")) {
                            localEntity.getResults().setNavbar(entity.getResults().getNavbar());
                        }
                        if (changedFields.contains("navmenu")) {
                            localEntity.getResults().setNavmenu(entity.getResults().getNavmenu());
                        }
                        if (changedFields.contains("recommend2")) {
                            localEntity.getResults().setRecommend2(entity.getResults().getRecommend2());
                        }
                        if (changedFields.contains("theme")) {
                            localEntity.getResults().setTheme(entity.getResults().getTheme());
                        }
                        if (changedFields.contains("flashsale")) {
                            localEntity.getResults().setFlashsale(entity.getResults().getFlashsale());
                        }
                        // The trailing comma stops "hotsearch" from also matching "hot", for
                        // example "hotsearch," alone leaves hot unchanged.
                        if (changedFields.contains("hot,")) {
                            localEntity.getResults().setHot(entity.getResults().getHot());
                        }
                        if (changedFields.contains("hotsearch")) {
                            localEntity.getResults().setHotsearch(entity.getResults().getHotsearch());
                        }
                        if (changedFields.contains("brand2")) {
                            localEntity.getResults().setBrand2(entity.getResults().getBrand2());
                        }
                        if (changedFields.contains("competitive")) {
                            localEntity.getResults().setCompetitive(entity.getResults().getCompetitive());
                        }
                        if (changedFields.contains("preference")) {
                            localEntity.getResults().setPreference(entity.getResults().getPreference());
                        }
                        if (changedFields.contains("lowprice")) {
                            localEntity.getResults().setLowprice(entity.getResults().getLowprice());
                        }
                        if (changedFields.contains("action")) {
                            localEntity.getResults().setAction(entity.getResults().getAction());
                        }
                        AppPrefs.getInstance().saveInitApp(localEntity);
                    }
                    // The timestamps are saved only after the sections are stored, so an exception
                    // above leaves the old timestamps and the next refresh asks again.
                    AppPrefs.getInstance().saveUpdateTime(pendingUpdateTime);
                    renderHomeData();
                } catch (Exception e) {
                    Log.i("dev", "dev：" + e.toString());
                }
            }
        });
    }

    /**
     * Holds the ButterKnife binding made in onCreateView so onDestroyView can release the view
     * references.
     */
    Unbinder unbinder4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view created by the base class; initData reads them,
        // so binding must happen before initData runs.
        unbinder4 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the base teardown clears the bound view fields so the destroyed view is
        // not kept alive by this fragment.
        unbinder4.unbind();
    }
}

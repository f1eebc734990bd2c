/*
 * Shows the find screen: a two-tab pager with a goods page and a personal page, under a search bar
 * that opens the art search activity. initData pads the top for the status bar, then builds the
 * tabs from the find types kept in AppPrefs, or fetches them first when none are cached. The goods
 * page needs the id of the second type in that list, so setupTabs may run only once findType holds
 * a list of at least two types. A successful fetch replaces the cache, and a failed one falls back
 * to it.
 */
package com.ps.butterfly.ui.main.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.network.model.FindTypeEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseFragment;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.ui.find.FindCrossFragment;
import com.ps.butterfly.ui.find.FindMineFragment;
import com.ps.butterfly.ui.find.SearchArtActivity;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.StatusBarUtils;
import com.ps.butterfly.widgets.control.FragmentAdapter;
import com.ps.butterfly.widgets.control.titles.ColorFlipPagerTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class FindFragment extends BaseFragment {

    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;
    @BindView(R.id.tabLayout)
    MagicIndicator mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.find_content)
    FrameLayout mFindContent;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;

    /**
     * Parallel to fragments: the title at index i labels the page at index i, and the navigator
     * reads this field each time it asks for a count or a title.
     */
    List<String> titles;
    List<Fragment> fragments;
    /**
     * Find types from the cache or from the last successful fetch; setupTabs reads the goods
     * page's type id from here, so it must be set before that call.
     */
    FindTypeEntity findType;

    @Override
    public int getLayoutId() {
        return R.layout.find_fragment;
    }

    @Override
    protected void initData() {

        // 根据状态栏调整顶部边距
        if (AppUtils.isNotImmersive()) {
            // When isNotImmersive is true, only a fixed 8dp top gap is used; otherwise the gap is
            // the status bar height plus 5dp, so the content starts below a bar drawn over it.
            mLlContent.setPadding(0, AppUtils.dpToPx(8.0F), 0, 0);
        } else {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
            // For example, a 63px status bar with 5dp converting to 15px gives a top padding of
            // 78px.
            mLlContent.setPadding(0, statusBarHeight + AppUtils.dpToPx(5.0F), 0, 0);
        }

        // A cached copy is used as is and no request is made; only an empty cache leads to
        // fetchFindType, which calls setupTabs itself once it has data.
        findType = AppPrefs.getInstance().getFindType();
        if (findType == null) {
            // 找图分类
            fetchFindType();
        } else {
            setupTabs();
        }
    }

    /**
     * 设置标签和对应的 Fragment
     */
    private void setupTabs() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();

        // The pager gets its adapter only inside this block, so once the tabs are built, later
        // calls leave them in place.
        if (mViewPager.getAdapter() == null) {
            titles.add("好物");
            titles.add("我的");

            // 好物页面使用第二个分类的ID
            FindCrossFragment crossFragment = new FindCrossFragment();
            // get(1) needs at least two types in the list: fewer throw IndexOutOfBoundsException,
            // and a null findType throws NullPointerException.
            crossFragment.setTypeId(findType.getTypeList().get(1).getId());
            fragments.add(crossFragment);

            FindMineFragment mineFragment = new FindMineFragment();
            fragments.add(mineFragment);

            CommonNavigator commonNavigator = new CommonNavigator(getContext());
            commonNavigator.setScrollPivotX(0.65f);
            // Adjust mode spreads the two titles over the indicator's width instead of letting
            // them scroll.
            commonNavigator.setAdjustMode(true);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return titles == null ? 0 : titles.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                    simplePagerTitleView.setText(titles.get(index));
                    simplePagerTitleView.setNormalColor(getResources().getColor(R.color.ffc7c7));
                    simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                    simplePagerTitleView.setTextSize(14);
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a title selects the page at the same index, since titles and
                            // fragments are filled in the same order.
                            mViewPager.setCurrentItem(index);
                        }
                    });
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(2);
                    indicator.setLineHeight(UIUtil.dip2px(context, 3.0));
                    indicator.setLineWidth(UIUtil.dip2px(context, 25));
                    indicator.setRoundRadius(UIUtil.dip2px(context, 5));
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                    indicator.setColors(getResources().getColor(R.color.white));
                    return indicator;
                }
            });
            // The pager adapter and the navigator take their pages and labels from the same two
            // lists, so the tab order and the page order match.
            FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), fragments);
            adapter.setTitles(titles);
            mViewPager.setAdapter(adapter);
            mTabLayout.setNavigator(commonNavigator);
            // A limit of 3 is more than the two pages, so once both are created, switching tabs
            // does not drop either one.
            mViewPager.setOffscreenPageLimit(3);
            commonNavigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            ViewPagerHelper.bind(mTabLayout, mViewPager);

            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    mTabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    mTabLayout.onPageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    mTabLayout.onPageScrollStateChanged(state);
                }
            });
        }
    }

    @OnClick({R.id.ll_search})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                // 跳转到搜索页
                goTo(SearchArtActivity.class);
                break;
        }
    }

    /**
     * Loads the find types. Tabs are built from fresh data on success, or from the cached copy
     * otherwise when one exists.
     */
    private void fetchFindType() {
        // The request map is reset to empty before it is signed, so no entries from an earlier
        // request are sent.
        params = new HashMap<>();
        appHelper.showLoading();
        TaobaoApi.applySchedulers(TaobaoApi.getBackupApiService().getFindTypes(MyApp.signParams(params)))
                .subscribe(new BaseObserver(appHelper) {
                    @Override
                    public void onSuccess(BaseEntity response_entity) {
                        // The cast assumes the response is a FindTypeEntity; any other type throws
                        // ClassCastException.
                        FindTypeEntity entity = (FindTypeEntity) response_entity;
                        // 成功获取到数据，则更新本地缓存
                        handleResult(entity);
                    }

                    @Override
                    public void showError(BaseEntity entity) {
                        // 找图数据后台返回错误，则不更新本地缓存，而使用之前缓存的数据
                        loadCachedFindType((FindTypeEntity) entity);
                    }

                    // The cache is saved before the tabs are built, so a later initData finds it
                    // and skips the request; findType is set first because setupTabs reads it.
                    public void handleResult(FindTypeEntity entity) {
                        findType = entity;
                        AppPrefs.getInstance().saveFindType(entity);
                        setupTabs();
                    }

                    /**
                     * 因 findType 获取失败，因此从缓存中获取之前的 findType 数据
                     */
                    public void loadCachedFindType(FindTypeEntity entity) {
                        // If the cache is empty too, no tabs are built and the pager stays without
                        // an adapter.
                        findType = AppPrefs.getInstance().getFindType();
                        if (findType != null) {
                            setupTabs();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // When the cache is empty, setupTabs throws on the null findType; the
                        // catch logs that under the "dev" tag and the tabs stay unbuilt.
                        try {
                            findType = AppPrefs.getInstance().getFindType();
                            setupTabs();
                        } catch (Exception e2) {
                            Log.i("dev", "dev：" + e2.toString());
                        }
                    }
                });
    }
}

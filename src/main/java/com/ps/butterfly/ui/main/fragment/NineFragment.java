/*
 * Shows a tabbed pager of HotLowpriceFragment pages driven by startup data stored in AppPrefs,
 * with a search entry in the title bar. initData pads the title bar, records the current isMan()
 * flag in reviewMode and builds the pager once. Whenever the fragment becomes visible again,
 * onHiddenChanged compares that flag with the stored preference and rebuilds the tabs if it has
 * changed. The titles and fragments lists are shared by the navigator adapter and the
 * FragmentAdapter and must stay the same length.
 */
package com.ps.butterfly.ui.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ps.butterfly.R;
import com.ps.butterfly.network.model.InitAppEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseFragment;
import com.ps.butterfly.ui.home.SearchActivity;
import com.ps.butterfly.ui.hot.fragment.HotLowpriceFragment;
import com.ps.butterfly.widgets.control.FragmentAdapter;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

public class NineFragment extends BaseFragment {

    @BindView(R.id.tabLayout)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.ll_title)
    RelativeLayout mLlTitle;

    /**
     * Snapshot of AppPrefs isMan() taken at the last pager build; it tells onHiddenChanged whether
     * the tab set is stale.
     */
    boolean reviewMode = false;
    /**
     * titles.get(i) labels the page at fragments.get(i); both lists are rebuilt together in
     * setupPagerAndIndicator.
     */
    List<String> titles;
    List<Fragment> fragments;


    @Override
    public int getLayoutId() {
        return R.layout.nine_fragment;
    }

    /**
     * Runs after the views are bound, since it touches mLlTitle and mViewPager.
     */
    @Override
    protected void initData() {
        // When the status bar is not drawn over the content, a fixed top padding of 8dp is enough.
        // Otherwise the top padding is the status bar height plus 5dp, so the title bar content
        // sits below the status bar, and a 10dp right padding is added.
        if (AppUtils.isNotImmersive()) {
            mLlTitle.setPadding(0, AppUtils.dpToPx(8.0F), 0, AppUtils.dpToPx(5.0F));
        } else {
            mLlTitle.setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()) + AppUtils.dpToPx(5.0F), AppUtils.dpToPx(10.0F), AppUtils.dpToPx(5.0F));
        }
        reviewMode = AppPrefs.getInstance().isMan();
        // Builds the pager only if the ViewPager has no adapter yet, so repeated initData calls do
        // not stack new adapters.
        setupPagerIfNeeded();
    }

    @OnClick(R.id.ll_search)
    public void click(View view) {
        // ll_search is the only id bound to this handler; it opens SearchActivity with searchType
        // set to "nine".
        switch (view.getId()) {
            case R.id.ll_search:
                startActivity(new Intent(getContext(), SearchActivity.class).putExtra("searchType", "nine"));
                break;
        }
    }

    private void setupPagerIfNeeded() {
        if (mViewPager.getAdapter() == null) {
            setupPagerAndIndicator();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a hide-to-show transition is checked, and the tabs are rebuilt only when the
        // preference differs from the snapshot, so ordinary tab switches keep their pages.
        if (!hidden) {
            // only when the mode changed, reset PagerIndicator
            if (reviewMode != AppPrefs.getInstance().isMan()) {
                reviewMode = AppPrefs.getInstance().isMan();
                // The old lists are emptied before setupPagerAndIndicator replaces them with new
                // ones.
                fragments.clear();
                titles.clear();
                setupPagerAndIndicator();
            }
        }
    }

    /**
     * Produces the tab list and sets up the indicator and pager. Page 0 is always the fixed 精选 tab
     * with style 0. Each lowprice entry is then filtered by the current isMan() value: when it is
     * true, entries with styleid 2 are skipped, otherwise entries with styleid 1 are skipped.
     */
    private void setupPagerAndIndicator() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();


        // Assumes AppPrefs already holds the startup data; getInitApp, getResults and getLowprice
        // are dereferenced without null checks.
        InitAppEntity.ResultsBean.LowpriceBean initAppEntityList = AppPrefs.getInstance().getInitApp().getResults().getLowprice();

        titles.add("精选");
        HotLowpriceFragment childfragment = new HotLowpriceFragment();
        childfragment.setStyle(0);
        fragments.add(childfragment);

        for (InitAppEntity.ResultsBean.LowpriceBean.ListBeanXXXXXX entity : initAppEntityList.getList()) {
            if (AppPrefs.getInstance().isMan()) {
                if (entity.getStyleid() != 2) {
                    titles.add(entity.getTitle());
                    HotLowpriceFragment fragment = new HotLowpriceFragment();
                    // The style is set after the title is added, so it equals page index + 1. For
                    // example, with entries of styleid 1, 2 and 3 and isMan() true, the pages are
                    // 精选, entry 1 and entry 3, with styles 0, 2 and 3.
                    fragment.setStyle(titles.size());
                    fragment.setThemeId(entity.getTargetid());
                    fragments.add(fragment);
                }
            } else {
                if (entity.getStyleid() != 1) {
                    titles.add(entity.getTitle());
                    HotLowpriceFragment fragment = new HotLowpriceFragment();
                    fragment.setStyle(titles.size());
                    fragment.setThemeId(entity.getTargetid());
                    fragments.add(fragment);
                }
            }

        }

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // With adjust mode off, tabs keep their natural width and the strip scrolls; the 0.65
        // pivot positions the selected tab slightly right of the centre while scrolling.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 when titles is null, so the navigator can measure itself before the
                // lists exist.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                // The title fades between the default text colour and end_color as the page
                // scrolls, and is wrapped in a badge container so a badge can later be shown on
                // it.
                SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.text_color_default));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.end_color));
                colorTransitionPagerTitleView.setText(titles.get(index));
                colorTransitionPagerTitleView.setTextSize(14);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the tab position, which is also the page position, because
                        // titles and fragments are filled in step.
                        mViewPager.setCurrentItem(index);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(colorTransitionPagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 25dp by 3dp underline with 5dp rounded ends. The
                // accelerating start edge and decelerating end edge make the line stretch and then
                // catch up when it moves between tabs.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3.0));
                indicator.setLineWidth(UIUtil.dip2px(context, 25.0));
                indicator.setRoundRadius(UIUtil.dip2px(context, 5.0));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.end_color));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return super.getTitleWeight(context, index);
            }
        });
        // The adapter uses the child fragment manager, so the HotLowpriceFragment pages are nested
        // in this fragment's lifecycle.
        FragmentAdapter pagerAdapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        pagerAdapter.setTitles(titles);
        mViewPager.setAdapter(pagerAdapter);
        mMagicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // Links page scroll events to the indicator so the underline and title colours follow
        // swipes; it is done after both have their adapter and navigator.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        // Keeps up to 4 pages on each side of the current one alive, so switching between nearby
        // tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(4);
    }


}

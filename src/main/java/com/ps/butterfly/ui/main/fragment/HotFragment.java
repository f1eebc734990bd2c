/*
 * Shows four hot-goods list pages in a ViewPager, with a MagicIndicator tab strip above it.
 * initData finds the views, pads the title bar by the status-bar height in immersive mode, and
 * builds the pager and tabs once, while the pager still has no adapter. setSelectedPage may be
 * called before or after that: it always records the page, but moves the pager only once an
 * adapter exists, and initData then applies the recorded page. Tab titles and page fragments are
 * parallel lists whose indexes must match.
 */
package com.ps.butterfly.ui.main.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.ps.butterfly.R;
import com.ps.butterfly.ui.base.BaseFragment;
import com.ps.butterfly.ui.hot.fragment.HotBrandFragment;
import com.ps.butterfly.ui.hot.fragment.HotCompetitiveFragment;
import com.ps.butterfly.ui.hot.fragment.HotLowpriceFragment;
import com.ps.butterfly.ui.hot.fragment.HotVolumeFragment;
import com.ps.butterfly.widgets.control.FragmentAdapter;
import com.ps.butterfly.widgets.control.titles.ColorFlipPagerTitleView;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.Arrays;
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

/**
 * 热门页：销量排行、9.9包邮、精品优选、品牌 四个分页（次序即 action_home_go 的 0..3）
 */
public class HotFragment extends BaseFragment {

    /**
     * Looked up in initData and null before that, which is why setSelectedPage checks mViewPager.
     */
    View mLlTitle;
    MagicIndicator mMagicIndicator;
    ViewPager mViewPager;

    /**
     * Index i names page i in fragments; the navigator's getCount uses this size.
     */
    List<String> titles;
    List<Fragment> fragments;
    /**
     * 要显示的分页。分页器建好之前设置的，建好时再切过去
     */
    int selectedPage = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hot;
    }

    @Override
    protected void initData() {
        mLlTitle = rootView.findViewById(R.id.ll_title);
        mMagicIndicator = rootView.findViewById(R.id.tabLayout);
        mViewPager = rootView.findViewById(R.id.viewPager);
        // 沉浸式时标签栏让出状态栏的高度
        if (!AppUtils.isNotImmersive()) {
            mLlTitle.setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
        }
        // Stops a second adapter and a second fragment set from being built if initData runs again
        // on a pager that already has one.
        if (mViewPager.getAdapter() == null) {
            setupPagerAndIndicator();
            // Applies a page requested earlier; for example, setSelectedPage(2) before the view
            // exists makes the fragment open on the third page.
            mViewPager.setCurrentItem(selectedPage);
        }
    }

    /**
     * page indexes titles and fragments, 0 to 3. Without a built pager the value is only stored.
     */
    public void setSelectedPage(int page) {
        selectedPage = page;
        if (mViewPager != null && mViewPager.getAdapter() != null) {
            mViewPager.setCurrentItem(page);
        }
    }

    private void setupPagerAndIndicator() {
        // This order fixes page indexes 0 to 3, and the fragments added below must follow the same
        // order.
        titles = new ArrayList<>(Arrays.asList("销量排行", "9.9包邮", "精品优选", "品牌"));
        fragments = new ArrayList<>();
        fragments.add(new HotVolumeFragment());
        // style 0：带偏好主题头部的低价页
        HotLowpriceFragment lowpriceFragment = new HotLowpriceFragment();
        lowpriceFragment.setStyle(0);
        fragments.add(lowpriceFragment);
        fragments.add(new HotCompetitiveFragment());
        fragments.add(new HotBrandFragment());

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the titles evenly across the indicator width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Flips between the normal and selected colours set below at the halfway point of
                // a swipe.
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_color_default));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.end_color));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 25 dp width set below instead of
                // matching the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3.0));
                indicator.setLineWidth(UIUtil.dip2px(context, 25.0));
                indicator.setRoundRadius(UIUtil.dip2px(context, 5.0));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.end_color));
                return indicator;
            }
        });
        // Uses the child fragment manager because these pages are nested inside this fragment.
        FragmentAdapter pagerAdapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        pagerAdapter.setTitles(titles);
        mViewPager.setAdapter(pagerAdapter);
        mMagicIndicator.setNavigator(commonNavigator);
        // Feeds the pager's scroll and selection events to the indicator so the tabs follow
        // swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        // 四个分页都保留
        mViewPager.setOffscreenPageLimit(3);
    }
}

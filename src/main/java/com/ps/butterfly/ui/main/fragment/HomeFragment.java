/*
 * Shows the home screen: a title bar with search, a message or login button and a category menu,
 * above a pager whose tabs come from the navbar list in the init data cached in AppPrefs. initData
 * pads the title bar for the status bar and builds the pages once. The first page is a
 * LikePageFragment, and each later one is a CategoryPageFragment set up from its navbar entry.
 * When the fragment is shown again after the stored sex flag has changed, onHiddenChanged refills
 * the same title and page lists and notifies both adapters. The category popup selects a page by
 * its position in that list.
 */
package com.ps.butterfly.ui.main.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ps.butterfly.R;
import com.ps.butterfly.network.model.InitAppEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseFragment;
import com.ps.butterfly.ui.home.SearchActivity;
import com.ps.butterfly.ui.home.fragment.CategoryPageFragment;
import com.ps.butterfly.ui.home.fragment.LikePageFragment;
import com.ps.butterfly.ui.person.LoginActivity;
import com.ps.butterfly.ui.person.MsgActivity;
import com.ps.butterfly.ui.popup.CategoryPopup;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.StatusBarUtils;
import com.ps.butterfly.widgets.control.FragmentAdapter;
import com.ps.butterfly.widgets.control.titles.ColorFlipPagerTitleView;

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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    @BindView(R.id.tabLayout)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.iv_switch_sex)
    ImageView mIvSwitchSex;
    /**
     * Read from AppPrefs; it must hold results with a navbar list, or initNavbar and the category
     * tap throw NullPointerException.
     */
    InitAppEntity initApp;
    InitAppEntity.ResultsBean.NavbarBean navbar;
    /**
     * Parallel lists filled in the same loop, so titles[i] labels fragments[i]; both are created
     * once in initData and later cleared and refilled in place, never replaced.
     */
    List<String> titles;
    List<Fragment> fragments;

    /**
     * The sex flag last applied to the pages; onHiddenChanged compares it with the value in
     * AppPrefs to decide whether to rebuild.
     */
    boolean cachedSexMode =false;
    boolean sexMode = false;

    /**
     * Created on the first category tap and reused after that.
     */
    CategoryPopup categoryPopup;

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    protected void initData() {
        initApp = AppPrefs.getInstance().getInitApp();
        cachedSexMode = AppPrefs.getInstance().isMan();
        sexMode = AppPrefs.getInstance().isMan();

        // The lists must exist before initNavbar runs, because setupPages appends to them.
        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        // 根据状态栏调整顶部边距
        if (AppUtils.isNotImmersive()) {
            // Both branches use 15dp left and right padding and 5dp bottom padding; only the top
            // changes, to 8dp here or to the status bar height below.
            llTitleBar.setPadding(AppUtils.dpToPx(15.0F), AppUtils.dpToPx(8.0F), AppUtils.dpToPx(15.0F), AppUtils.dpToPx(5.0F));
        } else {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
            llTitleBar.setPadding(AppUtils.dpToPx(15.0F), statusBarHeight, AppUtils.dpToPx(15.0F), AppUtils.dpToPx(5.0F));
        }

        initNavbar();

    }

    @OnClick({R.id.ll_search, R.id.iv_switch_sex, R.id.ll_category})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                // 跳转到搜索页
                goTo(SearchActivity.class);
                break;
            case R.id.iv_switch_sex:
                // Opens the message screen for a logged-in user and the login screen otherwise.
                if (AppPrefs.getInstance().isLoggedIn()) {
                    goTo(MsgActivity.class);
                } else {
                    goTo(LoginActivity.class);
                }
                break;
            case R.id.ll_category:
                if (categoryPopup == null) {
                    // The listener refers to categoryPopup, which has been assigned by the time
                    // any item can be selected.
                    categoryPopup = new CategoryPopup(getContext(), new CategoryPopup.OnItemSelectListener() {
                        @Override
                        public void onItemSelected(int position) {
                            mViewPager.setCurrentItem(position);
                            categoryPopup.dismiss();
                        }
                    });
                }
                // The init data is read again on each tap, so the popup lists the current cached
                // navbar entries; position i selects pager page i, and these match as long as the
                // pages were built from the same list.
                initApp = AppPrefs.getInstance().getInitApp();
                categoryPopup.showItems(initApp.getResults().getNavbar().getList());
                categoryPopup.showAsDropDown(mMagicIndicator);
                break;
        }
    }

    private void initNavbar() {
        navbar = initApp.getResults().getNavbar();
        setupPages(initApp.getResults().getNavbar().getList());
    }

    private void setupPages(List<InitAppEntity.ResultsBean.NavbarBean.ListBeanXXXXXXX> pages) {
        // Pages are built only while the pager has no adapter, so a repeat call leaves the
        // existing pages alone.
        if (mViewPager.getAdapter() == null) {
            for (int i = 0; i < pages.size(); i++) {
                titles.add(pages.get(i).getTitle());
                // Entry 0 becomes the like page, and its id, sex and sublist are not passed on;
                // every later entry becomes a category page. For example, entries A, B and C give
                // tabs A, B and C, backed by one like page and two category pages.
                if (i == 0) {
                    LikePageFragment likePageFragment = new LikePageFragment();
                    fragments.add(likePageFragment);
                } else {
                    CategoryPageFragment categoryPageFragment = new CategoryPageFragment();
                    categoryPageFragment.setNavPid(pages.get(i).getId());
                    categoryPageFragment.setSexFilter(pages.get(i).getSex());
                    categoryPageFragment.setSubCategories(pages.get(i).getSublist());
                    fragments.add(categoryPageFragment);
                }
            }

            // 适配器
            CommonNavigator commonNavigator = new CommonNavigator(getContext());
            commonNavigator.setScrollPivotX(0.65f);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // The count is read from the titles field at call time, so after
                    // onHiddenChanged refills the list, the navigator's notifyDataSetChanged picks
                    // up the new size.
                    return titles == null ? 0 : titles.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                    simplePagerTitleView.setText(titles.get(index));
                    simplePagerTitleView.setNormalColor(getResources().getColor(R.color.c666666));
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
                    indicator.setMode(2);
                    indicator.setLineHeight(UIUtil.dip2px(context, 3.0));
                    indicator.setLineWidth(UIUtil.dip2px(context, 25));
                    indicator.setRoundRadius(UIUtil.dip2px(context, 5));
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                    indicator.setColors(getResources().getColor(R.color.end_color));
                    return indicator;
                }
            });
            FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), fragments);
            adapter.setTitles(titles);
            mViewPager.setAdapter(adapter);
            mMagicIndicator.setNavigator(commonNavigator);
            // Up to five pages on each side of the current page are kept, so moving between nearby
            // tabs does not recreate them.
            mViewPager.setOffscreenPageLimit(5);
            ViewPagerHelper.bind(mMagicIndicator, mViewPager);

            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    mMagicIndicator.onPageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    mMagicIndicator.onPageScrollStateChanged(state);
                }
            });
        }
    }

    /**
     * Runs when a show or hide transaction changes this fragment's visibility; nothing happens on
     * hide or when the stored flag has not changed.
     */
    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        if (!isHidden) {
            // 男女模式切换
            if (cachedSexMode != AppPrefs.getInstance().isMan()) {
                // Updating the tracked flag first means that showing the fragment again with the
                // same flag does nothing.
                cachedSexMode = AppPrefs.getInstance().isMan();

                initApp = AppPrefs.getInstance().getInitApp();
                List<InitAppEntity.ResultsBean.NavbarBean.ListBeanXXXXXXX> pages = initApp.getResults().getNavbar().getList();

                // 重新获取fragments
                fragments.clear();
                // Clearing and refilling the same list objects, instead of assigning new ones,
                // keeps the navigator adapter in step, since it reads the titles field.
                titles.clear();
                for (int i = 0; i < pages.size(); i++) {
                    titles.add(pages.get(i).getTitle());
                    if (i == 0) {
                        LikePageFragment likePageFragment = new LikePageFragment();
                        fragments.add(likePageFragment);
                    } else {
                        CategoryPageFragment categoryPageFragment = new CategoryPageFragment();
                        categoryPageFragment.setNavPid(pages.get(i).getId());
                        categoryPageFragment.setSexFilter(pages.get(i).getSex());
                        categoryPageFragment.setSubCategories(pages.get(i).getSublist());
                        fragments.add(categoryPageFragment);
                    }
                }

                // The selection goes back to the first page, and the indicator is moved there
                // before both adapters are notified, so the new titles and pages are shown from
                // the start.
                mViewPager.setCurrentItem(0);
                mMagicIndicator.onPageScrolled(0,0,0);
                mMagicIndicator.getNavigator().notifyDataSetChanged();
                ((FragmentAdapter) mViewPager.getAdapter()).notifyDataSetChanged();
            }
        }
    }
}

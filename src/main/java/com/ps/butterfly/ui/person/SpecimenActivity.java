/*
 * Hosts a three-page specimen library, with a row of three icon tabs above a ViewPager of
 * SpecimenFragment pages. Tapping an icon or swiping a page sets selectedTab, and updateTabs then
 * redraws the icons, labels and hint text from that one value. A broadcast with action
 * "action_fly" reloads the first two pages and jumps to page 0. Leaving by the back row or the
 * back key always goes through finishWithResult, which returns the second page's flown positions
 * to the caller. The receiver registered in initData is unregistered in onDestroy.
 */
package com.ps.butterfly.ui.person;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ps.butterfly.R;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.ui.person.fragment.SpecimenFragment;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe: 标本库
 */
public class SpecimenActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.tv_explain)
    TextView mTvExplain;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.iv_top_1)
    ImageView mIvTop1;
    @BindView(R.id.iv_top_2)
    ImageView mIvTop2;
    @BindView(R.id.iv_top_3)
    ImageView mIvTop3;
    /**
     * Index of the highlighted tab (0, 1 or 2), which updateTabs reads. It starts at 1 to match
     * the page initFragments opens on.
     */
    int selectedTab = 1;
    @BindView(R.id.tv_top_1)
    TextView mTvTop1;
    @BindView(R.id.tv_top_2)
    TextView mTvTop2;
    @BindView(R.id.tv_top_3)
    TextView mTvTop3;
    @BindView(R.id.rl_bar)
    RelativeLayout mRlBar;

    @Override
    protected String getPageName() {
        return "标本库";
    }

    @Override
    public int getLayoutId() {
        return R.layout.specimen_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (AppUtils.isNotImmersive()) {
            mRlBar.setPadding(0, AppUtils.dpToPx(10.0F), 0, 0);
        } else {
            mRlBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }

        registerFlyReceiver();

        initFragments();
    }

    /**
     * These are kept so the receiver and finishWithResult can call the pages directly. They stay
     * non-null only after initFragments has run.
     */
    SpecimenFragment fragmentTop1;
    SpecimenFragment fragmentTop2;
    SpecimenFragment fragmentTop3;

    /**
     * Resets all three tabs to gray at 45dp, then enlarges the selected icon to 55dp,
     * orange-highlights its label and sets its hint text. Any selectedTab other than 0 or 1 falls
     * to the third tab.
     */
    private void updateTabs() {
        mTvTop1.setBackgroundResource(R.drawable.gray_bg);
        mTvTop2.setBackgroundResource(R.drawable.gray_bg);
        mTvTop3.setBackgroundResource(R.drawable.gray_bg);

        // The first and third icons share one params object. The middle icon gets new params with
        // 30dp left and right margins, so its spacing is set here rather than taken from the
        // layout.
        LinearLayout.LayoutParams layoutParamsTop1 = new LinearLayout.LayoutParams(mIvTop1.getLayoutParams());
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(mIvTop2.getLayoutParams());
        marginParams.setMargins(AppUtils.dpToPx(30.0F), 0, AppUtils.dpToPx(30.0F), 0);
        LinearLayout.LayoutParams layoutParamsTop2 = new LinearLayout.LayoutParams(marginParams);
        layoutParamsTop1.height = AppUtils.dpToPx(45.0F);
        layoutParamsTop1.width = AppUtils.dpToPx(45.0F);
        layoutParamsTop2.height = AppUtils.dpToPx(45.0F);
        layoutParamsTop2.width = AppUtils.dpToPx(45.0F);
        mIvTop1.setLayoutParams(layoutParamsTop1);
        mIvTop2.setLayoutParams(layoutParamsTop2);
        mIvTop3.setLayoutParams(layoutParamsTop1);

        if (selectedTab == 0) {
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(mIvTop1.getLayoutParams());
            layoutParams1.height = AppUtils.dpToPx(55.0F);
            layoutParams1.width = AppUtils.dpToPx(55.0F);
            mIvTop1.setLayoutParams(layoutParams1);
            mTvExplain.setText("您已放飞的蝴蝶全在这里哦！");
            mTvTop1.setBackgroundResource(R.drawable.item_catefory_orange);
        } else if (selectedTab == 1) {
            // The enlarged middle icon is built from marginParams, so it keeps its 30dp margins.
            // For example, selecting tab 1 gives a 55dp icon with 30dp on each side.
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(marginParams);
            layoutParams1.height = AppUtils.dpToPx(55.0F);
            layoutParams1.width = AppUtils.dpToPx(55.0F);
            mIvTop2.setLayoutParams(layoutParams1);
            mTvExplain.setText("蝴蝶已经养好了，赶快去放飞属于您的蝴蝶吧！");
            mTvTop2.setBackgroundResource(R.drawable.item_catefory_orange);
        } else {
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(mIvTop3.getLayoutParams());
            layoutParams1.height = AppUtils.dpToPx(55.0F);
            layoutParams1.width = AppUtils.dpToPx(55.0F);
            mIvTop3.setLayoutParams(layoutParams1);
            mTvExplain.setText("您的蝴蝶标本全在这里哦！");
            mTvTop3.setBackgroundResource(R.drawable.item_catefory_orange);
        }
    }

    @OnClick({R.id.ll_back, R.id.iv_top_1, R.id.iv_top_2, R.id.iv_top_3})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finishWithResult();

                break;
            case R.id.iv_top_1:
                // selectedTab is set before paging. If the page changes, onPageSelected also runs
                // updateTabs, which gives the same result twice.
                selectedTab = 0;
                mViewpager.setCurrentItem(0);

                updateTabs();
                break;
            case R.id.iv_top_2:
                selectedTab = 1;
                mViewpager.setCurrentItem(1);

                updateTabs();
                break;
            case R.id.iv_top_3:
                selectedTab = 2;
                mViewpager.setCurrentItem(2);

                updateTabs();
                break;
            default:
                break;
        }
    }

    /**
     * Both exits use this method, so the caller always gets RESULT_OK with the list under
     * "mFlyList". It depends on initFragments having created fragmentTop2.
     */
    private void finishWithResult() {
        Intent data = new Intent();
        data.putIntegerArrayListExtra("mFlyList", fragmentTop2.getFlewPositions());
        setResult(RESULT_OK, data);

        finish();
    }

    BroadcastReceiver flyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                return;
            }

            // Reloads the first two pages, then moves to page 0. If that changes the page,
            // onPageSelected updates the tabs.
            if (intent.getAction().equals("action_fly")) {
                fragmentTop1.loadWithdrawable();
                fragmentTop2.loadReleasable();
                mViewpager.setCurrentItem(0);
            }
        }
    };

    public void registerFlyReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_fly");
        registerReceiver(flyReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(flyReceiver);
    }

    /**
     * The null-adapter check stops a second call from building new fragments and adding a
     * duplicate page listener.
     */
    private void initFragments() {
        if (mViewpager.getAdapter() == null) {
            List<Fragment> fragments = new ArrayList<>();
            fragmentTop1 = new SpecimenFragment();
            fragmentTop1.setTabType(0);
            fragments.add(fragmentTop1);
            fragmentTop2 = new SpecimenFragment();
            fragmentTop2.setTabType(1);
            fragments.add(fragmentTop2);
            fragmentTop3 = new SpecimenFragment();
            fragmentTop3.setTabType(2);
            fragments.add(fragmentTop3);
            FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
            mViewpager.setAdapter(adapter);
            // A limit of 3 is above the two pages that can be off-screen, so all three fragments
            // stay created while the receiver calls into them.
            mViewpager.setOffscreenPageLimit(3);
            mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    selectedTab = position;
                    updateTabs();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // This runs after the listener is added, so a page change here goes through
            // onPageSelected and updateTabs, drawing the middle tab as selected.
            mViewpager.setCurrentItem(1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * Only the back key is consumed, and it is sent to finishWithResult. Every other key returns
     * false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }

        return false;
    }

    public class FragmentAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragments;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Returning null means the adapter adds no saved fragment state to the pager's saved
         * state.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
    }
}

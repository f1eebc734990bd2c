/*
 * Builds the day's flash-sale time slots from a comma-separated hour list in the stored app init
 * data, and shows one pager page per slot behind a tab strip. initData pads the top bar, then
 * calls buildLimitTimes, which sets each slot's start, end and label; through resolveSlotStatus it
 * records in currentIndex the latest slot whose end has passed. setupTabs relabels that slot,
 * creates one HotLimitPageFragment per slot, gives each tab a custom time-and-status view and
 * opens the pager on the current slot. "Now" is always the device clock plus the stored time
 * offset.
 */
package com.ps.butterfly.ui.hot;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ps.butterfly.R;
import com.ps.butterfly.network.model.LimitTimeEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.ui.hot.fragment.HotLimitPageFragment;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.DateUtils;
import com.ps.butterfly.widgets.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class HotLimitActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.rl_bar)
    RelativeLayout mRlBar;

    /**
     * Index of the slot to open first. resolveSlotStatus sets it to the last slot that has ended,
     * and it stays 0 if none has.
     */
    int currentIndex = 0;
    /**
     * Slots in the order of the hour list; position i is also tab i and pager page i.
     */
    List<LimitTimeEntity> limitTimes;

    @Override
    protected String getPageName() {
        return "限时抢购";
    }

    @OnClick({
            R.id.ll_back
    })
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.hot_limit_fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without immersive mode the bar only gets a fixed 8dp top gap; otherwise it is pushed
        // below the status bar by that bar's height.
        if (AppUtils.isNotImmersive()) {
            mRlBar.setPadding(0, AppUtils.dpToPx(8), 0, 0);
        } else {
            mRlBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
        limitTimes = new ArrayList<>();
        buildLimitTimes();
        setupTabs();
    }

    //根据抢购整点生成各场次，第一场为前一天23点开始
    private void buildLimitTimes() {
        // Both date prefixes end in a space so a time can be appended directly; 1000 * 60 * 60 *
        // 24 is one day, 86,400,000 ms, which fits in an int.
        String yesterday = DateUtils.formatTimestamp(System.currentTimeMillis() + AppPrefs.getInstance().getTimeOffset() - 1000 * 60 * 60 * 24, "yyyy-MM-dd") + " ";
        String today = DateUtils.formatTimestamp(System.currentTimeMillis() + AppPrefs.getInstance().getTimeOffset(), "yyyy-MM-dd") + " ";
        // Only the first flash-sale entry is read. Its hour list, such as "00,10,14", sets the
        // slot count, and each value must parse as an integer for the end-time step below.
        String[] times = AppPrefs.getInstance().getInitApp().getResults().getFlashsale().getList().get(0).getTargetsrc().split(",");
        LimitTimeEntity entity;
        for (int i = 0; i < times.length; i++) {
            // Slot 0 is pinned to yesterday 23:00:00 to 23:59:59 but is still labelled with the
            // first listed hour.
            if (i == 0) {
                entity = new LimitTimeEntity();
                entity.setParmTime(times[i]);
                entity.setShowTime(times[0] + ":00");
                entity.setStart(yesterday + "23:00:00");
                entity.setEnd(yesterday + "23:59:59");
                entity.setIsStart(resolveSlotStatus(entity, 0));
                // Pages are numbered from 1, so slot i carries page i + 1.
                entity.setPage(i + 1);
                limitTimes.add(entity);
            } else {
                entity = new LimitTimeEntity();
                entity.setParmTime(times[i]);
                entity.setShowTime(times[i] + ":00");
                // Slot i runs from the previous listed hour to one second before its own. With
                // "00,10,14", slot 1 spans today 00:00:00 to 09:59:59 and shows 10:00, and slot 2
                // spans 10:00:00 to 13:59:59 and shows 14:00.
                entity.setStart(today + times[i - 1] + ":00:00");
                entity.setEnd(today +
                        (Integer.valueOf(times[i]) - 1 > 9 ? Integer.valueOf(times[i]) - 1 : "0" + (Integer.valueOf(times[i]) - 1)) + ":59:59");
                entity.setIsStart(resolveSlotStatus(entity, i));
                entity.setPage(i + 1);
                limitTimes.add(entity);
            }
        }
    }

    //结束时间已过的场次记为已开抢，并记录为当前场次
    private String resolveSlotStatus(LimitTimeEntity entity, int index) {
        // The end time is parsed with the same pattern buildLimitTimes used to write it.
        long end = DateUtils.parseTimeMillis(entity.getEnd(), "yyyy-MM-dd HH:mm:ss");
        String status;
        if (System.currentTimeMillis() + AppPrefs.getInstance().getTimeOffset() < end) {
            status = "未开始";
        } else {
            // Slots are checked in list order, so each later ended slot overwrites an earlier one.
            // At 11:00 with "00,10,14", slots 0 and 1 have ended and currentIndex ends at 1, while
            // slot 2 is still upcoming.
            currentIndex = index;
            status = "已开抢";
        }
        return status;
    }

    private void setupTabs() {
        // Must run after buildLimitTimes, because it overwrites that slot's status before the
        // tab labels are read.
        limitTimes.get(currentIndex).setIsStart("疯抢中");
        // Clearing the adapter and the tabs first lets a rebuild start from an empty strip.
        mViewPager.setAdapter(null);
        mTabLayout.removeAllTabs();

        if (mViewPager.getAdapter() == null) {
            List<Fragment> fragments = new ArrayList<>();
            TabLayout.Tab tempTab;
            HotLimitPageFragment tempFragment;

            for (LimitTimeEntity entity : limitTimes) {
                tempTab = mTabLayout.newTab();
                mTabLayout.addTab(tempTab);
                tempFragment = new HotLimitPageFragment();
                tempFragment.setLimitTime(entity);
                fragments.add(tempFragment);
            }

            FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
            mViewPager.setAdapter(adapter);
            // setupWithViewPager rebuilds the tabs from the adapter, so the custom views are
            // attached only after it.
            mTabLayout.setupWithViewPager(mViewPager);

            //为每个Tab设置自定义视图，显示场次时间和状态
            for (int i = 0; i < adapter.getCount(); i++) {
                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                tab.setCustomView(R.layout.item_tablayout);
                TextView timeTv = (TextView) tab.getCustomView().findViewById(R.id.tv_time);
                TextView dateTv = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                timeTv.setText(limitTimes.get(i).getShowTime());
                dateTv.setText(limitTimes.get(i).getIsStart());
            }

            //设置Tabselect监听
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Highlights the selected tab and moves the pager to it. Text stays white in
                    // both states; only the background changes.
                    tab.getCustomView().setBackgroundColor(getResources().getColor(R.color.ddcd00));
                    ((TextView) tab.getCustomView().findViewById(R.id.tv_time)).setTextColor(getResources().getColor(R.color.white));
                    ((TextView) tab.getCustomView().findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.white));
                    mViewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    tab.getCustomView().setBackgroundColor(getResources().getColor(R.color.transparent));
                    ((TextView) tab.getCustomView().findViewById(R.id.tv_time)).setTextColor(getResources().getColor(R.color.white));
                    ((TextView) tab.getCustomView().findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.white));
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });

            // The strip and the pager both open on the current slot.
            mTabLayout.setScrollPosition(currentIndex, 0, true);
            mViewPager.setCurrentItem(currentIndex);
            // Keeps up to five pages on each side of the visible one alive.
            mViewPager.setOffscreenPageLimit(5);
        }
    }

    /**
     * Serves a fixed list of prebuilt fragments, one per slot, by position.
     */
    private class FragmentListAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragments;

        public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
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

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the annotated views and the back click once the base activity has been created.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}

package com.ps.butterfly.ui.main.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.ps.butterfly.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotFragmentTest {

    @Test
    public void pageChosenBeforeTheViewIsShownWhenThePagerIsBuilt() {
        HotFragment fragment = new HotFragment();
        fragment.setSelectedPage(3);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ViewPager pager = fragment.getView().findViewById(R.id.viewPager);
        assertEquals(3, pager.getCurrentItem());
    }
}

/*
 * A page adapter that serves a fixed list of fragments with optional titles, and rebuilds every
 * page when notifyDataSetChanged is called. That call sets a counter to the page count, and each
 * later getItemPosition query uses up one unit by returning POSITION_NONE, which makes the pager
 * drop and recreate that page. Returning null from saveState means no page state is kept across a
 * restore.
 */
package com.ps.butterfly.widgets.control;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Fragment状态适配器
 */
public class FragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * The list is used as given, so changing it outside must be followed by notifyDataSetChanged.
     */
    private List<Fragment> fragments;
    private List<String> titles;

    public FragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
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
    public CharSequence getPageTitle(int position) {
        // setTitles must be called first, with at least as many titles as pages, or this lookup
        // fails.
        return titles.get(position);
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    /**
     * Number of getItemPosition queries still to answer with POSITION_NONE.
     */
    private int refreshCount = 0;

    @Override
    public void notifyDataSetChanged() {
        refreshCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {

        int i;
        // With 3 pages, the next three queries return POSITION_NONE; the fourth falls back to the
        // superclass result.
        if (refreshCount > 0){
            refreshCount--;
            i = POSITION_NONE;
        }else {
            i = super.getItemPosition(object);
        }
        return i;
    }
}

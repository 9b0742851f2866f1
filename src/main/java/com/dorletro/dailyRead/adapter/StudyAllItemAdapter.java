/*
 * Serves a fixed list of page fragments to a ViewPager by position, with the count taken from the
 * same list.
 */
package com.dorletro.dailyRead.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the study-material screen, one fragment per level. The tab titles are set by the
 * screen after the tabs are bound to the pager, so no page title is given here.
 */
public class StudyAllItemAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public StudyAllItemAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment instance itself is returned, so the list must hold one distinct fragment
        // per page.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list is counted as zero pages rather than failing.
        return mFragments == null ? 0 : mFragments.size();
    }
}

/*
 * Supplies the fragments of the classroom's bottom tabs to a ViewPager, taking each tab title from
 * the same index in a second list.
 */
package com.dorletro.platformSaas.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 教室底部 tab 的 fragment 适配器，标题与 fragment 一一对应
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private List<String> mTitles;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called only for positions below getCount, so it assumes a non-null list.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing list or a list shorter than the fragments gives an empty title rather than an
        // exception.
        return mTitles == null || mTitles.size() <= position ? "" : mTitles.get(position);
    }
}

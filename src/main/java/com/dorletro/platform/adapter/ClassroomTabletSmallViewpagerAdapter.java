/*
 * Pages a list of fragments in the small tablet classroom view, titling each tab from the
 * array_classroom_tab_tablet_small string array.
 */
package com.dorletro.platform.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorletro.platform.R;

import java.util.List;

public class ClassroomTabletSmallViewpagerAdapter extends FragmentPagerAdapter {
    private String[] mTitles;
    private Context mContext;
    private List<Fragment> mFragmentList;

    public ClassroomTabletSmallViewpagerAdapter(FragmentManager fm, Context context, List<Fragment> fragmentList) {
        super(fm);
        this.mContext = context;
        if (mContext != null) {
            mTitles = mContext.getResources().getStringArray(R.array.array_classroom_tab_tablet_small);
        }
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The page count is the title count, so the fragment list needs a fragment for every
        // title, in the same order.
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}

/*
 * Fragment state pager whose pages are CardFragment instances from a list the caller supplies; it
 * also returns the CardView of the fragment at a given position.
 */
package com.dorletro.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.CardView;
import android.view.ViewGroup;

import com.dorletro.common.CardFragment;

import java.util.List;

public class CardFragmentPagerAdapter<T extends CardFragment> extends FragmentStatePagerAdapter implements CardAdapter {

    private List<T> mFragments;

    public CardFragmentPagerAdapter(FragmentManager fm, List<T> fragment) {
        super(fm);
        this.mFragments = fragment;

    }

    public void setmFragments(List<T> mFragments) {
        this.mFragments = mFragments;
    }

    @Override
    public CardView getCardViewAt(int position) {
        // Returns null while the list is null or empty.
        return (mFragments==null ||mFragments.size()==0?null:mFragments.get(position).getCardView());
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may return a fragment restored from saved state instead of the list
        // entry. Storing it back keeps getCardViewAt pointing at the fragment actually shown.
        Object fragment = super.instantiateItem(container, position);
        mFragments.set(position, (T) fragment);
        return fragment;
    }
}

/*
 * Pager adapter that recycles page views. Removed pages go into a scrap deque, and the next page
 * creation passes one back to getView. Subclasses implement only getView; the other pager hooks
 * are final.
 */
package com.dorletro.platform.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * PagerAdapter that hands views removed from the pager back to getView for reuse, like a list
 * adapter's convertView.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    /**
     * Unbounded FIFO of detached page views, filled by destroyItem and drained by instantiateItem.
     */
    private final Deque<View> mScrapViews = new ArrayDeque<>();

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // poll returns null when no page has been removed yet, so getView must inflate a fresh
        // view when convertView is null.
        View view = getView(position, mScrapViews.poll(), container);
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The removed view is reused for a later position, so getView must reset all its content.
        mScrapViews.offer(view);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity is enough.
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        // Scrap is dropped on data change, so views built for the old data are never handed to
        // getView.
        mScrapViews.clear();
        super.notifyDataSetChanged();
    }

    /**
     * @param convertView a view of an earlier page to reuse, or null
     */
    public abstract View getView(int position, View convertView, ViewGroup container);
}

/*
 * Stacks a self-advancing ViewPager with a row of dots pinned near its bottom edge, and keeps the
 * selected dot in step with the current page. The caller sets the adapter, calls initIndicator
 * with the page count, and starts scrolling through getViewPager. The inner pager posts a
 * repeating runnable on the main thread that moves to the next page and wraps to the first. It
 * pauses while a finger is down and drops its pending post when the view leaves the window.
 */
package com.dorletro.platformSaas.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorletro.platformSaas.R;

/**
 * 自动轮播的图片广告，底部圆点指示当前页
 */
public class AutoScrollViewPagerWithIndicator extends RelativeLayout {

    private AutoScrollViewPager mViewPager;
    private LinearLayout mIndicatorContainer;
    /**
     * Set by initIndicator; while it is 0 or 1, selectIndicator does nothing.
     */
    private int mIndicatorCount;

    public AutoScrollViewPagerWithIndicator(Context context) {
        super(context);
        mViewPager = new AutoScrollViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicatorContainer = new LinearLayout(context);
        mIndicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorContainer.setGravity(Gravity.CENTER);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        indicatorParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.x20);
        addView(mIndicatorContainer, indicatorParams);

        // Both swipes and automatic page turns arrive here, so the dots follow either.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }
        });
    }

    public AutoScrollViewPager getViewPager() {
        return mViewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
    }

    /**
     * Builds one dot per page; with a single page no dots are shown.
     */
    public void initIndicator(int count) {
        mIndicatorCount = count;
        // The old dots are removed first, so a second call with a new count rebuilds the row
        // instead of adding to it.
        mIndicatorContainer.removeAllViews();
        if (count <= 1) {
            return;
        }
        int size = getResources().getDimensionPixelOffset(R.dimen.x12);
        int margin = getResources().getDimensionPixelOffset(R.dimen.x8);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(R.drawable.bg_ad_indicator_saas);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            mIndicatorContainer.addView(dot, lp);
        }
        // The dot for the page already showing is marked at once instead of waiting for the next
        // page change.
        selectIndicator(mViewPager.getCurrentItem());
    }

    private void selectIndicator(int position) {
        if (mIndicatorCount <= 1) {
            return;
        }
        // The pager may report positions far past the page count when it loops.
        int selected = position % mIndicatorCount;
        // With 3 dots, position 7 gives 7 % 3 = 1, so only the second dot is selected and the
        // others are cleared.
        for (int i = 0; i < mIndicatorContainer.getChildCount(); i++) {
            mIndicatorContainer.getChildAt(i).setSelected(i == selected);
        }
    }

    /**
     * 按间隔自动翻到下一页；手指按住时暂停
     */
    public static class AutoScrollViewPager extends ViewPager {
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        /**
         * The delay in milliseconds between automatic turns; it is also the wait after a touch
         * ends and after the view is reattached.
         */
        private long mInterval = 4000;
        /**
         * True from startAutoScroll until stopAutoScroll; the runnable, the touch handling and the
         * reattach all check it.
         */
        private boolean mAutoScroll;

        private final Runnable mScrollRunnable = new Runnable() {
            @Override
            public void run() {
                PagerAdapter adapter = getAdapter();
                // A stopped pager, a missing adapter or a single page ends the loop without
                // reposting.
                if (!mAutoScroll || adapter == null || adapter.getCount() <= 1) {
                    return;
                }
                int next = getCurrentItem() + 1;
                // With 3 pages, from page 2 the next index is 3, which is not below 3, so the
                // pager wraps to page 0.
                setCurrentItem(next < adapter.getCount() ? next : 0, true);
                // The runnable reposts itself, and each run schedules exactly one more turn.
                mHandler.postDelayed(this, mInterval);
            }
        };

        public AutoScrollViewPager(Context context) {
            super(context);
        }

        public void setInterval(long interval) {
            this.mInterval = interval;
        }

        public void startAutoScroll(int delayTimeInMills) {
            mAutoScroll = true;
            // Removing any pending post first keeps a single loop running even when start is
            // called repeatedly.
            mHandler.removeCallbacks(mScrollRunnable);
            // Only the first turn uses the caller's delay; later turns use mInterval.
            mHandler.postDelayed(mScrollRunnable, delayTimeInMills);
        }

        public void stopAutoScroll() {
            mAutoScroll = false;
            mHandler.removeCallbacks(mScrollRunnable);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            if (mAutoScroll) {
                int action = ev.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    // The pending turn is cancelled while a finger is down so the page does not
                    // move under the user.
                    mHandler.removeCallbacks(mScrollRunnable);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    mHandler.removeCallbacks(mScrollRunnable);
                    // A full interval is counted from the moment of release.
                    mHandler.postDelayed(mScrollRunnable, mInterval);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Detaching removed the pending post but left mAutoScroll set, so the loop resumes
            // here only if it was running.
            if (mAutoScroll) {
                mHandler.removeCallbacks(mScrollRunnable);
                mHandler.postDelayed(mScrollRunnable, mInterval);
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            // Only the pending post is removed; mAutoScroll is kept so that onAttachedToWindow can
            // resume.
            mHandler.removeCallbacks(mScrollRunnable);
            super.onDetachedFromWindow();
        }
    }
}

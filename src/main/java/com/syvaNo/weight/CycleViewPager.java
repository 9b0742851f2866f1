/*
 * Wraps a list so a ViewPager can scroll past either end. handData pads the list, the adapter
 * shows the padded list, and the listener added in the constructor maps each padded position back
 * to a caller index; once scrolling stops, it snaps off a padding page. Auto-turning is one
 * self-reposting Runnable guarded by the jumping flag, and every post goes through scheduleJump.
 */
package com.syvaNo.weight;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager that cycles endlessly and turns its pages by itself. handData pads the list with the
 * last item in front and the first item at the end; when the pager settles on a padding page it
 * jumps without animation to the real page it shows. Listeners get the index in the caller's
 * list. startJump turns a page every few seconds, pausing while the user touches the pager.
 */
public class CycleViewPager<T> extends ViewPager {
    /**
     * Milliseconds between automatic turns; the wait starts over after each turn and after each
     * touch release.
     */
    private static final long JUMP_INTERVAL = 3000;

    private final List<OnPageIndexChangeListener> indexListeners = new ArrayList<>();
    /**
     * Set by startJump and never cleared here; while it is false scheduleJump posts nothing, so
     * attaching the view alone does not start turning.
     */
    private boolean jumping;

    /**
     * Told the index (in the list given to handData) of the page now shown.
     */
    public interface OnPageIndexChangeListener {
        void onPageIndexChange(int index);
    }

    /**
     * Moves one page forward with animation and re-posts itself. Landing on the end padding page
     * is fine, because fixPosition jumps back once scrolling is idle. With no adapter or one page
     * it only re-posts.
     */
    private final Runnable jumpTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                setCurrentItem(getCurrentItem() + 1, true);
            }
            scheduleJump();
        }
    };

    public CycleViewPager(Context context) {
        this(context, null);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                notifyIndexChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Snapping only when idle keeps the instant jump from cutting into a swipe or an
                // animated turn.
                if (state == SCROLL_STATE_IDLE) {
                    fixPosition();
                }
            }
        });
    }

    /**
     * 处理数据：多于一条时首尾各补一条，用于无限循环；返回交给适配器的列表
     */
    public List<T> handData(List<T> data) {
        if (data == null) {
            return null;
        }
        List<T> list = new ArrayList<>();
        // Example: [A, B, C] becomes [C, A, B, C, A]. Positions 1 to 3 are the real pages, and 0
        // and 4 show the same items as 3 and 1. A list of 0 or 1 items is copied unpadded.
        if (data.size() > 1) {
            list.add(data.get(data.size() - 1));
            list.addAll(data);
            list.add(data.get(0));
        } else {
            list.addAll(data);
        }
        return list;
    }

    /**
     * 数据更新后调用：回到第一页
     */
    public void notifyIndex() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // Position 1 is the first real page of a padded list; a single unpadded page sits at 0.
        setCurrentItem(count > 1 ? 1 : 0, false);
        notifyIndexChange(getCurrentItem());
    }

    public void addOnPageIndexChangeListener(OnPageIndexChangeListener listener) {
        indexListeners.add(listener);
    }

    /**
     * 开始自动翻页
     */
    public void startJump() {
        jumping = true;
        scheduleJump();
    }

    private void scheduleJump() {
        // Removing first means touch release, attach and the Runnable itself never stack a second
        // pending post.
        removeCallbacks(jumpTask);
        if (jumping) {
            postDelayed(jumpTask, JUMP_INTERVAL);
        }
    }

    private void notifyIndexChange(int position) {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            return;
        }
        int index = position;
        // A padded list of count pages holds count - 2 real items. With count 5: position 0 gives
        // index 2, position 4 gives 0, and position 2 gives 1.
        if (count > 1) {
            int real = count - 2;
            if (position == 0) {
                index = real - 1;
            } else if (position == count - 1) {
                index = 0;
            } else {
                index = position - 1;
            }
        }
        for (OnPageIndexChangeListener listener : indexListeners) {
            listener.onPageIndexChange(index);
        }
    }

    /**
     * On a padding page, jump to the real page with the same content.
     */
    private void fixPosition() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count <= 1) {
            return;
        }
        int position = getCurrentItem();
        // Instant jump to the real page showing the same item; with count 5, position 0 goes to 3
        // and 4 goes to 1. This selects a page again, so listeners hear that same index a second
        // time.
        if (position == 0) {
            setCurrentItem(count - 2, false);
        } else if (position == count - 1) {
            setCurrentItem(1, false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A finger down cancels the pending turn so the page does not move under the user; up or
        // cancel waits a full interval again.
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(jumpTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scheduleJump();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes turning after re-attach, but only if startJump ran before.
        scheduleJump();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the Runnable from re-posting while the view is off the window.
        removeCallbacks(jumpTask);
        super.onDetachedFromWindow();
    }
}

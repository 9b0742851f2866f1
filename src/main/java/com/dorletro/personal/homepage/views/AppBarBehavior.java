/*
 * Limits how far the app bar can scroll up, based on how much the content area overflows its
 * parent. Each layout pass recomputes the limit from measured heights, and every offset set
 * afterwards is clamped to it. The limit starts at zero, so until onLayoutChild has run, every
 * offset is forced to 0.
 */
package com.dorletro.personal.homepage.views;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dorletro.R;

/**
 * AppbarLayout的Behavior,用于限制上滑距离
 */

public class AppBarBehavior extends AppBarLayout.Behavior {
    private int maxScrollH = 0;

    public AppBarBehavior() {
    }

    public AppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean setTopAndBottomOffset(int offset) {
        // Any offset whose magnitude reaches the limit becomes -maxScrollH, and smaller ones pass
        // through unchanged. Example: with a limit of 300, an offset of -450 becomes -300 and -120
        // stays -120.
        offset = maxScrollH <= Math.abs(offset) ? -maxScrollH : offset;

        return super.setTopAndBottomOffset(offset);
    }
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        calculateMaxScrollH(parent, abl);

        return super.onLayoutChild(parent, abl, layoutDirection);
    }

    private void calculateMaxScrollH(CoordinatorLayout parent, AppBarLayout abl) {
        // The parent must contain a FrameLayout with this id, because its measured height is read
        // directly.
        FrameLayout containerLayout = (FrameLayout) parent.findViewById(R.id.fl_container_content);//内容区域
        int parentHeight = parent.getMeasuredHeight();
        int containerHeight = containerLayout.getMeasuredHeight();
        int appBarLayoutH = abl.getTotalScrollRange();
        // Example: a scroll range of 400, content of 1500 and a parent of 1600 give 300, so the
        // bar slides up 300 instead of 400. A negative result is clamped to 0 below.
        maxScrollH = appBarLayoutH + containerHeight - parentHeight;
        if (maxScrollH < 0) {
            maxScrollH = 0;
        }
    }

}

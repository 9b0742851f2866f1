/*
 * Builds a ViewPager that the user cannot swipe between pages. Its touch, hover and scroll-check
 * overrides keep it from starting a drag.
 */
package com.dorletro.platformSaas.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(@NonNull Context context) {
        this(context, null);
    }

    public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes touches without calling super, so the ViewPager's own swipe handling never
        // runs.
        return true;
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        //直接返回false,不拦截hoverevet事件交由子view去处理
        return false;
    }

    /**
     * 始终认为子view可以滚动,使ViewPager不接管拖动翻页
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        return true;
    }
}

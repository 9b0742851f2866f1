/*
 * A ViewPager that ignores all touch input, so pages change only through code such as
 * setCurrentItem. Each page selection is forwarded to the hosting activity when that activity is a
 * BaseActivity.
 */
package com.dorletro.platform.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorletro.platform.activity.base.BaseActivity;

/**
 * 描述:禁止手势滑动的viewpager，页面切换时通知BaseActivity
 */
public class ControlScrollViewPager extends ViewPager {
    public ControlScrollViewPager(Context context) {
        this(context, null);
    }

    public ControlScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The listener is registered here, and the one-argument constructor delegates to this one,
        // so every instance reports page selections.
        addOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                if (getContext() == null) {
                    return;
                }
                // The context must be an Activity, because the cast runs before the instanceof
                // check and would otherwise throw ClassCastException.
                Activity activity = (Activity) getContext();
                if (activity instanceof BaseActivity){
                    ((BaseActivity)activity).onTabPageSelected(arg0);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The pager never intercepts touches, so every event goes on to the children.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches that reach the pager itself are not consumed, so a swipe cannot start a drag.
        return false;
    }
}

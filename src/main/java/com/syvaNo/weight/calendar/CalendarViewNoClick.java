/*
 * A CalendarView that draws months with MyMultiMonthView. While clickable is false, which is its
 * default, it intercepts every touch event so the day cells never receive taps;
 * setChildClickable(true) stops the interception.
 */
package com.syvaNo.weight.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.haibin.calendarview.CalendarView;

public class CalendarViewNoClick extends CalendarView{

    private boolean clickable=false;

    public CalendarViewNoClick(Context context) {
        super(context);
        initView(context);
    }

    public CalendarViewNoClick(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setMonthView(MyMultiMonthView.class);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true keeps touches at this view; returning false lets them reach the children.
        return !clickable;
    }

    /**
     * 设置子控件可点击
     * @param clickable
     */
    public void setChildClickable(boolean clickable){
        this.clickable=clickable;
    }
}

/*
 * A RelativeLayout that takes every touch event away from its children while setIsIntercept(true)
 * is in effect and otherwise defers to normal RelativeLayout handling.
 */
package com.dorletro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterceptRelativelayout extends RelativeLayout {

    private boolean isIntercept = false;

    public InterceptRelativelayout(Context context) {
        super(context);
    }

    public InterceptRelativelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptRelativelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The flag is read on every event, so changing it in the middle of a gesture takes effect
        // on the next event.
        return isIntercept ? true : super.onInterceptTouchEvent(ev);
    }

    public void setIsIntercept(boolean isIntercept) {
        this.isIntercept = isIntercept;
    }
}

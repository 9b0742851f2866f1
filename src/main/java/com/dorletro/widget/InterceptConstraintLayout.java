/*
 * A ConstraintLayout that claims every touch event before its children see it once
 * setIsIntercept(true) is called; with the flag false, the default, it behaves like a plain
 * ConstraintLayout.
 */
package com.dorletro.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class InterceptConstraintLayout extends ConstraintLayout {

    private boolean isIntercept = false;

    public InterceptConstraintLayout(Context context) {
        super(context);
    }

    public InterceptConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends the gesture to this layout's own onTouchEvent, and a child that was
        // already handling it receives a cancel.
        return isIntercept ? true : super.onInterceptTouchEvent(ev);
    }

    public void setIsIntercept(boolean isIntercept) {
        this.isIntercept = isIntercept;
    }
}

/*
 * Copies each new scroll offset of this horizontal scroller onto one registered view. It can also
 * be told to stop intercepting touches, so its children receive them instead of the scroller
 * taking them as a drag.
 */
package com.dorletro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Mirrors its scroll position onto a linked view.
 */

public class SyncHorizontalScrollView extends HorizontalScrollView {

    /**
     * The view that receives the mirrored offsets; while it is null, scrolling affects only this
     * view.
     */
    private View view;
    private boolean unIntercept = false;

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (view != null) {
            // scrollTo uses absolute offsets, so scrolling this view to x = 120 also puts the
            // linked view at x = 120.
            view.scrollTo(l, t);
        }
    }

    public void setSyncScrollView(View view) {
        this.view = view;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets every touch event reach the children, and this scroller does not
        // start a drag from them.
        if(unIntercept){
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setUnIntercept(boolean unIntercept) {
        this.unIntercept = unIntercept;
    }
}

/*
 * A centered horizontal LinearLayout that splits its width into three equal slots separated by a
 * fixed interval. The slot size is computed once, the first time the window gains focus while
 * children are present, and applied to the existing children. Later addView calls reuse the cached
 * size and add the interval as a left margin.
 */
package com.dorletro.platformSaas.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorletro.platformSaas.R;
import com.syvaNo.util.LogUtils;

/**
 * 水平平分区域
 */

public class HorizontalEqualDivisionContainer extends LinearLayout {

    private final int MAX_CHILD_COUNT = 3;
    private int mChildViewWidth;
    private int mChildViewHeight;
    private int interval;


    public HorizontalEqualDivisionContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public HorizontalEqualDivisionContainer(Context context) {
        this(context, null);
    }

    public HorizontalEqualDivisionContainer(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void init() {
        interval = getResources().getDimensionPixelOffset(R.dimen.x20);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        LogUtils.d("mChildViewWidth = " + mChildViewWidth + " hasWindowFocus = " + hasWindowFocus + " getChildCount = " + getChildCount());
        if (mChildViewWidth == 0 && hasWindowFocus && getChildCount() > 0) {
            // Example: a width of 1000 and an interval of 20 give (1000 - 40) / 3 = 320px per
            // child. If the result is 0, it is computed again on the next focus gain.
            mChildViewWidth =(getWidth() - interval * (MAX_CHILD_COUNT - 1)) / MAX_CHILD_COUNT;
            mChildViewHeight = getHeight();
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
                layoutParams.width = mChildViewWidth;
                // Each child takes the container's full height.
                layoutParams.height = getHeight();
                childAt.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child==null){
            return;
        }
        // An InsertVideoContainer always goes to index 1, whatever index the caller asked for.
        if (child instanceof InsertVideoContainer){
            index=1;
        }
        // Before the first sizing, children keep the params they came with; afterwards the params
        // must be MarginLayoutParams for the cast below.
        if (mChildViewWidth != 0) {
            params.width = mChildViewWidth;
            params.height = mChildViewHeight;
            ((MarginLayoutParams) params).leftMargin = interval;
        }
        super.addView(child, index, params);
    }
}

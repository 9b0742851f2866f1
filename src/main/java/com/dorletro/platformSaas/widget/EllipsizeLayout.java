/*
 * A horizontal LinearLayout that, when its width is exact, gives all the overflow to one
 * ellipsizing TextView. It measures the children, and if their total width plus margins exceeds
 * the available width, it lowers that TextView's max width by the excess before the normal
 * LinearLayout measure runs. The adjustment is skipped when there is a second ellipsizing
 * TextView, a child with weight, or no ellipsizing TextView.
 */
package com.dorletro.platformSaas.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 互斥式省略项的LinearLayout横向布局
 * <p>
 * 避免TextView的ellipsize与其它布局元素争夺剩余空间时的问题
 */
public class EllipsizeLayout extends LinearLayout {

    public EllipsizeLayout(Context context) {
        this(context, null);
    }

    public EllipsizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getOrientation() == LinearLayout.HORIZONTAL && View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY) {
            int ellipsizeChildren = 0;
            TextView wrapChild = null;
            int neededWidth = 0;
            int childCount = getChildCount();
            // The loop stops as soon as a disqualifying child is found, so neededWidth is only
            // used when ellipsizeChildren stays 0.
            for (int i = 0; i < childCount && ellipsizeChildren == 0; i++) {
                View child = getChildAt(i);
                if (child == null || child.getVisibility() == View.GONE) {
                    continue;
                }

                if (child instanceof TextView) {
                    TextView textView = (TextView) child;
                    if (textView.getEllipsize() != null) {
                        if (wrapChild == null) {
                            wrapChild = textView;
                            // Resetting the cap lets this child measure at its full text width, so
                            // a limit from an earlier pass cannot hide the real overflow.
                            wrapChild.setMaxWidth(Integer.MAX_VALUE);
                        } else {
                            ellipsizeChildren++;
                        }
                    }
                }
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
                if (lp.weight > 0) {
                    ellipsizeChildren++;
                }
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                neededWidth += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // If there is no ellipsizing child or nothing has any width, there is nothing to
            // shrink.
            if (wrapChild == null || neededWidth == 0) {
                ellipsizeChildren++;
            }
            int avaialbleWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            if (ellipsizeChildren == 0 && neededWidth > avaialbleWidth) {
                // Example: available 300, needed 360 and a wrap child measured at 200 give a max
                // width of 140; a negative result is clamped to 0.
                int w = wrapChild.getMeasuredWidth() - (neededWidth - avaialbleWidth);
                wrapChild.setMaxWidth(w >= 0 ? w : 0);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

/*
 * A horizontal LinearLayout that, when its width is exact, measures each visible child once to
 * find how far their total overflows the width. It then lowers the max width of its single visible
 * TextView that has an ellipsize mode, so the text is shortened instead of pushing siblings out.
 * Two such text views, any weighted child, no such text view, or a total width of 0 leave the
 * normal LinearLayout measure to run with no cap.
 */
package com.dorletro.platform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 描述:水平布局中宽度不够时，限制其中可省略的textview的宽度
 */
public class EllipsizeLayout extends LinearLayout {
    public EllipsizeLayout(Context context) {
        this(context,null);
    }

    public EllipsizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any other orientation or width mode goes straight to the normal measure.
        if (getOrientation() == HORIZONTAL&&MeasureSpec.getMode(widthMeasureSpec)== MeasureSpec.EXACTLY) {
            TextView ellipsisTextView = null;
            int totalLength = 0;
            boolean needsMeasure = false;
            int count = getChildCount();

            // The loop stops once needsMeasure is set, and the partial total is then not used.
            for(int i = 0; i < count && !needsMeasure; ++i) {
                View child = getChildAt(i);
                if (child != null && child.getVisibility() != View.GONE) {
                    //首先：找出setmaxwidth的textview  被ellipsize 省略的的text view 是首选
                    if (child instanceof TextView&&((TextView) child).getEllipsize()!=null) {
                        TextView textView = (TextView) child;
                        if (ellipsisTextView == null) {
                            // Resetting first means a cap left from an earlier pass does not
                            // shrink the width measured in this one.
                            textView.setMaxWidth(Integer.MAX_VALUE);//该值必须在measure之前调用，否则不生效
                            ellipsisTextView = textView;
                        }else {
                            //如果存在两个ellipsis view 则直接以正常的measure 来
                            needsMeasure=true;
                        }
                    }

                    LayoutParams childLayoutParams = (LayoutParams) child.getLayoutParams();
                    // Weighted children share out leftover space in a way this plain sum does not
                    // model.
                    if (childLayoutParams.weight > 0.0F) {
                        needsMeasure = true;
                    }

                    // No width is counted as used, so each child is measured against the full
                    // width and the overflow shows in the sum.
                    measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                    totalLength += child.getMeasuredWidth() + childLayoutParams.leftMargin + childLayoutParams.rightMargin;
                }
            }
            //如果没找到textview或者string width  是0 则使用系统的measure
            if (ellipsisTextView==null||totalLength==0){
                needsMeasure=true;
            }
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            // Example: an exact width of 400 and a total of 520 with the ellipsized view at 300
            // give 300 - 120 = 180 as its max width.
            if (!needsMeasure && totalLength > widthSize) {
                //query available textView width
                int reuseWidth =ellipsisTextView.getMeasuredWidth() - (totalLength - widthSize);
                // If the other children alone overflow the width, the text view is capped at 0.
                if (reuseWidth<0){
                    reuseWidth=0;
                }
                ellipsisTextView.setMaxWidth(reuseWidth);
            }
        }
        // This runs on every path and lays the children out again, this time with any cap applied.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

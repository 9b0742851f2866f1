/*
 * Draws a row of dots centred in the view, one per page, with the dot at the current index in the
 * select colour. setCount and setIndex hold the state. setCount also re-measures, because the
 * width depends on the number of dots, while setIndex only redraws. Sizes are fixed in dp at
 * construction: a 3 dp radius and 6 dp gaps.
 */
package com.syvaNo.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.syvaNo.R;

/**
 * Page indicator: one dot per page in a centred row, the current page's dot highlighted.
 */
public class ChoseView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mGap;
    private final int mNormalColor;
    private final int mSelectColor;
    /**
     * Never negative, because setCount clamps it.
     */
    private int mCount;
    /**
     * Stays within 0..mCount-1 while there are dots, and is 0 when there are none.
     */
    private int mIndex;

    public ChoseView(Context context) {
        this(context, null);
    }

    public ChoseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChoseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // Multiplying by density turns dp into px: at density 2.0 the radius is 6 px and the gap
        // 12 px.
        mRadius = 3 * density;
        mGap = 6 * density;
        mNormalColor = ContextCompat.getColor(context, R.color.syvano_indicator_normal);
        mSelectColor = ContextCompat.getColor(context, R.color.syvano_indicator_select);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 设置点的数量（页数）
     */
    public void setCount(int count) {
        mCount = Math.max(count, 0);
        // Shrinking the count below the current page resets the selection to the first dot, so it
        // never points past the row.
        if (mIndex >= mCount) {
            mIndex = 0;
        }
        requestLayout();
        invalidate();
    }

    /**
     * 设置当前页
     */
    public void setIndex(int index) {
        // Out-of-range indices are ignored, so setCount must be called before setIndex.
        if (index < 0 || index >= mCount) {
            return;
        }
        mIndex = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 4 dots at density 2.0 need 4*12 + 3*12 = 84 px of width and 12 px of height
        // before padding. resolveSize lets an exact or at-most spec from the parent override these
        // values.
        int width = (int) (mCount * 2 * mRadius + Math.max(mCount - 1, 0) * mGap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A single page draws nothing, although the view still measures room for one dot.
        if (mCount <= 1) {
            return;
        }
        float total = mCount * 2 * mRadius + (mCount - 1) * mGap;
        // Starts at the left edge of the centred row plus one radius, which is the first dot's
        // centre.
        float cx = (getWidth() - total) / 2 + mRadius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mIndex ? mSelectColor : mNormalColor);
            canvas.drawCircle(cx, cy, mRadius, mPaint);
            // Each step moves one diameter plus one gap to the next centre.
            cx += 2 * mRadius + mGap;
        }
    }
}

/*
 * Draws a circular progress ring: a full background circle plus a clockwise arc from the top whose
 * sweep is the progress percentage of 360 degrees. Stroke widths, colors and the starting progress
 * come from XML attributes. onMeasure computes the square the arcs are drawn in, and setProgress
 * triggers a redraw.
 */
package com.dorletro.widget.dailyRead;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.dorletro.R;

public class RingProgressBar extends View {

    private Paint mBackPaint;
    private Paint mProgPaint;
    private int mProgress;
    private RectF mRectF;

    public RingProgressBar(Context context) {
        super(context);
        init(context,null);
    }

    public RingProgressBar(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public RingProgressBar(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RingProgressBar);

        mBackPaint = new Paint();
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeCap(Paint.Cap.ROUND);
        mBackPaint.setAntiAlias(true);
        mBackPaint.setDither(true);//抗抖动
        // Stroke widths default to 5 px for the background and 10 px for the progress arc, since
        // getDimension returns pixels.
        mBackPaint.setStrokeWidth(ta.getDimension(R.styleable.RingProgressBar_ringBackWidth,5));
        mBackPaint.setColor(ta.getColor(R.styleable.RingProgressBar_ringBackColor, Color.LTGRAY));

        mProgPaint = new Paint();
        mProgPaint.setStyle(Paint.Style.STROKE);
        mProgPaint.setAntiAlias(true);
        mProgPaint.setDither(true);//抗抖动
        mProgPaint.setStrokeWidth(ta.getDimension(R.styleable.RingProgressBar_ringProgWidth,10));
        mProgPaint.setColor(ta.getColor(R.styleable.RingProgressBar_ringProgColor, Color.BLUE));

        mProgress = ta.getInteger(R.styleable.RingProgressBar_ringProgress, 0);

        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // 得到最小边，使之能够正好圆弧
        int min = width > height ? height : width;
        width = min;
        height = min;

        // The thicker stroke is subtracted so that half of it fits inside the square on each side.
        float defaultStrokeWidth = mBackPaint.getStrokeWidth() > mProgPaint.getStrokeWidth() ? mBackPaint.getStrokeWidth() : mProgPaint.getStrokeWidth();
        min = (int) ( width - defaultStrokeWidth);
        int max = min;

        // Example: a 200 by 150 content area with strokes of 5 and 10 gives a side of 150, an arc
        // square of 140, and x1 = y1 = 5 plus padding. The square sits at the top-left of the
        // content area and is not centered along the longer side.
        int x1 = getPaddingLeft() + (width - max) / 2;
        int y1 = getPaddingTop() + (height - max) / 2;

        mRectF = new RectF(x1, y1, x1 + max, y1 + max);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Angle 270 is the top of the circle, and positive sweeps run clockwise.
        canvas.drawArc(mRectF, 270, 360, false, mBackPaint);

        // Uses integer math: a progress of 33 gives 11880 / 100 = 118 degrees.
        canvas.drawArc(mRectF, 270, mProgress * 360 / 100, false, mProgPaint);
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(@IntRange(from = 0, to = 100) int progress) {
        // The range is only an annotation; the value is stored as given.
        mProgress = progress;
        invalidate();
    }
}

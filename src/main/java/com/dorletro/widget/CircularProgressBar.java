/*
 * Draws a 240-degree arc gauge: a background arc and a progress arc in the same square, with the
 * progress sweep scaled by a 0–100 value. XML attributes set both stroke widths, both colors and
 * the starting progress. onMeasure computes the square that onDraw draws into, and setProgress
 * triggers a redraw.
 */
package com.dorletro.widget;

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

public class CircularProgressBar extends View {
    private Paint mBackPaint, mProgPaint;

    // 圆弧的位置属性
    private RectF mRectF;

    // 进度值，0-100
    private int mProgress;

    public CircularProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    public CircularProgressBar(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircularProgressBar(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context ,AttributeSet attrs){
        // With null attrs, as from the one-argument constructor, every attribute takes its
        // default: background 5px light gray, progress 10px blue, progress 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar);
        mBackPaint = new Paint();
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeCap(Paint.Cap.ROUND);
        mBackPaint.setAntiAlias(true);
        mBackPaint.setDither(true);
        mBackPaint.setStrokeWidth(typedArray.getDimension(R.styleable.CircularProgressBar_barWidth, 5));
        mBackPaint.setColor(typedArray.getColor(R.styleable.CircularProgressBar_barColor, Color.LTGRAY));

        mProgPaint = new Paint();
        mProgPaint.setStyle(Paint.Style.STROKE);
        mProgPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgPaint.setAntiAlias(true);
        mProgPaint.setDither(true);
        mProgPaint.setStrokeWidth(typedArray.getDimension(R.styleable.CircularProgressBar_progWidth, 10));
        mProgPaint.setColor(typedArray.getColor(R.styleable.CircularProgressBar_progColor, Color.BLUE));

        mProgress = typedArray.getInteger(R.styleable.CircularProgressBar_progress, 0);

        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int size;
        if (w > h) {
            size = h;
        } else {
            size = w;
        }
        // The diameter is reduced by the wider stroke, so half a stroke fits on each side. For
        // example, 200×160 content with strokes 5 and 10 gives size 160, diameter 150 and a square
        // from (25,5) to (175,155).
        Paint paint = mBackPaint.getStrokeWidth() > mProgPaint.getStrokeWidth() ? mBackPaint : mProgPaint;
        int diameter = (int) (size - paint.getStrokeWidth());

        int left = getPaddingLeft() + (w - diameter)/2;
        int top = getPaddingTop() + (h - diameter)/2;

        mRectF = new RectF(left , top, left + diameter, top + diameter);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Angles run clockwise from 3 o'clock, so the arc starts at 150° (lower left) and ends at
        // 30° (lower right), leaving the bottom 120° open.
        canvas.drawArc(mRectF, 150, 240, false, mBackPaint);
        // The sweep uses integer arithmetic: progress 50 gives 120°, and progress 33 gives 79°
        // (7920/100 truncated).
        canvas.drawArc(mRectF, 150, (240 * mProgress)/100, false, mProgPaint);
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * The range annotation is only a lint hint, so any value is stored as given. invalidate()
     * makes onDraw repaint with the new sweep.
     */
    public void setProgress(@IntRange(from = 0, to = 100) int progress) {
        this.mProgress = progress;
        invalidate();
    }
}

/*
 * Draws a round progress ring for the daily-read course. The constructor sets up two stroke paints
 * with the same width. onSizeChanged fits one square bounds rectangle inside the padding, and
 * onDraw uses it for both the full track and the progress arc. setProgress clamps the value and
 * triggers a redraw.
 */
package com.dorletro.widget.dailyRead;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.dorletro.R;
import com.dorletro.constant.Config;
import com.syvaNo.util.ResUtil;

/**
 * Ring progress of the daily-read course page: a light full ring with the progress drawn over it
 * clockwise from 12 o'clock in the theme colour. progress is a percentage from 0 to 100; values
 * outside that range are clamped.
 */
public class RingProgressBarView extends View {

    /**
     * Track and progress use the same stroke width, so the arc lies exactly on the track.
     */
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();
    /**
     * Percentage, always 0..100 once set through setProgress.
     */
    private int mProgress;

    public RingProgressBarView(Context context) {
        this(context, null);
    }

    public RingProgressBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingProgressBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The stroke width is read once here; onSizeChanged uses it for the inset, so changing it
        // later would need the bounds recomputed.
        float strokeWidth = ResUtil.getDimen(context, R.dimen.x12);

        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(strokeWidth);
        mTrackPaint.setColor(ResUtil.getColor(context, R.color.lineBg));

        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(strokeWidth);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(ResUtil.getColor(context, Config.themeColorResId));
    }

    /**
     * Until the first size change the rectangle is empty and the arcs draw nothing visible.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Space left inside the padding; the ring is centred in this area.
        int width = w - getPaddingLeft() - getPaddingRight();
        int height = h - getPaddingTop() - getPaddingBottom();
        // The ring is a circle on the shorter side, inset by half the stroke so it is not clipped.
        float diameter = Math.min(width, height) - mProgressPaint.getStrokeWidth();
        float left = getPaddingLeft() + (width - diameter) / 2f;
        float top = getPaddingTop() + (height - diameter) / 2f;
        // Example: 200 by 160, no padding, stroke 12 gives diameter 148, left 26, top 6; half the
        // stroke reaches out to 0 and 160, touching the edges.
        mRectF.set(left, top, left + diameter, top + diameter);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track is a full 360-degree unfilled arc, so it is a plain circle in the track
        // colour.
        canvas.drawArc(mRectF, 0, 360, false, mTrackPaint);
        if (mProgress > 0) {
            // Angles run clockwise from 3 o'clock, so -90 starts at 12 o'clock; 25 percent sweeps
            // 90 degrees and ends at 3 o'clock.
            canvas.drawArc(mRectF, -90, mProgress * 360f / 100f, false, mProgressPaint);
        }
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(@IntRange(from = 0, to = 100) int progress) {
        // Example: 150 becomes 100 and -5 becomes 0, whatever the annotation allowed.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }
}

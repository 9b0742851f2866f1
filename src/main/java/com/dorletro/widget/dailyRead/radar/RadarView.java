/*
 * Draws a radar chart. Setters copy labels, per-vertex maxima and ring colours into the view's own
 * lists, and addData appends series; each setter asks for a redraw. onDraw lays out, in order, the
 * filled rings, the spokes and labels, then each series, so later layers cover earlier ones.
 * buildPolygon writes every ring or series shape into the one shared Path, and vertex() supplies
 * the point for each index.
 */
package com.dorletro.widget.dailyRead.radar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.dorletro.R;
import com.syvaNo.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Radar (spider) chart. One vertex per label in setVertexText, the first at 12 o'clock and the rest
 * clockwise. The web is split into setLayer rings, filled from the outside in with the colours of
 * setLayerColor (repeated when there are fewer colours than rings). Each series added with addData
 * is drawn over the web; a value is scaled by the vertex's maximum from setMaxValues, so a value
 * equal to the maximum reaches the outer ring and values outside 0..max are clamped.
 */
public class RadarView extends View {

    /**
     * The label count decides the number of vertices; fewer than three means nothing is drawn.
     */
    private final List<String> mVertexText = new ArrayList<>();
    /**
     * Missing, null or non-positive entries make that vertex's maximum 100.
     */
    private final List<Float> mMaxValues = new ArrayList<>();
    /**
     * Index 0 colours the outermost ring.
     */
    private final List<Integer> mLayerColor = new ArrayList<>();
    private final List<RadarData> mDataList = new ArrayList<>();
    /**
     * Number of rings, at least 1 through setLayer.
     */
    private int mLayer = 5;

    private final Paint mLayerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mWebPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * Gap between the outer ring and a vertex label.
     */
    private final float mTextGap;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLayerPaint.setStyle(Paint.Style.FILL);
        mWebPaint.setStyle(Paint.Style.STROKE);
        mWebPaint.setStrokeWidth(ResUtil.getDimen(context, R.dimen.x2));
        mWebPaint.setColor(ResUtil.getColor(context, R.color.lineBg));
        mTextPaint.setColor(ResUtil.getColor(context, R.color.gr_666));
        mTextPaint.setTextSize(ResUtil.getDimen(context, R.dimen.x24));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextGap = ResUtil.getDimen(context, R.dimen.x16);
    }

    /**
     * The list is copied, so later changes to the caller's list have no effect; null clears the
     * labels.
     */
    public void setVertexText(List<String> vertexText) {
        mVertexText.clear();
        if (vertexText != null) {
            mVertexText.addAll(vertexText);
        }
        invalidate();
    }

    public void setLayer(int layer) {
        // Kept at least 1, because onDraw divides by mLayer when sizing each ring.
        mLayer = Math.max(1, layer);
        invalidate();
    }

    public void setMaxValues(List<Float> maxValues) {
        mMaxValues.clear();
        if (maxValues != null) {
            mMaxValues.addAll(maxValues);
        }
        invalidate();
    }

    public void setLayerColor(List<Integer> layerColor) {
        mLayerColor.clear();
        if (layerColor != null) {
            mLayerColor.addAll(layerColor);
        }
        invalidate();
    }

    /**
     * Series accumulate; the view has no way to remove one, and null is ignored.
     */
    public void addData(RadarData data) {
        if (data != null) {
            mDataList.add(data);
            invalidate();
        }
    }

    /**
     * Nothing is drawn without at least three labels or when the labels leave no room for the web.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mVertexText.size();
        if (count < 3) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Room is kept around the web for the labels: one text height plus the gap on each side.
        float textHeight = mTextPaint.getFontSpacing();
        // Example: 400 by 400, no padding, text height 30, gap 16 gives 200 - 30 - 16 = 154.
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - textHeight - mTextGap;
        if (radius <= 0) {
            return;
        }

        // Rings from the outside in, each filled over the one before.
        for (int layer = mLayer; layer >= 1; layer--) {
            // Ring radius steps evenly, for example 154 * 3 / 5 = 92.4 for ring 3 of 5.
            buildPolygon(cx, cy, radius * layer / mLayer, count, null);
            if (!mLayerColor.isEmpty()) {
                // The outermost ring takes colour 0 and colours repeat; with 5 rings and 2
                // colours, rings 5 to 1 take colours 0, 1, 0, 1, 0. Each smaller fill covers the
                // middle of the larger, so the band between two rings shows the outer one's
                // colour.
                mLayerPaint.setColor(mLayerColor.get((mLayer - layer) % mLayerColor.size()));
                canvas.drawPath(mPath, mLayerPaint);
            }
            // The outline is drawn even without fill colours, so the web always shows.
            canvas.drawPath(mPath, mWebPaint);
        }
        // Spokes and labels.
        for (int i = 0; i < count; i++) {
            PointF p = vertex(cx, cy, radius, i, count);
            canvas.drawLine(cx, cy, p.x, p.y, mWebPaint);
            // The label point sits half a text height beyond the gap; with the example numbers
            // that is 154 + 16 + 15 = 185, so a centred label reaches the 200 edge at the top and
            // bottom.
            PointF t = vertex(cx, cy, radius + mTextGap + textHeight / 2f, i, count);
            // Baseline moved down by half the text height so the label is centred on its point.
            float baseline = t.y - (mTextPaint.ascent() + mTextPaint.descent()) / 2f;
            canvas.drawText(mVertexText.get(i), t.x, baseline, mTextPaint);
        }
        // Series.
        for (RadarData data : mDataList) {
            List<Float> values = data.getValues();
            // A null or empty series is skipped rather than drawn as a point at the centre.
            if (values == null || values.isEmpty()) {
                continue;
            }
            buildPolygon(cx, cy, radius, count, values);
            // The fill is drawn first and the outline on top of it, both from the same path.
            mDataPaint.setStyle(Paint.Style.FILL);
            mDataPaint.setColor(data.getColor());
            canvas.drawPath(mPath, mDataPaint);
            if (data.getLineWidth() > 0) {
                mDataPaint.setStyle(Paint.Style.STROKE);
                mDataPaint.setStrokeWidth(data.getLineWidth());
                mDataPaint.setColor(data.getLineColor());
                canvas.drawPath(mPath, mDataPaint);
            }
        }
    }

    /**
     * Puts a closed polygon into mPath: the ring of the given radius when values is null, otherwise
     * each vertex at radius times value/max (a missing value counts as 0, a missing maximum as 100).
     */
    private void buildPolygon(float cx, float cy, float radius, int count, List<Float> values) {
        // Reset first because mPath holds the previous ring or series.
        mPath.reset();
        for (int i = 0; i < count; i++) {
            float r = radius;
            if (values != null) {
                float value = i < values.size() && values.get(i) != null ? values.get(i) : 0f;
                // A missing, null or non-positive maximum falls back to 100, which also avoids
                // dividing by zero.
                float max = i < mMaxValues.size() && mMaxValues.get(i) != null && mMaxValues.get(i) > 0 ? mMaxValues.get(i) : 100f;
                // Example: radius 154, value 60, max 100 gives 92.4; 120 of 100 is clamped to the
                // full 154 and a negative value to the centre.
                r = radius * Math.max(0f, Math.min(1f, value / max));
            }
            PointF p = vertex(cx, cy, r, i, count);
            if (i == 0) {
                mPath.moveTo(p.x, p.y);
            } else {
                mPath.lineTo(p.x, p.y);
            }
        }
        // Closing joins the last vertex back to the first, so fill and outline form a full
        // polygon.
        mPath.close();
    }

    /**
     * Screen y grows downward, so a rising angle turns clockwise; with 5 vertices, index 1 is at
     * -90 + 72 = -18 degrees, right of and just above the centre.
     */
    private PointF vertex(float cx, float cy, float r, int index, int count) {
        double angle = -Math.PI / 2 + 2 * Math.PI * index / count;
        return new PointF((float) (cx + r * Math.cos(angle)), (float) (cy + r * Math.sin(angle)));
    }
}

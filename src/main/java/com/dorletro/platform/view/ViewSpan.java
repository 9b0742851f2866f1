/*
 * Lets a measured View stand in for a run of text inside a Spannable. getSize measures the view
 * and reports its width, growing the line's font metrics when needed. draw measures the view again
 * and paints it at the span's position. Both go through prepView, so the view is always laid out
 * before it is used.
 */
package com.dorletro.platform.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.view.ViewGroup;

/**
 * 以 View 绘制的文字片段（输入框中的 @某人），宽度不超过 maxWidth
 */
public class ViewSpan extends ReplacementSpan {
    /**
     * Upper bound for the view's width in pixels; a longer view is measured down to this width.
     */
    private int maxWidth;
    protected View view;

    public ViewSpan(View view, int maxWidth) {
        this.maxWidth = maxWidth;
        this.view = view;
        // WRAP_CONTENT params are set because the view is measured by hand and never attached to a
        // parent.
        this.view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void prepView() {
        // AT_MOST lets the view be narrower than maxWidth, and UNSPECIFIED lets it take whatever
        // height its content needs.
        int widthMeasure = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST);
        int heightMeasure = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasure, heightMeasure);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        prepView();
        // save and restore keep the translation from affecting text drawn after this span.
        canvas.save();
        // The view is centred vertically in the line.
        int transY = top + (bottom - top - view.getMeasuredHeight()) / 2;
        canvas.translate(x, transY);
        view.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        prepView();
        if (fm != null) {
            // A view taller than the text makes the line taller, evenly above and below.
            int spaceHeight = view.getMeasuredHeight() - (fm.descent - fm.ascent);
            if (spaceHeight > 0) {
                int spaceAscent = spaceHeight / 2;
                int spaceDescent = spaceHeight - spaceAscent;
                fm.descent += spaceDescent;
                fm.ascent -= spaceAscent;
                fm.bottom += spaceDescent;
                fm.top -= spaceAscent;
            }
        }
        return view.getMeasuredWidth();
    }
}

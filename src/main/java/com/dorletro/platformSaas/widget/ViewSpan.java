/*
 * ReplacementSpan that places a View inside a line of text. The view is measured within maxWidth
 * and the span takes its width; a taller view enlarges the line's metrics, and the view is drawn
 * vertically centered in the line.
 */
package com.dorletro.platformSaas.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.view.ViewGroup;

/**
 * @desc 包含view 的SpannableString
 */

public class ViewSpan extends ReplacementSpan {
    private int maxWidth;
    protected View view;

    public ViewSpan(View view, int maxWidth) {
        this.maxWidth = maxWidth;
        this.view = view;
        this.view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Measures with width at most maxWidth and unbounded height, then lays out at the origin so
     * getRight and getBottom equal the measured size; getSize and draw both call it first.
     */
    private void prepView() {
        int widthMeasure = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST);
        int heightMeasure = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasure, heightMeasure);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        prepView();
        canvas.save();
        // x , 与text重叠，覆盖之前的文字
        // bottom-top 得是整行的高度
        int shiftY = (bottom - top - view.getBottom()) / 2;
        // Centers the view in the line box: with top 0, bottom 50 and a 30-pixel view, shiftY is
        // 10 and the canvas moves down 10, leaving 10 above and below.
        int transY = bottom - view.getBottom() - shiftY;
        canvas.translate(x, transY);
        view.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        prepView();
        if (fm != null) {
            // A view taller than the text gets the extra height split between ascent and descent,
            // the odd pixel going below. A 41-pixel view over a 30-pixel font gives 11, raising
            // ascent by 5 and lowering descent by 6; top and bottom move the same way.
            int spaceHeight = view.getMeasuredHeight() - (fm.descent - fm.ascent);
            // 仅当view的高度高于当前可显示范围，进行以下设置
            if (spaceHeight > 0) {
                int spaceAscent = spaceHeight / 2;
                int spaceDescent = spaceHeight - spaceAscent;

                fm.descent += spaceDescent;
                fm.ascent -= spaceAscent;

                fm.bottom += spaceDescent;
                fm.top -= spaceAscent;
            }
        }
        return view.getRight();
    }

}

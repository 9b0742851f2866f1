/*
 * Draws a rounded box behind a span, sized from the margins, the paddings and a fixed default
 * width rather than the text, with the text centered horizontally on the normal baseline. getSize
 * and draw use the same offsets, so the box fits the reserved width.
 */
package com.dorletro.widget.dailyRead;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundedWordBackgroundSpan extends ReplacementSpan {

    private final int mBackgroundColor;
    private final int mTextColor;
    private final int mPaddingLeft;
    private final int mPaddingRight;
    private final int mMarginLeft;
    private final int mMarginRight;
    private final int mDefaultTextWidth;

    public RoundedWordBackgroundSpan(int backgroundColor, int textColor, int paddingLeft, int paddingRight,
                                     int marginLeft, int marginRight) {
        mBackgroundColor = backgroundColor;
        mTextColor = textColor;
        mPaddingLeft = paddingLeft;
        mPaddingRight = paddingRight;
        mMarginLeft = marginLeft;
        mMarginRight = marginRight;
        // A default width of 0 reserves only margins and padding; draw then starts the text half
        // its own width left of the padding edge, e.g. 20 px left for 40 px of text.
        mDefaultTextWidth = 0;
    }

    public RoundedWordBackgroundSpan(int backgroundColor, int textColor, int paddingLeft, int paddingRight,
                                     int marginLeft, int marginRight, int defaultTextWidth) {
        mBackgroundColor = backgroundColor;
        mTextColor = textColor;
        mPaddingLeft = paddingLeft;
        mPaddingRight = paddingRight;
        mMarginLeft = marginLeft;
        mMarginRight = marginRight;
        mDefaultTextWidth = defaultTextWidth;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // The result depends on neither the text nor fm, so a longer text never widens the
        // reserved space.
        return mMarginLeft + mPaddingLeft + mDefaultTextWidth + mPaddingRight + mMarginRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        final float textWidth = paint.measureText(text.subSequence(start, end).toString());

        float sizeL = paint.measureText("L");
        // The box top sits 0.3 of the width of "L" below the line top, e.g. 3 px for a 10 px "L",
        // while its bottom stays at the line bottom.
        float topMargin = sizeL * 0.3f;

        final RectF oval = new RectF(x + mMarginLeft, top + topMargin,
                x + mDefaultTextWidth + mMarginLeft + mPaddingLeft + mPaddingRight, bottom);
        paint.setColor(mBackgroundColor);
        // The corner radius is fixed at 12 px on both axes.
        canvas.drawRoundRect(oval, 12f, 12f, paint);

        paint.setColor(mTextColor);
        canvas.drawText(text, start, end, x + mMarginLeft + mPaddingLeft + (mDefaultTextWidth - textWidth) / 2, y, paint);
    }

}

/*
 * Replaces a stretch of text with a fixed-width slot that draws the text above a thin rounded bar
 * near the bottom of the line. getSize reserves the margins, paddings and the default width
 * without measuring the text, so the slot takes the same width whatever the text is. draw paints
 * the bar in the background colour, then the text in the text colour, shifted right by the left
 * margin plus the left padding.
 */
package com.dorletro.widget.dailyRead;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class UndlineSpan extends ReplacementSpan {
    private final int mBackgroundColor;
    private final int mTextColor;
    private final int mPaddingLeft;
    private final int mPaddingRight;
    private final int mMarginLeft;
    private final int mMarginRight;
    private final int mDefaultTextWidth;


    public UndlineSpan(int mBackgroundColor, int mTextColor, int mPaddingLeft, int mPaddingRight, int mMarginLeft, int mMarginRight
            , int mDefaultTextWidth) {
        this.mBackgroundColor = mBackgroundColor;
        this.mTextColor = mTextColor;
        this.mPaddingLeft = mPaddingLeft;
        this.mPaddingRight = mPaddingRight;
        this.mMarginLeft = mMarginLeft;
        this.mMarginRight = mMarginRight;
        this.mDefaultTextWidth = mDefaultTextWidth;
    }

    /**
     * This constructor sets the default width to 0. getSize then reserves only the margins and
     * paddings, and draw, which uses the measured text width only when the default is −1, makes
     * the bar just the two paddings wide.
     */
    public UndlineSpan(int mBackgroundColor, int mTextColor, int mPaddingLeft, int mPaddingRight, int mMarginLeft, int mMarginRight) {
        this.mBackgroundColor = mBackgroundColor;
        this.mTextColor = mTextColor;
        this.mPaddingLeft = mPaddingLeft;
        this.mPaddingRight = mPaddingRight;
        this.mMarginLeft = mMarginLeft;
        this.mMarginRight = mMarginRight;
        this.mDefaultTextWidth = 0;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return mMarginLeft+mPaddingLeft + mDefaultTextWidth + mPaddingRight+mMarginRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
                     int y, int bottom, Paint paint) {
        CharSequence stringText = text.subSequence(start, end);
        float spanWidth = paint.measureText(stringText.toString());
        Rect rect = new Rect();
        // The height of "e" serves as a text height. The bar sits 40% of that height above the
        // line's bottom, so a 20 px height puts bottomY 8 px above bottom.
        paint.getTextBounds("e", 0, 1, rect);
        float textHeight = rect.height();
        float realTextWidth = spanWidth;
        if (mDefaultTextWidth != -1) {
            realTextWidth = mDefaultTextWidth;
        }
        int bottomY = (int) (bottom - textHeight * 0.4);
        // The bar covers the 3 px between bottomY and bottomY + 3. With a left margin of 4,
        // paddings of 2 and a width of 100, it runs from x+4 to x+108.
        RectF barRect = new RectF(mMarginLeft + x, bottomY + 3, mMarginLeft + x + realTextWidth + mPaddingLeft + mPaddingRight, bottomY);
        paint.setColor(mBackgroundColor);
        canvas.drawRoundRect(barRect, 4, 4, paint);
        paint.setColor(mTextColor);
        // The baseline is raised by half the font descent, which lifts the text slightly away from
        // the bar.
        canvas.drawText(text, start, end, x + mMarginLeft + mPaddingLeft, y - paint.getFontMetricsInt().descent / 2, paint);
    }
}

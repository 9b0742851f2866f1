/*
 * Draws a rounded box behind a span, sized to the measured text plus paddings and margins, with
 * the text left-aligned after the left padding. The box runs the full height of the line, from top
 * to bottom.
 */
package com.dorletro.widget.dailyRead;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundedWordsBackgroundSpan extends ReplacementSpan {

    private final int mBackgroundColor;
    private final int mTextColor;
    private final int mPaddingLeft;
    private final int mPaddingRight;
    private final int mMarginLeft;
    private final int mMarginRight;

    public RoundedWordsBackgroundSpan(int backgroundColor, int textColor, int paddingLeft, int paddingRight,
                                     int marginLeft, int marginRight) {
        mBackgroundColor = backgroundColor;
        mTextColor = textColor;
        mPaddingLeft = paddingLeft;
        mPaddingRight = paddingRight;
        mMarginLeft = marginLeft;
        mMarginRight = marginRight;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        String subText = text.subSequence(start,end).toString();
        // Casting truncates the float sum, e.g. 50.7 becomes 50, so the reserved width can fall
        // just short of the drawn box.
        return (int) (mMarginLeft + mPaddingLeft + paint.measureText(subText) + mPaddingRight + mMarginRight);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        float textWidth = paint.measureText(text.subSequence(start, end).toString());
        final RectF oval = new RectF(x + mMarginLeft, top, textWidth + x + mMarginLeft + mPaddingLeft + mPaddingRight, bottom);
        paint.setColor(mBackgroundColor);
        canvas.drawRoundRect(oval, 12f, 12f, paint);

        paint.setColor(mTextColor);
        // The baseline rises by half the font descent in integer division, e.g. by 3 px for a
        // descent of 7.
        canvas.drawText(text, start, end, x + mMarginLeft + mPaddingLeft, y - paint.getFontMetricsInt().descent / 2, paint);
    }

}

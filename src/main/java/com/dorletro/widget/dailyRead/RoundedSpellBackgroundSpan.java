/*
 * Draws a fixed-width rounded box behind a span of text, with the text centered in it. getSize
 * reserves the margins, the paddings and the default width, and draw paints the box and then the
 * text at the same offsets. isFirstLine stores the first line's height in a static field, which
 * draw reads to stretch shorter boxes on later lines, so every instance shares that state and it
 * depends on draw order.
 */
package com.dorletro.widget.dailyRead;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundedSpellBackgroundSpan extends ReplacementSpan {

    private final int mBackgroundColor;
    private final int mTextColor;
    private final int mPaddingLeft;
    private final int mPaddingRight;
    private final int mMarginLeft;
    private final int mMarginRight;
    private final int mDefaultTextWidth;
    /**
     * Static, so every instance shares it; draw sets it on each call just before adding it to the
     * text baseline.
     */
    private static float mYOffset;
    /**
     * Static height of the last span judged to be on the first line; draw stretches shorter boxes
     * on later lines to match it.
     */
    private static int mFirstLineCharHeight;

    public RoundedSpellBackgroundSpan(int backgroundColor, int textColor, int paddingLeft, int paddingRight,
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
        // The width ignores the text and fm, so the line height stays as laid out, and text wider
        // than mDefaultTextWidth overflows the box.
        return mMarginLeft + mPaddingLeft + mDefaultTextWidth + mPaddingRight + mMarginRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        final float textWidth = paint.measureText(text.subSequence(start, end).toString());

        float textWidthL = paint.measureText("L");
        // 判断是否是第一行
        boolean isFirstLine = isFirstLine(top, bottom);
        float topPadding = textWidthL * 0.4f;
        float bottomPadding = textWidthL * 0.2f;
        // Example: an "L" 10 px wide gives paddings of 4 and 2, so a first line from 0 to 40 gets
        // a box from -4 to 42, and a later line from 40 to 80 gets 42 to 84.
        float realTop = isFirstLine ? top - topPadding : top + bottomPadding;
        float realBottom = isFirstLine ? bottom + bottomPadding : bottom + topPadding;

        // 非第一行且字高小于第一行字高时 按第一行字高计算底部 并记录文字的纵向偏移
        if (!isFirstLine && (bottom - top) < mFirstLineCharHeight) {
            // Example with a stored first-line height of 40: a line from 40 to 70 has realBottom
            // 74 against a target of 84, so the box grows to 84 and the text moves down by 10.
            mYOffset = (top + mFirstLineCharHeight + topPadding) - realBottom;
            realBottom = top + mFirstLineCharHeight + topPadding;
        } else {
            mYOffset = 0;
        }

        final RectF oval = new RectF(x + mMarginLeft, realTop,
                x + mDefaultTextWidth + mMarginLeft + mPaddingLeft + mPaddingRight, realBottom);
        paint.setColor(mBackgroundColor);
        canvas.drawRoundRect(oval, 12f, 12f, paint);

        paint.setColor(mTextColor);
        // Centers the text in the default width, so wider text gets a negative offset; the
        // baseline rises by half the descent (integer division) and then takes mYOffset.
        canvas.drawText(text, start, end, x + mMarginLeft + mPaddingLeft + (mDefaultTextWidth - textWidth) / 2, y - paint.getFontMetricsInt().descent / 2 + mYOffset, paint);
    }

    /**
     * 根据当前逐词坐标top 与字高 bottom相减除以字高 +1 即为进过几次换行
     */
    private boolean isFirstLine(int top, int bottom) {
        boolean result = false;
        // A top of 0 counts as the first line. Otherwise lineNum works out to top / height + 1 in
        // integer math, e.g. top 60 and bottom 100 give 2, and a zero height with a nonzero top
        // divides by zero.
        if (top != 0) {
            // 字高
            int charHeight = bottom - top;
            // 行数处理
            int lineNum = ((bottom - charHeight) /charHeight) + 1;
            if (lineNum == 0) {
                result =true;
            }
        } else {
            result = true;
        }

        if (result) {
            mFirstLineCharHeight = bottom - top;
        }

        return result;
    }

}

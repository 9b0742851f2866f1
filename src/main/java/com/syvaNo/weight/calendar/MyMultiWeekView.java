/*
 * Draws each day cell of the multi-select week row for the calendar library's MultiWeekView.
 * onDrawSelected paints the filled selection circle and onDrawScheme paints nothing. onDrawText
 * writes the day number and, for an unselected marked day, the small coloured dot. The base class
 * supplies the text and circle paints; mSchemeBasicPaint serves only the dot.
 */
package com.syvaNo.weight.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MultiWeekView;
import com.syvaNo.R;

/**
 * Multi-select week view, drawn like MyMultiMonthView: a filled circle for each selected day and a
 * small dot for marked days. A week is one row, so everything is drawn from the top (y = 0).
 */
public class MyMultiWeekView extends MultiWeekView {
    private final Paint mSchemeBasicPaint = new Paint();
    /**
     * Cap on the selection circle radius, in pixels.
     */
    private final float selectItemBgR;
    /**
     * Dot radius: 2dp in pixels.
     */
    private final int schemeR;

    public MyMultiWeekView(Context context) {
        super(context);

        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setFakeBoldText(true);
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemeBasicPaint);

        // Same limit for the selection circle as in the month views: half of x60.
        selectItemBgR = context.getResources().getDimension(R.dimen.x60) / 2;
        schemeR = dipToPx(context, 2);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean isSelected,
                                     boolean isSelectedPre, boolean isSelectedNext) {
        mSelectedPaint.setStyle(Paint.Style.FILL);
        // The radius is the smaller of the cell width and selectItemBgR. With 120px cells and x60
        // at 60px it is 30px, centred in the cell.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, mItemWidth > selectItemBgR ? selectItemBgR : mItemWidth, mSelectedPaint);
        // Like MyMultiMonthView: onDrawScheme still runs (and draws nothing).
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, boolean isSelected) {

    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        final int cx = x + mItemWidth / 2;
        // A selected day gets only the selection text paint and no dot, whatever its scheme.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine, mSelectTextPaint);
        } else {
            final boolean isInRange = isInRange(calendar);
            // Paint choice: today first, then a day of the shown month inside the allowed range,
            // else the other-month paint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() && isInRange ? mCurMonthTextPaint : mOtherMonthTextPaint);
            if (hasScheme) {
                mSchemeBasicPaint.setColor(calendar.getSchemeColor());
                // The dot sits 5 dp above the bottom of the cell.
                canvas.drawCircle(cx, mItemHeight - dipToPx(getContext(), 5), schemeR, mSchemeBasicPaint);
            }
        }
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel.
     */
    private static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}

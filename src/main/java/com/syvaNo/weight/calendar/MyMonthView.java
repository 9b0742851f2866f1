/*
 * Month-grid renderer for single selection; the library calls these hooks for each day cell. A
 * selected day gets a filled circle behind its number, which is drawn in the select paint. Other
 * days use the today paint, the in-month-and-in-range paint or the other-month paint, and a marked
 * day also gets a small dot in the mark's colour near the bottom of the cell. onDrawScheme draws
 * nothing, so marks appear only through onDrawText and never on a selected day.
 */
package com.syvaNo.weight.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.syvaNo.R;

public class MyMonthView extends MonthView {
    private float mRadio;
    private Paint mTextPaint = new Paint();//自定义文本
    private Paint mSchemeBasicPaint = new Paint();
    private float selectItemBgR;
    private int schemeR;

    public MyMonthView(Context context) {
        super(context);

        mTextPaint.setTextSize(dipToPx(context, 8));
        mTextPaint.setColor(0xff666666);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFakeBoldText(true);

        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setFakeBoldText(true);
        mRadio = dipToPx(getContext(), 7);
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemeBasicPaint);

        // Half of the x60 dimension caps the radius of the selection circle.
        selectItemBgR=context.getResources().getDimension(R.dimen.x60)/2;
        schemeR=dipToPx(getContext(),2);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {

        mSelectedPaint.setStyle(Paint.Style.FILL);
        // The radius is the smaller of selectItemBgR and the item width, and the circle is centred
        // in the cell.
        canvas.drawCircle(x+mItemWidth/2, y+mItemHeight/2, mItemWidth>selectItemBgR?selectItemBgR:mItemWidth, mSelectedPaint);

        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

    }

    private float getTextWidth(String text) {
        return mTextPaint.measureText(text);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar,
                              int x, int y, boolean hasScheme, boolean isSelected) {
        final int cx = x + mItemWidth / 2;
        final boolean isInRange=isInRange(calendar);
        if (isSelected){
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + y,
                    mSelectTextPaint);
        } else {
            // Days outside the allowed range fall back to the other-month paint even inside the
            // shown month, while the current day keeps its own paint either way.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + y,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth()&&isInRange ? mCurMonthTextPaint : mOtherMonthTextPaint);

            if (hasScheme) {
                //标记
                mSchemeBasicPaint.setStyle(Paint.Style.FILL);
                mSchemeBasicPaint.setColor(calendar.getSchemeColor());

                // The dot sits 5dp above the bottom of the cell, with the 2dp radius held in
                // schemeR.
                float y2=y + mItemHeight - dipToPx(getContext(), 5);
                canvas.drawCircle(x + mItemWidth / 2, y2, schemeR, mSchemeBasicPaint);
            }
        }
    }

    private static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 2dp at density 1.5 gives 3.0 +
        // 0.5, which casts to 3.
        return (int) (dpValue * scale + 0.5f);
    }
}

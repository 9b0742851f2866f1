/*
 * Multi-select counterpart of MyMonthView, built on the library's MultiMonthView;
 * CalendarSelectLayout and CalendarViewNoClick use it by default. Every selected day gets the same
 * filled circle. Nothing is drawn to link neighbouring selected days, even though isSelectedPre
 * and isSelectedNext are passed in. Unselected days use the today paint, the in-range
 * current-month paint or the other-month paint, and show a mark dot when scheme data exists;
 * onDrawScheme draws nothing.
 */
package com.syvaNo.weight.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MultiMonthView;
import com.syvaNo.R;

public class MyMultiMonthView extends MultiMonthView {
    private float mRadio;
    private Paint mTextPaint = new Paint();//自定义文本
    private Paint mSchemeBasicPaint = new Paint();
    private float selectItemBgR;
    private int schemeR;

    public MyMultiMonthView(Context context) {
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

        // The circle's radius cap is half of the x60 dimension, read once for each view instance.
        selectItemBgR=context.getResources().getDimension(R.dimen.x60)/2;
        schemeR=dipToPx(getContext(),2);
    }

    private float getTextWidth(String text) {
        return mTextPaint.measureText(text);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected,
                                     boolean isSelectedPre, boolean isSelectedNext) {

        mSelectedPaint.setStyle(Paint.Style.FILL);
        // The radius is the smaller of selectItemBgR and mItemWidth, and the circle is centred in
        // the cell, the same for every selected day.
        canvas.drawCircle(x+mItemWidth/2, y+mItemHeight/2, mItemWidth>selectItemBgR?selectItemBgR:mItemWidth, mSelectedPaint);

        // Unlike MyMonthView, which returns false here, this returns true to the library.
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y,boolean isSelected) {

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
            // Out-of-range days in the shown month use the other-month paint, while the current
            // day keeps its own paint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + y,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth()&&isInRange ? mCurMonthTextPaint : mOtherMonthTextPaint);

            if (hasScheme) {
                //标记
                mSchemeBasicPaint.setStyle(Paint.Style.FILL);
                mSchemeBasicPaint.setColor(calendar.getSchemeColor());

                // The dot is placed 5dp up from the bottom of the cell and is not drawn for
                // selected days.
                float y2=y + mItemHeight - dipToPx(getContext(), 5);
                canvas.drawCircle(x + mItemWidth / 2, y2, schemeR, mSchemeBasicPaint);
            }
        }
    }

    private static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 8dp at density 3 gives 24.5, which casts to 24.
        return (int) (dpValue * scale + 0.5f);
    }
}

// Stand-in for CalendarView (com.haibin.calendarview): what month and week views share: the paints
// and cell sizes their onDraw* hooks use, and turning a tap into a chosen day.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

public abstract class BaseView extends View {
    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mOtherMonthTextPaint = new Paint();
    protected Paint mCurDayTextPaint = new Paint();
    protected Paint mSelectTextPaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mSelectedPaint = new Paint();
    protected Paint mSchemePaint = new Paint();

    protected int mItemWidth;
    protected int mItemHeight;
    /** Baseline of a day's text, from the top of its cell. */
    protected float mTextBaseLine;

    CalendarView mParent;
    List<Calendar> mItems;
    private float mDownX, mDownY;

    public BaseView(Context context) {
        super(context);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        for (Paint p : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mCurDayTextPaint, mSelectTextPaint, mSchemeTextPaint}) {
            p.setAntiAlias(true);
            p.setTextAlign(Paint.Align.CENTER);
            p.setTextSize(textSize);
        }
        // Text size and colours are fixed in this stub, and setup copies only the selected and
        // scheme colours from the CalendarView; in CalendarView itself they come from the view's
        // XML attributes.
        mCurMonthTextPaint.setColor(0xff111111);
        mOtherMonthTextPaint.setColor(0xffc8c8c8);
        mCurDayTextPaint.setColor(0xffe94b3f);
        mSelectTextPaint.setColor(Color.WHITE);
        mSchemeTextPaint.setColor(0xff111111);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0xff2196f3);
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(0xffff7200);
    }

    /** Whether the day lies within the range set on the CalendarView. */
    protected final boolean isInRange(Calendar calendar) {
        return mParent == null || mParent.isInRange(calendar);
    }

    abstract int getRows();

    void setup(CalendarView parent) {
        mParent = parent;
        mItemHeight = parent.mItemHeight;
        mSelectedPaint.setColor(parent.mSelectedColor);
        mSchemePaint.setColor(parent.mSchemeColor);
        mCurDayTextPaint.setColor(parent.mSelectedColor);
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (fm.ascent + fm.descent) / 2f;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        mItemWidth = width / 7;
        setMeasuredDimension(width, mItemHeight * getRows());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems == null || mParent == null) return;
        mItemWidth = getWidth() / 7;
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            boolean hasScheme = mParent.applyScheme(calendar);
            boolean isSelected = mParent.isSelected(calendar);
            drawDay(canvas, calendar, x, y, hasScheme, isSelected,
                    mParent.isSelected(Calendar.fromDayNumber(calendar.toDayNumber() - 1)),
                    mParent.isSelected(Calendar.fromDayNumber(calendar.toDayNumber() + 1)));
        }
    }

    /** Calls the subclass's hooks for one day. */
    abstract void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                          boolean isSelected, boolean isSelectedPre, boolean isSelectedNext);

    /**
     * This stub reports only a short tap on a day, through onDayClicked; CalendarView also reports
     * a long press on a day to its long-click listener, which this stub never does.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - mDownX) < slop && Math.abs(event.getY() - mDownY) < slop
                        && mItems != null && mItemWidth > 0 && mItemHeight > 0) {
                    int col = Math.min(6, (int) (event.getX() / mItemWidth));
                    int index = (int) (event.getY() / mItemHeight) * 7 + col;
                    if (index >= 0 && index < mItems.size()) {
                        playSoundEffect(android.view.SoundEffectConstants.CLICK);
                        mParent.onDayClicked(mItems.get(index));
                    }
                }
                return true;
            default:
                return true;
        }
    }
}

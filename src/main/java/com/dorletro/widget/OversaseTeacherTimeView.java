/*
 * Draws an availability chart. Four six-hour period labels run across the top, then each entry in
 * timeList gets a row with its date at the left and 24 hourly cells. A cell is filled in the theme
 * colour for hours the entry lists and in grey otherwise. init reads sizes and colours from
 * resources and measures sample text once. onDraw recomputes cell widths from the current view
 * width on every pass, so the chart scales to whatever size layout gives it. setTimeList swaps the
 * data and requests a redraw.
 */
package com.dorletro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.dorletro.R;
import com.dorletro.bean.OverseasTeacherListDetailBean;
import com.dorletro.constant.Config;
import com.syvaNo.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class OversaseTeacherTimeView extends View {
    private Paint mPaint;
    private int textSize;
    private int textColor;
    private int grBgColor;
    private int checkColor;
    private int normalColor;
    /**
     * x and y are reused drawing cursors, reset before each part of onDraw.
     */
    private int y = 0;
    private int x = 0;
    private int height;
    private int width;
    private int mark_space;
    private int dayWidth;
    private int timeWidth;
    private int itemHeight;
    private int rowHeight;
    private int topHeight;
    private int periodWidth;
    /**
     * Four labels, one per block of six hourly cells.
     */
    private String[] times = new String[]{"00:00－05:00", "06:00－11:00", "12:00－17:00", "18:00－23:00"};
    private List<OverseasTeacherListDetailBean.RdataBean.ListBean.TimeListBean> timeList = new ArrayList<>();

    public OversaseTeacherTimeView(Context context) {
        super(context);
        init(context);
    }

    public OversaseTeacherTimeView(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OversaseTeacherTimeView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        textSize = getSpace(R.dimen.x20);
        textColor = ResUtil.getColor(context, R.color.gr_333);
        grBgColor = ResUtil.getColor(context, R.color.lineBg);
        normalColor = ResUtil.getColor(context, R.color.white_ddd);
        checkColor = ResUtil.getColor(context, Config.themeColorResId);
        mark_space = getSpace(R.dimen.x4);
        itemHeight = getSpace(R.dimen.y8);
        topHeight = getSpace(R.dimen.y50);
        rowHeight = getSpace(R.dimen.y38);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(textSize);
        // The widths of these sample strings reserve space for the date column and centre the
        // period labels; they depend on the text size set just above.
        dayWidth = getTextWidth("00-00");
        textHeight = getTextHeight("00-00");
        timeWidth = getTextWidth("00:00-00:00");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /*绘制时间段 背景*/
        initSize();
        mPaint.setColor(grBgColor);

        // Shaded stripes behind periods 0 and 2 alternate with unshaded periods 1 and 3, starting
        // half a gap left of the first cell.
        x = dayWidth + 10 - mark_space / 2;
        canvas.drawRect(x, 0, x + periodWidth, height, mPaint);
        canvas.drawRect(x + periodWidth * 2, 0, x + periodWidth * 3, height, mPaint);

        mPaint.setColor(textColor);
        // The label baseline sits y20 below the top plus one text height, so the tops of the
        // labels land at about y20.
        y = getSpace(R.dimen.y20) + textHeight;

        for (int i = 0; i < times.length; i++) {
            x = dayWidth + (periodWidth - timeWidth) / 2 + periodWidth * i;
            canvas.drawText(times[i], x, y, mPaint);
        }

        if (timeList != null) {
            x = 0;
            // This baseline centres the date text vertically inside each row; row i is shifted
            // down by rowHeight*i below topHeight.
            y = topHeight + (rowHeight - textHeight) / 2 + textHeight;
            for (int i = 0; i < timeList.size(); i++) {
                OverseasTeacherListDetailBean.RdataBean.ListBean.TimeListBean bean = timeList.get(i);
                mPaint.setColor(textColor);
                canvas.drawText(bean.getDate(), x, y + rowHeight * i, mPaint);
            }
        }
        if (timeList != null) {
            for (int i = 0; i < timeList.size(); i++) {
                y = topHeight + (rowHeight - itemHeight) / 2 + rowHeight * i;
                OverseasTeacherListDetailBean.RdataBean.ListBean.TimeListBean bean = timeList.get(i);
                for (int j = 0; j < 24; j++) {
                    // getTimes() is checked for each hour number 0 to 23; j is boxed to Integer
                    // for the lookup.
                    if (bean.getTimes().contains(j)) {
                        mPaint.setColor(checkColor);
                    } else {
                        mPaint.setColor(normalColor);
                    }
                    // Cell j starts after the date column and a 10 px gap, stepping by one cell
                    // width plus mark_space.
                    x = dayWidth + 10 + (itemWidth + mark_space) * j;
                    canvas.drawRect(x, y, x + itemWidth, y + itemHeight, mPaint);
                }
            }
        }
    }

    /**
     * A null list is accepted; onDraw then draws only the header and stripes.
     */
    public void setTimeList(List<OverseasTeacherListDetailBean.RdataBean.ListBean.TimeListBean> timeList) {
        this.timeList = timeList;
        invalidate();
    }

    private int getTextHeight(String str) {
        Rect rect = new Rect();
        mPaint.getTextBounds(str, 0, str.length(), rect);
        return rect.height();
    }

    private int itemWidth;

    private int getSpace(@DimenRes int dimenId) {
        return (int) ResUtil.getDimen(getContext(), dimenId);
    }

    private void initSize() {
        width = getWidth();
        height = getHeight();
        // Splits the space right of the date column into 24 cells and 25 gaps. For example, width
        // 1000, dayWidth 60 and mark_space 4 give (1000-60-10-100)/24 = 34 px cells, with integer
        // division dropping the remainder.
        itemWidth = (width - dayWidth - 10 - mark_space * 25) / 24;
        // One period spans six cells and their gaps: (34+4)*6 = 228 px in that example.
        periodWidth = (itemWidth + mark_space) * 6;
    }

    private int textHeight;

    private int getTextWidth(String str) {
        Rect rect = new Rect();
        mPaint.getTextBounds(str, 0, str.length(), rect);
        return rect.width();
    }
}

/*
 * Hosts a CalendarView under a title and previous/next buttons, and limits it to a range that ends
 * on the last day of the current month. initView inflates the layout and finds the child views. It
 * then sets the range and title and wires the buttons to scroll one month at a time. Each month
 * change rewrites the title as year年month月, passes year and month to the optional
 * OnMonthChangeListener, and gives the next button a different tint when the shown month is the
 * last month of the range. The other public methods pass straight through to the CalendarView.
 */
package com.syvaNo.weight.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.haibin.calendarview.CalendarView;
import com.syvaNo.R;
import com.syvaNo.util.ConvertUtils;
import com.syvaNo.weight.UnicodeButtonView;

import java.util.Calendar;

public class CalendarLayout extends LinearLayout{

    private CalendarView calendarView;
    private TextView titleTv;
    private UnicodeButtonView lastBtn,nextBtn;

    private int monthViewHeight=152*2;

    private int minYear=2000,minYearMonth=0,minYearDay=0;
    /**
     * Upper bound of the range, filled from the current date in initView. The month-change
     * callback compares against maxYear and maxYearMonth to choose the next button's tint.
     */
    private int maxYear,maxYearMonth,maxYearDay;

    public CalendarLayout(Context context) {
        super(context);
        initView(context);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CalendarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        inflate(context, R.layout.calendar_layout,this);

        calendarView = (CalendarView) findViewById(R.id.calendarView);
        lastBtn = (UnicodeButtonView)findViewById(R.id.lastBtn);
        nextBtn = (UnicodeButtonView)findViewById(R.id.nextBtn);
        titleTv = (TextView)findViewById(R.id.titleTv);

        setCalendarItemHeight(ConvertUtils.px2dp(monthViewHeight));

        Calendar time = Calendar.getInstance();
        maxYear=time.get(Calendar.YEAR);
        // java.util.Calendar counts months from 0, so adding 1 gives the 1-12 form used by the
        // range and the title. For the third month, MONTH returns 2 and maxYearMonth becomes 3.
        maxYearMonth=time.get(java.util.Calendar.MONTH) + 1;
        // Moving to the month's actual maximum date makes maxYearDay equal to the month's length,
        // for example 30 for a 30-day month, so the range covers the whole current month.
        time.set(Calendar.DATE, time.getActualMaximum(Calendar.DATE));
        maxYearDay=time.get(Calendar.DATE);

        calendarView.setRange(minYear, minYearMonth, minYearDay, maxYear, maxYearMonth, maxYearDay);
        titleTv.setText(maxYear + "年" + maxYearMonth + "月");

        // Each button scrolls one month, and the month-change callback below then updates the
        // title and the next button's tint.
        lastBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                calendarView.scrollToPre(true);
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                calendarView.scrollToNext(true);
            }
        });

        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // 月份改变时更新标题并通知监听
                titleTv.setText(year + "年" + month + "月");

                if(mMonthChangeListener!=null) mMonthChangeListener.onMonthChange(year,month);

                // Only the exact last month of the range gets the at-last tint; every other month,
                // in any year, gets the normal tint.
                if(year==maxYear&&month==maxYearMonth){
                    nextBtn.setTextColor(context.getResources().getColor(R.color.calendar_switch_at_last_icon_color));
                }else{
                    nextBtn.setTextColor(context.getResources().getColor(R.color.calendar_switch_icon_color));
                }
            }
        });
    }

    /**
     * 设置主题颜色
     * @param colorId 主题色
     */
    public void setThemeColor(int colorId){
        if(calendarView!=null){
            calendarView.setThemeColor(colorId,colorId);
        }
    }

    /**
     * 添加可被选择的日期
     * @param canSelectDays
     */
    public final void putMultiSelect(com.haibin.calendarview.Calendar... canSelectDays){
        calendarView.putMultiSelect(canSelectDays);
    }

    public final void setCalendarItemHeight(int calendarItemHeight){
        calendarView.setCalendarItemHeight(calendarItemHeight);
    }

    public void setRange(int minYear,int minYearMonth,int minYearDay,
                         int maxYear,int maxYearMonth,int maxYearDay){
        // Only the CalendarView's range changes here. maxYear and maxYearMonth keep the values set
        // in initView, so the next button's tint still follows the original bound.
        calendarView.setRange(minYear,minYearMonth,minYearDay,maxYear,maxYearMonth,maxYearDay);
    }

    /**
     * Null until set; the month-change callback checks for null before forwarding.
     */
    private OnMonthChangeListener mMonthChangeListener;
    public void setOnMonthChangeListener(OnMonthChangeListener monthChangeListener){
        mMonthChangeListener=monthChangeListener;
    }

    public interface OnMonthChangeListener{
        void onMonthChange(int year,int month);
    }

}

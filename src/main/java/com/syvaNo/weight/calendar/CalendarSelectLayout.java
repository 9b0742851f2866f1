/*
 * Wraps the calendar library's expandable CalendarLayout, which holds a CalendarView, and adds a
 * title plus previous/next buttons whose meaning follows the expand state. When expanded, the
 * buttons scroll by a month and the title shows the cached monthViewTitleStr as year年month月. When
 * collapsed, the buttons step to the day before or after the current week, and the title becomes a
 * month/day range. Library listeners keep the title in sync and forward date selection to this
 * class's OnCalendarSelectListener, while OnWeekChangeListener hears only button-driven week
 * steps. Every public method uses views that init looks up.
 */
package com.syvaNo.weight.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.syvaNo.R;
import com.syvaNo.util.ConvertUtils;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;
import java.util.Map;

/**
 * 显示月视图或者周视图
 * <pre>
 *     <com.syvaNo.weight.calendar.CalendarSelectLayout
 *         android:id="@+id/calendarSelectLayout"
 *         android:layout_width="match_parent"
 *         android:layout_height="wrap_content"/>
 * </pre>
 *
 */
public class CalendarSelectLayout extends LinearLayout {

    private com.haibin.calendarview.CalendarLayout calendarLayout;
    private CalendarView calendarView;
    private UnicodeTextView titleTv;
    private UnicodeButtonView lastBtn,nextBtn;
    private LinearLayout linearLayout;

    private int monthViewHeight=152*2;

    private String monthViewTitleStr="";
    private String weekViewTitleStr="";

    public CalendarSelectLayout(Context context) {
        super(context);
        init(context);
    }

    public CalendarSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalendarSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.calendar_select_layout,this);

        calendarLayout = (com.haibin.calendarview.CalendarLayout) findViewById(R.id.calendarLayout);
        calendarView = (CalendarView) findViewById(R.id.calendarView);
        lastBtn = (UnicodeButtonView)findViewById(R.id.lastBtn);
        nextBtn = (UnicodeButtonView)findViewById(R.id.nextBtn);
        titleTv = (UnicodeTextView)findViewById(R.id.titleTv);
        linearLayout = (LinearLayout)findViewById(R.id.linearLayout);
        
        // The multi-select drawing classes are the default; setSelectSingleMode swaps in
        // MyMonthView and MyWeekView.
        calendarView.setMonthView(MyMultiMonthView.class);
        calendarView.setWeekView(MyMultiWeekView.class);

        calendarView.setWeekStarWithSun();

        setCalendarItemHeight(ConvertUtils.px2dp(monthViewHeight));
        // Seeded from the view's current year and month so the month title is correct before any
        // month-change callback arrives.
        monthViewTitleStr= calendarView.getCurYear() + "年" + calendarView.getCurMonth() + "月";
        initTitleTv(calendarLayout.isExpand());
        initEvents();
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
     * When isExpand is true, the cached month title is shown; when false, the week range is
     * rebuilt from the CalendarView's current week.
     */
    private void initTitleTv(boolean isExpand){
        if(isExpand){//月份展开
            titleTv.setText(monthViewTitleStr);
        }else{//月份收起
            changeWeekTitleTv(null);
        }
    }

    private void initEvents(){
        lastBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The expand state is read at click time, so the same button steps by a month or
                // by a week depending on which view is showing.
                if(calendarLayout.isExpand()) {
                    calendarView.scrollToPre(true);
                }else{
                    scrollToLastWeek();
                }
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(calendarLayout.isExpand()){
                    calendarView.scrollToNext(true);
                }else{
                    scrollToNextWeek();
                }
            }
        });

        calendarView.setOnWeekChangeListener(new CalendarView.OnWeekChangeListener() {
            @Override
            public void onWeekChange(List<Calendar> weekCalendars) {
                // While expanded, the title shows the month, so week changes are ignored here.
                if(calendarLayout.isExpand()) return;

                changeWeekTitleTv(weekCalendars);
            }
        });

        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override public void onMonthChange(int year, int month) {
                // The cache is updated before the expand check, so a collapsed layout still has
                // the latest month ready when it expands and initTitleTv(true) reads it.
                monthViewTitleStr= year + "年" + month + "月";
                if(!calendarLayout.isExpand()){
                    return;
                }
                titleTv.setText(monthViewTitleStr);
            }
        });

        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
                if(onCalendarSelectListener!=null){
                    onCalendarSelectListener.onCalendarOutOfRange(calendar);
                }
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                if(onCalendarSelectListener!=null){
                    onCalendarSelectListener.onCalendarSelect(calendar,isClick);
                }
            }
        });

        calendarView.setOnViewChangeListener(new CalendarView.OnViewChangeListener() {
            @Override
            public void onViewChange(boolean isMonthView) {
                // isMonthView is used as the expanded flag, which switches the title between month
                // form and week form.
                initTitleTv(isMonthView);
            }
        });
    }

    /**
     * Steps back one week by scrolling to the day before the current week's first day, then
     * refreshes the title and notifies the week listener. If the week starts on day 1 of month 5,
     * getLastDay returns the last day of month 4, which falls in the previous week.
     */
    private void scrollToLastWeek(){
        List<Calendar> weekCalendars = calendarView.getCurrentWeekCalendars();
        // With no current week there is nothing to step from, so neither the scroll nor the
        // listener call happens.
        if(weekCalendars==null||weekCalendars.size()<=0) return;

        Calendar firstCa = weekCalendars.get(0);//周第一天
        java.util.Calendar time = getLastDay(firstCa.getYear(), firstCa.getMonth(), firstCa.getDay());
        int year=time.get(java.util.Calendar.YEAR);
        // Adding 1 converts java.util.Calendar's 0-based month back to the 1-12 form that
        // scrollToCalendar takes.
        int month=time.get(java.util.Calendar.MONTH) + 1;
        int day=time.get(java.util.Calendar.DATE);

        calendarView.scrollToCalendar(year,month,day,true);
        changeWeekTitleTv(null);

        if(onWeekChangeListener!=null){
            onWeekChangeListener.lastWeek();
        }
    }

    /**
     * Mirror of scrollToLastWeek: it scrolls to the day after the current week's last day. A week
     * ending on the last day of month 12 therefore moves to day 1 of month 1 of the next year.
     */
    private void scrollToNextWeek(){
        List<Calendar> weekCalendars = calendarView.getCurrentWeekCalendars();
        if(weekCalendars==null||weekCalendars.size()<=0) return;

        Calendar lastCa = weekCalendars.get(weekCalendars.size() - 1);//周最后一天
        java.util.Calendar time = getNextDay(lastCa.getYear(), lastCa.getMonth(), lastCa.getDay());
        int year=time.get(java.util.Calendar.YEAR);
        int month=time.get(java.util.Calendar.MONTH) + 1;
        int day=time.get(java.util.Calendar.DATE);

        calendarView.scrollToCalendar(year, month, day, true);
        changeWeekTitleTv(null);

        if(onWeekChangeListener!=null){
            onWeekChangeListener.nextWeek();
        }
    }

    // month 为 1-12，java.util.Calendar 的月份从 0 开始
    private java.util.Calendar getLastDay(int year,int month,int day){
        java.util.Calendar result=java.util.Calendar.getInstance();
        result.set(year,month - 1,day);
        // Adding to DATE, rather than setting it, lets the step cross month and year borders: day
        // 1 of month 1 becomes day 31 of month 12 of the previous year.
        result.add(java.util.Calendar.DATE,-1);
        return result;
    }

    private java.util.Calendar getNextDay(int year,int month,int day){
        java.util.Calendar result=java.util.Calendar.getInstance();
        result.set(year,month - 1,day);
        result.add(java.util.Calendar.DATE,1);
        return result;
    }

    /**
     * A null argument means the current week is read from the CalendarView; a null or empty list
     * leaves the title unchanged. A week from day 28 of month 4 to day 4 of month 5 gives
     * 4月28日-5月4日, with no year.
     */
    private void changeWeekTitleTv(List<Calendar> weekCalendars){
        if(weekCalendars==null) {
            weekCalendars = calendarView.getCurrentWeekCalendars();
        }
        if(weekCalendars!=null&&weekCalendars.size()>0){
            Calendar startCa=weekCalendars.get(0);
            Calendar endCa=weekCalendars.get(weekCalendars.size()-1);
            weekViewTitleStr=startCa.getMonth()+"月"+startCa.getDay()+"日-"
                    +endCa.getMonth()+"月"+endCa.getDay()+"日";
            titleTv.setText(weekViewTitleStr);
        }
    }

    /**
     * 设置周起始为周一
     */
    public void setWeekStarWithMon(){
        calendarView.setWeekStarWithMon();
    }

    /**
     * 设置周起始为周日
     */
    public void setWeekStarWithSun(){
        calendarView.setWeekStarWithSun();
    }

    /**
     * 设置周起始为周六
     */
    public void setWeekStarWithSat(){
        calendarView.setWeekStarWithSat();
    }

    /**
     * 设置视图模式（月-周-月/周/月）
     * @param mode
     */
    public void setMode(ViewMode mode){
        // Each ViewMode maps to one library mode call; a null mode throws NullPointerException at
        // the switch.
        switch (mode){
            case BothMonthWeek:
                calendarLayout.setModeBothMonthWeekView();
                break;

            case OnlyWeek:
                calendarLayout.setModeOnlyWeekView();
                break;

            case OnlyMonth:
                calendarLayout.setModeOnlyMonthView();
                break;
        }
    }

    /**
     * 显示周视图或月视图
     */
    public static enum ViewMode{
        BothMonthWeek,OnlyWeek,OnlyMonth
    }

    /**
     * 跳转到指定的日期
     * @param year
     * @param month
     * @param day
     */
    public void scrollToCalendar(int year, int month, int day) {
        // The week title is refreshed after the jump so that a collapsed layout shows the new
        // week's range.
        calendarView.scrollToCalendar(year, month, day);
        changeWeekTitleTv(null);
    }

    /**
     * 日期定位到选择的日期
     * {@link #scrollToCalendar(int, int, int)}
     */
    public void scrollToSelectCalendar(){
        calendarView.scrollToSelectCalendar();
    }

    /**
     * 多选模式
     */
    public void setSelectMultiMode(){
        calendarView.setSelectMultiMode();
    }

    /**
     * 单选模式
     */
    public void setSelectSingleMode(){
        // The drawing classes are swapped before the mode changes, which replaces the multi-select
        // classes set in init.
        calendarView.setMonthView(MyMonthView.class);
        calendarView.setWeekView(MyWeekView.class);
        calendarView.setSelectSingleMode();
    }

    /**
     * 显示月视图
     */
    public void showMonthView(){
        calendarLayout.expand();
    }

    /**
     * 显示周视图
     */
    public void showWeekView(){
        calendarLayout.shrink();
    }

    /**
     * 添加可被选择的日期
     * @param canSelectDays
     */
    public void putMultiSelect(Calendar... canSelectDays){
        calendarView.putMultiSelect(canSelectDays);
    }

    /**
     * 设置每个日历项的高度
     * @param calendarItemHeight
     */
    public void setCalendarItemHeight(int calendarItemHeight){
        calendarView.setCalendarItemHeight(calendarItemHeight);
    }

    /**
     * 设置日期范围
     */
    public void setRange(int minYear,int minYearMonth,int minYearDay,
                         int maxYear,int maxYearMonth,int maxYearDay){
        calendarView.setRange(minYear,minYearMonth,minYearDay,maxYear,maxYearMonth,maxYearDay);
    }

    /**
     * 设置标记日期
     * @param schemes 标记日期集合
     */
    public final void setSchemeDate(Map<String, Calendar> schemes) {
        calendarView.setSchemeDate(schemes);
    }

    /**
     * 创建日历标记数据
     * @return
     */
    public static Calendar getSchemeCalendar(int year, int month, int day, int color) {
        // Only year, month, day and scheme colour are filled. The month is treated as 1-12, the
        // same way getLastDay and getNextDay treat values read back through getMonth.
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        return calendar;
    }

    /**
     * 获取选择的日期
     * @return
     */
    public Calendar getSelectedCalendar() {
        return calendarView.getSelectedCalendar();
    }

    /**
     * 添加底部视图
     * @param view
     */
    public void addFootView(View view){
        // Views are added to the inner linearLayout after its existing children.
        linearLayout.addView(view);
    }

    /**
     * Both listeners are null until set, and every call site checks for null before calling.
     */
    private OnCalendarSelectListener onCalendarSelectListener;
    private OnWeekChangeListener onWeekChangeListener;

    public void setOnCalendarSelectListener(OnCalendarSelectListener onCalendarSelectListener) {
        this.onCalendarSelectListener = onCalendarSelectListener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener onWeekChangeListener) {
        this.onWeekChangeListener = onWeekChangeListener;
    }

    /**
     * Called only from the button-driven week steps, after the scroll. Swipes between weeks only
     * update the title through onWeekChange.
     */
    public interface OnWeekChangeListener{
        void lastWeek();
        void nextWeek();
    }

    public interface OnCalendarSelectListener{
        /**
         * 日历选择事件
         * @param calendar 日历
         * @param isClick 是否用户点击
         */
        void onCalendarSelect(Calendar calendar, boolean isClick);

        /**
         * Forwarded unchanged from the CalendarView's own out-of-range callback.
         */
        void onCalendarOutOfRange(Calendar calendar);
    }
}

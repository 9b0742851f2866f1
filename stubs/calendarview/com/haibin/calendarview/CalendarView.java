// Stand-in for CalendarView (com.haibin.calendarview): a small working calendar. A row of weekday
// names over either a month (six weeks) or one week, drawn by the month/week view classes given
// with setMonthView/setWeekView; days are picked by tapping, months/weeks change by swiping
// sideways or by the scrollTo* calls. Single or multiple selection, a date range, marked days.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        /** isClick: chosen by a tap, not by a scrollTo* call. */
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    int mItemHeight;
    int mSelectedColor = 0xff2196f3;
    int mSchemeColor = 0xffff7200;

    private final LinearLayout mWeekBar;
    private final FrameLayout mPages;
    private BaseMonthView mMonthView;
    private BaseWeekView mWeekView;
    private boolean mMonthMode = true;

    /** java.util.Calendar.SUNDAY, MONDAY or SATURDAY */
    private int mWeekStart = java.util.Calendar.SUNDAY;
    private int mShowYear, mShowMonth;
    /** A day inside the week the week view shows. */
    private Calendar mWeekAnchor;
    private Calendar mSelected;
    private boolean mMultiMode = false;
    private final Set<Calendar> mMultiSelected = new LinkedHashSet<>();
    private Calendar mMin = Calendar.of(1971, 1, 1);
    private Calendar mMax = Calendar.of(2055, 12, 31);
    private final List<Calendar> mSchemes = new ArrayList<>();

    private OnCalendarSelectListener mSelectListener;
    private OnMonthChangeListener mMonthChangeListener;
    private OnWeekChangeListener mWeekChangeListener;
    private OnViewChangeListener mViewChangeListener;

    private float mDownX, mDownY;
    private final int mTouchSlop;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mItemHeight = dp(56);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        mWeekBar = new LinearLayout(context);
        mWeekBar.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 7; i++) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setTextColor(0xff333333);
            mWeekBar.addView(tv, new LinearLayout.LayoutParams(0, dp(40), 1f));
        }
        column.addView(mWeekBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mPages = new FrameLayout(context);
        column.addView(mPages, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        Calendar today = today();
        mShowYear = today.getYear();
        mShowMonth = today.getMonth();
        mWeekAnchor = today;
        mSelected = today;
        setMonthView(DefaultMonthView.class);
        setWeekView(DefaultWeekView.class);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    static Calendar today() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        return Calendar.of(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    // ---- views ----

    public void setMonthView(Class<?> cls) {
        BaseMonthView view = (BaseMonthView) create(cls);
        if (mMonthView != null) mPages.removeView(mMonthView);
        mMonthView = view;
        mPages.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refresh();
    }

    public void setWeekView(Class<?> cls) {
        BaseWeekView view = (BaseWeekView) create(cls);
        if (mWeekView != null) mPages.removeView(mWeekView);
        mWeekView = view;
        mPages.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refresh();
    }

    private View create(Class<?> cls) {
        try {
            return (View) cls.getConstructor(Context.class).newInstance(getContext());
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + cls, e);
        }
    }

    /** Height of one row of days, in dp. */
    public void setCalendarItemHeight(int itemHeight) {
        mItemHeight = dp(itemHeight);
        refresh();
    }

    public void setThemeColor(int selectedThemeColor, int schemeColor) {
        mSelectedColor = selectedThemeColor;
        mSchemeColor = schemeColor;
        refresh();
    }

    public void setWeekStarWithSun() {
        setWeekStart(java.util.Calendar.SUNDAY);
    }

    public void setWeekStarWithMon() {
        setWeekStart(java.util.Calendar.MONDAY);
    }

    public void setWeekStarWithSat() {
        setWeekStart(java.util.Calendar.SATURDAY);
    }

    private void setWeekStart(int weekStart) {
        mWeekStart = weekStart;
        refresh();
    }

    /** Rebuilds the days of the shown month and week and redraws. */
    private void refresh() {
        for (int i = 0; i < 7; i++) {
            ((TextView) mWeekBar.getChildAt(i)).setText(WEEK_NAMES[(mWeekStart - 1 + i) % 7]);
        }
        Calendar today = today();
        if (mMonthView != null) {
            Calendar first = Calendar.of(mShowYear, mShowMonth, 1);
            int start = weekStartOf(first);
            List<Calendar> days = new ArrayList<>(42);
            for (int i = 0; i < 42; i++) {
                Calendar c = Calendar.fromDayNumber(start + i);
                c.setCurrentMonth(c.getYear() == mShowYear && c.getMonth() == mShowMonth);
                c.setCurrentDay(c.equals(today));
                days.add(c);
            }
            mMonthView.mItems = days;
            mMonthView.setup(this);
            mMonthView.setVisibility(mMonthMode ? VISIBLE : GONE);
        }
        if (mWeekView != null) {
            List<Calendar> week = getCurrentWeekCalendars();
            for (Calendar c : week) {
                c.setCurrentMonth(true);
                c.setCurrentDay(c.equals(today));
            }
            mWeekView.mItems = week;
            mWeekView.setup(this);
            mWeekView.setVisibility(mMonthMode ? GONE : VISIBLE);
        }
    }

    /** Day number of the first day of the week holding the given day. */
    private int weekStartOf(Calendar day) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(day.getYear(), day.getMonth() - 1, day.getDay());
        int offset = (c.get(java.util.Calendar.DAY_OF_WEEK) - mWeekStart + 7) % 7;
        return day.toDayNumber() - offset;
    }

    // ---- state the views read ----

    boolean isInRange(Calendar calendar) {
        int n = calendar.toDayNumber();
        return n >= mMin.toDayNumber() && n <= mMax.toDayNumber();
    }

    boolean isSelected(Calendar calendar) {
        return mMultiMode ? mMultiSelected.contains(calendar) : calendar.equals(mSelected);
    }

    /** Copies the mark colour onto the day when it is marked. */
    boolean applyScheme(Calendar calendar) {
        for (Calendar scheme : mSchemes) {
            if (scheme.equals(calendar)) {
                calendar.setSchemeColor(scheme.getSchemeColor());
                return true;
            }
        }
        return false;
    }

    void onDayClicked(Calendar calendar) {
        if (!isInRange(calendar)) {
            if (mSelectListener != null) mSelectListener.onCalendarOutOfRange(calendar);
            return;
        }
        if (mMultiMode) {
            if (!mMultiSelected.remove(calendar)) mMultiSelected.add(calendar);
        }
        mSelected = calendar;
        moveTo(calendar);
        if (mSelectListener != null) mSelectListener.onCalendarSelect(calendar, true);
    }

    /** Shows the month and week holding the day, telling the listeners what changed. */
    private void moveTo(Calendar day) {
        boolean weekChanged = weekStartOf(day) != weekStartOf(mWeekAnchor);
        mWeekAnchor = day;
        showMonth(day.getYear(), day.getMonth());
        refresh();
        if (weekChanged && mWeekChangeListener != null) mWeekChangeListener.onWeekChange(getCurrentWeekCalendars());
    }

    private void showMonth(int year, int month) {
        boolean changed = year != mShowYear || month != mShowMonth;
        mShowYear = year;
        mShowMonth = month;
        refresh();
        if (changed && mMonthChangeListener != null) mMonthChangeListener.onMonthChange(year, month);
    }

    // ---- public calls ----

    public int getCurYear() {
        return today().getYear();
    }

    public int getCurMonth() {
        return today().getMonth();
    }

    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    /** The seven days of the week being shown, in display order. */
    public List<Calendar> getCurrentWeekCalendars() {
        int start = weekStartOf(mWeekAnchor);
        List<Calendar> week = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) week.add(Calendar.fromDayNumber(start + i));
        return week;
    }

    public void setSelectSingleMode() {
        mMultiMode = false;
        refresh();
    }

    public void setSelectMultiMode() {
        mMultiMode = true;
        refresh();
    }

    /** Adds days to the multiple selection. */
    public void putMultiSelect(Calendar... calendars) {
        for (Calendar c : calendars) {
            if (c != null) mMultiSelected.add(Calendar.of(c.getYear(), c.getMonth(), c.getDay()));
        }
        refresh();
    }

    /** Days to mark; each keeps its scheme colour. */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes.clear();
        if (schemes != null) mSchemes.addAll(schemes.values());
        refresh();
    }

    /** The days that can be picked and scrolled to; a month or day of 0 counts as 1. */
    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        mMin = Calendar.of(minYear, Math.max(1, minYearMonth), Math.max(1, minYearDay));
        mMax = Calendar.of(maxYear, Math.max(1, maxYearMonth), Math.max(1, maxYearDay));
        refresh();
    }

    public void scrollToCalendar(int year, int month, int day) {
        scrollToCalendar(year, month, day, false);
    }

    /** Shows the day and, in single selection, selects it. */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        // smoothScroll is ignored in this stub, so the page changes at once; the library slides
        // its pager to the day when smoothScroll is true.
        Calendar target = Calendar.of(year, month, day);
        if (!isInRange(target)) return;
        if (!mMultiMode) mSelected = target;
        moveTo(target);
        if (!mMultiMode && mSelectListener != null) mSelectListener.onCalendarSelect(target, false);
    }

    public void scrollToSelectCalendar() {
        if (mSelected != null) scrollToCalendar(mSelected.getYear(), mSelected.getMonth(), mSelected.getDay(), false);
    }

    public void scrollToNext(boolean smoothScroll) {
        // smoothScroll is ignored here and the month or week changes at once, unlike the library,
        // whose pager slides to the next page when smoothScroll is true.
        step(1);
    }

    public void scrollToPre(boolean smoothScroll) {
        // As in scrollToNext, smoothScroll is ignored here; the library animates the move to the
        // previous page when it is true.
        step(-1);
    }

    /** A month forward/back in the month view, a week in the week view; not past the range. */
    private void step(int direction) {
        if (mMonthMode) {
            int index = mShowYear * 12 + mShowMonth - 1 + direction;
            int year = index / 12, month = index % 12 + 1;
            if (index < mMin.getYear() * 12 + mMin.getMonth() - 1 || index > mMax.getYear() * 12 + mMax.getMonth() - 1) {
                return;
            }
            boolean selectedThere = mSelected != null && mSelected.getYear() == year && mSelected.getMonth() == month;
            mWeekAnchor = selectedThere ? mSelected : Calendar.of(year, month, 1);
            showMonth(year, month);
        } else {
            int start = weekStartOf(mWeekAnchor) + 7 * direction;
            if (start + 6 < mMin.toDayNumber() || start > mMax.toDayNumber()) return;
            moveTo(Calendar.fromDayNumber(start));
        }
    }

    // ---- month / week view, used by CalendarLayout ----

    boolean isMonthMode() {
        return mMonthMode;
    }

    void showMonthView(boolean monthView) {
        if (mMonthMode == monthView) return;
        mMonthMode = monthView;
        refresh();
        if (mViewChangeListener != null) mViewChangeListener.onViewChange(monthView);
    }

    // ---- listeners ----

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        mWeekChangeListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        mViewChangeListener = listener;
    }

    // ---- sideways swipe ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - mDownX;
            return Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - mDownX;
                if (Math.abs(dx) > Math.max(mTouchSlop * 3, getWidth() / 6) && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    // The swipe only steps once the finger lifts, with no page following the
                    // finger, unlike the library's pager, which drags and slides the page.
                    step(dx < 0 ? 1 : -1);
                }
                return true;
            default:
                return true;
        }
    }
}

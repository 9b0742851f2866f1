// Stand-in for CalendarView (com.haibin.calendarview): the vertical layout around a CalendarView
// that switches it between the month view (expanded) and the week view (shrunk).
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    private static final int MODE_BOTH = 0, MODE_ONLY_WEEK = 1, MODE_ONLY_MONTH = 2;

    /**
     * Unlike the library's CalendarLayout, no vertical drag on the content expands or shrinks the
     * calendar here; only the calls below switch it.
     */
    private int mMode = MODE_BOTH;
    private CalendarView mCalendarView;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private CalendarView calendarView() {
        if (mCalendarView == null) mCalendarView = find(this);
        return mCalendarView;
    }

    private static CalendarView find(View v) {
        if (v instanceof CalendarView) return (CalendarView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                CalendarView found = find(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether the month view (not the week view) is showing. */
    public boolean isExpand() {
        CalendarView cv = calendarView();
        return cv == null ? mMode != MODE_ONLY_WEEK : cv.isMonthMode();
    }

    /** Shows the month view, unless only the week view is allowed. */
    public boolean expand() {
        // The switch here is instant, whereas the library's CalendarLayout animates the calendar's
        // height as it expands or shrinks.
        CalendarView cv = calendarView();
        if (cv == null || mMode == MODE_ONLY_WEEK) return false;
        cv.showMonthView(true);
        return true;
    }

    /** Shows the week view, unless only the month view is allowed. */
    public boolean shrink() {
        CalendarView cv = calendarView();
        if (cv == null || mMode == MODE_ONLY_MONTH) return false;
        cv.showMonthView(false);
        return true;
    }

    public void setModeBothMonthWeekView() {
        mMode = MODE_BOTH;
    }

    public void setModeOnlyWeekView() {
        mMode = MODE_BOTH;
        shrink();
        mMode = MODE_ONLY_WEEK;
    }

    public void setModeOnlyMonthView() {
        mMode = MODE_BOTH;
        expand();
        mMode = MODE_ONLY_MONTH;
    }
}

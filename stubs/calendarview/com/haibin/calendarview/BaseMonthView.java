// Stand-in for CalendarView (com.haibin.calendarview): a month drawn as six weeks of days.
package com.haibin.calendarview;

import android.content.Context;

public abstract class BaseMonthView extends BaseView {
    public BaseMonthView(Context context) {
        super(context);
    }

    @Override
    int getRows() {
        return 6;
    }
}

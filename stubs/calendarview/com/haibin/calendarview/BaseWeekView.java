// Stand-in for CalendarView (com.haibin.calendarview): one week of days in a row.
package com.haibin.calendarview;

import android.content.Context;

public abstract class BaseWeekView extends BaseView {
    public BaseWeekView(Context context) {
        super(context);
    }

    @Override
    int getRows() {
        return 1;
    }
}

package com.dorletro.curriculum.view;

import com.dorletro.bean.ScheduleCalendarBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

/**
 * The schedule calendar page: the days of a month with their classes, the bookable months and
 * the result of cancelling a class.
 */
public interface ScheduleCalendarView extends SyvaNoView {

    /**
     * The cells of the month asked for.
     */
    void onScheduleCalendarListResult(List<ScheduleCalendarBean.DataBean> result);

    /**
     * Whether the class was cancelled.
     */
    void cancelResult(boolean result);

    /**
     * Months that can be shown, in epoch milliseconds: from the start of the first month to the
     * start of the month after the last.
     */
    void bookDateRange(long startMin, long endMin);
}

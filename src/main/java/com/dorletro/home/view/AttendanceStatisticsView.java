/*
 * Callbacks through which the punch statistics screen gets its results; the monthly figures and
 * the calendar days arrive in separate calls.
 */
package com.dorletro.home.view;

import com.dorletro.bean.AttendanceDateBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

/**
 * View of the punch statistics screen: the month's figures and its calendar.
 */
public interface AttendanceStatisticsView extends SyvaNoView {

    /**
     * @param maxConDays      longest run of consecutive punch days
     * @param allPunchDays    days with a punch
     * @param punchRecordRate punch rate as the server formats it
     * @param allPunch        number of punches
     * @param imgList         photos of the punched sentences
     */
    void onStatisticsResult(int maxConDays, int allPunchDays, String punchRecordRate, int allPunch, List<String> imgList);

    /**
     * Days for the calendar, one AttendanceDateBean per entry.
     */
    void onCalendarListResult(List<AttendanceDateBean> list);
}

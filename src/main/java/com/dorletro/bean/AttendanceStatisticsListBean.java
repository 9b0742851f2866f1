/*
 * Holds the punch calendar reply: a status flag and the flat list of day cells.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Punch calendar of one month: the days of the whole weeks that cover the month, in rows of seven
 * starting on Monday (the calendar header is Monday first), days of the neighbouring months
 * included with currentMonth false.
 */
public class AttendanceStatisticsListBean {

    private boolean status;
    /**
     * Its size is a multiple of seven because the list covers whole weeks, and index 0 is a
     * Monday.
     */
    private List<AttendanceDateBean> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<AttendanceDateBean> getData() {
        return data;
    }

    public void setData(List<AttendanceDateBean> data) {
        this.data = data;
    }
}

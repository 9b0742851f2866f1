/*
 * Carries one reply of dates to choose from. code, msg and status describe the outcome, and data
 * holds today, tomorrow and the day after as text, plus a list of time filters. Both classes are
 * Serializable. Writing one out also writes every FilterTimeListBean in timeList, so that type
 * must itself be Serializable.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 选老师时可选的日期
 */
public class TimeBean implements Serializable {
    private String code;
    private String msg;
    private boolean status;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The three day values are plain strings, kept in whatever form they are set in; nothing
         * here parses them.
         */
        private String today;
        private String tomorrow;
        private String afterTomorrow;
        /**
         * Stays null until setTimeList is called, and the getter returns this same list.
         */
        private List<FilterTimeListBean> timeList;

        public String getToday() {
            return today;
        }

        public void setToday(String today) {
            this.today = today;
        }

        public String getTomorrow() {
            return tomorrow;
        }

        public void setTomorrow(String tomorrow) {
            this.tomorrow = tomorrow;
        }

        public String getAfterTomorrow() {
            return afterTomorrow;
        }

        public void setAfterTomorrow(String afterTomorrow) {
            this.afterTomorrow = afterTomorrow;
        }

        public List<FilterTimeListBean> getTimeList() {
            return timeList;
        }

        public void setTimeList(List<FilterTimeListBean> timeList) {
            this.timeList = timeList;
        }
    }
}

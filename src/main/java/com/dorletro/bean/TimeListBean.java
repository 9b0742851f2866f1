/*
 * Carries one reply of a week's schedule. code, msg and status describe the outcome, and data
 * holds today, the list of days, the booked classes and the hourly slots. DateListBean describes a
 * day by date text, day number and week text; RequirementListBean describes one slot by date text,
 * an int time and four flags. Every nested class is Serializable, and bookList holds
 * ClassTimeBean, which must also be Serializable for the reply to be written out.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一周的时间表：日期、已约的课和可约的时间
 */
public class TimeListBean implements Serializable {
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
        private String today;
        private List<DateListBean> dateList;
        /**
         * bookList and requirementList have getters but no setters, so outside code fills them
         * only by reflection or deserialization; each is null when left unset.
         */
        private List<ClassTimeBean> bookList;
        private List<RequirementListBean> requirementList;

        public String getToday() {
            return today;
        }

        public void setToday(String today) {
            this.today = today;
        }

        public List<DateListBean> getDateList() {
            return dateList;
        }

        public void setDateList(List<DateListBean> dateList) {
            this.dateList = dateList;
        }

        public List<ClassTimeBean> getBookList() {
            return bookList;
        }

        public List<RequirementListBean> getRequirementList() {
            return requirementList;
        }

        public static class DateListBean implements Serializable {
            private String date;
            /**
             * day is kept as an int next to the date text, and neither is derived from the other
             * here.
             */
            private int day;
            private String week;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public int getDay() {
                return day;
            }

            public void setDay(int day) {
                this.day = day;
            }

            public String getWeek() {
                return week;
            }

            public void setWeek(String week) {
                this.week = week;
            }
        }

        /**
         * 可约的一个小时
         */
        public static class RequirementListBean implements Serializable {
            private String date;
            /**
             * A plain int paired with date to name the slot, not a date or duration type; it is 0
             * when never set.
             */
            private int time;
            /**
             * All four flags start false, so a slot with none set reads false on every check.
             */
            private boolean hasAvailable;
            private boolean hasLock;
            /**
             * hasDailyMaxBook and hasDailyMaxUnBook are separate flags, so both can be true at
             * once; nothing here ties them together.
             */
            private boolean hasDailyMaxBook;
            private boolean hasDailyMaxUnBook;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public boolean isHasAvailable() {
                return hasAvailable;
            }

            public void setHasAvailable(boolean hasAvailable) {
                this.hasAvailable = hasAvailable;
            }

            public boolean isHasLock() {
                return hasLock;
            }

            public void setHasLock(boolean hasLock) {
                this.hasLock = hasLock;
            }

            public boolean isHasDailyMaxBook() {
                return hasDailyMaxBook;
            }

            public void setHasDailyMaxBook(boolean hasDailyMaxBook) {
                this.hasDailyMaxBook = hasDailyMaxBook;
            }

            public boolean isHasDailyMaxUnBook() {
                return hasDailyMaxUnBook;
            }

            public void setHasDailyMaxUnBook(boolean hasDailyMaxUnBook) {
                this.hasDailyMaxUnBook = hasDailyMaxUnBook;
            }
        }
    }
}

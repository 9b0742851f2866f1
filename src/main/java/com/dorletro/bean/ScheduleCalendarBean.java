/*
 * Holds a schedule-calendar response as plain mutable data. The top level has a status, a code, a
 * message and a list of day entries. Each day carries its own list of arranged-course records. No
 * method computes anything: every getter returns its stored field and every setter replaces it.
 * Until something fills them, reference fields are null and primitives are false or 0, so a caller
 * cannot tell an absent value from a real zero or false.
 */
package com.dorletro.bean;

import java.util.List;

public class ScheduleCalendarBean {

    private boolean status;
    private String code;
    /**
     * Declared as Object so the message can be text, a number, null or a nested structure; callers
     * must check its runtime type before casting it.
     */
    private Object msg;
    /**
     * Stored and returned by reference, so getData hands out this same list and changes made
     * through it alter the bean. It stays null until set.
     */
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One calendar day: a date string, an index, two flags for whether the day belongs to the
     * shown month and whether it is today, and the courses arranged on it.
     */
    public static class DataBean {

        /**
         * Kept as a String and never parsed here, so any date format is held without checking.
         */
        private String currentDate;
        private int dayIndex;
        private boolean isCurrentMonth;
        private boolean isToday;
        private List<ArrangeCourseCalendarBean> arrangeCourseCalendar;

        public String getCurrentDate() {
            return currentDate;
        }

        public void setCurrentDate(String currentDate) {
            this.currentDate = currentDate;
        }

        public int getDayIndex() {
            return dayIndex;
        }

        public void setDayIndex(int dayIndex) {
            this.dayIndex = dayIndex;
        }

        /**
         * The doubled Is keeps the bean property name as isCurrentMonth, because introspection
         * strips only one leading is from a boolean getter; isIsToday follows the same pattern.
         */
        public boolean isIsCurrentMonth() {
            return isCurrentMonth;
        }

        public void setIsCurrentMonth(boolean isCurrentMonth) {
            this.isCurrentMonth = isCurrentMonth;
        }

        public boolean isIsToday() {
            return isToday;
        }

        public void setIsToday(boolean isToday) {
            this.isToday = isToday;
        }

        public List<ArrangeCourseCalendarBean> getArrangeCourseCalendar() {
            return arrangeCourseCalendar;
        }

        public void setArrangeCourseCalendar(List<ArrangeCourseCalendarBean> arrangeCourseCalendar) {
            this.arrangeCourseCalendar = arrangeCourseCalendar;
        }

        /**
         * One arranged course on a day: timing strings, identifiers, Chinese and English names,
         * enrolment counts, and a numeric status held alongside three status booleans.
         */
        public static class ArrangeCourseCalendarBean {

            /**
             * Begin and end times are raw strings. beginTimeText is a separate display form that
             * is set on its own; nothing here derives one from the other.
             */
            private String beginTime;
            private String beginTimeText;
            private String endTime;
            private int arrangeCourseId;
            private String classTypeName;
            /**
             * Held as a long while the other identifiers are int, so it can take values beyond the
             * int range, such as 3000000000.
             */
            private long classType;
            private String courseCName;
            private String courseEName;
            private int courseId;
            /**
             * The current and maximum student counts are independent ints. Nothing here keeps
             * currStuNum at or below maxStuNum, and both default to 0 when absent.
             */
            private int currStuNum;
            private int maxStuNum;
            /**
             * The numeric status and the three booleans below are stored separately, and no code
             * keeps them consistent, so reading one says nothing certain about the others.
             */
            private int arrangeCourseStatusType;
            private String predictOpenTime;
            private boolean arrangeCourseStatusTypeIsFinished;
            private boolean arrangeCourseStatusTypeIsTeaching;
            private boolean arrangeCourseStatusTypeIsWaitting;

            public String getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(String beginTime) {
                this.beginTime = beginTime;
            }

            public String getBeginTimeText() {
                return beginTimeText;
            }

            public void setBeginTimeText(String beginTimeText) {
                this.beginTimeText = beginTimeText;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public int getArrangeCourseId() {
                return arrangeCourseId;
            }

            public void setArrangeCourseId(int arrangeCourseId) {
                this.arrangeCourseId = arrangeCourseId;
            }

            public String getClassTypeName() {
                return classTypeName;
            }

            public void setClassTypeName(String classTypeName) {
                this.classTypeName = classTypeName;
            }

            public long getClassType() {
                return classType;
            }

            public void setClassType(long classType) {
                this.classType = classType;
            }

            public String getCourseCName() {
                return courseCName;
            }

            public void setCourseCName(String courseCName) {
                this.courseCName = courseCName;
            }

            public String getCourseEName() {
                return courseEName;
            }

            public void setCourseEName(String courseEName) {
                this.courseEName = courseEName;
            }

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public int getCurrStuNum() {
                return currStuNum;
            }

            public void setCurrStuNum(int currStuNum) {
                this.currStuNum = currStuNum;
            }

            public int getMaxStuNum() {
                return maxStuNum;
            }

            public void setMaxStuNum(int maxStuNum) {
                this.maxStuNum = maxStuNum;
            }

            public int getArrangeCourseStatusType() {
                return arrangeCourseStatusType;
            }

            public void setArrangeCourseStatusType(int arrangeCourseStatusType) {
                this.arrangeCourseStatusType = arrangeCourseStatusType;
            }

            public String getPredictOpenTime() {
                return predictOpenTime;
            }

            public void setPredictOpenTime(String predictOpenTime) {
                this.predictOpenTime = predictOpenTime;
            }

            public boolean isArrangeCourseStatusTypeIsFinished() {
                return arrangeCourseStatusTypeIsFinished;
            }

            public void setArrangeCourseStatusTypeIsFinished(boolean arrangeCourseStatusTypeIsFinished) {
                this.arrangeCourseStatusTypeIsFinished = arrangeCourseStatusTypeIsFinished;
            }

            public boolean isArrangeCourseStatusTypeIsTeaching() {
                return arrangeCourseStatusTypeIsTeaching;
            }

            public void setArrangeCourseStatusTypeIsTeaching(boolean arrangeCourseStatusTypeIsTeaching) {
                this.arrangeCourseStatusTypeIsTeaching = arrangeCourseStatusTypeIsTeaching;
            }

            public boolean isArrangeCourseStatusTypeIsWaitting() {
                return arrangeCourseStatusTypeIsWaitting;
            }

            public void setArrangeCourseStatusTypeIsWaitting(boolean arrangeCourseStatusTypeIsWaitting) {
                this.arrangeCourseStatusTypeIsWaitting = arrangeCourseStatusTypeIsWaitting;
            }
        }
    }
}

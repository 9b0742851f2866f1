/*
 * Models one page of the public-class list reply as a success flag and a DataBean holding the page
 * position and the class rows. Each ListBean row carries course text, teacher details, two forms
 * of the start time and two booking-state flags. Every member is a plain field read through its
 * getter, and no method checks or combines values.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * One page of public classes.
 */
public class PublicClassListBean {

    /**
     * False until set, and nothing here ties it to data, so data may be null or filled whatever
     * this flag says.
     */
    private boolean status;
    private DataBean data;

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

    public static class DataBean {
        /**
         * pageIndex and totalPage are stored as given: nothing checks that pageIndex stays within
         * totalPage, or whether pages count from 0 or 1, so any "more pages?" test must compare
         * them under one counting rule.
         */
        private int pageIndex;
        private int totalPage;
        /**
         * Null until set; nothing here tells a null list apart from an empty one.
         */
        private List<ListBean> list;

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * arrangeCourseId is the row's only numeric field; everything else is a display string or
         * a flag.
         */
        public static class ListBean {
            private int arrangeCourseId;
            private String courseEName;
            private String courseIntroduction;
            private String courseCover;
            private String courseSubjectCName;
            private String teacherEName;
            private String teacherPhoto;
            /**
             * "yyyy-MM-dd HH:mm:ss".
             */
            private String beginTime;
            /**
             * Date text made by the server for display.
             */
            private String beginTimeStr;
            private String plineTypeName;
            private String classTypeName;
            /**
             * The class can still be booked.
             */
            private boolean book;
            /**
             * The class is over and can be watched as a video.
             */
            private boolean video;

            public int getArrangeCourseId() {
                return arrangeCourseId;
            }

            public void setArrangeCourseId(int arrangeCourseId) {
                this.arrangeCourseId = arrangeCourseId;
            }

            public String getCourseEName() {
                return courseEName;
            }

            public void setCourseEName(String courseEName) {
                this.courseEName = courseEName;
            }

            public String getCourseIntroduction() {
                return courseIntroduction;
            }

            public void setCourseIntroduction(String courseIntroduction) {
                this.courseIntroduction = courseIntroduction;
            }

            public String getCourseCover() {
                return courseCover;
            }

            public void setCourseCover(String courseCover) {
                this.courseCover = courseCover;
            }

            public String getCourseSubjectCName() {
                return courseSubjectCName;
            }

            public void setCourseSubjectCName(String courseSubjectCName) {
                this.courseSubjectCName = courseSubjectCName;
            }

            public String getTeacherEName() {
                return teacherEName;
            }

            public void setTeacherEName(String teacherEName) {
                this.teacherEName = teacherEName;
            }

            public String getTeacherPhoto() {
                return teacherPhoto;
            }

            public void setTeacherPhoto(String teacherPhoto) {
                this.teacherPhoto = teacherPhoto;
            }

            /**
             * Returns the raw start text untouched; parsing it needs the pattern in the field
             * comment, where HH is a 24-hour hour, e.g. 19 for seven in the evening.
             */
            public String getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(String beginTime) {
                this.beginTime = beginTime;
            }

            /**
             * beginTime and beginTimeStr are separate strings and neither is derived from the
             * other here, so setBeginTime does not change this value.
             */
            public String getBeginTimeStr() {
                return beginTimeStr;
            }

            public String getPlineTypeName() {
                return plineTypeName;
            }

            public void setPlineTypeName(String plineTypeName) {
                this.plineTypeName = plineTypeName;
            }

            public String getClassTypeName() {
                return classTypeName;
            }

            public void setClassTypeName(String classTypeName) {
                this.classTypeName = classTypeName;
            }

            /**
             * book and video are independent flags; nothing stops both being true or both false,
             * so code that picks an action from them must handle those cases itself.
             */
            public boolean isBook() {
                return book;
            }

            public void setBook(boolean book) {
                this.book = book;
            }

            public boolean isVideo() {
                return video;
            }

            public void setVideo(boolean video) {
                this.video = video;
            }
        }
    }
}

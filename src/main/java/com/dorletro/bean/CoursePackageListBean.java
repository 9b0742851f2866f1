/*
 * Lists the courses of a course package. The reply envelope carries status, code and message. Each
 * DataBean gives one course's id, names, cover, introduction, courseware files and the book,
 * complete and black flags. Both levels are Serializable, and the CoursewaresBean used here is the
 * top-level type of this package, which is Serializable too, so the list can be passed in one
 * piece.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课包中的课程
 */
public class CoursePackageListBean implements Serializable {
    private String code;
    private String msg;
    private boolean status;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Course id; zero when the key is missing.
         */
        private int id;
        private String courseEName;
        private String courseCover;
        private String courseSubjectCName;
        private String courseIntroduction;
        /**
         * False when the key is missing from the JSON, as are complete and black.
         */
        private boolean book;
        private boolean complete;
        /**
         * Has a getter but no setter, unlike book and complete, so it keeps the parsed value.
         */
        private boolean black;
        /**
         * The top-level CoursewaresBean of this package, not the nested type in
         * BookShareCourseListBean; null when the key is missing.
         */
        private List<CoursewaresBean> coursewares;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCourseEName() {
            return courseEName;
        }

        public void setCourseEName(String courseEName) {
            this.courseEName = courseEName;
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

        public String getCourseIntroduction() {
            return courseIntroduction;
        }

        public void setCourseIntroduction(String courseIntroduction) {
            this.courseIntroduction = courseIntroduction;
        }

        public boolean isBook() {
            return book;
        }

        public void setBook(boolean book) {
            this.book = book;
        }

        public boolean isComplete() {
            return complete;
        }

        public void setComplete(boolean complete) {
            this.complete = complete;
        }

        public boolean isBlack() {
            return black;
        }

        public List<CoursewaresBean> getCoursewares() {
            return coursewares;
        }

        public void setCoursewares(List<CoursewaresBean> coursewares) {
            this.coursewares = coursewares;
        }
    }
}

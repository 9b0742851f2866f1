/*
 * Holds the parsed list of a product line's course type tags, each with an id, display text and a
 * classType string.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Course type tags of a product line, for example
 * {"courseTypeId":1,"text":"小学","classType":"1,-1"}.
 */
public class CourseTagBean {

    private boolean status;
    private List<DataBean> data;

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

    public static class DataBean {
        /**
         * Zero when the key is missing from the JSON.
         */
        private int courseTypeId;
        private String text;
        /**
         * Comma-separated text, as in "1,-1"; it is not split here, so any caller that needs the
         * parts splits it.
         */
        private String classType;

        public int getCourseTypeId() {
            return courseTypeId;
        }

        public void setCourseTypeId(int courseTypeId) {
            this.courseTypeId = courseTypeId;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getClassType() {
            return classType;
        }

        public void setClassType(String classType) {
            this.classType = classType;
        }
    }
}

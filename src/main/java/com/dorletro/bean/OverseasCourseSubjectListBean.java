/*
 * Holds the reply for foreign-teacher courses: one DataBean per course subject, each pairing the
 * subject with two counts and the teacher assigned to it. Both levels are Serializable and every
 * field has a setter. The select flag is tied to no other field, and nothing here keeps only one
 * entry selected.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 外教课的科目和对应老师
 */
public class OverseasCourseSubjectListBean implements Serializable {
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
        private int courseSubjectId;
        private String courseSubjectName;
        /**
         * complete and total are independent ints. Nothing here keeps complete at or below total
         * or total above zero, so a ratio such as 3/10 needs a zero check on total first.
         */
        private int complete;
        private int total;
        /**
         * Each subject names one teacher; teacherId is 0 when the reply carries no id.
         */
        private int teacherId;
        private String teacherEName;
        private String teacherTypeName;
        private String teacherPhoto;
        /**
         * Not part of the subject or teacher data from the reply. It is false when loaded unless
         * the reply sends a select key, and changes only through setSelect.
         */
        private boolean select;

        public int getCourseSubjectId() {
            return courseSubjectId;
        }

        public void setCourseSubjectId(int courseSubjectId) {
            this.courseSubjectId = courseSubjectId;
        }

        public String getCourseSubjectName() {
            return courseSubjectName;
        }

        public void setCourseSubjectName(String courseSubjectName) {
            this.courseSubjectName = courseSubjectName;
        }

        public int getComplete() {
            return complete;
        }

        public void setComplete(int complete) {
            this.complete = complete;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }

        public String getTeacherEName() {
            return teacherEName;
        }

        public void setTeacherEName(String teacherEName) {
            this.teacherEName = teacherEName;
        }

        public String getTeacherTypeName() {
            return teacherTypeName;
        }

        public void setTeacherTypeName(String teacherTypeName) {
            this.teacherTypeName = teacherTypeName;
        }

        public String getTeacherPhoto() {
            return teacherPhoto;
        }

        public void setTeacherPhoto(String teacherPhoto) {
            this.teacherPhoto = teacherPhoto;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}

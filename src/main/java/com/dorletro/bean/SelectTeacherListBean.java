/*
 * Wraps one page of teachers to choose from in the code/msg/status envelope; data.list holds
 * ListBean rows with the teacher's id, display texts, a score and four flags. Every field has a
 * plain getter and setter that store values as given, with no range checks or derived values. Like
 * the other paged lists here it carries no page index, so the reply itself does not say which page
 * it is.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 选老师列表（分页）
 */
public class SelectTeacherListBean implements Serializable {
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
         * Null until set; every ListBean in it must also be Serializable for the reply to
         * serialize, which it is.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            /**
             * teacherId is the only numeric identifier in a row; the strings beside it may be
             * null.
             */
            private int teacherId;
            private String eName;
            private String photo;
            private String teacherTypeName;
            private String levelTypeName;
            /**
             * A double, so a score such as 4.5 keeps its fraction; it is stored as given with no
             * range check.
             */
            private double evaluationScore;
            /**
             * Four independent flags, each false unless set; nothing here combines them or rules
             * out any mix.
             */
            private boolean hasNearFree;
            private boolean hasBlack;
            private boolean hasMatchCourseType;
            private boolean hasMatchLevelType;

            public int getTeacherId() {
                return teacherId;
            }

            public void setTeacherId(int teacherId) {
                this.teacherId = teacherId;
            }

            public String getEName() {
                return eName;
            }

            public void setEName(String eName) {
                this.eName = eName;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public String getTeacherTypeName() {
                return teacherTypeName;
            }

            public void setTeacherTypeName(String teacherTypeName) {
                this.teacherTypeName = teacherTypeName;
            }

            public String getLevelTypeName() {
                return levelTypeName;
            }

            public void setLevelTypeName(String levelTypeName) {
                this.levelTypeName = levelTypeName;
            }

            /**
             * Returns the raw score; any rounding for display, e.g. 4.75 shown as 4.8, is left to
             * the caller.
             */
            public double getEvaluationScore() {
                return evaluationScore;
            }

            public void setEvaluationScore(double evaluationScore) {
                this.evaluationScore = evaluationScore;
            }

            public boolean isHasNearFree() {
                return hasNearFree;
            }

            public void setHasNearFree(boolean hasNearFree) {
                this.hasNearFree = hasNearFree;
            }

            public boolean isHasBlack() {
                return hasBlack;
            }

            public void setHasBlack(boolean hasBlack) {
                this.hasBlack = hasBlack;
            }

            public boolean isHasMatchCourseType() {
                return hasMatchCourseType;
            }

            public void setHasMatchCourseType(boolean hasMatchCourseType) {
                this.hasMatchCourseType = hasMatchCourseType;
            }

            public boolean isHasMatchLevelType() {
                return hasMatchLevelType;
            }

            public void setHasMatchLevelType(boolean hasMatchLevelType) {
                this.hasMatchLevelType = hasMatchLevelType;
            }
        }
    }
}

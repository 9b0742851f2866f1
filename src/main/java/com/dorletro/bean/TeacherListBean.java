/*
 * Carries one page of teachers. code, msg and status describe the outcome, and data holds the
 * page's teacher list plus the total page count. ListBean gives each teacher's id, English name,
 * photo, type and level names, and score. Every nested class is Serializable because serializing
 * the outer bean writes data and then each ListBean; a non-serializable element would throw
 * NotSerializableException.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 约课页推荐的老师（分页）
 */
public class TeacherListBean implements Serializable {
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
        private int totalPage;
        /**
         * Stays null until setList is called, so a missing list (null) and an empty List are two
         * different cases for callers.
         */
        private List<ListBean> list;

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

        public static class ListBean implements Serializable {
            /**
             * An int like teacherId in TeacherDetailBean.DataBean, so a list row and a detail
             * reply share the same id type.
             */
            private int teacherId;
            /**
             * Only the English name is carried here, unlike the detail reply, which has both cName
             * and eName.
             */
            private String teacherEName;
            private String teacherPhoto;
            private String teacherTypeName;
            private String teacherLevelTypeName;
            /**
             * A double, so fractional scores keep their decimals; it reads 0.0 when never set.
             */
            private double evaluationScore;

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

            public String getTeacherPhoto() {
                return teacherPhoto;
            }

            public void setTeacherPhoto(String teacherPhoto) {
                this.teacherPhoto = teacherPhoto;
            }

            public String getTeacherTypeName() {
                return teacherTypeName;
            }

            public void setTeacherTypeName(String teacherTypeName) {
                this.teacherTypeName = teacherTypeName;
            }

            public String getTeacherLevelTypeName() {
                return teacherLevelTypeName;
            }

            public void setTeacherLevelTypeName(String teacherLevelTypeName) {
                this.teacherLevelTypeName = teacherLevelTypeName;
            }

            public double getEvaluationScore() {
                return evaluationScore;
            }

            public void setEvaluationScore(double evaluationScore) {
                this.evaluationScore = evaluationScore;
            }
        }
    }
}

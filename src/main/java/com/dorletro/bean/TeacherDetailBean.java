/*
 * Carries one reply about a single teacher. code, msg and status describe the outcome, and data
 * holds the profile; data stays null until setData is called. DataBean bundles the names, photo,
 * type and level names, the introduction text and voice, a follow flag, a score and a list of
 * labels. Both classes are Serializable, so the whole reply can be written out as long as the List
 * given to labelList is serializable.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 老师详情
 */
public class TeacherDetailBean implements Serializable {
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
        private int teacherId;
        /**
         * The accessors are getCName and setCName. Introspector-based tools derive the property
         * name CName from them, not cName, so a mapper that works through getters and setters
         * would not match a key named cName.
         */
        private String cName;
        private String eName;
        private String photo;
        private String teacherTypeName;
        private String teacherLevelTypeName;
        private String introduction;
        private String introVoice;
        /**
         * Starts false until setHasFollow is called; its getter takes the boolean form
         * isHasFollow.
         */
        private boolean hasFollow;
        /**
         * A double, so fractional scores such as 4.5 keep their decimals; it reads 0.0 when never
         * set.
         */
        private double evaluationScore;
        /**
         * Stays null until setLabelList is called. The getter returns this same list, not a copy,
         * so changes made through it change this bean.
         */
        private List<String> labelList;

        public int getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }

        public String getCName() {
            return cName;
        }

        public void setCName(String cName) {
            this.cName = cName;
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

        public String getTeacherLevelTypeName() {
            return teacherLevelTypeName;
        }

        public void setTeacherLevelTypeName(String teacherLevelTypeName) {
            this.teacherLevelTypeName = teacherLevelTypeName;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getIntroVoice() {
            return introVoice;
        }

        public void setIntroVoice(String introVoice) {
            this.introVoice = introVoice;
        }

        public boolean isHasFollow() {
            return hasFollow;
        }

        public void setHasFollow(boolean hasFollow) {
            this.hasFollow = hasFollow;
        }

        public double getEvaluationScore() {
            return evaluationScore;
        }

        public void setEvaluationScore(double evaluationScore) {
            this.evaluationScore = evaluationScore;
        }

        public List<String> getLabelList() {
            return labelList;
        }

        public void setLabelList(List<String> labelList) {
            this.labelList = labelList;
        }
    }
}

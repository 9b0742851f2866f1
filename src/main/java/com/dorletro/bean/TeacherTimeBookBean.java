/*
 * Serializable record of a teacher slot: a beginTime string, the teacher's int id, teacherCname,
 * teacherEname and teacherTypeName, exposed through plain accessors with no validation.
 */
package com.dorletro.bean;

import java.io.Serializable;

public class TeacherTimeBookBean implements Serializable{

    /**
     * beginTime is kept as raw text and never parsed here, so any formatting or time comparison is
     * left to callers; it reads null until set.
     */
    private String beginTime;
    private int teacherId;
    private String teacherCname;
    private String teacherEname;
    private String teacherTypeName;

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherCname() {
        return teacherCname;
    }

    public void setTeacherCname(String teacherCname) {
        this.teacherCname = teacherCname;
    }

    public String getTeacherEname() {
        return teacherEname;
    }

    public void setTeacherEname(String teacherEname) {
        this.teacherEname = teacherEname;
    }

    public String getTeacherTypeName() {
        return teacherTypeName;
    }

    public void setTeacherTypeName(String teacherTypeName) {
        this.teacherTypeName = teacherTypeName;
    }
}

/*
 * Holds the reply for one course's details: status, code and message, plus a single
 * ArrangeCourseInfoBean, the same type the course lists hold.
 */
package com.dorletro.bean;

import java.io.Serializable;

/**
 * 课程详情
 */
public class CourseDetailBean implements Serializable {
    private String code;
    private String msg;
    private boolean status;
    /**
     * ArrangeCourseInfoBean must stay Serializable along with this class for serializing the reply
     * to work.
     */
    private ArrangeCourseInfoBean data;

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

    public ArrangeCourseInfoBean getData() {
        return data;
    }

    public void setData(ArrangeCourseInfoBean data) {
        this.data = data;
    }
}

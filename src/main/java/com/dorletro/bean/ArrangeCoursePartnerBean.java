/*
 * Holds the reply that lists the study partners of a course: a status, code and message, plus
 * DataBean entries with each partner's ename, photo and mobile. Both levels implement
 * Serializable, so the whole reply can be passed where Java serialization is used. Every nested
 * type must stay Serializable for that to keep working.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程的学伴列表
 */
public class ArrangeCoursePartnerBean implements Serializable {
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
         * Has a getter but no setter, unlike photo and mobile, so it keeps the parsed value.
         */
        private String ename;
        private String photo;
        private String mobile;

        public String getEname() {
            return ename;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}

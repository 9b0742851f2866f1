/*
 * Carries one server reply. code, msg and status describe the outcome, and data lists class types,
 * each paired with a package id. The nested DataBean is Serializable too, because serializing the
 * outer bean writes every element of data.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 老师可上的课程类型
 */
public class TeacherClassTypeListBean implements Serializable {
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
         * Held as a long while packageId is an int, so the two cannot be swapped without a cast.
         */
        private long classType;
        private int packageId;

        public long getClassType() {
            return classType;
        }

        public void setClassType(long classType) {
            this.classType = classType;
        }

        public int getPackageId() {
            return packageId;
        }

        public void setPackageId(int packageId) {
            this.packageId = packageId;
        }
    }
}

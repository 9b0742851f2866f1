/*
 * Holds the full reply envelope: status, code and msg sit beside a DataBean with the notice flag
 * and the date. Every field has a getter and a setter, so the object can be built by hand as well
 * as filled from JSON.
 */
package com.dorletro.bean;

/**
 * Reply of the admission notice check (Api.is_notify_admmision), filled by Gson: the field names
 * are the JSON keys.
 */
public class DialogNotifyBean {

    /**
     * Primitive, so a reply without status reads false.
     */
    private boolean status;
    private String code;
    private String msg;
    /**
     * Null when the reply has no data object; check it before reading isHasTip or getDate.
     */
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * True when the admission notice is to be shown.
         */
        private boolean hasTip;
        /**
         * Admission date, "yyyy-MM-dd HH:mm:ss"; the notice shows the date part.
         */
        private String date;

        public boolean isHasTip() {
            return hasTip;
        }

        public void setHasTip(boolean hasTip) {
            this.hasTip = hasTip;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}

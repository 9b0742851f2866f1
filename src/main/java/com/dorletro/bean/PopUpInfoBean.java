/*
 * Holds the pop-up reply: status, code and msg give the outcome, and a list of DataBean each
 * carries a tap type, a target text and images. Because the target is JSON inside a String,
 * reading path or xcxId takes a second parse after the first mapping.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Operating pop-ups of a page (Api.get_pop_up_info): the start-page image (101) or the home-page
 * dialog (102). Filled by Gson: the field names are the JSON keys. The data list is also cached
 * as JSON in the "pop_up_info" preferences and read back as DataBean.
 */
public class PopUpInfoBean {

    private boolean status;
    private String code;
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Where a tap leads: 102 web page, 103 WeChat mini program, 104 Taobao; 0 or less does
         * nothing.
         */
        private int popUpType;
        /**
         * JSON text with the target: "path", and "xcxId" for a mini program.
         */
        private String data;
        /**
         * Images of the pop-up; the first one is shown.
         */
        private List<String> popImgUrlList;

        /**
         * An int, so a missing key reads as 0, which falls in the do-nothing range.
         */
        public int getPopUpType() {
            return popUpType;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        /**
         * Null when no images are sent, so a caller reading the first entry must check for null
         * and for an empty list.
         */
        public List<String> getPopImgUrlList() {
            return popImgUrlList;
        }
    }
}

/*
 * Models the reply to the home-page check for the mini-program jump, with the usual status, code,
 * message and data envelope. It is mutable through setters, but the only value the decision rests
 * on is DataBean.show.
 */
package com.dorletro.bean;

/**
 * Whether the home page offers the jump to the small-class live mini program
 * (Api.get_direct_wechat_status). Filled by Gson: the field names are the JSON keys.
 */
public class WechatDirectData {

    private boolean status;
    private String code;
    private String msg;
    private DataBean data;

    public boolean getStatus() {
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
         * True when the offer is to be shown; the mini program id is then read from
         * Api.get_wechat_info.
         */
        private boolean show;

        /**
         * Uses a get prefix instead of is. A missing key yields false, so the offer stays hidden
         * unless the reply sets it.
         */
        public boolean getShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }
}

package com.dorletro.bean;

/**
 * Whether the page that asks the user to add the service WeChat is shown after a login
 * (Api.is_bind_cop_wechat). Filled by Gson: the field names are the JSON keys.
 */
public class ShowWechatBean {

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
         * True while the user has not added the service WeChat yet, so the page is shown.
         */
        private boolean show;

        public boolean getShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }
}

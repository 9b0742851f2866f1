/*
 * Holds an envelope of code, msg and status, with data as a plain list of PartnerBean rather than
 * a wrapper object. The class is Serializable, but passing the reply whole works only if
 * PartnerBean is serializable too.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 可邀请的学伴
 */
public class InvitePartnerListBean implements Serializable {
    private String code;
    private String msg;
    private boolean status;
    private List<PartnerBean> data;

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

    public List<PartnerBean> getData() {
        return data;
    }

    public void setData(List<PartnerBean> data) {
        this.data = data;
    }
}

/*
 * Carries the server result code and display message from a failed login check to EventBus
 * subscribers; LoginCheckService takes the message from Rmsg or ErrorMsg.
 */
package com.dorletro.common.logincheck;

/**
 * 退出登录事件
 */
public class OutLoginEvent {

    private String mMsg;

    private int rCode;

    public OutLoginEvent(int codeNum, String msg) {
        mMsg = msg;
        rCode = codeNum;
    }

    public String getmMsg() {
        return mMsg;
    }

    public void setmMsg(String mMsg) {
        this.mMsg = mMsg;
    }

    public int getrCode() {
        return rCode;
    }

    public void setrCode(int rCode) {
        this.rCode = rCode;
    }
}

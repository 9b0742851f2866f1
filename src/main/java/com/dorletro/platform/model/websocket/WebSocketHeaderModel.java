/*
 * Message header fields; WebSocketSendMsgModel serialises only cmd, magic, subCmd and seq.
 */
package com.dorletro.platform.model.websocket;

public class WebSocketHeaderModel {
    public long magic;
    public String cmd;
    public String subCmd;
    public int errCode;
    public String errMsg;
    public long seq;
    public long serverTimeStamp;

}

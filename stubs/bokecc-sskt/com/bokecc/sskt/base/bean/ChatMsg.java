// Stand-in for the BokeCC chat message bean (com.bokecc.sskt.base.bean.ChatMsg). Type 0 is text;
// filterChat 1 marks a message the server filtered. The time is "HH:mm:ss" for a live message and
// the seconds since the class started for a history entry.
package com.bokecc.sskt.base.bean;

public class ChatMsg {
    private String msg;
    private final String time;
    private final int type;
    private final int filterChat;

    public ChatMsg(String msg, String time, int type, int filterChat) {
        this.msg = msg;
        this.time = time;
        this.type = type;
        this.filterChat = filterChat;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public int getFilterChat() {
        return filterChat;
    }
}

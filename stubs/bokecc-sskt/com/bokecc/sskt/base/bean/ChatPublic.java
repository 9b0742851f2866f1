// Stand-in for the BokeCC chat history entry (com.bokecc.sskt.base.bean.ChatPublic): who sent what.
package com.bokecc.sskt.base.bean;

public class ChatPublic {
    private final CCUser from;
    private final ChatMsg msg;

    public ChatPublic(CCUser from, ChatMsg msg) {
        this.from = from;
        this.msg = msg;
    }

    public CCUser getFrom() {
        return from;
    }

    public ChatMsg getMsg() {
        return msg;
    }
}

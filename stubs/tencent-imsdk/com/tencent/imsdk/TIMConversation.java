// Stand-in for the Tencent IM SDK v4 conversation (com.tencent.imsdk.TIMConversation): a group chat
// kept by the in-process IM server (IMServer) for as long as the process lives.
package com.tencent.imsdk;

import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** The group's name; groups of this stand-in are named by their id. */
    public String getGroupName() {
        return peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        IMServer.get().send(this, msg, callback);
    }

    /** Up to count messages, newest first, as the SDK returns them. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callback) {
        IMServer.get().history(this, count, lastMsg, callback);
    }

    public void deleteMessages(List<TIMMessage> msgs, TIMCallBack callback) {
        IMServer.get().delete(this, msgs, callback);
    }
}

// Stand-in for the BokeCC chat history bean (com.bokecc.sskt.base.bean.ChatMsgHistory), oldest first.
package com.bokecc.sskt.base.bean;

import java.util.List;

public class ChatMsgHistory {
    private final List<ChatPublic> chatHistoryData;

    public ChatMsgHistory(List<ChatPublic> chatHistoryData) {
        this.chatHistoryData = chatHistoryData;
    }

    public List<ChatPublic> getChatHistoryData() {
        return chatHistoryData;
    }
}

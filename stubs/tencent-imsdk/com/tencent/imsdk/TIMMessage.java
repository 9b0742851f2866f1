// Stand-in for the Tencent IM SDK v4 message (com.tencent.imsdk.TIMMessage): a list of elements
// with sender, time and the conversation it was sent in.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private List<String> groupAtUserList = new ArrayList<>();
    private TIMMessageOfflinePushSettings offlinePushSettings;
    private TIMMessagePriority priority = TIMMessagePriority.Normal;
    String sender = "";
    boolean self;
    /**
     * Set from the local clock when the message is built, not by a server as in the real SDK.
     */
    long timestamp = System.currentTimeMillis() / 1000;
    TIMConversation conversation;

    public TIMMessage() {
    }

    /** Adds an element; 0 means it was accepted. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return self;
    }

    /** Server time of the message in seconds. */
    public long timestamp() {
        return timestamp;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public List<String> getGroupAtUserList() {
        return groupAtUserList;
    }

    public void setGroupAtUserList(List<String> list) {
        groupAtUserList = list != null ? list : new ArrayList<String>();
    }

    public TIMMessageOfflinePushSettings getOfflinePushSettings() {
        return offlinePushSettings;
    }

    public void setOfflinePushSettings(TIMMessageOfflinePushSettings settings) {
        offlinePushSettings = settings;
    }

    public void setPriority(TIMMessagePriority priority) {
        this.priority = priority;
    }

    /** A copy of this message as another member of the group receives it. */
    TIMMessage copyForReceiver(String receiver) {
        TIMMessage copy = new TIMMessage();
        copy.elements.addAll(elements);
        copy.groupAtUserList = groupAtUserList;
        copy.offlinePushSettings = offlinePushSettings;
        copy.priority = priority;
        copy.sender = sender;
        copy.timestamp = timestamp;
        copy.conversation = conversation;
        copy.self = sender != null && sender.equals(receiver);
        return copy;
    }
}

// Stand-in for the CC chat module (com.example.ccchatlibrary.CCChatManager): the room chat of the
// in-process room (com.bokecc.sskt.base.InProcessRoom). A sent message is kept in the room's
// history and delivered to the chat listener as the user's own message; the teacher's chat
// (InProcessRoom.teacherSends) is delivered as another member's; nobody is muted.
// Callbacks arrive on the main thread.
package com.example.ccchatlibrary;

import com.bokecc.sskt.base.InProcessRoom;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.ChatMsg;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.bokecc.sskt.base.bean.ChatPublic;

public class CCChatManager {
    private static CCChatManager sInstance;

    private final InProcessRoom room = InProcessRoom.get();
    private OnChatListener chatListener;
    private OnGagListener gagListener;

    public static synchronized CCChatManager getInstance() {
        if (sInstance == null) {
            sInstance = new CCChatManager();
        }
        return sInstance;
    }

    private CCChatManager() {
        room.addReceiver(new InProcessRoom.Receiver() {
            @Override
            public void onMessage(Object message) {
                OnChatListener listener = chatListener;
                if (listener != null && message instanceof ChatPublic) {
                    listener.onReceived(((ChatPublic) message).getFrom(), ((ChatPublic) message).getMsg(), false);
                }
            }
        });
    }

    public void setOnChatListener(OnChatListener listener) {
        chatListener = listener;
    }

    public void setOnGagListener(OnGagListener listener) {
        gagListener = listener;
    }

    /** Whether this user is muted. */
    public boolean isGag() {
        return false;
    }

    /** Whether the whole room is muted. */
    public boolean isRoomGag() {
        return false;
    }

    public void sendMsg(String msg) {
        final ChatPublic sent = msg != null && msg.length() > 0 ? room.sendChat(msg) : null;
        room.post(new Runnable() {
            @Override
            public void run() {
                OnChatListener listener = chatListener;
                if (listener == null) {
                    return;
                }
                if (sent == null) {
                    listener.onError("not in a room or empty message");
                } else {
                    listener.onReceived(sent.getFrom(), sent.getMsg(), true);
                }
            }
        });
    }

    public void getChatHistory(final CCChatCallBack<ChatMsgHistory> callback) {
        final boolean joined = room.isJoined();
        final ChatMsgHistory history = new ChatMsgHistory(room.chatHistory());
        room.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (joined) {
                    callback.onSuccess(history);
                } else {
                    callback.onFailure("not in a room");
                }
            }
        });
    }

    public interface OnChatListener {
        void onReceived(CCUser from, ChatMsg msg, boolean self);

        void onError(String err);
    }

    public interface OnGagListener {
        void onChatGagOne(String userId, boolean isAllowChat);

        void onChatGagAll(boolean isAllowChat);
    }
}

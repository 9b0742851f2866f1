// Part of the Tencent IM SDK v4 stand-in: a small in-process IM server. It keeps each group's
// members and messages for the life of the process and answers history requests. A sent message
// reaches its sender through the send callback, as with the real SDK; the one user logged in per
// process has no other member to deliver to. All callbacks arrive on the main thread.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class IMServer {
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_NOT_IN_GROUP = 10007;
    static final int ERR_ALREADY_IN_GROUP = 10013;

    private static final IMServer sInstance = new IMServer();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, List<TIMMessage>> groupMessages = new HashMap<>();
    private final Map<String, Set<String>> groupMembers = new HashMap<>();
    private final Map<String, TIMConversation> conversations = new HashMap<>();
    private final List<TIMMessageListener> listeners = new ArrayList<>();
    private String loginUser;

    static IMServer get() {
        return sInstance;
    }

    synchronized String loginUser() {
        return loginUser;
    }

    void login(final String userId, final TIMUserConfig config, TIMCallBack callback) {
        if (userId == null || userId.length() == 0) {
            post(callback, ERR_NOT_LOGGED_IN, "identifier is empty");
            return;
        }
        synchronized (this) {
            loginUser = userId;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (config.connListener != null) {
                    config.connListener.onConnected();
                }
            }
        });
        post(callback, 0, null);
    }

    synchronized void logout() {
        if (loginUser != null) {
            for (Set<String> members : groupMembers.values()) {
                members.remove(loginUser);
            }
        }
        loginUser = null;
    }

    synchronized void addListener(TIMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    synchronized void removeListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    synchronized TIMConversation conversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    void join(String groupId, TIMCallBack callback) {
        int code = 0;
        synchronized (this) {
            if (loginUser == null) {
                code = ERR_NOT_LOGGED_IN;
            } else {
                Set<String> members = groupMembers.get(groupId);
                if (members == null) {
                    members = new HashSet<>();
                    groupMembers.put(groupId, members);
                }
                if (!members.add(loginUser)) {
                    code = ERR_ALREADY_IN_GROUP;
                }
            }
        }
        post(callback, code, code == 0 ? null : (code == ERR_ALREADY_IN_GROUP ? "already group member" : "not logged in"));
    }

    void quit(String groupId, TIMCallBack callback) {
        boolean removed;
        synchronized (this) {
            Set<String> members = groupMembers.get(groupId);
            removed = members != null && loginUser != null && members.remove(loginUser);
        }
        post(callback, removed ? 0 : ERR_NOT_IN_GROUP, removed ? null : "not group member");
    }

    void send(TIMConversation conversation, final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        final int code;
        synchronized (this) {
            if (loginUser == null) {
                code = ERR_NOT_LOGGED_IN;
            } else if (msg == null) {
                code = 1;
            } else {
                code = 0;
                msg.sender = loginUser;
                msg.self = true;
                msg.timestamp = System.currentTimeMillis() / 1000;
                msg.conversation = conversation;
                List<TIMMessage> messages = groupMessages.get(conversation.getPeer());
                if (messages == null) {
                    messages = new ArrayList<>();
                    groupMessages.put(conversation.getPeer(), messages);
                }
                messages.add(msg);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (code == 0) {
                    callback.onSuccess(msg);
                } else {
                    callback.onError(code, "send failed");
                }
            }
        });
    }

    void history(TIMConversation conversation, int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> callback) {
        final List<TIMMessage> result = new ArrayList<>();
        synchronized (this) {
            List<TIMMessage> messages = groupMessages.get(conversation.getPeer());
            if (messages != null) {
                int end = messages.size();
                if (lastMsg != null && messages.contains(lastMsg)) {
                    end = messages.indexOf(lastMsg);
                }
                for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                    result.add(messages.get(i).copyForReceiver(loginUser));
                }
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    void delete(TIMConversation conversation, List<TIMMessage> msgs, TIMCallBack callback) {
        synchronized (this) {
            List<TIMMessage> messages = groupMessages.get(conversation.getPeer());
            if (messages != null && msgs != null) {
                messages.removeAll(msgs);
            }
        }
        post(callback, 0, null);
    }

    void post(final TIMCallBack callback, final int code, final String desc) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(code, desc);
                }
            }
        });
    }
}

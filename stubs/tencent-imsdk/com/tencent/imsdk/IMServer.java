// Part of the Tencent IM SDK v4 stand-in: a small in-process IM server. It keeps each group's
// members and messages for the life of the process and answers history requests. A sent message
// reaches its sender through the send callback, as with the real SDK. Another member's message
// (memberSends) reaches the listeners of the user logged in here when that user is in the group.
// A class's group holds its teacher (classTeacher, as the platform service sets it up): when the
// class's start time comes, or at once when the user joins after it, the teacher sends the
// start-class message and makes its video available in the class's TRTC room.
// All callbacks arrive on the main thread.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.trtc.TRTCCloud;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class IMServer {
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_NOT_IN_GROUP = 10007;
    static final int ERR_ALREADY_IN_GROUP = 10013;

    private static final IMServer sInstance = new IMServer();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, List<TIMMessage>> groupMessages = new HashMap<>();
    private final Map<String, Set<String>> groupMembers = new HashMap<>();
    private final Map<String, TIMConversation> conversations = new HashMap<>();
    private final List<TIMMessageListener> listeners = new ArrayList<>();
    private final Map<String, Teacher> teachers = new HashMap<>();
    private String loginUser;

    public static IMServer get() {
        return sInstance;
    }

    synchronized String loginUser() {
        return loginUser;
    }

    /**
     * Any non-empty id logs in at once with no signature checked, and onConnected follows. The
     * real service verifies a user signature first.
     */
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

    /**
     * Logging out here also removes the user from every group, so a later login must join again,
     * whereas on the real service group membership outlasts a logout.
     */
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

    /**
     * Joining an unknown group id creates the group here instead of failing as it would on the
     * real service.
     */
    void join(final String groupId, TIMCallBack callback) {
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
                // the teacher starts the class at its time; before this user joins when the time has passed
                final Teacher teacher = teachers.get(groupId);
                if (teacher != null && !teacher.started) {
                    long wait = teacher.start - System.currentTimeMillis();
                    if (wait <= 0) {
                        startClass(groupId, teacher);
                    } else {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startClass(groupId, teacher);
                            }
                        }, wait);
                    }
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

    /**
     * Sending needs only a login here, not membership of the group, which the real service
     * requires before it accepts a group message.
     */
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

    /** A message that another member of the group sends, delivered as it arrives from the server. */
    public void memberSends(String groupId, String sender, final TIMMessage msg) {
        final boolean delivered;
        synchronized (this) {
            msg.sender = sender;
            msg.timestamp = System.currentTimeMillis() / 1000;
            msg.conversation = conversation(TIMConversationType.Group, groupId);
            List<TIMMessage> messages = groupMessages.get(groupId);
            if (messages == null) {
                messages = new ArrayList<>();
                groupMessages.put(groupId, messages);
            }
            messages.add(msg);
            delivered = groupMembers.containsKey(groupId) && groupMembers.get(groupId).contains(loginUser);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<TIMMessageListener> receivers;
                synchronized (IMServer.this) {
                    receivers = delivered ? new ArrayList<>(listeners) : new ArrayList<TIMMessageListener>();
                }
                for (TIMMessageListener listener : receivers) {
                    listener.onNewMessages(Collections.singletonList(msg));
                }
            }
        });
    }

    /** The class's teacher in its group (a group keeps its first): starts the class at startMillis, with its video in TRTC room trtcRoomId. */
    public synchronized void classTeacher(String groupId, String teacherId, long startMillis, String trtcRoomId) {
        if (!teachers.containsKey(groupId)) {
            teachers.put(groupId, new Teacher(teacherId, startMillis, trtcRoomId));
        }
    }

    /** The teacher's start-class message, as the app's own client sends it, with the start time as its data. */
    private synchronized void startClass(String groupId, Teacher teacher) {
        if (teacher.started) {
            return;
        }
        teacher.started = true;
        String begin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(teacher.start);
        TIMMessageOfflinePushSettings settings = new TIMMessageOfflinePushSettings();
        settings.setExt("LikeStartCLassExt".getBytes());
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(begin.getBytes());
        elem.setExt("LikeStartCLassExt".getBytes());
        TIMMessage msg = new TIMMessage();
        msg.setOfflinePushSettings(settings);
        msg.addElement(elem);
        memberSends(groupId, teacher.id, msg);
        TRTCCloud.memberPublishes(teacher.trtcRoomId, teacher.id);
    }

    private static final class Teacher {
        final String id;
        final long start;
        final String trtcRoomId;
        boolean started;

        Teacher(String id, long start, String trtcRoomId) {
            this.id = id;
            this.start = start;
            this.trtcRoomId = trtcRoomId;
        }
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

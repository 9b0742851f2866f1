// Part of the BokeCC live-class SDK stand-in (shared by the CCAtlasClient, CCChatManager and
// CCBarLeyManager stand-ins): the room server, in this process. A joined room holds its teacher
// (camera and mic on) and this user under the names that the server handing out the rooms gave them (name(); the
// backend stand-in names the teacher and the user entering; else "Teacher" and the user id), is
// live, keeps its chat history (per room, for the life of the process) and the hand-raise queue,
// and tells the registered observers when the users or the queue change. The teacher's messages
// (teacherSends) reach the registered receivers as another member's messages arrive.
// Its teacher answers a raised hand after TEACHER_REPLY_MS by letting the user to the mic
// (LIANMAI_TO_MIC); the user is on the mic (LIANMAI_ON_MIC) once publishing.
// Observers and callbacks are called on the main thread.
package com.bokecc.sskt.base;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.ChatMsg;
import com.bokecc.sskt.base.bean.ChatPublic;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class InProcessRoom {
    public static final int ROLE_TEACHER = 0;
    public static final int ROLE_STUDENT = 1;
    public static final int LIANMAI_NONE = 0;
    public static final int LIANMAI_HANDS_UP = 1;
    public static final int LIANMAI_TO_MIC = 2;
    public static final int LIANMAI_ON_MIC = 3;
    public static final long TEACHER_REPLY_MS = 3000;

    /** Told when the room's users or its hand-raise queue change. */
    public interface Observer {
        void onUsersChanged(ArrayList<CCUser> users);

        void onQueueChanged(ArrayList<CCUser> queue);
    }

    /** Told when another member's message reaches the room: a chat message (ChatPublic) or a broadcast (JSONObject). */
    public interface Receiver {
        void onMessage(Object message);
    }

    private static final Map<String, String> sNames = new ConcurrentHashMap<>();
    private static InProcessRoom sInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, List<ChatPublic>> chatHistory = new HashMap<>();
    private final List<Observer> observers = new ArrayList<>();
    private final List<Receiver> receivers = new ArrayList<>();
    private final LinkedHashMap<String, CCUser> users = new LinkedHashMap<>();
    private String roomId;
    private String userId;
    private long liveStart;

    public static synchronized InProcessRoom get() {
        if (sInstance == null) {
            sInstance = new InProcessRoom();
        }
        return sInstance;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMs) {
        handler.postDelayed(runnable, delayMs);
    }

    public synchronized void addObserver(Observer observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void addReceiver(Receiver receiver) {
        receivers.add(receiver);
    }

    /** Names user userId (the teacher: "teacher-" + roomId) of room roomId, for the life of the process. */
    public static void name(String roomId, String userId, String name) {
        sNames.put(roomId + "/" + userId, name);
    }

    /** Enters room roomId as userId: the room then holds its teacher and this user. */
    public synchronized void join(String roomId, String userId) {
        this.roomId = roomId;
        this.userId = userId;
        liveStart = System.currentTimeMillis() - 5 * 60 * 1000L;
        users.clear();
        CCUser teacher = new CCUser();
        teacher.setUserId(teacherId());
        teacher.setUserName(nameOf(teacherId(), "Teacher"));
        teacher.setUserRole(ROLE_TEACHER);
        teacher.setJoinTime(liveStart);
        // the teacher's client reports its mic (bits 2-4) and camera (bits 5-7) in use (3) in the room's custom status
        teacher.setCustom(3 << 5 | 3 << 2);
        users.put(teacher.getUserId(), teacher);
        CCUser self = new CCUser();
        self.setUserId(userId);
        self.setUserName(nameOf(userId, userId));
        self.setUserRole(ROLE_STUDENT);
        self.setJoinTime(System.currentTimeMillis());
        users.put(userId, self);
        notifyUsers();
    }

    public synchronized void leave() {
        roomId = null;
        userId = null;
        users.clear();
    }

    public synchronized boolean isJoined() {
        return roomId != null;
    }

    public synchronized String roomId() {
        return roomId;
    }

    public synchronized String userId() {
        return userId;
    }

    public synchronized String teacherId() {
        return "teacher-" + roomId;
    }

    /** Start of the class in ms; the class is live from the moment the room is joined. */
    public synchronized long liveStart() {
        return liveStart;
    }

    public synchronized CCUser user(String id) {
        return id != null ? users.get(id) : null;
    }

    public synchronized ArrayList<CCUser> users() {
        return new ArrayList<>(users.values());
    }

    /**
     * The link-mic list: users who raised a hand or are on the mic, in joining order, and this user
     * whatever its status, so that a lowered hand is seen too.
     */
    public synchronized ArrayList<CCUser> queue() {
        ArrayList<CCUser> queue = new ArrayList<>();
        for (CCUser user : users.values()) {
            if (user.getLianmaiStatus() != LIANMAI_NONE || user.getUserId().equals(userId)) {
                queue.add(user);
            }
        }
        return queue;
    }

    /** This user's link-mic status; LIANMAI_NONE when not in a room. */
    public synchronized int selfLianmaiStatus() {
        CCUser self = user(userId);
        return self != null ? self.getLianmaiStatus() : LIANMAI_NONE;
    }

    /** Sets this user's link-mic status; false when not in a room. */
    public synchronized boolean setSelfLianmaiStatus(int status) {
        CCUser self = user(userId);
        if (self == null) {
            return false;
        }
        self.setLianmaiStatus(status);
        notifyQueue();
        return true;
    }

    /** Records a chat message of this user; the live copy to hand to listeners, or null when not in a room. */
    public synchronized ChatPublic sendChat(String text) {
        CCUser self = user(userId);
        return self != null ? chat(self, text) : null;
    }

    /**
     * The teacher sends the room a chat text (String, kept in the history) or a broadcast (JSONObject): the
     * receivers get it as another member's message; false when not in a room.
     */
    public synchronized boolean teacherSends(Object message) {
        CCUser teacher = user(teacherId());
        if (teacher == null) {
            return false;
        }
        final Object sent = message instanceof String ? chat(teacher, (String) message) : message;
        final List<Receiver> targets = new ArrayList<>(receivers);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Receiver receiver : targets) {
                    receiver.onMessage(sent);
                }
            }
        });
        return true;
    }

    private ChatPublic chat(CCUser from, String text) {
        long now = System.currentTimeMillis();
        List<ChatPublic> history = chatHistory.get(roomId);
        if (history == null) {
            history = new ArrayList<>();
            chatHistory.put(roomId, history);
        }
        history.add(new ChatPublic(from, new ChatMsg(text, String.valueOf((now - liveStart) / 1000), 0, 0)));
        String time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(now));
        return new ChatPublic(from, new ChatMsg(text, time, 0, 0));
    }

    /** The room's chat so far, oldest first, as fresh copies. */
    public synchronized List<ChatPublic> chatHistory() {
        List<ChatPublic> result = new ArrayList<>();
        List<ChatPublic> history = roomId != null ? chatHistory.get(roomId) : null;
        if (history != null) {
            for (ChatPublic entry : history) {
                ChatMsg msg = entry.getMsg();
                result.add(new ChatPublic(entry.getFrom(), new ChatMsg(msg.getMsg(), msg.getTime(), msg.getType(), msg.getFilterChat())));
            }
        }
        return result;
    }

    private String nameOf(String id, String fallback) {
        String name = sNames.get(roomId + "/" + id);
        return name != null && name.length() > 0 ? name : fallback;
    }

    private void notifyUsers() {
        final ArrayList<CCUser> snapshot = new ArrayList<>(users.values());
        final List<Observer> targets = new ArrayList<>(observers);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Observer observer : targets) {
                    observer.onUsersChanged(snapshot);
                }
            }
        });
    }

    private void notifyQueue() {
        final ArrayList<CCUser> snapshot = queue();
        final List<Observer> targets = new ArrayList<>(observers);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Observer observer : targets) {
                    observer.onQueueChanged(snapshot);
                }
            }
        });
    }
}

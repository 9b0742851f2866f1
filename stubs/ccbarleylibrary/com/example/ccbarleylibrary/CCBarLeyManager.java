// Stand-in for the CC hand-raise (link-mic) module (com.example.ccbarleylibrary.CCBarLeyManager),
// on the in-process room (com.bokecc.sskt.base.InProcessRoom). Raising a hand puts this user in
// the room's link-mic queue, cancelling or lowering it takes the user out, accepting an invitation
// puts the user on the mic; each change is answered through the callback and reported to the queue
// listener, and the room's user list to the user list listener. The room's teacher answers a hand
// still raised after InProcessRoom.TEACHER_REPLY_MS by letting the user to the mic (status
// LIANMAI_TO_MIC, told to the mic status listener). Nobody kicks the user out or sends an
// invitation. Callbacks arrive on the main thread.
package com.example.ccbarleylibrary;

import com.bokecc.sskt.base.InProcessRoom;
import com.bokecc.sskt.base.bean.CCUser;

import java.util.ArrayList;

public class CCBarLeyManager {
    private static CCBarLeyManager sInstance;

    private final InProcessRoom room = InProcessRoom.get();
    private OnUserListUpdateListener userListUpdateListener;
    private OnQueueMaiUpdateListener queueMaiUpdateListener;
    private OnNotifyMaiStatusLisnter notifyMaiStatusLisnter;
    private OnNotifyInviteListener notifyInviteListener;
    private OnKickOutListener kickOutListener;

    private CCBarLeyManager() {
        room.addObserver(new InProcessRoom.Observer() {
            @Override
            public void onUsersChanged(ArrayList<CCUser> users) {
                if (userListUpdateListener != null) {
                    userListUpdateListener.onUpdateUserList(users);
                }
            }

            @Override
            public void onQueueChanged(ArrayList<CCUser> queue) {
                if (queueMaiUpdateListener != null) {
                    queueMaiUpdateListener.onUpdateBarLeyStatus(queue);
                }
            }
        });
    }

    public static synchronized CCBarLeyManager getInstance() {
        if (sInstance == null) {
            sInstance = new CCBarLeyManager();
        }
        return sInstance;
    }

    public void handsup(CCBarLeyCallBack<Void> callback) {
        change(InProcessRoom.LIANMAI_HANDS_UP, callback, false);
        room.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (room.selfLianmaiStatus() == InProcessRoom.LIANMAI_HANDS_UP) {
                    change(InProcessRoom.LIANMAI_TO_MIC, null, true);
                }
            }
        }, InProcessRoom.TEACHER_REPLY_MS);
    }

    public void handsUpCancel(CCBarLeyCallBack<Void> callback) {
        change(InProcessRoom.LIANMAI_NONE, callback, false);
    }

    public void handsDown(CCBarLeyCallBack<Void> callback) {
        change(InProcessRoom.LIANMAI_NONE, callback, true);
    }

    public void acceptTeacherInvite(CCBarLeyCallBack<Void> callback) {
        change(InProcessRoom.LIANMAI_ON_MIC, callback, true);
    }

    private void change(final int status, final CCBarLeyCallBack<Void> callback, final boolean micChange) {
        final boolean done = room.setSelfLianmaiStatus(status);
        room.post(new Runnable() {
            @Override
            public void run() {
                if (!done) {
                    if (callback != null) {
                        callback.onFailure("not in a room");
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(null);
                }
                if (micChange && notifyMaiStatusLisnter != null) {
                    if (status == InProcessRoom.LIANMAI_ON_MIC || status == InProcessRoom.LIANMAI_TO_MIC) {
                        notifyMaiStatusLisnter.onUpMai(status);
                    } else {
                        notifyMaiStatusLisnter.onDownMai();
                    }
                }
            }
        });
    }

    public void setOnUserListUpdateListener(OnUserListUpdateListener listener) {
        userListUpdateListener = listener;
    }

    public void setOnQueueMaiUpdateListener(OnQueueMaiUpdateListener listener) {
        queueMaiUpdateListener = listener;
    }

    public void setOnNotifyMaiStatusLisnter(OnNotifyMaiStatusLisnter listener) {
        notifyMaiStatusLisnter = listener;
    }

    public void setOnNotifyInviteListener(OnNotifyInviteListener listener) {
        notifyInviteListener = listener;
    }

    public void setOnKickOutListener(OnKickOutListener listener) {
        kickOutListener = listener;
    }

    public interface OnUserListUpdateListener {
        void onUpdateUserList(ArrayList<CCUser> users);
    }

    public interface OnQueueMaiUpdateListener {
        void onUpdateBarLeyStatus(ArrayList<CCUser> users);
    }

    public interface OnNotifyMaiStatusLisnter {
        void onUpMai(int status);

        void onDownMai();
    }

    public interface OnNotifyInviteListener {
        void onInvite();

        void onCancel();
    }

    public interface OnKickOutListener {
        void onKickOut();

        void onForceOut();
    }
}

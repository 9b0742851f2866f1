// Stand-in for the BokeCC live-class client (com.bokecc.sskt.base.CCAtlasClient). There is no
// room, media or board server: joining enters the in-process room (InProcessRoom) at once and
// successfully, the class is live, the teacher's stream is offered for subscription, a subscribed
// stream and the local preview show placeholder pictures, and publishing always succeeds (a user
// let to the mic is then on the mic). The room's teacher answers a user's "sdk-askMCMode" message
// with "sdk-mcMode", camera on; the teacher's broadcasts (InProcessRoom.teacherSends) reach the
// publish-message listener; turning the own stream's video or audio on or off while publishing
// is reported to the media listener. Events reach the listeners on the main thread.
package com.bokecc.sskt.base;

import android.content.Context;
import android.graphics.Color;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.bokecc.sskt.base.bean.CCCityInteractBean;
import com.bokecc.sskt.base.bean.CCCityListSet;
import com.bokecc.sskt.base.bean.CCCustomBean;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CustomCallback;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnInterludeMediaListener;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnMediaSyncListener;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnPublishMessageListener;
import com.bokecc.sskt.base.callback.OnServerListener;
import com.bokecc.sskt.base.callback.OnUserRoomStatus;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.doc.DrawTextBean;
import com.bokecc.sskt.base.doc.LinePoint;
import com.bokecc.stream.bean.CCStream;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CCAtlasClient {
    private static final CCAtlasClient sInstance = new CCAtlasClient();

    /** Streams known in the room, by user id. */
    public Map<String, SubscribeRemoteStream> mAllRemoteStreams = new ConcurrentHashMap<>();
    /** Streams that may be subscribed, by user id. */
    public Map<String, SubscribeRemoteStream> mSubableRemoteStreams = new ConcurrentHashMap<>();
    /** Streams announced to the stream listener, by user id. */
    public Map<String, SubscribeRemoteStream> mNotifyRemoteStreams = new ConcurrentHashMap<>();
    /** The SDK's own stream observer; the stand-in has none. */
    public Object mClientObserver;

    private final InProcessRoom room = InProcessRoom.get();
    private final List<SurfaceView> surfaceViewList = new ArrayList<>();
    private OnNotifyStreamListener notifyStreamListener;
    private OnServerListener serverListener;
    private OnClassStatusListener classStatusListener;
    private OnPublishMessageListener publishMessageListener;
    private OnUserRoomStatus userRoomStatus;
    private OnMediaListener mediaListener;
    private OnMediaSyncListener mediaSyncListener;
    private OnInterludeMediaListener interludeMediaListener;
    private CustomCallback customCallback;
    private String sessionId;
    private CCInteractBean interactBean;
    private SurfaceView localPreview;
    private boolean publishing;
    private boolean videoEnabled = true;
    private boolean audioEnabled = true;
    private boolean clearUserCache = true;
    private int appOrientation;
    private String areaCode = "line-1";

    public static CCAtlasClient getInstance() {
        return sInstance;
    }

    private CCAtlasClient() {
        room.addReceiver(new InProcessRoom.Receiver() {
            @Override
            public void onMessage(Object message) {
                if (publishMessageListener != null && message instanceof JSONObject) {
                    publishMessageListener.onPublishMessage((JSONObject) message);
                }
            }
        });
    }

    /******************************** room ********************************/

    public void join(final String roomId, String sessionId, final String userId, String areaCode, boolean autoPublish,
                     final CCAtlasCallBack<CCInteractBean> callback) {
        if (roomId == null || roomId.length() == 0 || userId == null || userId.length() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailure(-1, "roomId or userId is empty");
                    }
                }
            });
            return;
        }
        this.sessionId = sessionId != null ? sessionId : "";
        if (areaCode != null && areaCode.length() > 0) {
            this.areaCode = areaCode;
        }
        room.join(roomId, userId);
        interactBean = new CCInteractBean(userId, String.valueOf(room.liveStart()));
        final CCInteractBean bean = interactBean;
        final SubscribeRemoteStream teacherStream = teacherStream();
        mAllRemoteStreams.put(teacherStream.getUserId(), teacherStream);
        mSubableRemoteStreams.put(teacherStream.getUserId(), teacherStream);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (serverListener != null) {
                    serverListener.onConnect();
                }
                if (notifyStreamListener != null) {
                    notifyStreamListener.onServerInitSuccess();
                    notifyStreamListener.onServerConnected();
                }
            }
        });
        setSubscribeRemoteStreams();
    }

    public void leave(final CCAtlasCallBack<Void> callback) {
        for (SubscribeRemoteStream stream : mAllRemoteStreams.values()) {
            if (stream.getRemoteStream() != null) {
                stream.getRemoteStream().detach();
            }
        }
        mAllRemoteStreams.clear();
        mSubableRemoteStreams.clear();
        mNotifyRemoteStreams.clear();
        closeLocalCameraStream();
        publishing = false;
        room.leave();
        sessionId = null;
        interactBean = null;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }

    /** Offers every stream that may be subscribed to the stream listener again. */
    public void setSubscribeRemoteStreams() {
        for (final SubscribeRemoteStream stream : mSubableRemoteStreams.values()) {
            mNotifyRemoteStreams.put(stream.getUserId(), stream);
            post(new Runnable() {
                @Override
                public void run() {
                    if (notifyStreamListener != null && mSubableRemoteStreams.containsValue(stream)) {
                        notifyStreamListener.onStreamAllowSub(stream);
                    }
                }
            });
        }
    }

    private SubscribeRemoteStream teacherStream() {
        String teacherId = room.teacherId();
        SubscribeRemoteStream stream = new SubscribeRemoteStream();
        stream.setUserId(teacherId);
        stream.setUserName(room.user(teacherId).getUserName());
        stream.setUserRole(InProcessRoom.ROLE_TEACHER);
        stream.setAllowAudio(true);
        stream.setAllowVideo(true);
        stream.setRemoteStream(new CCStream(teacherId, "stream-" + teacherId, false, false));
        return stream;
    }

    public String getRoomId() {
        return room.roomId();
    }

    /** The joined room, or null before joining. */
    public Object getRoom() {
        return room.isJoined() ? room : null;
    }

    public String getUserId() {
        return room.userId();
    }

    public String getUserIdInPusher() {
        return room.userId();
    }

    public String getmSessionId() {
        return sessionId;
    }

    public CCInteractBean getInteractBean() {
        return interactBean;
    }

    public boolean isRoomLive() {
        return room.isJoined();
    }

    /** Start of the class in ms, as a string; "0" before joining. */
    public String getLiveTime() {
        return room.isJoined() ? String.valueOf(room.liveStart()) : "0";
    }

    public CCUser getUser(String userId) {
        return room.user(userId);
    }

    public ArrayList<CCUser> getUserList() {
        return room.users();
    }

    public String getIntercutVideoUrl() {
        return "";
    }

    public String getIntercutAudioUrl() {
        return "";
    }

    /** Audio and video. */
    public int getMediaMode() {
        return 1;
    }

    public void setClearUserCache(boolean clear) {
        clearUserCache = clear;
    }

    public void setAppOrientation(int orientation) {
        appOrientation = orientation;
    }

    public void setAppOrientation(boolean landscape) {
        appOrientation = landscape ? 1 : 0;
    }

    /** Network lines offered to this user: the line in use and the others. */
    public void dispatch(String userId, final CCAtlasCallBack<CCCityListSet> callback) {
        final List<CCCityInteractBean> lines = new ArrayList<>();
        lines.add(new CCCityInteractBean("line-1", "Line 1"));
        lines.add(new CCCityInteractBean("line-2", "Line 2"));
        String loc = "line-2".equals(areaCode) ? "Line 2" : "Line 1";
        final CCCityListSet set = new CCCityListSet(areaCode, loc, lines);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(set);
                }
            }
        });
    }

    public void changeDomainRelease() {
    }

    public void streamServerReConnect(final CCAtlasCallBack<String> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess("reconnected");
                }
            }
        });
    }

    /******************************** messages ********************************/

    /** Broadcasts a message to the room; the room's clients in this process receive it. */
    public void sendPublishMessage(final JSONObject message) {
        if (message == null || !room.isJoined()) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (publishMessageListener != null) {
                    publishMessageListener.onPublishMessage(message);
                }
            }
        });
        if ("sdk-askMCMode".equals(message.optString("type"))) {
            final JSONObject answer = new JSONObject();
            try {
                answer.put("type", "sdk-mcMode");
                answer.put("to", message.optString("userId"));
                answer.put("useCamera", true);
            } catch (org.json.JSONException e) {
                return;
            }
            room.teacherSends(answer);
        }
    }

    public void updateCustomStatus(final int custom, final String userId, final CCAtlasCallBack<String> callback) {
        final CCUser user = room.user(userId);
        if (user != null) {
            user.setCustom(custom);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    if (callback != null) {
                        callback.onFailure(-1, "user is not in the room");
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(String.valueOf(custom));
                }
                if (customCallback != null) {
                    customCallback.customStatusUpdated(new CCCustomBean(userId, custom));
                }
            }
        });
    }

    /******************************** media ********************************/

    public void createLocalStream(Context context, int mediaMode, boolean withCamera) {
    }

    /** The local camera picture: a placeholder, the same view on every call. */
    public SurfaceView startPreview(Context context, int mode) {
        if (localPreview == null) {
            localPreview = new PlaceholderSurfaceView(context, Color.parseColor("#37474F"), "\uD83D\uDCF7");
            surfaceViewList.clear();
            surfaceViewList.add(localPreview);
        }
        return localPreview;
    }

    public List<SurfaceView> getSurfaceViewList() {
        return surfaceViewList;
    }

    public void closeLocalCameraStream() {
        if (localPreview != null && localPreview.getParent() instanceof ViewGroup) {
            ((ViewGroup) localPreview.getParent()).removeView(localPreview);
        }
    }

    public void publish(final CCAtlasCallBack<Void> callback) {
        publishing = true;
        if (room.selfLianmaiStatus() == InProcessRoom.LIANMAI_TO_MIC) {
            room.setSelfLianmaiStatus(InProcessRoom.LIANMAI_ON_MIC);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }

    public void unpublish(final CCAtlasCallBack<Void> callback) {
        publishing = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }

    public void enableVideo(boolean local) {
        videoEnabled = true;
        notifyOwnMedia(local, true, true);
    }

    public void disableVideo(boolean local) {
        videoEnabled = false;
        notifyOwnMedia(local, true, false);
    }

    public void enableAudio(boolean local) {
        audioEnabled = true;
        notifyOwnMedia(local, false, true);
    }

    public void disableAudio(boolean local) {
        audioEnabled = false;
        notifyOwnMedia(local, false, false);
    }

    /** While publishing, the room reports a change of the own stream's video or audio to the media listener. */
    private void notifyOwnMedia(boolean local, final boolean video, final boolean enabled) {
        final String userId = room.userId();
        if (!local || !publishing || userId == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (mediaListener == null) {
                    return;
                }
                if (video) {
                    mediaListener.onVideo(userId, enabled, true);
                } else {
                    mediaListener.onAudio(userId, enabled, true);
                }
            }
        });
    }

    public void SubscribeStream(final CCStream stream, int mode, final CCAtlasCallBack<CCStream> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                Context context = CCInteractSDK.getInstance().getContext();
                if (stream == null || context == null) {
                    if (callback != null) {
                        callback.onFailure(-1, "stream or SDK context missing");
                    }
                    return;
                }
                if (stream.getSurfaceView() == null) {
                    stream.setSurfaceView(new PlaceholderSurfaceView(context, Color.parseColor("#455A64"), stream.getUserid()));
                }
                if (callback != null) {
                    callback.onSuccess(stream);
                }
            }
        });
    }

    public void unSubscribeStream(CCStream stream, final CCAtlasCallBack<Void> callback) {
        if (stream != null) {
            stream.detach();
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }

    public void playAudio(CCStream stream) {
    }

    public void pauseAudio(CCStream stream) {
    }

    /******************************** board ********************************/

    public void sendLine(String fileName, int pageIndex, String docId, int width, int height, String color,
                         float strokeWidth, ArrayList<LinePoint> points, String drawId) {
    }

    public void sendLine(int pusherType, String fileName, int pageIndex, String docId, int width, int height,
                         String color, float strokeWidth, ArrayList<LinePoint> points, String drawId) {
    }

    public void sendEraser(String fileName, int pageIndex, String docId, int width, int height, String color,
                           float eraserSize, ArrayList<LinePoint> points, String drawId) {
    }

    public void sendDrawData(DrawTextBean bean) {
    }

    public void clear(String fileName, int pageIndex, String docId, String sessionId) {
    }

    /******************************** listeners ********************************/

    public void setOnNotifyStreamListener(OnNotifyStreamListener listener) {
        notifyStreamListener = listener;
    }

    public void setOnServerListener(OnServerListener listener) {
        serverListener = listener;
    }

    public void setOnClassStatusListener(OnClassStatusListener listener) {
        classStatusListener = listener;
    }

    public void setOnPublishMessageListener(OnPublishMessageListener listener) {
        publishMessageListener = listener;
    }

    public void setOnUserRoomStatus(OnUserRoomStatus listener) {
        userRoomStatus = listener;
    }

    public void setOnMediaListener(OnMediaListener listener) {
        mediaListener = listener;
    }

    public void setOnMediaSyncListener(OnMediaSyncListener listener) {
        mediaSyncListener = listener;
    }

    public void setOnInterludeMediaListener(OnInterludeMediaListener listener) {
        interludeMediaListener = listener;
    }

    public void setUpdateCustomStatus(CustomCallback callback) {
        customCallback = callback;
    }

    private void post(Runnable runnable) {
        room.post(runnable);
    }
}

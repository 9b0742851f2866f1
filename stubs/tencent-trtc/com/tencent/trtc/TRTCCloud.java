// Stand-in for the Tencent TRTC engine (com.tencent.trtc.TRTCCloud). There is no media server or
// camera: entering a room succeeds at once, a local preview shows a camera placeholder and a remote
// view a plain placeholder. A remote member's video made available in a room (memberPublishes) is
// announced to the client in that room, and on entering to a client that enters later.
// Events go to the listener on the main thread, as the real engine does.
package com.tencent.trtc;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TRTCCloud {
    private static TRTCCloud sInstance;
    private static final Map<String, Set<String>> sPublishers = new HashMap<>();

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener mListener;
    private boolean mInRoom;
    private String mUserId;
    private String mRoomId;
    private View mLocalPlaceholder;
    private final Map<String, View> mRemotePlaceholders = new HashMap<>();

    private TRTCCloud(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud(context);
        }
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        if (sInstance != null) {
            sInstance.mListener = null;
            sInstance.mInRoom = false;
            sInstance = null;
        }
    }

    public void setListener(TRTCCloudListener listener) {
        mListener = listener;
    }

    /**
     * userSig, sdkAppId and scene are ignored and no server is contacted, unlike the real engine,
     * which signs in and joins the room remotely.
     */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        mUserId = params != null ? params.userId : null;
        mRoomId = params != null ? params.strRoomId : null;
        mInRoom = true;
        final List<String> publishers;
        synchronized (TRTCCloud.class) {
            publishers = sPublishers.containsKey(mRoomId) ? new ArrayList<>(sPublishers.get(mRoomId)) : new ArrayList<String>();
        }
        post(new Event() {
            public void fire(TRTCCloudListener l) {
                // The result is fixed here, while the real engine passes the time entering took in
                // milliseconds, or a negative error code.
                l.onEnterRoom(120);
                for (String userId : publishers) {
                    l.onUserVideoAvailable(userId, true);
                }
            }
        });
    }

    /** A remote member of room roomId makes its video available, as the media server tells the room's clients. */
    public static synchronized void memberPublishes(String roomId, final String userId) {
        if (!sPublishers.containsKey(roomId)) {
            sPublishers.put(roomId, new HashSet<String>());
        }
        sPublishers.get(roomId).add(userId);
        if (sInstance != null && sInstance.mInRoom && roomId.equals(sInstance.mRoomId)) {
            sInstance.post(new Event() {
                public void fire(TRTCCloudListener l) {
                    l.onUserVideoAvailable(userId, true);
                }
            });
        }
    }

    public void exitRoom() {
        boolean wasInRoom = mInRoom;
        mInRoom = false;
        stopLocalPreview();
        for (String userId : new HashMap<>(mRemotePlaceholders).keySet()) {
            stopRemoteView(userId);
        }
        if (wasInRoom) {
            post(new Event() {
                public void fire(TRTCCloudListener l) {
                    l.onExitRoom(0);
                }
            });
        }
    }

    /**
     * setVideoEncoderParam, setGSensorMode, setLocalViewFillMode, setRemoteViewFillMode,
     * stopLocalAudio and both mute calls have empty bodies, while the real engine applies each one
     * to capture, encoding or playback.
     */
    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    public void setGSensorMode(int mode) {
    }

    public void setLocalViewFillMode(int mode) {
    }

    public void setLocalViewRotation(int rotation) {
        if (mLocalPlaceholder != null) {
            mLocalPlaceholder.setRotation(rotation * 90);
        }
    }

    public void setLocalRenderParams(TRTCCloudDef.TRTCRenderParams params) {
        if (params != null) {
            setLocalViewRotation(params.rotation);
        }
    }

    public void setRemoteViewFillMode(String userId, int mode) {
    }

    public void setRemoteViewRotation(String userId, int rotation) {
        View view = mRemotePlaceholders.get(userId);
        if (view != null) {
            view.setRotation(rotation * 90);
        }
    }

    public void setRemoteRenderParams(String userId, int streamType, TRTCCloudDef.TRTCRenderParams params) {
        if (params != null) {
            setRemoteViewRotation(userId, params.rotation);
        }
    }

    /**
     * frontCamera is ignored and no camera is opened; onCameraDidReady and
     * onSendFirstLocalVideoFrame are posted at once instead of after real capture starts.
     */
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        stopLocalPreview();
        if (view == null) {
            return;
        }
        mLocalPlaceholder = placeholder(view.getContext(), "\uD83D\uDCF7 " + (mUserId != null ? mUserId : ""), Color.parseColor("#37474F"));
        view.addView(mLocalPlaceholder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        post(new Event() {
            public void fire(TRTCCloudListener l) {
                l.onCameraDidReady();
                l.onSendFirstLocalVideoFrame(0);
            }
        });
    }

    public void stopLocalPreview() {
        detach(mLocalPlaceholder);
        mLocalPlaceholder = null;
    }

    public void startLocalAudio() {
        post(new Event() {
            public void fire(TRTCCloudListener l) {
                l.onMicDidReady();
                l.onSendFirstLocalAudioFrame();
            }
        });
    }

    /**
     * quality is ignored here and the plain startLocalAudio runs.
     */
    public void startLocalAudio(int quality) {
        startLocalAudio();
    }

    public void stopLocalAudio() {
    }

    public void muteRemoteAudio(String userId, boolean mute) {
    }

    public void muteAllRemoteAudio(boolean mute) {
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
        startRemoteView(userId, 0, view);
    }

    public void startRemoteView(final String userId, final int streamType, TXCloudVideoView view) {
        stopRemoteView(userId);
        if (view == null) {
            return;
        }
        View placeholder = placeholder(view.getContext(), userId, Color.parseColor("#455A64"));
        view.addView(placeholder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRemotePlaceholders.put(userId, placeholder);
        post(new Event() {
            public void fire(TRTCCloudListener l) {
                // The size is always 640x480 here, not the size of a real decoded first frame.
                l.onFirstVideoFrame(userId, streamType, 640, 480);
            }
        });
    }

    public void stopRemoteView(String userId) {
        detach(mRemotePlaceholders.remove(userId));
    }

    public void stopRemoteView(String userId, int streamType) {
        stopRemoteView(userId);
    }

    private static View placeholder(Context context, String label, int color) {
        TextView view = new TextView(context);
        view.setBackgroundColor(color);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText(label);
        return view;
    }

    private static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private interface Event {
        void fire(TRTCCloudListener listener);
    }

    private void post(final Event event) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                TRTCCloudListener listener = mListener;
                if (listener != null) {
                    event.fire(listener);
                }
            }
        });
    }
}

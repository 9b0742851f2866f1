/*
 * Connects the classroom audio/video base manager to the CCAtlasClient streaming SDK and to
 * CCBarLeyManager, which handles hand-up and mic status. The constructor only builds listener
 * objects; init registers them on the SDK singletons, and onRelease detaches most of them and
 * drops the client references. On server connect, local camera and mic are opened and published
 * according to mSDKManager.mDeviceStatusModel. Remote streams are subscribed and routed by role to
 * teacher, screen-share or assistant views through CallbackManager. Mic-queue updates for the own
 * user adjust device state and broadcast it through BokeCCBizUtil. Interlude messages drive a
 * lazily created BaseVideoView, and most listener work is posted to the main thread via
 * ThreadUtils.
 */
package com.dorletro.platform.platform.bokecc;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnInterludeMediaListener;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnMediaSyncListener;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamQuality;
import com.bokecc.stream.bean.CCStreamSoundLevelInfo;
import com.example.ccbarleylibrary.CCBarLeyCallBack;
import com.example.ccbarleylibrary.CCBarLeyManager;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.dorletro.platform.R;
import com.dorletro.platform.activity.ClassroomActivity;
import com.dorletro.platform.activity.ClassroomTableActivity;
import com.dorletro.platform.dialog.StreamSwitchTipsDialog;
import com.dorletro.platform.manager.PermissionsManager;
import com.dorletro.platform.model.DeviceStatusEnum;
import com.dorletro.platform.model.PlatformMediaModel;
import com.dorletro.platform.model.UserClassStatusModel;
import com.dorletro.platform.platform.base.ClassroomBaseAVManager;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.utils.LoggerUtils;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ThreadUtils;
import com.syvaNo.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BokeCCAVManager extends ClassroomBaseAVManager {
    //重试次数
    private int MAX_RETRY_COUNT = 2;
    /**
     * One counter shared by the publish retries in onOpenLocalDevice, onHandsDown and
     * receiveInvite. Each of these resets it to 0 on success and after the retries run out. If two
     * of these operations fail at the same time, they consume the same budget.
     */
    private int mRetryedCount;
    private CCAtlasClient mCCAtlasClient;
    private CCBarLeyManager mCCBarLeyManager;
    /**
     * Created lazily in onStudentDownMai and reused afterwards. It is dismissed either at once in
     * onStudentDownMai, when the user is no longer on mic, or in handleMaiStatusUpdate case 0.
     */
    private StreamSwitchTipsDialog mStreamSwitchTipsDialog;
    private OnNotifyStreamListener mOnNotifyStreamListener;
    private CCBarLeyManager.OnNotifyMaiStatusLisnter mOnNotifyMaiStatusLisnter;
    private CCBarLeyManager.OnNotifyInviteListener mOnNotifyInviteListener;
    private CCBarLeyManager.OnQueueMaiUpdateListener mOnQueueMaiUpdateListener;
    /**
     * Holds the view for the teacher or assistant stream. initRemoteVideoView keeps the previous
     * view when a new stream brings no surface.
     */
    private SurfaceView mRemoteSurfaceView;
    private SurfaceView mScreenShareSurfaceView;
    /**
     * Local preview surface, taken from startPreview in onUpdateCameraUI and returned by
     * onGetLocalVideoView. It stays null until the camera is first shown.
     */
    private SurfaceView mLocalSurfaceView;
    private OnMediaListener mOnMediaListener;
    private OnInterludeMediaListener mOnInterludeMediaListener;
    /**
     * Interlude player, created by initMediaView only when mContext is set. onRelease pauses it,
     * stops playback and clears it.
     */
    private BaseVideoView mMediaPlayView;
    /**
     * String form of the last interlude message accepted. An identical repeated message is dropped
     * before any parsing.
     */
    private String mInterludeMediaJsonObject;

    /**
     * Message type sent by sendAskMCMode after this user goes on mic.
     */
    private final String TO_SERVICE_MESSAGE_ASK_MC_MODE = "sdk-askMCMode";

    /**
     * Interlude state shared by onInterlude, checkCurrentMediaState and playMedia: the media type,
     * the video and audio URLs, and the teacher and local play flags.
     */
    private PlatformMediaModel mPlatformMediaModel = new PlatformMediaModel();
    /**
     * Gate for the podium listener. onStudentDownMai clears it and onServerConnected sets it
     * again, so onAudio and onVideo are ignored while a stream switch is in progress.
     */
    private boolean mCanEnterOnMediaListener = true;

    /**
     * Only created in init when the context is a ClassroomActivity; disabled and cleared in
     * onRelease.
     */
    private OrientationEventListenerClass mOrientationEventListenerClass;


    /**
     * Only builds the listeners. They receive no events until init registers them, and they read
     * base-class fields such as mSDKManager and mContext, which may be null when an event arrives.
     */
    public BokeCCAVManager() {
        mOnNotifyStreamListener = new OnNotifyStreamListener() {
            @Override
            public void onServerInitSuccess() {
                LoggerUtils.d("OnNotifyStreamListener.onServerInitSuccess");
            }

            @Override
            public void onServerInitFail() {
                LoggerUtils.d("OnNotifyStreamListener.onServerInitFail");
                // A server init failure is reported to the base class as a failed init with code
                // -1.
                onInitResult(false, -1, "onServerInitFail");
            }

            @Override
            public void onServerConnected() {
                LoggerUtils.d("OnNotifyStreamListener.onServerConnected mSDKManager = " + mSDKManager + " mSDKManager.mDeviceStatusModel = " + mSDKManager.mDeviceStatusModel + " camera = " + (mSDKManager.mDeviceStatusModel.camera == DeviceStatusEnum.USE.getCode()) + " mc = " + (mSDKManager.mDeviceStatusModel.mc == DeviceStatusEnum.USE.getCode()));
                // Opens local devices only when at least one of mic or camera is marked USE,
                // passing each flag on its own. Example: camera USE and mc not USE gives
                // onOpenLocalDevice(true, false).
                if (mSDKManager != null && mSDKManager.mDeviceStatusModel != null && (mSDKManager.mDeviceStatusModel.mc == DeviceStatusEnum.USE.getCode() || mSDKManager.mDeviceStatusModel.camera == DeviceStatusEnum.USE.getCode())) {
                    onOpenLocalDevice(mSDKManager.mDeviceStatusModel.camera == DeviceStatusEnum.USE.getCode(), mSDKManager.mDeviceStatusModel.mc == DeviceStatusEnum.USE.getCode() ? true : false);
                }
                // Re-enables onAudio and onVideo after a down-mai switch has blocked them.
                mCanEnterOnMediaListener = true;
            }

            @Override
            public void onServerDisconnected() {
                LoggerUtils.d("OnNotifyStreamListener.onServerDisconnected");
            }

            @Override
            public void onServerReconnect() {
                LoggerUtils.d("OnNotifyStreamListener.onServerReconnect");
            }

            @Override
            public void onStreamError() {
                LoggerUtils.d("OnNotifyStreamListener.onStreamError");
                // Any stream error asks the mic queue to take this user down, with the retries
                // defined in onHandsDown.
                onHandsDown();
            }

            @Override
            public void onStartRouteOptimization() {
                LoggerUtils.d("OnNotifyStreamListener.onStartRouteOptimization");
            }

            @Override
            public void onStreamAllowSub(SubscribeRemoteStream subscribeRemoteStream) {
                // Only streams whose remote side is not this client are subscribed.
                // onStreamRemoved applies the same filter, so the own published stream is never
                // routed to the remote views.
                if (subscribeRemoteStream != null && subscribeRemoteStream.getRemoteStream() != null && !subscribeRemoteStream.getRemoteStream().isRemoteIsLocal()) {
                    subscribeStream(subscribeRemoteStream);
                }
            }

            @Override
            public void onStopRouteOptimization() {
                LoggerUtils.d("OnNotifyStreamListener.onStopRouteOptimization");
            }

            @Override
            public void onRouteOptimizationError(String s) {
                LoggerUtils.d("OnNotifyStreamListener.onRouteOptimizationError msg = " + s);
                // Clears the teacher view, interlude and screen-share state and closes local
                // devices before the error view is shown. The error view is added on the main
                // thread because it is UI.
                resetUI();
                if (CallbackManager.getInstance().generalUICallback != null) {
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            CallbackManager.getInstance().generalUICallback.onAddErrorViewAtLast(mContext.getResources().getString(R.string.stream_switch_failed));
                        }
                    });
                }
            }

            @Override
            public void onStreamRemoved(SubscribeRemoteStream subscribeRemoteStream) {
                if (subscribeRemoteStream != null && subscribeRemoteStream.getRemoteStream() != null && !subscribeRemoteStream.getRemoteStream().isRemoteIsLocal()) {
                    handleRemovedStream(subscribeRemoteStream);
                }
            }

            @Override
            public void onPublishQuality(CCStreamQuality ccStreamQuality) {

            }

            @Override
            public void onPlayQuality(String s, CCStreamQuality ccStreamQuality) {

            }

            @Override
            public void onReloadPreview() {
                LoggerUtils.d("OnNotifyStreamListener.onReloadPreview");
            }

            @Override
            public void onStudentDownMai() {
                LoggerUtils.d("OnNotifyStreamListener.onStudentDownMai");
                // Posted to the main thread because it shows a dialog and a toast and inflates a
                // view.
                ThreadUtils.runOnMainThread(new Runnable() {

                    @Override
                    public void run() {
                        LogUtils.d("onStudentDownMai ");
                        if (mContext  == null) {
                            return;
                        }
                        // Blocks podium events until onServerConnected, so allow/deny messages
                        // arriving during the switch do not reopen devices.
                        mCanEnterOnMediaListener = false;
                        //显示切流弹框
                        if (mStreamSwitchTipsDialog == null) {
                            mStreamSwitchTipsDialog = new StreamSwitchTipsDialog();
                        }
                        // The cast requires mContext to be a FragmentActivity, because the dialog
                        // needs its support fragment manager.
                        FragmentActivity activity = (FragmentActivity) mContext;
                        mStreamSwitchTipsDialog.show(activity.getSupportFragmentManager());
                        onHandsDown();

                        // The log text names 3 as the on-mic status. If the user is already off
                        // mic, the dialog is closed at once and the success toast is shown.
                        // Otherwise it stays open until handleMaiStatusUpdate receives status 0.
                        if (BokeCCBizUtil.getInstance().onGetCurrentLianmaiStatus() != 3) {
                            LogUtils.d("onStudentDownMai BokeCCBizUtil.getInstance().onGetCurrentLianmaiStatus() != CCAtlasClient.LIANMAI_STATUS_MAI_ING");
                            if (mStreamSwitchTipsDialog != null) {
                                mStreamSwitchTipsDialog.dismiss();
                            }
                            ToastUtils.getInstance().showView(getStreamSwitchSuccessView(), "", 3000, Gravity.CENTER);
                        }

                        // Both devices are reset: NO_USE if the permission is granted, NO_HAVE if
                        // it is not. The result is then broadcast with sendDeviceStatus.
                        mSDKManager.mDeviceStatusModel.camera = getHasCameraPermission() ? DeviceStatusEnum.NO_USE.getCode() : DeviceStatusEnum.NO_HAVE.getCode();
                        mSDKManager.mDeviceStatusModel.mc = getHasMicPermission() ? DeviceStatusEnum.NO_USE.getCode() : DeviceStatusEnum.NO_HAVE.getCode();

                        BokeCCBizUtil.getInstance().sendDeviceStatus();
                    }
                });
            }

            @Override
            public void onCaptureSoundLevelUpdate(CCStreamSoundLevelInfo ccStreamSoundLevelInfo) {

            }

            @Override
            public void onSoundLevelUpdate(List<CCStreamSoundLevelInfo> list) {

            }
        };

        mOnNotifyMaiStatusLisnter = new CCBarLeyManager.OnNotifyMaiStatusLisnter() {
            @Override
            public void onUpMai(int i) {
                LoggerUtils.d("OnNotifyMaiStatusLisnter.onUpMai status = " + i);
                // The status argument is only logged. Going on mic always sends the ask-MC-mode
                // message, on the main thread.
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        sendAskMCMode();//上麦通知
                    }
                });
            }

            @Override
            public void onDownMai() {
                LoggerUtils.d("OnNotifyMaiStatusLisnter.onDownMai");
                // Going down unpublishes the local stream. Success and failure are only logged,
                // and nothing is retried.
                if (mCCAtlasClient != null) {
                    mCCAtlasClient.unpublish(new CCAtlasCallBack<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            LogUtils.d("OnNotifyMaiStatusLisnter.onDownMai unpublish.onSuccess aVoid = " + aVoid);
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            LogUtils.d("OnNotifyMaiStatusLisnter.onDownMai unpublish.onFailure code = " + i + " msg = " + s);
                        }
                    });
                }
            }
        };
        mOnNotifyInviteListener = new CCBarLeyManager.OnNotifyInviteListener() {
            @Override
            public void onInvite() {
                LoggerUtils.d("OnNotifyInviteListener.onInvite");
                // An invitation is accepted automatically through receiveInvite once the mic
                // permission is granted. A cancel is only logged.
                receiveInvite();
            }

            @Override
            public void onCancel() {
                LoggerUtils.d("OnNotifyInviteListener.onCancel");
            }
        };

        mOnQueueMaiUpdateListener = new CCBarLeyManager.OnQueueMaiUpdateListener() {
            @Override
            public void onUpdateBarLeyStatus(ArrayList<CCUser> list) {
                // Only the first entry whose user id equals the own id is handled; other users in
                // the queue list are ignored. A null list or a missing manager or context drops
                // the update.
                if (list == null || mSDKManager == null || mContext == null) {
                    return;
                }
                for (CCUser user : list) {
                    if (user != null && !TextUtils.isEmpty(user.getUserId()) && user.getUserId().equals(mSDKManager.getUserId())) {
                        int currentMaiStatus = user.getLianmaiStatus();
                        handleMaiStatusUpdate(currentMaiStatus);
                        return;
                    }
                }
            }
        };

        //讲台状态改变
        mOnMediaListener = new OnMediaListener() {
            @Override
            public void onAudio(final String userId, final boolean isAllowAudio, final boolean isSelf) {
                LoggerUtils.d("onAudio userId = " + userId + " isAllowVideo = " + isAllowAudio + " isSelf = " + isSelf + " mCanEnterOnMediaListener = " + mCanEnterOnMediaListener);

                // The gate and the context are checked before and again after the main-thread hop,
                // because onStudentDownMai or onRelease may change them in between.
                if (!mCanEnterOnMediaListener) {
                    return;
                }

                if (mContext == null) {
                    return;
                }

                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!mCanEnterOnMediaListener) {
                            return;
                        }
                        if (mContext == null) {
                            return;
                        }
                        if (mSDKManager == null) {
                            return;
                        }
                        // Acts only for the own user, only while on mic (status 3), and only if
                        // mic or camera is currently open. It then records the allowed state,
                        // updates the UI and broadcasts the device status.
                        if (userId.equals(mSDKManager.getUserId()) && BokeCCBizUtil.getInstance().onGetCurrentLianmaiStatus() == 3) {
                            if (onGetCurrentMicOpen() || onGetCurrentCameraOpen()) {
                                mOpenMic = isAllowAudio;
                                onUpdateMCUI(isAllowAudio);
                                BokeCCBizUtil.getInstance().updateMCStatus(isAllowAudio);
                                BokeCCBizUtil.getInstance().sendDeviceStatus();

                                //连麦中，讲台关闭音频且摄像头也关着时下麦
                                if (!isAllowAudio && !onGetCurrentCameraOpen()) {
                                    onHandsDown();
                                }
                            }
                        }
                    }
                });

            }

            @Override
            public void onVideo(final String userId, final boolean isAllowVideo, final boolean isSelf) {
                LoggerUtils.d("onVideo userId = " + userId + " isAllowVideo = " + isAllowVideo + " isSelf = " + isSelf + " mCanEnterOnMediaListener = " + mCanEnterOnMediaListener);

                if (!mCanEnterOnMediaListener) {
                    return;
                }
                if (mContext == null) {
                    return;
                }

                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!mCanEnterOnMediaListener) {
                            return;
                        }
                        if (mContext == null) {
                            return;
                        }
                        if (mSDKManager == null) {
                            return;
                        }
                        if (userId.equals(mSDKManager.getUserId()) && BokeCCBizUtil.getInstance().onGetCurrentLianmaiStatus() == 3) {
                            if (onGetCurrentMicOpen() || onGetCurrentCameraOpen()) {
                                // Sets the base flag first, so the onGetCurrentMicOpen check below
                                // and later UI calls see the new camera state.
                                mOpenCamera = isAllowVideo;

                                // Orientation is set only in a ClassroomTableActivity and only
                                // when video is allowed. Models matched by
                                // getIsSpecialModelAppOrientation get setAppOrientation(0); all
                                // others get setAppOrientation(false).
                                if (mCCAtlasClient != null && mContext != null && mContext instanceof ClassroomTableActivity) {
                                    if (isAllowVideo) {
                                        if (getIsSpecialModelAppOrientation()) {
                                            mCCAtlasClient.setAppOrientation(0);
                                        } else if (mContext instanceof ClassroomTableActivity) {
                                            mCCAtlasClient.setAppOrientation(false);
                                        }
                                    }
                                }

                                onUpdateCameraUI(isAllowVideo);
                                BokeCCBizUtil.getInstance().updateCameraStatus(isAllowVideo);
                                BokeCCBizUtil.getInstance().sendDeviceStatus();
                                //连麦中，讲台关闭视频且音频也关着时下麦
                                if (!isAllowVideo && !onGetCurrentMicOpen()) {
                                    onHandsDown();
                                }
                            }
                        }

                    }
                });
            }
        };

        //插播
        mOnInterludeMediaListener = new OnInterludeMediaListener() {
            @Override
            public void onInterlude(JSONObject jsonObject) {
                // A null message, a repeat of the last accepted message, or a missing context is
                // ignored. The string is stored before parsing, so a malformed message also counts
                // as seen.
                if (jsonObject == null) {
                    return;
                }
                if (mInterludeMediaJsonObject != null && mInterludeMediaJsonObject.equals(jsonObject.toString())) {
                    return;
                }
                if (mContext == null) {
                    return;
                }
                mInterludeMediaJsonObject = jsonObject.toString();
                LoggerUtils.d("OnInterludeMediaListener.onInterlude jsonObject = " + jsonObject.toString());
                String type = null;//videoMedia
                String handler = null;
                // A missing key becomes an empty string. A JSONException leaves the value null,
                // and the null check below then drops the message.
                try {
                    if (jsonObject.has("type")) {
                        type = jsonObject.getString("type");
                    } else {
                        type = "";
                    }
                    if (jsonObject.has("handler")) {
                        handler = jsonObject.getString("handler");
                    } else {
                        handler = "";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (type == null || handler == null) {
                    return;
                }
                // "init" only records the type and URL, read from msg.src, and marks local
                // playback stopped. It plays nothing. currentIsPlayVideo is true only for the type
                // "videoMedia".
                if (handler.equalsIgnoreCase("init")) {//初始化
                    mPlatformMediaModel.type = type;
                    mPlatformMediaModel.currentPlayStatus = false;
                    mPlatformMediaModel.currentIsPlayVideo = type.equals("videoMedia");
                    try {
                        String url;
                        if (mPlatformMediaModel.currentIsPlayVideo) {
                            url = jsonObject.getJSONObject("msg").getString("src");
                            mPlatformMediaModel.videoUrl = url;
                        } else {
                            url = jsonObject.getJSONObject("msg").getString("src");
                            mPlatformMediaModel.audioUrl = url;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Later handlers are dropped when their type differs from the recorded one,
                    // unless no type has been recorded yet. Example: after init with "videoMedia",
                    // a "play" carrying another type returns here.
                    if (!type.equals(mPlatformMediaModel.type) && !TextUtils.isEmpty(mPlatformMediaModel.type)) {
                        return;
                    }
                    switch (handler) {
                        case "play":
                            ThreadUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    //初始化
                                    initMediaView();
                                    mPlatformMediaModel.teacherPlayStatus = true;
                                    mPlatformMediaModel.currentPlayStatus = true;

                                    // If the player reports state 4, the existing source is
                                    // resumed with start() and the matching video or audio status
                                    // is set to true. Any other state reloads the source through
                                    // playMedia, which sets both status callbacks from
                                    // currentIsPlayVideo.
                                    if (mMediaPlayView.getState() == 4) {
                                        if (CallbackManager.getInstance().courseCallback != null) {
                                            if (mPlatformMediaModel.currentIsPlayVideo) {
                                                CallbackManager.getInstance().courseCallback.onSetInsertMediaStatus(true);
                                            } else {
                                                CallbackManager.getInstance().courseCallback.onSetInsertAudioStatus(true);
                                            }
                                        }
                                        mMediaPlayView.start();
                                    } else {
                                        playMedia(mPlatformMediaModel.currentIsPlayVideo ? mPlatformMediaModel.videoUrl : mPlatformMediaModel.audioUrl, mPlatformMediaModel.currentIsPlayVideo);
                                        if (CallbackManager.getInstance().courseCallback != null) {
                                            CallbackManager.getInstance().courseCallback.onSetInsertMediaStatus(mPlatformMediaModel.currentIsPlayVideo);
                                            CallbackManager.getInstance().courseCallback.onSetInsertAudioStatus(!mPlatformMediaModel.currentIsPlayVideo);
                                        }
                                    }
                                }
                            });
                            break;
                        case "pause":
                            ThreadUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    mPlatformMediaModel.teacherPlayStatus = false;
                                    mPlatformMediaModel.currentPlayStatus = false;
                                    if (mMediaPlayView != null) {
                                        mMediaPlayView.pause();
                                    }
                                    if (CallbackManager.getInstance().courseCallback != null) {
                                        CallbackManager.getInstance().courseCallback.onSetInsertMediaStatus(false);
                                        CallbackManager.getInstance().courseCallback.onSetInsertAudioStatus(false);
                                    }
                                }
                            });
                            break;
                        case "close":
                            ThreadUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    mPlatformMediaModel.teacherPlayStatus = false;
                                    mPlatformMediaModel.currentPlayStatus = false;
                                    if (mMediaPlayView != null) {
                                        mMediaPlayView.stop();
                                    }
                                    if (CallbackManager.getInstance().courseCallback != null) {
                                        CallbackManager.getInstance().courseCallback.onSetInsertMediaStatus(false);
                                        CallbackManager.getInstance().courseCallback.onSetInsertAudioStatus(false);
                                    }
                                }
                            });
                            break;
                        case "timeupdate":
                            // msg.time is in seconds and is converted to milliseconds: 12.345
                            // becomes 12345. If the key is missing, the value stays -1 and no seek
                            // is made. This branch runs on the calling thread, not the main
                            // thread.
                            long currentTime = -1;
                            try {
                                currentTime = (int) (jsonObject.getJSONObject("msg").getDouble("time") * 1000);
                            } catch (JSONException e) {
                            }
                            //处理时间更新
                            if (currentTime >= 0) {
                                if (mMediaPlayView != null) {
                                    mMediaPlayView.seekTo((int) currentTime);
                                }
                            }
                            break;
                    }
                }
            }
        };

    }


    /**
     * 班测的初始化需要重写父类的该方法
     */
    @Override
    public void init(Context context) {
        // Listeners are registered on the SDK singletons inside a try block. If any step throws,
        // the error is only logged and onInitSucceed is not called.
        super.init(context);
        try {
            mCCAtlasClient = CCAtlasClient.getInstance();
            mCCAtlasClient.setOnNotifyStreamListener(mOnNotifyStreamListener);
            mCCAtlasClient.setOnMediaListener(mOnMediaListener);

            mCCBarLeyManager = CCBarLeyManager.getInstance();
            mCCBarLeyManager.setOnNotifyMaiStatusLisnter(mOnNotifyMaiStatusLisnter);
            mCCBarLeyManager.setOnNotifyInviteListener(mOnNotifyInviteListener);
            mCCBarLeyManager.setOnQueueMaiUpdateListener(mOnQueueMaiUpdateListener);

            // The orientation listener is created only for ClassroomActivity, at
            // SENSOR_DELAY_NORMAL rate.
            if (context instanceof ClassroomActivity) {//横屏固定角度
                mOrientationEventListenerClass = new OrientationEventListenerClass(context, SensorManager.SENSOR_DELAY_NORMAL);
                mOrientationEventListenerClass.enable();
            }
            //通知初始化成功
            onInitSucceed();
        } catch (Exception e) {
            LoggerUtils.d(TAG + " init.catch.e = " + e.getMessage());
        }

    }

    @Override
    public void onJoinRoomSuccess() {
        super.onJoinRoomSuccess();
        // After joining, the current interlude state is synced and the interlude and sync
        // listeners are registered. This is the only place they are registered.
        checkCurrentMediaState();
    }

    @Override
    public void onOpenLocalDevice(boolean camera, boolean mic) {
        LoggerUtils.d("onOpenLocalDevice camera = " + camera + ",mic = " + mic);
        // The permission list holds only the devices requested. When both flags are false it is
        // empty, but the request still runs and onDo then stops early.
        List<String> permissionList = new ArrayList<>();
        if (camera) {
            permissionList.add(Manifest.permission.CAMERA);
        }
        if (mic) {
            permissionList.add(Manifest.permission.RECORD_AUDIO);
        }

        if (mSDKManager == null || mContext == null) {
            return;
        }
        //权限处理
        mSDKManager.requestPermission(new PermissionsManager.OnCheckPermissionsCallback() {
            @Override
            public void onDo() {
                if (mContext == null || mCCAtlasClient == null) {
                    return;
                }
                // A device counts as open only when it was requested and its permission is
                // granted. The flags are read when onDo runs, not when the request is made.
                boolean shouldCameraOpen = camera && getHasCameraPermission();
                boolean shouldMicOpen = mic && getHasMicPermission();
                LoggerUtils.d("onOpenLocalDevice requestPermission.onDo cam = " + shouldCameraOpen + ",mc = " + shouldMicOpen);
                // Without the mic, and while not on mic (status 3), the manager only broadcasts
                // the device status and publishes nothing. A camera-only request made off mic
                // therefore does not publish.
                if (!shouldMicOpen) {
                    if (BokeCCBizUtil.getInstance().onGetCurrentLianmaiStatus() != 3) {
                        BokeCCBizUtil.getInstance().sendDeviceStatus();
                        return;
                    }
                }
                // The base class records the final flags before the both-false return, so a full
                // close is still recorded there.
                BokeCCAVManager.super.onOpenLocalDevice(shouldCameraOpen, shouldMicOpen);
                if (!shouldCameraOpen && !shouldMicOpen) {
                    return;
                }
                try {
                    if (mContext instanceof ClassroomTableActivity && shouldCameraOpen) {
                        mCCAtlasClient.setAppOrientation(false);
                    }
                    // Any previous camera stream is closed first, with errors ignored, so
                    // createLocalStream starts from a fresh stream.
                    try {
                        mCCAtlasClient.closeLocalCameraStream();
                    } catch (Exception e) {


                    }
                    if (shouldCameraOpen && getHasCameraPermission()) {
                        mCCAtlasClient.enableVideo(true);
                    } else {
                        mCCAtlasClient.disableVideo(true);
                    }
                    // The local stream is created in the client's current media mode, with camera
                    // use tied to the camera permission.
                    mCCAtlasClient.createLocalStream(mContext, mCCAtlasClient.getMediaMode(), getHasCameraPermission());
                    mCCAtlasClient.publish(new CCAtlasCallBack<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            LogUtils.d("onOpenLocalDevice publish.onSuccess");
                            // On a successful publish the counter is reset and the camera and mic
                            // UI are updated. onOpenLocalMic then checks the mic permission again
                            // before enabling audio.
                            mRetryedCount = 0;
                            onUpdateCameraUI(shouldCameraOpen);
                            onUpdateMCUI(shouldMicOpen);
                            onOpenLocalMic(shouldMicOpen);
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            LogUtils.d("onOpenLocalDevice publish.onFailure code = " + i + ",msg = " + s);
                            int status = BokeCCBizUtil.getInstance().onGetCurrentLianmaiStatus();
                            // Retries only when the status is 2 or 4, repeating the whole open
                            // with the same flags, including the permission request. Example:
                            // after a second failure the counter is 2, so the manager resets it
                            // and goes down. Any other status just resets the counter.
                            if (status == 2 || status == 4) {
                                if (mRetryedCount < MAX_RETRY_COUNT) {
                                    mRetryedCount++;
                                    onOpenLocalDevice(shouldCameraOpen, shouldMicOpen);
                                } else {
                                    mRetryedCount = 0;
                                    onHandsDown();
                                }
                            } else {
                                mRetryedCount = 0;
                            }
                            LogUtils.d("onOpenLocalDevice publish onFailure");
                        }
                    });
                } catch (Exception e) {
                    LoggerUtils.d("onOpenLocalDevice catch.e = " + e.getMessage());
                }
            }

            @Override
            public void onPermissionsSuccess() {

            }

            @Override
            public void onPermissionsFailed(boolean b) {

            }
        }, permissionList.toArray(new String[permissionList.size()]));

    }

    @Override
    public void onOpenLocalCamera(boolean open) {
        LoggerUtils.d("onOpenLocalCamera open = " + open);
        if (mContext == null || mCCAtlasClient == null) {
            return;
        }

        // Opening needs the camera permission, a client and an interact bean. If any is missing,
        // mOpenCamera is cleared instead of enabling video.
        if (open) {
            try {
                mPermissionsManager.checkPermission(new PermissionsManager.OnCheckPermissionsCallback() {
                    @Override
                    public void onDo() {
                        if (mContext == null) {
                            mOpenCamera = false;
                            return;
                        }
                        if (!getHasCameraPermission() || mCCAtlasClient == null || mCCAtlasClient.getInteractBean() == null) {
                            mOpenCamera = false;
                            return;

                        }
                        BokeCCAVManager.super.onOpenLocalCamera(open);//打开摄像头
                        mCCAtlasClient.enableVideo(true);
                        // The orientation is chosen as in onVideo, but without the check that
                        // video is allowed.
                        if (getIsSpecialModelAppOrientation()) {
                            mCCAtlasClient.setAppOrientation(0);
                        } else if (mContext instanceof ClassroomTableActivity) {
                            mCCAtlasClient.setAppOrientation(false);
                        }
                        BokeCCBizUtil.getInstance().updateCameraStatus(open);
                    }

                    @Override
                    public void onPermissionsSuccess() {

                    }

                    @Override
                    public void onPermissionsFailed(boolean b) {

                    }
                }, Manifest.permission.CAMERA);
            } catch (Exception e) {
                LoggerUtils.d("onOpenLocalCamera catch.e = " + e.getMessage());
                e.printStackTrace();
            }
        } else {
            // Closing updates the base state first. Video is disabled only when the client, the
            // permission and the interact bean are all present.
            super.onOpenLocalCamera(open);
            if (mContext == null || mCCAtlasClient == null || !getHasCameraPermission() || mCCAtlasClient.getInteractBean() == null) {

            } else {
                mCCAtlasClient.disableVideo(true);
            }

            // With both camera and mic now closed while on mic (status 3), the user is taken down.
            // onOpenLocalMic(false) applies the mirror rule.
            if (!onGetCurrentMicOpen()) {
                if (BokeCCBizUtil.getInstance().onGetCurrentLianmaiStatus() == 3) {
                    onHandsDown();
                }
            }
            if (CallbackManager.getInstance().generalUICallback != null) {
                CallbackManager.getInstance().generalUICallback.onRemoveLocalView();
            }
            BokeCCBizUtil.getInstance().updateCameraStatus(open);
        }

    }

    @Override
    public void onOpenLocalMic(final boolean open) {
        LoggerUtils.d("onOpenLocalMic open = " + open);
        if (mContext == null) {
            return;
        }

        // Opening is gated on the mic permission and an interact bean; failing that, mOpenMic is
        // cleared. The close branch reports onMicrophoneResult(false) even when audio was not
        // actually disabled.
        if (open && mPermissionsManager != null) {
            mPermissionsManager.checkPermission(new PermissionsManager.OnCheckPermissionsCallback() {
                @Override
                public void onDo() {
                    if (mContext == null) {
                        mOpenMic = false;
                        return;
                    }
                    if (!getHasMicPermission() || mCCAtlasClient == null || mCCAtlasClient.getInteractBean() == null) {
                        mOpenMic = false;
                        return;
                    }
                    BokeCCAVManager.super.onOpenLocalMic(open);//打开麦克风
                    mCCAtlasClient.enableAudio(true);
                    BokeCCBizUtil.getInstance().updateMCStatus(open);
                }

                @Override
                public void onPermissionsSuccess() {

                }

                @Override
                public void onPermissionsFailed(boolean b) {

                }
            }, Manifest.permission.RECORD_AUDIO);
        } else {
            super.onOpenLocalMic(open);
            if (mContext == null || mCCAtlasClient == null || mCCAtlasClient.getInteractBean() == null || !getHasMicPermission()) {

            } else {
                mCCAtlasClient.disableAudio(true);
            }

            if (!onGetCurrentCameraOpen()) {
                if (BokeCCBizUtil.getInstance().onGetCurrentLianmaiStatus() == 3) {
                    onHandsDown();
                }
            }
            if (CallbackManager.getInstance().interactiveStatusCallback != null) {
                CallbackManager.getInstance().interactiveStatusCallback.onMicrophoneResult(false);
            }
            BokeCCBizUtil.getInstance().updateMCStatus(open);
        }
    }

    private void onUpdateCameraUI(boolean open) {
        LoggerUtils.d("onUpdateCameraUI open = " + open);
        if (CallbackManager.getInstance().generalUICallback == null || mContext == null || mCCAtlasClient == null) {
            return;
        }
        // startPreview runs for both open and close, and its surface is used only when opening.
        // Opening adopts that surface and removes the local view before adding it, so the view is
        // never added twice.
        SurfaceView surfaceView = mCCAtlasClient.startPreview(mContext, 1);
        if (open) {
            initLocalVideoView(surfaceView);
            CallbackManager.getInstance().generalUICallback.onRemoveLocalView();
            CallbackManager.getInstance().generalUICallback.onAddLocalView();
        } else {
            CallbackManager.getInstance().generalUICallback.onRemoveLocalView();
        }
    }

    private void onUpdateMCUI(boolean open) {
        LoggerUtils.d("onUpdateMCUI open = " + open);
        // Reports the mic result, then in the classmate list clears the own hand-up mark and sets
        // the up-mai flag to the mic state.
        if (CallbackManager.getInstance().interactiveStatusCallback != null) {
            CallbackManager.getInstance().interactiveStatusCallback.onMicrophoneResult(open);
        }
        if (CallbackManager.getInstance().classmateCallback != null && mSDKManager != null) {
            CallbackManager.getInstance().classmateCallback.onHandup(mSDKManager.getUserId(), false);
            CallbackManager.getInstance().classmateCallback.onUpMai(mSDKManager.getUserId(), open);
        }
    }


    @Override
    public void onRelease() {
        LoggerUtils.d("onRelease");
        // Teardown order: stop orientation sensing, detach the media and mic-queue listeners, drop
        // the client references, stop the player, and finally release the base class.
        if (mOrientationEventListenerClass != null) {
            mOrientationEventListenerClass.disable();
        }
        mOrientationEventListenerClass = null;
        if (mCCAtlasClient != null) {
            mCCAtlasClient.setOnMediaListener(null);
        }
        if (mCCBarLeyManager != null) {
            mCCBarLeyManager.setOnNotifyMaiStatusLisnter(null);
            mCCBarLeyManager.setOnNotifyInviteListener(null);
            mCCBarLeyManager.setOnQueueMaiUpdateListener(null);
        }
        mCCBarLeyManager = null;
        mCCAtlasClient = null;

        if (mMediaPlayView != null) {
            mMediaPlayView.pause();
            mMediaPlayView.stopPlayback();
        }
        mMediaPlayView = null;
        super.onRelease();

    }

    /**
     * 初始化老师视频
     */
    private void initRemoteVideoView(CCStream cCStream) {
        // Prefers the stream's own surface. Otherwise it keeps the current view, and it creates a
        // new SurfaceView only when none exists. The format and tag are set again on every call.
        if (cCStream != null && cCStream.getSurfaceView() != null) {
            mRemoteSurfaceView = cCStream.getSurfaceView();
        } else if (mRemoteSurfaceView == null) {
            mRemoteSurfaceView = new SurfaceView(mContext);
        }
        mRemoteSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        mRemoteSurfaceView.setTag("TAG_TEACHER_VIDEO_VIEW");
    }

    @SuppressLint("ResourceType")
    private void initLocalVideoView(SurfaceView surfaceView) {
        if (surfaceView != null) {
            mLocalSurfaceView = surfaceView;
        } else if (mLocalSurfaceView == null) {
            mLocalSurfaceView = new SurfaceView(mContext);
        }
        mLocalSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        mLocalSurfaceView.setTag("TAG_LOCAL_VIDEO_VIEW");
    }

    /**
     * 初始化屏幕分享布局
     */
    private void initScreenShareVideoView(CCStream cCStream) {
        // Same reuse rule as initRemoteVideoView, for the screen-share surface.
        if (cCStream != null && cCStream.getSurfaceView() != null) {
            mScreenShareSurfaceView = cCStream.getSurfaceView();
        } else if (mScreenShareSurfaceView == null) {
            mScreenShareSurfaceView = new SurfaceView(mContext);
        }
        mScreenShareSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        mScreenShareSurfaceView.setTag("TAG_SCREEN_SHARE_VIDEO_VIEW");
    }

    private int getStreamPlayViewMode(SubscribeRemoteStream subscribeRemoteStream) {
        // Play view mode 2 for a screen stream and 1 for anything else, including a null stream.
        // The value is passed to SubscribeStream.
        return subscribeRemoteStream != null && subscribeRemoteStream.getRemoteStream() != null && subscribeRemoteStream.getRemoteStream().isScreenStream() ? 2 : 1;
    }

    /**
     * synchronized covers only the checks and the posting. The SDK subscribe call runs later on
     * the main thread, and success goes to handleSubscribedStream.
     */
    private synchronized void subscribeStream(final SubscribeRemoteStream subscribeRemoteStream) {
        if (mCCAtlasClient == null || subscribeRemoteStream == null || subscribeRemoteStream.getRemoteStream() == null) {
            return;
        }
        LoggerUtils.d("subscribeStream userId = " + subscribeRemoteStream.getUserId());
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mCCAtlasClient.SubscribeStream(subscribeRemoteStream.getRemoteStream(), getStreamPlayViewMode(subscribeRemoteStream), new CCAtlasCallBack<CCStream>() {
                        @Override
                        public void onSuccess(CCStream cCStream) {
                            LoggerUtils.d("SubscribeStream.onSuccess ccStream = " + cCStream);
                            // The CCStream delivered here is only logged. Routing uses the remote
                            // stream stored in subscribeRemoteStream.
                            handleSubscribedStream(subscribeRemoteStream);
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            LoggerUtils.d(String.format(TAG + " SubscribeStream.onFailure code = %1d , msg = %2s", i, s));
                        }
                    });
                } catch (Exception e) {
                    LoggerUtils.d("subscribeStream catch.e = " + e.getMessage());
                }

            }
        });
    }

    private void handleSubscribedStream(SubscribeRemoteStream subscribeRemoteStream) {
        if (subscribeRemoteStream == null) {
            return;
        }
        LoggerUtils.d("handleSubscribedStream userId = " + subscribeRemoteStream.getUserId() + ",role = " + subscribeRemoteStream.getUserRole());
        // Routes by role. Teacher (0): store the stream and show it only if the teacher camera is
        // USE. Screen share (1): only streams flagged as screen streams. Assistant (4): create a
        // model if none exists, then store it. Other roles are ignored.
        switch (subscribeRemoteStream.getUserRole()) {
            case 0://老师角色
                BokeCCBizUtil.getInstance().mTeacherClassStatusModel.object = subscribeRemoteStream.getRemoteStream();
                if (BokeCCBizUtil.getInstance().mTeacherClassStatusModel.deviceStatusModel != null && BokeCCBizUtil.getInstance().mTeacherClassStatusModel.deviceStatusModel.camera == DeviceStatusEnum.USE.getCode()) {
                    attachStream2SurfaceView(subscribeRemoteStream.getRemoteStream());
                }

                break;
            case 1://屏幕共享流
                if (subscribeRemoteStream.getRemoteStream() != null && subscribeRemoteStream.getRemoteStream().isScreenStream()) {
                    initScreenShareVideoView(subscribeRemoteStream.getRemoteStream());
                    mCurrentIsScreenShare = true;
                    if (CallbackManager.getInstance().courseCallback != null) {
                        CallbackManager.getInstance().courseCallback.onSetScreenShareStatus(true);
                    }
                }
                break;
            case 4:// 助教角色
                UserClassStatusModel model = BokeCCBizUtil.getInstance().getAssistantClassStatusModel(subscribeRemoteStream.getUserId());
                if (model == null) {
                    model = new UserClassStatusModel();
                    model.userId = subscribeRemoteStream.getUserId();
                }
                model.object = subscribeRemoteStream.getRemoteStream();
                // The model is saved back even when it was just created, so later lookups by user
                // id find this stream.
                BokeCCBizUtil.getInstance().saveAssistantClassStatusModel(subscribeRemoteStream.getUserId(), model);
                if (model.deviceStatusModel != null && model.deviceStatusModel.camera == DeviceStatusEnum.USE.getCode()) {
                    attachStream2SurfaceView(subscribeRemoteStream.getRemoteStream());
                }
                break;
        }
    }

    private void handleRemovedStream(SubscribeRemoteStream subscribeRemoteStream) {
        LoggerUtils.d("handleRemovedStream");
        // The whole body sits in a try block. A null argument or client only produces a log entry.
        // The stream is detached and unsubscribed before any state changes.
        try {
            subscribeRemoteStream.detach();
            mCCAtlasClient.unSubscribeStream(subscribeRemoteStream.getRemoteStream(), null);
            // Branch order matters: the assistant role is checked first, then the screen-stream
            // flag, then the teacher role. A teacher's screen stream is therefore handled as a
            // screen share, and the teacher model is left unchanged.
            if (subscribeRemoteStream.getUserRole() == 4) {//助教角色

                if (BokeCCBizUtil.getInstance().getAssistantClassStatusModel(subscribeRemoteStream.getUserId()) != null) {
                    UserClassStatusModel model = BokeCCBizUtil.getInstance().getAssistantClassStatusModel(subscribeRemoteStream.getUserId());
                    if (model != null) {
                        model.object = null;
                        BokeCCBizUtil.getInstance().saveAssistantClassStatusModel(subscribeRemoteStream.getUserId(), model);
                        // When no assistant or teacher camera remains to show, the UI is told the
                        // teacher left if no role-0 user is in the room. Otherwise it is told the
                        // teacher camera is off.
                        if (!getHasNeedShowRemoteStream()) {
                            if (CallbackManager.getInstance().remoteVideoCallback != null) {
                                if (!getTeacherInRoom()) {
                                    CallbackManager.getInstance().remoteVideoCallback.onTeacherLeaveClassroom();
                                } else {
                                    CallbackManager.getInstance().remoteVideoCallback.onTeacherSwitchSelfCamera(false);
                                }
                            }
                        }
                    }

                }

            } else if (subscribeRemoteStream.getRemoteStream().isScreenStream()) {//屏幕共享
                mCurrentIsScreenShare = false;
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (CallbackManager.getInstance().courseCallback != null) {
                            CallbackManager.getInstance().courseCallback.onSetScreenShareStatus(false);
                        }
                    }
                });
            } else if (subscribeRemoteStream.getUserRole() == 0) {//老师视窗
                // The teacher stream is cleared and the camera is marked NO_USE. The leave
                // callback fires only if no assistant is still publishing with a camera.
                BokeCCBizUtil.getInstance().mTeacherClassStatusModel.object = null;
                if (BokeCCBizUtil.getInstance().mTeacherClassStatusModel.deviceStatusModel != null) {
                    BokeCCBizUtil.getInstance().mTeacherClassStatusModel.deviceStatusModel.camera = DeviceStatusEnum.NO_USE.getCode();
                }
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (BokeCCBizUtil.getInstance().getHasAssistantOpenCameraAndPublish() == null) {
                            if (CallbackManager.getInstance().remoteVideoCallback != null) {
                                CallbackManager.getInstance().remoteVideoCallback.onTeacherLeaveClassroom();
                            }
                        }
                    }

                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoggerUtils.d("handleRemovedStream catch.e = " + e.getMessage());
        }
    }

    /**
     * 处理上下麦状态改变
     */
    private void handleMaiStatusUpdate(final int newMaiStatus) {
        LoggerUtils.d("handleMaiStatusUpdate newMaiStatus = " + newMaiStatus);
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mContext == null) {
                    return;
                }
                // Statuses 0 to 3 are handled; any other value does nothing. Status 3 (on mic)
                // rebuilds both device fields: USE if open and permitted, NO_USE if only
                // permitted, NO_HAVE otherwise. Example: camera open without permission gives
                // NO_HAVE.
                switch (newMaiStatus) {
                    case 3://已上麦，修改DeviceModel
                        if (CallbackManager.getInstance().interactiveStatusCallback != null) {
                            CallbackManager.getInstance().interactiveStatusCallback.onHandUpResult(false);
                        }
                        if (mSDKManager != null && mSDKManager.mDeviceStatusModel != null && mBaseAVManager != null && mContext != null) {
                            mSDKManager.mDeviceStatusModel.camera = mBaseAVManager.onGetCurrentCameraOpen() && getHasCameraPermission() ? DeviceStatusEnum.USE.getCode() : getHasCameraPermission() ?
                                    DeviceStatusEnum.NO_USE.getCode() : DeviceStatusEnum.NO_HAVE.getCode();
                            mSDKManager.mDeviceStatusModel.mc = mBaseAVManager.onGetCurrentMicOpen() && getHasMicPermission() ? DeviceStatusEnum.USE.getCode() : getHasMicPermission() ?
                                    DeviceStatusEnum.NO_USE.getCode() : DeviceStatusEnum.NO_HAVE.getCode();
                            BokeCCBizUtil.getInstance().sendDeviceStatus();
                        }
                        break;
                    // Status 0 resets devices to NO_USE or NO_HAVE, broadcasts them, clears the
                    // hand-up flag and closes camera and mic. If the switch dialog is still open,
                    // it also closes the dialog.
                    case 0://下麦成功
                        if (mSDKManager != null && mSDKManager.mDeviceStatusModel != null && mContext != null) {
                            mSDKManager.mDeviceStatusModel.mc = getHasMicPermission() ? DeviceStatusEnum.NO_USE.getCode() : DeviceStatusEnum.NO_HAVE.getCode();
                            mSDKManager.mDeviceStatusModel.camera = getHasCameraPermission() ? DeviceStatusEnum.NO_USE.getCode() : DeviceStatusEnum.NO_HAVE.getCode();
                        }

                        BokeCCBizUtil.getInstance().sendDeviceStatus();
                        if (CallbackManager.getInstance().interactiveStatusCallback != null) {
                            CallbackManager.getInstance().interactiveStatusCallback.onHandUpResult(false);
                        }
                        onOpenLocalCamera(false);
                        onOpenLocalMic(false);
                        LogUtils.d("onDownMai mStreamSwitchTipsDialog = " + mStreamSwitchTipsDialog + " isVisible = " + (mStreamSwitchTipsDialog != null ? mStreamSwitchTipsDialog.isShowing() : ""));
                        if (mStreamSwitchTipsDialog != null && mStreamSwitchTipsDialog.isShowing()) {
                            mStreamSwitchTipsDialog.dismiss();
                            // new Handler() binds to the main looper because this runs inside
                            // runOnMainThread. The toast appears 200 ms after the dialog closes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    View v = LayoutInflater.from(mContext).inflate(R.layout.layout_stream_switch_success, null);
                                    ToastUtils.getInstance().showView(v, "", 3000, Gravity.CENTER);
                                }
                            }, 200);

                        }
                        break;
                    // Statuses 1 and 2 both close camera and mic. Status 1 reports a raised hand;
                    // status 2 reports none.
                    case 1:
                        if (CallbackManager.getInstance().interactiveStatusCallback != null) {
                            CallbackManager.getInstance().interactiveStatusCallback.onHandUpResult(true);
                        }
                        onOpenLocalCamera(false);
                        onOpenLocalMic(false);
                        break;
                    case 2:

                        onOpenLocalMic(false);
                        onOpenLocalCamera(false);
                        if (CallbackManager.getInstance().interactiveStatusCallback != null) {
                            CallbackManager.getInstance().interactiveStatusCallback.onHandUpResult(false);
                        }
                        break;
                }
            }
        });

    }


    /******************************************************* 其他 *******************************************************************/

    /**
     * 将直播流布局到接口页面
     */
    public synchronized void attachStream2SurfaceView(final CCStream stream) {
        LoggerUtils.d("attachStream2SurfaceView stream = " + stream);
        if (stream == null) {
            return;
        }
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    initRemoteVideoView(stream);
                    if (CallbackManager.getInstance().remoteVideoCallback != null && mRemoteSurfaceView.getParent() == null) {
                        CallbackManager.getInstance().remoteVideoCallback.onRemoveRemoteView();
                        CallbackManager.getInstance().remoteVideoCallback.onAddRemoteView();
                    }
                    mRemoteSurfaceView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    LoggerUtils.e("attachStream2SurfaceView catch.e = " + e.getMessage());
                }
            }
        });
    }



    private boolean getHasNeedShowRemoteStream() {
        // True when an assistant is publishing with a camera, or when the teacher camera is USE.
        // Here && binds tighter than ||.
        return BokeCCBizUtil.getInstance().getHasAssistantOpenCameraAndPublish() != null ||
                BokeCCBizUtil.getInstance().mTeacherClassStatusModel != null && BokeCCBizUtil.getInstance().mTeacherClassStatusModel.deviceStatusModel != null
                        && BokeCCBizUtil.getInstance().mTeacherClassStatusModel.deviceStatusModel.camera == DeviceStatusEnum.USE.getCode();
    }

    /**
     * True once any listed user has role 0. A missing client or user list gives false.
     */
    private boolean getTeacherInRoom() {
        List<CCUser> ccUsers;
        if (mCCAtlasClient != null) {
            ccUsers = mCCAtlasClient.getUserList();
            LoggerUtils.d("getTeacherInRoom ccUsers = " + ccUsers);
            if (ccUsers != null) {
                for (CCUser ccUser : ccUsers) {
                    if (ccUser.getUserRole() == 0) {
                        return true;
                    }

                }
            }
        }
        return false;
    }

    /**
     * A request to leave the mic queue. On failure it retries only while the status is 2, 3 or 4,
     * up to MAX_RETRY_COUNT times. After that it just resets the counter, and nothing else is
     * done.
     */
    public void onHandsDown() {
        if (mCCBarLeyManager != null) {
            mCCBarLeyManager.handsDown(new CCBarLeyCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    LoggerUtils.d("onHandsDown handsDown.onSuccess");
                    mRetryedCount = 0;
                }

                @Override
                public void onFailure(String msg) {
                    LoggerUtils.d("onHandsDown handsDown.onFailure msg = " + msg);
                    int status = BokeCCBizUtil.getInstance().onGetCurrentLianmaiStatus();
                    if (status == 4 || status == 2 || status == 3) {
                        if (mRetryedCount < MAX_RETRY_COUNT) {
                            mRetryedCount++;
                            onHandsDown();
                        } else {
                            mRetryedCount = 0;
                        }
                    }
                }
            });
        }
    }

    private void resetUI() {
        LoggerUtils.d("resetUI");
        // The teacher camera is reported off only if the remote view is visible and is the first
        // child of its parent.
        if (mRemoteSurfaceView != null && mRemoteSurfaceView.getVisibility() == View.VISIBLE && mRemoteSurfaceView.getParent() != null
                && ((ViewGroup) mRemoteSurfaceView.getParent()).getChildAt(0) == mRemoteSurfaceView) {
            if (CallbackManager.getInstance().remoteVideoCallback != null) {
                CallbackManager.getInstance().remoteVideoCallback.onTeacherSwitchSelfCamera(false);
            }
        }
        // Interlude and screen-share state are cleared only when a course callback exists. The
        // player is paused, not stopped, so its source is kept.
        if (CallbackManager.getInstance().courseCallback != null) {
            if (mMediaPlayView != null) {
                mMediaPlayView.pause();
                CallbackManager.getInstance().courseCallback.onSetInsertMediaStatus(false);
                CallbackManager.getInstance().courseCallback.onSetInsertAudioStatus(false);
            }
            if (mCurrentIsScreenShare) {
                CallbackManager.getInstance().courseCallback.onSetScreenShareStatus(false);
            }
        }

        // Local devices are closed only when the client reports a first surface view. If the list
        // is empty, this step is skipped.
        if (mCCAtlasClient == null || mCCAtlasClient.getSurfaceViewList() == null || mCCAtlasClient.getSurfaceViewList().isEmpty() || mCCAtlasClient.getSurfaceViewList().get(0) == null) {

        } else {
            onOpenLocalMic(false);
            onOpenLocalCamera(false);
        }
    }

    private void sendAskMCMode() {
        if (mSDKManager != null) {
            // Sends a two-key map, the own user id and the ask-MC-mode type, as JSON through the
            // SDK manager's publish message. Nothing is sent without mSDKManager.
            Map<String, Object> map = new HashMap<>();
            map.put("userId", mSDKManager.getUserId());
            map.put("type", TO_SERVICE_MESSAGE_ASK_MC_MODE);
            mSDKManager.onSendPublishMessage(BokeCCBizUtil.getInstance().getJsonobject(map));
        }
    }

    private View getStreamSwitchSuccessView() {
        // Inflated with no parent, so mContext must be set. Each call creates a new view for the
        // toast.
        return LayoutInflater.from(mContext).inflate(R.layout.layout_stream_switch_success, null);
    }

    //接受老师邀请
    private void receiveInvite() {
        LoggerUtils.d("receiveInvite");
        if (mSDKManager == null || mContext == null) {
            return;
        }
        // Asks for the mic permission. A grant accepts the teacher invitation and a denial takes
        // the user down. onDo is left empty, so the accept runs only from onPermissionsSuccess.
        mSDKManager.requestPermission(new PermissionsManager.OnCheckPermissionsCallback() {
            @Override
            public void onPermissionsSuccess() {
                if (mCCBarLeyManager != null) {
                    mCCBarLeyManager.acceptTeacherInvite(new CCBarLeyCallBack<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            mRetryedCount = 0;
                            LoggerUtils.d("receiveInvite acceptTeacherInvite.onSuccess");
                        }

                        @Override
                        public void onFailure(String msg) {
                            LoggerUtils.d("receiveInvite acceptTeacherInvite.onFailure msg = " + msg);
                            // A failed accept is retried only while the status is 4, repeating the
                            // permission request. After MAX_RETRY_COUNT retries the user is taken
                            // down; any other status just resets the counter.
                            if (BokeCCBizUtil.getInstance().onGetCurrentLianmaiStatus() == 4) {
                                if (mRetryedCount < MAX_RETRY_COUNT) {
                                    mRetryedCount++;
                                    receiveInvite();
                                } else {
                                    mRetryedCount = 0;
                                    onHandsDown();
                                }
                            } else {
                                mRetryedCount = 0;
                            }
                        }

                    });
                }
            }

            @Override
            public void onPermissionsFailed(boolean b) {
                onHandsDown();
            }

            @Override
            public void onDo() {

            }
        }, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 是否是需要特殊设置 appOrientation 的机型
     */
    private boolean getIsSpecialModelAppOrientation() {

        // Matches Build.MODEL against a fixed list of substrings. contains is case-sensitive,
        // which is why the list has several case and separator variants of the same name. An empty
        // model gives false.
        String model = Build.MODEL;
        return !TextUtils.isEmpty(model) && (model.contains("nextclass") || model.contains("F1A600") || model.contains("XSJR1") || model.contains("xstv-848")
                || model.contains("BAH2-AL10") || model.contains("K5") || model.contains("MI PAD 4") || model.contains("mi pad 4") || model.contains("MI-PAD-4")
                || model.contains("mi-pad-4") || model.contains("MiPad4") || model.contains("MI PAD4"));
    }


    /*********************************************************** 基础部分 ************************************************************/

    @Override
    public View onGetLocalVideoView() {
        // These getters return whatever view exists right now, which is null until the matching
        // init or play step has run.
        return mLocalSurfaceView;
    }

    @Override
    public View onGetRemoteVideoView() {
        return mRemoteSurfaceView;
    }

    @Override
    public View onGetScreenVideoView() {
        return mScreenShareSurfaceView;
    }

    @Override
    public View onGetMediaPlayVideoView() {
        return mMediaPlayView;
    }

    @Override
    public boolean onGetCurrentInsertMediaPlaying() {
        // False when no player has been created yet.
        return mMediaPlayView != null ? mMediaPlayView.isPlaying() : false;
    }

    @Override
    public void onInsertMediaPause() {
        super.onInsertMediaPause();
        if (mMediaPlayView != null) {
            mMediaPlayView.pause();
        }
    }

    @Override
    public boolean onGetCurrentPublishStatus() {
        // Publishing is reported from the mic-queue status alone (3), not from the SDK publish
        // result.
        return BokeCCBizUtil.getInstance().onGetCurrentLianmaiStatus() == 3;
    }

    private void checkCurrentMediaState() {
        LoggerUtils.d("checkCurrentMediaState");
        // Returns early without an interact bean. In that case neither the sync listener nor the
        // interlude listener is registered.
        if (mCCAtlasClient == null || mCCAtlasClient.getInteractBean() == null) {
            return;
        }
        mPlatformMediaModel.videoUrl = mCCAtlasClient.getIntercutVideoUrl();
        mPlatformMediaModel.audioUrl = mCCAtlasClient.getIntercutAudioUrl();

        if (TextUtils.isEmpty(mPlatformMediaModel.videoUrl) && TextUtils.isEmpty(mPlatformMediaModel.audioUrl)) {
            mPlatformMediaModel.teacherPlayStatus = false;
        } else {
            // When both URLs are present, video wins. The status key "1" means playing, as the
            // inline note says. If the status object is null, teacherPlayStatus keeps its earlier
            // value.
            mPlatformMediaModel.currentIsPlayVideo = !TextUtils.isEmpty(mPlatformMediaModel.videoUrl);
            JSONObject jsonObject;
            if (mPlatformMediaModel.currentIsPlayVideo) {
                jsonObject = mCCAtlasClient.getInteractBean().getVideo();
            } else {
                jsonObject = mCCAtlasClient.getInteractBean().getAudio();
            }
            if (jsonObject != null) {
                String status = null;
                try {
                    status = jsonObject.getString("status");//1 表示播放
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mPlatformMediaModel.teacherPlayStatus = status != null ? "1".equals(status) : false;
            }
        }
        if (mPlatformMediaModel.teacherPlayStatus) {//有插播
            playMedia(mPlatformMediaModel.currentIsPlayVideo ? mPlatformMediaModel.videoUrl : mPlatformMediaModel.audioUrl, mPlatformMediaModel.currentIsPlayVideo);
            // playMedia already reports the video status. The audio status is set here only for
            // audio playback.
            if (CallbackManager.getInstance().courseCallback != null && !mPlatformMediaModel.currentIsPlayVideo) {
                CallbackManager.getInstance().courseCallback.onSetInsertAudioStatus(true);
            }
        }

        //同步播放的时间
        mCCAtlasClient.setOnMediaSyncListener(new OnMediaSyncListener() {
            @Override
            public void OnMediaSync(JSONObject jsonObject) {
                LogUtils.d("setOnMediaSyncListener = " + jsonObject.toString());
                try {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    String offsetCurrentTime = dataObject.getString("current_time");
                    //播放进度相差 3 秒及以上时跳转
                    if (mMediaPlayView != null && mMediaPlayView.isPlaying()) {
                        // The SDK time is in seconds and the player position in milliseconds. The
                        // position is divided by 1000 as an integer. Example: position 12500 gives
                        // 12; current_time "15.2" differs by 3.2, so the player seeks to 15200.
                        if (Math.abs(Float.parseFloat(offsetCurrentTime) - mMediaPlayView.getCurrentPosition() / 1000) >= 3) {
                            mMediaPlayView.seekTo((int) (dataObject.getDouble("current_time") * 1000));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Registered last, after the initial state has been applied from the interact bean.
        mCCAtlasClient.setOnInterludeMediaListener(mOnInterludeMediaListener);
    }

    private void playMedia(String mediaUrl, boolean isVideo) {
        LoggerUtils.d("playMedia mediaUrl = " + mediaUrl + ",isVideo = " + isVideo);
        // An empty URL is ignored. Otherwise every call sets a new DataSource and starts playback
        // from its beginning.
        if (TextUtils.isEmpty(mediaUrl)) {
            return;
        }
        initMediaView();
        DataSource dataSource = new DataSource(mediaUrl);
        mMediaPlayView.setDataSource(dataSource);
        mMediaPlayView.start();
        if (CallbackManager.getInstance().courseCallback != null) {
            CallbackManager.getInstance().courseCallback.onSetInsertMediaStatus(isVideo);
        }
    }

    private void initMediaView() {
        // Created once and reused. Without mContext it stays null, so callers such as playMedia
        // then operate on a null player.
        if (mMediaPlayView == null && mContext != null) {
            mMediaPlayView = new BaseVideoView(mContext);
            mMediaPlayView.setBackgroundColor(Color.BLACK);
            mMediaPlayView.setTag("TAG_MEDIA_VIEW");
        }
    }


}

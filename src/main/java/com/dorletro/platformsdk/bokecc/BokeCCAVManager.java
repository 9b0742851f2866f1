/*
 * Connects the room's camera and microphone requests and remote stream events to CCAtlasClient and
 * CCBarLeyManager, and reports each outcome to the UI callbacks held by CallbackManager. init
 * registers three listeners, and onJoinRoomSuccess schedules the client's remote subscription
 * setup. A device-on request first asks for the runtime permission, then reads the user's
 * lianmaiStatus to choose between publish, enabling the device directly, or upMai. Device states
 * are packed bit-fields in one int per user, held in BokeCCBizUtil.customMap and changed through
 * setProvide, updateCustom and updateDeviceCustom. Flags inherited from the base class
 * (mMarkCamera, mMarkMic, mSwitchNewNode, mSwitchStreamserver, mCheckPublishStatus) carry state
 * between these asynchronous callbacks, so the order in which callbacks fire decides what gets
 * enabled.
 */
package com.dorletro.platformsdk.bokecc;

import android.Manifest;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.hardware.SensorManager;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnPublishMessageListener;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamQuality;
import com.bokecc.stream.bean.CCStreamSoundLevelInfo;
import com.example.ccbarleylibrary.CCBarLeyCallBack;
import com.example.ccbarleylibrary.CCBarLeyManager;
import com.dorletro.platformsdk.Interface.IRequestPermissionsResult;
import com.dorletro.platformsdk.bokecc.config.CustomConfig;
import com.dorletro.platformsdk.bokecc.utils.BokeCCBizUtil;
import com.dorletro.platformsdk.enums.IdentityEnum;
import com.dorletro.platformsdk.listener.OrientationEventListenerClass;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.dorletro.platformsdk.manager.PermissionsManager;
import com.dorletro.platformsdk.manager.RoomBaseAVManager;
import com.dorletro.platformsdk.utils.AppUtils;
import com.dorletro.platformsdk.utils.LoggerUtils;
import com.syvaNo.util.ScreenUtils;
import com.syvaNo.util.ThreadUtils;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

// 博可CC AV服务管理类
public class BokeCCAVManager extends RoomBaseAVManager {
    /**
     * Singleton client taken in init. Every stream, publish and device call goes through it, and
     * several paths check it for null before use.
     */
    private CCAtlasClient mCCAtlasClient;
    /* CC Barley管理类 */
    private CCBarLeyManager mCCBarLeyManager;
    /* 插入音频文件名称 */
    private String mAudioName;
    /* 方向事件监听器 */
    private OrientationEventListenerClass mOrientationEventListenerClass;


    /* 上下麦回调实现 */
    private CCBarLeyManager.OnNotifyMaiStatusLisnter mOnNotifyMaiStatusLisnter = new CCBarLeyManager.OnNotifyMaiStatusLisnter() {
        // Runs when CCBarLeyManager notifies an up change through the listener set in init; the
        // status argument is only logged. It reads the user's packed custom value from customMap
        // and extracts the camera and mic fields. A field equal to toUse, or to use while the
        // matching mark flag is set, turns that device on and clears the flag. A field of close
        // turns it off, and any other value leaves the device alone. Each device is touched only
        // when its permission is held, and publish follows once the guard passes, whatever the
        // fields held.
        @Override
        public void onUpMai(final int status) {
            LoggerUtils.i(TAG + ".OnNotifyMaiStatusLisnter.onUpMai -- status = " + status);
            // If any of these is null the whole handler does nothing, including no publish.
            if (mContext != null && mCCAtlasClient != null && mCCAtlasClient.getInteractBean() != null && BokeCCBizUtil.getInstance().customMap != null) {
                final int custom = BokeCCBizUtil.getInstance().customMap.get(getUserId());
                final int cameraProvide = BokeCCBizUtil.getInstance().getCameraProvide(custom);
                final int micProvide = BokeCCBizUtil.getInstance().getMicProvide(custom);

                if (getHasCameraPermission()) {
                    // Clearing mMarkCamera here means a later onUpMai with the field still at use
                    // will not re-enable video unless the flag is set again.
                    if (cameraProvide == CustomConfig.Camera.toUse || (cameraProvide == CustomConfig.Camera.use && mMarkCamera)) {
                        mCCAtlasClient.enableVideo(true);
                        mMarkCamera = false;
                    } else if (cameraProvide == CustomConfig.Camera.close) {
                        mCCAtlasClient.disableVideo(true);
                    }
                }

                if (getHasMicPermission()) {
                    if (micProvide == CustomConfig.Mic.toUse || (micProvide == CustomConfig.Mic.use && mMarkMic)) {
                        mCCAtlasClient.enableAudio(true);
                        mMarkMic = false;
                    } else if (micProvide == CustomConfig.Mic.close) {
                        mCCAtlasClient.disableAudio(true);
                    }
                }
                // publish runs even when neither device was enabled here; its success callback
                // reads the same customMap entry again.
                publish();
            }
        }


        // Stops publishing on every down notification. On unpublish success, if a stream-server
        // switch is pending (set by onStudentDownMai), it tells the UI the switch succeeded and
        // replays the stored camera and mic states through onSetCameraEnable and onSetMcEnable.
        // These can ask for permissions and publish again. The pending flag is cleared only after
        // the replay, so later down events do not repeat it. Unpublish failure is only logged and
        // leaves the flag untouched.
        @Override
        public void onDownMai() {
            LoggerUtils.i(TAG + ".OnNotifyMaiStatusLisnter.onDownMai -- getLianmaiStatus = " + mCCAtlasClient.getUser(getUserId()).getLianmaiStatus());
            mCCAtlasClient.unpublish(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void result) {
                    LoggerUtils.i(TAG + ".OnNotifyMaiStatusLisnter.onDownMai.unpublish.onSuccess -- mSwitchNewNode = " + mSwitchNewNode + " , mSwitchStreamserver = " + mSwitchStreamserver);
                    PermissionsManager.getInstance((FragmentActivity) mContext).getPermissionIsGranted(Manifest.permission.CAMERA);
                    PermissionsManager.getInstance((FragmentActivity) mContext).getPermissionIsGranted(Manifest.permission.RECORD_AUDIO);
                    if (mSwitchStreamserver && CallbackManager.getInstance().roomGeneralUI != null) {
                        CallbackManager.getInstance().roomGeneralUI.onSwitchStreamServerSuccess(true);

                        // 重新查看上麦状态
                        boolean userCameraStatus = BokeCCBizUtil.getInstance().getUserCameraStatus(getUserId());
                        boolean userMicStatus = BokeCCBizUtil.getInstance().getUserMicStatus(getUserId());
                        LoggerUtils.i(TAG + ".OnNotifyMaiStatusLisnter.onDownMai.unpublish.onSuccess.mSwitchStreamserver -- camera = " + userCameraStatus + " , mic = " + userMicStatus);
                        // Camera is replayed before mic. Each call runs its own permission request
                        // and lianmaiStatus check, and either can end in publish or upMai.
                        onSetCameraEnable(userCameraStatus);
                        onSetMcEnable(userMicStatus);
                        
                        mSwitchStreamserver = false;

                    }
                }


                @Override
                public void onFailure(int code, String msg) {
                    LoggerUtils.w(TAG + ".OnNotifyMaiStatusLisnter.onDownMai.unpublish.onFailure -- code = " + code + " , msg = " + msg);
                }
            });
        }
    };


    /* 流监听实现 */
    private OnNotifyStreamListener mOnNotifyStreamListener = new OnNotifyStreamListener() {
        /*流开始订阅*/
        @Override
        public void onStreamAllowSub(final SubscribeRemoteStream subscribeRemoteStream) {
            // Subscribes to each remote stream the server allows. The subscribe call is posted to
            // the main thread, and on success the stream is recorded and routed by
            // handleSubscribedStream. Failure is only logged.
            LoggerUtils.i(TAG + ".OnNotifyStreamListener.onStreamAllowSub -- userId = " + (subscribeRemoteStream != null ? subscribeRemoteStream.getUserId() : null));

            // Streams flagged as local are skipped, so the user's own published stream is never
            // subscribed as if it were remote. A null stream or a null client also stops here.
            if (subscribeRemoteStream == null || subscribeRemoteStream.getRemoteStream() == null || subscribeRemoteStream.getRemoteStream().isRemoteIsLocal() || mCCAtlasClient == null)
                return;
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public synchronized void run() {
                    // Any exception from the subscribe call is logged here instead of reaching the
                    // main-thread looper.
                    try {
                        // 开启订阅
                        mCCAtlasClient.SubscribeStream(subscribeRemoteStream.getRemoteStream(), getStreamPlayViewMode(subscribeRemoteStream), new CCAtlasCallBack<CCStream>() {
                            @Override
                            public void onSuccess(CCStream stream) {
                                LoggerUtils.i(TAG + ".OnNotifyStreamListener.SubscribeStream.onSuccess -- userId = " + (stream != null ? stream.getUserid() : null));
                                // 处理具体业务
                                handleSubscribedStream(subscribeRemoteStream);
                            }


                            @Override
                            public void onFailure(int code, String msg) {
                                LoggerUtils.w(TAG + ".OnNotifyStreamListener.SubscribeStream.onFailure -- code = " + code + " , msg = " + msg);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        LoggerUtils.e(TAG + ".onStreamAllowSub.SubscribeStream -- e = " + e.getMessage());
                    }
                }
            });
        }



        @Override
        public void onServerInitSuccess() {
            LoggerUtils.i(TAG + ".onServerInitSuccess");
        }



        @Override
        public void onServerInitFail() {
            LoggerUtils.i(TAG + ".onServerInitFail");
        }


        /*已连接Server*/
        @Override
        public void onServerConnected() {
            // Rebuilds the user's custom value on connection. It starts from the cached value, or
            // from the initial value when the cache gives 0, then writes use into the camera field
            // and/or mic field for each mark flag that is set. The rebuilt value is stored only
            // while switching to a new node with at least one mark set, and onUpMai and publish
            // later read it from there.
            LoggerUtils.i(TAG + ".onServerConnected -- mMarkCamera = " + mMarkCamera + " , mMarkMic = " + mMarkMic);
            int customState = BokeCCBizUtil.getInstance().getMyCustom();
            // Zero is treated as no cached value yet.
            if (customState == 0) {
                customState = BokeCCBizUtil.getInstance().getInitCustom();
            }
            if (mMarkCamera) {
                customState = BokeCCBizUtil.getInstance().setProvide(customState, CustomConfig.Camera.lowBitPos, CustomConfig.Camera.bitLength, CustomConfig.Camera.use);
            }
            // Example: mMarkCamera true and mMarkMic false gives a value whose camera field is use
            // and whose mic field is unchanged, and audio is disabled below if record permission
            // is granted.
            if (mMarkMic) {
                customState = BokeCCBizUtil.getInstance().setProvide(customState, CustomConfig.Mic.lowBitPos, CustomConfig.Mic.bitLength, CustomConfig.Mic.use);
            } else {
                if (mCCAtlasClient != null && PermissionsManager.getInstance((FragmentActivity) mContext).getPermissionIsGranted(Manifest.permission.RECORD_AUDIO))
                    mCCAtlasClient.disableAudio(true);
            }
            // With both marks false, or no pending node switch, the computed value is discarded
            // and customMap keeps its old entry.
            if (BokeCCBizUtil.getInstance().customMap != null && mSwitchNewNode && (mMarkCamera || mMarkMic))
                BokeCCBizUtil.getInstance().customMap.put(getUserId(), customState);
        }


        @Override
        public void onServerReconnect() {
            LoggerUtils.i(TAG + ".onServerReconnect");
        }


        @Override
        public void onStreamError() {
            LoggerUtils.i(TAG + ".onStreamError");
        }


        @Override
        public void onServerDisconnected() {
            LoggerUtils.i(TAG + ".onServerDisconnected");
        }


        @Override
        public void onStartRouteOptimization() {
            LoggerUtils.i(TAG + ".onStartRouteOptimization");
        }


        @Override
        public void onStopRouteOptimization() {
            LoggerUtils.i(TAG + ".onStopRouteOptimization");
        }


        // A route optimization error is shown to the UI as a failed stream-server switch.
        @Override
        public void onRouteOptimizationError(String s) {
            LoggerUtils.i(TAG + ".onRouteOptimizationError -- s = " + s);
            if (CallbackManager.getInstance().roomGeneralUI != null)
                CallbackManager.getInstance().roomGeneralUI.onSwitchStreamServerFailed();
        }


        @Override
        public void onReloadPreview() {
            LoggerUtils.i(TAG + ".onReloadPreview");
        }

        @Override
        public void onStudentDownMai() {
            // Sets the switch-pending flag that onDownMai and startSwitchstreamServer read, then
            // lets the UI start the switch. It passes whether the room is currently publishing,
            // which is false when no room manager callback is registered.
            LoggerUtils.i(TAG + ".onStudentDownMai");
            mSwitchStreamserver = true;
            /* 是否为直播推流状态 */
            boolean isPublishStatus = false;
            if (CallbackManager.getInstance().roomSDKManage != null)
                isPublishStatus = CallbackManager.getInstance().roomSDKManage.getCurrentPublishStatus();
            if (CallbackManager.getInstance().roomGeneralUI != null) {
                CallbackManager.getInstance().roomGeneralUI.onSwitchStreamServer(isPublishStatus);
            }
        }


        @Override
        public void onPlayQuality(String streamid, CCStreamQuality ccStreamQuality) {
        }

        @Override
        public void onPublishQuality(CCStreamQuality ccStreamQuality) {
        }

        @Override
        public void onCaptureSoundLevelUpdate(CCStreamSoundLevelInfo ccStreamSoundLevelInfo) {
        }

        @Override
        public void onSoundLevelUpdate(List<CCStreamSoundLevelInfo> list) {
        }



        @Override
        public void onStreamRemoved(SubscribeRemoteStream subscribeRemoteStream) {
            // Tears down a departed remote stream. It detaches it, unsubscribes, removes it from
            // ccStreamMap, then notifies the UI callback that matches the stream kind: screen
            // share, inserted video, inserted audio, or otherwise a camera stream. Camera streams
            // are reported only for teacher and assistant identities. Null input and local streams
            // are ignored, and any exception is logged and swallowed.
            LoggerUtils.i(TAG + ".OnNotifyStreamListener.onStreamRemoved -- userId = " + (subscribeRemoteStream != null ? subscribeRemoteStream.getUserId() : null));
            if (subscribeRemoteStream == null || subscribeRemoteStream.getRemoteStream() == null || subscribeRemoteStream.getRemoteStream().isRemoteIsLocal())
                return;
            try {
                subscribeRemoteStream.detach();
                mCCAtlasClient.unSubscribeStream(subscribeRemoteStream.getRemoteStream(), null);
                // Removing the entry keeps unSubscribeAllStream from unsubscribing this stream a
                // second time.
                BokeCCBizUtil.getInstance().ccStreamMap.remove(subscribeRemoteStream.getUserId());
                // 移除流回调界面更新
                if (subscribeRemoteStream.getRemoteStream() != null)
                    if (subscribeRemoteStream.getRemoteStream().isScreenStream()) {
                        if (CallbackManager.getInstance().roomScreenShare != null)
                            CallbackManager.getInstance().roomScreenShare.onRemovedScreenShareStream();
                    } else if (subscribeRemoteStream.getRemoteStream().isInterCutVideo()) {
                        if (CallbackManager.getInstance().roomInsertMedia != null)
                            CallbackManager.getInstance().roomInsertMedia.onRemoveInsertVideo();
                    } else if (subscribeRemoteStream.getRemoteStream().isInterCutAudio()) {
                        if (CallbackManager.getInstance().roomInsertMedia != null)
                            CallbackManager.getInstance().roomInsertMedia.onRemoveInsertAudio();
                    } else {
                        if (CallbackManager.getInstance().roomReceiveVideoStream != null) {
                            IdentityEnum identity = BokeCCBizUtil.getInstance().getIdentity(subscribeRemoteStream.getUserRole());
                            // 老师和助教
                            if (identity == IdentityEnum.TEACHER || identity == IdentityEnum.ASSISTANT)
                                CallbackManager.getInstance().roomReceiveVideoStream.onRemovedVideoStream(subscribeRemoteStream.getUserId());
                        }
                    }
            } catch (Exception e) {
                LoggerUtils.e(TAG + ".OnNotifyStreamListener.onStreamRemoved -- e = " + e.getMessage());
                e.printStackTrace();
            }
        }
    };


    /* 发布消息监听实现 */
    private OnPublishMessageListener mOnPublishMessageListener = new OnPublishMessageListener() {
        @Override
        public void onPublishMessage(JSONObject jsonObject) {
            // Handles publish messages about inserted media. mediaTitle is checked first, so a
            // message holding both keys only updates the name. A message with neither key is
            // ignored, and JSON errors are logged.
            LoggerUtils.i(TAG + ".OnPublishMessageListener.onPublishMessage -- jsonObject = " + (jsonObject != null ? jsonObject.toString() : null));
            // {"mediaTitle":"新建MP3.mp3","mediaType":"audio"}
            // {"isAudioPause":true}
            if (jsonObject != null)
                try {
                    if (jsonObject.has("mediaTitle")) {
                        // The stored name is reused by handleSubscribedStream when an
                        // inserted-audio stream arrives. That method queries the server for a name
                        // only while this field is empty.
                        mAudioName = jsonObject.getString("mediaTitle");
                        if (CallbackManager.getInstance().roomInsertMedia != null)
                            CallbackManager.getInstance().roomInsertMedia.setInsertAudio(mAudioName);
                    } else if (jsonObject.has("isAudioPause")) {
                        boolean isPause = jsonObject.getBoolean("isAudioPause");
                        if (CallbackManager.getInstance().roomInsertMedia != null)
                            if (isPause)
                                CallbackManager.getInstance().roomInsertMedia.onPause();
                            else
                                CallbackManager.getInstance().roomInsertMedia.onContinuePlay();
                    }
                } catch (Exception e) {
                    LoggerUtils.e(TAG + ".OnPublishMessageListener.onPublishMessage -- e = " + e.getMessage());
                }
        }
    };


    /**
     * init runs straight after the base constructor, so all listeners and the orientation listener
     * are registered before the instance is returned.
     */
    protected BokeCCAVManager(Context context) {
        super(context);
        init();
    }


    /**
     * Re-attaches the stream listener when the client reports no observer. After a fixed 2000 ms
     * delay it asks the client to set up remote subscriptions. The delayed task runs on a Timer
     * background thread, not the main thread, and each call creates a new Timer.
     */
    @Override
    public void onJoinRoomSuccess() {
        super.onJoinRoomSuccess();
        if (mCCAtlasClient != null && mCCAtlasClient.mClientObserver == null)
            mCCAtlasClient.setOnNotifyStreamListener(mOnNotifyStreamListener);
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                mCCAtlasClient.setSubscribeRemoteStreams();
            }
        }, 2000);
    }



    // 初始化
    @Override
    public void init() {
        // Takes the client and manager singletons, registers the stream, publish-message and
        // up/down listeners, and on non-tablet devices starts an orientation listener at normal
        // sensor rate. It then reports success through onInitSucceed. onRelease disables the
        // orientation listener, and onStopCallback clears two of the three listeners.
        mCCAtlasClient = CCAtlasClient.getInstance();
        mCCAtlasClient.setOnNotifyStreamListener(mOnNotifyStreamListener);
        mCCAtlasClient.setOnPublishMessageListener(mOnPublishMessageListener);
        //  初始化CCBarley
        mCCBarLeyManager = CCBarLeyManager.getInstance();
        mCCBarLeyManager.setOnNotifyMaiStatusLisnter(mOnNotifyMaiStatusLisnter);
        // Tablets get no orientation listener, so mOrientationEventListenerClass stays null there,
        // and onRelease checks for that.
        if (!ScreenUtils.isTabletDevice(mContext)) {
            mOrientationEventListenerClass = new OrientationEventListenerClass(mContext, SensorManager.SENSOR_DELAY_NORMAL);
            mOrientationEventListenerClass.enable();
        }
        onInitSucceed();
    }


    /*上麦*/
    private void upMai() {
        // Sends a hands-up request. Both callbacks only log, so this method changes no local
        // state; any device change has to arrive later through the registered up/down listener.
        LoggerUtils.i(TAG + ".upMai");
        if (mCCBarLeyManager != null) {
            mCCBarLeyManager.handsup(new CCBarLeyCallBack<Void>() {
                @Override
                public void onFailure(String msg) {
                    LoggerUtils.i(TAG + ".upMai.handsup.onFailure -- msg = " + msg);
                }


                @Override
                public void onSuccess(Void result) {
                    LoggerUtils.i(TAG + ".upMai.handsup.onSuccess");
                }
            });
        }
    }


    /*下麦*/
    private void downMai() {
        // Sends a hands-down request. It is reached when the last device is switched off, when
        // publish fails, and when a server switch starts while publishing. The callbacks only log.
        LoggerUtils.i(TAG + ".downMai");
        if (mCCBarLeyManager != null) {
            mCCBarLeyManager.handsDown(new CCBarLeyCallBack<Void>() {
                @Override
                public void onFailure(String msg) {

                    LoggerUtils.w(TAG + ".downMai.handsDown.onFailure -- msg = " + msg);
                }


                @Override
                public void onSuccess(Void result) {

                    LoggerUtils.i(TAG + ".downMai.handsDown.onSuccess");
                }
            });
        }
    }



    /*处理摄像头开关回调*/
    @Override
    public void onSetCameraEnable(boolean status) {
        // Turns the local camera on or off. For on, it asks for CAMERA permission. After a grant
        // it reads lianmaiStatus: 1, 2 or 3 (except 2 while mMarkCamera is set) goes ahead, and
        // any other value calls upMai. Status 3 during a node switch or publish check hands the
        // work to publish. Otherwise, with a non-zero cached custom whose camera field is toUse or
        // use, it enables video, marks the field use, starts the preview and gives the view to the
        // UI. For off, with permission, it disables video, hides the view, records close, and
        // calls downMai when the mic field is also close.
        LoggerUtils.i(TAG + ".onSetCameraEnable -- status = " + status);
        super.onSetCameraEnable(status);
        // The base method has already run at this point, so it sees the request even when this
        // guard returns.
        if (mContext == null || mCCAtlasClient == null || mCCAtlasClient.getInteractBean() == null) {
            return;
        }
        if (status) {
            PermissionsManager.getInstance((FragmentActivity) mContext).requestWithBefore(new IRequestPermissionsResult() {
                @Override
                public void onPermissionsSuccess() {
                    CCUser ccUser = mCCAtlasClient.getUser(getUserId());
                    LoggerUtils.i(TAG + ".onSetCameraEnable.onPermissionsSuccess -- ccUser = " + ccUser);
                    if (ccUser != null) {
                        int lianmaiStatus = ccUser.getLianmaiStatus();
                        LoggerUtils.i(TAG + ".onSetCameraEnable.onPermissionsSuccess -- lianmaiStatus = " + lianmaiStatus + " , mSwitchNewNode = " + mSwitchNewNode);

                        // Example: lianmaiStatus 2 with mMarkCamera true fails this test and calls
                        // upMai. Status 2 with the flag false enables the camera directly. Status
                        // 0 always calls upMai.
                        if ((lianmaiStatus == 3 || lianmaiStatus == 1 || lianmaiStatus == 2) && !(mMarkCamera && lianmaiStatus == 2)){
                            // With status 3 and a switch or publish check pending, enabling is
                            // left to publish's success callback, which starts the preview itself.
                            if (lianmaiStatus == 3 && (mSwitchNewNode || mCheckPublishStatus))
                                publish();
                            else { // 直接开启摄像头
                                int initCustom = BokeCCBizUtil.getInstance().getMyCustom();
                                // A zero custom counts as not yet known, and the request is
                                // dropped without calling upMai or changing any state.
                                if (initCustom == 0)
                                    return;

                                int cameraProvide = BokeCCBizUtil.getInstance().getCameraProvide(initCustom);
                                if (cameraProvide == CustomConfig.Camera.toUse || cameraProvide == CustomConfig.Camera.use) {
                                    // The orientation is set before video is enabled, using the
                                    // current rotation from getAppOrientation.
                                    mCCAtlasClient.setAppOrientation(getAppOrientation());
                                    mCCAtlasClient.enableVideo(true);
                                    if (BokeCCBizUtil.getInstance().customMap != null && BokeCCBizUtil.getInstance().getUserMicStatus(getUserId())) {
                                        // When the mic is already on, the raised hand is lowered in
                                        // the cached entry before the camera field is updated
                                        // below.
                                        int custom = BokeCCBizUtil.getInstance().setProvide(initCustom, CustomConfig.HandsUp.lowBitPos, CustomConfig.HandsUp.bitLength, CustomConfig.HandsUp.close);
                                        BokeCCBizUtil.getInstance().customMap.put(getUserId(), custom);
                                    }
                                    BokeCCBizUtil.getInstance().updateCustom(CustomConfig.Camera.lowBitPos, CustomConfig.Camera.bitLength, CustomConfig.Camera.use);
                                    // The preview view is created here, and only the handoff to
                                    // the local camera callback is posted to the main thread.
                                    final SurfaceView surfaceView = mCCAtlasClient.startPreview(mContext, 1);
                                    ThreadUtils.runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (CallbackManager.getInstance().roomLocalCamera != null)
                                                CallbackManager.getInstance().roomLocalCamera.onShowLocalCamera(surfaceView);
                                        }
                                    });
                                }
                            }
                        } else {
                            upMai();
                        }
                    }
                }


                @Override
                public void onPermissionsFailed(boolean neverAskAgain) {
                    LoggerUtils.i(TAG + ".onSetCameraEnable.onPermissionsFailed -- neverAskAgain = " + neverAskAgain);
                    // After a denial, the camera field becomes close if the permission turns out
                    // to be granted and disable otherwise.
                    boolean cameraState = PermissionsManager.getInstance((FragmentActivity) mContext).getPermissionIsGranted(Manifest.permission.CAMERA);
                    BokeCCBizUtil.getInstance().updateCustom(CustomConfig.Camera.lowBitPos, CustomConfig.Camera.bitLength, cameraState ? CustomConfig.Camera.close : CustomConfig.Camera.disable);
                }

                @Override
                public void onBoth() {

                }
            }, new String[]{Manifest.permission.CAMERA});
        } else {
            // Without camera permission, an off request changes nothing: no video call, no UI
            // update and no custom write.
            if (getHasCameraPermission()) {
                mCCAtlasClient.disableVideo(true);
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (CallbackManager.getInstance().roomLocalCamera != null)
                            CallbackManager.getInstance().roomLocalCamera.onDismissLocalCamera();
                        if (CallbackManager.getInstance().roomInteractiveStatus != null)
                            CallbackManager.getInstance().roomInteractiveStatus.onCameraResult(false);
                    }
                });
                BokeCCBizUtil.getInstance().updateCustom(CustomConfig.Camera.lowBitPos, CustomConfig.Camera.bitLength, CustomConfig.Camera.close);
                // The mic field is read from the client's user record, not from customMap. close
                // there means both devices are now off, so downMai is sent.
                int micProvide = BokeCCBizUtil.getInstance().getMicProvide(mCCAtlasClient.getUser(getUserId()).getCustom());
                if (micProvide == CustomConfig.Mic.close) downMai();
            }
        }
    }


    /*处理麦克风开关回调*/
    @Override
    public void onSetMcEnable(boolean status) {
        // Microphone counterpart of onSetCameraEnable, using RECORD_AUDIO, mMarkMic and the Mic
        // fields, with the same lianmaiStatus rules. Unlike the camera path, it starts no preview
        // and sends nothing to the UI when enabling.
        LoggerUtils.i(TAG + ".onSetMcEnable -- status = " + status);
        super.onSetMcEnable(status);
        if (mContext == null || mCCAtlasClient == null || mCCAtlasClient.getInteractBean() == null) {
            return;
        }
        if (status) {
            PermissionsManager.getInstance((FragmentActivity) mContext).requestWithBefore(new IRequestPermissionsResult() {
                @Override
                public void onPermissionsSuccess() {
                    CCUser ccUser = mCCAtlasClient.getUser(getUserId());
                    LoggerUtils.i(TAG + ".onSetMcEnable.onPermissionsSuccess -- ccUser = " + ccUser);
                    if (ccUser != null) {
                        int lianmaiStatus = ccUser.getLianmaiStatus();
                        LoggerUtils.i(TAG + ".onSetMcEnable.onPermissionsSuccess -- lianmaiStatus = " + lianmaiStatus);
                        // Example: lianmaiStatus 2 with mMarkMic true calls upMai, while 3 with no
                        // switch or check pending enables the mic directly from the cached field.
                        if ((lianmaiStatus == 3 || lianmaiStatus == 1 || lianmaiStatus == 2) && !(mMarkMic && lianmaiStatus == 2)) {
                            if (lianmaiStatus == 3 && (mSwitchNewNode || mCheckPublishStatus))
                                publish();
                            else { // 直接开启麦克风
                                int initCustom = BokeCCBizUtil.getInstance().getMyCustom();
                                // Zero custom drops the request, as on the camera path.
                                if (initCustom == 0)
                                    return;
                                int micProvide = BokeCCBizUtil.getInstance().getMicProvide(initCustom);
                                if (micProvide == CustomConfig.Mic.toUse || micProvide == CustomConfig.Mic.use) {
                                    mCCAtlasClient.enableAudio(true);
                                    if (BokeCCBizUtil.getInstance().customMap != null && BokeCCBizUtil.getInstance().getUserCameraStatus(getUserId())) {
                                        // 已开启摄像头
                                        int custom = BokeCCBizUtil.getInstance().setProvide(initCustom, CustomConfig.HandsUp.lowBitPos, CustomConfig.HandsUp.bitLength, CustomConfig.HandsUp.close);
                                        BokeCCBizUtil.getInstance().customMap.put(getUserId(), custom);
                                    }
                                    BokeCCBizUtil.getInstance().updateCustom(CustomConfig.Mic.lowBitPos, CustomConfig.Mic.bitLength, CustomConfig.Mic.use);
                                }
                            }
                        } else {
                            upMai();
                        }
                    }
                }


                @Override
                public void onPermissionsFailed(boolean neverAskAgain) {
                    // Unlike the camera path, a denial always writes disable, without checking the
                    // grant again.
                    LoggerUtils.i(TAG + ".onSetMcEnable.onPermissionsFailed -- neverAskAgain = " + neverAskAgain);
                    // 麦克风权限被拒绝
                    BokeCCBizUtil.getInstance().updateCustom(CustomConfig.Mic.lowBitPos, CustomConfig.Mic.bitLength, CustomConfig.Mic.disable);
                }

                @Override
                public void onBoth() {

                }
            }, new String[]{Manifest.permission.RECORD_AUDIO});
        } else {
            // Without record permission, an off request changes nothing.
            if (getHasMicPermission()) {
                mCCAtlasClient.disableAudio(true);
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (CallbackManager.getInstance().roomInteractiveStatus != null)
                            CallbackManager.getInstance().roomInteractiveStatus.onMicrophoneResult(false);
                    }
                });
                BokeCCBizUtil.getInstance().updateCustom(CustomConfig.Mic.lowBitPos, CustomConfig.Mic.bitLength, CustomConfig.Mic.close);
                // The camera field is read from the client's user record. close there means both
                // devices are off, so downMai follows.
                int cameraProvide = BokeCCBizUtil.getInstance().getCameraProvide(mCCAtlasClient.getUser(getUserId()).getCustom());
                if (cameraProvide == CustomConfig.Camera.close) downMai();
            }
        }
    }


    /* 开启推流 */
    private void publish() {
        // Starts publishing. On success it clears mSwitchNewNode and reads the camera and mic
        // fields from customMap. It starts the local preview for toUse or use, handing the view
        // over and setting orientation only when a local camera callback exists. It enables audio
        // for toUse or use when permitted, then writes both fields back with toUse promoted to
        // use. On failure, any code other than 1007 records each device as close or disable
        // according to the current permission and sends downMai. A 1007 failure is only logged.
        LoggerUtils.i(TAG + ".publish");
        if (mCCAtlasClient != null) {
            mCCAtlasClient.publish(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void result) {
                    LoggerUtils.i(TAG + ".publish.onSuccess");
                    mSwitchNewNode = false;
                    int custom = BokeCCBizUtil.getInstance().customMap.get(getUserId());
                    int cameraProvide = BokeCCBizUtil.getInstance().getCameraProvide(custom);
                    int micProvide = BokeCCBizUtil.getInstance().getMicProvide(custom);

                    if (cameraProvide == CustomConfig.Camera.toUse || cameraProvide == CustomConfig.Camera.use) {
                        final SurfaceView surfaceView = mCCAtlasClient.startPreview(mContext, 1);
                        if (CallbackManager.getInstance().roomLocalCamera != null) {
                            mCCAtlasClient.setAppOrientation(getAppOrientation());
                            CallbackManager.getInstance().roomLocalCamera.onShowLocalCamera(surfaceView);
                        }
                        // Promotion example: a cached camera field of toUse is written back as
                        // use, so a later onUpMai enables video again only if mMarkCamera is set.
                        cameraProvide = CustomConfig.Camera.use;
                    }

                    if (micProvide == CustomConfig.Mic.toUse || micProvide == CustomConfig.Mic.use) {
                        if (mCCAtlasClient != null && getHasMicPermission())
                            mCCAtlasClient.enableAudio(true);
                        micProvide = CustomConfig.Mic.use;
                    }
                    // Fields that were neither toUse nor use are written back unchanged.
                    BokeCCBizUtil.getInstance().updateDeviceCustom(cameraProvide, micProvide);
                }


                @Override
                public void onFailure(int code, String msg) {
                    LoggerUtils.w(TAG + ".publish.onFailure -- code = " + code + " , msg = " + msg);
                    if (1007 != code) {
                        //无权限处理
                        boolean isCameraState = PermissionsManager.getInstance((FragmentActivity) mContext).getPermissionIsGranted(Manifest.permission.CAMERA);
                        boolean isAudioState = PermissionsManager.getInstance((FragmentActivity) mContext).getPermissionIsGranted(Manifest.permission.RECORD_AUDIO);
                        // Example: camera granted but record audio denied gives camera close and
                        // mic disable.
                        int cameraState = isCameraState ? CustomConfig.Camera.close : CustomConfig.Camera.disable;
                        int micState = isAudioState ? CustomConfig.Mic.close : CustomConfig.Mic.disable;
                        BokeCCBizUtil.getInstance().updateDeviceCustom(cameraState, micState);
                        downMai();
                    }
                }
            });
        }
    }



    @Override
    public void startSwitchstreamServer() {
        // Acts only while a switch is pending from onStudentDownMai. When the room is publishing,
        // it sends downMai, and onDownMai's unpublish success then reports the switch and replays
        // device states. When the room is not publishing, the switch is reported done at once with
        // false, and the pending flag is left set by this method.
        LoggerUtils.i(TAG + ".startSwitchstreamServer -- mSwitchStreamserver = " + mSwitchStreamserver);
        if (mSwitchStreamserver) {
            boolean isPublishStatus = false;
            if (CallbackManager.getInstance().roomSDKManage != null)
                isPublishStatus = CallbackManager.getInstance().roomSDKManage.getCurrentPublishStatus();
            if (isPublishStatus) {
                downMai();
            } else {
                if (CallbackManager.getInstance().roomGeneralUI != null)
                    CallbackManager.getInstance().roomGeneralUI.onSwitchStreamServerSuccess(false);
            }
        }
    }


    @Override
    public void unSubscribeAllStream() {
        // After the base call, it unsubscribes every stream still in ccStreamMap. A failure on one
        // entry is logged and the loop moves on. Entries stay in the map; only onStreamRemoved
        // removes them.
        super.unSubscribeAllStream();
        Map<String, SubscribeRemoteStream> streamMap = BokeCCBizUtil.getInstance().ccStreamMap;
        if (streamMap != null && mCCAtlasClient != null) {
            for (Map.Entry<String, SubscribeRemoteStream> entry : streamMap.entrySet()) {
                SubscribeRemoteStream ccStreamInfo = entry.getValue();
                if (ccStreamInfo != null)
                    try {
                        mCCAtlasClient.unSubscribeStream(ccStreamInfo.getRemoteStream(), null);
                    } catch (Exception e) {
                        LoggerUtils.e(TAG + ".unSubscribeAllStream -- e = " + e.getMessage());
                        e.printStackTrace();
                    }
            }
        }
    }


    @Override
    public void onRelease() {
        // Disables the orientation listener started in init. The field is null on tablets, hence
        // the check.
        LoggerUtils.i(TAG + ".onRelease");
        super.onRelease();
        if (mOrientationEventListenerClass != null)
            mOrientationEventListenerClass.disable();
    }
    
    


    @Override
    public void onStopCallback() {
        // Detaches the publish-message and up/down listeners. The stream listener stays registered
        // on the client.
        LoggerUtils.i(TAG + ".onStopCallback");
        super.onStopCallback();
        if (mCCAtlasClient != null)
            mCCAtlasClient.setOnPublishMessageListener(null);
        if (mCCBarLeyManager != null)
            mCCBarLeyManager.setOnNotifyMaiStatusLisnter(null);
    }


    /**
     * Returns 2 for screen-share and inserted-video streams and 1 for every other stream,
     * including null input. The value is passed to SubscribeStream as its view mode.
     */
    private int getStreamPlayViewMode(SubscribeRemoteStream subscribeRemoteStream) {
        return (subscribeRemoteStream != null && subscribeRemoteStream.getRemoteStream() != null && (subscribeRemoteStream.getRemoteStream().isScreenStream() || subscribeRemoteStream.getRemoteStream().isInterCutVideo())) ? 2 : 1;
    }


    /**
     * Records a subscribed stream in ccStreamMap under its user id, replacing any earlier stream
     * of that user, then routes it by role. Roles 0 and 4 are treated as inserted audio or as a
     * camera stream. Role 1 is treated as screen share or inserted video. Any other role returns
     * with only the map entry stored.
     */
    public void handleSubscribedStream(SubscribeRemoteStream stream) {
        if (stream == null)
            return;
        BokeCCBizUtil.getInstance().ccStreamMap.put(stream.getUserId(), stream);
        switch (stream.getUserRole()) {
            case 0:
            case 4:
                // Inserted audio is paused right away when the activity named by mContext is not
                // in the foreground.
                if (stream.getRemoteStream().isInterCutAudio()) {
                    if (mCCAtlasClient != null && !AppUtils.isForeground(mContext, mContext.getClass().getSimpleName()))
                        mCCAtlasClient.pauseAudio(stream.getRemoteStream());
                    if (CallbackManager.getInstance().roomInsertMedia != null) {
                        CallbackManager.getInstance().roomInsertMedia.onShowInsertAudio(stream.getStreamId(), mAudioName);
                        // 查询服务器是否已经插入音频
                        if (TextUtils.isEmpty(mAudioName) && mCCAtlasClient != null) {
                            JSONObject audio = mCCAtlasClient.getInteractBean().getAudio();
                            String playStatus = "";
                            // With no audio record on the server, nothing beyond onShowInsertAudio
                            // happens.
                            if (audio != null) {
                                try {
                                    mAudioName = audio.has("filename") ? audio.getString("filename") : "";
                                    playStatus = audio.has("status") ? audio.getString("status") : "";
                                    
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // An effectively final copy is needed because the runnable cannot
                                // capture the reassigned playStatus.
                                String finalPlayStatus = playStatus;
                                ThreadUtils.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (CallbackManager.getInstance().roomInsertMedia != null) {
                                            CallbackManager.getInstance().roomInsertMedia.setInsertAudio(mAudioName);
                                            if (!TextUtils.isEmpty(finalPlayStatus)) {
                                                if ("1".equals(finalPlayStatus)) {
                                                    CallbackManager.getInstance().roomInsertMedia.onContinuePlay();
                                                } else {
                                                    CallbackManager.getInstance().roomInsertMedia.onPause();
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        } else {
                            CallbackManager.getInstance().roomInsertMedia.onContinuePlay();
                        }
                    }
                } else {
                    // A camera stream's view goes to the UI only when it has no parent yet, so a
                    // view that is already attached is not added twice. When the user's camera is
                    // on, any earlier view for that user is removed before the new one is shown;
                    // otherwise the UI is told the camera is closed.
                    View videoView = getVideoStreamView(stream.getRemoteStream(), stream.getUserId());
                    if (videoView != null && CallbackManager.getInstance().roomReceiveVideoStream != null && videoView.getParent() == null) {
                        IdentityEnum identity = BokeCCBizUtil.getInstance().getIdentity(stream.getUserRole());
                        if (BokeCCBizUtil.getInstance().getUserCameraStatus(stream.getUserId())) {
                            CallbackManager.getInstance().roomReceiveVideoStream.onRemovedVideoStream(stream.getUserId());
                            CallbackManager.getInstance().roomReceiveVideoStream.onReceicedVideoStream(videoView, identity, stream.getUserId());
                        } else {
                            CallbackManager.getInstance().roomReceiveVideoStream.onTeacherCloseCamera();
                        }
                    }
                    // The camera status is reported separately, whether or not a view was handed
                    // over above.
                    boolean cameraStatus= BokeCCBizUtil.getInstance().getUserCameraStatus(stream.getUserId());
                    if (CallbackManager.getInstance().roomInteractiveStatus != null) {
                        CallbackManager.getInstance().roomInteractiveStatus.onTeacherCameraResult(cameraStatus);
                    }
                }
                break;
            case 1:
                // A role 1 stream that is neither screen share nor inserted video, or that has no
                // remote stream, only gets its map entry.
                if (stream.getRemoteStream() != null) {
                    // 显示屏幕共享
                    if (stream.getRemoteStream().isScreenStream()) {
                        if (CallbackManager.getInstance().roomScreenShare != null) {
                            View screenView = getVideoStreamView(stream.getRemoteStream(), stream.getUserId());
                            CallbackManager.getInstance().roomScreenShare.onReceicedScreenShareStream(screenView);
                        }
                        break;
                    }
                    // 显示插入视频
                    if (stream.getRemoteStream().isInterCutVideo()) {
                        if (CallbackManager.getInstance().roomInsertMedia != null) {
                            View view = getVideoStreamView(stream.getRemoteStream(), stream.getUserId());
                            CallbackManager.getInstance().roomInsertMedia.onShowInsertVideo(view);
                            // Inserted video keeps playing its picture, but its audio is paused
                            // when the app is in the background.
                            if (!AppUtils.isForeground(mContext, mContext.getClass().getSimpleName())) {
                                if (mCCAtlasClient != null)
                                    mCCAtlasClient.pauseAudio(stream.getRemoteStream());
                            }
                        }
                        break;
                    }
                }
                break;
            default:
                return;
        }
    }


    /**
     * 获取流的显示视图
     */
    private View getVideoStreamView(CCStream ccStream, String userId) {
        // Reuses the stream's own SurfaceView when it has one, otherwise creates a new empty view.
        // Either way the holder format is set to transparent and the view is tagged with the given
        // user id.
        SurfaceView surfaceView;
        if (ccStream != null && ccStream.getSurfaceView() != null)
            surfaceView = ccStream.getSurfaceView();
        else
            surfaceView = new SurfaceView(mContext);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        surfaceView.setTag(userId);
        return surfaceView;
    }


    /**
     * 获取APP方向
     */
    private int getAppOrientation() {
        // On tablets, or in landscape, it returns the display's current rotation; a phone in
        // portrait always gets ROTATION_0. Example: a phone in landscape whose display is rotated
        // 90 degrees yields ROTATION_90, while a tablet in portrait at its natural rotation yields
        // ROTATION_0.
        return (ScreenUtils.isTabletDevice(mContext) || mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation() : Surface.ROTATION_0;
    }

}

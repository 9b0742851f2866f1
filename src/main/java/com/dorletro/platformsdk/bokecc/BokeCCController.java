/*
 * Connects the CC interactive classroom SDK (CCAtlasClient) to the platform's common room manager,
 * so the rest of the app can drive a CC room through the RoomBaseSDKManager methods. The
 * constructor starts the SDK. init then builds the AV, course and IM sub-managers, registers the
 * class-status and user-room listeners, and creates the shared CustomMap, so init must run before
 * any join. joinRoom checks the room, session and user ids, joins through the SDK on the node
 * marked in mNetNodelModels, and passes success on to the sub-managers and to the CallbackManager
 * UI callbacks. Node switching, rejoining and leaving reuse this join path after clearing the
 * cached streams and custom values, and onReleaseResource ends with the client and context set to
 * null. Most status queries read per-user state held in the BokeCCBizUtil instance.
 */
package com.dorletro.platformsdk.bokecc;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCCityInteractBean;
import com.bokecc.sskt.base.bean.CCCityListSet;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUserRoomStatus;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnUserRoomStatus;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.stream.bean.CCStream;
import com.dorletro.platformsdk.Interface.IGeneralRequestStatus;
import com.dorletro.platformsdk.Interface.IRequestPermissionsResult;
import com.dorletro.platformsdk.Interface.IRoomNetNodelList;
import com.dorletro.platformsdk.bokecc.config.CustomConfig;
import com.dorletro.platformsdk.bokecc.model.CustomMap;
import com.dorletro.platformsdk.bokecc.utils.BokeCCBizUtil;
import com.dorletro.platformsdk.config.ErrorCodeConfig;
import com.dorletro.platformsdk.enums.ClassroomStatusEnum;
import com.dorletro.platformsdk.enums.IdentityEnum;
import com.dorletro.platformsdk.enums.PenOptionEnum;
import com.dorletro.platformsdk.enums.PlatformTypeEnum;
import com.dorletro.platformsdk.enums.UserActionEnum;
import com.dorletro.platformsdk.http.OkHttpUtils;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.dorletro.platformsdk.manager.PermissionsManager;
import com.dorletro.platformsdk.manager.RoomBaseSDKManager;
import com.dorletro.platformsdk.model.ChatMsgModel;
import com.dorletro.platformsdk.model.ClassmateModel;
import com.dorletro.platformsdk.model.NetNodeModel;
import com.dorletro.platformsdk.model.RoomAllInfoDataModel;
import com.dorletro.platformsdk.model.UserAvaterAndGenderModel;
import com.dorletro.platformsdk.utils.AppUtils;
import com.dorletro.platformsdk.utils.LoggerUtils;
import com.dorletro.platformsdk.utils.NetNodeUtils;
import com.dorletro.platformsdk.utils.PlatformBaseBizUtils;
import com.syvaNo.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * CC implementation of the room manager; the base class supplies mContext, the room model, the
 * sub-manager fields, mSwitchNetNode and TAG, which are used here throughout.
 */
public class BokeCCController extends RoomBaseSDKManager {

    /**
     * Assigned in initModule and set to null in onReleaseResource, which is why most methods
     * null-check it before use.
     */
    private CCAtlasClient mCCAtlasClient;
    /**
     * Cached node list: null until getNetNodeList's dispatch succeeds. onSwitchNetNode marks a
     * node in it, and joinRoom reads that mark and clears it after a successful join.
     */
    private List<NetNodeModel> mNetNodelModels;

    public BokeCCController(Context context) {
        super(context);
        // The SDK is given the application context rather than the activity that owns this
        // controller.
        CCInteractSDK.init(mContext.getApplicationContext(), true);
    }

    @Override
    public void init(RoomAllInfoDataModel roomAllInfoDataModel, String netNodeUrl) {
        super.init(roomAllInfoDataModel, netNodeUrl);
        if (roomAllInfoDataModel != null) {
            // User info is saved only for a non-null model; a null model still builds the modules,
            // but joinRoom will then report JOIN_ROOM_PARAM_EMPTY.
            BokeCCBizUtil.getInstance().saveAllUserInfo(roomAllInfoDataModel.info);
        }
        // Must come before the two listener calls below, because initModule is what assigns
        // mCCAtlasClient; reversing the order would dereference null.
        initModule();
        mCCAtlasClient.setOnClassStatusListener(mOnClassStatusListener);
        mCCAtlasClient.setOnUserRoomStatus(mOnUserRoomStatus);
        // Depends on initModule having created baseAVManager as a BokeCCAVManager; the map's user
        // id is filled in later, on join success.
        BokeCCBizUtil.getInstance().customMap = new CustomMap((BokeCCAVManager) baseAVManager);
    }

    @Override
    protected void initModule() {
        super.initModule();
        mCCAtlasClient = CCAtlasClient.getInstance();
        baseAVManager = new BokeCCAVManager(mContext);
        baseCourseManager = new BokeCCCourseManager(mContext);
        baseIMManager = new BokeCCIMManager(mContext);
        mCCAtlasClient.setClearUserCache(false);
    }

    @Override
    public void onJoinRoom() {
        // The default entry point requests permissions before joining.
        joinRoom(true);
    }

    /**
     * Publishes the room name to the interactive-status UI first, using empty strings when info is
     * missing. With checkNet true, mContext must be a FragmentActivity or the cast throws
     * ClassCastException.
     */
    public void joinRoom(final boolean checkNet) {
        if (mRoomAllInfoDataModel != null && CallbackManager.getInstance().roomInteractiveStatus != null) {
            String roomId = "";
            String classroomName = "";
            if (mRoomAllInfoDataModel.info != null) {
                roomId = mRoomAllInfoDataModel.info.classroomFlag;
                classroomName = mRoomAllInfoDataModel.info.classroomName;
            }
            CallbackManager.getInstance().roomInteractiveStatus.setRoomName(roomId, classroomName);
        }
        if (checkNet) {
            // The join runs only from onBoth; the success and failure callbacks are empty, so
            // every join starts from that single path.
            PermissionsManager.getInstance((FragmentActivity) mContext).requestWithBefore(
                    new IRequestPermissionsResult() {
                        @Override
                        public void onPermissionsSuccess() { }

                        @Override
                        public void onPermissionsFailed(boolean isBefore) { }

                        @Override
                        public void onBoth() {
                            // A bare null literal resolves to joinRoom(IGeneralRequestStatus),
                            // because a boolean parameter cannot take null, so this calls the SDK
                            // join and not this method again.
                            joinRoom(null);
                        }
                    }, true, allPermissions);
        } else {
            joinRoom(null);
        }
    }

    /**
     * Joins only when roomid, sessionId and userid are all non-empty; otherwise it reports
     * JOIN_ROOM_PARAM_EMPTY to the UI and never calls generalRequestStatus.
     */
    public void joinRoom(final IGeneralRequestStatus generalRequestStatus) {
        if (mRoomAllInfoDataModel != null && mRoomAllInfoDataModel.platform != null
                && !TextUtils.isEmpty(mRoomAllInfoDataModel.platform.roomid)
                && !TextUtils.isEmpty(mRoomAllInfoDataModel.platform.sessionId)
                && !TextUtils.isEmpty(mRoomAllInfoDataModel.platform.userid)) {
            if (CallbackManager.getInstance().roomGeneralUI != null) {
                CallbackManager.getInstance().roomGeneralUI.onShowLoad();
            }
            try {
                // With no marked node, needSwitchNode is null and the SDK join receives null as
                // its node argument; otherwise the node id is converted to a string.
                final NetNodeModel needSwitchNode = NetNodeUtils.getNeedSwitchNode(mNetNodelModels);
                // Kept final so the success callback can clear exactly the mark that was used for
                // this join.
                final String need_switch_node_id = (String) NetNodeUtils.getNeedSwitchNodeId(mNetNodelModels);
                LoggerUtils.i(TAG + ".joinRoom -- areaCode = " + need_switch_node_id);
                mCCAtlasClient.join(mRoomAllInfoDataModel.platform.roomid,
                        mRoomAllInfoDataModel.platform.sessionId,
                        mRoomAllInfoDataModel.platform.userid,
                        needSwitchNode != null ? needSwitchNode.id + "" : null,
                        true,
                        new CCAtlasCallBack<CCInteractBean>() {
                            @Override
                            public void onSuccess(final CCInteractBean ccInteractBean) {
                                LoggerUtils.i(TAG + ".joinRoom.join.onSuccess -- roomId = " + mCCAtlasClient.getRoomId() + " , userId = " + mCCAtlasClient.getUserId()
                                        + " , sessionId = " + mCCAtlasClient.getmSessionId() + " , mSwitchNetNode = " + mSwitchNetNode);
                                // The custom-value map learns the joined user id before the
                                // sub-managers and UI hear of the success.
                                BokeCCBizUtil.getInstance().customMap.setUserId(ccInteractBean.getUserId());
                                if (baseAVManager != null) {
                                    baseAVManager.onJoinRoomSuccess();
                                }
                                if (baseCourseManager != null) {
                                    baseCourseManager.onJoinRoomSuccess();
                                }
                                if (baseIMManager != null) {
                                    baseIMManager.onJoinRoomSuccess();
                                }
                                if (CallbackManager.getInstance().roomGeneralUI != null) {
                                    CallbackManager.getInstance().roomGeneralUI.onJoinRoomSuccess();
                                }
                                if (CallbackManager.getInstance().roomInteractiveStatus != null) {
                                    // The initial room status comes straight from isRoomLive. The
                                    // start time is set only when getLiveStatus is true, and is
                                    // parsed from the bean's live time string as a long.
                                    CallbackManager.getInstance().roomInteractiveStatus.setRoomStatus(mCCAtlasClient.isRoomLive() ? ClassroomStatusEnum.LIVEING : ClassroomStatusEnum.WAIT_FOR_CLASS);
                                    if (getLiveStatus()) {
                                        CallbackManager.getInstance().roomInteractiveStatus.setRoomStartTime(Long.parseLong(ccInteractBean.getLiveTime()));
                                    }
                                }
                                // A user who joins a class already in progress gets the same
                                // onLiveStart signal that mOnClassStatusListener.onStart sends.
                                if (getLiveStatus() && CallbackManager.getInstance().roomReceiveVideoStream != null) {
                                    CallbackManager.getInstance().roomReceiveVideoStream.onLiveStart();
                                }
                                // The mark is cleared only after success. On failure
                                // mNetNodelModels keeps it, so the next joinRoom call tries the
                                // same node again.
                                if (!TextUtils.isEmpty(need_switch_node_id)) {
                                    mNetNodelModels = NetNodeUtils.clearNeedSwitchNode(mNetNodelModels, need_switch_node_id);
                                }
                                // The caller's callback runs before the loading indicator is
                                // dismissed.
                                if (generalRequestStatus != null) {
                                    generalRequestStatus.onSuccess(ccInteractBean);
                                }
                                if (CallbackManager.getInstance().roomGeneralUI != null) {
                                    CallbackManager.getInstance().roomGeneralUI.onDismissLoad();
                                    // The switch message needs both the mSwitchNetNode flag set by
                                    // onSwitchNetNode and a node marked at the time of the join.
                                    if (mSwitchNetNode && needSwitchNode != null) {
                                        CallbackManager.getInstance().roomGeneralUI.onSwitchNetNodeSuccess(needSwitchNode.name);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(int code, String s) {
                                // On failure the UI is told first (dismiss, then error), and then
                                // the caller.
                                LoggerUtils.w(TAG + ".joinRoom.join.onFailure -- code = " + code + " , msg = " + s);
                                if (CallbackManager.getInstance().roomGeneralUI != null) {
                                    CallbackManager.getInstance().roomGeneralUI.onDismissLoad();
                                    CallbackManager.getInstance().roomGeneralUI.onError(code, s);
                                }
                                if (generalRequestStatus != null) {
                                    generalRequestStatus.onFailed(code, s);
                                }
                            }
                        });
            } catch (Exception e) {
                // Exceptions thrown while preparing or starting the join are only logged here;
                // neither callback path runs.
                LoggerUtils.e(TAG + ".joinRoom.join -- e = " + e.getMessage());
            }
        } else {
            if (CallbackManager.getInstance().roomGeneralUI != null) {
                CallbackManager.getInstance().roomGeneralUI.onError(ErrorCodeConfig.JOIN_ROOM_PARAM_EMPTY);
            }
        }
    }

    /**
     * 上讲台或下讲台
     * @param isHandUp true:上讲台 false:下讲台
     */
    @Override
    public void onHandUp(boolean isHandUp) {
        //向讲台上发布或从讲台上取消
        if (mCCAtlasClient != null) {
            // This only updates this user's custom value.
            BokeCCBizUtil.getInstance().updateCustom(CustomConfig.HandsUp.lowBitPos, CustomConfig.HandsUp.bitLength, isHandUp ? CustomConfig.HandsUp.open : CustomConfig.HandsUp.close);
        }
    }

    @Override
    public void onSendPublishMessage(Object o) { }

    /**
     * Camera and microphone toggles go straight to the AV manager; the null check covers calls
     * made before init.
     */
    @Override
    public void onSetCameraEnable(boolean isOpen) {
        if (baseAVManager != null) {
            baseAVManager.onSetCameraEnable(isOpen);
        }
    }

    @Override
    public void onSetMcEnable(boolean isOpen) {
        if (baseAVManager != null) {
            baseAVManager.onSetMcEnable(isOpen);
        }
    }

    /**
     * Intentionally empty: reloading the current courseware page has no effect on this platform,
     * matching getUserReloadCoursewareEnable returning false.
     */
    @Override
    public void onReloadCoursewareCurrentPage() {

    }

    /**
     * The courseware and pen methods from here on forward to the course manager unchanged, each
     * skipped while it is null.
     */
    @Override
    public void onInitCoursewareViewHistory() {
        if (baseCourseManager != null) {
            baseCourseManager.onInitCoursewareViewHistory();
        }
    }

    @Override
    public void onSetDocGestureEnable(boolean isEnable) {
        if (baseCourseManager != null) {
            baseCourseManager.onSetDocGestureEnable(isEnable);
        }
    }

    @Override
    public void onSetInteractionEnable(boolean interactionEnable) {
        if (baseCourseManager != null) {
            baseCourseManager.onSetInteractionEnable(interactionEnable);
        }
    }

    @Override
    public void onSetDocResetSize() {
        if (baseCourseManager != null) {
            baseCourseManager.onSetDocResetSize();
        }
    }

    @Override
    public void onPenOption(PenOptionEnum penOptionEnum) {
        if (baseCourseManager != null) {
            baseCourseManager.onPenOption(penOptionEnum);
        }
    }

    @Override
    public void onSetPenSize(float size) {
        if (baseCourseManager != null) {
            baseCourseManager.onSetPenSize(size);
        }
    }

    @Override
    public void onSetPenColor(String color) {
        if (baseCourseManager != null) {
            baseCourseManager.onSetPenColor(color);
        }
    }

    // 切换网络节点
    @Override
    public void onSwitchNetNode(NetNodeModel netNodeModel) {
        // Ignored when no node is given or after release. Otherwise it marks the node in the
        // cached list and sets mSwitchNetNode, so that joinRoom's success path shows the switch
        // message.
        if (netNodeModel != null && mCCAtlasClient != null) {
            LoggerUtils.i(TAG + ".onSwitchNetNode -- name = " + netNodeModel.name);
            mNetNodelModels = NetNodeUtils.setNeedSwitchNode(mNetNodelModels, netNodeModel);
            mSwitchNetNode = true;
            // The branch follows the user's own lianmai status; status 3 is the same test
            // getCurrentPublishStatus uses.
            if (mCCAtlasClient.getUser(getUserId()).getLianmaiStatus() == 3) {
                if (baseAVManager != null) {
                    // Must be read before customMap.clear() below; after the clear, get would
                    // return null and intValue would throw.
                    int myCustom = BokeCCBizUtil.getInstance().customMap.get(getUserId()).intValue();
                    baseAVManager.mSwitchNewNode = true;
                    // The camera and mic 'use' states are kept on the AV manager together with
                    // mSwitchNewNode, because the custom values they come from are cleared next.
                    baseAVManager.mMarkCamera = BokeCCBizUtil.getInstance().getCameraProvide(myCustom) == CustomConfig.Camera.use;
                    baseAVManager.mMarkMic = BokeCCBizUtil.getInstance().getMicProvide(myCustom) == CustomConfig.Mic.use;
                    if (BokeCCBizUtil.getInstance().customMap != null) {
                        BokeCCBizUtil.getInstance().customMap.clear();
                    }
                    // The three SDK stream collections are emptied and every subscription is
                    // dropped, so the rejoined session starts with no stale remote streams.
                    if (mCCAtlasClient.mAllRemoteStreams != null) {
                        mCCAtlasClient.mAllRemoteStreams.clear();
                    }
                    if (mCCAtlasClient.mSubableRemoteStreams != null) {
                        mCCAtlasClient.mSubableRemoteStreams.clear();
                    }
                    if (mCCAtlasClient.mNotifyRemoteStreams != null) {
                        mCCAtlasClient.mNotifyRemoteStreams.clear();
                    }
                    baseAVManager.unSubscribeAllStream();
                    // The user's own stream is unpublished before the rejoin; the new join starts
                    // only from this success callback.
                    mCCAtlasClient.unpublish(new CCAtlasCallBack<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            // The rejoin passes checkNet false because permissions were already
                            // handled on the first join. It runs only after unpublish succeeds; an
                            // unpublish failure is reported through onError, which shows the error
                            // page and releases the room.
                            joinRoom(false);
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            // On failure no rejoin happens. The node mark and mSwitchNetNode stay
                            // set, so a later join still targets the chosen node.
                            LoggerUtils.w(TAG + ".onSwitchNetNode.unpublish.onFailure -- code = " + i + " , msg = " + s);
                            if (CallbackManager.getInstance().roomGeneralUI != null) {
                                CallbackManager.getInstance().roomGeneralUI.onError(i, s);
                            }
                        }
                    });
                }
            } else {
                // A user who is not publishing has nothing to unpublish. The classmate list and
                // discussion UI are reset here, which the publishing branch does not do, and the
                // join runs at once without a permission request.
                if (CallbackManager.getInstance().roomClassmate != null) {
                    CallbackManager.getInstance().roomClassmate.onInitAllUser(null, null, null);
                }
                if (CallbackManager.getInstance().roomDiscuss != null) {
                    CallbackManager.getInstance().roomDiscuss.onCleanAllData();
                }
                if (BokeCCBizUtil.getInstance().customMap != null) {
                    BokeCCBizUtil.getInstance().customMap.clear();
                }
                if (mCCAtlasClient.mAllRemoteStreams != null) {
                    mCCAtlasClient.mAllRemoteStreams.clear();
                }
                if (mCCAtlasClient.mSubableRemoteStreams != null) {
                    mCCAtlasClient.mSubableRemoteStreams.clear();
                }
                if (mCCAtlasClient.mNotifyRemoteStreams != null) {
                    mCCAtlasClient.mNotifyRemoteStreams.clear();
                }
                baseAVManager.unSubscribeAllStream();
                joinRoom(null);
            }
        }
    }

    @Override
    public void onActivityPause() {
        // Inserted media is muted only when the activity, found by its class simple name, is no
        // longer in the foreground.
        if (!AppUtils.isForeground(mContext, mContext.getClass().getSimpleName())) {
            setInsertMediaMute(true);
        }
    }

    @Override
    public void onActivityResume() {
        // Resume always unmutes inserted media and then reconciles the user's device bits with the
        // current permissions.
        setInsertMediaMute(false);

        int myCustom = BokeCCBizUtil.getInstance().getMyCustom();
        int cameraProvide = BokeCCBizUtil.getInstance().getCameraProvide(myCustom);
        int micProvide = BokeCCBizUtil.getInstance().getMicProvide(myCustom);
        boolean cameraGranted = PermissionsManager.getInstance((FragmentActivity) mContext).getPermissionIsGranted("android.permission.CAMERA");
        boolean micGranted = PermissionsManager.getInstance((FragmentActivity) mContext).getPermissionIsGranted("android.permission.RECORD_AUDIO");

        // For example, if the camera bits hold Camera.disable and camera permission is now granted
        // while the mic bits hold Mic.use, cameraBack becomes Camera.close and micBack stays
        // Mic.use. One updateDeviceCustom call is then sent; when neither value changes, no update
        // is sent.
        int cameraBack = cameraProvide;
        int micBack = micProvide;
        if (cameraProvide == CustomConfig.Camera.disable && cameraGranted) {
            cameraBack = CustomConfig.Camera.close;
        }
        if (micProvide == CustomConfig.Mic.disable && micGranted) {
            micBack = CustomConfig.Mic.close;
        }
        if (cameraBack != cameraProvide || micBack != micProvide) {
            BokeCCBizUtil.getInstance().updateDeviceCustom(cameraBack, micBack);
        }
    }

    @Override
    public void onActivityDestroy() { }

    /**
     * Walks every subscribed stream in ccStreamMap and pauses or plays audio only on the ones
     * flagged as inter-cut video or audio. Other streams, and all video, are left alone.
     */
    private void setInsertMediaMute(boolean mute) {
        LoggerUtils.i(TAG + ".setInsertMediaMute -- isMute = " + mute);
        if (BokeCCBizUtil.getInstance().ccStreamMap != null && mCCAtlasClient != null) {
            for (Map.Entry<String, SubscribeRemoteStream> entry : BokeCCBizUtil.getInstance().ccStreamMap.entrySet()) {
                SubscribeRemoteStream subscribeRemoteStream = entry.getValue();
                if (subscribeRemoteStream != null) {
                    CCStream remoteStream = subscribeRemoteStream.getRemoteStream();
                    if (mCCAtlasClient != null && remoteStream != null && (remoteStream.isInterCutVideo() || remoteStream.isInterCutAudio())) {
                        if (mute) {
                            mCCAtlasClient.pauseAudio(remoteStream);
                        } else {
                            mCCAtlasClient.playAudio(remoteStream);
                        }
                    }
                }
            }
        }
    }

    /**
     * Resources are released whether leave succeeds or fails, and the result is reported only
     * after that. If the client is already null, only a false result with an empty message is
     * reported.
     */
    @Override
    public void onLeaveRoom() {
        LoggerUtils.i(TAG + ".onLeaveRoom");
        if (mCCAtlasClient != null) {
            mCCAtlasClient.leave(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    LoggerUtils.i(TAG + ".onLeaveRoom.leave.onSuccess");
                    onReleaseResource();
                    if (CallbackManager.getInstance().roomGeneralUI != null) {
                        CallbackManager.getInstance().roomGeneralUI.onLeaveRoomResult(true, "");
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    LoggerUtils.i(TAG + ".onLeaveRoom.leave.onFailure -- code = " + i + " , msg = " + s);
                    onReleaseResource();
                    if (CallbackManager.getInstance().roomGeneralUI != null) {
                        CallbackManager.getInstance().roomGeneralUI.onLeaveRoomResult(false, s);
                    }
                }
            });
        } else {
            if (CallbackManager.getInstance().roomGeneralUI != null) {
                CallbackManager.getInstance().roomGeneralUI.onLeaveRoomResult(false, "");
            }
        }
    }

    @Override
    public void onUnServerReConnect() {
        LoggerUtils.i(TAG + ".onUnServerReConnect");
    }

    /**
     * Listeners are detached first so that no SDK events arrive during teardown. The permissions
     * release and the HTTP cancel both use mContext as the activity or tag, so setting mContext to
     * null must stay the last step.
     */
    @Override
    public void onReleaseResource() {
        LoggerUtils.i(TAG + ".onReleaseResource");
        onStopAllCallback();
        if (baseAVManager != null) {
            baseAVManager.onRelease();
        }
        if (baseCourseManager != null) {
            baseCourseManager.onRelease();
        }
        if (baseIMManager != null) {
            baseIMManager.onRelease();
        }
        PermissionsManager.getInstance((FragmentActivity) mContext).release();
        BokeCCBizUtil.getInstance().onRelease();
        onReleaseSDK();
        // After this, getUserId returns "", getLiveStatus returns false, and the guarded methods
        // become no-ops.
        mCCAtlasClient = null;
        OkHttpUtils.getInstance().cancelTag(mContext);
        mContext = null;
    }

    /**
     * Leaves and then joins again with a status callback. mCheckPublishStatus is set before the
     * rejoin and reset only if the join fails; a failed leave is only logged and no rejoin
     * follows.
     */
    @Override
    public void onReJoinRoom() {
        LoggerUtils.i(TAG + ".onReJoinRoom");
        if (mCCAtlasClient != null) {
            if (CallbackManager.getInstance().roomGeneralUI != null) {
                CallbackManager.getInstance().roomGeneralUI.onShowLoad();
            }
            mCCAtlasClient.leave(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    if (baseAVManager != null) {
                        // Set before joinRoom runs, so it is already true when the sub-managers
                        // receive onJoinRoomSuccess.
                        baseAVManager.mCheckPublishStatus = true;
                    }
                    LoggerUtils.i(TAG + ".onReJoinRoom.leave.onSuccess");
                    joinRoom(new IGeneralRequestStatus() {
                        @Override
                        public void onSuccess(Object... t) { }

                        @Override
                        public void onFailed(int code, String errorInfo) {
                            if (baseAVManager != null){
                                baseAVManager.mCheckPublishStatus = false;
                            }
                        }
                    });
                }

                @Override
                public void onFailure(int i, String s) {
                    LoggerUtils.i(TAG + ".onReJoinRoom.leave.onFailure -- code = " + i + " , msg = " + s);
                }
            });
        }
    }

    @Override
    public void onErrorReport() { }

    /**
     * onBefore is always called first. A cached list is returned directly; otherwise dispatch
     * fetches the nodes for the platform user id. If the client is null, or the result or its live
     * list is null, no further callback follows.
     */
    @Override
    public void getNetNodeList(final IRoomNetNodelList roomNetNodelList) {
        LoggerUtils.i(TAG + ".getNetNodeList");
        if (roomNetNodelList != null) {
            roomNetNodelList.onBefore();
            if (mNetNodelModels != null) {
                roomNetNodelList.onSuccess(mNetNodelModels);
            } else {
                if (mCCAtlasClient != null) {
                    mCCAtlasClient.dispatch(mRoomAllInfoDataModel.platform.userid, new CCAtlasCallBack<CCCityListSet>() {
                        @Override
                        public void onSuccess(CCCityListSet ccCityListSet) {
                            LoggerUtils.i(TAG + ".getNetNodeList.dispatch.onSuccess");
                            if (ccCityListSet != null && ccCityListSet.getLiveListSet() != null) {
                                mNetNodelModels = new ArrayList<>();
                                for (CCCityInteractBean cityInteractBean : ccCityListSet.getLiveListSet()) {
                                    // Every node built from the response is tagged with the same
                                    // area code from the response set, and the new list replaces
                                    // the cache.
                                    mNetNodelModels.add(NetNodeUtils.getNetNodeModel(ccCityListSet.getareacode(), cityInteractBean));
                                }
                                roomNetNodelList.onSuccess(mNetNodelModels);
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            LoggerUtils.i(TAG + ".getNetNodeList.dispatch.onFailure -- code = " + code + " , msg = " + msg);
                            roomNetNodelList.onFailed(code, msg);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onSendChatMessage(final String msg, final JSONArray atJsonArray) {
        LoggerUtils.i(TAG + ".onSendChatMessage -- msg = " + msg + " , atJsonArray = " + atJsonArray);
        // The send is posted to the main thread, so callers may invoke this from any thread.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (baseIMManager != null) {
                    baseIMManager.onSendMsg(msg, atJsonArray);
                }
            }
        });
    }

    @Override
    public int getPlatformType() {
        return PlatformTypeEnum.BOKECC.getCode();
    }

    @Override
    public boolean getLiveStatus() {
        // Stays false until a join has filled in both the interact bean and the room, so a status
        // read before the join cannot report live.
        if (mCCAtlasClient != null && mCCAtlasClient.getInteractBean() != null && mCCAtlasClient.getRoom() != null) {
            return mCCAtlasClient.isRoomLive();
        } else {
            return false;
        }
    }

    @Override
    public String getUserId() {
        // Returns an empty string before a join or after release; the per-user lookups below then
        // search under "".
        if (mCCAtlasClient != null && mCCAtlasClient.getInteractBean() != null) {
            return mCCAtlasClient.getInteractBean().getUserId();
        } else {
            return "";
        }
    }

    @Override
    public boolean getCurrentPublishStatus() {
        // True only when the user's own lianmai status is 3. The short-circuit prevents getUser
        // from being called before a join.
        return mCCAtlasClient != null && mCCAtlasClient.getInteractBean() != null &&
                mCCAtlasClient.getUser(getUserId()).getLianmaiStatus() == 3;
    }

    @Override
    public boolean getCameraStatus() {
        // Camera and mic status come from BokeCCBizUtil for the user's own id.
        return BokeCCBizUtil.getInstance().getUserCameraStatus(getUserId());
    }

    @Override
    public boolean getMicStatus() {
        return BokeCCBizUtil.getInstance().getUserMicStatus(getUserId());
    }

    @Override
    public boolean getCurrentIsWhiteboard() {
        return false;
    }

    @Override
    public boolean getDrawStatus() {
        // The containsKey check prevents unboxing a null Integer when the user's custom value has
        // not arrived yet.
        if (BokeCCBizUtil.getInstance().customMap != null && BokeCCBizUtil.getInstance().customMap.containsKey(getUserId())) {
            int mCustom = BokeCCBizUtil.getInstance().customMap.get(getUserId());
            // Drawing is allowed when the bit field at Draw.lowBitPos, Draw.bitLength bits wide,
            // in the user's custom value equals Draw.open.
            return (BokeCCBizUtil.getInstance().getProvide(mCustom, CustomConfig.Draw.lowBitPos, CustomConfig.Draw.bitLength) == CustomConfig.Draw.open);
        } else {
            return false;
        }
    }

    @Override
    public boolean getSupportAt() {
        return true;
    }

    @Override
    public boolean getSupportErrorReport() {
        return true;
    }

    @Override
    public boolean getSupportSwitchNetNode() {
        return true;
    }

    /**
     * Gag status comes from the IM manager and is false while that manager is null.
     */
    @Override
    public boolean getGapStatus() {
        if (baseIMManager != null) {
            return baseIMManager.onGetIsGap();
        }
        return false;
    }

    @Override
    public void onLike(String receiveUserId) {
        LoggerUtils.i(TAG + ".onLike -- userId = " + receiveUserId);
        if (baseIMManager != null) {
            baseIMManager.onLike(receiveUserId);
        }
    }

    /**
     * Besides the base cleanup, this detaches both SDK listeners, so class and user events stop
     * reaching this controller.
     */
    @Override
    public void onStopAllCallback() {
        LoggerUtils.i(TAG + ".onStopAllCallback");
        super.onStopAllCallback();
        if (mCCAtlasClient != null) {
            mCCAtlasClient.setOnClassStatusListener(null);
            mCCAtlasClient.setOnUserRoomStatus(null);
        }
    }

    /**
     * Every class event is posted to the main thread before the UI callbacks are touched.
     */
    private OnClassStatusListener mOnClassStatusListener = new OnClassStatusListener() {
        @Override
        public void onStart() {
            LoggerUtils.i(TAG + ".OnClassStatusListener.onStart");
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (CallbackManager.getInstance().roomGeneralUI != null) {
                        CallbackManager.getInstance().roomGeneralUI.onLiveStart();
                    }
                    if (CallbackManager.getInstance().roomReceiveVideoStream != null) {
                        CallbackManager.getInstance().roomReceiveVideoStream.onLiveStart();
                    }
                    if (CallbackManager.getInstance().roomInteractiveStatus != null && mCCAtlasClient != null) {
                        // The client is checked again inside the runnable, because a release may
                        // have run between posting it and running it. The start time is parsed
                        // from the client's live time string.
                        CallbackManager.getInstance().roomInteractiveStatus.setRoomStartTime(Long.parseLong(mCCAtlasClient.getLiveTime()));
                        CallbackManager.getInstance().roomInteractiveStatus.setRoomStatus(ClassroomStatusEnum.LIVEING);
                    }
                }
            });
        }

        @Override
        public void onStop() {
            // On stop the room status becomes OVERED before onLiveEnd is sent.
            LoggerUtils.i(TAG + ".OnClassStatusListener.onStop");
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (CallbackManager.getInstance().roomInteractiveStatus != null) {
                        CallbackManager.getInstance().roomInteractiveStatus.setRoomStatus(ClassroomStatusEnum.OVERED);
                    }
                    if (CallbackManager.getInstance().roomGeneralUI != null) {
                        CallbackManager.getInstance().roomGeneralUI.onLiveEnd();
                    }
                }
            });
        }
    };

    /**
     * Keeps the classmate, assistant and discussion UIs in step with users entering and leaving
     * the room.
     */
    private OnUserRoomStatus mOnUserRoomStatus = new OnUserRoomStatus() {

        @Override
        public void OnExitRoomUser(CCUserRoomStatus ccUserRoomStatus) {
            LoggerUtils.i(TAG + ".OnUserRoomStatus.OnExitRoomUser -- userId = " + (ccUserRoomStatus != null ? ccUserRoomStatus.getUserId() : null));
            // Users missing from allClassmateMap are ignored, so no removal or leave notice is
            // sent for them.
            if (ccUserRoomStatus != null && BokeCCBizUtil.getInstance().allClassmateMap != null) {
                ClassmateModel classmateModel = BokeCCBizUtil.getInstance().allClassmateMap.get(ccUserRoomStatus.getUserId());
                if (classmateModel != null) {
                    if (CallbackManager.getInstance().roomClassmate != null) {
                        CallbackManager.getInstance().roomClassmate.onRemoveUser(ccUserRoomStatus.getUserId());
                    }
                    if (classmateModel.identity == IdentityEnum.ASSISTANT) {
                        if (CallbackManager.getInstance().roomAssistant != null) {
                            CallbackManager.getInstance().roomAssistant.onRemoveUser(ccUserRoomStatus.getUserId());
                        }
                    }
                    // The teacher-left signal is sent only while the room is live, as seen through
                    // the registered room manager.
                    if (CallbackManager.getInstance().roomReceiveVideoStream != null &&
                            classmateModel.identity == IdentityEnum.TEACHER && CallbackManager.getInstance().roomSDKManage != null &&
                            CallbackManager.getInstance().roomSDKManage.getLiveStatus()) {
                        CallbackManager.getInstance().roomReceiveVideoStream.onTeacherLevelRoom();
                    }
                    if (CallbackManager.getInstance().roomDiscuss != null) {
                        // The leave notice carries the classmate's stored joinTime, not the time
                        // of leaving.
                        ChatMsgModel chatMsgModel = new ChatMsgModel.ChatMsgModelBuilder()
                                .action(UserActionEnum.LEAVE_ROOM)
                                .notice(true)
                                .time(classmateModel.joinTime)
                                .userName(classmateModel.userName)
                                .build();
                        CallbackManager.getInstance().roomDiscuss.onMsgReceived(chatMsgModel, false, false);
                    }
                }
            }
        }

        @Override
        public void OnJoinRoomUser(CCUserRoomStatus ccUserRoomStatus) {
            LoggerUtils.i(TAG + ".OnUserRoomStatus.OnJoinRoomUser -- userId = " + (ccUserRoomStatus != null ? ccUserRoomStatus.getUserId() : null));
            if (ccUserRoomStatus != null && mCCAtlasClient != null) {
                // The model is built from the SDK's user record; if no model results, no UI is
                // told about the join.
                ClassmateModel classmateModel = BokeCCBizUtil.getInstance().getClassmateModel(mCCAtlasClient.getUser(ccUserRoomStatus.getUserId()));
                if (classmateModel != null) {
                    if (CallbackManager.getInstance().roomClassmate != null) {
                        CallbackManager.getInstance().roomClassmate.onAddUser(classmateModel);
                    }
                    // Assistants are added to the assistant list in addition to the general
                    // classmate list.
                    if (IdentityEnum.ASSISTANT == classmateModel.identity) {
                        if (CallbackManager.getInstance().roomAssistant != null) {
                            CallbackManager.getInstance().roomAssistant.onAddUser(classmateModel);
                        }
                    }
                    if (CallbackManager.getInstance().roomDiscuss != null) {
                        ChatMsgModel chatMsgModel = new ChatMsgModel.ChatMsgModelBuilder()
                                .action(UserActionEnum.JOIN_ROOM)
                                .notice(true)
                                .time(classmateModel.joinTime)
                                .userName(classmateModel.userName)
                                .build();
                        CallbackManager.getInstance().roomDiscuss.onMsgReceived(chatMsgModel, false, false);
                    }
                }
            }
        }
    };

    @Override
    public void onCourseFullScreen(int courseScreenWidth, int courseScreenHeight) {
        if (baseCourseManager != null) {
            baseCourseManager.onFullScreen(courseScreenWidth, courseScreenHeight);
        }
    }

    @Override
    public boolean getTeacherOnRoom() {
        return BokeCCBizUtil.getInstance().getTeacherOnRoom();
    }

    /**
     * Returns true if any teacher or assistant with an entry in ccStreamMap has the camera on; an
     * empty map gives false. For example, with entries student A, teacher T (camera off) and
     * assistant S (camera on), T sets the result to false, then S sets it to true and the loop
     * breaks.
     */
    @Override
    public boolean getTeacherCameraIsOpen() {
        boolean cameraIsOpened = false;
        if (BokeCCBizUtil.getInstance().ccStreamMap.size() > 0) {
            // 判断老师或助教的摄像头是否开启
            Map.Entry<String, SubscribeRemoteStream> entry;
            String userId;
            IdentityEnum identity;
            for (Iterator<Map.Entry<String, SubscribeRemoteStream>> iterator = BokeCCBizUtil.getInstance().ccStreamMap.entrySet().iterator(); iterator.hasNext();){
                entry = iterator.next();
                userId = entry.getKey();
                identity = BokeCCBizUtil.getInstance().getIdentity(userId);
                // Streams of users with any other identity never affect the result.
                if (identity == IdentityEnum.TEACHER || identity == IdentityEnum.ASSISTANT) {
                    cameraIsOpened = BokeCCBizUtil.getInstance().getUserCameraStatus(userId);
                    if (cameraIsOpened) {
                        break;
                    }
                }
            }
        }
        return cameraIsOpened;
    }

    @Override
    public void startSwitchstreamServer() {
        if (baseAVManager != null) {
            baseAVManager.startSwitchstreamServer();
        }
    }

    @Override
    public String getReceiceStreamVideoContainerUserId() {
        return BokeCCBizUtil.getInstance().getReceiceStreamVideoContainerUserId();
    }

    @Override
    public UserAvaterAndGenderModel getUserAvaterAndGender(String userId) {
        // Returns null for users without a stored avatar and gender entry.
        if (BokeCCBizUtil.getInstance().userAvaterAndGenderModelMap.containsKey(userId)) {
            return BokeCCBizUtil.getInstance().userAvaterAndGenderModelMap.get(userId);
        } else {
            return null;
        }
    }

    @Override
    public boolean getUserReloadCoursewareEnable() {
        return false;
    }

    @Override
    public ClassmateModel getClassmateModel(String userId) {
        // Returns null while the classmate map is missing.
        if (BokeCCBizUtil.getInstance().allClassmateMap != null) {
            return BokeCCBizUtil.getInstance().allClassmateMap.get(userId);
        } else {
            return null;
        }
    }

    @Override
    public PlatformBaseBizUtils getBizUtils() {
        // Returns the same BokeCCBizUtil instance that this controller reads its state from.
        return BokeCCBizUtil.getInstance();
    }
}

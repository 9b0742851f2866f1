/*
 * Runs the local user's side of a live classroom over a websocket and three managers for
 * audio/video, courseware and chat. Incoming socket messages are parsed into shared state (the
 * room model, the account model, a user map and a resource map keyed by id, and the current
 * resource) and turned into calls on the callbacks held by CallbackManager. Joining follows a
 * chain: room info and account info must both arrive before ENTER_COURSE_REQ goes out, a
 * successful ENTER_COURSE_RESP runs initSDK, and onInitSDKAllModuleResult then builds the
 * classmate list on a worker thread and reports the join. Local device changes go back as
 * CLIENT_REPORT_DEV_STATE_REQ through one shared parameter map that each sender clears first.
 * Leaving runs onExitRoom, which sends LEAVE_COURSE_REQ and closes the socket, then onReleaseSDK,
 * and the flags mRealExitRoom, mNeedReJoin, mNeedErrorTips and mInitiativeLeaveRoom decide whether
 * that ends in a leave result, a rejoin, an error or silence.
 */
package com.dorletro.platform.platform.txCloud;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.dorletro.platform.R;
import com.dorletro.platform.activity.ClassroomActivity;
import com.dorletro.platform.callback.IClassroomNetNodeCallback;
import com.dorletro.platform.callback.IGeneralRequestStatusCallback;
import com.dorletro.platform.callback.IPermissionAllDoCallback;
import com.dorletro.platform.callback.IWebSocketMsgListener;
import com.dorletro.platform.callback.IWebSocketStatusListener;
import com.dorletro.platform.config.ApiConfig;
import com.dorletro.platform.config.ErrorCodeConfig;
import com.dorletro.platform.config.WebSocketConfig;
import com.dorletro.platform.fragment.IntroductionFragment;
import com.dorletro.platform.manager.PermissionsManager;
import com.dorletro.platform.model.ClassmateListSortWeightEnum;
import com.dorletro.platform.model.ClassmateModel;
import com.dorletro.platform.model.ClassroomEnterModel;
import com.dorletro.platform.model.CourseInfoModel;
import com.dorletro.platform.model.GapTypeEnum;
import com.dorletro.platform.model.GenderEnum;
import com.dorletro.platform.model.IdentityEnum;
import com.dorletro.platform.model.LksEnum;
import com.dorletro.platform.model.PenOptionEnum;
import com.dorletro.platform.model.PlatformActionEnum;
import com.dorletro.platform.model.TeacherInfoModel;
import com.dorletro.platform.model.websocket.AccountInfoModel;
import com.dorletro.platform.model.websocket.ResourseInfoModel;
import com.dorletro.platform.model.websocket.RoomInfoBodyModel;
import com.dorletro.platform.model.websocket.RoomStateEnum;
import com.dorletro.platform.model.websocket.RoomUserStateModel;
import com.dorletro.platform.model.websocket.WebSocketHeaderModel;
import com.dorletro.platform.platform.base.ClassroomBaseAVManager;
import com.dorletro.platform.platform.base.ClassroomBaseCourseManager;
import com.dorletro.platform.platform.base.ClassroomBaseIMManager;
import com.dorletro.platform.platform.base.ClassroomBaseSDKManager;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.platform.publics.WebSocketManager;
import com.dorletro.platform.utils.LoggerUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ThreadUtils;
import com.syvaNo.util.ToastUtils;
import com.tencent.imsdk.TIMManager;
import com.tencent.trtc.TRTCCloudDef;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TXCloudManager extends ClassroomBaseSDKManager {

    private WebSocketManager mWebSocketManager;//websocket管理
    private String mSocketUrl;//websocket地址
    private AccountInfoModel mAccountInfoModel;//本人信息
    private RoomInfoBodyModel mRoomInfoBodyModel;//房间信息
    private long mServerTimeStamp;//服务器时间
    private WebSocketHeaderModel mHeaderModel;//公共头部
    private Map<String, ResourseInfoModel> mResourseInfoMap;//资源信息列表
    private CourseInfoModel mCourseInfoModel;//课堂信息
    private ResourseInfoModel mCurrentResInfoModel;//当前播放资源
    private Map<String, Object> mSocketParamsMap;//websocket公用参数map
    /**
     * Doubles as the seq of the last hand-up request; a CLIENT_REPORT_DEV_STATE_RESP counts as the
     * hand-up answer only when its header seq equals this value.
     */
    private long mHandUpTimestamp;//举手的请求时间为了区分请求结果
    /**
     * Points at the same object stored for the own user id in mAllUserMap, so edits through either
     * reference show in both; it is assigned in getClassmateModel and in NTF_USER_STATE handling.
     */
    private RoomUserStateModel mUserStateModelBySelf;//本人的用户信息
    private Map<String, RoomUserStateModel> mAllUserMap;//保存所有用户信息
    /**
     * Set only by onLeaveRoom; while true, socket closing and disconnect events raise no error,
     * offline notice or extra close.
     */
    private boolean mInitiativeLeaveRoom;//是否为主动离开房间
    /**
     * Set from the errCode of the first ENTER_COURSE_RESP and cleared before any re-entry;
     * sendEnterRoomMessage sends only while it is false, and it decides whether a disconnect means
     * offline or a failed join.
     */
    private boolean mEnterCourseSocketResult;//websocket进入课堂是否成功
    /**
     * Hand-up value asked for in onHandUp, reported back when the response with the matching seq
     * arrives.
     */
    private boolean mIsWantHandUp;//是否要举手
    /**
     * User id of the entry whose identity maps to TEACHER, recorded while the user list is built;
     * while it is empty the teacher checks return early.
     */
    private String mTeacherId;//老师的id
    private TeacherInfoModel mTeacherInfoModel;
    private IntroductionFragment mIntroductionFragment;
    /**
     * Read once in onAllSDKReleaseFinished, which clears it before rejoining.
     */
    private boolean mNeedReJoin;//释放完成后是否重新进入房间

    public TXCloudManager(Context context) {
        super(context);
    }

    /**
     * The context must be a FragmentActivity, because the permission manager is built from a cast
     * of it; any other context fails here with a ClassCastException.
     */
    @Override
    public void init(ClassroomEnterModel classroomEnterModel) {
        super.init(classroomEnterModel);
        mPermissionsManager = new PermissionsManager((FragmentActivity) mContext);
    }

    /**
     * Fills the Url of the enter model into the ApiConfig.WEBSOCKET_DOMIAN pattern with
     * MessageFormat; returns an empty string when there is no enter model or its Url is empty.
     */
    private String getSocketUrl() {
        if (mClassroomEnterModel != null && !TextUtils.isEmpty(mClassroomEnterModel.Url)) {
            return MessageFormat.format(ApiConfig.WEBSOCKET_DOMIAN, mClassroomEnterModel.Url);
        }
        return "";

    }

    /**
     * Receives the combined init result of the managers and does nothing when no general UI
     * callback is registered; the loading view is closed in both outcomes. On success the
     * classmate list is built first, because restoreUserStatus and checkTeacherStatus read
     * mUserStateModelBySelf, mTeacherId and mAllUserMap, which initUserList fills. On failure the
     * error is raised once and the room is left without a leave result.
     */
    @Override
    public void onInitSDKAllModuleResult(boolean isSuccess) {
        if (CallbackManager.getInstance().generalUICallback != null) {
            CallbackManager.getInstance().generalUICallback.onFinishLoading();
            if (isSuccess) {
                initUserList(new IGeneralRequestStatusCallback() {
                    @Override
                    public void onSuccess(Object... values) {
                        // Device permissions are reported first; the join itself is announced only
                        // when the websocket already entered the course, so a module-init success
                        // alone does not count as joined.
                        sendDevicePermissionStatus();
                        if (mEnterCourseSocketResult) {
                            CallbackManager.getInstance().generalUICallback.onJoinRoomSuccess();
                            // Saved state is replayed only when the server still shows this user
                            // online with something beyond the defaults, such as a raised hand or
                            // an open camera.
                            if (getIsNeedrestoreUserStatus()) {
                                restoreUserStatus();
                            }
                            checkTeacherStatus();
                        }
                        // Every manager that exists is told that all modules are ready, whether or
                        // not the socket entry succeeded.
                        if (mBaseAVManager != null) {
                            mBaseAVManager.onAllModuleInitFinished();
                        }
                        if (mBaseCourseManager != null) {
                            mBaseCourseManager.onAllModuleInitFinished();
                        }
                        if (mBaseIMManager != null) {
                            mBaseIMManager.onAllModuleInitFinished();
                        }
                    }

                    // Never reached by initUserList, which only calls onSuccess; a failure here
                    // would be ignored.
                    @Override
                    public void onFailed(int code, String message) {

                    }
                });
            } else {
                // mNeedErrorTips keeps the same failed join from being reported twice and is
                // cleared here; mRealExitRoom is cleared so the release that follows reports no
                // leave result. Dropping the room and account models means ENTER_COURSE_REQ cannot
                // go out again until both are received anew.
                if (mNeedErrorTips) {
                    mRealExitRoom = false;
                    mNeedErrorTips = false;
                    mRoomInfoBodyModel = null;
                    mAccountInfoModel = null;
                    String errorMsg = "";
                    // Each manager whose init failed adds a "Module<type>-<message>" part; for
                    // example, if the AV and IM managers failed, the text is the AV part with its
                    // newline, then a space and the IM part. Managers that succeeded add nothing,
                    // so the text can be empty.
                    if (mBaseAVManager != null && !mBaseAVManager.getInitResult()) {
                        errorMsg = "Module" + mBaseAVManager.getModuleType() + "-" + mBaseAVManager.getInitFailedMsg() + "\n";
                    }
                    if (mBaseCourseManager != null && !mBaseCourseManager.getInitResult()) {
                        errorMsg = errorMsg + " Module" + mBaseCourseManager.getModuleType() + "-" + mBaseCourseManager.getInitFailedMsg() + "\n";
                    }
                    if (mBaseIMManager != null && !mBaseIMManager.getInitResult()) {
                        errorMsg = errorMsg + " Module" + mBaseIMManager.getModuleType() + "-" + mBaseIMManager.getInitFailedMsg();
                    }
                    CallbackManager.getInstance().generalUICallback.onError(ErrorCodeConfig.JOIN_ROOM_FAILED, -1, errorMsg, true);
                    // The socket is closed before the managers are released; with mRealExitRoom
                    // false, onAllSDKReleaseFinished reports no leave result and only rejoins if a
                    // rejoin was already pending.
                    onExitRoom();
                    onReleaseSDK();
                }

            }
        }
    }

    /**
     * Shows the loading view before initialising; it is closed again in onInitSDKAllModuleResult
     * or on an error path.
     */
    @Override
    public void onJoinRoom() {
        if (CallbackManager.getInstance().generalUICallback != null) {
            CallbackManager.getInstance().generalUICallback.onShowLoading();
        }
        initSDK();
    }

    /**
     * Each view getter returns null while no AV manager exists, so callers must handle a missing
     * view.
     */
    @Override
    public View onGetTeacherVideoView() {
        return mBaseAVManager != null ? mBaseAVManager.onGetRemoteVideoView() : null;
    }

    @Override
    public View onGetStudentVideoView() {
        return mBaseAVManager != null ? mBaseAVManager.onGetLocalVideoView() : null;
    }

    @Override
    public View onGetScreenShareVideoView() {
        return mBaseAVManager != null ? mBaseAVManager.onGetScreenVideoView() : null;
    }

    @Override
    public View onGetMediaView() {
        return mBaseAVManager != null ? mBaseAVManager.onGetMediaPlayVideoView() : null;
    }

    /**
     * Only asks the AV manager to switch the camera; reporting the state to the server is done
     * separately by onUpdateCameraStatus.
     */
    @Override
    public void onSetCameraEnable(boolean isOpen) {
        LoggerUtils.d("onSetCameraEnable enable = " + isOpen);
        if (mBaseAVManager != null) {
            mBaseAVManager.onOpenLocalCamera(isOpen);
        }
    }

    /**
     * Reports a camera change to the server and mirrors it into the self model. The shared
     * parameter map is cleared first so keys left by an earlier report, such as micOpen, do not
     * ride along in this one.
     */
    @Override
    public void onUpdateCameraStatus(boolean isOpen) {
        LoggerUtils.d("onUpdateCameraStatus open = " + isOpen);
        if (mSocketParamsMap != null) {
            mSocketParamsMap.clear();
        }
        // cameraEnable carries the current CAMERA permission, not the camera state, so the server
        // sees both whether the camera may be used and whether it is on.
        putToParamsMap("cameraOpen", isOpen);
        putToParamsMap("cameraEnable", getHasCameraPermission());
        //如果打开了摄像头
        if (isOpen) {
            //关闭下举手
            putToParamsMap("handup", false);
        }
        sendWebsocketMessage("CLIENT_REPORT_DEV_STATE_REQ", mSocketParamsMap);
        if (mUserStateModelBySelf != null) {
            mUserStateModelBySelf.cameraOpen = isOpen;
        }
        // In landscape inside ClassroomActivity, an opened camera gets its local view rotation
        // reset to 0 once the AV manager is initialised; closing leaves the rotation as it is.
        if (Configuration.ORIENTATION_LANDSCAPE == mContext.getResources().getConfiguration().orientation) {
            if (mContext instanceof ClassroomActivity) {
                if (mBaseAVManager != null && mBaseAVManager.getInitResult()) {
                    if (isOpen) {
                        mBaseAVManager.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_0);
                    }
                }
            }
        }
    }

    /**
     * Same report as onUpdateCameraStatus for the microphone: clear the shared map, send micOpen
     * with the RECORD_AUDIO permission as micEnable, lower the hand when opening, then update the
     * self model.
     */
    @Override
    public void onUpdateMicStatus(boolean isOpen) {
        LoggerUtils.d("onUpdateMicStatus open = " + isOpen);
        if (mSocketParamsMap != null) {
            mSocketParamsMap.clear();
        }
        putToParamsMap("micOpen", isOpen);
        putToParamsMap("micEnable", getHasMicPermission());
        //如果打开了麦克风
        if (isOpen) {
            //关闭下举手
            putToParamsMap("handup", false);
        }
        sendWebsocketMessage("CLIENT_REPORT_DEV_STATE_REQ", mSocketParamsMap);
        if (mUserStateModelBySelf != null) {
            mUserStateModelBySelf.micOpen = isOpen;
        }
    }

    @Override
    public void onSetInteractionEnable(boolean isOpen) {
        LoggerUtils.d("onSetInteractionEnable enable = " + isOpen);
        if (mBaseCourseManager != null) {
            mBaseCourseManager.onSetInteractionEnable(isOpen);
        }
    }

    /**
     * Despite the name, switches the local microphone through the AV manager.
     */
    @Override
    public void onSetMcEnable(boolean isOpen) {
        LoggerUtils.d("onSetMcEnable enable = " + isOpen);
        if (mBaseAVManager != null) {
            mBaseAVManager.onOpenLocalMic(isOpen);
        }
    }

    /**
     * Counts as publishing when either the camera or the microphone flag of the AV manager is set;
     * false without an AV manager.
     */
    @Override
    public boolean onGetCurrentPublishStatus() {
        return mBaseAVManager != null ? mBaseAVManager.mOpenCamera || mBaseAVManager.mOpenMic : false;
    }

    @Override
    public boolean onGetCameraStatus() {
        return mBaseAVManager != null ? mBaseAVManager.mOpenCamera : false;
    }

    /**
     * Raising a hand while publishing is refused with a toast and nothing is sent; lowering it is
     * always sent. The request time becomes the message seq and the wanted value is kept, so the
     * response with the same seq can report the result.
     */
    @Override
    public void onHandUp(boolean isHandUp) {
        LoggerUtils.d("onHandUp isHandUp = " + isHandUp);
        if (onGetCurrentPublishStatus() && isHandUp) {
            ToastUtils.getInstance().showInCenter(mContext.getResources().getString(R.string.publishing_not_handup));
        } else {
            if (mSocketParamsMap != null) {
                mSocketParamsMap.clear();
            }
            // Example: if this yields 5000, the request goes out with seq 5000, and only a
            // CLIENT_REPORT_DEV_STATE_RESP whose header seq is 5000 triggers onHandUpResult with
            // mIsWantHandUp.
            mHandUpTimestamp = System.currentTimeMillis();
            mIsWantHandUp = isHandUp;
            putToParamsMap("handup", isHandUp);
            sendWebsocketMessage("CLIENT_REPORT_DEV_STATE_REQ", "", mHandUpTimestamp, mSocketParamsMap);
        }
    }

    /**
     * With the camera on, the microphone can be switched either way. With the camera off, closing
     * is still passed on but opening is refused with a toast and the microphone stays as it is.
     */
    @Override
    public void onMicrophone(boolean isMicropphone) {
        LoggerUtils.d("onMicrophone isMicropphone = " + isMicropphone);
        if (onGetCameraStatus()) {
            if (mBaseAVManager != null) {
                mBaseAVManager.onOpenLocalMic(isMicropphone);
            }
        } else {
            if (!isMicropphone) {
                if (mBaseAVManager != null) {
                    mBaseAVManager.onOpenLocalMic(isMicropphone);
                }
            } else {
                ToastUtils.getInstance().showInCenter(mContext.getResources().getString(R.string.can_not_open_the_microphone_autonomously));
            }
        }
    }

    @Override
    public View onGetCoursewareView() {
        return mBaseCourseManager != null ? mBaseCourseManager.onGetCourseView() : null;
    }

    /**
     * A course manager whose init failed is initialised again; an initialised one reloads its
     * current page; nothing happens without a course manager.
     */
    @Override
    public void onReloadCoursewareCurrentPage() {
        LogUtils.d("");
        if (mBaseCourseManager != null) {
            if (!mBaseCourseManager.getInitResult()) {
                mBaseCourseManager.init(mContext);
            } else {
                mBaseCourseManager.onReloadCoursePage();
            }
        }
    }

    @Override
    public void onInitCoursewareViewHistory() {
        //不需要做什么
    }

    @Override
    public ClassroomBaseCourseManager onGetCourseManager() {
        return mBaseCourseManager;
    }

    @Override
    public ClassroomBaseIMManager onGetIMManager() {
        return mBaseIMManager;
    }

    @Override
    public ClassroomBaseAVManager onGetAVManager() {
        return mBaseAVManager;
    }

    /**
     * Called once the managers have released. A real exit stops loading and reports a successful
     * leave. Otherwise, when a rejoin was requested, the flag is cleared before rejoining so the
     * next release does not loop into another join; after a class end, kick-out or squeeze-out
     * with no rejoin pending, nothing further happens.
     */
    @Override
    public void onAllSDKReleaseFinished() {
        if (mRealExitRoom) {
            CallbackManager.getInstance().generalUICallback.onFinishLoading();
            CallbackManager.getInstance().generalUICallback.onLeaveRoomResult(true, "");
        } else {
            if (mNeedReJoin) {
                mNeedReJoin = false;
                onCheckNetStatusAndJoinRoom();
            }
        }
    }

    /**
     * The pen setters and onPenOption only forward to the course manager and are ignored while it
     * is missing.
     */
    @Override
    public void onChangePenSize(float size) {
        if (mBaseCourseManager != null) {
            mBaseCourseManager.onSetPenSize(size);
        }
    }

    @Override
    public void onChangePenColor(String color) {
        if (mBaseCourseManager != null) {
            mBaseCourseManager.onSetPenColor(color);
        }
    }

    @Override
    public void onPenOption(PenOptionEnum penOptionEnum) {
        if (mBaseCourseManager != null) {
            mBaseCourseManager.onPenOption(penOptionEnum);
        }
    }

    @Override
    public void onSendPublishMessage(JSONObject message) {
        //不需要做什么
    }

    /**
     * Forwards the text and the @ mentions to the chat manager; dropped without one.
     */
    @Override
    public void onSendChatMessage(String message, JSONArray atArray) {
        if (mBaseIMManager != null) {
            mBaseIMManager.onSendMsg(message, atArray);
        }
    }

    /**
     * Live means the stored room state maps to a known state other than NOT_STARTED and END; an
     * unknown code or a missing room model counts as not live. Example: IN_CLASS_ING gives true,
     * NOT_STARTED gives false.
     */
    @Override
    public boolean onGetLiveStatus() {
        if (mRoomInfoBodyModel != null) {
            RoomStateEnum roomStateEnum = RoomStateEnum.getRoomStateEnum(mRoomInfoBodyModel.roomState);
            return roomStateEnum != null && roomStateEnum != RoomStateEnum.NOT_STARTED && roomStateEnum != RoomStateEnum.END;
        } else {
            return false;
        }
    }

    /**
     * User-initiated leave. mInitiativeLeaveRoom keeps the socket close events from raising
     * errors, mNeedErrorTips is cleared for the same reason, and mRealExitRoom makes the end of
     * the release report the leave result to the UI.
     */
    @Override
    public void onLeaveRoom() {
        LoggerUtils.d("onLeaveRoom");
        mInitiativeLeaveRoom = true;
        mNeedErrorTips = false;
        mRealExitRoom = true;
        if (CallbackManager.getInstance().generalUICallback != null) {
            CallbackManager.getInstance().generalUICallback.onShowLoading();
        }
        onExitRoom();
        onReleaseSDK();
    }

    @Override
    public boolean onGetCurrentIsDraw() {
        return mBaseCourseManager != null ? mBaseCourseManager.onGetCurrentPenOpen() : false;
    }

    /**
     * Gagged means the server cleared chatEnable for this user; without room info or a self model
     * the user counts as not gagged.
     */
    @Override
    public boolean onGetCurrentIsChatGag() {
        if (mRoomInfoBodyModel != null && mUserStateModelBySelf != null) {
            return !mUserStateModelBySelf.chatEnable;
        } else {
            return false;
        }
    }

    /**
     * Tears the session down and joins again once the release finishes. Clearing
     * mEnterCourseSocketResult lets sendEnterRoomMessage send ENTER_COURSE_REQ again and keeps a
     * new ENTER_COURSE_RESP from being ignored; mRealExitRoom is cleared so no leave result
     * reaches the UI.
     */
    @Override
    public void onLeaveAndJoinRoom() {
        LoggerUtils.d("onLeaveAndJoinRoom");
        mNeedErrorTips = false;
        mRealExitRoom = false;
        mEnterCourseSocketResult = false;
        //释放完成后重新进入房间
        mNeedReJoin = true;
        if (CallbackManager.getInstance().generalUICallback != null) {
            CallbackManager.getInstance().generalUICallback.onShowLoading();
        }
        onExitRoom();
        onReleaseSDK();
    }

    /**
     * Reconnects only when both a socket manager and a stored socket URL exist, passing true as
     * the second argument of createConnect.
     */
    @Override
    public void onUnServerReConnect() {
        if (mWebSocketManager != null && !TextUtils.isEmpty(mSocketUrl)) {
            mWebSocketManager.createConnect(mSocketUrl, true);
        }
    }

    /**
     * The orientation argument is not read; the current resource configuration decides. Landscape
     * turns the orientation listener on, and portrait with an initialised AV manager and open
     * camera resets the local view rotation to 0.
     */
    @Override
    public void onSwitchScreenOrientation(int screenOrientation) {
        if (mContext != null) {
            if (Configuration.ORIENTATION_LANDSCAPE == mContext.getResources().getConfiguration().orientation) {
                setOrientationEventListenerEnable(true);
            }
        }
        if (mBaseAVManager != null && mBaseAVManager.getInitResult() && mBaseAVManager.mOpenCamera) {
            if (Configuration.ORIENTATION_PORTRAIT == mContext.getResources().getConfiguration().orientation) {
                if (mBaseAVManager != null) {
                    mBaseAVManager.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_0);
                }
            }
        }
    }

    @Override
    public void onErrorReport() {

    }

    @Override
    public void onSetDocGestureEnable(boolean enable) {
        if (mBaseCourseManager != null) {
            mBaseCourseManager.onSetDocGestureEnable(enable);
        }
    }

    /**
     * Asks the AV manager whether a screen share is showing; false without it.
     */
    @Override
    public boolean onGetCurrentIsScreenShare() {
        if (mBaseAVManager != null) {
            return mBaseAVManager.onGetCurrentScreenShare();
        } else {
            return false;
        }
    }

    @Override
    public boolean onGetCurrentIsWhiteboard() {
        return false;
    }

    /**
     * True only when the current resource, set from playingRid, has the video type; no current
     * resource means false.
     */
    @Override
    public boolean onGetCurrentIsPlayVideo() {
        if (mCurrentResInfoModel != null) {
            return mCurrentResInfoModel.rType == WebSocketConfig.RESOURSE_TYPE_VIDEO;
        } else {
            return false;
        }
    }

    @Override
    public void onSetDocResetSize() {
        if(mBaseCourseManager != null) {
            mBaseCourseManager.onSetDocResetSize();
        }
    }

    /**
     * Net node switching is not offered: the switch call does nothing, the name and list are null,
     * and the list callback is never invoked, matching onGetSupportSwitchNetNode returning false.
     */
    @Override
    public void onSwitchNetNode(int index) {

    }

    @Override
    public String onCurrentNetNodeName() {
        return null;
    }

    @Override
    public void onGetAllSwitchNetNode(IClassroomNetNodeCallback classroomNetNodeCallback) {

    }

    /**
     * Despite the name, reads no camera state: returns true only when the stored room state is
     * IN_CLASS_ING.
     */
    @Override
    public boolean onGetTeacherCameraIsOpen() {
        if (mRoomInfoBodyModel != null) {
            RoomStateEnum roomStateEnum = RoomStateEnum.getRoomStateEnum(mRoomInfoBodyModel.roomState);
            return roomStateEnum != null && roomStateEnum == RoomStateEnum.IN_CLASS_ING;
        } else {
            return false;
        }
    }

    @Override
    public void onActivityPause() {
        LoggerUtils.d("onActivityPause");
    }

    @Override
    public void onActivityResume() {
        LoggerUtils.d("onActivityResume");
    }

    /**
     * After the base teardown, the IM SDK singleton is uninitialised, but only if it reports being
     * initialised.
     */
    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        TIMManager sdkInstance = TIMManager.getInstance();
        if (sdkInstance != null && sdkInstance.isInited()) {
            sdkInstance.unInit();
        }
    }

    /**
     * Empty until NTF_USER_ACCOUNT_INFO has set the account model.
     */
    @Override
    public String getUserId() {
        return mAccountInfoModel == null ? "" : mAccountInfoModel.userId;
    }

    /**
     * Returns the ClassTip setting when class settings exist, true when the enter model has no
     * settings, and false when there is no enter model at all.
     */
    @Override
    public boolean onGetIsRequestAvaterAndGenser() {
        if (mClassroomEnterModel != null) {
            if (mClassroomEnterModel.ClassSetting != null) {
                return mClassroomEnterModel.ClassSetting.ClassTip;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public List<String> onGetNetNodeList() {
        return null;
    }

    @Override
    public void onReleaseResource() {
        //不需要做什么
    }

    /**
     * Fixed capability answers: @ mentions and user-triggered courseware reload are supported,
     * switching net nodes and error reports are not, and the platform type is TXCloud.
     */
    @Override
    public boolean onGetSupportAt() {
        return true;
    }

    @Override
    public boolean onUserReloadCoursewareEnable() {
        return true;
    }

    @Override
    public int onGetPlatformType() {
        return LksEnum.MplatformType.TXCloud;
    }

    @Override
    public boolean onGetSupportSwitchNetNode() {
        return false;
    }

    @Override
    public boolean onGetSupportErrorReport() {
        return false;
    }

    /**
     * Returns the external user signature from the account model, or an empty string before
     * account info arrives.
     */
    public String getUserSign() {
        return mAccountInfoModel == null ? "" : mAccountInfoModel.userSignExternal;
    }

    /**
     * Parses tsClassId as an int; -1 when there is no room model or the id is not a number.
     * Example: "1024" gives 1024, while "A7" makes parseInt throw and the catch keeps -1.
     */
    public int getRoomIdWithInt() {
        int roomId = -1;
        try {
            if (mRoomInfoBodyModel != null) {
                roomId = Integer.parseInt(mRoomInfoBodyModel.tsClassId);
            }
        } catch (Exception e) {

        }
        return roomId;
    }

    public RoomInfoBodyModel getRoomInfoModel() {
        return mRoomInfoBodyModel;
    }

    /**
     * Despite its name, returns the account model, not a room user state.
     */
    public AccountInfoModel getRoomUserStateModel() {
        return mAccountInfoModel;
    }

    /**
     * Same tsClassId as getRoomIdWithInt, as text, and empty before room info arrives.
     */
    public String getRoomId() {
        return mRoomInfoBodyModel == null ? "" : mRoomInfoBodyModel.tsClassId;
    }

    /**
     * Reached from onJoinRoom and from a successful ENTER_COURSE_RESP. The AV manager is created
     * at most once and initialised only while its init has not succeeded, so a repeated call does
     * not initialise a working manager again.
     */
    @Override
    protected void initSDK() {
        super.initSDK();
        if (mBaseAVManager == null) {
            mBaseAVManager = new TXCloudAVManager();
        }
        if (!mBaseAVManager.getInitResult()) {
            mBaseAVManager.init(mContext);
        }
    }

    /**
     * Replays the state the server still holds for this user: the hand-up result, a chat gag, the
     * pen, and the camera and microphone. Pen, camera and microphone are only switched on here; a
     * false value causes no call.
     */
    private void restoreUserStatus() {
        LoggerUtils.d("restoreUserStatus");
        if (mUserStateModelBySelf != null) {
            //如果此时举手中
            if (CallbackManager.getInstance().interactiveStatusCallback != null) {
                CallbackManager.getInstance().interactiveStatusCallback.onHandUpResult(mUserStateModelBySelf.handup);
            }
            //如果禁言
            if (CallbackManager.getInstance().chatCallback != null && !mUserStateModelBySelf.chatEnable) {
                CallbackManager.getInstance().chatCallback.onChatGagMyself(!mUserStateModelBySelf.chatEnable, GapTypeEnum.TEACHER);
            }
            //画笔功能
            if (mBaseCourseManager != null && mUserStateModelBySelf.drawOpen) {
                mBaseCourseManager.onSetPenEnable(mUserStateModelBySelf.drawOpen);
            }
            //推流状态（相机状态）
            if (mUserStateModelBySelf.cameraOpen) {
                onSetCameraEnable(mUserStateModelBySelf.cameraOpen);
            }
            //推流状态（麦克风状态）
            if (mUserStateModelBySelf.micOpen) {
                onSetMcEnable(mUserStateModelBySelf.micOpen);
            }
        }
    }

    /**
     * True when the self model exists, is online and differs from the defaults in at least one
     * way: hand up, chat disabled, pen on, camera on or microphone on. Example: online with only
     * micOpen true gives true; offline with a raised hand gives false.
     */
    private boolean getIsNeedrestoreUserStatus() {
        return mUserStateModelBySelf != null && (mUserStateModelBySelf.online &&
                (mUserStateModelBySelf.handup || !mUserStateModelBySelf.chatEnable ||
                        mUserStateModelBySelf.drawOpen || mUserStateModelBySelf.cameraOpen || mUserStateModelBySelf.micOpen));
    }

    /**
     * Builds the classmate list from the user states in the room info on a worker thread, then
     * posts the list and the callback to the main thread. The own account model must already be
     * set, since each entry's user id is compared with it. The success callback is posted even
     * when there is no room info, no classmate callback or no users.
     */
    private void initUserList(IGeneralRequestStatusCallback iGeneralRequestStatusCallback) {
        ThreadUtils.runOnSubThread(new Runnable() {
            @Override
            public void run() {
                if (mRoomInfoBodyModel != null) {
                    if (CallbackManager.getInstance().classmateCallback != null) {
                        List<RoomUserStateModel> roomUserStateModels = mRoomInfoBodyModel.userStateList;
                        if (roomUserStateModels != null && roomUserStateModels.size() > 0) {
                            List<ClassmateModel> classmateModelList = new ArrayList<>();
                            for (RoomUserStateModel roomUserStateModel : roomUserStateModels) {
                                if (roomUserStateModel != null) {
                                    // The own entry is marked online regardless of the snapshot,
                                    // so it is listed and counted online from here on.
                                    if (mAccountInfoModel.userId.equals(roomUserStateModel.userId)) {
                                        roomUserStateModel.online = true;
                                    }
                                    if (mAllUserMap == null) {
                                        mAllUserMap = new HashMap<>();
                                    }
                                    // Every user goes into the map, online or not, so later
                                    // NTF_USER_STATE updates and the lookup helpers find offline
                                    // users too; a repeated user id replaces the earlier entry.
                                    mAllUserMap.put(roomUserStateModel.userId, roomUserStateModel);
                                    ClassmateModel classmateModel = getClassmateModel(roomUserStateModel);
                                    if (classmateModel != null) {
                                        // If several entries map to TEACHER, the last one in the
                                        // list wins.
                                        if (classmateModel.identity == IdentityEnum.TEACHER) {
                                            mTeacherId = classmateModel.userId;
                                        }
                                        // Only online users and the own user are listed; offline
                                        // users stay in the map only.
                                        if (roomUserStateModel.online ||
                                                mAccountInfoModel.userId.equals(roomUserStateModel.userId)) {
                                            classmateModelList.add(classmateModel);
                                        }
                                    }
                                }
                            }
                            // Sorts by ascending identity code; a null model or identity makes the
                            // comparator return 1. Example: codes 1 and 3 give -2, so the entry
                            // with code 1 comes first.
                            Collections.sort(classmateModelList, new Comparator<ClassmateModel>() {
                                @Override
                                public int compare(ClassmateModel o1, ClassmateModel o2) {
                                    if (o1 == null || o2 == null || o1.identity == null || o2.identity == null) {
                                        return 1;
                                    }
                                    return o1.identity.getCodeToCC() - o2.identity.getCodeToCC();
                                }
                            });
                            // The sorted list is handed to the classmate callback on the main
                            // thread.
                            ThreadUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    CallbackManager.getInstance().classmateCallback.onInitAllUser(classmateModelList, true);
                                }
                            });
                        }
                    }
                }
                // Posted after the user map and teacher id are filled, so the join steps in
                // onInitSDKAllModuleResult can read them.
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (iGeneralRequestStatusCallback != null) {
                            iGeneralRequestStatusCallback.onSuccess();
                        }
                    }
                });
            }
        });
    }

    /**
     * Maps a server user state to a classmate entry; null input gives null. The role "invisible"
     * is shown as ASSISTANT, other roles go through getIdentityFromSocket. Sort weights are set
     * only when the class setting IsRefreshUserList is on. When the entry is the own user, the
     * state object itself becomes mUserStateModelBySelf, so this method also rebinds the self
     * model.
     */
    private ClassmateModel getClassmateModel(RoomUserStateModel roomUserStateModel) {
        if (roomUserStateModel != null) {
            ClassmateModel classmateModel = new ClassmateModel.ClassmateModelBuilder().userName(roomUserStateModel.nickName)
                    .userId(roomUserStateModel.userId).gender(GenderEnum.getGenderEnum(roomUserStateModel.gender))
                    .avater(roomUserStateModel.portraitUrl).identity("invisible".equalsIgnoreCase(roomUserStateModel.role) ?
                            IdentityEnum.ASSISTANT : IdentityEnum.getIdentityFromSocket(roomUserStateModel.role))
                    .isDraw(roomUserStateModel.drawOpen).isHandUp(roomUserStateModel.handup)
                    .isMic(roomUserStateModel.micOpen).build();
            if (mClassroomEnterModel != null && mClassroomEnterModel.ClassSetting != null &&
                    mClassroomEnterModel.ClassSetting.IsRefreshUserList) {
                classmateModel.weights = ClassmateListSortWeightEnum.getClassmateListSortWeightEnum(classmateModel);
            }
            if (mAccountInfoModel != null) {
                classmateModel.isSelf = mAccountInfoModel.userId.equals(roomUserStateModel.userId);
                if (classmateModel.isSelf) {
                    mUserStateModelBySelf = roomUserStateModel;
                }
            }
            return classmateModel;
        } else {
            return null;
        }
    }

    /**
     * Reacts to a room state code: IN_CLASS_ING starts the live view and courseware, END and
     * ALEADY_END leave quietly and then report the live end. Every other state, and a code with no
     * matching enum, is only logged.
     */
    private void roomState(int roomState) {
        LoggerUtils.d("roomState state = " + roomState);
        RoomStateEnum roomStateEnum = RoomStateEnum.getRoomStateEnum(roomState);
        if (roomStateEnum != null) {
            switch (roomStateEnum) {
                case IN_CLASS_ING:
                    //上课中
                    if (CallbackManager.getInstance().generalUICallback != null) {
                        CallbackManager.getInstance().generalUICallback.onLiveStart();
                        CallbackManager.getInstance().generalUICallback.onCoursewareViewAdded();
                        // Course loading is reported complete only when the course manager exists
                        // and its init succeeded.
                        if (CallbackManager.getInstance().courseCallback != null && mBaseCourseManager != null &&
                                mBaseCourseManager.getInitResult()) {
                            CallbackManager.getInstance().courseCallback.onCourseLoadComplete();
                        }
                    }
                    break;
                case END:
                case ALEADY_END:
                    //直播结束
                    onFakerLeaveRoom();
                    if (CallbackManager.getInstance().generalUICallback != null) {
                        CallbackManager.getInstance().generalUICallback.onLiveEnd();
                    }
                    break;
            }
        }
    }

    /**
     * Leaves without giving the UI a leave result: mRealExitRoom is cleared so
     * onAllSDKReleaseFinished stays silent unless a rejoin is pending, and mNeedErrorTips is
     * cleared so the disconnect that follows raises no join error.
     */
    private void onFakerLeaveRoom() {
        LoggerUtils.d("onFakerLeaveRoom");
        mRealExitRoom = false;
        mNeedErrorTips = false;
        onExitRoom();
        onReleaseSDK();
    }

    /**
     * Sends ENTER_COURSE_REQ only when both the account and the room info are known and the course
     * is not entered yet; it is reached from whichever of the two info messages comes second, and
     * from onReconnected. The shared map is cleared even though this request carries no
     * parameters.
     */
    private void sendEnterRoomMessage() {
        LoggerUtils.d("sendEnterRoomMessage mAccountInfoModel = " + mAccountInfoModel + " mRoomInfoBodyModel = " + mRoomInfoBodyModel
                + " mEnterCourseSocketResult = " + mEnterCourseSocketResult);
        if (mAccountInfoModel != null && mRoomInfoBodyModel != null && !mEnterCourseSocketResult) {
            if (mSocketParamsMap != null) {
                mSocketParamsMap.clear();
            }
            LogUtils.d("发送进入课堂消息");
            sendWebsocketMessage("ENTER_COURSE_REQ");
        }
    }

    /**
     * Both permission checks read the live grant state on each call; nothing is cached.
     */
    @Override
    public boolean getHasCameraPermission() {
        return ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean getHasMicPermission() {
        return ActivityCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reports camera and microphone permissions once the permission request flow reaches onDo,
     * rereading the grants at that moment, and copies them into the self model. Does nothing
     * without a socket manager.
     */
    private void sendDevicePermissionStatus() {
        if (mWebSocketManager != null) {
            checkDevicePermission(new IPermissionAllDoCallback() {
                @Override
                public void onAllDo() {
                    boolean hasCameraPermission = getHasCameraPermission();
                    boolean hasMicPermission = getHasMicPermission();
                    if (mSocketParamsMap != null) {
                        mSocketParamsMap.clear();
                    }
                    putToParamsMap("cameraEnable", hasCameraPermission);
                    putToParamsMap("micEnable", hasMicPermission);
                    sendWebsocketMessage("CLIENT_REPORT_DEV_STATE_REQ", mSocketParamsMap);
                    if (mUserStateModelBySelf != null) {
                        mUserStateModelBySelf.cameraEnable = hasCameraPermission;
                        mUserStateModelBySelf.micEnable = hasMicPermission;
                    }
                }
            });
        }
    }

    /**
     * Requests camera, audio recording and external storage through the inherited
     * requestPermission; the success and failure hooks do nothing, and only onDo passes control on
     * to the given callback. A null callback skips the request entirely.
     */
    private void checkDevicePermission(IPermissionAllDoCallback callback) {
        LogUtils.d("sendDevicePermissionStatus 3");
        if (callback != null) {
            LogUtils.d("sendDevicePermissionStatus 4");
            requestPermission(new PermissionsManager.OnCheckPermissionsCallback() {

                @Override
                public void onPermissionsSuccess() {

                }

                @Override
                public void onPermissionsFailed(boolean neverAsk) {

                }

                @Override
                public void onDo() {
                    LogUtils.d("sendDevicePermissionStatus 5");
                    if (callback != null) {
                        LogUtils.d("sendDevicePermissionStatus 6");
                        callback.onAllDo();
                    }
                }

            }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Sends the full self state in one report; without a self model nothing is sent.
     */
    private void sendSelfAllStatus() {
        if (mUserStateModelBySelf != null) {
            if (mSocketParamsMap != null) {
                mSocketParamsMap.clear();
            }
            putToParamsMap("online", mUserStateModelBySelf.online);
            putToParamsMap("cameraEnable", mUserStateModelBySelf.cameraEnable);
            putToParamsMap("cameraOpen", mUserStateModelBySelf.cameraOpen);
            putToParamsMap("chatEnable", mUserStateModelBySelf.chatEnable);
            putToParamsMap("drawOpen", mUserStateModelBySelf.drawOpen);
            putToParamsMap("handup", mUserStateModelBySelf.handup);
            putToParamsMap("micEnable", mUserStateModelBySelf.micEnable);
            putToParamsMap("micOpen", mUserStateModelBySelf.micOpen);
            sendWebsocketMessage("CLIENT_REPORT_DEV_STATE_REQ", mSocketParamsMap);
        }
    }

    /**
     * Seeds the self model from the device: permissions, pen, camera and microphone as they are
     * now, with the hand lowered and chat enabled.
     */
    private void initUserStateModel() {
        if (mUserStateModelBySelf != null) {
            mUserStateModelBySelf.cameraEnable = getHasCameraPermission();
            mUserStateModelBySelf.micEnable = getHasMicPermission();
            mUserStateModelBySelf.drawOpen = onGetCurrentIsDraw();
            mUserStateModelBySelf.cameraOpen = onGetCameraStatus();
            mUserStateModelBySelf.micOpen = mBaseAVManager == null ? false : mBaseAVManager.mOpenMic;
            mUserStateModelBySelf.handup = false;
            mUserStateModelBySelf.chatEnable = true;
        }
    }

    /**
     * One map is shared by every report and created lazily; callers clear it before filling so
     * each message carries only its own keys.
     */
    private void putToParamsMap(String key, Object value) {
        if (mSocketParamsMap == null) {
            mSocketParamsMap = new HashMap();
        }
        mSocketParamsMap.put(key, value);
    }

    /**
     * The shorter overloads send with an empty sub command and, for the one-argument form, no
     * parameters.
     */
    private String sendWebsocketMessage(String command) {
        return sendWebsocketMessage(command, "", null);
    }

    private String sendWebsocketMessage(String command, Map<String, Object> params) {
        return sendWebsocketMessage(command, "", params);
    }

    /**
     * Builds the message text through the socket manager, logs and sends it, and returns it;
     * without a socket manager nothing is sent and an empty string is returned.
     */
    private String sendWebsocketMessage(String command, String subCmd, Map<String, Object> params) {
        if (mWebSocketManager != null) {
            String message = mWebSocketManager.getSendMessage(command, subCmd, params);
            LoggerUtils.d("sendWebsocketMessage message = " + message);
            mWebSocketManager.sendMessage(message);
            return message;
        }
        return "";
    }

    /**
     * Same as the overload above but with an explicit seq, used for hand-up requests so the
     * response can be matched.
     */
    private String sendWebsocketMessage(String command, String subCmd, long seq, Map<String, Object> params) {
        if (mWebSocketManager != null) {
            String message = mWebSocketManager.getSendMessage(command, subCmd, seq, params);
            LoggerUtils.d("sendWebsocketMessage message = " + message);
            mWebSocketManager.sendMessage(message);
            return message;
        }
        return "";
    }

    /**
     * The user lookups answer from mAllUserMap and fall back to an empty string, or null for
     * gender, when the id is unknown or its entry is null.
     */
    public String getUserAvaterUrl(String userId) {
        if (mAllUserMap != null && mAllUserMap.containsKey(userId)) {
            RoomUserStateModel roomUserStateModel = mAllUserMap.get(userId);
            return roomUserStateModel != null ? roomUserStateModel.portraitUrl : "";
        }
        return "";
    }

    public GenderEnum getUserGender(String userId) {
        if (mAllUserMap != null && mAllUserMap.containsKey(userId)) {
            RoomUserStateModel roomUserStateModel = mAllUserMap.get(userId);
            return roomUserStateModel != null ? GenderEnum.getGenderEnum(roomUserStateModel.gender) : null;
        }
        return null;
    }

    public String getUserUserName(String userId) {
        if (mAllUserMap != null && mAllUserMap.containsKey(userId)) {
            RoomUserStateModel roomUserStateModel = mAllUserMap.get(userId);
            return roomUserStateModel != null ? roomUserStateModel.nickName : "";
        }
        return "";
    }

    /**
     * -1 means there is no current resource.
     */
    public int getCurrentMediaResType() {
        return mCurrentResInfoModel != null ? mCurrentResInfoModel.rType : -1;
    }

    /**
     * Returns null for an empty id, an unknown id or a null entry; the "invisible" role maps to
     * ASSISTANT as in getClassmateModel.
     */
    public IdentityEnum getUserIdentityEnum(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            if (mAllUserMap != null && mAllUserMap.containsKey(userId)) {
                RoomUserStateModel roomUserStateModel = mAllUserMap.get(userId);
                if (roomUserStateModel != null) {
                    return "invisible".equalsIgnoreCase(roomUserStateModel.role) ? IdentityEnum.ASSISTANT : IdentityEnum.getIdentityFromSocket(roomUserStateModel.role);
                } else {
                    return null;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Reports whether the recorded teacher is online; false when no teacher id was recorded or the
     * teacher has no entry.
     */
    public boolean getTeacherHasRoom(){
        if(!TextUtils.isEmpty(mTeacherId)) {
            if (mAllUserMap != null && mAllUserMap.containsKey(mTeacherId)) {
                RoomUserStateModel roomUserStateModel = mAllUserMap.get(mTeacherId);
                if (roomUserStateModel != null) {
                    return roomUserStateModel.online;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Despite the name, sends nothing: wraps the text in a one-key JSON object and returns it as a
     * string. Example: hi becomes {"message":"hi"}.
     */
    public String sendIMSDKTipsMessage(String message) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("message", message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Puts the self model back to the defaults with the given online flag: camera, microphone, pen
     * and hand off, chat on, and the enable flags taken from the current permissions.
     */
    private void resetUserState(boolean online) {
        if (mUserStateModelBySelf != null) {
            mUserStateModelBySelf.online = online;
            mUserStateModelBySelf.cameraEnable = getHasCameraPermission();
            mUserStateModelBySelf.cameraOpen = false;
            mUserStateModelBySelf.chatEnable = true;
            mUserStateModelBySelf.drawOpen = false;
            mUserStateModelBySelf.handup = false;
            mUserStateModelBySelf.micEnable = getHasMicPermission();
            mUserStateModelBySelf.micOpen = false;
        }
    }

    /**
     * LEAVE_COURSE_REQ is sent before closing, since it needs the open connection.
     */
    private void onExitRoom() {
        LoggerUtils.d("onExitRoom");
        sendWebsocketMessage("LEAVE_COURSE_REQ");
        if (mWebSocketManager != null) {
            mWebSocketManager.closeConnect();
        }
    }

    /**
     * Releases every manager whose init succeeded. When no manager object exists, a general UI
     * callback is set and this is a real exit, the leave result is reported directly. When no
     * manager was released, onAllSDKReleaseFinished is called right away. Example: only an AV
     * manager with a failed init exists, so nothing is released and the finish step runs at once.
     */
    @Override
    protected void onReleaseSDK() {
        super.onReleaseSDK();
        boolean hasOneManager = false;
        boolean needExit = mBaseAVManager == null && mBaseIMManager == null && mBaseCourseManager == null;
        if (needExit && CallbackManager.getInstance().generalUICallback != null && mRealExitRoom) {
            CallbackManager.getInstance().generalUICallback.onLeaveRoomResult(true, "");
        } else {
            if (mBaseAVManager != null && mBaseAVManager.getInitResult()) {
                mBaseAVManager.onRelease();
                hasOneManager = true;
            }
            if (mBaseIMManager != null && mBaseIMManager.getInitResult()) {
                mBaseIMManager.onRelease();
                hasOneManager = true;
            }
            if (mBaseCourseManager != null && mBaseCourseManager.getInitResult()) {
                mBaseCourseManager.onRelease();
                hasOneManager = true;
            }
            if (!hasOneManager) {
                onAllSDKReleaseFinished();
            }
        }
    }

    /**
     * Sets the remote-video area from the teacher's stored state, only when the SDKManager and
     * remote-video callbacks exist, the user map is built and a teacher id is known. During a live
     * class an offline teacher is reported as left and an online teacher with the camera off as
     * camera off; when not live, the tip says wait for the start if the teacher is online, or not
     * started otherwise.
     */
    private void checkTeacherStatus() {
        if (CallbackManager.getInstance().SDKManagerCallback != null) {
            if (mAllUserMap != null && CallbackManager.getInstance().remoteVideoCallback != null) {
                if (!TextUtils.isEmpty(mTeacherId)) {
                    if (mAllUserMap.containsKey(mTeacherId)) {
                        RoomUserStateModel roomUserStateModel = mAllUserMap.get(mTeacherId);
                        if (roomUserStateModel != null) {
                            if (CallbackManager.getInstance().remoteVideoCallback != null) {
                                if (onGetLiveStatus()) {
                                    if (!roomUserStateModel.online) {
                                        CallbackManager.getInstance().remoteVideoCallback.onTeacherLeaveClassroom();
                                    } else if (!roomUserStateModel.cameraOpen) {
                                        CallbackManager.getInstance().remoteVideoCallback.onTeacherSwitchSelfCamera(false);
                                    }
                                } else {
                                    if (roomUserStateModel.online) {
                                        CallbackManager.getInstance().remoteVideoCallback.onUpdateTips(mContext.getResources().getString(R.string.please_wait_patiently_for_the_course_to_begin));
                                    } else {
                                        CallbackManager.getInstance().remoteVideoCallback.onUpdateTips(mContext.getResources().getString(R.string.class_did_not_start));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Points mCurrentResInfoModel at the resource named by playingRid in the room info; it runs
     * only when a course callback exists, and an unknown or null rId leaves the previous current
     * resource in place.
     */
    private void checkCurrentMediaStatus() {
        if (mResourseInfoMap != null && mRoomInfoBodyModel != null && mRoomInfoBodyModel.resourceStateList != null
                && CallbackManager.getInstance().courseCallback != null) {
            String rId = mRoomInfoBodyModel.resourceStateList.playingRid;
            if (rId != null) {
                if (mResourseInfoMap.containsKey(rId)) {
                    mCurrentResInfoModel = mResourseInfoMap.get(rId);
                }
            }
        }
    }


    /**
     * Socket status events; the first three only log.
     */
    private IWebSocketStatusListener mIWebSocketStatusListener = new IWebSocketStatusListener() {
        @Override
        public void onConnecting() {
            LoggerUtils.d("IWebSocketStatusListener onConnecting");
        }

        @Override
        public void onConnected() {
            LoggerUtils.d("IWebSocketStatusListener onConnected");
        }

        @Override
        public void onReconnecting() {
            LoggerUtils.d("IWebSocketStatusListener onReconnecting");
        }

        // After a reconnect the course must be entered again, so the entered flag is cleared and
        // ENTER_COURSE_REQ is resent; the two info messages skip sending while the socket manager
        // reports a reconnect.
        @Override
        public void onReconnected() {
            LoggerUtils.d("IWebSocketStatusListener onReconnected");
            mEnterCourseSocketResult = false;
            //重新进入课堂
            sendEnterRoomMessage();
        }

        // Handled on the main thread. Only a close that was not user-initiated and came before the
        // course was entered counts as a failed join: the error is raised, loading stops and the
        // connection is closed. A close after entering is only logged here.
        @Override
        public void onClosing(int code, String reason) {
            LoggerUtils.d("IWebSocketStatusListener onClosing code = " + code + " msg = " + reason + " mEnterCourseSocketResult = " + mEnterCourseSocketResult);
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (!mInitiativeLeaveRoom) {
                        if (!mEnterCourseSocketResult) {
                            if (CallbackManager.getInstance().generalUICallback != null) {
                                CallbackManager.getInstance().generalUICallback.onError(ErrorCodeConfig.JOIN_ROOM_FAILED, code, reason, true);
                                CallbackManager.getInstance().generalUICallback.onFinishLoading();
                            }
                            if (mWebSocketManager != null) {
                                mWebSocketManager.closeConnect();
                            }
                        }
                    }
                }
            });

        }

        // Handled on the main thread and ignored after a user-initiated leave. After the course
        // was entered the UI is told it is offline; before that, a join error is raised only while
        // mNeedErrorTips is set, so quiet leaves and the squeeze-out path stay silent. Loading
        // stops and the connection is closed either way.
        @Override
        public void onDisconnect(int code, String reason) {
            LoggerUtils.d("IWebSocketStatusListener onDisconnect code = " + code + " msg = " + reason);
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (!mInitiativeLeaveRoom) {
                        if (CallbackManager.getInstance().generalUICallback != null) {
                            if (mEnterCourseSocketResult) {
                                CallbackManager.getInstance().generalUICallback.onOffLine();
                            } else {
                                if (mNeedErrorTips) {
                                    CallbackManager.getInstance().generalUICallback.onError(ErrorCodeConfig.JOIN_ROOM_FAILED, code, reason, true);
                                }
                            }
                            CallbackManager.getInstance().generalUICallback.onFinishLoading();
                        }
                        if (mWebSocketManager != null) {
                            mWebSocketManager.closeConnect();
                        }
                    }
                }
            });

        }
    };

    public final int MESSAGE_TYPE_TIPS = 0;//提示消息
    public final int MESSAGE_TYPE_CHAT = 1;//公有聊天
    public final int MESSAGE_TYPE_CHAT_PRIVATE = 2;//私有聊天

    /**
     * Dispatches one socket message by the cmd field of its header. The header is parsed into
     * mHeaderModel, overwritten with every message; the body may be missing. Any exception, such
     * as a missing header or a field of the wrong type, is caught at the end and only logged, so
     * that message is dropped.
     */
    private IWebSocketMsgListener mIWebSocketMsgListener = new IWebSocketMsgListener() {
        @Override
        public void onMessage(String message) {
            LoggerUtils.d("IWebSocketMsgListener.onMessage message = " + message);
            // Empty messages are ignored before parsing.
            if (TextUtils.isEmpty(message)) {
                return;
            }
            try {
                JSONObject messageObject = new JSONObject(message);
                //获取header
                JSONObject headerJson = null;
                if (messageObject.has("header")) {
                    headerJson = messageObject.getJSONObject("header");
                }
                //获取body
                JSONObject bodyJson = null;
                // A body that is not a JSON object leaves bodyJson null instead of dropping the
                // whole message, so commands that need no body still run.
                try {
                    if (messageObject.has("body")) {
                        bodyJson = messageObject.getJSONObject("body");
                    }
                } catch (Exception ex) {
                    LogUtils.d("err body == null");
                }
                mHeaderModel = GsonInstance.getGson().fromJson(headerJson.toString(), WebSocketHeaderModel.class);
                switch (mHeaderModel.cmd) {
                    // Replaces the room model and merges its media list into the resource map; an
                    // rId already in the map keeps its first entry. Example: if r1 is stored and
                    // the new list holds r1 and r2, only r2 is added.
                    case "NTF_ROOM_INFO": {
                        if (bodyJson != null) {
                            mRoomInfoBodyModel = GsonInstance.getGson().fromJson(bodyJson.toString(), RoomInfoBodyModel.class);
                            if (mRoomInfoBodyModel != null && mRoomInfoBodyModel.resourceStateList != null && mRoomInfoBodyModel.resourceStateList.mediaList != null) {
                                if (mResourseInfoMap == null) {
                                    mResourseInfoMap = new HashMap();
                                }
                                for (ResourseInfoModel item : mRoomInfoBodyModel.resourceStateList.mediaList) {
                                    if (item != null) {
                                        if (!mResourseInfoMap.containsKey(item.rId)) {
                                            mResourseInfoMap.put(item.rId, item);
                                        }
                                    }
                                }
                            }
                        }
                        checkCurrentMediaStatus();
                        // ENTER_COURSE_REQ is sent from here only when the socket manager does not
                        // report a reconnect and the account info has also arrived; on a reconnect
                        // onReconnected sends it.
                        if (mWebSocketManager != null && !mWebSocketManager.getIsReconnect() && mRoomInfoBodyModel != null && mAccountInfoModel != null) {
                            sendEnterRoomMessage();
                        }
                    }
                    break;
                    // Stores this user's account and the server time from the header, then, like
                    // NTF_ROOM_INFO, enters the course once both infos are known. A missing body
                    // makes the parse throw and the outer catch drops the message.
                    case "NTF_USER_ACCOUNT_INFO": {
                        mAccountInfoModel = GsonInstance.getGson().fromJson(bodyJson.toString(), AccountInfoModel.class);
                        mServerTimeStamp = mHeaderModel.serverTimeStamp;
                        if (mWebSocketManager != null && !mWebSocketManager.getIsReconnect() && mRoomInfoBodyModel != null && mAccountInfoModel != null) {
                            sendEnterRoomMessage();
                        }
                    }
                    break;
                    // Only notify type 2 is handled, as a like; other types are ignored.
                    case "COURSE_NOTIFY": {
                        if (bodyJson != null && bodyJson.has("type")) {
                            int notifyType = bodyJson.getInt("type");
                            if (notifyType == 2) {
                                //点赞
                                if (CallbackManager.getInstance().courseCallback != null) {
                                    CallbackManager.getInstance().courseCallback.onAction(PlatformActionEnum.LIKE, null);
                                }
                            }
                        }
                    }
                    break;
                    // Starts the live view and reports the course loaded when the course manager
                    // is ready, like IN_CLASS_ING in roomState but without onCoursewareViewAdded.
                    case "CLASS_BEGIN_REQ": {
                        if (CallbackManager.getInstance().generalUICallback != null) {
                            CallbackManager.getInstance().generalUICallback.onLiveStart();
                        }
                        if (CallbackManager.getInstance().courseCallback != null && mBaseCourseManager != null &&
                                mBaseCourseManager.getInitResult()) {
                            CallbackManager.getInstance().courseCallback.onCourseLoadComplete();
                        }
                    }
                    break;
                    // Only the REPEAT sub command is handled. Clearing the entered flag before
                    // leaving makes the following disconnect take the not-entered branch, where
                    // the cleared mNeedErrorTips keeps it silent, and the UI gets the squeeze-out
                    // notice instead of an offline notice.
                    case "GM_SERVER_FORCE_CLOSE_SESSION": {
                        if ("REPEAT".equalsIgnoreCase(mHeaderModel.subCmd)) {
                            //被挤下线
                            mEnterCourseSocketResult = false;
                            onFakerLeaveRoom();
                            if (CallbackManager.getInstance().generalUICallback != null) {
                                CallbackManager.getInstance().generalUICallback.onSqueezeOut();
                            }
                        }
                    }
                    break;
                    // A missing roomState field yields -1, which is stored into the room model and
                    // passed to roomState like any other code.
                    case "NTF_ROOM_STATE": {
                        if (bodyJson != null) {
                            int roomState = -1;
                            if (bodyJson.has("roomState")) {
                                roomState = bodyJson.getInt("roomState");
                            }
                            if (mRoomInfoBodyModel != null) {
                                mRoomInfoBodyModel.roomState = roomState;
                            }
                            roomState(roomState);
                        }
                    }
                    break;
                    // UPDATE switches the current resource to playingRid, or to none when the id
                    // is empty or unknown, and tells the course callback whether the new one is
                    // audio. ADD stores a resource, replacing any entry with the same rId, unlike
                    // the first-wins merge of NTF_ROOM_INFO.
                    case "NTF_RESOURCE_STATE": {
                        if (mHeaderModel != null && bodyJson != null) {
                            if ("UPDATE".equalsIgnoreCase(mHeaderModel.subCmd)) {
                                String rId = "";
                                if (bodyJson.has("playingRid")) {
                                    rId = bodyJson.getString("playingRid");
                                }
                                //更新当前播放资源
                                if (!TextUtils.isEmpty(rId)) {
                                    if (mResourseInfoMap != null) {
                                        if (mResourseInfoMap.containsKey(rId)) {
                                            mCurrentResInfoModel = mResourseInfoMap.get(rId);
                                        } else {
                                            mCurrentResInfoModel = null;
                                        }
                                    } else {
                                        mCurrentResInfoModel = null;
                                    }
                                } else {
                                    mCurrentResInfoModel = null;
                                }
                                // With no current resource no status is sent; a video resource
                                // sends false to the audio status.
                                if (mCurrentResInfoModel != null && CallbackManager.getInstance().courseCallback != null) {
                                    CallbackManager.getInstance().courseCallback.onSetInsertAudioStatus(mCurrentResInfoModel.rType == WebSocketConfig.RESOURSE_TYPE_AUDIO);
                                }
                            } else if ("ADD".equalsIgnoreCase(mHeaderModel.subCmd)) {
                                //添加资源
                                ResourseInfoModel resourseInfoModel = GsonInstance.getGson().fromJson(bodyJson.toString(), ResourseInfoModel.class);
                                if (resourseInfoModel != null) {
                                    if (mResourseInfoMap == null) {
                                        mResourseInfoMap = new HashMap<>();
                                    }
                                    mResourseInfoMap.put(resourseInfoModel.rId, resourseInfoModel);
                                }
                            }
                        }
                    }
                    break;
                    // Pause applies to the current resource: a video switches the inserted media,
                    // an audio switches the inserted audio, and pause true sends false. Other
                    // types, or no current resource, are ignored.
                    case "NTF_RESOURCE_PAUSE": {
                        if (bodyJson != null && bodyJson.has("pause")) {
                            boolean isPause = bodyJson.getBoolean("pause");
                            if (mCurrentResInfoModel != null && CallbackManager.getInstance().courseCallback != null) {
                                if (mCurrentResInfoModel.rType == WebSocketConfig.RESOURSE_TYPE_VIDEO) {
                                    CallbackManager.getInstance().courseCallback.onSetInsertMediaStatus(!isPause);
                                } else if (mCurrentResInfoModel.rType == WebSocketConfig.RESOURSE_TYPE_AUDIO) {
                                    CallbackManager.getInstance().courseCallback.onSetInsertAudioStatus(!isPause);
                                }
                            }
                        }
                    }
                    break;
                    // Needs the user map from initUserList, so updates arriving before the list is
                    // built are dropped. ADD replaces the stored entry with the parsed state and
                    // lists it. Any other sub command changes only users already in the map.
                    case "NTF_USER_STATE": {
                        if (mHeaderModel != null && bodyJson != null && mAllUserMap != null) {
                            String userId = null;
                            if (bodyJson.has("userId")) {
                                userId = bodyJson.getString("userId");
                            }
                            if (userId != null) {
                                // Looked up before any change; the ADD branch does not use this
                                // earlier entry.
                                RoomUserStateModel myRoomUserStateModel = mAllUserMap.get(userId);
                                if ("ADD".equalsIgnoreCase(mHeaderModel.subCmd)) {
                                    RoomUserStateModel roomUserStateModel = GsonInstance.getGson().fromJson(bodyJson.toString(), RoomUserStateModel.class);
                                    if (roomUserStateModel != null) {
                                        mAllUserMap.put(userId, roomUserStateModel);
                                    }
                                    ClassmateModel classmateModel = getClassmateModel(roomUserStateModel);
                                    if (CallbackManager.getInstance().classmateCallback != null) {
                                        CallbackManager.getInstance().classmateCallback.onAddUser(classmateModel);
                                    }
                                } else {
                                    // An online field switches the user's presence; without it,
                                    // the other fields are forwarded only for online users. Only
                                    // online is written into the stored model; chatEnable,
                                    // drawOpen, handup and micOpen reach callbacks but not the
                                    // model.
                                    if (myRoomUserStateModel != null) {
                                        if (bodyJson.has("online")) {
                                            myRoomUserStateModel.online = bodyJson.getBoolean("online");
                                            if (CallbackManager.getInstance().classmateCallback != null) {
                                                IdentityEnum identityEnum = getUserIdentityEnum(userId);
                                                if (myRoomUserStateModel.online) {
                                                    CallbackManager.getInstance().classmateCallback.onAddUser(getClassmateModel(myRoomUserStateModel));
                                                    // A teacher coming online shows the wait tip before
                                                    // class, or reports the camera off during class
                                                    // while no remote video is showing.
                                                    if (IdentityEnum.TEACHER == identityEnum) {
                                                        if (CallbackManager.getInstance().remoteVideoCallback != null) {
                                                            if (!onGetLiveStatus()) {
                                                                CallbackManager.getInstance().remoteVideoCallback.onUpdateTips(mContext.getResources().getString(R.string.please_wait_patiently_for_the_course_to_begin));
                                                            } else {
                                                                if (mBaseAVManager != null) {
                                                                    if (!mBaseAVManager.onGetCurrentHasRemoteVideo()) {
                                                                        CallbackManager.getInstance().remoteVideoCallback.onTeacherSwitchSelfCamera(false);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    // An offline user is removed from the list. During
                                                    // class, a leaving teacher with no remote video
                                                    // showing is reported as gone and the inserted audio
                                                    // is stopped; when not live, any user with a known
                                                    // identity going offline sets the not-started tip.
                                                    CallbackManager.getInstance().classmateCallback.onRemoveUser(userId);
                                                    if (identityEnum != null) {
                                                        if (onGetLiveStatus()) {
                                                            if (identityEnum == IdentityEnum.TEACHER && mBaseAVManager != null
                                                                    && !mBaseAVManager.onGetCurrentHasRemoteVideo()) {
                                                                if (CallbackManager.getInstance().remoteVideoCallback != null) {
                                                                    CallbackManager.getInstance().remoteVideoCallback.onTeacherLeaveClassroom();
                                                                }
                                                                if (CallbackManager.getInstance().courseCallback != null) {
                                                                    CallbackManager.getInstance().courseCallback.onSetInsertAudioStatus(false);
                                                                }
                                                            }
                                                        } else {
                                                            //课程未开始
                                                            if (CallbackManager.getInstance().remoteVideoCallback != null) {
                                                                CallbackManager.getInstance().remoteVideoCallback.onUpdateTips(mContext.getResources().getString(R.string.class_did_not_start));
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            if (myRoomUserStateModel.online) {
                                                // chatEnable and handup matter only for the own
                                                // user; drawOpen and micOpen are forwarded for any
                                                // online user.
                                                if (bodyJson.has("chatEnable") && userId.equals(getUserId())) {
                                                    boolean chatEnable = bodyJson.getBoolean("chatEnable");
                                                    if (CallbackManager.getInstance().chatCallback != null) {
                                                        CallbackManager.getInstance().chatCallback.onChatGagMyself(!chatEnable, GapTypeEnum.TEACHER);
                                                    }
                                                }
                                                if (bodyJson.has("drawOpen")) {
                                                    boolean isDraw = bodyJson.getBoolean("drawOpen");
                                                    if (CallbackManager.getInstance().classmateCallback != null) {
                                                        CallbackManager.getInstance().classmateCallback.onDraw(userId, isDraw);
                                                    }
                                                }
                                                if (bodyJson.has("handup") && userId.equals(getUserId())) {
                                                    if (CallbackManager.getInstance().interactiveStatusCallback != null) {
                                                        CallbackManager.getInstance().interactiveStatusCallback.onHandUpResult(bodyJson.getBoolean("handup"));
                                                    }
                                                }
                                                if (bodyJson.has("micOpen")) {
                                                    if (CallbackManager.getInstance().classmateCallback != null) {
                                                        CallbackManager.getInstance().classmateCallback.onUpMai(userId, bodyJson.getBoolean("micOpen"));
                                                    }
                                                }
                                            }
                                        }
                                        // Re-stores the same object and rebinds the self model
                                        // when the update is for this user.
                                        mAllUserMap.put(userId, myRoomUserStateModel);
                                        if (userId.equals(getUserId())) {
                                            mUserStateModelBySelf = myRoomUserStateModel;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                    // Acts only with errCode 0 and a general UI callback. The self state is reset
                    // to offline and reported before onFakerLeaveRoom closes the socket, so the
                    // report still goes out; then the remote view is removed and the kick-out is
                    // shown.
                    case "GM_SERVER_FORCE_KICKOUT_CLIENT": {
                        //踢出课堂
                        if (mHeaderModel != null && mHeaderModel.errCode == 0) {
                            if (CallbackManager.getInstance().generalUICallback != null) {
                                resetUserState(false);
                                sendSelfAllStatus();
                                onFakerLeaveRoom();
                                if (CallbackManager.getInstance().remoteVideoCallback != null) {
                                    CallbackManager.getInstance().remoteVideoCallback.onRemoveRemoteView();
                                }
                                CallbackManager.getInstance().generalUICallback.onKickOut();
                            }
                        }
                    }
                    break;
                    // Applies only to this user's id. Camera and microphone go through the normal
                    // switches; drawOpen sets the pen, reports the new draw state back with a
                    // freshly cleared parameter map and updates the self model, and does nothing
                    // without a course manager.
                    case "GM_SERVER_FORCE_OPER_CLIENT_DEV": {
                        //服务器强制设置本人设备状态(cameraOpen，micOpen，drawOpen)
                        if (bodyJson != null) {
                            String userId = null;
                            if (bodyJson.has("userId")) {
                                userId = bodyJson.getString("userId");
                            }
                            if (userId != null) {
                                if (userId.equals(getUserId())) {
                                    if (bodyJson.has("cameraOpen")) {
                                        onSetCameraEnable(bodyJson.getBoolean("cameraOpen"));
                                    }
                                    if (bodyJson.has("micOpen")) {
                                        onSetMcEnable(bodyJson.getBoolean("micOpen"));
                                    }
                                    if (bodyJson.has("drawOpen")) {
                                        if (mBaseCourseManager != null) {
                                            boolean currentDrawState = bodyJson.getBoolean("drawOpen");
                                            mBaseCourseManager.onSetPenEnable(currentDrawState);
                                            if (mSocketParamsMap != null) {
                                                mSocketParamsMap.clear();
                                            }
                                            putToParamsMap("drawOpen", currentDrawState);
                                            sendWebsocketMessage("CLIENT_REPORT_DEV_STATE_REQ", mSocketParamsMap);
                                            if (mUserStateModelBySelf != null) {
                                                mUserStateModelBySelf.drawOpen = currentDrawState;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                    // Only a response whose seq equals the last hand-up request time counts as a
                    // hand-up result; it reports the value asked for, not a value read from the
                    // response.
                    case "CLIENT_REPORT_DEV_STATE_RESP": {
                        if (CallbackManager.getInstance().interactiveStatusCallback != null) {
                            if (mHandUpTimestamp == mHeaderModel.seq) {
                                //表示是举手结果
                                CallbackManager.getInstance().interactiveStatusCallback.onHandUpResult(mIsWantHandUp);
                            }
                        }
                    }
                    break;
                    // Only a response arriving while the entered flag is false is used. errCode 0
                    // marks the course entered and initialises the SDK; any other code leaves the
                    // flag false, reports a failed join and stops loading.
                    case "ENTER_COURSE_RESP": {
                        if (!mEnterCourseSocketResult) {
                            mEnterCourseSocketResult = mHeaderModel.errCode == 0;
                            if (mHeaderModel.errCode == 0) {
                                initSDK();
                            } else {
                                if (CallbackManager.getInstance().generalUICallback != null) {
                                    CallbackManager.getInstance().generalUICallback.onError(ErrorCodeConfig.JOIN_ROOM_FAILED, -1, "websocket enter course failed", true);
                                    CallbackManager.getInstance().generalUICallback.onFinishLoading();
                                }
                            }
                        }
                    }
                    break;
                }
            } catch (Exception ex) {
                LogUtils.d("onMessage e = " + ex);
            }
        }
    };

}

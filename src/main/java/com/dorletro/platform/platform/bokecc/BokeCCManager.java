/*
 * Adapts a classroom to the CCAtlasClient and CCBarLeyManager SDKs on top of
 * ClassroomBaseSDKManager. Hand-up, mic, camera, pen and document requests go to course, AV and IM
 * sub-managers, which initSDK creates. Joining, leaving, rejoining and switching nodes go through
 * CCAtlasClient, and their results are reported through the callbacks held by CallbackManager.
 * mCCNetNodeModel is shared state: node dispatch fills its list, and each successful join records
 * the area code and location it used, which later joins read. init must run before any join, and
 * onReleaseResource drops the SDK references and the context, so init has to run again before the
 * room can be used.
 */
package com.dorletro.platform.platform.bokecc;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewTreeObserver;

import com.bokecc.ccdocview.CCDocViewManager;
import com.bokecc.ccdocview.DocView;
import com.bokecc.ccdocview.DocWebView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCCityInteractBean;
import com.bokecc.sskt.base.bean.CCCityListSet;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.example.ccbarleylibrary.CCBarLeyCallBack;
import com.example.ccbarleylibrary.CCBarLeyManager;
import com.dorletro.platform.R;
import com.dorletro.platform.callback.IClassroomNetNodeCallback;
import com.dorletro.platform.callback.IGeneralRequestStatusCallback;
import com.dorletro.platform.config.ErrorCodeConfig;
import com.dorletro.platform.http.OkHttpUtils;
import com.dorletro.platform.manager.PermissionsManager;
import com.dorletro.platform.model.CCNetNodeModel;
import com.dorletro.platform.model.ClassroomEnterModel;
import com.dorletro.platform.model.DeviceStatusEnum;
import com.dorletro.platform.model.LksEnum;
import com.dorletro.platform.model.PenOptionEnum;
import com.dorletro.platform.model.UserClassStatusModel;
import com.dorletro.platform.platform.base.ClassroomBaseSDKManager;
import com.dorletro.platform.platform.bokecc.request.CCSystemErrorCallbackApi;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.utils.LoggerUtils;
import com.syvaNo.util.ThreadUtils;
import com.syvaNo.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BokeCCManager extends ClassroomBaseSDKManager {
    /**
     * Room client singleton. initSDK sets it and onReleaseResource clears it. Joining, leaving,
     * publish messages, the live status and node dispatch all go through it.
     */
    private CCAtlasClient mCCAtlasClient;
    /**
     * Hand-up manager used by onSDKHandsup and onSDKHandsUpCancel. Both do nothing while it is
     * null, which is before initSDK runs with an entry model and after release.
     */
    private CCBarLeyManager mCCBarLeyManager;
    /**
     * Value of the "type" key in the publish message that is sent after a hand-up cancel succeeds.
     */
    private final String TO_SERVICE_MESSAGE_CANCEL_HANDS_UP_TYPE = "sdk-cancelHandsUp";
    /**
     * Holds the current node and the list of nodes that can be chosen. It starts as an empty
     * model, so onJoinRoom() first passes that model's initial fields. mCityBeanCallback may
     * replace the whole object, and each successful join overwrites loc and area_code.
     */
    private CCNetNodeModel mCCNetNodeModel = new CCNetNodeModel();
    /**
     * Created the first time a join fails or throws, then reused for every later error report.
     */
    private CCSystemErrorCallbackApi mCCSystemErrorCallbackApi;
    /**
     * Saved by onGetAllSwitchNetNode so that mCityBeanCallback can notify it when dispatch ends.
     * Only the listener from the most recent dispatch start is kept.
     */
    private IClassroomNetNodeCallback mIClassroomNetNodeCallback;
    /**
     * Written only in onActivityPause. It is true when the activity was no longer on top, and
     * onActivityResume checks device permissions again only in that case.
     */
    private boolean isRealPause = false;

    public BokeCCManager(Context context) {
        super(context);
        // The interactive SDK is initialised with the application context, so it does not hold the
        // activity that created this manager.
        CCInteractSDK.init(mContext.getApplicationContext(), true);
    }

    @Override
    public void init(final ClassroomEnterModel classroomEnterModel) {
        // super stores the entry model, which initSDK needs. onLeaveAndJoinRoom calls init again
        // after leaving, so fresh sub-managers exist for the rejoin.
        super.init(classroomEnterModel);
        initSDK();
    }

    @Override
    protected void initSDK() {
        super.initSDK();
        // Without an entry model nothing is created, and the fields keep their previous values, so
        // most later calls fall through their null checks.
        if (mClassroomEnterModel != null) {
            mCCAtlasClient = CCAtlasClient.getInstance();
            mCCBarLeyManager = CCBarLeyManager.getInstance();
            mBaseCourseManager = new BokeCCCourseManager();
            mBaseAVManager = new BokeCCAVManager();
            mBaseIMManager = new BokeCCIMManager();
            mBaseCourseManager.init(mContext);
            mBaseAVManager.init(mContext);
            mBaseIMManager.init(mContext);
            mCCAtlasClient.setClearUserCache(false);
            // The listener turns the SDK's class start and stop events into onLiveStart and
            // onLiveEnd on the main thread.
            mCCAtlasClient.setOnClassStatusListener(mOnClassStatusListener);
        }
    }

    @Override
    public void onJoinRoom() {
        // Joins with the node stored in mCCNetNodeModel. That is the last node joined
        // successfully, or the dispatched or initial values if no join has succeeded yet.
        onJoinRoom(mCCNetNodeModel.area_code, mCCNetNodeModel.loc);
    }

    @Override
    public void onHandUp(boolean isHandUp) {
        LoggerUtils.d("onHandUp isHandUp = " + isHandUp);
        // For a raised hand, the status from BokeCCBizUtil is checked first. A status of 2 or 3
        // stops the request with a toast. A status of 1 reports hand-up success to the interactive
        // callback at once, without calling the SDK.
        if (isHandUp) {
            if (mBaseAVManager != null) {
                int onGetCurrentLianmaiStatus = BokeCCBizUtil.getInstance().onGetCurrentLianmaiStatus();
                if (onGetCurrentLianmaiStatus == 3 || onGetCurrentLianmaiStatus == 2) {
                    ToastUtils.getInstance().showInCenter(mContext.getResources().getString(R.string.publishing_not_handup));
                    return;
                } else if (onGetCurrentLianmaiStatus == 1) {
                    if (CallbackManager.getInstance().interactiveStatusCallback != null) {
                        CallbackManager.getInstance().interactiveStatusCallback.onHandUpResult(true);
                    }
                    return;
                }
            }
            // A null client skips the live check and still reaches onSDKHandsup, which then
            // depends only on mCCBarLeyManager.
            if (mCCAtlasClient != null && !mCCAtlasClient.isRoomLive()) {
                ToastUtils.getInstance().showInCenter(mContext.getResources().getString(R.string.class_did_not_start));
            } else {
                onSDKHandsup();
            }
        } else {
            // Lowering the hand always goes to the SDK cancel, whatever the current status is.
            onSDKHandsUpCancel();
        }
    }

    @Override
    public void onMicrophone(boolean isMicropphone) {
        LoggerUtils.d("onMicrophone isMicropphone = " + isMicropphone);
        if (mBaseAVManager != null) {
            // The mic can be opened only while the AV manager reports that the local user is
            // publishing; otherwise only a toast is shown. Closing the mic is never blocked.
            if (isMicropphone) {
                if (mBaseAVManager.onGetCurrentPublishStatus()) {
                    mBaseAVManager.onOpenLocalMic(true);
                } else {
                    ToastUtils.getInstance().showInCenter(mContext.getResources()
                            .getString(R.string.can_not_open_the_microphone_autonomously));
                }
            } else {
                mBaseAVManager.onOpenLocalMic(false);
            }
        }
    }

    @Override
    public void onSetCameraEnable(boolean enable) {
        LoggerUtils.d("onSetCameraEnable status = " + enable);
        if (mBaseAVManager != null) {
            mBaseAVManager.onOpenLocalCamera(enable);
        }
    }

    @Override
    public void onSetMcEnable(boolean enable) {
        LoggerUtils.d("onSetMcEnable status = " + enable);
        if (mBaseAVManager != null) {
            // Unlike onMicrophone, this opens or closes the mic without checking the publish
            // status.
            mBaseAVManager.onOpenLocalMic(enable);
        }
    }

    @Override
    public void onSwitchScreenOrientation(int orientation) {
        LoggerUtils.d("onSwitchScreenOrientation orientation = " + orientation);
        if (mBaseCourseManager != null) {
            mBaseCourseManager.onSwitchScreenOrientation(orientation);
        }
    }

    @Override
    public void onInitCoursewareViewHistory() {
        LoggerUtils.d("onInitCoursewareViewHistory");
        // The instanceof check guards the cast, because only BokeCCCourseManager exposes the
        // document view fields.
        if (mBaseCourseManager != null && mBaseCourseManager instanceof BokeCCCourseManager) {
            // The three views are copied into final locals so the anonymous layout listener can
            // still use them after this method returns.
            final DocWebView mDocWebView = ((BokeCCCourseManager) mBaseCourseManager).mDocWebView;
            final DocView mDocView = ((BokeCCCourseManager) mBaseCourseManager).mDocView;
            final CCDocViewManager mCCDocViewManager = ((BokeCCCourseManager) mBaseCourseManager).mCCDocViewManager;
            if (mDocWebView != null) {
                mDocWebView.setDocBackground();
                if (mDocView != null) {
                    final ViewTreeObserver observer;
                    observer = mDocView.getViewTreeObserver();
                    // setDocHistory is deferred to the next global layout of the DocView instead
                    // of being called now.
                    observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (mCCDocViewManager != null) {
                                mCCDocViewManager.setDocHistory(mDocView, mDocWebView);
                            }
                            // The listener removes itself, so history is applied once and not on
                            // every later layout pass.
                            observer.removeOnGlobalLayoutListener(this);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onReloadCoursewareCurrentPage() {

    }

    /**
     * Reports that the user cannot reload courseware; onReloadCoursewareCurrentPage does nothing
     * on this platform.
     */
    @Override
    public boolean onUserReloadCoursewareEnable() {
        return false;
    }

    @Override
    public void onSetDocGestureEnable(boolean enable) {
        LoggerUtils.d("onSetDocGestureEnable enable = " + enable);
        if (mBaseCourseManager != null) {
            mBaseCourseManager.onSetDocGestureEnable(enable);
        }
    }

    @Override
    public void onSetInteractionEnable(boolean enable) {
        LoggerUtils.d("onSetInteractionEnable enable = " + enable);
        if (mBaseCourseManager != null) {
            mBaseCourseManager.onSetInteractionEnable(enable);
        }
    }

    @Override
    public void onSetDocResetSize() {
        LoggerUtils.d("onSetDocResetSize");
        if (mBaseCourseManager != null) {
            mBaseCourseManager.onSetDocResetSize();
        }
    }

    @Override
    public void onPenOption(PenOptionEnum optionEnum) {
        LoggerUtils.d("onPenOption optionEnum = " + optionEnum);
        if (mBaseCourseManager != null) {
            mBaseCourseManager.onPenOption(optionEnum);
        }
    }

    @Override
    public void onChangePenSize(float size) {
        LoggerUtils.d("onChangePenSize size = " + size);
        if (mBaseCourseManager != null) {
            // The pen size goes to onSetPenSize and the colour string to onSetPenColor without any
            // checks.
            mBaseCourseManager.onSetPenSize(size);
        }
    }

    @Override
    public void onChangePenColor(String color) {
        LoggerUtils.d("onChangePenColor color = " + color);
        if (mBaseCourseManager != null) {
            mBaseCourseManager.onSetPenColor(color);
        }
    }

    @Override
    public void onSwitchNetNode(int index) {
        LoggerUtils.d("onSwitchNetNode index = " + index);
        if (mCCNetNodeModel != null) {
            List<CCNetNodeModel.NodeDefaultModel> data = mCCNetNodeModel.data;
            // An index at or past the end of the list does nothing: with three nodes, index 3
            // gives 3 > 3, which is false. The same happens while dispatch has not filled data
            // yet.
            if (data != null && data.size() > index) {
                final CCNetNodeModel.NodeDefaultModel nodeModel = data.get(index);
                if (nodeModel == null) {
                    return;
                }
                // Choosing the node the user is already on is ignored. The match is by location
                // name only, so any entry with the current loc counts as the current node.
                if (nodeModel.loc.equals(mCCNetNodeModel.loc)) {
                    return;
                }
                if (CallbackManager.getInstance().generalUICallback != null) {
                    CallbackManager.getInstance().generalUICallback.onShowLoading();
                }
                // Records whether the camera or mic is currently in USE before the domain is
                // released. That decides whether the stream must be unpublished before rejoining.
                boolean streamOpen = false;
                boolean onpen = false;
                if (mDeviceStatusModel != null) {
                    streamOpen = mDeviceStatusModel.camera == DeviceStatusEnum.USE.getCode();
                    onpen = mDeviceStatusModel.mc == DeviceStatusEnum.USE.getCode();
                }
                try {
                    // A session id means a joined session exists, so its domain is released before
                    // joining the new node.
                    if (mCCAtlasClient.getmSessionId() != null) {
                        mCCAtlasClient.changeDomainRelease();
                        if (streamOpen || onpen) {
                            // While publishing, the stream is unpublished first and the rejoin
                            // happens only in its success callback. If unpublish fails, only the
                            // loading indicator is dismissed and the previous node stays current.
                            mCCAtlasClient.unpublish(new CCAtlasCallBack<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    // When the join succeeds, the three-argument onJoinRoom has
                                    // already stored the new loc and area_code before this
                                    // callback runs. The toast then names the node that was
                                    // chosen.
                                    onJoinRoom(nodeModel.area_code, nodeModel.loc, new IGeneralRequestStatusCallback() {
                                        @Override
                                        public void onSuccess(Object... parms) {
                                            BokeCCBizUtil.getInstance().mCanEnterUserListUpdateListener = true;
                                            // The device status is resent after the rejoin so
                                            // others see this user's camera and mic state on the
                                            // new node.
                                            BokeCCBizUtil.getInstance().sendDeviceStatus();
                                            ToastUtils.getInstance().showInCenter(String.format(mContext.getResources()
                                                    .getString(R.string.switched_for_you_net), nodeModel.loc));
                                        }

                                        // Nothing is done here because the three-argument
                                        // onJoinRoom has already hidden the loading indicator and
                                        // reported the join error.
                                        @Override
                                        public void onFailed(int errorCode, String msg) {

                                        }
                                    });
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    LoggerUtils.d("onSwitchNetNode unpublish.onFailure code = " + code + ",msg = " + msg);
                                    if (CallbackManager.getInstance().generalUICallback != null) {
                                        CallbackManager.getInstance().generalUICallback.onFinishLoading();
                                    }
                                }
                            });
                        } else {
                            onJoinRoom(nodeModel.area_code, nodeModel.loc, new IGeneralRequestStatusCallback() {
                                @Override
                                public void onSuccess(Object... parms) {
                                    BokeCCBizUtil.getInstance().sendDeviceStatus();
                                    BokeCCBizUtil.getInstance().mCanEnterUserListUpdateListener = true;
                                    ToastUtils.getInstance().showInCenter(String.format(mContext.getResources()
                                            .getString(R.string.switched_for_you_net), nodeModel.loc));
                                }

                                @Override
                                public void onFailed(int errorCode, String msg) {

                                }
                            });
                        }
                    } else {
                        // With no session, this overload first checks the entry model and shows
                        // the loading indicator again, then joins.
                        onJoinRoom(nodeModel.area_code, nodeModel.loc);
                    }
                } catch (Exception e) {
                    // Any exception from the release or unpublish steps falls back to a plain join
                    // on the chosen node.
                    LoggerUtils.d("onSwitchNetNode catch.e = " + e.getMessage());
                    onJoinRoom(nodeModel.area_code, nodeModel.loc);
                }
            }
        }
    }

    @Override
    public void onErrorReport() {
        LoggerUtils.d("onErrorReport");
        // Only a confirmation toast is shown, and only while a context is still held.
        if (mContext != null) {
            ToastUtils.getInstance().showInCenter(mContext.getResources().getString(R.string.error_report_has_been_sent));
        }
    }

    @Override
    public void onReleaseResource() {
        LoggerUtils.d("onReleaseResource");
        // The release order is: sub-managers, then the shared BokeCCBizUtil state, then the SDK
        // references and the permissions manager. One exception skips every step after it and is
        // only logged.
        try {
            if (mBaseCourseManager != null) {
                mBaseCourseManager.onRelease();
            }
            if (mBaseAVManager != null) {
                mBaseAVManager.onRelease();
            }
            if (mBaseIMManager != null) {
                mBaseIMManager.onRelease();
            }
            BokeCCBizUtil.getInstance().onRelease();
            mCCBarLeyManager = null;
            mCCAtlasClient = null;
            if (mPermissionsManager != null) {
                mPermissionsManager.release();
                mPermissionsManager = null;
            }
            // Pending HTTP requests tagged with the context are cancelled. This must happen before
            // mContext is cleared, because the context is the tag.
            OkHttpUtils.getInstance().cancelTag(mContext);
            mContext = null;
        } catch (Exception e) {
            LoggerUtils.d("onReleaseResource catch.e = " + e.getMessage());
        }
    }

    /**
     * 判断该activity是否位处前台
     */
    public static boolean isForeground(Context context, String activityName) {
        // A null context or an empty name counts as not in the foreground.
        if (context == null || TextUtils.isEmpty(activityName)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is examined, through getRunningTasks(1).
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);

        for (ActivityManager.RunningTaskInfo taskInfo : taskList) {
            // The match is a substring test on the short class name. For example, a name of "Room"
            // also matches an activity whose short name is ".ClassRoomActivity".
            if (taskInfo.topActivity.getShortClassName().contains(activityName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityPause() {
        LoggerUtils.d("onActivityPause");
        if (mContext != null) {
            // The activity's own simple class name is the search key. isRealPause becomes true
            // only when that activity is no longer on top of the top task.
            isRealPause = !isForeground(mContext, mContext.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivityResume() {
        LoggerUtils.d("onActivityResume");
        // On every resume, video is turned back on only if the camera was open and permission is
        // still granted; otherwise it is disabled.
        if (mCCAtlasClient != null) {
            if (onGetCameraStatus() && getHasCameraPermission()) {
                mCCAtlasClient.enableVideo(true);
            } else {
                mCCAtlasClient.disableVideo(true);
            }
        }
        // The permission reconciliation below runs only after a real pause. isRealPause is not
        // reset here, so it keeps its value until the next onActivityPause.
        if (!isRealPause) {
            return;
        }
        try {
            boolean pendingSendStatus = false;
            boolean hasCameraPermission = getHasCameraPermission();
            boolean hasAudioPermission = getHasMicPermission();
            // Runs only on API 23 and later, where permissions are granted at runtime and can
            // change while the app is in the background.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (mDeviceStatusModel != null) {
                    // If the user is publishing but has lost both permissions, the hand is put
                    // down and nothing is sent from here. Losing only one of them falls through to
                    // the per-device updates.
                    if (onGetCurrentPublishStatus() && !hasCameraPermission && !hasAudioPermission) {
                        if (mBaseAVManager != null) {
                            ((BokeCCAVManager) mBaseAVManager).onHandsDown();
                        }
                        return;
                    } else {
                        if (hasCameraPermission) {
                            // With camera permission granted, a FAULT, NO_HAVE or UN_KNOW camera
                            // becomes NO_USE. For example, a camera that was NO_HAVE becomes
                            // NO_USE after the user grants permission in settings. A camera in USE
                            // is left as it is.
                            if (mDeviceStatusModel.camera == DeviceStatusEnum.FAULT.getCode() ||
                                    mDeviceStatusModel.camera == DeviceStatusEnum.NO_HAVE.getCode() ||
                                    mDeviceStatusModel.camera == DeviceStatusEnum.UN_KNOW.getCode()) {
                                mDeviceStatusModel.camera = DeviceStatusEnum.NO_USE.getCode();
                                pendingSendStatus = true;
                            }
                        } else if (!hasCameraPermission && mDeviceStatusModel.camera == DeviceStatusEnum.NO_USE.getCode()) {
                            mDeviceStatusModel.camera = DeviceStatusEnum.NO_HAVE.getCode();
                            pendingSendStatus = true;
                        }
                        // The mic follows the same two rules as the camera, using the audio
                        // permission.
                        if (hasAudioPermission) {
                            if (mDeviceStatusModel.mc == DeviceStatusEnum.FAULT.getCode() ||
                                    mDeviceStatusModel.mc == DeviceStatusEnum.NO_HAVE.getCode() ||
                                    mDeviceStatusModel.mc == DeviceStatusEnum.UN_KNOW.getCode()) {
                                mDeviceStatusModel.mc = DeviceStatusEnum.NO_USE.getCode();
                                pendingSendStatus = true;
                            }
                        } else if (!hasAudioPermission && mDeviceStatusModel.mc == DeviceStatusEnum.NO_USE.getCode()) {
                            mDeviceStatusModel.mc = DeviceStatusEnum.NO_HAVE.getCode();
                            pendingSendStatus = true;
                        }
                    }
                    // Changes to both devices are collected, so at most one status message is sent
                    // per resume.
                    if (pendingSendStatus) {
                        BokeCCBizUtil.getInstance().sendDeviceStatus();
                    }
                }
            }
        } catch (Exception e) {
            LoggerUtils.d("onActivityResume cathch.e = " + e.getMessage());
        }
    }

    @Override
    public void onLeaveRoom() {
        LoggerUtils.d("onLeaveRoom");
        // Every path below ends with onReleaseResource, then onFinishLoading and
        // onLeaveRoomResult. Resources are released before the UI is told the result.
        if (CallbackManager.getInstance().generalUICallback != null) {
            CallbackManager.getInstance().generalUICallback.onShowLoading();
        }
        try {
            if (mCCAtlasClient.getmSessionId() != null) {
                if (mCCAtlasClient != null) {
                    mCCAtlasClient.leave(new CCAtlasCallBack<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            LoggerUtils.d("onLeaveRoom leave.onSuccess =  " + aVoid);
                            onReleaseResource();
                            if (CallbackManager.getInstance().generalUICallback != null) {
                                CallbackManager.getInstance().generalUICallback.onFinishLoading();
                                // Only a successful SDK leave reports true.
                                CallbackManager.getInstance().generalUICallback.onLeaveRoomResult(true, "");
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                            LoggerUtils.d("onLeaveRoom leave.onFailure code  =  " + errorCode + " msg = " + msg);
                            onReleaseResource();
                            if (CallbackManager.getInstance().generalUICallback != null) {
                                CallbackManager.getInstance().generalUICallback.onFinishLoading();
                                // An SDK leave failure passes its message to the UI.
                                CallbackManager.getInstance().generalUICallback.onLeaveRoomResult(false, msg);
                            }
                        }
                    });
                } else {
                    onReleaseResource();
                    if (CallbackManager.getInstance().generalUICallback != null) {
                        CallbackManager.getInstance().generalUICallback.onFinishLoading();
                        CallbackManager.getInstance().generalUICallback.onLeaveRoomResult(false, "");
                    }
                }
            } else {
                // With no session, there is nothing to leave; the result is false with an empty
                // message.
                onReleaseResource();
                if (CallbackManager.getInstance().generalUICallback != null) {
                    CallbackManager.getInstance().generalUICallback.onFinishLoading();
                    CallbackManager.getInstance().generalUICallback.onLeaveRoomResult(false, "");
                }
            }
        } catch (Exception e) {
            // An exception still releases resources and ends the loading state, so the UI does not
            // stay blocked.
            LoggerUtils.d("onLeaveRoom catch.e = " + e.getMessage());
            onReleaseResource();
            if (CallbackManager.getInstance().generalUICallback != null) {
                CallbackManager.getInstance().generalUICallback.onFinishLoading();
                CallbackManager.getInstance().generalUICallback.onLeaveRoomResult(false, "");
            }
        }
    }

    @Override
    public void onUnServerReConnect() {
        LoggerUtils.d("onUnServerReConnect");
        // Nothing happens, not even the loading indicator, when the client has already been
        // released.
        if (mCCAtlasClient != null) {
            if (CallbackManager.getInstance().generalUICallback != null) {
                CallbackManager.getInstance().generalUICallback.onShowLoading();
            }
            mCCAtlasClient.streamServerReConnect(new CCAtlasCallBack<String>() {

                @Override
                public void onSuccess(String s) {
                    LoggerUtils.d("onUnServerReConnect streamServerReConnect.onSuccess msg = " + s);
                    try {
                        if (CallbackManager.getInstance().generalUICallback != null) {
                            // On success, only the loading indicator is dismissed; the room state
                            // is left untouched.
                            CallbackManager.getInstance().generalUICallback.onFinishLoading();
                        }
                    } catch (Exception e) {
                        LoggerUtils.d("onUnServerReConnect streamServerReConnect.onSuccess e = " + e.getMessage());
                        if (CallbackManager.getInstance().generalUICallback != null) {
                            CallbackManager.getInstance().generalUICallback.onFinishLoading();
                            CallbackManager.getInstance().generalUICallback.onError(ErrorCodeConfig.JOIN_ROOM_FAILED, -1, e.toString(), true);
                        }
                    }
                }

                @Override
                public void onFailure(final int code, final String msg) {
                    LoggerUtils.d("onUnServerReConnect streamServerReConnect.onFailure code = " + code + " msg = " + msg);
                    // On failure, inserted media is paused and the course callback is told it is
                    // no longer playing. This happens even when no UI callback is registered.
                    if (mBaseAVManager != null) {
                        mBaseAVManager.onInsertMediaPause();
                    }
                    if (CallbackManager.getInstance().courseCallback != null) {
                        CallbackManager.getInstance().courseCallback.onSetInsertMediaStatus(false);
                    }
                    if (CallbackManager.getInstance().generalUICallback != null) {
                        // The UI part runs only if a UI callback exists at the moment of failure.
                        // That includes removing the remote view, which is skipped otherwise.
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // The callback is checked again inside the Runnable, because it
                                // may have been cleared before the main thread runs this code.
                                if (CallbackManager.getInstance().generalUICallback != null) {
                                    CallbackManager.getInstance().generalUICallback.onFinishLoading();
                                    CallbackManager.getInstance().generalUICallback.onError(ErrorCodeConfig.JOIN_ROOM_FAILED, code, msg, true);
                                }
                                if (CallbackManager.getInstance().remoteVideoCallback != null) {
                                    CallbackManager.getInstance().remoteVideoCallback.onRemoveRemoteView();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onLeaveAndJoinRoom() {
        LoggerUtils.d("onLeaveAndJoinRoom");
        if (CallbackManager.getInstance().generalUICallback != null) {
            CallbackManager.getInstance().generalUICallback.onShowLoading();
        }
        try {
            // With a session, the client leaves first. Without one, or if anything throws,
            // onJoinRoom() is called directly.
            if (mCCAtlasClient.getmSessionId() != null) {
                mCCAtlasClient.leave(new CCAtlasCallBack<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        LoggerUtils.d("onLeaveAndJoinRoom leave.onSuccess");
                        // init rebuilds the sub-managers after the leave. The join then uses the
                        // node stored by the last successful join.
                        init(mClassroomEnterModel);
                        onJoinRoom(mCCNetNodeModel.area_code, mCCNetNodeModel.loc, new IGeneralRequestStatusCallback() {
                            @Override
                            public void onSuccess(Object... objects) {
                                try {
                                    // On rejoin success, the error view is removed. The loading
                                    // indicator was already dismissed by the join's own success
                                    // path.
                                    BokeCCBizUtil.getInstance().mCanEnterUserListUpdateListener = true;
                                    if (CallbackManager.getInstance().generalUICallback != null) {
                                        CallbackManager.getInstance().generalUICallback.onRemoveErrorViewAtLast();
                                    }
                                } catch (Exception e) {
                                    LoggerUtils.e("onLeaveAndJoinRoom leave.onSuccess join.onSuccess e = " + e.getMessage());
                                    if (CallbackManager.getInstance().generalUICallback != null) {
                                        CallbackManager.getInstance().generalUICallback.onFinishLoading();
                                        CallbackManager.getInstance().generalUICallback.onError(ErrorCodeConfig.JOIN_ROOM_FAILED, -1, e.toString(), true);
                                    }
                                }
                            }

                            // Join failures are already reported to the UI by the three-argument
                            // onJoinRoom.
                            @Override
                            public void onFailed(int errorCode, String msg) {

                            }
                        });
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        LoggerUtils.d("onLeaveAndJoinRoom leave.onFailure code= " + errorCode + " msg = " + msg);
                        if (CallbackManager.getInstance().generalUICallback != null) {
                            CallbackManager.getInstance().generalUICallback.onFinishLoading();
                            // Only a leave failure is reported here as LEAVE_ROOM_FAILED; no
                            // rejoin is attempted after it.
                            CallbackManager.getInstance().generalUICallback.onError(ErrorCodeConfig.LEAVE_ROOM_FAILED, errorCode, msg, false);
                        }
                    }
                });
            } else {
                onJoinRoom();
            }
        } catch (Exception e) {
            LoggerUtils.d("onLeaveAndJoinRoom catch.e = " + e.getMessage());
            onJoinRoom();
        }
    }

    @Override
    public void onSendPublishMessage(JSONObject message) {
        LoggerUtils.d("onSendPublishMessage jsonObject = " + message);
        // A null message or a released client is dropped silently. onSDKHandsUpCancel sends its
        // cancel notice through this method.
        if (message != null && mCCAtlasClient != null) {
            mCCAtlasClient.sendPublishMessage(message);
        }
    }

    @Override
    public boolean onGetLiveStatus() {
        if (mCCAtlasClient != null) {
            return mCCAtlasClient.isRoomLive();
        }
        return false;
    }

    @Override
    public String getUserId() {
        // Returns an empty string when there is no client or interact bean. The cancel message
        // then carries empty ids.
        if (mCCAtlasClient != null && mCCAtlasClient.getInteractBean() != null) {
            return mCCAtlasClient.getInteractBean().getUserId();
        }
        return "";
    }

    @Override
    public boolean onGetCurrentPublishStatus() {
        if (mBaseAVManager != null) {
            return mBaseAVManager.onGetCurrentPublishStatus();
        }
        return false;
    }

    @Override
    public boolean onGetCameraStatus() {
        if (mBaseAVManager != null) {
            // Reads the AV manager's mOpenCamera flag, not the camera field of the device status
            // model.
            return mBaseAVManager.mOpenCamera;
        }
        return false;
    }

    @Override
    public void onGetAllSwitchNetNode(IClassroomNetNodeCallback iClassroomNetNodeCallback) {
        // A null listener skips everything, including the dispatch.
        if (iClassroomNetNodeCallback != null) {
            // The node list is fetched only while no list is held. The listener is stored even if
            // there is no entry model to dispatch with.
            if (mCCNetNodeModel == null || mCCNetNodeModel.data == null) {
                mIClassroomNetNodeCallback = iClassroomNetNodeCallback;
                if (mClassroomEnterModel != null) {
                    if (CallbackManager.getInstance().generalUICallback != null) {
                        CallbackManager.getInstance().generalUICallback.onShowLoading();
                    }
                    // The loading indicator shown here is dismissed by mCityBeanCallback on
                    // success and on failure.
                    mCCAtlasClient.dispatch(mClassroomEnterModel.UserID, mCityBeanCallback);
                }
            } else {
                // When a list already exists, the listener stored by an earlier dispatch is
                // notified, not the argument. If none was stored, nobody is called.
                if (mIClassroomNetNodeCallback != null) {
                    mIClassroomNetNodeCallback.onFinish();
                }
            }
        }
    }

    @Override
    public void onSendChatMessage(String chatMessage, JSONArray userIdRules) {
        if (mBaseIMManager != null) {
            // The chat text and the userIdRules array are passed to the IM manager unchanged.
            mBaseIMManager.onSendMsg(chatMessage, userIdRules);
        }
    }

    @Override
    public boolean onGetSupportAt() {
        return true;
    }

    @Override
    public String onCurrentNetNodeName() {
        if (mCCNetNodeModel != null) {
            // Returns the loc of the last successful join, or the loc from the latest dispatch if
            // that replaced the model afterwards.
            return mCCNetNodeModel.loc;
        }
        return "";
    }

    @Override
    public boolean onGetCurrentIsDraw() {
        if (mBaseCourseManager != null) {
            return mBaseCourseManager.onGetCurrentPenOpen();
        }
        // Falls back to the base class answer when there is no course manager.
        return super.onGetCurrentIsDraw();
    }

    @Override
    public boolean onGetCurrentIsWhiteboard() {
        // False unless the course manager is BokeCCCourseManager and its DocView exists.
        if (mBaseCourseManager != null && mBaseCourseManager instanceof BokeCCCourseManager) {
            if (((BokeCCCourseManager) mBaseCourseManager).mDocView != null) {
                return ((BokeCCCourseManager) mBaseCourseManager).mDocView.isWhiteboard();
            }
        }
        return false;
    }

    @Override
    public boolean onGetSupportErrorReport() {
        return true;
    }

    @Override
    public boolean onGetSupportSwitchNetNode() {
        return true;
    }

    @Override
    public boolean onGetTeacherCameraIsOpen() {
        // Returns true when there is no AV manager.
        if (mBaseAVManager != null) {
            UserClassStatusModel mTeacherClassStatusModel = BokeCCBizUtil.getInstance().mTeacherClassStatusModel;
            Map<String, UserClassStatusModel> mAssistantClassStatusModelMap = BokeCCBizUtil.getInstance().mAssistantClassStatusModelMap;
            boolean isTeacherCameraOpen = true;
            // The teacher's status takes precedence when it is known: the result is whether the
            // teacher's camera is in USE.
            if (mTeacherClassStatusModel != null && mTeacherClassStatusModel.deviceStatusModel != null) {
                isTeacherCameraOpen = mTeacherClassStatusModel.deviceStatusModel.camera == DeviceStatusEnum.USE.getCode();
            } else if (mAssistantClassStatusModelMap != null) {
                for (UserClassStatusModel mAssistantClassStatusModel : mAssistantClassStatusModelMap.values()) {
                    if (mAssistantClassStatusModel != null && mAssistantClassStatusModel.deviceStatusModel != null &&
                            mAssistantClassStatusModel.deviceStatusModel.camera == DeviceStatusEnum.USE.getCode()) {
                        return true;
                    }
                }
            }
            return isTeacherCameraOpen;
        }
        return true;
    }

    @Override
    public boolean onGetIsRequestAvaterAndGenser() {
        if (mClassroomEnterModel != null) {
            if (mClassroomEnterModel.ClassSetting != null) {
                // Returns the ClassTip setting; it is false when the entry model or its
                // ClassSetting is missing.
                return mClassroomEnterModel.ClassSetting.ClassTip;
            }
            return false;
        }
        return false;
    }

    @Override
    public int onGetPlatformType() {
        return LksEnum.MplatformType.BokeCC;
    }

    @Override
    public List<String> onGetNetNodeList() {
        // Node names are listed in the same order as data, so position i here is the index
        // onSwitchNetNode expects. Returns null, not an empty list, until dispatch has filled
        // data.
        if (mCCNetNodeModel != null) {
            List<CCNetNodeModel.NodeDefaultModel> data = mCCNetNodeModel.data;
            if (data != null) {
                List<String> mNetNodeStringList = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    mNetNodeStringList.add(data.get(i).loc);
                }
                return mNetNodeStringList;
            }
        }
        return null;
    }

    @Override
    public void onInitSDKAllModuleResult(boolean success) {

    }

    private void onJoinRoom(String area_code, String loc) {
        // Without SessionID and UserID the join is not attempted. The UI gets JOIN_ROOM_DATA_ERROR
        // with code -4 instead.
        if (mClassroomEnterModel == null || TextUtils.isEmpty(mClassroomEnterModel.SessionID)
                || TextUtils.isEmpty(mClassroomEnterModel.UserID)) {
            if (CallbackManager.getInstance().generalUICallback != null) {
                CallbackManager.getInstance().generalUICallback.onError(ErrorCodeConfig.JOIN_ROOM_DATA_ERROR, -4, false);
            }
            return;
        }
        if (CallbackManager.getInstance().generalUICallback != null) {
            CallbackManager.getInstance().generalUICallback.onShowLoading();
        }
        try {
            // Delegates with an empty callback; every UI update comes from the three-argument
            // overload.
            onJoinRoom(area_code, loc, new IGeneralRequestStatusCallback() {
                @Override
                public void onSuccess(Object... parms) {

                }

                @Override
                public void onFailed(int errorCode, String msg) {

                }
            });
        } catch (Exception e) {
            // Anything the three-argument overload lets escape is reported to the UI and to the
            // error API with code -1.
            LoggerUtils.e("onJoinRoom catch.e = " + e.getMessage());
            if (CallbackManager.getInstance().generalUICallback != null) {
                CallbackManager.getInstance().generalUICallback.onFinishLoading();
                CallbackManager.getInstance().generalUICallback.onError(ErrorCodeConfig.JOIN_ROOM_FAILED, -1, e.toString(), true);
            }
            if (mCCSystemErrorCallbackApi == null) {
                mCCSystemErrorCallbackApi = new CCSystemErrorCallbackApi();
            }
            mCCSystemErrorCallbackApi.execute(mContext, mClassroomEnterModel.Subject, mClassroomEnterModel.SessionID, -1, e.toString());
        }
    }

    private void onJoinRoom(final String area_code, final String loc, final IGeneralRequestStatusCallback mIGeneralRequestStatusCallback) {
        LoggerUtils.d("onJoinRoom areaCode = " + area_code + ",areaName = " + loc);
        if (mCCAtlasClient != null) {
            try {
                // Joins with the room, session and user ids from the entry model and the given
                // area code.
                mCCAtlasClient.join(mClassroomEnterModel.RoomID, mClassroomEnterModel.SessionID,
                        mClassroomEnterModel.UserID, area_code, true, new CCAtlasCallBack<CCInteractBean>() {
                            @Override
                            public void onSuccess(CCInteractBean ccInteractBean) {
                                LoggerUtils.d("onJoinRoom CCAtlasClient.join.onSuccess ccInteractBean = " + ccInteractBean);
                                if (CallbackManager.getInstance().generalUICallback != null) {
                                    CallbackManager.getInstance().generalUICallback.onJoinRoomSuccess();
                                    // onLiveStart is sent only if the class is already live at
                                    // join time. Later starts arrive through
                                    // mOnClassStatusListener.
                                    if (mCCAtlasClient.isRoomLive()) {
                                        CallbackManager.getInstance().generalUICallback.onLiveStart();
                                    }
                                    CallbackManager.getInstance().generalUICallback.onFinishLoading();
                                }
                                if (CallbackManager.getInstance().remoteVideoCallback != null) {
                                    CallbackManager.getInstance().remoteVideoCallback.onRemoveError();
                                }
                                // onJoinRoomSuccess runs after the UI callbacks have been sent.
                                onJoinRoomSuccess();
                                // The node is recorded only on success, so a failed switch keeps
                                // the previous node. It is stored before the caller's callback, so
                                // code in that callback already sees the new node.
                                mCCNetNodeModel.loc = loc;
                                mCCNetNodeModel.area_code = area_code;
                                if (mIGeneralRequestStatusCallback != null) {
                                    mIGeneralRequestStatusCallback.onSuccess(ccInteractBean);
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String msg) {
                                LoggerUtils.d("onJoinRoom CCAtlasClient.join.onFailure errCode = " + errorCode + ",errMsg = " + msg);
                                if (CallbackManager.getInstance().generalUICallback != null) {
                                    CallbackManager.getInstance().generalUICallback.onFinishLoading();
                                    CallbackManager.getInstance().generalUICallback.onError(ErrorCodeConfig.JOIN_ROOM_FAILED, errorCode, msg, true);
                                }
                                if (mCCSystemErrorCallbackApi == null) {
                                    mCCSystemErrorCallbackApi = new CCSystemErrorCallbackApi();
                                }
                                // Each join failure is reported with the subject, the session id
                                // and the SDK error code and message.
                                mCCSystemErrorCallbackApi.execute(mContext, mClassroomEnterModel.Subject,
                                        mClassroomEnterModel.SessionID, errorCode, msg);
                                // The caller is told last, after the UI and the error report.
                                if (mIGeneralRequestStatusCallback != null) {
                                    mIGeneralRequestStatusCallback.onFailed(errorCode, msg);
                                }
                            }
                        });
            } catch (Exception e) {
                LoggerUtils.d("onJoinRoom catch.e = " + e.getMessage());
                if (CallbackManager.getInstance().generalUICallback != null) {
                    CallbackManager.getInstance().generalUICallback.onFinishLoading();
                    CallbackManager.getInstance().generalUICallback.onError(ErrorCodeConfig.JOIN_ROOM_FAILED, -1, e.toString(), true);
                }
                // An exception from join is reported with code -1. The caller's callback is not
                // invoked on this path.
                if (mCCSystemErrorCallbackApi == null) {
                    mCCSystemErrorCallbackApi = new CCSystemErrorCallbackApi();
                }
                mCCSystemErrorCallbackApi.execute(mContext, mClassroomEnterModel.Subject, mClassroomEnterModel.SessionID, -1, e.toString());
            }
        }
    }

    private void onSDKHandsup() {
        LoggerUtils.d("onSDKHandsup");
        if (mCCBarLeyManager != null) {
            // Asks for RECORD_AUDIO before raising the hand.
            requestPermission(new PermissionsManager.OnCheckPermissionsCallback() {

                @Override
                public void onPermissionsSuccess() {
                    // The mic status is set to NO_USE, or to NO_HAVE if the permission check
                    // fails. It is sent before the hand-up request, so others see whether a mic is
                    // available first.
                    mDeviceStatusModel.mc = !getHasMicPermission() ? DeviceStatusEnum.NO_HAVE.getCode() : DeviceStatusEnum.NO_USE.getCode();
                    BokeCCBizUtil.getInstance().sendDeviceStatus();
                    // Only a successful hand-up reports a result to the UI; a failure is only
                    // logged.
                    mCCBarLeyManager.handsup(new CCBarLeyCallBack<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            LoggerUtils.d("CCBarLeyManager.handsup onSuccess");
                            if (CallbackManager.getInstance().interactiveStatusCallback != null) {
                                CallbackManager.getInstance().interactiveStatusCallback.onHandUpResult(true);
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            LoggerUtils.d("CCBarLeyManager.handsup onFailure msg = " + msg);
                        }
                    });
                }

                @Override
                public void onPermissionsFailed(boolean isNeverAsk) {
                    // A denied permission, even with "never ask again", is only logged and no
                    // hand-up request is sent.
                    LoggerUtils.d("onSDKHandsup requestPermission.onPermissionsFailed neverAskAgain = " + isNeverAsk);
                }

                @Override
                public void onDo() {

                }
            }, Manifest.permission.RECORD_AUDIO);
        }
    }

    private void onSDKHandsUpCancel() {
        LoggerUtils.d("onSDKHandsUpCancel");
        if (mCCBarLeyManager != null) {
            mCCBarLeyManager.handsUpCancel(new CCBarLeyCallBack<Void>() {

                @Override
                public void onSuccess(Void aVoid) {
                    LoggerUtils.d("onSDKHandsUpCancel.onSuccess");
                    // After the SDK cancel succeeds, a publish message of the cancel type is sent.
                    // It carries the local user id under both "id" and "userId".
                    Map<String, Object> maps = new HashMap<>();
                    maps.put("type", TO_SERVICE_MESSAGE_CANCEL_HANDS_UP_TYPE);
                    maps.put("id", getUserId());
                    maps.put("userId", getUserId());
                    onSendPublishMessage(BokeCCBizUtil.getInstance().getJsonobject(maps));
                }

                @Override
                public void onFailure(String msg) {
                    LoggerUtils.d("onSDKHandsUpCancel.onFailure msg = " + msg);
                }
            });
        }
    }

    private OnClassStatusListener mOnClassStatusListener = new OnClassStatusListener() {
        @Override
        public void onStart() {
            LoggerUtils.d("OnClassStatusListener.onStart");
            // Class start is posted to the main thread through ThreadUtils before the UI callback
            // runs.
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (CallbackManager.getInstance().generalUICallback != null) {
                        CallbackManager.getInstance().generalUICallback.onLiveStart();
                    }
                }
            });
        }

        @Override
        public void onStop() {
            LoggerUtils.d("OnClassStatusListener.onStop");
            // Class stop is posted to the main thread through ThreadUtils in the same way.
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (CallbackManager.getInstance().generalUICallback != null) {
                        CallbackManager.getInstance().generalUICallback.onLiveEnd();
                    }
                }
            });
        }
    };

    private CCAtlasCallBack<CCCityListSet> mCityBeanCallback = new CCAtlasCallBack<CCCityListSet>() {
        @Override
        public void onSuccess(CCCityListSet ccCityListSet) {
            LoggerUtils.d("CityBeanCallback.onSuccess ccCityListSet = " + ccCityListSet);
            // A new model is built only when the live list is non-empty. A null or empty result
            // leaves the old model, so data can stay null and the next request dispatches again.
            if (ccCityListSet != null) {
                final List<CCCityInteractBean> liveListSet = ccCityListSet.getLiveListSet();
                if (liveListSet != null && liveListSet.size() > 0) {
                    // Replacing the model overwrites any loc and area_code recorded by an earlier
                    // join with the dispatched ones.
                    mCCNetNodeModel = new CCNetNodeModel();
                    mCCNetNodeModel.loc = ccCityListSet.getloc();
                    mCCNetNodeModel.area_code = ccCityListSet.getareacode();
                    mCCNetNodeModel.data = new ArrayList<>();
                    for (CCCityInteractBean liveCity : liveListSet) {
                        // Each city becomes one node of its area code and location, kept in the
                        // order the SDK returned.
                        CCNetNodeModel.NodeDefaultModel mNodeDefaultModel = new CCNetNodeModel.NodeDefaultModel(liveCity.getdataareacode(), liveCity.getdataloc());
                        mCCNetNodeModel.data.add(mNodeDefaultModel);
                    }
                }
            }
            // Success and failure both dismiss the loading indicator and notify the stored
            // listener, so the caller always gets onFinish.
            if (CallbackManager.getInstance().generalUICallback != null) {
                CallbackManager.getInstance().generalUICallback.onFinishLoading();
            }
            if (mIClassroomNetNodeCallback != null) {
                mIClassroomNetNodeCallback.onFinish();
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            // On failure the model is left unchanged and only the log records the code and
            // message.
            LoggerUtils.d("CityBeanCallback.onFailure code = " + code + ",msg = " + msg);
            if (CallbackManager.getInstance().generalUICallback != null) {
                CallbackManager.getInstance().generalUICallback.onFinishLoading();
            }
            if (mIClassroomNetNodeCallback != null) {
                mIClassroomNetNodeCallback.onFinish();
            }
        }
    };
}

/*
 * Coordinates three classroom modules (course, IM and AV managers held in public fields) behind
 * the IClassroomSDKManagerCallback interface, and leaves creating them to subclasses. initSDK or
 * onReleaseSDK starts a phase: it sets a phase flag and clears a shared result list. Each module
 * then reports back through onInit...Result or onSDKReleaseResult. Once three reports are in, the
 * phase ends with onInitSDKAllModuleResult or onAllSDKReleaseFinished. View and status getters
 * forward to the modules and return null or false when a module is absent. Joining a room depends
 * on checkNetStatus, and permissions are requested only after an explanation dialog is confirmed.
 */
package com.dorletro.platform.platform.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dorletro.platform.callback.IClassroomSDKManagerCallback;
import com.dorletro.platform.config.Config;
import com.dorletro.platform.config.ErrorCodeConfig;
import com.dorletro.platform.dialog.PermissionExplainDialog;
import com.dorletro.platform.listener.PlatformOrientationEventListener;
import com.dorletro.platform.manager.PermissionsManager;
import com.dorletro.platform.model.ClassroomEnterModel;
import com.dorletro.platform.model.DeviceStatusModel;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.utils.LoggerUtils;
import com.dorletro.platform.utils.NetUtils;
import com.dorletro.platform.utils.SPUtil;
import com.syvaNo.dialog.ConfirmDialog;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class ClassroomBaseSDKManager implements IClassroomSDKManagerCallback {
    public ClassroomBaseCourseManager mBaseCourseManager;

    public ClassroomBaseIMManager mBaseIMManager;

    public ClassroomBaseAVManager mBaseAVManager;

    public boolean mNeedErrorTips = true;

    public boolean mRealExitRoom = true;

    public Context mContext;

    public PermissionsManager mPermissionsManager;

    private PermissionExplainDialog mPermissionExplainDialog;

    /**
     * Backs onGetCurrentIsDraw and onGetCurrentIsChatGag; it starts non-null, so those getters
     * read its flags rather than falling back to false.
     */
    public DeviceStatusModel mDeviceStatusModel = new DeviceStatusModel();

    public ClassroomEnterModel mClassroomEnterModel;

    /**
     * Last orientation received by onOrientationChanged; -1 values never overwrite it.
     */
    public int mOrientation;

    private PlatformOrientationEventListener mOrientationEventListener;

    /**
     * Phase flags: the completion callback fires only while the matching flag is set, and the flag
     * is cleared on firing, so each phase completes once.
     */
    private boolean mInitSDKing = false, mReleaseSDKing = false;

    /**
     * One Boolean per module report, shared by the init and release phases; it is created in
     * initSDK or onReleaseSDK, so one of those must run before any module reports.
     */
    private List<Boolean> mSDKOptionList;

    /**
     * Number of module reports (AV, course, IM) that completes a phase.
     */
    private final int SDK_MAX_COUNT = 3;

    public ClassroomBaseSDKManager(Context context) {
        mContext = context;
    }

    @Override
    public void init(ClassroomEnterModel data) {
        // Logs the entry data as JSON together with the app version and device model; null data is
        // logged as "null".
        LoggerUtils.d(getClass().getSimpleName() + " data = " + ((data != null) ? GsonInstance.getGson().toJson(data) : null) + " appVersion = " + AppUtils.getAppVersionName() + " model = " + Build.MODEL);
        mClassroomEnterModel = data;
        // The class subject goes to the UI callback only when both the model and that callback
        // exist.
        if (mClassroomEnterModel != null && CallbackManager.getInstance().interactiveStatusCallback != null) {
            CallbackManager.getInstance().interactiveStatusCallback.onSetClassName(mClassroomEnterModel.Subject);
        }
    }

    @Override
    public void onCheckNetStatusAndJoinRoom() {
        // On failure checkNetStatus has already reported the error through the UI callback, so
        // this method does nothing more.
        if (checkNetStatus()) {
            onJoinRoom();
        }
    }

    @Override
    public void onInitAVManagerResult(boolean result, int code, String msg) {
        LoggerUtils.d("onInitAVManagerResult result = " + result);
        noticeAllSDKInitResult(Config.TYPE_AV_MODULE, result);
    }

    @Override
    public void onInitCourseManagerResult(boolean result, int code, String msg) {
        LoggerUtils.d("onInitCourseManagerResult result = " + result);
        noticeAllSDKInitResult(Config.TYPE_COURSE_MODULE, result);
    }

    @Override
    public void onInitIMManagerResult(boolean result, int code, String msg) {
        LoggerUtils.d("onInitIMManagerResult result = " + result);
        noticeAllSDKInitResult(Config.TYPE_IM_MODULE, result);
    }

    @Override
    public View onGetCoursewareView() {
        if (mBaseCourseManager != null)
            return mBaseCourseManager.onGetCourseView();
        return null;
    }

    @Override
    public View onGetTeacherVideoView() {
        if (mBaseAVManager != null)
            return mBaseAVManager.onGetRemoteVideoView();
        return null;
    }

    @Override
    public View onGetStudentVideoView() {
        if (mBaseAVManager != null)
            return mBaseAVManager.onGetLocalVideoView();
        return null;
    }

    @Override
    public View onGetScreenShareVideoView() {
        if (mBaseAVManager != null)
            return mBaseAVManager.onGetScreenVideoView();
        return null;
    }

    @Override
    public View onGetMediaView() {
        if (mBaseAVManager != null)
            return mBaseAVManager.onGetMediaPlayVideoView();
        return null;
    }

    @Override
    public boolean onGetCurrentIsDraw() {
        if (mDeviceStatusModel != null)
            return mDeviceStatusModel.draw;
        return false;
    }

    @Override
    public boolean onGetCurrentIsChatGag() {
        if (mDeviceStatusModel != null)
            return mDeviceStatusModel.chat;
        return false;
    }

    @Override
    public boolean onGetCurrentIsScreenShare() {
        if (mBaseAVManager != null)
            return mBaseAVManager.onGetCurrentScreenShare();
        return false;
    }

    @Override
    public boolean onGetCurrentIsPlayVideo() {
        if (mBaseAVManager != null)
            return mBaseAVManager.onGetCurrentInsertMediaPlaying();
        return false;
    }

    /**
     * Worked example: AV reports true, course false, IM true; the third add makes the size 3 while
     * mInitSDKing is set, so the flag clears and onInitSDKAllModuleResult(false) fires because the
     * list contains false. Later reports still append, but the cleared flag stops a second
     * callback.
     */
    public void noticeAllSDKInitResult(int type, boolean result) {
        mSDKOptionList.add(result);
        if (mInitSDKing && mSDKOptionList.size() >= SDK_MAX_COUNT) {
            mInitSDKing = false;
            onInitSDKAllModuleResult(!mSDKOptionList.contains(false));
        }
    }

    @Override
    public void onSDKReleaseResult(ClassroomBaseModuleManager moduleManager) {
        // Release reports always count as success; the third one during a release phase triggers
        // onAllSDKReleaseFinished.
        mSDKOptionList.add(true);
        if (mReleaseSDKing && mSDKOptionList.size() >= SDK_MAX_COUNT) {
            mReleaseSDKing = false;
            onAllSDKReleaseFinished();
        }
    }

    /**
     * Empty hook for subclasses that need to act once every module has released.
     */
    @Override
    public void onAllSDKReleaseFinished() {

    }

    /**
     * Both phases share one list, so starting a phase discards any results still pending from the
     * other phase.
     */
    protected void initSDK() {
        LoggerUtils.d("initSDK");
        mInitSDKing = true;
        if (mSDKOptionList == null)
            mSDKOptionList = new ArrayList<>();
        mSDKOptionList.clear();
    }

    protected void onReleaseSDK() {
        LoggerUtils.d("onReleaseSDK");
        mReleaseSDKing = true;
        if (mSDKOptionList == null)
            mSDKOptionList = new ArrayList<>();
        mSDKOptionList.clear();
    }

    @Override
    public boolean onGetSDKInitResult() {
        // Reads each module's own stored init result rather than the counted list; it is true only
        // when all three modules exist and succeeded.
        return mBaseAVManager != null && mBaseAVManager.getInitResult() && mBaseCourseManager != null && mBaseCourseManager.getInitResult() && mBaseIMManager != null && mBaseIMManager.getInitResult();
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

    @Override
    public ClassroomEnterModel onGetEnterClassData() {
        return mClassroomEnterModel;
    }

    @Override
    public void onReleaseResource() {
        LoggerUtils.d("onReleaseResource");
    }

    @Override
    public void onUpdateCameraStatus(boolean open) {
        LoggerUtils.d("onUpdateCameraStatus open = " + open);
    }

    @Override
    public void onUpdateMicStatus(boolean open) {
        LoggerUtils.d("onUpdateMicStatus open = " + open);
    }

    /**
     * Without a general UI callback this returns true and checks nothing. Otherwise it needs a
     * connection and Wi-Fi as NetUtils reports them: for example, a device connected only through
     * mobile data gets JOIN_ROOM_NOT_WIFI and false.
     */
    public boolean checkNetStatus() {
        if (CallbackManager.getInstance().generalUICallback != null)
            if (!NetUtils.isConnected(mContext)) {
                CallbackManager.getInstance().generalUICallback.onError(ErrorCodeConfig.JOIN_ROOM_NOT_NET, -3, true);
                return false;
            } else if (!NetUtils.isWifi(mContext)) {
                CallbackManager.getInstance().generalUICallback.onError(ErrorCodeConfig.JOIN_ROOM_NOT_WIFI, -3, true);
                return false;
            }
        return true;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Values of -1 are ignored, so mOrientation keeps the last known angle.
        if (-1 != orientation)
            mOrientation = orientation;
    }

    public boolean getHasCameraPermission() {
        return ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean getHasMicPermission() {
        return ActivityCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Does nothing, and never invokes the callback, when permissions is null or the context is not
     * a FragmentActivity.
     */
    public void requestPermission(final PermissionsManager.OnCheckPermissionsCallback callback, String... permissions) {
        if (permissions != null && mContext != null && mContext instanceof FragmentActivity) {
            // The PermissionsManager is built once, and only while the activity is alive. If it
            // stays null, no permission is added to the list, so the callback reports success.
            if (mPermissionsManager == null) {
                FragmentActivity context = (FragmentActivity) mContext;
                if (context != null && !context.isFinishing() && !context.isDestroyed())
                    mPermissionsManager = new PermissionsManager(context);
            }
            final List<String> permissionList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (mPermissionsManager != null && !mPermissionsManager.isGranted(permission))
                    permissionList.add(permission);
            }
            // Storage permission is asked for at most once every two days
            if (permissionList.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                // On the first request the stored time defaults to 0, so the elapsed seconds far
                // exceed the interval; the request proceeds and records the current time.
                long lastTime = SPUtil.getInstance(mContext).getSp().getLong("REQUEST_STROGE_PERMISSION_TIME_TAG", 0);
                long currentTime = new Date().getTime();
                if (((currentTime - lastTime) / 1000) < Config.REQUEST_STROGE_PERMISSION_INTERVAL_SECOND) {
                    permissionList.remove("android.permission.WRITE_EXTERNAL_STORAGE");
                } else {
                    // The timestamp is written only when storage is actually going to be asked
                    // for, so skipped requests do not restart the interval.
                    SPUtil.getInstance(mContext).getEdit().putLong("REQUEST_STROGE_PERMISSION_TIME_TAG", currentTime).commit();
                }
            }
            // When nothing is left to request, the callback gets success and onDo immediately,
            // with no dialog.
            if (permissionList.size() <= 0) {
                if (callback != null) {
                    callback.onPermissionsSuccess();
                    callback.onDo();
                }
            } else {
                // The dialog is reused across calls; the listener and permission list are replaced
                // each time, so they refer to the current request.
                if (mPermissionExplainDialog == null) {
                    mPermissionExplainDialog = new PermissionExplainDialog(mContext);
                }
                mPermissionExplainDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onDialogCancel() {
                        // Cancelling reports failure with false and still calls onDo, so callers
                        // get onDo on both paths.
                        if (callback != null) {
                            callback.onPermissionsFailed(false);
                            callback.onDo();
                        }
                        mPermissionExplainDialog.dismiss();
                    }

                    @Override
                    public void onDialogConfirm() {
                        // Confirming hands only the still-needed permissions to
                        // PermissionsManager, which reports the outcome to the same callback.
                        if (mPermissionsManager != null)
                            mPermissionsManager.checkPermission(callback, permissionList.toArray(new String[permissionList.size()]));
                        mPermissionExplainDialog.dismiss();
                    }
                });
                mPermissionExplainDialog.setPermissions(permissionList.toArray(new String[permissionList.size()]));
                FragmentActivity context = (FragmentActivity) mContext;
                mPermissionExplainDialog.show(context.getSupportFragmentManager());
            }
        }
    }

    /**
     * The listener is created lazily, and only when enabling; disabling before it exists does
     * nothing.
     */
    public void setOrientationEventListenerEnable(boolean enable) {
        if (mContext == null)
            return;
        if (mOrientationEventListener == null && enable)
            mOrientationEventListener = new PlatformOrientationEventListener(mContext);
        if (mOrientationEventListener != null)
            if (enable)
                mOrientationEventListener.enable();
            else
                mOrientationEventListener.disable();
    }

    @Override
    public void onActivityDestroy() {
        // Dropping the reference after disabling means a later enable builds a fresh listener for
        // whatever context is current.
        setOrientationEventListenerEnable(false);
        mOrientationEventListener = null;
    }

    /**
     * Forwards the join event to each module that exists, in AV, course, IM order.
     */
    public void onJoinRoomSuccess() {
        if (mBaseAVManager != null)
            mBaseAVManager.onJoinRoomSuccess();
        if (mBaseCourseManager != null)
            mBaseCourseManager.onJoinRoomSuccess();
        if (mBaseIMManager != null)
            mBaseIMManager.onJoinRoomSuccess();
    }
}

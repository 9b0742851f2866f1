/*
 * Base for one room module (audio/video, course or IM) that, when constructed, takes the shared
 * SDK manager from CallbackManager and copies from it the sibling module references and the
 * entered-class data models. A subclass reports its setup outcome through onInitResult or
 * onInitSucceed. The outcome is stored here and forwarded to the SDK manager callback that matches
 * getModuleType. The constructor captures these references only if the manager is already
 * registered; onJoinRoomSuccess fetches the manager and siblings again. Permission checks cast the
 * stored context to FragmentActivity.
 */
package com.dorletro.platformsdk.manager;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.dorletro.platformsdk.config.Config;
import com.dorletro.platformsdk.model.RoomAllInfoDataModel;
import com.dorletro.platformsdk.model.RoomInfoModel;
import com.dorletro.platformsdk.model.RoomPlatformModel;

/**
 * 管理类的baseManage
 */
public abstract class RoomBaseModuleManager {

    /** 当前模块依附的sdk管理类 */
    public RoomBaseSDKManager mSDKManager;

    public Context mContext = null;

    /**
     * Stays false until onInitResult runs; mCode and mMsg are only read by getInitFailedMsg while
     * this is false.
     */
    private boolean mInitResult = false;//记录初始化的结果
    private int mCode;//记录失败code
    private String mMsg;//记录失败msg

    private String mUserId;

    protected RoomAllInfoDataModel roomAllInfoDataModel;

    protected RoomPlatformModel roomPlatformModel;
    protected RoomInfoModel roomInfoModel;
    public RoomBaseAVManager mBaseAVManager;
    public RoomBaseCourseManager mBaseCourseManager;
    public RoomBaseIMManager mBaseIMManager;

    protected RoomBaseModuleManager(Context context) {
        this.mContext = context;

        // With no SDK manager registered, every reference field stays null and only mContext is
        // set; onJoinRoomSuccess can fill the manager and sibling modules later, but not the data
        // models.
        if (CallbackManager.getInstance().roomSDKManage != null) {

            mSDKManager = (RoomBaseSDKManager) CallbackManager.getInstance().roomSDKManage;
            mBaseAVManager = mSDKManager.baseAVManager;
            mBaseCourseManager = mSDKManager.baseCourseManager;
            mBaseIMManager = mSDKManager.baseIMManager;
            roomAllInfoDataModel = mSDKManager.getEnterClassData();

            // The platform and info models are only taken when the manager already holds
            // entered-class data, so subclasses must allow them to be null.
            if(roomAllInfoDataModel != null){
                roomPlatformModel = roomAllInfoDataModel.platform;
                roomInfoModel = roomAllInfoDataModel.info;
            }

        }
    }

    public void init(){}

    public int getModuleType() {
        // -1 matches no case in onInitResult, so a subclass that does not override this records
        // its result but notifies no one.
        return -1;
    }

    public void onInitResult(boolean result, int code, String msg) {
        mInitResult = result;
        mCode = code;
        mMsg = msg;
        if (mSDKManager != null) {
            // Each module type calls its own SDK callback, and that callback reads this module's
            // getInitFailedMsg, so the fields above must be set first.
            switch (getModuleType()) {
                case Config.TYPE_AV_MODULE:
                    mSDKManager.onInitAVManagerResult(result, code, msg);
                    break;
                case Config.TYPE_COURSE_MODULE:
                    mSDKManager.onInitCourseManagerResult(result, code, msg);
                    break;
                case Config.TYPE_IM_MODULE:
                    mSDKManager.onInitIMManagerResult(result, code, msg);
                    break;
                default:
                    break;
            }
        }
    }

    public void onInitSucceed() {
        onInitResult(true, 0, "");
    }

    public boolean getInitResult() {
        return mInitResult;
    }

    public String getInitFailedMsg() {
        // For example, code 1002 with msg "timeout" gives "1002 timeout"; after a success it gives
        // an empty string.
        return getInitResult() ? "" : mCode + " " + mMsg;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public String getUserId() {
        // The SDK manager's user id takes precedence; the value from setUserId is only returned
        // when no manager is attached.
        return mSDKManager != null ? mSDKManager.getUserId() : mUserId;
    }

    /** 释放资源 */
    public void onRelease() {
        mContext = null;
    }

    /** 加入房间成功 */
    public void onJoinRoomSuccess() {
        if (CallbackManager.getInstance().roomSDKManage != null) {
            mSDKManager = (RoomBaseSDKManager) CallbackManager.getInstance().roomSDKManage;
            mBaseAVManager = mSDKManager.baseAVManager;
            mBaseCourseManager = mSDKManager.baseCourseManager;
            mBaseIMManager = mSDKManager.baseIMManager;
        }
    }

    /** 判断摄像头权限是否开启 */
    public boolean getHasCameraPermission() {
        // mContext must be a FragmentActivity or the cast throws ClassCastException.
        return PermissionsManager.getInstance((FragmentActivity) mContext).
                getPermissionIsGranted(Manifest.permission.CAMERA);
    }

    /** 判断麦克风权限是否开启 */
    public boolean getHasMicPermission() {
        return PermissionsManager.getInstance((FragmentActivity) mContext).
                getPermissionIsGranted(Manifest.permission.RECORD_AUDIO);
    }

    public void onStopCallback(){}

    public void onAllModuleInitFinished(){}
}

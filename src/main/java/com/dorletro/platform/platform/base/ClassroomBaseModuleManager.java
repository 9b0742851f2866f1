/*
 * Common base for the classroom modules. It stores the context, links to the SDK manager and that
 * manager's AV, IM and course managers, the classroom status, the user id and the last init
 * result. init takes those links from CallbackManager's SDKManagerCallback, so that callback must
 * be registered before init for the links to be set. onRelease clears the context and status but
 * keeps the links and the init result.
 */
package com.dorletro.platform.platform.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.dorletro.platform.model.ClassroomStatusEnum;
import com.dorletro.platform.platform.publics.CallbackManager;

public abstract class ClassroomBaseModuleManager {

    public Context mContext = null;

    /**
     * 代理的 sdk 管理器对象
     */
    public ClassroomBaseSDKManager mSDKManager;

    /**
     * 代理的 AV 管理器对象
     */
    public ClassroomBaseAVManager mBaseAVManager;

    /**
     * 代理的 IM 管理器对象
     */
    public ClassroomBaseIMManager mBaseIMManager;

    /**
     * 代理的 Course 管理器对象
     */
    public ClassroomBaseCourseManager mBaseCourseManager;

    /**
     * 当前课堂状态
     */
    public ClassroomStatusEnum mClassromStatus;

    /**
     * False, with code 0 and a null message, until onInitResult is called.
     */
    private boolean mInitResult = false;
    private int mCode;
    private String mMsg;

    private String mUserId;

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public void init(Context context) {
        mContext = context;

        if (null != CallbackManager.getInstance().SDKManagerCallback) {
            // Throws ClassCastException if the registered callback is not a
            // ClassroomBaseSDKManager.
            mSDKManager = (ClassroomBaseSDKManager) CallbackManager.getInstance().SDKManagerCallback;

            // The sibling references are copied as they stand at init time, so later reassignment
            // on mSDKManager is not seen here.
            mBaseAVManager = mSDKManager.mBaseAVManager;

            mBaseCourseManager = mSDKManager.mBaseCourseManager;

            mBaseIMManager = mSDKManager.mBaseIMManager;
        }
    }

    /**
     * 初始化入教室后结果
     *
     * @param result 结果
     * @param code   错误码
     * @param msg    错误信息
     */
    public void onInitResult(boolean result, int code, String msg) {
        mInitResult = result;
        mCode = code;
        mMsg = msg;
    }

    public void onAllModuleInitFinished() {
    }

    public void onJoinRoomSuccess() {
    }

    public void onInitSucceed() {
        // Goes through the overridable onInitResult, so subclasses also report this success to
        // their SDK callback.
        onInitResult(true, 0, "");
    }

    public boolean getInitResult() {
        return mInitResult;
    }

    /**
     * 获取初始化失败的消息
     *
     * @return errMsg errCode
     */
    public String getInitFailedMsg() {
        if (getInitResult()) {
            return "";
        } else {

            // For example, code 1003 with msg "timeout" gives "code:1003,msg:timeout", and before
            // any onInitResult it gives "code:0,msg:null".
            return "code:" + mCode + ",msg:" + mMsg;
        }
    }

    /**
     * 设置当前课堂状态
     *
     * @param classroomStateEnum 待设置状态
     */
    public void setClassroomStatus(ClassroomStatusEnum classroomStateEnum) {
        mClassromStatus = classroomStateEnum;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public String getUserId() {
        return mUserId;
    }

    /**
     * 销毁资源
     */
    public void onRelease() {
        // Links to other managers and the init result are left set after release.
        mContext = null;
        mClassromStatus = null;
    }

    public boolean getHasCameraPermission() {
        // Needs a non-null mContext, so call it between init and onRelease; it checks the current
        // runtime grant only.
        return ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    public boolean getHasMicPermission() {
        // Same context requirement as the camera check.
        return ActivityCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }
}

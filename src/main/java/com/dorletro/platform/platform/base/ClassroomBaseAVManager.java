/*
 * Base audio/video module that tracks local camera, microphone and screen-share flags and passes
 * state changes to callbacks registered in CallbackManager. init lets the parent store the context
 * and link the sibling managers, then creates a PermissionsManager only when that context is a
 * FragmentActivity. The onOpenLocal setters only record flags, while onUpdateCameraStatus and
 * onUpdateMicStatus also notify UI and SDK callbacks. The view getters and media queries return
 * null or false here, and subclasses can override them.
 */
package com.dorletro.platform.platform.base;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dorletro.platform.config.Config;
import com.dorletro.platform.manager.PermissionsManager;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.utils.LoggerUtils;

public abstract class ClassroomBaseAVManager extends ClassroomBaseModuleManager {

    /**
     * Stays null unless init received a FragmentActivity context.
     */
    public PermissionsManager mPermissionsManager;

    public boolean mOpenCamera = false;
    public boolean mOpenMic = false;

    public boolean mCurrentIsScreenShare = false;

    /**
     * Evaluated at runtime, so it holds the concrete subclass's simple name.
     */
    public final String TAG = getClass().getSimpleName();

    @Override
    public void init(Context context) {
        LoggerUtils.d(TAG + "init context = " + context);
        // super.init runs first so that mContext is set before the instanceof check below.
        super.init(context);

        //创建权限管理
        if (null != mContext && mContext instanceof FragmentActivity) {
            mPermissionsManager = new PermissionsManager((FragmentActivity) mContext);

        }
    }

    @Override
    public void onInitResult(boolean result, int code, String msg) {
        // The base class stores the result first, then it is reported as the AV init result if an
        // SDK callback is registered.
        super.onInitResult(result, code, msg);
        if (null != CallbackManager.getInstance().SDKManagerCallback) {
            CallbackManager.getInstance().SDKManagerCallback.onInitAVManagerResult(result, code, msg);
        }

    }

    /**
     * 设置本地设备是否开启
     *
     * @param cameraOpen
     * @param micOpen
     */
    public void onOpenLocalDevice(boolean cameraOpen, boolean micOpen) {
        // Only records the flags, and no callback fires, unlike onUpdateCameraStatus and
        // onUpdateMicStatus.
        mOpenCamera = cameraOpen;
        mOpenMic = micOpen;
    }

    /**
     * 设置本地摄像头是否开启
     *
     * @param cameraOpen
     */
    public void onOpenLocalCamera(boolean cameraOpen) {
        // Records the flag only, without notifying any callback.
        mOpenCamera = cameraOpen;
    }

    /**
     * 设置本地麦克风是否开启
     *
     * @param micOpen
     */
    public void onOpenLocalMic(boolean micOpen) {
        // Records the flag only, without notifying any callback.
        mOpenMic = micOpen;
    }

    /**
     * 这里用于回调并更新UI
     *
     * @param cameraOpen
     */
    public void onUpdateCameraStatus(boolean cameraOpen) {
        // The flag is set before the callbacks run, so a callback that reads
        // onGetCurrentCameraOpen sees the new value.
        mOpenCamera = cameraOpen;
        if (null != CallbackManager.getInstance().generalUICallback) {
            // True adds the local view and false removes it, through the general UI callback.
            if (cameraOpen)
                CallbackManager.getInstance().generalUICallback.onAddLocalView();
            else
                CallbackManager.getInstance().generalUICallback.onRemoveLocalView();
        }
        // Each callback is null-checked on its own, so any subset of them may be registered.
        if (null != CallbackManager.getInstance().SDKManagerCallback) {
            CallbackManager.getInstance().SDKManagerCallback.onUpdateCameraStatus(cameraOpen);
        }
    }

    /**
     * 这里用于回调并更新UI
     *
     * @param micOpen
     */
    public void onUpdateMicStatus(boolean micOpen) {
        mOpenMic = micOpen;
        // Three callbacks fire in order: interactive status, then classmate with this user's id,
        // which is null before setUserId, then SDK.
        if (null != CallbackManager.getInstance().interactiveStatusCallback) {
            CallbackManager.getInstance().interactiveStatusCallback.onMicrophoneResult(micOpen);
        }
        if (null != CallbackManager.getInstance().classmateCallback) {
            CallbackManager.getInstance().classmateCallback.onUpMai(getUserId(), micOpen);
        }
        if (null != CallbackManager.getInstance().SDKManagerCallback) {
            CallbackManager.getInstance().SDKManagerCallback.onUpdateMicStatus(micOpen);
        }
    }

    /**
     * 获取当前的摄像头状态
     *
     * @return 是否开启
     */
    public boolean onGetCurrentCameraOpen() {
        return mOpenCamera;
    }

    /**
     * 获取当前的麦克风状态
     *
     * @return 是否开启
     */
    public boolean onGetCurrentMicOpen() {
        return mOpenMic;
    }

    /**
     * 返回模块类型，该分类主要针对某些如果需要各端同步的功能，如课程的播放器模块
     *
     * @return
     */
    public int getModuleType() {
        // Identifies this module as the audio/video type among the module types in Config.
        return Config.TYPE_AV_MODULE;
    }

    /**
     * 获取当前是否在屏幕共享
     *
     * @return 是否处于屏幕共享
     */
    public boolean onGetCurrentScreenShare() {
        // Nothing in this class sets mCurrentIsScreenShare, so it reads false unless a subclass
        // changes it.
        return mCurrentIsScreenShare;
    }

    /**
     * 获取本地视频View
     *
     * @return 本地视频
     */
    public View onGetLocalVideoView() {
        // The base returns null, so callers must handle a missing local view.
        return null;
    }

    /**
     * 获取远端视频View
     *
     * @return 远端视频
     */
    public View onGetRemoteVideoView() {
        // The base returns null, so callers must handle a missing remote view.
        return null;
    }

    /**
     * 获取媒体播放视频View
     */
    public View onGetMediaPlayVideoView() {
        // The base returns null, so callers must handle a missing media view.
        return null;
    }

    /**
     * 是否有远端视频
     *
     * @return
     */
    public boolean onGetCurrentHasRemoteVideo() {
        // The base reports no remote video.
        return false;
    }

    /**
     * 获取屏幕共享视频View
     *
     * @return 屏幕共享视频
     */
    public View onGetScreenVideoView() {
        // The base returns null, so callers must handle a missing screen-share view.
        return null;
    }

    /**
     * 获取当前是否有媒体播放数据
     *
     * @return 是否有媒体播放数据
     */
    public boolean onGetCurrentInsertMediaPlaying() {
        // The base reports no media playing.
        return false;
    }

    /**
     * 获取当前是否Publish
     *
     * @return 是否发布
     */
    public boolean onGetCurrentPublishStatus() {
        // The base reports not publishing.
        return false;
    }

    /**
     * 暂停媒体播放
     */
    public void onInsertMediaPause() {
    }

    /**
     * 设置本地视频旋转角度
     *
     * @param rotateType
     */
    public void setLocalViewRotation(Object rotateType) {
    }

}

/*
 * Base class for a room's audio/video module. It records the local camera and microphone flags and
 * the node-switch flags, and reports Config.TYPE_AV_MODULE as its module type. Most methods are
 * empty or only log, so subclasses supply the real behaviour. By default it reports that nothing
 * is being published and that no inserted media is playing.
 */
package com.dorletro.platformsdk.manager;

import android.content.Context;

import com.dorletro.platformsdk.config.Config;
import com.dorletro.platformsdk.utils.LoggerUtils;

public abstract class RoomBaseAVManager extends RoomBaseModuleManager {
    //用于记录各个机子本地音视频状态，默认全关闭
    public boolean mMarkCamera = false;
    public boolean mMarkMic = false;
    //是否需要切新节点
    public boolean mSwitchNewNode = false;
    /**
     * TAG is the runtime class name, so log lines from a subclass name the concrete class.
     */
    public final String TAG = getClass().getSimpleName();
    public boolean mSwitchStreamserver;

    public boolean mCheckPublishStatus = false;

    protected RoomBaseAVManager(Context context) {
        super(context);
    }

    @Override
    public void onInitResult(boolean isSuccess, int roomId, String roomtype) {
        super.onInitResult(isSuccess, roomId, roomtype);
    }

    /**
     * 切换节点
     */
    public void startSwitchstreamServer() {
        LoggerUtils.i(TAG + ".startSwitchstreamServer");
    }

    /**
     * 标记本地的音视频设备状态
     *
     * @param camera 摄像头是否打开
     * @param mc     麦克风是否打开
     */
    public void onMarkLocalDevice(boolean camera, boolean mc) {
        // Only the stored flags change here; no device is opened or closed.
        this.mMarkCamera = camera;
        this.mMarkMic = mc;
    }

    public void unSubscribeAllStream() {
        LoggerUtils.i(TAG + ".unSubscribeAllStream");
    }

    public boolean onGetCurrentPublishStatus() {
        return false;
    }

    public void onSetMcEnable(boolean enable) {
    }

    public void onUpdateMcUI(boolean bMcEnable) {

    }

    public void onSetCameraEnable(boolean enable) {
    }

    public void onUpdateCameraUI(boolean bCameraEnable) {

    }
    //插入音视频的静音控制
    public void setInsertMediaMute(boolean isStart){

    }
    public boolean getCurrentInsertMediaPlaying(){
        return false;
    }

    @Override
    public int getModuleType() {
        return Config.TYPE_AV_MODULE;
    }
}

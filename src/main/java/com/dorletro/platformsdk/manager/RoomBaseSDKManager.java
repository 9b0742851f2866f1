/*
 * Coordinates up to three room modules (audio/video, course, IM). It stores the entered-class data
 * and code and collects each module's setup result in noticeAllSDKInitResult. Once every non-null
 * module has reported, it either tells them all that setup finished or releases them and reports
 * failure to the general UI. Most other interface methods forward to the course or AV module when
 * it exists, or do nothing. initModule must run before any module reports, because it creates the
 * status map. On leaving, onLeaveRoom marks a real leave, and onSDKReleaseResult counts module
 * releases before announcing the leave result.
 */
package com.dorletro.platformsdk.manager;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.dorletro.platformsdk.Interface.IRoomNetNodelList;
import com.dorletro.platformsdk.Interface.IRoomSDKManage;
import com.dorletro.platformsdk.config.Config;
import com.dorletro.platformsdk.config.ErrorCodeConfig;
import com.dorletro.platformsdk.enums.PenOptionEnum;
import com.dorletro.platformsdk.http.OkHttpUtils;
import com.dorletro.platformsdk.model.NetNodeModel;
import com.dorletro.platformsdk.model.RoomAllInfoDataModel;
import com.dorletro.platformsdk.utils.LoggerUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播间管理类基类
 * 管理类的baseManage
 */
public abstract class RoomBaseSDKManager implements IRoomSDKManage {

    /** IMManager */
    protected RoomBaseIMManager baseIMManager;
    /** avManage */
    protected RoomBaseAVManager baseAVManager;
    /** courseManage */
    protected RoomBaseCourseManager baseCourseManager;

    protected RoomAllInfoDataModel mRoomAllInfoDataModel;
    /**
     * Class entry code received by init and returned unchanged by getEnterClassCode.
     */
    protected String mCode;
    /** 记录是否切换了网络节点 */
    protected boolean mSwitchNetNode = false;

    protected final String TAG = getClass().getSimpleName();

    /** 记录模块的初始化结果 */
    protected Map<Integer, Boolean> moduleStatusMap;
    /** 记录上次初始化中失败的模块信息 */
    private String mJoinRoomFailedMsg = "";

    protected Context mContext;

    /**
     * Set by onLeaveRoom and reset once the leave result is delivered; while false,
     * onSDKReleaseResult records releases but reports nothing.
     */
    public boolean mRealLeaveRoom = false;

    /**
     * Gains one entry per release reported through onSDKReleaseResult; only its size is used,
     * compared against the number of non-null modules.
     */
    private List<Boolean> mSDKReleaseList;

    protected String[] allPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    public RoomBaseSDKManager(Context context) {
        this.mContext = context;
    }

    @Override
    public void init(RoomAllInfoDataModel dataModelModel, String code) {

        // Stays null when no data is given, so the log line shows "null" for the data.
        String json = null;

        if (dataModelModel != null) {
            json = GsonInstance.getGson().toJson(dataModelModel);
        }

        LoggerUtils.d(this.getClass().getSimpleName() + " data = " + json + " code = " + code + " appVersion = " + AppUtils.getAppVersionName() + " model = " + Build.MODEL);
        // getEnterClassData, getRoomId and getRoomName read this later, and module constructors
        // take their models from it.
        mRoomAllInfoDataModel = dataModelModel;
        mCode = code;

    }

    @Override
    public String getEnterClassCode() {
        return mCode;
    }

    /**
     * 初始化音视频结果回调
     * @param isSucceed 是否初始化成功
     * @param errorCode 错误码
     * @param message 错误信息
     */
    @Override
    public void onInitAVManagerResult(boolean isSucceed, int errorCode, String message) {

        LoggerUtils.d(TAG + ".onInitAVManagerResult -- result = " + isSucceed);
        // errorCode and message are not used directly: the module stored them in onInitResult
        // before calling here, so getInitFailedMsg yields the same code and text, or an empty
        // string on success.
        noticeAllSDKInitResult(Config.TYPE_AV_MODULE, isSucceed, baseAVManager != null ? baseAVManager.getInitFailedMsg() : "");
    }

    /**
     * 初始化Course结果回调
     * @param isSucceed 是否初始化成功
     * @param errorCode 错误码
     * @param message 错误信息
     */
    @Override
    public void onInitCourseManagerResult(boolean isSucceed, int errorCode, String message) {

        LoggerUtils.d(TAG + ".onInitCourseManagerResult -- result = " + isSucceed);
        noticeAllSDKInitResult(Config.TYPE_COURSE_MODULE, isSucceed, baseCourseManager != null ? baseCourseManager.getInitFailedMsg() : "");
    }

    /**
     * 初始化IM结果回调
     * @param isSucceed 是否初始化成功
     * @param errorCode 错误码
     * @param message 错误信息
     */
    @Override
    public void onInitIMManagerResult(boolean isSucceed, int errorCode, String message) {

        LoggerUtils.d(TAG + ".onInitIMManagerResult -- result = " + isSucceed);
        noticeAllSDKInitResult(Config.TYPE_IM_MODULE, isSucceed, baseIMManager != null ? baseIMManager.getInitFailedMsg() : "");
    }

    /**
     * 记录模块的初始化结果并通知所有模块的初始化结果
     *
     * @param moduleType 模块类型
     * @param result 模块的初始化结果
     * @param errorMsg 模块的初始化失败原因
     */
    public void noticeAllSDKInitResult(int moduleType, boolean result, String errorMsg) {

        // Throws NullPointerException if initModule has not created the map. A module that reports
        // twice overwrites its entry, so it still counts once toward completion.
        moduleStatusMap.put(moduleType, result);
        if (!result) {
            // For example, a module of type 1 failing with "1002 timeout" appends "module:1 - 1002
            // timeout "; an empty message appends only "module:1 ". Failures in one round
            // accumulate in a single string.
            String temp = "module:" + moduleType  + (!TextUtils.isEmpty(errorMsg) ? (" - " + errorMsg) : "") + " ";
            mJoinRoomFailedMsg += temp;
        }

        // Only modules that exist count, so a room without a course module completes after two
        // reports rather than three.
        RoomBaseModuleManager[] objs = new RoomBaseModuleManager[] {baseAVManager, baseCourseManager, baseIMManager};
        ArrayList<RoomBaseModuleManager> list = new ArrayList<>(Arrays.asList(objs));
        list.removeAll(Collections.singleton(null));

        // Completes once the map has an entry per present module, e.g. AV and IM present with no
        // course module: the second distinct report triggers this block.
        if (moduleStatusMap.size() >= list.size()) {
            // A single false fails the whole round, even if the other modules succeeded.
            boolean succeed = !(moduleStatusMap.containsValue(false));
            if (!succeed) {
                if (CallbackManager.getInstance().roomGeneralUI != null) {
                    CallbackManager.getInstance().roomGeneralUI.onError(ErrorCodeConfig.JOIN_ROOM_FAILED, mJoinRoomFailedMsg);
                }
            }
            onInitSDKAllModuleResult(succeed);
            // Clearing both the map and the message lets a later setup round start counting from
            // zero.
            moduleStatusMap.clear();
            mJoinRoomFailedMsg = "";
        }
    }

    /**
     * 所有模块初始化结果回调
     * @param isSucceed 是否都没问题
     */
    @Override
    public void onInitSDKAllModuleResult(boolean isSucceed) {

        // On success every present module gets onAllModuleInitFinished; on failure every present
        // module is released instead.
        if (isSucceed) {
            if (baseAVManager != null) {
                baseAVManager.onAllModuleInitFinished();
            }

            if (baseCourseManager != null) {
                baseCourseManager.onAllModuleInitFinished();
            }

            if (baseIMManager != null) {
                baseIMManager.onAllModuleInitFinished();
            }
        } else {
            if (baseAVManager != null) {
                baseAVManager.onRelease();
            }

            if (baseIMManager != null) {
                baseIMManager.onRelease();
            }

            if (baseCourseManager != null) {
                baseCourseManager.onRelease();
            }
        }

    }

    /** 获取课件View */
    @Override
    public View getCoursewareView() {
        if (baseCourseManager != null) {
            // Returns null when there is no course module, so callers must check before adding the
            // view.
            return baseCourseManager.onGetCourseView();
        }
        return null;
    }

    /** 切换网络节点*/
    @Override
    public void onSwitchNetNode(NetNodeModel node) {

    }

    /** 是否播放视频中 */
    @Override
    public boolean getCurrentIsPlayVideo(){
        if(baseAVManager != null){
           return baseAVManager.getCurrentInsertMediaPlaying();
        }
        return false;
    }

    /** 获取上下文 */
    @Override
    public Context getContext(){
        return mContext;
    }

    /** SDK需要初始化的子模块对象 */
    protected void initModule() {
        LoggerUtils.d(TAG + ".initModule");
        moduleStatusMap = new HashMap<>();
        mJoinRoomFailedMsg = "";
    }

    /** 释放资源 */
    protected void onReleaseSDK() {
        LoggerUtils.d(this.getClass().getSimpleName() + ".onReleaseSDK");
        if (moduleStatusMap != null) {
            moduleStatusMap.clear();
        }
    }

    /** 服务断线重连 */
    @Override
    public void onUnServerReConnect() {

    }

    /** 错误上报 */
    @Override
    public void onErrorReport() {

    }

    /** 判断SDK初始化是否成功 */
    @Override
    public boolean getSDKInitResult() {

        // Counts present modules against present modules that report success. The result is true
        // only when every existing module succeeded, and also true when no modules exist, since
        // both counts are then 0.
        RoomBaseModuleManager[] objs = new RoomBaseModuleManager[] {baseAVManager, baseCourseManager, baseIMManager};
        List<RoomBaseModuleManager> list = new ArrayList<>(Arrays.asList(objs));
        list.removeAll(Collections.singleton(null));
        List<RoomBaseModuleManager> list1 = new ArrayList<>();
        if (baseAVManager != null && baseAVManager.getInitResult()) {
            list1.add(baseAVManager);
        }
        if (baseCourseManager != null && baseCourseManager.getInitResult()) {
            list1.add(baseCourseManager);
        }
        if (baseIMManager != null && baseIMManager.getInitResult()) {
            list1.add(baseIMManager);
        }

        return list1.size() == list.size();
    }

    @Override
    public RoomBaseCourseManager getCourseManager() {
        return baseCourseManager;
    }

    @Override
    public RoomBaseIMManager getIMManager() {
        return baseIMManager;
    }

    @Override
    public RoomBaseAVManager getAVManager() {
        return baseAVManager;
    }

    @Override
    public RoomAllInfoDataModel getEnterClassData() {
        return mRoomAllInfoDataModel;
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

    @Override
    public void onPenOption(PenOptionEnum penOption) {
        if (baseCourseManager != null) {
            baseCourseManager.onPenOption(penOption);
        }
    }

    @Override
    public void onSetDocResetSize() {
        if (baseCourseManager != null) {
            baseCourseManager.onSetDocResetSize();
        }
    }

    @Override
    public Object getRoomId() {
        // Both the data and its info must be present; otherwise an empty string is returned. The
        // return type is Object and holds whatever classroomFlag contains.
        if (mRoomAllInfoDataModel != null && mRoomAllInfoDataModel.info != null) {
            return mRoomAllInfoDataModel.info.classroomFlag;
        }
        return "";
    }

    @Override
    public String getRoomName() {
        if (mRoomAllInfoDataModel != null && mRoomAllInfoDataModel.info != null) {
            return mRoomAllInfoDataModel.info.classroomName;
        }
        return "";
    }

    @Override
    public void getNetNodeList(IRoomNetNodelList netNodelList) {
    }

    @Override
    public void onInitCoursewareViewHistory() {

    }

    @Override
    public void onCourseFullScreen(int becomeSmallWidth, int becomeNormalHeight) {

    }

    @Override
    public void onSendPublishMessage(Object message) {

    }

    /** 释放相关资源*/
    @Override
    public void onReleaseResource(){
        LoggerUtils.d("onReleaseResource");
        // Cancels pending OkHttp requests tagged with this manager's context.
        OkHttpUtils.getInstance().cancelTag(mContext);
    }

    @Override
    public void startSwitchstreamServer(){

    }

    @Override
    public void onCloseDraw() {
        if (baseCourseManager != null) {
            baseCourseManager.onCloseDraw();
        }
    }

    @Override
    public void onStopAllCallback() {

        if (baseIMManager != null) {
            baseIMManager.onStopCallback();
        }

        if (baseCourseManager != null) {
            baseCourseManager.onStopCallback();
        }

        if (baseAVManager != null) {
            baseAVManager.onStopCallback();
        }

    }

    @Override
    public void onLeaveRoom() {
        // Only a real leave makes onSDKReleaseResult announce the result; releases caused by
        // failed setup do not.
        mRealLeaveRoom = true;
    }

    @Override
    public void onSDKReleaseResult(RoomBaseModuleManager module) {

        // Created on the first release report and kept for later ones.
        if (mSDKReleaseList == null) {
            mSDKReleaseList = new ArrayList<>();
        }
        mSDKReleaseList.add(true);
        RoomBaseModuleManager[] objs = new RoomBaseModuleManager[] {baseAVManager, baseCourseManager, baseIMManager};
        ArrayList<RoomBaseModuleManager> list = new ArrayList<>(Arrays.asList(objs));
        list.removeAll(Collections.singleton(null));
        // Reports once the number of recorded releases reaches the number of present modules.
        // mRealLeaveRoom is reset only when a general UI is registered, so without one it stays
        // true.
        if (mRealLeaveRoom) {
            if (mSDKReleaseList.size() >= list.size()) {
                if (CallbackManager.getInstance().roomGeneralUI != null) {
                    mRealLeaveRoom = false;
                    // The loading indicator is dismissed before the successful leave result is
                    // delivered.
                    CallbackManager.getInstance().roomGeneralUI.onDismissLoad();
                    CallbackManager.getInstance().roomGeneralUI.onLeaveRoomResult(true, "");
                }
            }
        }
    }
}

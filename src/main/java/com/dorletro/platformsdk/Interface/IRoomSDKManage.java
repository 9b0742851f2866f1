/*
 * Facade of a room SDK as the UI sees it: init takes the room data and a previous room ID, the
 * room is joined, rejoined and left through it, and it hands out the IM, AV and courseware
 * managers. Each manager's setup outcome comes in through its own onInit…Result method as a
 * success flag, code and message, while onInitSDKAllModuleResult and getSDKInitResult carry the
 * combined result. The remaining methods relay user actions (pen, camera, microphone, hand-up,
 * chat, node switching) and activity lifecycle events, and answer state queries such as draw, mic,
 * camera, gag and live status.
 */
package com.dorletro.platformsdk.Interface;

import android.content.Context;
import android.view.View;

import com.dorletro.platformsdk.enums.PenOptionEnum;
import com.dorletro.platformsdk.manager.RoomBaseAVManager;
import com.dorletro.platformsdk.manager.RoomBaseCourseManager;
import com.dorletro.platformsdk.manager.RoomBaseIMManager;
import com.dorletro.platformsdk.manager.RoomBaseModuleManager;
import com.dorletro.platformsdk.model.ClassmateModel;
import com.dorletro.platformsdk.model.NetNodeModel;
import com.dorletro.platformsdk.model.RoomAllInfoDataModel;
import com.dorletro.platformsdk.model.UserAvaterAndGenderModel;
import com.dorletro.platformsdk.utils.PlatformBaseBizUtils;

import org.json.JSONArray;

public interface IRoomSDKManage {

    void init(RoomAllInfoDataModel model, String previousRoomId);

    String getEnterClassCode();

    void onJoinRoom();

    void onReJoinRoom();

    /**
     * 服务器自动断开连接
     */
    void onUnServerReConnect();

    void onLeaveRoom();

    void onErrorReport();

    /**
     * Takes a NetNodeModel of the same type that getNetNodeList delivers through
     * IRoomNetNodelList.onSuccess.
     */
    void onSwitchNetNode(NetNodeModel node);

    /**
     * 获取节点列表（共用同一套）
     */
    void getNetNodeList(IRoomNetNodelList iRoomNetNodelList);

    void startSwitchstreamServer();

    void onInitCoursewareViewHistory();

    void onLike(String typeMyself);

    Context getContext();

    void onStopAllCallback();

    void onSetCameraEnable(boolean open);

    /**
     * Turns the local microphone on or off.
     */
    void onSetMcEnable(boolean open);

    /**
     * Raises or lowers the hand.
     */
    void onHandUp(boolean isHandUp);

    RoomAllInfoDataModel getEnterClassData();

    int getPlatformType();

    /**
     * Typed as Object, so callers need a cast to whatever type the platform uses for room IDs.
     */
    Object getRoomId();


    void onActivityResume();

    void onActivityPause();

    void onActivityDestroy();

    void onReloadCoursewareCurrentPage();

    void onPenOption(PenOptionEnum selectedOption);

    void onSetPenSize(float strokWidth);

    void onSetPenColor(String colorStr);

    void onSetDocGestureEnable(boolean enable);

    void onSetDocResetSize();

    void onReleaseResource();

    PlatformBaseBizUtils getBizUtils();

    View getCoursewareView();

    boolean getCurrentIsPlayVideo();

    boolean getCurrentIsWhiteboard();

    RoomBaseIMManager getIMManager();

    RoomBaseAVManager getAVManager();

    RoomBaseCourseManager getCourseManager();

    /**
     * Setup outcome of the IM manager; this and the AV and course variants share the form success
     * flag, error code, error message.
     */
    void onInitIMManagerResult(boolean success, int code, String errorMsg);

    void onInitAVManagerResult(boolean success, int code, String errorMsg);

    void onInitCourseManagerResult(boolean success, int code, String errorMsg);

    void onCourseFullScreen(int width, int height);

    void onCloseDraw();

    void onSendPublishMessage(Object msg);

    void onInitSDKAllModuleResult(boolean success);

    boolean getSDKInitResult();

    /**
     * Takes the module as the common RoomBaseModuleManager type rather than a specific manager.
     */
    void onSDKReleaseResult(RoomBaseModuleManager module);

    void onSetInteractionEnable(boolean enable);

    /**
     * 发送聊天消息，可带额外属性
     *
     * @param s
     * @param extraJson
     */
    void onSendChatMessage(String s, JSONArray extraJson);

    /**
     * 是否支持@功能
     *
     * @return
     */
    boolean getSupportAt();

    /**
     * Looks up avatar and gender by user ID, returned together in one UserAvaterAndGenderModel.
     */
    UserAvaterAndGenderModel getUserAvaterAndGender(String userID);

    /**
     * 是否支持错误上报
     *
     * @return
     */
    boolean getSupportErrorReport();

    boolean getSupportSwitchNetNode();

    /**
     * 教师摄像头是否打开
     *
     * @return
     */
    boolean getTeacherCameraIsOpen();

    /**
     * 当前画笔状态
     *
     * @return
     */
    boolean getDrawStatus();

    boolean getMicStatus();

    boolean getCameraStatus();

    ClassmateModel getClassmateModel(String teacherId);

    /**
     * 获取当前插入的视频播映中的状态
     *
     * @return
     */
    boolean getCurrentPublishStatus();

    String getUserId();

    String getRoomName();

    boolean getUserReloadCoursewareEnable();

    /**
     * 接收视频容器ID
     *
     * @return
     */
    String getReceiceStreamVideoContainerUserId();

    boolean getTeacherOnRoom();

    /**
     * 上下课禁言状态
     *
     * @return
     */
    boolean getGapStatus();

    boolean getLiveStatus();
}

package com.dorletro.platform.callback;

import android.view.View;

import com.dorletro.platform.model.ClassroomEnterModel;
import com.dorletro.platform.model.PenOptionEnum;
import com.dorletro.platform.platform.base.ClassroomBaseAVManager;
import com.dorletro.platform.platform.base.ClassroomBaseCourseManager;
import com.dorletro.platform.platform.base.ClassroomBaseIMManager;
import com.dorletro.platform.platform.base.ClassroomBaseModuleManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * sdk manager层公开接口，表示SDK整体与外部通信的接口
 */
public interface IClassroomSDKManagerCallback {
    /**
     * 初始化进入课堂信息
     *
     * @param classroomModel
     */
    void init(ClassroomEnterModel classroomModel);

    /**
     * 暂停生命周期
     */
    void onActivityPause();

    /**
     * 恢复生命周期
     */
    void onActivityResume();

    /**
     * 退出课堂释放资源
     */
    void onReleaseResource();

    /**
     * 加入房间
     */
    void onJoinRoom();

    /**
     * 屏幕切换方向
     *
     * @param newOrientation newOrientation
     */
    void onOrientationChanged(int newOrientation);

    /**
     * 页面销毁
     */
    void onActivityDestroy();

    /**
     * 切换网络节点
     *
     * @param index index
     */
    void onSwitchNetNode(int index);

    /**
     * @return 获取当前网络名称
     */
    String onCurrentNetNodeName();

    /**
     * @return 获取当前网络节点列表
     */
    List<String> onGetNetNodeList();

    /**
     * Checks network state before joining the room.
     */
    void onCheckNetStatusAndJoinRoom();

    /**
     * 退出直播间
     */
    void onLeaveRoom();

    /**
     * 更新麦克风状态
     *
     * @param microphone microphone
     */

    void onUpdateMicStatus(boolean microphone);

    /**
     * 更新摄像头状态
     *
     * @param camera camera
     */

    void onUpdateCameraStatus(boolean camera);

    /**
     * 手绘
     *
     * @param handUp handUp
     */

    void onHandUp(boolean handUp);

    /**
     * 请求麦克风开关
     *
     * @param microphone microphone
     */

    void onMicrophone(boolean microphone);

    /**
     * 老师相机状态
     */

    boolean onGetTeacherCameraIsOpen();

    /**
     * 更换颜色
     */
    void onChangePenColor(String color);

    /**
     * 修改画笔大小
     */
    void onChangePenSize(float size);

    /**
     * 获取手绘显示状态
     */
    boolean onGetCurrentIsDraw();

    /**
     * 老师开始、暂停视频通讯
     */

    boolean onGetCurrentIsPlayVideo();

    /**
     * 老师分享屏幕
     */

    boolean onGetCurrentIsScreenShare();

    /**
     * 获取文档视图
     *
     * @return View
     */
    View onGetCoursewareView();

    /**
     * 获取媒体层View
     *
     * @return View
     */
    View onGetMediaView();

    /**
     * 获取屏幕分享层View
     *
     * @return View
     */
    View onGetScreenShareVideoView();

    /**
     * 获取老师层View
     *
     * @return View
     */
    View onGetTeacherVideoView();

    /**
     * 获取学生层View
     *
     * @return View
     */
    View onGetStudentVideoView();

    /**
     * 获取白板操作
     */

    boolean onGetCurrentIsWhiteboard();

    /**
     * 获取直播状态
     *
     * @return true为暂停，false播放
     */
    boolean onGetLiveStatus();

    /**
     * 获取SDK是否初始化
     *
     * @return 初始化结果
     */
    boolean onGetSDKInitResult();

    /**
     * 设置文档手势是否可用
     *
     * @param enable 是否可用
     *
     */
    void onSetDocGestureEnable(boolean enable);

    /**
     * 重置文档大小
     */

    void onSetDocResetSize();

    /**
     * 设置是否可交互
     */

    void onSetInteractionEnable(boolean enable);

    /**
     * 设置摄像头是否可见
     *
     * @param enable false不可见，true可见
     */

    void onSetCameraEnable(boolean enable);

    /**
     * 如果支持Public上报动作才调用，否则不调用
     *
     * @param message 上报信息
     */
    void onSendPublishMessage(JSONObject message);

    /**
     * 设置麦克风权限
     *
     * @param enable 麦克的使用权限
     */

    void onSetMcEnable(boolean enable);

    /**
     * 初始化课件历史
     */
    void onInitCoursewareViewHistory();

    /**
     * 全部初始化完成
     *
     * @param state true为成功，false失败
     */
    void onInitSDKAllModuleResult(boolean state);

    /**
     * IM层初始化结果
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onInitIMManagerResult(boolean isSuc, int code, String msg);

    /**
     * 课件层初始化结果
     */
    void onInitCourseManagerResult(boolean isSuc, int code, String msg);

    /**
     * 媒体层初始化完成
     */
    void onInitAVManagerResult(boolean isSuc, int code, String msg);

    /**
     * 执行释放SDK
     *
     * @param baseModuleManager baseModuleManager
     */
    void onSDKReleaseResult(ClassroomBaseModuleManager baseModuleManager);

    /**
     * 是否允许用户重新加载文档
     */
    boolean onUserReloadCoursewareEnable();

    /**
     * 重新加载文档
     */
    void onReloadCoursewareCurrentPage();

    /**
     * 发送聊天消息
     *
     * @param msg      消息
     * @param idArrays ids
     */
    void onSendChatMessage(String msg, JSONArray idArrays);

    /**
     * @return true表示IM层错误上报生效，false不上报
     */
    boolean onGetSupportErrorReport();

    /**
     * 断开重连所有信道
     */
    void onUnServerReConnect();

    /**
     * 离开并重新加入房间
     */
    void onLeaveAndJoinRoom();

    /**
     * 错误上报
     */
    void onErrorReport();

    /**
     * 全部SDK释放完成
     */
    void onAllSDKReleaseFinished();

    /**
     * 老师端是否开播直播
     *
     * @return true表示已经开播了，false老师没有开播
     */
    boolean onGetCurrentPublishStatus();

    /**
     * 获取进入课堂数据
     *
     * @return ClassroomEnterModel
     */
    ClassroomEnterModel onGetEnterClassData();

    /**
     * 获取IM信道对象
     *
     * @return ImManager
     */
    ClassroomBaseIMManager onGetIMManager();

    /**
     * 获取直播间课件信息
     *
     * @return CourseManager
     */
    ClassroomBaseCourseManager onGetCourseManager();

    /**
     * 获取音视频通讯信息
     *
     * @return ClassroomBaseAVManager
     */
    ClassroomBaseAVManager onGetAVManager();

    /**
     * 获取用户ID
     *
     * @return String
     */
    String getUserId();

    /**
     * 旋转屏幕
     *
     * @param orientation orientation
     */
    void onSwitchScreenOrientation(int orientation);

    /**
     * @return true需要显示网络切换，false不显示
     */
    boolean onGetSupportSwitchNetNode();

    /**
     * @return true表示需要头像和性别单独请求，false不请求
     */
    boolean onGetIsRequestAvaterAndGenser();

    /**
     * 获取全部可切换网络节点
     *
     * @param callback callback
     */
    void onGetAllSwitchNetNode(IClassroomNetNodeCallback callback);

    /**
     * 获取平台类型
     *
     * @return 平台类型
     */
    int onGetPlatformType();

    /**
     * 是否支持@功能
     *
     * @return true开启，false关闭
     */
    boolean onGetSupportAt();

    /**
     * 画笔操作
     *
     * @param tag tag
     */
    void onPenOption(PenOptionEnum tag);

    /**
     * 获取当前是否禁言
     *
     * @return true为禁言，false不禁言
     */
    boolean onGetCurrentIsChatGag();

    /**
     * Returns the current camera state.
     */
    boolean onGetCameraStatus();
}

package com.dorletro.platform.callback;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

/**
 * Classroom-wide UI hooks: room lifecycle, loading and error views, and video containers.
 */
public interface IClassroomGeneralUICallback {
    /**
     * 直播结束
     */
    public void onLiveEnd();

    /**
     * 上课中
     */
    public void onLiveStart();

    /**
     * 加入房间成功
     */
    public void onJoinRoomSuccess();

    /**
     * 离开房间结果
     *
     * @param isSuccess
     */
    public void onLeaveRoomResult(boolean isSuccess, String message);

    /**
     * 被挤下线
     */
    public void onSqueezeOut();

    /**
     * 被踢出
     */

    void onKickOut();

    /**
     * 无法连接服务器
     */
    void onOffLine();

    /**
     * 添加课件View
     */
    void onCoursewareViewAdded();

    /**
     * 正在加载loading视图,还未添加课件view
     */
    void onShowLoading();

    /**
     * 发生异常回调
     *
     * @param errorCode    errorCode
     * @param errorSubCode errorSubCode
     * @param msg          msg
     * @param isInit       isInit
     */
    void onError(int errorCode, int errorSubCode, String msg, boolean isInit);

    /**
     * 发生异常回调
     *
     * @param errorCode    errorCode
     * @param errorSubCode errorSubCode
     * @param isInit       isInit
     */
    void onError(int errorCode, int errorSubCode, boolean isInit);

    /**
     * 取消loading视图
     */
    void onFinishLoading();

    /**
     * 切换屏幕方向
     */
    void onSwitchScreenDirection();

    /**
     * 添加本地视图
     */
    public void onAddLocalView();

    /**
     * 回收本地视图
     */
    public void onRemoveLocalView();

    /**
     * 移除error
     */

    void onRemoveErrorViewAtLast();

    /**
     * 添加error
     */

    void onAddErrorViewAtLast(String msg);


    /**
     * 添加Video视图
     *
     * @param view
     */

    void onAddViewAtLast(View view);

    /**
     * 锁屏
     *
     * @param isLockScreen isLockScreen
     */

    void onLockScreen(boolean isLockScreen);

    /**
     * 获取远程视频对应的 ViewGroup
     *
     * @return ViewGroup
     */
    ViewGroup onGetRemoteVideoViewGroup();

    /**
     * 获取课程切换视图对应的 ViewGroup
     *
     * @return ViewGroup
     */
    ViewGroup onGetCourseSwitchViewGroup();

    /**
     * 获取移动视图对应的 ViewGroup
     *
     * @return ViewGroup
     */
    ViewGroup onGetMoveVideoViewGroup();

    /**
     * 获取Fragment
     *
     * @param position position
     * @return Fragment
     */
    Fragment getFragment(int position);

    /**
     * 获取当前选项卡
     *
     * @return 0为聊天，1为学生列表
     */
    int onGetCurrentTab();
}

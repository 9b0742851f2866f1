package com.dorletro.platform.callback;

import android.view.View;

/**
 * UI hooks for the teacher's remote video stream.
 */
public interface IClassroomRemoteVideoCallback {
    /**
     * 当前是否锁屏
     *
     * @return true为锁屏，false未锁屏
     */
    boolean onLockStatus();

    /**
     * 获取远程教师textureView设置给IJKPlayer
     *
     * @return textureView
     */
    View onGetRemoteView();

    /**
     * 添加远程教师view
     */
    void onAddRemoteView();

    /**
     * 发生异常回调
     */

    void onError();

    /**
     * 更新提示
     *
     * @param charSequence 提示信息
     */
    void onUpdateTips(CharSequence charSequence);

    /**
     * 老师离开课堂
     */

    void onTeacherLeaveClassroom();

    /**
     * 老师切换到摄像头
     */
    void onTeacherSwitchSelfCamera(boolean currentIsSelfCamera);

    /**
     * 移除player视图
     */
    void onRemoveRemoteView();

    /**
     * 锁屏
     *
     * @param isLockScreen isLockScreen
     */

    void onLockScreen(boolean isLockScreen);

    /**
     * 移除错误
     */

    void onRemoveError();
}

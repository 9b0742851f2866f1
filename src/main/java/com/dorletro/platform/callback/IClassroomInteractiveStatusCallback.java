package com.dorletro.platform.callback;

/**
 * 课堂交互状态回调，用于更新课堂界面交互相关数据的显示
 */
public interface IClassroomInteractiveStatusCallback {
    /**
     * 设置班级名称
     *
     * @param className
     */
    void onSetClassName(String className);

    /**
     * 申请麦克风的权限结果
     *
     * @param isUp
     */
    void onMicrophoneResult(boolean isUp);

    /**
     * 申请手绘权限结果
     *
     * @param isUp
     */
    void onHandUpResult(boolean isUp);

}

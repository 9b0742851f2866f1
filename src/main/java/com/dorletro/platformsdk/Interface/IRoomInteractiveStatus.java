package com.dorletro.platformsdk.Interface;

import android.support.annotation.NonNull;

import com.dorletro.platformsdk.enums.ClassroomStatusEnum;

/**
 * Pushes class status, permissions and hand-up state to the room's status UI.
 */
public interface IRoomInteractiveStatus {

    /**
     * 设置上课时间
     *
     * @param startTime
     */
    void setRoomStartTime(long startTime);


    /**
     * 设置房间状态（未开始，上课中等）
     *
     * @param classroomStatusEnum
     */
    void setRoomStatus(@NonNull ClassroomStatusEnum classroomStatusEnum);

    /**
     * 设置房间名字
     *
     * @param roomName
     * @param trainingInstitution
     */
    void setRoomName(String roomName, String trainingInstitution);

    /**
     * 设置科目名称
     *
     * @param courseNumber
     */
    void setSubject(String courseNumber);

    /**
     * 举手状态改变
     */
    void onHandUpResult(boolean isHandUp);

    /**
     * 教师摄像头开关
     */
    void onTeacherCameraResult(boolean teacherCameraIsOpen);

    /**
     * 是否允许画笔
     *
     * @param enable
     */
    void onDrawResult(boolean enable);

    /**
     * 是否允许麦克风
     *
     * @param enable
     */
    void onMicrophoneResult(boolean enable);

    /**
     * 是否允许摄像头
     *
     * @param enable
     */
    void onCameraResult(boolean enable);
}

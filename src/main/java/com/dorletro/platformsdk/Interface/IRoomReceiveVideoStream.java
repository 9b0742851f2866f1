/*
 * Callbacks delivering remote video as a View tagged with identity and user ID, removing it by
 * user ID, hiding all received video, and reporting teacher camera close, teacher departure and
 * live start.
 */
package com.dorletro.platformsdk.Interface;

import android.view.View;

import com.dorletro.platformsdk.enums.IdentityEnum;

public interface IRoomReceiveVideoStream {

    /**
     * 清屏，直接去掉视频流显示
     */
    void setReceiveVideoVisibility(int visibility);

    void onReceicedVideoStream(View surfaceView, IdentityEnum type, String userId);

    void onRemovedVideoStream(String userId);

    /**
     * 无视频时可选择静态图像
     */
    void onTeacherCloseCamera();

    void onTeacherLevelRoom();

    /**
     * 当前发言人ID ，有老师取老师ID，没有取第一个人，没人ID为空
     *
     * @param currentTeachingUserId
     */
    void setCurrentTeachingUserId(String currentTeachingUserId);

    void onLiveStart();
}

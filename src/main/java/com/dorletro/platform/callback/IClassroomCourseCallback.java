package com.dorletro.platform.callback;

import android.widget.RelativeLayout;

import com.dorletro.platform.model.PlatformActionEnum;
import com.dorletro.platform.view.PenOptionLinearLayout;

/**
 * 课堂课件管理UI接口
 */
public interface IClassroomCourseCallback {
    /**
     * 平台发送的消息
     *
     * @param actionEnum actionEnum
     * @param object     object
     */
    void onAction(PlatformActionEnum actionEnum, Object object);

    /**
     * 发生异常回调
     *
     * @param channelType channelType
     * @param msg         msg
     * @param isInit      isInit
     */
    void onError(int channelType, String msg, boolean isInit);

    /**
     * 获取对应的 RelativeLayout
     *
     * @return RelativeLayout
     */

    RelativeLayout onGetCourseRelativeLayout();

    /**
     * 课件加载完成
     */
    void onCourseLoadComplete();

    /**
     * 添加课件view
     */

    void onAddCoursewareView();

    /**
     * 课件页面加载失败
     */
    void onCoursewarePageLoadFailed();

    /**
     * 获取PenOptionLinearLayout
     *
     * @return PenOptionLinearLayout
     */
    PenOptionLinearLayout onGetPenOptionLinearLayout();

    /**
     * 获取当前penOptionLinearLayout是否正在显示
     *
     * @return true为正在显示，false反之
     */

    boolean onGetCurrentPenOptionViewIsShow();

    /**
     * 设置当前是否插入音频
     *
     * @param falg
     */
    void onSetInsertAudioStatus(boolean falg);

    /**
     * 设置当前是否插入的是视频
     *
     * @param flag
     */
    void onSetInsertMediaStatus(boolean flag);

    /**
     * 设置当前是否允许开启画笔
     *
     * @param flag
     */
    void onSetPenStatus(boolean flag);

    /**
     * 设置当前是否允许分享屏幕
     *
     * @param flag
     */
    void onSetScreenShareStatus(boolean flag);

    /**
     * 获取对应RelativeLayout
     *
     * @return RelativeLayout
     */

    RelativeLayout onGetCourseViewGroup();
}

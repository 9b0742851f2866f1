package com.dorletro.platformsdk.Interface;

import com.dorletro.platformsdk.enums.RoomActionEnum;

/**
 * Callbacks from the courseware manager to the courseware UI.
 */
public interface IRoomCourse {

    /**
     * 获取课件容器宽度
     *
     * @return
     */
    int getCourseViewContainerWidth();

    /**
     * 白板可以画图
     * 当老师发布了白板资料或者切换到画板时，调用此方法
     *
     * @param enable 能否画图
     */
    void onSetPenEnable(boolean enable);

    /**
     * 课件操作
     */
    void onAction(RoomActionEnum actionType, Object data);

    /**
     * 加载完成
     *
     * @param isWhiteboard 是否是白板（区分小班课和1对1）
     */

    void onCourseLoadComplete(boolean isWhiteboard);

    /**
     * 发布课件
     */
    void onAddCoursewareView();


    /**
     * 课件加载失败
     */
    void onCoursewarePageLoadFailed();


}

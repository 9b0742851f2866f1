package com.dorletro.platform.callback;

/**
 * Result of entering a classroom, plus showing and dismissing the loading view.
 */
public interface IEnterClassroomResultCallback {
    /**
     * 进入教室失败
     *
     * @param code code
     * @param msg  msg
     */
    void onEnterClassroomFailed(int code, String msg);

    /**
     * 进入课堂成功
     *
     * @param type type
     */
    void onEnterClassroomSuccess(int type);

    /**
     * 展示加载页面
     */
    void onShowLoad();

    /**
     * 取消加载页面
     */

    void onDismissLoad();
}

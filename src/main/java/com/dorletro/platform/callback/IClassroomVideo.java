package com.dorletro.platform.callback;

/**
 * Video panel actions for the menu, microphone and hand-drawing toggles.
 */
public interface IClassroomVideo {
    /**
     * 点击了菜单按钮
     */
    void onClickMenu();
    /**
     * 修改麦克风
     * @param isUp
     */
    void onMicrophone(boolean isUp);

    /**
     * 修改手绘
     * @param isUp
     */
    void onHandUp(boolean isUp);

}

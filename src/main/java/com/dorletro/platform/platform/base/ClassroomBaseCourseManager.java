/*
 * Base course module that holds the course view and the pen colour, size, mode and enable state,
 * and reports its init result to the SDK callback. The setters only store values. Orientation,
 * gesture, reload, sync and graffiti hooks are empty here, and subclasses can override them.
 */
package com.dorletro.platform.platform.base;

import android.view.View;

import com.dorletro.platform.config.Config;
import com.dorletro.platform.model.PenOptionEnum;
import com.dorletro.platform.platform.publics.CallbackManager;

public abstract class ClassroomBaseCourseManager extends ClassroomBaseModuleManager {


    /**
     * 当前课程界面视图
     */
    public View mCourseView;


    /**
     * 画笔颜色
     */
    public String mCurrentPenColor;


    /**
     * 画笔大小
     */
    public float mCurrentPenSize;

    /**
     * 画笔操作状态
     */
    public PenOptionEnum mCurrentPenOption;

    /**
     * 记录当前是否正在书写相关内容
     */
    private boolean mPenEnable = false;


    @Override
    public void onInitResult(boolean result, int code, String msg) {
        // The base stores the result first, then it is forwarded as the course-manager init
        // result.
        super.onInitResult(result, code, msg);

        if (null != CallbackManager.getInstance().SDKManagerCallback) {
            CallbackManager.getInstance().SDKManagerCallback.onInitCourseManagerResult(result, code, msg);
        }

    }

    /**
     * 设置画笔颜色
     *
     * @param selectedColor 字符串颜色
     */
    public void onSetPenColor(String selectedColor) {
        // Stored as given, with no check on the colour string's format.
        mCurrentPenColor = selectedColor;
    }

    /**
     * 设置画笔大小
     *
     * @param size 画笔大小
     */
    public void onSetPenSize(final float size) {
        // Any float is accepted, including zero or negative values.
        mCurrentPenSize = size;
    }

    /**
     * 设置画笔操作
     *
     * @param penOption 对应的使用方法
     */
    public void onPenOption(PenOptionEnum penOption) {
        // Null or any option other than PEN and ERASER is ignored, so mCurrentPenOption keeps its
        // previous value, which is null until a valid option arrives.
        if(null != penOption && (penOption == PenOptionEnum.PEN || penOption == PenOptionEnum.ERASER))
            mCurrentPenOption = penOption;
    }

    /**
     * 获取课程页面View
     *
     * @return 课程页面View
     */
    public View onGetCourseView() {
        // Null until a subclass assigns mCourseView.
        return mCourseView;
    }

    /**
     * 设置画笔和触摸事件是否允许
     *
     * @param penAndTouchEnable 是否允许
     */
    public void onSetPenEnable(boolean penAndTouchEnable) {
        // Only records the flag, which onGetCurrentPenOpen reads back.
        this.mPenEnable = penAndTouchEnable;
    }

    /**
     * 获取画笔状态
     *
     * @return
     */
    public boolean onGetCurrentPenOpen() {
        return mPenEnable;
    }

    /**
     * 返回模块类型，该分类主要针对某些如果需要各端同步的功能，如课程的播放器模块
     *
     * @return
     */
    public int getModuleType() {
        // Identifies this module as the course type among the module types in Config.
        return Config.TYPE_COURSE_MODULE;
    }

    /**
     * 切换屏幕方向类型
     *
     * @param orientation 横竖屏
     */
    public void onSwitchScreenOrientation(int orientation) {

    }

    /**
     * 设置PPT手势Enable
     *
     * @param pptEnable PPT手势Enable
     */
    public void onSetDocGestureEnable(boolean pptEnable) {
    }

    /**
     * PPT恢复原始大小
     */
    public void onSetDocResetSize() {
    }

    /**
     * 修复Doc的视图
     */
    public void onReloadCoursePage() {
    }

    /**
     * 追加课程同步数据
     *
     * @param dataFilter 同步数据
     */
    public void onAddCourseSyncData(final String dataFilter) {
    }

    /**
     * Graffiti data, undo and clean hooks take any arguments and do nothing in the base.
     */
    public void onPostDocGraffitData(Object... objects){

    }

    public void onPostDocGraffitDataUndo(Object... objects){

    }

    public void onPostDocGraffitDataClean(Object... objects){

    }

    /**
     * Empty in the base, so the flag has no effect unless overridden.
     */
    public void onSetInteractionEnable(boolean isEnable){

    }
}

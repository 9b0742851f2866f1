/*
 * Base class for the courseware module. It keeps the current pen size, colour, tool, enabled state
 * and the course view, and reports Config.TYPE_COURSE_MODULE as its module type. The setters log
 * their values and store them without checking them. The drawing, graffiti-data, resize, reload
 * and sync hooks are empty, so subclasses must fill them in.
 */
package com.dorletro.platformsdk.manager;

import android.content.Context;
import android.view.View;

import com.dorletro.platformsdk.config.Config;
import com.dorletro.platformsdk.enums.PenOptionEnum;
import com.dorletro.platformsdk.utils.LoggerUtils;

public abstract class RoomBaseCourseManager extends RoomBaseModuleManager {
    public float mCurrentPenSize;
    public String mCurrentPenColor;
    public PenOptionEnum mCurrentPenOption;
    /**
     * This class never assigns it, so onGetCourseView returns null until a subclass sets it.
     */
    public View mCourseView;
    protected final String TAG = getClass().getSimpleName();
    /**
     * Starts false, so onGetCurrentPenOpen reports the pen as closed until onSetPenEnable(true) is
     * called.
     */
    private boolean mPenEnable = false;

    protected RoomBaseCourseManager(Context context) {
        super(context);
    }

    @Override
    public void onInitResult(boolean isSuccess, int roomId, String roomtype) {
        super.onInitResult(isSuccess, roomId, roomtype);
    }

    public void onInitCoursewareViewHistory() {
        LoggerUtils.i(TAG + ".onInitCoursewareViewHistory");
    }

    public void onSetPenSize(float size) {
        LoggerUtils.i(TAG + ".onSetPenSize -- size = " + size);
        // The size is stored as given, with no range check.
        this.mCurrentPenSize = size;
    }

    public void onSetPenColor(String color) {
        LoggerUtils.i(TAG + ".onSetPenColor -- color = " + color);
        this.mCurrentPenColor = color;
    }

    public void onPenOption(PenOptionEnum optionEnum) {
        LoggerUtils.i(TAG + ".onPenOption -- optionEnum = " + optionEnum);
        // A null option, or any option other than PEN or ERASER, is logged but ignored, so the
        // previous tool stays selected.
        if (optionEnum != null) {
            if (optionEnum == PenOptionEnum.PEN || optionEnum == PenOptionEnum.ERASER) {
                this.mCurrentPenOption = optionEnum;
            }
        }
    }

    public View onGetCourseView() {
        return mCourseView;
    }

    public void onSetPenEnable(boolean enable) {
        mPenEnable = enable;
    }

    public void onSetInteractionEnable(boolean enable){
        LoggerUtils.i(TAG + ".onSetInteractionEnable -- enable = " + enable);
    }

    public void onSetDocGestureEnable(boolean bInteractionEnable) {
        LoggerUtils.i(TAG + ".onSetDocGestureEnable -- enable = " + bInteractionEnable);
    }
    public boolean onGetCurrentPenOpen(){
        return mPenEnable;
    }
    @Override
    public int getModuleType() {
        return Config.TYPE_COURSE_MODULE;
    }

    public void onSetDrawEnable(boolean b) {
    }

    public void onPostDocGraffitDataClean(Object... objects) {

    }

    public void onCloseDraw() {
    }

    public void onPostDocGraffitDataUndo(Object... objects) {
    }

    public void onFullScreen(int width, int height) {
    }

    public void onPostDocGraffitData(Object... objects) {
    }

    public void onSetDocResetSize() {
    }

    public void onReloadCoursePage() {
    }

    public void onAddCourseSyncData(String jsonData) {
    }
}

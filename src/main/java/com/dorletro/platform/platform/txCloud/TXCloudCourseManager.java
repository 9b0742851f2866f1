/*
 * Runs a Tencent TEduBoard whiteboard as the classroom course board, on top of the base course
 * manager. init works on a background thread: it takes the TXCloudManager registered in
 * CallbackManager, builds a callback and controller, and posts the controller's init to the main
 * thread using auth data from the room info. A successful init result captures the board's render
 * view, and onAllModuleInitFinished later asks the course callback to add that view. Pen, eraser,
 * colour, size, sync-data and reload calls first reach the base class and then go to the
 * controller when one exists. onRelease detaches the callback, drops the controller and reports a
 * failed init, so a later reload runs init again.
 */
package com.dorletro.platform.platform.txCloud;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import com.dorletro.platform.R;
import com.dorletro.platform.config.ResConfig;
import com.dorletro.platform.model.PenOptionEnum;
import com.dorletro.platform.model.websocket.RoomInfoBodyModel;
import com.dorletro.platform.platform.base.ClassroomBaseCourseManager;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ThreadUtils;
import com.tencent.teduboard.TEduBoardController;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程板管理
 */
public class TXCloudCourseManager extends ClassroomBaseCourseManager {

    /**
     * Receives the controller's events; created once and kept across repeated init calls until
     * onRelease clears it.
     */
    private MyTEduBoardCallback mCallback;

    /**
     * Null before init and after onRelease, so every use below checks it first.
     */
    private TEduBoardController mController;

    private TXCloudManager mTXCloudManager;

    private RoomInfoBodyModel mRoomInfoBodyModel;

    /**
     * Filled only when a TXCloudManager is found, with that manager's user id as its one entry.
     */
    private List<String> mAccessList;

    @Override
    public void init(Context context) {
        super.init(context);
        ThreadUtils.runOnSubThread(new Runnable() {
            @Override
            public void run() {
                // instanceof is false for null, so the cast only runs for a real TXCloudManager.
                if (CallbackManager.getInstance().SDKManagerCallback != null &&
                        CallbackManager.getInstance().SDKManagerCallback instanceof TXCloudManager) {
                    mTXCloudManager = (TXCloudManager) CallbackManager.getInstance().SDKManagerCallback;
                }

                if (mCallback == null) {
                    mCallback = new MyTEduBoardCallback(mContext, TXCloudCourseManager.this);
                }
                mCallback.mInitSatatus = true;

                // Without a TXCloudManager, no auth data exists, so the board init is never
                // attempted and no result is reported.
                if (mTXCloudManager != null) {
                    mAccessList = new ArrayList<>();
                    mAccessList.add(mTXCloudManager.getUserId());
                    LogUtils.d("mTXCloudManager.getUserId() = " + mTXCloudManager.getUserId());
                }


                if (mController == null) {
                    mController = new TEduBoardController(mContext);
                }
                // Registered on every init call, including re-inits triggered by
                // onReloadCoursePage.
                mController.addCallback(mCallback);

                if (mTXCloudManager != null) {
                    mRoomInfoBodyModel = mTXCloudManager.getRoomInfoModel();
                    if (mRoomInfoBodyModel != null) {
                        try {

                            // A non-numeric appId makes Integer.valueOf throw; the catch below
                            // turns that into a failed init result with the exception message.
                            int appId = Integer.valueOf(mRoomInfoBodyModel.appId);

                            final TEduBoardController.TEduBoardAuthParam authParam = new TEduBoardController.TEduBoardAuthParam(
                                    appId,
                                    mTXCloudManager.getUserId(), mTXCloudManager.getUserSign());

                            final int roomId = mTXCloudManager.getRoomIdWithInt();

                            // Only the controller's init is posted to the main thread; the auth
                            // data is gathered here on the background thread.
                            ThreadUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    //课程板初始化
                                    if (roomId < 0) {
                                        //房间id错误
                                        onInitResult(false, -1, "sdk roomId error");
                                    } else {
                                        mController.init(authParam, mTXCloudManager.getRoomIdWithInt(), null);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Runs on the background thread, not the main thread.
                            onInitResult(false, -1, e.getMessage());
                        }
                    } else {
                        onInitResult(false, -1, "roomInfo can not be empty");
                    }
                }
            }
        });
    }

    @Override
    public void onInitResult(boolean isSuccess, int code, String errMsg) {
        // On success only the render view is fetched and styled; adding it to the window waits for
        // onAllModuleInitFinished.
        if (isSuccess) {
            //此处还不能添加课程板，等其他模块初始化完成再进行添加view
            initCourseView();
        }
        super.onInitResult(isSuccess, code, errMsg);
    }

    @Override
    public void onAllModuleInitFinished() {
        super.onAllModuleInitFinished();

        if (mController != null) {
            mController.setDrawEnable(true);
            // Data sync stays off until onSetPenEnable(true) turns it on.
            mController.setDataSyncEnable(false);

            //添加到窗口显示
            if (CallbackManager.getInstance().courseCallback != null) {
                CallbackManager.getInstance().courseCallback.onAddCoursewareView();

                // onCourseLoadComplete is only sent when the SDK manager reports the live status
                // as true.
                if (CallbackManager.getInstance().SDKManagerCallback != null &&
                        CallbackManager.getInstance().SDKManagerCallback.onGetLiveStatus()) {
                    CallbackManager.getInstance().courseCallback.onCourseLoadComplete();
                }
            }
        }
    }

    //初始化课程板
    private void initCourseView() {
        // The render view is taken once; later successful results keep the existing mCourseView.
        if (mController != null && mCourseView == null) {
            mCourseView = this.mController.getBoardRenderView();

            if (mContext != null) {
                mCourseView.setBackgroundColor(mContext.getResources().getColor(R.color.color_course_bg));
            }

            // Tool type 12 is the same value onSetPenEnable(false) restores.
            mController.setToolType(12);
        }
    }

    @Override
    public void onAddCourseSyncData(final String json) {
        super.onAddCourseSyncData(json);

        if (mController != null) {
            // Incoming sync data is ignored while there is no controller.
            mController.addSyncData(json);
        }
    }

    @Override
    public void onSetPenEnable(boolean isEnable) {
        super.onSetPenEnable(isEnable);

        if (mController != null) {
            // The board scale returns to 100 on every pen toggle.
            mController.setBoardScale(100);
            mController.setDataSyncEnable(isEnable);

            // Enabling goes through the same overrides that callers use, so the base class also
            // records pen, colour "000000" and the small stroke width.
            if (isEnable) {
                //打开笔触
                onPenOption(PenOptionEnum.PEN);
                //设置默认颜色
                onSetPenColor("000000");
                //设置默认样式为细笔
                onSetPenSize(ResConfig.getPenSmallStorkeWidth(mContext));
            } else {
                mController.setToolType(12);
            }

            //设置笔的状态
            if (CallbackManager.getInstance().courseCallback != null) {
                CallbackManager.getInstance().courseCallback.onSetPenStatus(isEnable);
            }

            // Reports the local user's drawing state, keyed by the SDK manager's user id, to the
            // classmate list.
            if (CallbackManager.getInstance().classmateCallback != null && CallbackManager.getInstance().SDKManagerCallback != null) {
                CallbackManager.getInstance().classmateCallback.onDraw(CallbackManager.getInstance().SDKManagerCallback.getUserId(), isEnable);
            }
        }

    }

    @Override
    public void onSetInteractionEnable(final boolean isEnable) {
        super.onSetInteractionEnable(isEnable);

        if (mController != null && mCourseView != null) {
            // Posted to the view so the parent lookup runs on the UI thread after the view has
            // been attached.
            mCourseView.post(new Runnable() {
                @Override
                public void run() {
                    ViewParent viewParent = mCourseView.getParent();

                    if (viewParent != null) {
                        viewParent = viewParent.getParent();

                        if (viewParent != null) {
                            // The grandparent decides: inside videoCourseViewGroup drawing follows
                            // isEnable; anywhere else drawing stays enabled.
                            if (((View) viewParent).getId() == R.id.videoCourseViewGroup) {
                                mController.setDrawEnable(isEnable);
                            } else {
                                mController.setDrawEnable(true);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onSetDocResetSize() {
        super.onSetDocResetSize();

        if (mController != null) {
            mController.setBoardScale(100);
        }
    }

    //转换颜色
    private TEduBoardController.TEduBoardColor getTEduBoardColor(String color) {
        // A hex string such as "000000" becomes "#000000"; a null or empty colour yields null.
        if (!TextUtils.isEmpty(color)) {
            return new TEduBoardController.TEduBoardColor("#" + color);
        }
        return null;
    }

    @Override
    public void onPostDocGraffitData(Object... tag) {
        super.onPostDocGraffitData(tag);
    }

    @Override
    public void onPostDocGraffitDataUndo(Object... tag) {
        super.onPostDocGraffitDataUndo(tag);
    }

    @Override
    public void onPostDocGraffitDataClean(Object... tag) {
        super.onPostDocGraffitDataClean(tag);
    }

    @Override
    public void onSetPenSize(float size) {
        LogUtils.d("onSetPenSize size = " + size);
        // The size is scaled by 20 for both the base class and the controller, e.g. 0.5 becomes
        // 10.0 and brush thickness 10.
        super.onSetPenSize(size * 20.0F);

        if (mController != null) {
            mController.setBrushThin((int) (size * 20));
        }
    }

    @Override
    public void onSetPenColor(String color) {
        super.onSetPenColor(color);

        if (mController != null) {
            // An empty colour passes null to setBrushColor.
            mController.setBrushColor(getTEduBoardColor(color));
        }
    }

    @Override
    public void onPenOption(PenOptionEnum option) {
        super.onPenOption(option);

        if (option != null && mController != null) {
            // Options outside these four cases do nothing here.
            switch (option) {
                case PEN:
                    mController.setToolType(1);
                    break;
                case ERASER:
                    mController.setToolType(2);
                    break;
                case DELECT:
                    //清屏
                    mController.clear(false);
                    break;
                case RECALL:
                    mController.undo();
                    break;
            }
        }
    }

    @Override
    public void onReloadCoursePage() {
        super.onReloadCoursePage();

        //SDK没有初始化成功，需要重新初始化SDK
        if (!getInitResult()) {
            init(mContext);
        } else {
            //初始化成功，重新加载当前文件
            if (mCallback != null && mController != null &&
                    !TextUtils.isEmpty(mCallback.mCurrentBoardId) &&
                    (mCallback.mCurrentBoardLoadStatus == 3 || mCallback.mCurrentBoardLoadStatus == 4)) {
                mController.gotoBoard(mCallback.mCurrentBoardId);
            }
        }
    }

    /**
     * Returns null before init or after release.
     */
    public TEduBoardController onGetTEduBoardController() {
        return mController;
    }

    @Override
    public void onRelease() {
        if (CallbackManager.getInstance().courseCallback != null) {
            CallbackManager.getInstance().courseCallback.onSetPenStatus(false);
        }

        if (mController != null) {
            // The callback is removed before both fields are cleared, so the controller keeps no
            // reference to the dropped callback.
            mController.removeCallback(mCallback);
        }

        mCallback = null;
        mController = null;

        // Marks the base state as not initialised, which makes a later onReloadCoursePage call
        // init again.
        onInitResult(false, -1, "");

        if (CallbackManager.getInstance().SDKManagerCallback != null) {
            // Tells the SDK manager that this module has finished releasing.
            CallbackManager.getInstance().SDKManagerCallback.onSDKReleaseResult(this);
        }

        super.onRelease();
    }
}

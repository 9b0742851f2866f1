/*
 * Runs the room's whiteboard through TEduBoardController. init() builds the controller and its
 * MyTEduBoardCallback on a sub thread, publishes the callback through TXCloudBizUtil, then moves
 * to the main thread to call the board's init with the auth fields taken from roomPlatformModel. A
 * successful onInitResult creates the board render view once, and onAllModuleInitFinished posts a
 * load-complete notice to roomCourse. The pen, colour, size, tool and interaction methods turn
 * base-class requests into controller settings and do nothing while mController is null. onRelease
 * removes the callback, uninitialises the controller, clears both references and reports to
 * mSDKManager.
 */
package com.dorletro.platformsdk.txCloud;

import android.content.Context;
import android.text.TextUtils;

import com.dorletro.platformsdk.config.ResConfig;
import com.dorletro.platformsdk.enums.PenOptionEnum;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.dorletro.platformsdk.manager.RoomBaseCourseManager;
import com.dorletro.platformsdk.txCloud.callback.MyTEduBoardCallback;
import com.dorletro.platformsdk.txCloud.utils.TXCloudBizUtil;
import com.dorletro.platformsdk.utils.LoggerUtils;
import com.syvaNo.util.ThreadUtils;
import com.tencent.teduboard.TEduBoardController;

import java.util.ArrayList;
import java.util.List;

public class TXCloudCourseManager extends RoomBaseCourseManager {

    private TEduBoardController mController;
    private MyTEduBoardCallback mCallback;
    /**
     * Created in init holding only the controller's user id.
     */
    private List<String> mAccessList;//允许控制白板的用户
    private TXCloudController mTXCloudController;
    /**
     * Field initializers run once at construction, after the base constructor, so these keep
     * roomPlatformModel's values from that moment (or empty strings if it was null); later changes
     * are not seen by init.
     */
    private String userId = roomPlatformModel != null ? roomPlatformModel.userId : "";
    private String userSign = roomPlatformModel != null ? roomPlatformModel.userSign : "";
    private String roomId = roomPlatformModel != null ? roomPlatformModel.roomId : "";
    private String sdkAppId = roomPlatformModel != null ? roomPlatformModel.sdkAppId : "";

    protected TXCloudCourseManager(Context context) {
        super(context);
    }

    /**
     * 初始化实现
     */
    @Override
    public void init() {
        super.init();
        // All setup runs on a sub thread; only the board's init call is moved back to the main
        // thread.
        ThreadUtils.runOnSubThread(new Runnable() {
            @Override
            public void run() {
                if (CallbackManager.getInstance().roomSDKManage != null && CallbackManager.getInstance().roomSDKManage instanceof TXCloudController) {
                    mTXCloudController = (TXCloudController) CallbackManager.getInstance().roomSDKManage;
                }
                if (mController == null) {
                    mController = new TEduBoardController(mContext);
                }

                if (mCallback == null) {
                    mCallback = new MyTEduBoardCallback(TXCloudCourseManager.this, mController);
                    // Kept in TXCloudBizUtil so other code reaches the same callback; this is set
                    // only when the callback is first created.
                    TXCloudBizUtil.getInstance().myTEduBoardCallback = mCallback;
                }
                // Runs on every init, including repeats where mCallback already existed.
                mController.addCallback(mCallback);
                mController.setBoardContentFitMode(1);
                if (mTXCloudController != null) {
                    mAccessList = new ArrayList<>();
                    mAccessList.add(mTXCloudController.getUserId());
                }
                // Without a TXCloudController nothing more happens, and this method never calls
                // onInitResult.
                if (mTXCloudController != null) {
                    if (roomInfoModel != null) {
                        try {
                            // roomId and sdkAppId must parse as ints; an empty or non-numeric
                            // value throws and is reported as failure -1 with the exception
                            // message.
                            final int roomIdInt = Integer.valueOf(roomId);
                            TEduBoardController.TEduBoardAuthParam authParam = new TEduBoardController.TEduBoardAuthParam(Integer.valueOf(sdkAppId), userId, userSign);
                            TEduBoardController.TEduBoardInitParam initParam = new TEduBoardController.TEduBoardInitParam();
                            initParam.timSync = true;
                            // Data sync starts off; onSetPenEnable or onSetInteractionEnable turns
                            // it on.
                            initParam.dataSyncEnable = false;

                            // 白板初始化需在主线程执行
                            ThreadUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A value such as "-5" parses but is rejected here as "sdk
                                    // roomId error".
                                    if (roomIdInt < 0) {
                                        onInitResult(false, -1, "sdk roomId error");
                                    } else {
                                        mController.init(authParam, roomIdInt, initParam);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            onInitResult(false, -1, e.getMessage());
                        }
                    } else {
                        // Only the presence of roomInfoModel is checked; its contents are not used
                        // here.
                        onInitResult(false, -1, "roomInfo can not be empty");
                    }
                }
            }
        });

    }

    @Override
    public void onInitResult(boolean result, int code, String msg) {
        if (result) {
            // The view is created before the base method handles the result, so mCourseView
            // already exists by then.
            initCourseView();
        }
        super.onInitResult(result, code, msg);
    }

    public void initCourseView() {
        if (mController != null) {
            // Takes the board's render view once, tags it, sets the starting tool and resets the
            // scale; later calls leave an existing view untouched.
            if (mCourseView == null) {
                mCourseView = mController.getBoardRenderView();
                mCourseView.setTag("TAG_COURSE_VIEW");
                mController.setToolType(12);
                onSetDocResetSize();
            }
        }
    }

    @Override
    public void onAllModuleInitFinished() {
        super.onAllModuleInitFinished();
        if (mController != null && mCourseView != null) {
            // post defers the notice to the view's UI-thread queue; onCourseLoadComplete(false) is
            // sent only when roomSDKManage is registered, while the log line runs whenever
            // roomCourse exists.
            mCourseView.post(new Runnable() {
                @Override
                public void run() {
                    if (CallbackManager.getInstance().roomCourse != null) {
                        if (CallbackManager.getInstance().roomSDKManage != null) {
                            CallbackManager.getInstance().roomCourse.onCourseLoadComplete(false);
                        }
                        LoggerUtils.d(TAG + ".CurrentBoard = " + mController.getCurrentBoard());
                    }
                }
            });
        }
    }


    /**
     * 设置文档的真实大小
     */
    @Override
    public void onSetDocResetSize() {
        super.onSetDocResetSize();

        if (mController != null) {
            mController.setBoardScale(100);//设置比例
        }
    }

    /**
     * 设置 pen 白板画笔开关
     *
     * @param enable 开启/关闭
     */
    @Override
    public void onSetPenEnable(boolean enable) {
        // Enabling turns data sync on and selects the pen in black at ResConfig's small stroke
        // width. Disabling turns sync off and restores the tool type that initCourseView sets.
        // roomCourse hears the new state only when mController exists.
        super.onSetPenEnable(enable);

        if (mController != null) {
            mController.setBoardScale(100);
            mController.setDataSyncEnable(enable);
            if (enable) {
                onPenOption(PenOptionEnum.PEN);
                // Colours are hex without '#'; getTEduBoardColor adds it, so "000000" becomes
                // "#000000".
                onSetPenColor("000000");
                onSetPenSize(ResConfig.getPenSmallStorkeWidth(mContext));
            } else {

                mController.setToolType(12);
            }
            if (CallbackManager.getInstance().roomCourse != null) {
                CallbackManager.getInstance().roomCourse.onSetPenEnable(enable);
            }
        }

    }

    /**
     * 设置Pen 颜色
     *
     * @param color String  Hex 色值
     */
    @Override
    public void onSetPenColor(String color) {
        super.onSetPenColor(color);
        if (mController != null) {
            mController.setBrushColor(getTEduBoardColor(color));
        }
    }

    /**
     * 设置Pen 大小
     *
     * @param size float
     */
    @Override
    public void onSetPenSize(float size) {
        super.onSetPenSize(size);
        if (mController != null) {
            // The (int) cast applies before the multiply, so 2.7 becomes 2 * 20 = 40, and any size
            // below 1 becomes 0.
            mController.setBrushThin((int) size * 20);
        }
    }

    /**
     * 设置白板 是否可操作
     */
    @Override
    public void onSetInteractionEnable(boolean enable) {
        // Same steps as onSetPenEnable, except that roomCourse is not notified.
        super.onSetInteractionEnable(enable);
        if (mController != null) {
            mController.setDataSyncEnable(enable);
            mController.setBoardScale(100);
            if (enable) {
                onPenOption(PenOptionEnum.PEN);
                onSetPenColor("000000");
                onSetPenSize(ResConfig.getPenSmallStorkeWidth(mContext));
            } else {
                mController.setToolType(12);
            }
        }
    }

    /**
     * 设置白板 文档缩放
     */
    @Override
    public void onSetDocGestureEnable(boolean enable) {
        super.onSetDocGestureEnable(enable);
    }


    /**
     * 设置白板 画笔功能
     * 可用PenOptionEnum 中的枚举类型
     *
     * @param option PenOptionEnum
     */
    @Override
    public void onPenOption(PenOptionEnum option) {
        super.onPenOption(option);
        // Only PEN and ERASER change the tool; DELECT clears the board with clear(false) and
        // RECALL undoes the last step. A null option or null controller does nothing.
        if (option != null && mController != null) {
            switch (option) {
                case PEN:
                    mController.setToolType(1);
                    break;
                case ERASER:
                    mController.setToolType(2);// 设置橡皮
                    break;
                case DELECT:
                    mController.clear(false);
                    break;
                case RECALL:
                    mController.undo();
                    break;
            }
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // roomCourse is told the pen is off before teardown. The callback is removed before
        // uninit, and both references are cleared so a later init builds new ones.
        if (CallbackManager.getInstance().roomCourse != null) {
            CallbackManager.getInstance().roomCourse.onSetPenEnable(false);
        }
        if (mController != null) {
            mController.removeCallback(mCallback);
            mController.uninit();
        }
        mCallback = null;
        mController = null;
        if (mSDKManager != null) {
            mSDKManager.onSDKReleaseResult(this);
        }
    }

    private TEduBoardController.TEduBoardColor getTEduBoardColor(String color) {
        // Null or empty input returns null, which setBrushColor then receives as is.
        if (!TextUtils.isEmpty(color)) {
            return new TEduBoardController.TEduBoardColor("#" + color);
        }
        return null;
    }
}

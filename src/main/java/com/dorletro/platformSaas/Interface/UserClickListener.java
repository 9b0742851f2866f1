/*
 * One click listener shared by the classroom controls; it dispatches first on the view id,
 * including literal ids 10001 to 10004, and then, separately, on a String tag. Room state comes
 * from the CallbackManager singleton fields roomSDKManage, roomGeneralUI and roomDiscuss, each
 * checked for null before use. For the draw, microphone and camera controls, an unselected view
 * only gets a refusal toast, while a selected view is switched off by passing false. The more-menu
 * popup and the exit dialog are kept in fields and reused across clicks.
 */
package com.dorletro.platformSaas.Interface;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.activity.ClassroomActivity;
import com.dorletro.platformSaas.activity.ClassroomTableActivity;
import com.dorletro.platformSaas.dialog.CommentDialog;
import com.dorletro.platformSaas.dialog.MorePopupWindow;
import com.dorletro.platformSaas.widget.DiscussRecyclerView;
import com.dorletro.platformSaas.widget.UnicodeTextView;
import com.dorletro.platformsdk.Interface.IRequestPermissionsResult;
import com.dorletro.platformsdk.bokecc.config.CustomConfig;
import com.dorletro.platformsdk.bokecc.utils.BokeCCBizUtil;
import com.dorletro.platformsdk.enums.PlatformTypeEnum;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.dorletro.platformsdk.manager.PermissionsManager;
import com.dorletro.platformsdk.utils.LoggerUtils;
import com.syvaNo.util.ToastUtils;

public class UserClickListener implements View.OnClickListener {
    /**
     * Log prefix, used when the hand-raise permission request fails.
     */
    private final String TAG = getClass().getSimpleName();
    private static UserClickListener mInstance;

    public static UserClickListener getInstance() {
        if (mInstance == null) {
            synchronized (UserClickListener.class) {
                if (mInstance == null) {
                    mInstance = new UserClickListener();
                }
            }
        }
        return mInstance;
    }

    /**
     * Clears only the shared reference; the popup and dialog stay with the old instance.
     */
    public void onRelease() {
        mInstance = null;
    }

    @Override
    public void onClick(final View v) {
        // While the screen is locked every click is ignored, including tag handling.
        if (CallbackManager.getInstance().roomGeneralUI != null && CallbackManager.getInstance().roomGeneralUI.getLockSceeen()) {
            return;
        }

        final Context context = v.getContext();

        int id = v.getId();
        // Raises the hand when unselected, lowers it when selected. A raise is refused when both
        // camera and mic are already on; otherwise it first asks for RECORD_AUDIO.
        if (id == R.id.tv_handup || id == 10002 || id == R.id.ll_handsup) {  //举手
            if (CallbackManager.getInstance().roomSDKManage != null) {
                if (!v.isSelected()) {
                    boolean cameraStatus = CallbackManager.getInstance().roomSDKManage.getCameraStatus();
                    boolean micStatus = CallbackManager.getInstance().roomSDKManage.getMicStatus();
                    if (cameraStatus && micStatus) {
                        ToastUtils.getInstance().showInCenter(context.getResources().getString(R.string.publishing_not_handup));
                    } else {
                        // The view's context is cast here, so hand-raise views must live in a
                        // FragmentActivity.
                        PermissionsManager.getInstance((FragmentActivity) context).requestWithBefore(new IRequestPermissionsResult() {
                            @Override
                            public void onPermissionsSuccess() {
                                if (CallbackManager.getInstance().roomSDKManage != null) {
                                    // On the BokeCC platform, a disabled mic field in this user's
                                    // custom value is rewritten to closed through setProvide with
                                    // the mic bit position and length, and stored in customMap
                                    // under the user id.
                                    if (CallbackManager.getInstance().roomSDKManage.getPlatformType() == PlatformTypeEnum.BOKECC.getCode()
                                            && BokeCCBizUtil.getInstance().customMap != null) {
                                        int setProvide = BokeCCBizUtil.getInstance().getMyCustom();
                                        if (BokeCCBizUtil.getInstance().getMicProvide(setProvide) == CustomConfig.Mic.disable) {
                                            setProvide = BokeCCBizUtil.getInstance().setProvide(setProvide, CustomConfig.Mic.lowBitPos, CustomConfig.Mic.bitLength, CustomConfig.Mic.close);
                                            BokeCCBizUtil.getInstance().customMap.put(CallbackManager.getInstance().roomSDKManage.getUserId(), setProvide);
                                        }
                                    }
                                    // Camera and mic are read again because they may have changed
                                    // while permission was being asked; v.isSelected is also read
                                    // now, at callback time.
                                    boolean cameraStatus = CallbackManager.getInstance().roomSDKManage.getCameraStatus();
                                    boolean micStatus = CallbackManager.getInstance().roomSDKManage.getMicStatus();
                                    if (!cameraStatus || !micStatus) {
                                        CallbackManager.getInstance().roomSDKManage.onHandUp(!v.isSelected());
                                    }
                                }
                            }

                            @Override
                            public void onPermissionsFailed(boolean neverShowAgain) {
                                // Failure is only logged; the hand is not raised.
                                LoggerUtils.i(TAG + ".onClick.tv_handup.onPermissionsFailed -- neverAskAgain = " + neverShowAgain);
                            }

                            @Override
                            public void onBoth() {
                            }
                        }, Manifest.permission.RECORD_AUDIO);
                    }
                } else {
                    // A selected hand-raise view passes false, lowering the hand without any
                    // permission check.
                    CallbackManager.getInstance().roomSDKManage.onHandUp(!v.isSelected());
                }
            }
        } else if (id == R.id.tv_draw || id == R.id.ll_draw) {   //画笔
            if (CallbackManager.getInstance().roomSDKManage != null) {
                if (!v.isSelected()) {
                    ToastUtils.getInstance().showInCenter("不能自主打开画笔");
                } else if (context instanceof ClassroomActivity) {
                    ClassroomActivity activity = (ClassroomActivity) context;
                    if (activity.actionToolView != null
                            && activity.mDrawPenContainer != null) {
                        // Toggles the pen container only when actionToolView also exists; any
                        // context that is neither ClassroomActivity nor ClassroomTableActivity
                        // makes the next cast throw.
                        activity.mDrawPenContainer.setVisibility(activity.mDrawPenContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    }
                } else {
                    ((ClassroomTableActivity) context).switchDrawPenContainerVisibility();
                }
            }
        } else if (id == 10001) {
            // Unlike the draw ids above, this does not check roomSDKManage and always casts to
            // ClassroomActivity.
            if (!v.isSelected()) {
                ToastUtils.getInstance().showInCenter("不能自主打开画笔");
            } else {
                ClassroomActivity activity = (ClassroomActivity) context;
                if (activity.actionToolView != null
                        && activity.mDrawPenContainer != null) {
                    // Both lines read the container's visibility before it changes, so the tool
                    // view and the container receive the same new value.
                    activity.actionToolView.setDrawPenContainerVisibility(activity.mDrawPenContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    activity.mDrawPenContainer.setVisibility(activity.mDrawPenContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            }
        } else if (id == R.id.tv_microphone || id == R.id.ll_mic || id == 10004) {    //麦克风
            if (!v.isSelected()) {
                ToastUtils.getInstance().showInCenter(context.getResources().getString(R.string.can_not_open_the_microphone_autonomously));
            } else if (CallbackManager.getInstance().roomSDKManage != null) {
                // Only reached when selected, so this always passes false and turns the mic off.
                CallbackManager.getInstance().roomSDKManage.onSetMcEnable(!v.isSelected());
            }
        } else if (id == R.id.tv_camera || id == R.id.ll_camera || id == 10003) {  //摄像头
            if (!v.isSelected()) {
                ToastUtils.getInstance().showInCenter(context.getResources().getString(R.string.can_not_open_the_camera_autonomously));
            } else if (CallbackManager.getInstance().roomSDKManage != null) {
                // Only reached when selected, so the camera is only ever turned off here.
                CallbackManager.getInstance().roomSDKManage.onSetCameraEnable(!v.isSelected());
            }
        } else if (id == R.id.tv_switch_direction) {
            if (CallbackManager.getInstance().roomSDKManage != null) {
                // Only portrait to landscape is handled; in landscape this click does nothing.
                if (!CallbackManager.getInstance().roomSDKManage.getLiveStatus()) {
                    ToastUtils.getInstance().showInCenter("课堂暂未开始，暂时无法旋转屏幕哦~");
                } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        } else if (id == R.id.tv_classroom_name) {
            if (context instanceof ClassroomActivity && CallbackManager.getInstance().roomGeneralUI != null
                    && !CallbackManager.getInstance().roomGeneralUI.getLockSceeen()) {
                // In landscape, tapping the name switches screen direction; in portrait, it closes
                // the menu and asks whether to leave.
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    CallbackManager.getInstance().roomGeneralUI.onSwitchScreenDirection();
                } else {
                    if (mMorePopupWindow != null) {
                        mMorePopupWindow.dismiss();
                    }
                    showExitRoomConfirmDialog(v.getContext());
                }
            }
        } else if (id == R.id.tv_menu) {
            // Created once and anchored to the first view clicked; later clicks reuse it even from
            // another view.
            if (mMorePopupWindow == null) {
                mMorePopupWindow = new MorePopupWindow(v);
            }
            mMorePopupWindow.show();
        } else if (id == R.id.tv_optimal_net) {
            if (mMorePopupWindow != null) {
                mMorePopupWindow.dismiss();
            }
            // Only runs when the node-list callback is also set.
            if (CallbackManager.getInstance().roomSDKManage != null
                    && CallbackManager.getInstance().roomNetNodelList != null) {
                CallbackManager.getInstance().roomSDKManage.getNetNodeList(CallbackManager.getInstance().roomNetNodelList);
            }
        } else if (id == R.id.tv_error_report) {
            if (mMorePopupWindow != null) {
                mMorePopupWindow.dismiss();
            }
            if (CallbackManager.getInstance().roomSDKManage != null) {
                CallbackManager.getInstance().roomSDKManage.onErrorReport();
            }
            // The toast is shown even when roomSDKManage is null and nothing was sent.
            ToastUtils.getInstance().showInCenter(context.getResources().getString(R.string.error_report_has_been_sent));
        } else if (id == R.id.tv_exit_classroom) {
            if (mMorePopupWindow != null) {
                mMorePopupWindow.dismiss();
            }
            showExitRoomConfirmDialog(v.getContext());
        }
        // Runs after the id dispatch, so a view matching both an id and a tag is handled twice.
        if (v.getTag() != null && v.getTag() instanceof String) {
            switch ((String) v.getTag()) {
                case "camera":   //摄像头
                    if (CallbackManager.getInstance().roomSDKManage == null) {
                        break;
                    }
                    if (!v.isSelected()) {
                        ToastUtils.getInstance().showInCenter("不能自主打开摄像头，举手试试吧");
                    } else {
                        // Only reached when selected: the camera is turned off, the view becomes
                        // unselected, and the icon becomes lks_icon_camera_. The view must be a
                        // UnicodeTextView.
                        CallbackManager.getInstance().roomSDKManage.onSetCameraEnable(!v.isSelected());
                        v.setSelected(!v.isSelected());
                        ((UnicodeTextView) v).setText(context.getResources().getString(v.isSelected() ? R.string.lks_icon_full_camera_ : R.string.lks_icon_camera_));
                    }
                    break;
                case "arrow":  //翻转
                    if (CallbackManager.getInstance().roomGeneralUI != null) {
                        CallbackManager.getInstance().roomGeneralUI.onSwitchScreenDirection();
                    }
                    break;
                case "discuss":
                    //  讨论
                    v.setSelected(!v.isSelected());
                    if (CallbackManager.getInstance().roomDiscuss != null) {
                        View chatListView = CallbackManager.getInstance().roomDiscuss.getChatListView();
                        if (chatListView != null) {
                            if (!v.isSelected()) {
                                chatListView.setVisibility(View.GONE);
                            } else if (chatListView instanceof DiscussRecyclerView){
                                chatListView.setVisibility(View.VISIBLE);
                                ((DiscussRecyclerView)chatListView).checkParent();
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Rebuilt on every showExitRoomConfirmDialog call from the cached builder.
     */
    private CommentDialog mExitRoomConfirmDialog;
    /**
     * Built once, so button texts and colour come from the first context; only the content text is
     * refreshed.
     */
    private CommentDialog.Builder mExitRoomConfirmDialogBuilder;
    private MorePopupWindow mMorePopupWindow;

    /**
     * Does nothing unless the context is a FragmentActivity.
     */
    private void showExitRoomConfirmDialog(Context context) {
        if (context == null || !(context instanceof FragmentActivity)) {
            return;
        }
        if (mExitRoomConfirmDialogBuilder == null) {
            mExitRoomConfirmDialogBuilder = new CommentDialog.Builder()
                    .cancelBtnIsShow(true)
                    .cancelText(context.getResources().getString(R.string.go_on_class))
                    .confimText(context.getResources().getString(R.string.confim_exit))
                    .confimBtnColor(context.getResources().getColor(R.color.color_da4866))
                    .listener(new CommentDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogCancel() {
                            if (mExitRoomConfirmDialog != null) {
                                mExitRoomConfirmDialog.dismiss();
                            }
                        }

                        @Override
                        public void onDialogConfirm() {
                            if (mExitRoomConfirmDialog != null) {
                                mExitRoomConfirmDialog.dismiss();
                            }
                            if (CallbackManager.getInstance().roomGeneralUI != null) {
                                CallbackManager.getInstance().roomGeneralUI.onShowLoad();
                            }
                            if (CallbackManager.getInstance().roomSDKManage != null) {
                                CallbackManager.getInstance().roomSDKManage.onLeaveRoom();
                            }
                        }
                    });
        }
        if (CallbackManager.getInstance().roomSDKManage != null) {
            // Live class gives the not-finished warning, otherwise the plain exit prompt; with no
            // roomSDKManage the builder keeps its earlier content.
            mExitRoomConfirmDialogBuilder.content(CallbackManager.getInstance().roomSDKManage != null && CallbackManager.getInstance().roomSDKManage.getLiveStatus() ? context.getResources().getString(R.string.you_classroom_not_finish_) : context.getResources().getString(R.string.determine_exit_room_class));
        }
        mExitRoomConfirmDialog = mExitRoomConfirmDialogBuilder.build();
        mExitRoomConfirmDialog.setCancelable(true);
        mExitRoomConfirmDialog.setIsCanceledOnTouchOutside(true);
        FragmentActivity activity = (FragmentActivity) context;
        mExitRoomConfirmDialog.show(activity.getSupportFragmentManager());
    }
}

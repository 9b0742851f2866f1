/*
 * One shared click handler for the classroom screen's controls. onClick first branches on the
 * clicked view's id, then separately on a String tag (lock, arrow, barrage, discuss, video), so a
 * single view can act through both. Almost all work is forwarded to callbacks held by
 * CallbackManager, and each is checked for null first, so a click with no registered callback does
 * nothing. The menu popup, network node popup and exit dialog are created lazily and kept in the
 * singleton's fields across clicks.
 */
package com.dorletro.platform.listener;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.platform.R;
import com.dorletro.platform.activity.ClassroomActivity;
import com.dorletro.platform.callback.IClassroomNetNodeCallback;
import com.dorletro.platform.dialog.ClassroomMenuPopupWindow;
import com.dorletro.platform.dialog.OptimalNetPopupWindow;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.utils.CustomResUtils;
import com.syvaNo.dialog.ConfirmDialog;
import com.syvaNo.util.ToastUtils;

import java.util.List;

/**
 * classroom ui click listener
 */
public class ClassroomUserClickListener implements View.OnClickListener {

    /**
     * Lazily created shared instance; onRelease resets it so the next getInstance builds a new
     * listener with empty popup and dialog fields.
     */
    private static ClassroomUserClickListener mInstance;

    /**
     * Double-checked creation: the outer test skips the lock once the instance exists, and the
     * inner test keeps two threads that both saw null from creating two instances.
     */
    public static ClassroomUserClickListener getInstance() {
        if (null == mInstance) {
            synchronized (ClassroomUserClickListener.class) {
                if (null == mInstance) {
                    mInstance = new ClassroomUserClickListener();
                }
            }
        }
        return mInstance;
    }

    public void onRelease() {
        mInstance = null;
        mMenuPopupWindow = null;
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        // Reports the click to the VdsAgent analytics hook before any handling.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.tv_handup) {
            if (CallbackManager.getInstance().SDKManagerCallback != null) {
                // Passes the requested new state, the inverse of the current selection: an
                // unselected hand-up view asks for hand up (true). This branch does not change the
                // view's selection itself.
                CallbackManager.getInstance().SDKManagerCallback.onHandUp(!v.isSelected());
            }
        } else if (id == R.id.tv_microphone) {
            if (CallbackManager.getInstance().SDKManagerCallback != null) {
                CallbackManager.getInstance().SDKManagerCallback.onMicrophone(!v.isSelected());
            }
        } else if (id == R.id.tv_screen_direction_switch) {
            if (CallbackManager.getInstance().generalUICallback != null) {
                CallbackManager.getInstance().generalUICallback.onSwitchScreenDirection();
            }
        } else if (id == R.id.tv_menu) {
            // The menu popup is built once, anchored to the first menu view clicked, and reused
            // afterwards.
            initMenuPopupWindow(v);
            mMenuPopupWindow.show();
        } else if (id == R.id.tv_classroom_name) {
            // Tapping the class name rotates the screen only in landscape, inside
            // ClassroomActivity, and while the remote video reports not locked; a missing
            // remoteVideoCallback also blocks it.
            if (v.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (v.getContext() instanceof ClassroomActivity) {
                    if (CallbackManager.getInstance().remoteVideoCallback != null && !CallbackManager.getInstance().remoteVideoCallback.onLockStatus()) {
                        if (CallbackManager.getInstance().generalUICallback != null) {
                            CallbackManager.getInstance().generalUICallback.onSwitchScreenDirection();
                        }
                    }
                }
            }
        } else if (id == R.id.tv_optimal_net) {
            if (CallbackManager.getInstance().SDKManagerCallback != null) {
                // Asks the SDK to gather all switchable nodes; onFinish then reads the list and
                // opens the node popup.
                CallbackManager.getInstance().SDKManagerCallback.onGetAllSwitchNetNode(new IClassroomNetNodeCallback() {
                    @Override
                    public void onFinish() {
                        // Closes the menu so the node popup is not stacked over it.
                        if (mMenuPopupWindow != null) {
                            mMenuPopupWindow.dismiss();
                        }
                        if (CallbackManager.getInstance().SDKManagerCallback != null) {
                            List<String> netMsg = CallbackManager.getInstance().SDKManagerCallback.onGetNetNodeList();
                            // Only null means no nodes; an empty list still opens the popup.
                            if (null == netMsg) {
                                ToastUtils.getInstance().showInCenter(v.getContext().getString(R.string.temporarily_no_other_can_use_node));
                                return;
                            }
                            // The cast throws ClassCastException if the clicked view's context is
                            // not an Activity.
                            Activity activity = (Activity) v.getContext();
                            // The popup is created once with the first node list; later clicks
                            // reshow it without calling setDatas again.
                            if (mOptimalNetPopupWindow == null && CallbackManager.getInstance().SDKManagerCallback != null) {
                                ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                                // The first child of the content frame, the activity's root
                                // layout, is passed as both popup arguments.
                                View conentView = viewGroup.getChildAt(0);
                                mOptimalNetPopupWindow = new OptimalNetPopupWindow(conentView, conentView);
                                mOptimalNetPopupWindow.setDatas(netMsg);
                            }
                            if (mOptimalNetPopupWindow != null) {
                                mOptimalNetPopupWindow.show();
                            }
                        }
                    }
                });
            }
        } else if (id == R.id.tv_error_report) {
            if (CallbackManager.getInstance().SDKManagerCallback != null) {
                CallbackManager.getInstance().SDKManagerCallback.onErrorReport();
            }
        } else if (id == R.id.tv_exit_classroom) {
            showExitRoomConfirmDialog(v.getContext());
        }
        // Tag handling runs after the id branch on every click, so a view with both an id above
        // and a tag triggers both.
        Object tag = v.getTag();
        if (tag != null && tag instanceof String) {
            String key = (String) tag;
            if (key.equalsIgnoreCase("lock")) {
                // After this call the lines below read v.isSelected() as the new lock state.
                CustomResUtils.setIconSelected((TextView) v, !v.isSelected(), null);
                // locked: keep the current orientation; unlocked: follow the sensor
                ((Activity) v.getContext()).setRequestedOrientation(v.isSelected() ? ActivityInfo.SCREEN_ORIENTATION_LOCKED : ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                // Both the general UI and the remote video callbacks receive the same lock state.
                if (CallbackManager.getInstance().generalUICallback != null) {
                    CallbackManager.getInstance().generalUICallback.onLockScreen(v.isSelected());
                }
                if (CallbackManager.getInstance().remoteVideoCallback != null) {
                    CallbackManager.getInstance().remoteVideoCallback.onLockScreen(v.isSelected());
                }
            } else if (key.equalsIgnoreCase("arrow")) {
                if (CallbackManager.getInstance().generalUICallback != null) {
                    CallbackManager.getInstance().generalUICallback.onSwitchScreenDirection();
                }
            } else if (key.equalsIgnoreCase("barrage")) {
                // selected is the new state, while selectedIcon is picked from the old one: the
                // plain barrage icon when turning on, the selected variant when turning off.
                boolean selected = !v.isSelected();
                String selectedIcon = !v.isSelected() ? v.getContext().getResources().getString(R.string.lks_icon_barrage) : v.getContext().getResources().getString(R.string.lks_icon_barrage_selected);
                CustomResUtils.setIconSelected((TextView) v, selected, selectedIcon);
                if (CallbackManager.getInstance().chatCallback != null) {
                    View chatListView = CallbackManager.getInstance().chatCallback.onGetChatListView();
                    if (null != chatListView) {
                        // The chat list shows when the view ends selected and is removed from
                        // layout with GONE otherwise.
                        int visibility = v.isSelected() ? View.VISIBLE : View.GONE;
                        chatListView.setVisibility(visibility);
                        VdsAgent.onSetViewVisibility(chatListView, visibility);
                    }
                }
            } else if (key.equalsIgnoreCase("discuss")) {
                CustomResUtils.setIconSelected((TextView) v, !v.isSelected(), null);
                if (CallbackManager.getInstance().chatCallback != null) {
                    // Same toggle as barrage, applied to the message input row and with no custom
                    // icon.
                    View chatListView = CallbackManager.getInstance().chatCallback.onGetSendMessageLinearLayout();
                    if (null != chatListView) {
                        int visibility = v.isSelected() ? View.VISIBLE : View.GONE;
                        chatListView.setVisibility(visibility);
                        VdsAgent.onSetViewVisibility(chatListView, visibility);
                    }
                }
            } else if (key.equalsIgnoreCase("video")) {
                if (CallbackManager.getInstance().generalUICallback != null && CallbackManager.getInstance().generalUICallback.onGetMoveVideoViewGroup() != null) {
                    ViewGroup moveVideoViewGroup = CallbackManager.getInstance().generalUICallback.onGetMoveVideoViewGroup();
                    // Flips the floating video group between VISIBLE and GONE from its own current
                    // visibility, not from the view's selection.
                    int groupVisibility = moveVideoViewGroup.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                    moveVideoViewGroup.setVisibility(groupVisibility);
                    VdsAgent.onSetViewVisibility(moveVideoViewGroup, groupVisibility);
                    if (CallbackManager.getInstance().remoteVideoCallback != null && CallbackManager.getInstance().remoteVideoCallback.onGetRemoteView() != null) {
                        View remoteView = CallbackManager.getInstance().remoteVideoCallback.onGetRemoteView();
                        if (remoteView != null) {
                            // The remote view follows the group only while the teacher's camera is
                            // open; it becomes INVISIBLE rather than GONE, so it keeps its space
                            // in layout.
                            if (CallbackManager.getInstance().SDKManagerCallback != null && CallbackManager.getInstance().SDKManagerCallback.onGetTeacherCameraIsOpen()) {
                                int remoteVisibility = groupVisibility == View.GONE ? View.INVISIBLE : View.VISIBLE;
                                remoteView.setVisibility(remoteVisibility);
                                VdsAgent.onSetViewVisibility(remoteView, remoteVisibility);
                            }
                        }
                    }
                    // The view is toggled only when the group exists, keeping its selection in
                    // step with the group.
                    CustomResUtils.setIconSelected((TextView) v, !v.isSelected(), null);
                }
            }
        }
    }

    /**
     * Popups kept across clicks; onRelease clears only the menu popup, and the node popup is
     * created inside the network callback.
     */
    private ClassroomMenuPopupWindow mMenuPopupWindow;
    private OptimalNetPopupWindow mOptimalNetPopupWindow;

    private void initMenuPopupWindow(View anchor) {
        if (mMenuPopupWindow == null) {
            mMenuPopupWindow = new ClassroomMenuPopupWindow(anchor);
        }
    }

    private ConfirmDialog.Builder mExitRoomConfirmDialogBuilder;
    private ConfirmDialog mExitRoomConfirmDialog;

    /**
     * Gives up unless the context is a FragmentActivity that is neither destroyed nor finishing,
     * because the dialog is shown through its support FragmentManager.
     */
    private void showExitRoomConfirmDialog(final Context mContext) {
        if (null == mContext || !(mContext instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity mFragmentActivity = ((FragmentActivity) mContext);
        if (mFragmentActivity.isDestroyed() || mFragmentActivity.isFinishing()) {
            return;
        }
        // Closes the menu so the dialog is not shown over it.
        if (mMenuPopupWindow != null) {
            mMenuPopupWindow.dismiss();
        }
        // Title, button texts, color and listener are set once from the first context's resources;
        // only the content text is updated on later calls.
        if (mExitRoomConfirmDialogBuilder == null) {
            mExitRoomConfirmDialogBuilder = new ConfirmDialog.Builder().title(mContext.getResources().getString(R.string.tip)).cancelBtnIsShow(true).cancelText(mContext.getResources().getString(R.string.go_on_class)).confimText(mContext.getResources().getString(R.string.confim_exit))
                    .confimBtnColor(mContext.getResources().getColor(R.color.text_red)).listener(new ConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onDialogCancel() {
                            if (mExitRoomConfirmDialog != null) {
                                mExitRoomConfirmDialog.dismiss();
                            }
                        }

                        @Override
                        public void onDialogConfirm() {
                            // Confirming dismisses the dialog and asks the SDK to leave the room;
                            // with no SDK callback it finishes the activity instead.
                            if (mExitRoomConfirmDialog != null) {
                                mExitRoomConfirmDialog.dismiss();
                            }
                            if (CallbackManager.getInstance().SDKManagerCallback != null) {
                                CallbackManager.getInstance().SDKManagerCallback.onLeaveRoom();
                            } else {
                                ((Activity) mContext).finish();
                            }
                        }
                    });
        }
        if (CallbackManager.getInstance().SDKManagerCallback != null) {
            // Warns that class is still running when onGetLiveStatus is true, otherwise asks for
            // plain confirmation. With no SDK callback the builder keeps whatever content it had
            // before.
            mExitRoomConfirmDialogBuilder.content((CallbackManager.getInstance().SDKManagerCallback != null && CallbackManager.getInstance().SDKManagerCallback.onGetLiveStatus()) ? mContext.getResources().getString(R.string.you_classroom_not_finish) : mContext.getResources().getString(R.string.determine_exit_room_class));
        }
        // A new dialog is built on every show and stored, so the listener's dismiss calls close
        // the one currently shown.
        mExitRoomConfirmDialog = mExitRoomConfirmDialogBuilder.build();
        mExitRoomConfirmDialog.setCancelable(true);
        mExitRoomConfirmDialog.setIsCanceledOnTouchOutside(true);
        mExitRoomConfirmDialog.show(mFragmentActivity.getSupportFragmentManager());
    }
}

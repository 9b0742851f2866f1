/*
 * Hosts a live classroom screen. It reads the launch extras into room data and builds an SDK
 * controller that matches the platform type. It then joins the room the next time the window gains
 * focus. It also implements the room's general UI callbacks: the loading dialog, a lazily inflated
 * error page with retry, confirmation dialogs for kick-out, squeeze-out and live end,
 * stream-server switching, and the network-node popup. State is shared through the CallbackManager
 * singleton. onCreate registers this activity and the node-list listener there, the join step
 * registers the controller before calling its init, and most callbacks reach the room views and
 * the controller through it. The expected order is init (from onCreate or onNewIntent), then
 * onWindowFocusChanged, then roomSDKManage.init, then onJoinRoom. mExitRooming and isRetry decide
 * whether a focus gain starts that sequence again.
 */
package com.dorletro.platformSaas.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorletro.platformSaas.Interface.BeforeRequestPermission;
import com.dorletro.platformSaas.Interface.UserClickListener;
import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.activity.ClassroomActivity;
import com.dorletro.platformSaas.config.ResConfig;
import com.dorletro.platformSaas.dialog.CommentDialog;
import com.dorletro.platformSaas.dialog.ExitClassroomTipDialog;
import com.dorletro.platformSaas.dialog.LikeDialog;
import com.dorletro.platformSaas.dialog.NoWifiTipDialog;
import com.dorletro.platformSaas.dialog.OptimalNetPopupWindow;
import com.dorletro.platformSaas.dialog.StreamSwitchTipsDialog;
import com.dorletro.platformSaas.manager.TeachingPlatformManager;
import com.dorletro.platformSaas.utils.CLOrientationDetector;
import com.dorletro.platformSaas.utils.ResUtils;
import com.dorletro.platformSaas.utils.SPUtil;
import com.dorletro.platformSaas.utils.ViewClickUtils;
import com.dorletro.platformSaas.widget.ATTextView;
import com.dorletro.platformSaas.widget.EmojiContainer;
import com.dorletro.platformSaas.widget.InputMessageContainer;
import com.dorletro.platformSaas.widget.TopContainer;
import com.dorletro.platformsdk.Interface.IRoomGeneralUI;
import com.dorletro.platformsdk.Interface.IRoomNetNodelList;
import com.dorletro.platformsdk.Interface.IRoomSDKManage;
import com.dorletro.platformsdk.bokecc.BokeCCController;
import com.dorletro.platformsdk.config.ErrorCodeConfig;
import com.dorletro.platformsdk.enums.IdentityEnum;
import com.dorletro.platformsdk.enums.PlatformTypeEnum;
import com.dorletro.platformsdk.enums.RoomActionEnum;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.dorletro.platformsdk.manager.PermissionsManager;
import com.dorletro.platformsdk.model.ClassmateModel;
import com.dorletro.platformsdk.model.CourseDetailModel;
import com.dorletro.platformsdk.model.NetNodeModel;
import com.dorletro.platformsdk.model.RoomAllInfoDataModel;
import com.dorletro.platformsdk.txCloud.TXCloudController;
import com.dorletro.platformsdk.utils.LoggerUtils;
import com.syvaNo.base.BaseActivity;
import com.syvaNo.dialog.LoadingDialog;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.KeyboardUtils;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.NetworkUtils;
import com.syvaNo.util.ScreenUtils;
import com.syvaNo.util.ThreadUtils;
import com.syvaNo.util.ToastUtils;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

/**
 * Subclasses provide a layout with the vs_error stub that onError inflates. On a phone in
 * landscape, dispatchTouchEvent casts the context to ClassroomActivity, so this path expects that
 * subclass.
 */
public abstract class PlatformBaseActivity extends BaseActivity implements IRoomGeneralUI {
    /**
     * Set to true when leaving, kicked out, squeezed out or retrying on the Tencent cloud
     * platform. While it is true, onWindowFocusChanged will not start a join. Only onNewIntent
     * sets it back to false.
     */
    public boolean mExitRooming = false;
    protected final String TAG = getClass().getSimpleName();
    /**
     * Built by init from the PlatformType extra. It is left unchanged when the extra is absent or
     * resolves to neither BOKECC nor TXCLOUD, and in that case the join step reports an
     * unsupported-platform error if it is still null.
     */
    protected IRoomSDKManage roomSDKManage;
    protected  TextView tv_error_reason;

    public String arrangeCourseId;
    public String userId;
    /**
     * Passed to roomSDKManage.init when joining, and to enterClassroom when the Tencent cloud
     * retry re-enters the classroom.
     */
    public String code;
    /**
     * Replaced only when the header extra is present; otherwise it keeps whatever value it already
     * had.
     */
    public Map<String , String> header;
    public CourseDetailModel courseDetailModel;

    /**
     * Parsed from the RoomAllInfo JSON extra. It is null when the extra is missing and keeps its
     * previous value when parsing throws. The Tencent cloud retry clears it.
     */
    private RoomAllInfoDataModel mRoomAllInfoDataModel;
    /**
     * Set by the Tencent cloud retry so that the next join check runs even though CallbackManager
     * already holds a controller; that run clears it again.
     */
    private boolean isRetry;
    /**
     * Null until the first onError inflates the error stub; after that it is reused and only shown
     * or hidden.
     */
    protected View errorContainer;
    protected ExitClassroomTipDialog mExitClassroomTipDialog;
    private StreamSwitchTipsDialog mStreamSwitchTipsDialog;
    private OptimalNetPopupWindow mOptimalNetPopupWindow;
    private NoWifiTipDialog mNoWifiTipDialog;
    private LoadingDialog mLoadingDialog;
    /**
     * One dialog shared by kick-out, squeeze-out and live end. Each of them replaces the content
     * text before showing it.
     */
    private CommentDialog mConfirmDialog;
    private LikeDialog mLikeDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //导航栏颜色改为白色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.white));
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏
        // A recreated instance finishes itself at once, and null is passed to super so no saved
        // state is restored into it.
        if (savedInstanceState != null) {
            savedInstanceState = null;
            finish();
        }
        super.onCreate(savedInstanceState);
        // Registers this activity and the network-node listener with the shared CallbackManager
        // before any room data is read.
        CallbackManager.getInstance().setCallback(this, mIRoomNetNodelList);
        //初始化数据
        init(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        init(intent);
        mExitRooming = false;
        // Runs the join check directly because the window may already have focus. The check still
        // proceeds only if no controller is registered or a retry is pending.
        onWindowFocusChanged(true);
    }

    /**
     * Reads every launch extra into fields and picks the controller. This runs on creation and
     * again for each new intent, so any field whose extra is missing can keep an earlier value.
     */
    public void init(Intent intent) {
        String RoomAllInfoModelStr = intent.getStringExtra("RoomAllInfo");
        Serializable serExStuIntroduction = intent.getSerializableExtra("Introduction");
        if (null != serExStuIntroduction && serExStuIntroduction instanceof CourseDetailModel) {
            courseDetailModel = (CourseDetailModel) serExStuIntroduction;
        }
        // -1 is the default when the extra is absent.
        int platformType = intent.getIntExtra("PlatformType", -1);
        arrangeCourseId = intent.getStringExtra("arrangeCourseId");
        userId = intent.getStringExtra("userId");
        code = intent.getStringExtra("code");

        // The cast assumes a map of strings; the keys and values are not checked.
        Serializable headerData = intent.getSerializableExtra("header");
        if(headerData != null){
            header = (Map<String, String>) headerData;
        }

        // Gson returns null for a missing JSON string. An exception is only logged and leaves the
        // previous model in place, so a bad payload is reported as empty only if there was no
        // earlier model.
        try {
            mRoomAllInfoDataModel = GsonInstance.getGson().fromJson(RoomAllInfoModelStr, RoomAllInfoDataModel.class);
        } catch (Exception e) {
            LoggerUtils.d(TAG + ".init -- e = " + e.getMessage());
        }

        PlatformTypeEnum platformTypeEnum = PlatformTypeEnum.getPlatformTypeEnum(platformType);
        if (platformTypeEnum != null) {
            if (platformTypeEnum == PlatformTypeEnum.BOKECC) {
                roomSDKManage = new BokeCCController(this);
            } else if (platformTypeEnum == PlatformTypeEnum.TXCLOUD) {
                roomSDKManage = new TXCloudController(this);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Starts a join only when focus is gained, only if no controller is registered in
        // CallbackManager or a retry is pending, and never while the room is being left. Clearing
        // isRetry first means the retry triggers a single attempt.
        if (hasFocus && (CallbackManager.getInstance().roomSDKManage == null || isRetry) && !mExitRooming) {
            isRetry = false;
            // The model and the controller are checked in this order, so a missing payload is
            // reported before an unsupported platform.
            if (mRoomAllInfoDataModel == null) {
                onError(ErrorCodeConfig.JOIN_ROOM_PARAM_EMPTY);
                return;
            }

            if (roomSDKManage == null) {
                onError(ErrorCodeConfig.JOIN_ROOM_PLATFORM_TYPE_EMPTY_OR_NOT_SUPPORT);
                return;
            }
            LoggerUtils.i(TAG + ".onWindowFocusChanged");
            // The permission prompts are configured before the controller is initialised, because
            // its init may request permissions.
            PermissionsManager.getInstance(this).setIBeforeRequestPermission(BeforeRequestPermission.getInstance(this));
            PermissionsManager.getInstance(this).setNeverAskAgainTips(getResources().getString(R.string.to_system_setting_open_permission));
            CallbackManager.getInstance().setCallback(roomSDKManage);
            roomSDKManage.init(mRoomAllInfoDataModel, code);
            // The classroom name sets both the subject and the room name on the interactive status
            // view, but only if such a view is registered.
            if (mRoomAllInfoDataModel != null && mRoomAllInfoDataModel.info != null && CallbackManager.getInstance().roomInteractiveStatus != null) {
                CallbackManager.getInstance().roomInteractiveStatus.setSubject(mRoomAllInfoDataModel.info.classroomName);
                CallbackManager.getInstance().roomInteractiveStatus.setRoomName(mRoomAllInfoDataModel.info.classroomFlag, mRoomAllInfoDataModel.info.classroomName);
            }
            if (CallbackManager.getInstance().roomDiscuss != null) {
                CallbackManager.getInstance().roomDiscuss.onCheckLocalGagStatus();
            }
            // Without Wi-Fi, a tip dialog is shown instead of joining; the join is not started
            // from here in that case.
            if (!NetworkUtils.isWifiConnected()) {
                if (mNoWifiTipDialog == null) {
                    mNoWifiTipDialog = new NoWifiTipDialog(this);
                }
                mNoWifiTipDialog.show(getSupportFragmentManager());
                return;
            } else {
                roomSDKManage.onJoinRoom();
            }
        }
    }

    /**
     * Skips the call when the dialog already exists and is showing. Otherwise it gets the
     * LoadingDialog instance once and shows it on the main thread, so the method can be called
     * from SDK threads.
     */
    @Override
    public synchronized void onShowLoad() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            return;
        }
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog == null) {
                    mLoadingDialog = LoadingDialog.getInstance();
                }
                mLoadingDialog.show(getSupportFragmentManager());
            }
        });
    }

    @Override
    public synchronized void onDismissLoad() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Maps the internal error codes listed in the switch to messages. Any other code has no
     * message and is ignored here; callers must use the two-argument form.
     */
    @Override
    public void onError(int type) {
        String errorMsg = "";
        switch (type) {
            case ErrorCodeConfig.JOIN_ROOM_PARAM_EMPTY:
                errorMsg = getResources().getString(R.string.params_empty);
                break;
            case ErrorCodeConfig.JOIN_ROOM_PLATFORM_TYPE_EMPTY_OR_NOT_SUPPORT:
                errorMsg = getResources().getString(R.string.platform_type_empty_or_not_support);
                break;
            case ErrorCodeConfig.STREAM_SERVER_SWITCH_FAILED:
                errorMsg = getResources().getString(R.string.stream_server_switch_failed);
                break;
            case ErrorCodeConfig.ROOM_DISCONNECT:
                errorMsg = getResources().getString(R.string.sorry_already_disconnect);
                break;
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            onError(type, errorMsg);
        }
    }

    /**
     * 显示错误页面并释放房间资源
     *
     * @param type 错误类型
     * @param errorMsg 错误原因
     */
    @Override
    public void onError(int type, String errorMsg) {
        LoggerUtils.i(TAG + ".onError -- type = " + type + " , msg = " + errorMsg);
        // On the first call this inflates the stub, looks up the message view and the retry
        // button, and wires the button. Later calls reuse those views.
        if (errorContainer == null) {
            ((ViewStub) findViewById(R.id.vs_error)).inflate();
            errorContainer = findViewById(R.id.errorContainer);
            tv_error_reason = (TextView) findViewById(R.id.tv_error_reason);
            Button btn_retry = (Button) findViewById(R.id.btn_retry);
            ResUtils.setShapeStokeColor(btn_retry, getResources().getDimensionPixelOffset(R.dimen.stroke_width_refresh_btn));
            btn_retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoggerUtils.i(TAG + ".btn_retry.onClick");
                    // The retry reads the controller from CallbackManager. If none is registered,
                    // the button does nothing.
                    if (CallbackManager.getInstance().roomSDKManage != null) {
                        int platformType = CallbackManager.getInstance().roomSDKManage.getPlatformType();
                        if (PlatformTypeEnum.BOKECC.getCode() == platformType) { //BokeCC平台，直接重新加入房间
                            CallbackManager.getInstance().roomSDKManage.onReJoinRoom();
                        } else if (PlatformTypeEnum.TXCLOUD.getCode() == platformType) { //腾讯云平台
                            //重新进入教室
                            mExitRooming = true;
                            mRoomAllInfoDataModel = null;
                            isRetry = true;
                            TeachingPlatformManager.getInstance().enterClassroom(PlatformBaseActivity.this, code);
                        }
                    }
                }
            });
        }
        errorContainer.setVisibility(View.VISIBLE);
        // Brought to the front so the error page covers the sibling views added after it.
        errorContainer.bringToFront();
        // Stream-switch failures get a retry hint appended after a comma, and disconnects keep
        // their message unchanged. Any other type is shown as "join failed" tips, type and
        // message. For example, type 5 with message m gives tips + " 5 m", and a copy of " 5 m"
        // already inside the tips text is removed first so it does not appear twice.
        if (type == ErrorCodeConfig.STREAM_SERVER_SWITCH_FAILED) {
            errorMsg = errorMsg + "," + getResources().getString(R.string.can_retry);
        } else if (type != ErrorCodeConfig.ROOM_DISCONNECT) {

            String errorTips = getString(R.string.join_room_failed_can_retry);
            String join_fail = " " + type + " " + errorMsg;
            if (errorTips.contains(join_fail)) {
                errorTips = errorTips.replace(join_fail, "");
            }
            errorMsg = errorTips + " " + type + " " + errorMsg;
        }
        tv_error_reason.setText(errorMsg);
        // Releasing happens after the page is shown: SDK resources, then inserted audio and video,
        // then discussion data. Each step runs only if its target is registered in
        // CallbackManager.
        if ( CallbackManager.getInstance().roomSDKManage != null) {
            CallbackManager.getInstance().roomSDKManage.onReleaseResource();
        }
        if (CallbackManager.getInstance().roomInsertMedia != null) {
            CallbackManager.getInstance().roomInsertMedia.onRemoveInsertAudio();
            CallbackManager.getInstance().roomInsertMedia.onRemoveInsertVideo();
        }
        if (CallbackManager.getInstance().roomDiscuss != null) {
            CallbackManager.getInstance().roomDiscuss.onCleanAllData();
        }
    }

    @Override
    public void onDismissError() {
        if (errorContainer != null) {
            errorContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onJoinRoomSuccess() {
        LoggerUtils.i(TAG + ".onJoinRoomSuccess");
        if (CallbackManager.getInstance().roomCourse != null) {
            CallbackManager.getInstance().roomCourse.onAddCoursewareView();
            if (CallbackManager.getInstance().roomCourse != null && !CallbackManager.getInstance().roomSDKManage.getLiveStatus()
                    && mRoomAllInfoDataModel != null && mRoomAllInfoDataModel.custom != null && mRoomAllInfoDataModel.custom.ad != null) {
                if (mRoomAllInfoDataModel.custom.ad.image != null && mRoomAllInfoDataModel.custom.ad.image.size() > 0) {
                    CallbackManager.getInstance().roomCourse.onAction(RoomActionEnum.SHOW_PIC_AD, mRoomAllInfoDataModel.custom.ad.image);
                } else if (!TextUtils.isEmpty(mRoomAllInfoDataModel.custom.ad.video)) {
                    CallbackManager.getInstance().roomCourse.onAction(RoomActionEnum.SHOW_VIDEO_AD, mRoomAllInfoDataModel.custom.ad.video);
                }
            }
        }
        // Looks the container up by id instead of using the field. findViewById returns null until
        // the error stub has been inflated.
        View errorContainer = findViewById(R.id.errorContainer);
        if (errorContainer != null && errorContainer != null) {
            errorContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (CallbackManager.getInstance().roomDiscuss != null) {
            InputMessageContainer inputMessageContainer = (InputMessageContainer) CallbackManager.getInstance().roomDiscuss.getInputMessageContainer();
            if (null != inputMessageContainer) {
                EditText et_message = (EditText) inputMessageContainer.findViewById(R.id.et_message);     // 聊天输入框
                RelativeLayout rl_inout_message_open_style = (RelativeLayout) inputMessageContainer.findViewById(R.id.rl_inout_message_open_style);  // 支持直接编辑输入的容器
                boolean isEditing = false; // 是否处于编辑模式
                // In portrait, edit mode means the open-style container is visible. On a tablet in
                // landscape, it means the message field currently sits inside rl_input_message. On
                // a phone in landscape it stays false.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {  // 竖屏
                    isEditing = rl_inout_message_open_style != null && rl_inout_message_open_style.getVisibility() == View.VISIBLE;
                } else if (ScreenUtils.isTabletDevice(getContext()) && et_message != null && et_message.getParent() != null) {  // 平板
                    ViewGroup viewGroup = (ViewGroup) et_message.getParent();
                    isEditing = viewGroup.getId() == R.id.rl_input_message;  // 输入框位于rl_input_message中时可输入
                }
                boolean isEmptyContent = false;  // 是否输入框没有输入内容
               
                    // Empty content counts only in edit mode, and trailing spaces count as empty.
                    // So isEmptyContent is always false on a phone in landscape.
                    if (isEditing && et_message != null) {
                        isEmptyContent = TextUtils.isEmpty(et_message.getText().toString().trim());
                    }
                   
                EmojiContainer emojiContainer = inputMessageContainer.emojiContainer;  // 表情包容器
                boolean isEmotionContainer = false;  // 表情包作用范围
                // Only a phone in landscape can set this, and it needs both the input container
                // and the emoji container attached and visible. Since isEmptyContent is false
                // there, the !isEmptyContent term always passes.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {  // 横屏
                    isEmotionContainer = !ScreenUtils.isTabletDevice(getContext())
                            && !isEmptyContent
                            && inputMessageContainer.getParent() != null
                            && inputMessageContainer.getVisibility() == View.VISIBLE
                            && emojiContainer != null
                            && emojiContainer.getParent() != null
                            && emojiContainer.getVisibility() == View.VISIBLE;
                }
                boolean isClickDiscuss = ViewClickUtils.isClickEt(inputMessageContainer, event);
                
                // On a phone in landscape, touches on the emoji container, the top-bar buttons or
                // the @ view also count as inside the chat area, so tapping them does not close
                // the input.
                if(!ScreenUtils.isTabletDevice(getContext()) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ){
                    boolean isClickChat = isClickDiscuss || ViewClickUtils.isClickEt(inputMessageContainer.emojiContainer, event);
                    ClassroomActivity classroomActivity = (ClassroomActivity) getContext();
                    TopContainer topContainer = classroomActivity.topContainer;
                    ATTextView tv_at = classroomActivity.getDiscussFragment() == null? null: classroomActivity.getDiscussFragment().tv_at;
                    
                    isClickDiscuss = isClickChat 
                            || ViewClickUtils.isClickEt(topContainer.iv_discuss, event)
                            || ViewClickUtils.isClickEt(topContainer.tv_draw, event)
                            || ViewClickUtils.isClickEt(topContainer.tv_handup, event)
                            || ViewClickUtils.isClickEt(topContainer.tv_camera, event)
                            || ViewClickUtils.isClickEt(topContainer.tv_microphone, event)
                            || ViewClickUtils.isClickEt(tv_at, event);
                }
                // An outside touch closes the input when the keyboard is visible, when edit-mode
                // content is empty, or when the landscape emoji panel is open. A visible keyboard
                // is hidden; otherwise the container is reset.
                if (!isClickDiscuss && (inputMessageContainer.getSoftKeyboardIsVisible() || isEmptyContent || isEmotionContainer)) {
                    if (inputMessageContainer.getSoftKeyboardIsVisible()) {
                        KeyboardUtils.hideSoftInput((Activity) getContext());
                    } else {
                        inputMessageContainer.onReset();
                    }
                    // 变更表情包按钮为未点击状态
                    if (emojiContainer != null && emojiContainer.getVisibility() == View.VISIBLE) {
                        // Tapping the emoji button toggles it back, but only when the touch is
                        // outside both the input and the emoji containers.
                        if ((!ViewClickUtils.isClickEt(inputMessageContainer, event)
                                && !ViewClickUtils.isClickEt(emojiContainer, event))
                                && inputMessageContainer.tv_emoji != null) {
                            inputMessageContainer.tv_emoji.performClick();
                        }
                    }
                    // Consuming the event keeps the touch that closed the input from also reaching
                    // the view underneath.
                    return true; //消费掉本次点击事件
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Swaps the positions of two attached views. It does nothing if either view is null or
     * detached.
     */
    public  void exchangeView(final View view1, final View view2) {
        if (null == view1 || null == view1.getParent() || null == view2 || null == view2.getParent()) {
            return;
        }
        LoggerUtils.i(TAG + ".exchangeView -- view1 = " + view1 + " , view2 = " + view2);
        ViewGroup parent1 = (ViewGroup) view1.getParent();
        // Only width and height are copied into new RelativeLayout params, so margins and rules
        // from the old params are dropped. A view whose params are not RelativeLayout params gets
        // null here, and its swapped params are then not applied.
        final RelativeLayout.LayoutParams lp1 = view1.getLayoutParams() instanceof RelativeLayout.LayoutParams ? new RelativeLayout.LayoutParams(view1.getLayoutParams().width, view1.getLayoutParams().height) : null;
        final RelativeLayout.LayoutParams lp2 = view2.getLayoutParams() instanceof RelativeLayout.LayoutParams ? new RelativeLayout.LayoutParams(view2.getLayoutParams().width, view2.getLayoutParams().height) : null;
        final int index1 = parent1.indexOfChild(view1);
        ViewGroup parent2 = (ViewGroup) view2.getParent();
        int index2 = parent2.indexOfChild(view2);
        // The params with the smaller raw width get top-right rules and are later given to the
        // other view. For example, view1 at 1280 and view2 at 320 puts view1 at 320 in the
        // top-right corner. Widths are compared as raw values, so MATCH_PARENT (-1) counts as
        // smaller than any positive width, and equal widths pin view2.
        if (lp1 != null && lp2 != null) {
            if(lp1.width > lp2.width) {
                lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else {
                lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
        }

        // With one parent, removing and re-adding in this order swaps the two indexes. For
        // example, children [A,B,C] swapping A and C go to [B,C], [B,C,A], [B,A] and then [C,B,A].
        parent1.removeView(view1);
        if (parent1 == parent2) {
            parent2.addView(view1, index2);
            if (null != lp2) {
                // The params are applied in a posted runnable, so they are set after the re-add
                // has finished.
                view1.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != lp2) {
                            view1.setLayoutParams(lp2);
                        }
                    }
                });
            }
        }
        parent2.removeView(view2);
        if (parent1 == parent2) {
            parent1.addView(view2, index1);
            if (null != lp1) {
                view2.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != lp1) {
                            view2.setLayoutParams(lp1);
                        }
                    }
                });
            }
        }
        // With different parents, each view becomes the first child of the other parent, and the
        // copied params are not applied.
        if (parent1 != parent2) {
            parent1.addView(view2, 0);
            parent2.addView(view1, 0);
        }
    }

    /**
     * Assigned outside this class. Until it exists, lock requests are only remembered in
     * mLockScreen.
     */
    public CLOrientationDetector mCLOrientationDetector;
    private boolean mLockScreen;
    @Override
    public void onSetLockScreen(boolean status) {
        LoggerUtils.i(TAG + ".onSetLockScreen -- status = " + status);
        if (mCLOrientationDetector != null) {
            mCLOrientationDetector.setIsLock(status);
            setRequestedOrientation(status ? ActivityInfo.SCREEN_ORIENTATION_LOCKED : ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            mLockScreen = status;
        }
    }

    @Override
    public boolean getLockSceeen() {
        if (mCLOrientationDetector != null) {
            return mCLOrientationDetector.getIsLock();
        }
        return mLockScreen;
    }

    @Override
    public void onLeaveRoomResult(boolean result, String content) {
        LoggerUtils.i(TAG + ".onLeaveRoomResult -- result = " + result + " , resultStr = " + content);
        mExitRooming = true;
        UserClickListener.getInstance().onRelease();
        BeforeRequestPermission.getInstance(this).release();
        CallbackManager.getInstance().release();
        onDismissLoad();
        if (mCLOrientationDetector != null) {
            mCLOrientationDetector.disable();
        }
        finish();
    }

    /**
     * 被踢出房间
     */
    @Override
    public void onKickOut() {
        LoggerUtils.i(TAG + ".onKickOut");
        mExitRooming = true;
        if(mCLOrientationDetector != null){
            mCLOrientationDetector.disable();
        }
        if(null != CallbackManager.getInstance().roomSDKManage){
            CallbackManager.getInstance().roomSDKManage.onStopAllCallback();
        }
        initConfirmDialog();
        mConfirmDialog.setContent(getResources().getString(R.string.have_been_kicked_out_of_the_room));
        // A dialog that is already showing is dismissed first, so show() presents it again with
        // the new content.
        if (mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
        }
        mConfirmDialog.show(getSupportFragmentManager());
    }

    /**
     * 被挤下线
     */
    @Override
    public void onSqueezeOut() {
        LoggerUtils.i(TAG + ".onSqueezeOut");
        mExitRooming = true;
        if(mCLOrientationDetector != null){
            mCLOrientationDetector.disable();
        }
        if(null != CallbackManager.getInstance().roomSDKManage){
            CallbackManager.getInstance().roomSDKManage.onStopAllCallback();
        }
        initConfirmDialog();
        mConfirmDialog.setContent(getResources().getString(R.string.account_is_logged_in_on_other_devices_));
        if (mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
        }
        mConfirmDialog.show(getSupportFragmentManager());
    }


    /**
     * 初始化确认提示框
     */
    private void initConfirmDialog() {
        if (mConfirmDialog == null) {
            mConfirmDialog = new CommentDialog
                    .Builder()
                    .cancelBtnIsShow(false)
                    .confimText(getResources().getString(R.string.i_konw))
                    .confimBtnColor(ResConfig.getInstance(this).getMainColor())
                    .title(getResources().getString(R.string.tip))
                    .build();
            mConfirmDialog.setCancelable(false);
            mConfirmDialog.setIsCanceledOnTouchOutside(false);
        }
        mConfirmDialog.setOnConfirmListener(new CommentDialog.OnDialogClickListener() {
            @Override
            public void onDialogConfirm() {
                LoggerUtils.i(TAG + ".initConfirmDialog.onDialogConfirm");
                mConfirmDialog.dismiss();
                if(null != CallbackManager.getInstance().roomSDKManage){
                    CallbackManager.getInstance().roomSDKManage.onLeaveRoom();
                } else {
                    finish();
                }
            }

            @Override
            public void onDialogCancel() {
            }
        });
    }

    @Override
    public void onOffLine() {
        LogUtils.i(TAG + ".onOffLine");
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                onDismissLoad();
                onError(ErrorCodeConfig.ROOM_DISCONNECT);
            }
        });
    }

    @Override
    public void onLiveStart() {
        LoggerUtils.i(TAG + ".onLiveStart");
    }

    @Override
    public void onLiveEnd() {
        LoggerUtils.i(TAG + ".onLiveEnd");
        if(null != CallbackManager.getInstance().roomSDKManage){
            CallbackManager.getInstance().roomSDKManage.onStopAllCallback();
        }
        initConfirmDialog();
        mConfirmDialog.setContent(getResources().getString(R.string.teacher_finish_classroom_));
        if (mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
        }
        mConfirmDialog.show(getSupportFragmentManager());
    }

    @Override
    public void onLike(String id, IdentityEnum role) {
        LoggerUtils.i(TAG + ".onLike -- userId = " + id + " , identity = " + role);
        if (mLikeDialog == null) {
            mLikeDialog = new LikeDialog();
        }
        mLikeDialog.setLikeIdentity(role);
        if (!mLikeDialog.isShowing()) {
            mLikeDialog.show(getSupportFragmentManager());
        }
    }

    @Override
    public void onSwitchStreamServer(boolean afterDownMai) {
        LoggerUtils.i(TAG + ".onSwitchStreamServer");
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mStreamSwitchTipsDialog == null) {
                    mStreamSwitchTipsDialog = new StreamSwitchTipsDialog();
                }
                mStreamSwitchTipsDialog.show(getSupportFragmentManager());
            }
        });
    }

    @Override
    public void onSwitchStreamServerSuccess(boolean afterDownMai) {
        LoggerUtils.i(TAG + ".onSwitchStreamServerSuccess -- afterDownMai = " + afterDownMai);
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mStreamSwitchTipsDialog != null && mStreamSwitchTipsDialog.isShowing()) {
                    mStreamSwitchTipsDialog.dismiss();
                }
                View view1 = LayoutInflater.from(PlatformBaseActivity.this).inflate(R.layout.layout_stream_switch_success_saas, null);
                ToastUtils.getInstance().showView(view1, "", 3000, Gravity.CENTER);
            }
        });
    }

    @Override
    public void onSwitchStreamServerFailed() {
        LoggerUtils.i(TAG + ".onSwitchStreamServerFailed");
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                onError(ErrorCodeConfig.STREAM_SERVER_SWITCH_FAILED);
            }
        });
    }

    @Override
    public void onAddViewToLast(final View view) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (view != null && view.getParent() == null) {
                    ViewGroup decorView = (ViewGroup) PlatformBaseActivity.this.getWindow().getDecorView();
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(1, 1);
                    decorView.addView(view, 0, layoutParams);
                }
            }
        });
    }

    @Override
    public void onSwitchNetNodeSuccess(final String nodeName) {
        LoggerUtils.i(TAG + ".onSwitchNetNodeSuccess -- nodeName = " + nodeName);
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(nodeName)) {
                    ToastUtils.getInstance().showInCenter(String.format(getResources().getString(R.string.switched_for_you_net), nodeName));
                }
            }
        });
    }

    /**
     * Only logs here; subclasses can override this hook.
     */
    public void onsetDrawPenToolVisiable(boolean visiable) {
        LoggerUtils.i(TAG + ".onsetDrawPenToolVisiable -- visiable = " + visiable);
    }

    /**
     * Only logs here; subclasses can override this hook.
     */
    public void resetDrawPen() {
        LogUtils.i(TAG + ".resetDrawPen");
    }

    /**
     * Loads the network-node list. It shows the loading dialog through the registered general UI
     * before the request and dismisses it on both success and failure.
     */
    private IRoomNetNodelList mIRoomNetNodelList = new IRoomNetNodelList() {
        @Override
        public void onBefore() {
            LoggerUtils.i(TAG + ".IRoomNetNodelList.onBefore");
            if (CallbackManager.getInstance().roomGeneralUI != null) {
                CallbackManager.getInstance().roomGeneralUI.onShowLoad();
            }
        }

        @Override
        public void onSuccess(List<NetNodeModel> datas) {
            LoggerUtils.i(TAG + ".IRoomNetNodelList.onSuccess size = " + (datas != null ? datas.size() : 0));
            if (CallbackManager.getInstance().roomGeneralUI != null) {
                CallbackManager.getInstance().roomGeneralUI.onDismissLoad();
            }
            // The popup is created once, anchored to the first child of the content view, and then
            // reused for later lists.
            if (mOptimalNetPopupWindow == null) {
                View parentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                mOptimalNetPopupWindow = new OptimalNetPopupWindow(parentView);
            }
            // A null list is passed through as is; the log above reports its size as 0.
            mOptimalNetPopupWindow.setData(datas);
            mOptimalNetPopupWindow.show();
        }

        @Override
        public void onFailed(int httpCode, String failedInfo) {
            LoggerUtils.w(TAG+"IRoomNetNodelList.onFailed");
            if (CallbackManager.getInstance().roomGeneralUI != null) {
                CallbackManager.getInstance().roomGeneralUI.onDismissLoad();
            }
        }
    };

    /**
     * Creates the exit dialog lazily but does not show it; callers show it themselves.
     */
    protected void initExitClassroomTipDialog() {
        if (mExitClassroomTipDialog == null) {
            mExitClassroomTipDialog = new ExitClassroomTipDialog(this);
        }
    }

    @Override
    protected void onPause() {
        LoggerUtils.i(TAG + ".onPause");
        // The pause and resume lifecycle is forwarded to the controller registered in
        // CallbackManager after super has run, and only if one is registered.
        super.onPause();
        if (CallbackManager.getInstance().roomSDKManage != null) {
            CallbackManager.getInstance().roomSDKManage.onActivityPause();
        }
    }

    @Override
    protected void onResume() {
        LoggerUtils.i(TAG + ".onResume");
        super.onResume();
        if (CallbackManager.getInstance().roomSDKManage != null) {
            CallbackManager.getInstance().roomSDKManage.onActivityResume();
        }
    }

    @Override
    protected void onDestroy() {
        LoggerUtils.i(TAG + ".onDestroy");
        // The controller is told before the local cleanup. The loading dialog is dismissed,
        // released and cleared, and then both ResConfig singletons and SPUtil are released before
        // super.onDestroy.
        if (CallbackManager.getInstance().roomSDKManage != null) {
            CallbackManager.getInstance().roomSDKManage.onActivityDestroy();
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog.release();
            mLoadingDialog = null;
        }
        com.dorletro.platformsdk.config.ResConfig.getInstance().release();
        ResConfig.getInstance(this).release();
        SPUtil.getInstance(this).release();
        super.onDestroy();
    }

    /**
     *
     * @param role 角色老师或助教
     * @param user 上台的用户
     */
    @Override
    public void onUserUpPlatform(IdentityEnum role, ClassmateModel user) {
        // Nothing is shown when the role or the user is null. A role other than teacher or
        // assistant gives empty role text.
        if (role != null && user != null) {
            String strRole = "";
            if (role == IdentityEnum.TEACHER) {
                strRole = getString(R.string.teacher_);  //老师
            } else if (role == IdentityEnum.ASSISTANT) {  // 助教
                strRole = getString(R.string.assistant);
            }
            String nickName = user.userName;
            // When the user is the one logged in, the "me" string replaces the nickname. The
            // template gets the role text first and the name second.
            if (roomSDKManage != null && user.userId.equals(roomSDKManage.getUserId())) {  // 如果是当前登录的学生
                nickName = getString(R.string.me);
            }
            ToastUtils.getInstance().showInCenter(MessageFormat.format(getString(R.string.up_platform), strRole, nickName));
        }
    }

    @Override
    public void onLikeSuccess(String likeSuccessMessage) {
        // An empty message shows no toast; otherwise a fixed suffix is appended.
        if (!TextUtils.isEmpty(likeSuccessMessage)) {
            ToastUtils.getInstance().showS(likeSuccessMessage + "收到你的点赞啦~");
        }
    }
    /**
     * True only after the error page has been inflated and while it is visible. onDismissError and
     * onJoinRoomSuccess hide it.
     */
    public boolean currentIsErrorLayout() {
        return errorContainer != null && errorContainer.getVisibility() == View.VISIBLE;
    }
}

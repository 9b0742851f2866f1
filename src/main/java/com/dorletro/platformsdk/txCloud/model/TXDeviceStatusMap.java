/*
 * Keeps each user's seven-slot status list, keyed by user id, and turns every change into
 * callbacks on the listeners held by CallbackManager. put is the only entry point: it validates
 * and stores the list, then compares each slot with the list it replaced. For every slot that
 * differs it notifies the classmate and assistant listeners. Where the user is the local one, or a
 * teacher or assistant, it also notifies the status, discussion, course and SDK-manager listeners.
 * The local user id and the AV manager are captured once, from the controller, at construction.
 */
package com.dorletro.platformsdk.txCloud.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dorletro.platformsdk.enums.GapTypeEnum;
import com.dorletro.platformsdk.enums.IdentityEnum;
import com.dorletro.platformsdk.enums.UserActionEnum;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.dorletro.platformsdk.manager.RoomBaseAVManager;
import com.dorletro.platformsdk.manager.RoomBaseIMManager;
import com.dorletro.platformsdk.model.ChatMsgModel;
import com.dorletro.platformsdk.model.ClassmateModel;
import com.dorletro.platformsdk.txCloud.TXCloudAVManager;
import com.dorletro.platformsdk.txCloud.TXCloudController;
import com.dorletro.platformsdk.txCloud.config.DataFormatConfig;
import com.dorletro.platformsdk.txCloud.utils.TXCloudBizUtil;
import com.dorletro.platformsdk.utils.LoggerUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Description：设备状态
 */
public class TXDeviceStatusMap extends HashMap<String, List<Integer>> {

    private final String TAG = getClass().getSimpleName();

    private TXCloudController mTXCloudController;
    /**
     * Compared with each put's userId to decide which self-only callbacks fire; it stays null when
     * the controller is null, so those callbacks then never fire.
     */
    private String mUserId;
    /**
     * Acts here only as a non-null gate for the teacher/assistant camera branch.
     */
    private TXCloudAVManager mTXCloudAVManager;

    public TXDeviceStatusMap(TXCloudController txCloudController) {
        super();
        this.mTXCloudController = txCloudController;
        if (txCloudController != null) {
            mUserId = mTXCloudController.getUserId();
            // The cast expects the controller's AV manager to be a TXCloudAVManager; any other
            // type throws ClassCastException at construction.
            mTXCloudAVManager = (TXCloudAVManager) txCloudController.getAVManager();
        }
    }

    /**
     * 更改视频流音视频/麦克风状态
     */
    @Nullable
    @Override
    public List<Integer> put(String userId, List<Integer> value) {
        // A null or empty id, or a list that is not exactly seven long, is returned without being
        // stored, so every stored list can be indexed by StatusIndexEnum.
        if (TextUtils.isEmpty(userId)) {
            return value;
        }
        if (value == null || value.size() != 7) {
            return value;
        }

        // Read before super.put so the comparison below sees the previous list; reading after the
        // store would compare the new list with itself and fire nothing.
        List<Integer> oldDeviceStatusList = null;
        if (containsKey(userId)) {
            oldDeviceStatusList = get(userId);
        }
        super.put(userId, value);

        //如果初始化还没成功，数据先保存在本地
        if (CallbackManager.getInstance().roomSDKManage != null &&
                CallbackManager.getInstance().roomSDKManage.getAVManager() != null && CallbackManager.getInstance().roomSDKManage.getIMManager() != null) {
            RoomBaseAVManager avManager = CallbackManager.getInstance().roomSDKManage.getAVManager();
            RoomBaseIMManager imManager = CallbackManager.getInstance().roomSDKManage.getIMManager();
            // When the SDK manager and both AV and IM managers exist but either has not finished
            // initialising, the list is stored and no callbacks fire, and the next put compares
            // against this stored list. If any of the three managers is missing, this check is
            // skipped and callbacks proceed.
            if (!(avManager.getInitResult() && imManager.getInitResult())) {
                return value;
            }
        }

        // -1 marks "no previous list", so on a user's first processed put every slot differs from
        // its new code (unless that code is itself -1), and each change block runs once.
        int oldHandsupIndexValue = -1;
        int oldOpenCameraIndexValue = -1;
        int oldOpenMicIndexValue = -1;
        int oldUpIndexValue = -1;
        int oldOpenChatIndexValue = -1;
        int oldOpenDrawIndexValue = -1;
        if (oldDeviceStatusList != null) {
            oldHandsupIndexValue = oldDeviceStatusList.get(DataFormatConfig.StatusIndexEnum.HANDUP.getIndex());
            oldOpenCameraIndexValue = oldDeviceStatusList.get(DataFormatConfig.StatusIndexEnum.CAMERA.getIndex());
            oldOpenMicIndexValue = oldDeviceStatusList.get(DataFormatConfig.StatusIndexEnum.MIC.getIndex());
            oldUpIndexValue = oldDeviceStatusList.get(DataFormatConfig.StatusIndexEnum.UP.getIndex());
            oldOpenChatIndexValue = oldDeviceStatusList.get(DataFormatConfig.StatusIndexEnum.CHAT.getIndex());
            oldOpenDrawIndexValue = oldDeviceStatusList.get(DataFormatConfig.StatusIndexEnum.DRAW.getIndex());
        }

        // Slots are unboxed to long and compared with int codes; for example, 2 in the HANDUP slot
        // equals ActionStatusEnum.OPEN and means the hand is raised.
        long handsup = value.get(DataFormatConfig.StatusIndexEnum.HANDUP.getIndex());
        long camera = value.get(DataFormatConfig.StatusIndexEnum.CAMERA.getIndex());
        long mic = value.get(DataFormatConfig.StatusIndexEnum.MIC.getIndex());
        long up = value.get(DataFormatConfig.StatusIndexEnum.UP.getIndex());
        long chat = value.get(DataFormatConfig.StatusIndexEnum.CHAT.getIndex());
        long draw = value.get(DataFormatConfig.StatusIndexEnum.DRAW.getIndex());

        //状态发生改变
        if (oldHandsupIndexValue != handsup) {
            //举手改变
            if (CallbackManager.getInstance().roomClassmate != null) {
                // Both listeners get true only for OPEN (2); NOT_OPEN, DISABLE and UN_KONW all map
                // to false.
                CallbackManager.getInstance().roomClassmate.onHandup(userId, handsup == DataFormatConfig.ActionStatusEnum.OPEN.getCode());
            }
            if (CallbackManager.getInstance().roomAssistant != null) {
                CallbackManager.getInstance().roomAssistant.onHandup(userId, handsup == DataFormatConfig.ActionStatusEnum.OPEN.getCode());
            }

            // For the local user only the hand-up result is reported; the discussion notice is
            // posted for other users only.
            if (userId.equals(mUserId)) {
                if (CallbackManager.getInstance().roomInteractiveStatus != null) {
                    CallbackManager.getInstance().roomInteractiveStatus.onHandUpResult(handsup == DataFormatConfig.ActionStatusEnum.OPEN.getCode());
                }
            } else if (oldHandsupIndexValue != -1 && oldHandsupIndexValue != 0 &&
                    CallbackManager.getInstance().roomDiscuss != null && TXCloudBizUtil.getInstance().allClassmateMap != null) {   //判断不是初始化状态，不是关闭状态
                // Reached only when the previous value was neither -1 (no earlier list) nor 0. The
                // notice also needs the user to be in allClassmateMap; for example, 1 to 2 posts
                // HANDUP and 2 to 1 posts HANDSDOWN.
                ClassmateModel model = TXCloudBizUtil.getInstance().allClassmateMap.get(userId);
                if (null != model) {
                    long currentTime = new Date().getTime();
                    ChatMsgModel msgModel =
                            new ChatMsgModel.ChatMsgModelBuilder()
                                    .notice(true)
                                    .action(handsup == DataFormatConfig.ActionStatusEnum.OPEN.getCode()
                                            ? UserActionEnum.HANDUP
                                            : UserActionEnum.HANDSDOWN)
                                    .userName(model.userName)
                                    .time(currentTime)
                                    .build();
                    CallbackManager.getInstance().roomDiscuss.onMsgReceived(msgModel, false, false);
                }

            }
        }

        //摄像头状态改变
        if (oldOpenCameraIndexValue != camera) {
            if (CallbackManager.getInstance().roomClassmate != null) {
                // True only for USE_ING (3), so a camera still opening (2) is reported as off.
                CallbackManager.getInstance().roomClassmate.onCamera(userId, camera == DataFormatConfig.DeviceStatusEnum.USE_ING.getCode());
            }
            if (CallbackManager.getInstance().roomAssistant != null) {
                CallbackManager.getInstance().roomAssistant.onCamera(userId, camera == DataFormatConfig.DeviceStatusEnum.USE_ING.getCode());
            }
            //如果是老师丢失视频流处理
            IdentityEnum identityEnum = TXCloudBizUtil.getInstance().getIdentity(userId);
            // The identity is looked up for every camera change. For a teacher or assistant, any
            // code other than USE_ING removes their video stream, and the teacher-camera result is
            // reported in both directions.
            if (mTXCloudAVManager != null && (IdentityEnum.TEACHER == identityEnum || IdentityEnum.ASSISTANT == identityEnum)) {

                if (camera != DataFormatConfig.DeviceStatusEnum.USE_ING.getCode()) {
                    if (CallbackManager.getInstance().roomReceiveVideoStream != null) {
                        CallbackManager.getInstance().roomReceiveVideoStream.onRemovedVideoStream(userId);
                    }
                }
                if (CallbackManager.getInstance().roomInteractiveStatus != null) {
                    CallbackManager.getInstance().roomInteractiveStatus.onTeacherCameraResult(camera == DataFormatConfig.DeviceStatusEnum.USE_ING.getCode());
                }
            }
            if (userId.equals(mUserId)) {
                if (CallbackManager.getInstance().roomInteractiveStatus != null) {
                    CallbackManager.getInstance().roomInteractiveStatus.onCameraResult(camera == DataFormatConfig.DeviceStatusEnum.USE_ING.getCode());
                }
                //处理开启禁用摄像头事件
                if (CallbackManager.getInstance().roomSDKManage != null) {
                    // Enable fires only on entering the pair OPEN_ING/USE_ING from outside it, so
                    // 1 to 2 fires but 2 to 3 does not. Disable fires only on moving from that
                    // pair to DISABLE (4), so 3 to 4 fires but 1 to 4 does not.
                    if ((camera == DataFormatConfig.DeviceStatusEnum.USE_ING.getCode()
                            || camera == DataFormatConfig.DeviceStatusEnum.OPEN_ING.getCode())
                            && oldOpenCameraIndexValue != DataFormatConfig.DeviceStatusEnum.OPEN_ING.getCode()
                            && oldOpenCameraIndexValue != DataFormatConfig.DeviceStatusEnum.USE_ING.getCode()) {
                        CallbackManager.getInstance().roomSDKManage.onSetCameraEnable(true);
                    } else if (camera == DataFormatConfig.DeviceStatusEnum.DISABLE.getCode() && (oldOpenCameraIndexValue == DataFormatConfig.DeviceStatusEnum.USE_ING.getCode() || oldOpenCameraIndexValue == DataFormatConfig.DeviceStatusEnum.OPEN_ING.getCode())) {
                        CallbackManager.getInstance().roomSDKManage.onSetCameraEnable(false);
                    }
                }

            }
        }

        if (oldOpenMicIndexValue != mic) {
            if (CallbackManager.getInstance().roomClassmate != null) {
                CallbackManager.getInstance().roomClassmate.onMic(userId, mic == DataFormatConfig.DeviceStatusEnum.USE_ING.getCode());
            }
            if (CallbackManager.getInstance().roomAssistant != null) {
                CallbackManager.getInstance().roomAssistant.onMic(userId, mic == DataFormatConfig.DeviceStatusEnum.USE_ING.getCode());
            }
            if (userId.equals(mUserId)) {
                if (CallbackManager.getInstance().roomInteractiveStatus != null) {
                    CallbackManager.getInstance().roomInteractiveStatus.onMicrophoneResult(mic == DataFormatConfig.DeviceStatusEnum.USE_ING.getCode());
                }
                //处理麦克风可用和禁用
                if (CallbackManager.getInstance().roomSDKManage != null) {
                    // Same rule as the camera: mic enable on entering OPEN_ING or USE_ING from any
                    // other code, and disable only on moving from either of them to DISABLE.
                    if ((mic == DataFormatConfig.DeviceStatusEnum.OPEN_ING.getCode()
                            || mic == DataFormatConfig.DeviceStatusEnum.USE_ING.getCode())
                            && oldOpenMicIndexValue != DataFormatConfig.DeviceStatusEnum.USE_ING.getCode()
                            && oldOpenMicIndexValue != DataFormatConfig.DeviceStatusEnum.OPEN_ING.getCode()
                    ) {
                        CallbackManager.getInstance().roomSDKManage.onSetMcEnable(true);
                    } else if (mic == DataFormatConfig.DeviceStatusEnum.DISABLE.getCode() && (oldOpenMicIndexValue == DataFormatConfig.DeviceStatusEnum.USE_ING.getCode() || oldOpenMicIndexValue == DataFormatConfig.DeviceStatusEnum.OPEN_ING.getCode())) {
                        CallbackManager.getInstance().roomSDKManage.onSetMcEnable(false);
                    }
                }

            }
        }

        //上台控制权限
        if (oldUpIndexValue != up) {
            if (CallbackManager.getInstance().roomClassmate != null) {
                // Stage permission goes only to the classmate and assistant listeners; it has no
                // local-user handling.
                CallbackManager.getInstance().roomClassmate.onUp(userId, up == DataFormatConfig.ActionStatusEnum.OPEN.getCode());
            }
            if (CallbackManager.getInstance().roomAssistant != null) {
                CallbackManager.getInstance().roomAssistant.onUp(userId, up == DataFormatConfig.ActionStatusEnum.OPEN.getCode());
            }
        }

        //聊天权限控制
        if (oldOpenChatIndexValue != chat) {
            if (CallbackManager.getInstance().roomClassmate != null) {
                CallbackManager.getInstance().roomClassmate.onDiscuss(userId, chat == DataFormatConfig.ActionStatusEnum.OPEN.getCode());
            }
            if (CallbackManager.getInstance().roomAssistant != null) {
                CallbackManager.getInstance().roomAssistant.onDiscuss(userId, chat == DataFormatConfig.ActionStatusEnum.OPEN.getCode());
            }
            if (userId.equals(mUserId)) {
                if (CallbackManager.getInstance().roomDiscuss != null) {
                    if (-1 != oldOpenChatIndexValue) {    //初始化时，这个状态不先提示
                        // The flag means "gagged", so it is true for any chat code other than OPEN
                        // (2); for example, 2 to 3 sends true.
                        CallbackManager.getInstance().roomDiscuss.onChatGagMyself(chat != DataFormatConfig.ActionStatusEnum.OPEN.getCode(), GapTypeEnum.TEACHER);
                    }
                }
            }
        }

        //画笔控制权限
        if (oldOpenDrawIndexValue != draw) {
            if (CallbackManager.getInstance().roomClassmate != null) {
                CallbackManager.getInstance().roomClassmate.onDraw(userId, draw == DataFormatConfig.ActionStatusEnum.OPEN.getCode());
            }
            if (CallbackManager.getInstance().roomAssistant != null) {
                CallbackManager.getInstance().roomAssistant.onDraw(userId, draw == DataFormatConfig.ActionStatusEnum.OPEN.getCode());
            }
            if (userId.equals(mUserId)) {
                //自己才启动，这个状态不先提示里面控制画笔
                if (-1 != oldOpenChatIndexValue) {
                    //画笔状态提示
                    if (CallbackManager.getInstance().roomInteractiveStatus != null) {
                        // Gated on the previous chat slot, which holds -1 when no earlier list
                        // existed, so the local user's first processed put sends no draw prompt.
                        CallbackManager.getInstance().roomInteractiveStatus.onDrawResult(draw == DataFormatConfig.ActionStatusEnum.OPEN.getCode());
                    }
                    //控制画笔工具条状态
                    if (CallbackManager.getInstance().roomCourse != null) {
                        // The pen toolbar is left unchanged when the previous draw code was 0
                        // (UN_KONW), even though the prompt above still fires.
                        if (oldOpenDrawIndexValue != 0) {
                            CallbackManager.getInstance().roomCourse.onSetPenEnable(draw == DataFormatConfig.ActionStatusEnum.OPEN.getCode());
                        }
                    }
                }
            }
        }

        // Logged only when the change checks ran; the early returns above skip this line.
        LoggerUtils.i(TAG + ".put -- userId = " + userId + " , oldDeviceStatusList = " + oldDeviceStatusList + " , value = " + value + " , camera = " + camera + " , mic = " + mic + " , draw = " + draw + " , chat = " + chat + " , handsup = " + handsup);

        // Returns the argument rather than the replaced list, so callers cannot use the result to
        // read the previous status.
        return value;
    }
}

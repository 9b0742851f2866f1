package com.dorletro.platformsdk.bokecc.model;

import android.text.TextUtils;

import com.dorletro.platformsdk.bokecc.BokeCCAVManager;
import com.dorletro.platformsdk.bokecc.config.CustomConfig;
import com.dorletro.platformsdk.bokecc.utils.BokeCCBizUtil;
import com.dorletro.platformsdk.enums.GapTypeEnum;
import com.dorletro.platformsdk.enums.IdentityEnum;
import com.dorletro.platformsdk.enums.UserActionEnum;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.dorletro.platformsdk.model.ChatMsgModel;
import com.dorletro.platformsdk.model.ClassmateModel;
import com.dorletro.platformsdk.utils.LoggerUtils;

import java.util.Date;
import java.util.HashMap;

/**
 * Keeps each user's packed status code by userId. Every accepted put compares the new code with
 * the previous one, field by field, and fires a callback for each field that changed.
 */
public class CustomMap extends HashMap<String, Integer> {

    private String mUserId;
    private final String TAG = this.getClass().getSimpleName();

    private BokeCCAVManager bokeCCAVManager;

    public CustomMap(BokeCCAVManager bokeCCAVManager) {
        this.bokeCCAVManager = bokeCCAVManager;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    @Override
    public Integer put(String userId, Integer custom) {

        // An empty userId, a null code or a code that is zero or below is ignored and returned
        // unchanged. Such a call neither stores anything nor fires any callbacks.
        if(TextUtils.isEmpty(userId) || null == custom || custom <= 0)
            return custom;

        // Because << binds tighter than |, the fallback expression evaluates to 0. A user seen for
        // the first time is therefore compared against all-zero fields, so every non-zero field in
        // the first code counts as a change.
        int oldCustom = containsKey(userId) ? get(userId)
                : CustomConfig.Device.unknow | CustomConfig.Camera.unkonw
                << CustomConfig.Camera.lowBitPos | CustomConfig.Mic.unknow
                << CustomConfig.Mic.lowBitPos;

        // The new code is stored before the callbacks run, so any listener that reads this map
        // already sees the new value.
        super.put(userId, custom);

        int oldHandsUp = BokeCCBizUtil.getInstance().getProvide(oldCustom, CustomConfig.HandsUp.lowBitPos, CustomConfig.HandsUp.bitLength);
        int oldCamera = BokeCCBizUtil.getInstance().getProvide(oldCustom, CustomConfig.Camera.lowBitPos, CustomConfig.Camera.bitLength);
        int oldMic = BokeCCBizUtil.getInstance().getProvide(oldCustom, CustomConfig.Mic.lowBitPos, CustomConfig.Mic.bitLength);
        int oldUp = BokeCCBizUtil.getInstance().getProvide(oldCustom, CustomConfig.Up.lowBitPos, CustomConfig.Up.bitLength);
        int oldChat = BokeCCBizUtil.getInstance().getProvide(oldCustom, CustomConfig.Chat.lowBitPos, CustomConfig.Chat.bitLength);
        int oldDraw = BokeCCBizUtil.getInstance().getProvide(oldCustom, CustomConfig.Draw.lowBitPos, CustomConfig.Draw.bitLength);

        int handsUp = BokeCCBizUtil.getInstance().getProvide(custom, CustomConfig.HandsUp.lowBitPos, CustomConfig.HandsUp.bitLength);
        int camera = BokeCCBizUtil.getInstance().getProvide(custom, CustomConfig.Camera.lowBitPos, CustomConfig.Camera.bitLength);
        int mic = BokeCCBizUtil.getInstance().getProvide(custom, CustomConfig.Mic.lowBitPos, CustomConfig.Mic.bitLength);
        int up = BokeCCBizUtil.getInstance().getProvide(custom, CustomConfig.Up.lowBitPos, CustomConfig.Up.bitLength);
        int chat = BokeCCBizUtil.getInstance().getProvide(custom, CustomConfig.Chat.lowBitPos, CustomConfig.Chat.bitLength);
        int draw = BokeCCBizUtil.getInstance().getProvide(custom, CustomConfig.Draw.lowBitPos, CustomConfig.Draw.bitLength);

        // HandsUp value 1 means raised. Any other value, including 0, is reported as lowered.
        if (oldHandsUp != handsUp)// 举手
        {
            if (CallbackManager.getInstance().roomClassmate != null)
                CallbackManager.getInstance().roomClassmate.onHandup(userId, handsUp == 1);
            if (CallbackManager.getInstance().roomAssistant != null
                    && BokeCCBizUtil.getInstance().assistantUserIds.contains(userId))
                CallbackManager.getInstance().roomAssistant.onHandup(userId, handsUp == 1);

            if(userId.equals(mUserId)) {
                if (null != CallbackManager.getInstance().roomInteractiveStatus)
                    CallbackManager.getInstance().roomInteractiveStatus.onHandUpResult(handsUp == 1);
            }
            else if(0 != oldHandsUp && null != CallbackManager.getInstance().roomDiscuss
                    && null != BokeCCBizUtil.getInstance().allClassmateMap) {

                ClassmateModel classmateModel = BokeCCBizUtil.getInstance().allClassmateMap.get(userId);

                if (null != classmateModel) {

                    long time = new Date().getTime();

                    ChatMsgModel msgModel = new ChatMsgModel.ChatMsgModelBuilder()
                            .notice(true)
                            .action(handsUp == 1 ? UserActionEnum.HANDUP
                                    : UserActionEnum.HANDSDOWN)
                            .userName(classmateModel.userName)
                            .time(time)
                            .build();

                    CallbackManager.getInstance().roomDiscuss.onMsgReceived(msgModel, false,false);
                }
            }
        }

        // Camera value 3 (use) is the only value reported as on.
        if (oldCamera != camera)// 摄像头
        {
            if (CallbackManager.getInstance().roomClassmate != null)
                CallbackManager.getInstance().roomClassmate.onCamera(userId, camera == 3);
            if (CallbackManager.getInstance().roomAssistant != null
                    && BokeCCBizUtil.getInstance().assistantUserIds.contains(userId))
                CallbackManager.getInstance().roomAssistant.onCamera(userId, camera == 3);

            IdentityEnum identityEnum = BokeCCBizUtil.getInstance().getIdentity(userId);

            // For the teacher or an assistant, turning the camera on subscribes the stored stream
            // when one is held. Any other value removes their video view.
            if(null != bokeCCAVManager && (IdentityEnum.TEACHER == identityEnum
                    || IdentityEnum.ASSISTANT == identityEnum)) {

                if(camera == 3 && BokeCCBizUtil.getInstance().ccStreamMap.containsKey(userId))
                    bokeCCAVManager.handleSubscribedStream(BokeCCBizUtil.getInstance().ccStreamMap.get(userId));
                else if(camera != 3 && null != CallbackManager.getInstance().roomReceiveVideoStream)
                    CallbackManager.getInstance().roomReceiveVideoStream.onRemovedVideoStream(userId);

                if(null != CallbackManager.getInstance().roomInteractiveStatus)
                    CallbackManager.getInstance().roomInteractiveStatus.onTeacherCameraResult(camera == 3);
            }

            if(userId.equals(mUserId)) {

                if(null != CallbackManager.getInstance().roomSDKManage) {
                    // For the local user, camera values 2 and 3 enable the camera. Value 1
                    // disables it only when coming from a known state other than disable (4).
                    if(camera == 2 || camera == 3)
                        CallbackManager.getInstance().roomSDKManage.onSetCameraEnable(true);
                    else if(camera == 1 && oldCamera != 0 && oldCamera != 4)
                        CallbackManager.getInstance().roomSDKManage.onSetCameraEnable(false);
                }

                if (null != CallbackManager.getInstance().roomInteractiveStatus)
                    CallbackManager.getInstance().roomInteractiveStatus.onCameraResult(camera == 3);
            }
        }

        // The mic branch follows the same rules as the camera: value 3 is reported as on, and the
        // local enable/disable depends on the same old-value checks.
        if (oldMic != mic)// 麦克风
        {
            if (CallbackManager.getInstance().roomClassmate != null)
                CallbackManager.getInstance().roomClassmate.onMic(userId, mic == 3);
            if (CallbackManager.getInstance().roomAssistant != null
                    && BokeCCBizUtil.getInstance().assistantUserIds.contains(userId))
                CallbackManager.getInstance().roomAssistant.onMic(userId, mic == 3);

            if(userId.equals(mUserId)) {

                if (null != CallbackManager.getInstance().roomSDKManage) {
                    if (mic == 2 || mic == 3)
                        CallbackManager.getInstance().roomSDKManage.onSetMcEnable(true);
                    else if (mic == 1 && oldMic != 0 && oldMic != 4)
                        CallbackManager.getInstance().roomSDKManage.onSetMcEnable(false);
                }

                if(null != CallbackManager.getInstance().roomInteractiveStatus)
                    CallbackManager.getInstance().roomInteractiveStatus.onMicrophoneResult(mic == 3);
            }
        }

        // Up value 1 means on stage.
        if (oldUp != up)// 上台
        {
            if (CallbackManager.getInstance().roomClassmate != null)
                CallbackManager.getInstance().roomClassmate.onUp(userId, up == 1);
            if (CallbackManager.getInstance().roomAssistant != null
                    && BokeCCBizUtil.getInstance().assistantUserIds.contains(userId))
                CallbackManager.getInstance().roomAssistant.onUp(userId, up == 1);
        }

        // Chat value 1 means allowed. Any other value is reported as muted.
        if (oldChat != chat)// 聊天权限
        {
            if (CallbackManager.getInstance().roomClassmate != null)
                CallbackManager.getInstance().roomClassmate.onDiscuss(userId, chat == 1);
            if (CallbackManager.getInstance().roomAssistant != null
                    && BokeCCBizUtil.getInstance().assistantUserIds.contains(userId))
                CallbackManager.getInstance().roomAssistant.onDiscuss(userId, chat == 1);

            // oldCustom is 0 only on this user's first code, so the self-mute callback is skipped
            // when the initial status arrives.
            if(userId.equals(mUserId) && null != CallbackManager.getInstance().roomDiscuss && oldCustom != 0)// 首次设置状态时不回调
                CallbackManager.getInstance().roomDiscuss.onChatGagMyself(chat != 1, GapTypeEnum.TEACHER);
        }

        // Draw value 1 means the pen is allowed. For the local user this also switches the pen in
        // the course view.
        if (oldDraw != draw)// 画笔权限
        {
            if (CallbackManager.getInstance().roomClassmate != null)
                CallbackManager.getInstance().roomClassmate.onDraw(userId, draw == 1);
            if (CallbackManager.getInstance().roomAssistant != null
                    && BokeCCBizUtil.getInstance().assistantUserIds.contains(userId))
                CallbackManager.getInstance().roomAssistant.onDraw(userId, draw == 1);

            if(userId.equals(mUserId)) {
                if (null != CallbackManager.getInstance().roomInteractiveStatus)
                    CallbackManager.getInstance().roomInteractiveStatus.onDrawResult(draw == 1);

                if(null != CallbackManager.getInstance().roomCourse)
                    CallbackManager.getInstance().roomCourse.onSetPenEnable(draw == 1);
            }
        }

        LoggerUtils.i(TAG + ".put -- userId = " + userId + " , oldCustom = "
                + oldCustom + " , custom = " + custom + " , camera = " + camera
                + " , mic = " + mic + " , draw = " + draw + " , chat = " + chat
                + " , handsup = " + handsUp
        );

        return custom;
    }

    @Override
    public void clear() {
        super.clear();
        LoggerUtils.i(TAG + ".clear -- size = " + size());
    }
}

/*
 * Keeps each user's packed status code, keyed by user id, and turns every stored change into
 * callbacks. put decodes the old and new codes field by field with BokeCCBizUtil.getProvide. For
 * each field that differs, it notifies the classmate and assistant listeners held by
 * CallbackManager, then the listeners that only concern the local user set through setUserId. For
 * teacher and assistant camera changes it also subscribes or removes their video through the
 * BokeCCAVManager and the stream map in BokeCCBizUtil. Fields are handled in a fixed order:
 * hands-up, camera, mic, up, chat, draw.
 */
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

public class CustomMap extends HashMap<String, Integer> {

    /**
     * Local user's id; each put compares its key with it to decide whether self-only callbacks
     * fire, so while it is unset those callbacks never fire.
     */
    private String mUserId;
    private final String TAG = this.getClass().getSimpleName();

    /**
     * May be null; then teacher and assistant camera changes skip both the stream handling and
     * onTeacherCameraResult.
     */
    private BokeCCAVManager bokeCCAVManager;

    public CustomMap(BokeCCAVManager bokeCCAVManager) {
        this.bokeCCAVManager = bokeCCAVManager;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    /**
     * Stores the code and fires callbacks for the fields that changed; on every path it returns
     * the value passed in, not the previous mapping.
     */
    @Override
    public Integer put(String userId, Integer custom) {

        // An empty id, or a null, zero or negative code, is neither stored nor reported.
        if(TextUtils.isEmpty(userId) || null == custom || custom <= 0)
            return custom;

        // A user not yet in the map is compared against 0: shifts bind tighter than |, and every
        // part is a zero value. So every field starts as unknown, and any non-zero field in custom
        // is reported as a change.
        int oldCustom = containsKey(userId) ? get(userId)
                : CustomConfig.Device.unknow | CustomConfig.Camera.unkonw
                << CustomConfig.Camera.lowBitPos | CustomConfig.Mic.unknow
                << CustomConfig.Mic.lowBitPos;

        // Stored before any callback runs, so a listener that reads this map back already gets the
        // new code.
        super.put(userId, custom);

        // Each field is read as (code >> lowBitPos) & mask; for example an old code of 32 gives
        // camera 1 (close) and a new code of 96 gives camera 3 (use), which fires onCamera(userId,
        // true).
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

        // Any HandsUp value other than open, including unknown, is reported as lowered.
        if (oldHandsUp != handsUp)// 举手
        {
            // Changes go to the classmate listener for every user, and to the assistant listener
            // only for ids in assistantUserIds; the other fields repeat this pattern.
            if (CallbackManager.getInstance().roomClassmate != null)
                CallbackManager.getInstance().roomClassmate.onHandup(userId, handsUp == CustomConfig.HandsUp.open);
            if (CallbackManager.getInstance().roomAssistant != null
                    && BokeCCBizUtil.getInstance().assistantUserIds.contains(userId))
                CallbackManager.getInstance().roomAssistant.onHandup(userId, handsUp == CustomConfig.HandsUp.open);

            // The local user only gets onHandUpResult. Other users get a discussion notice only
            // when their previous hands-up value was known, so a first status arriving from
            // unknown posts nothing.
            if(userId.equals(mUserId)) {
                if (null != CallbackManager.getInstance().roomInteractiveStatus)
                    CallbackManager.getInstance().roomInteractiveStatus.onHandUpResult(handsUp == CustomConfig.HandsUp.open);
            }
            else if(CustomConfig.HandsUp.unkonw != oldHandsUp && null != CallbackManager.getInstance().roomDiscuss
                    && null != BokeCCBizUtil.getInstance().allClassmateMap) {

                ClassmateModel classmateModel = BokeCCBizUtil.getInstance().allClassmateMap.get(userId);

                // Users missing from allClassmateMap get no notice; the notice is stamped with the
                // current time in milliseconds.
                if (null != classmateModel) {

                    long time = new Date().getTime();

                    ChatMsgModel msgModel = new ChatMsgModel.ChatMsgModelBuilder()
                            .notice(true)
                            .action(handsUp == CustomConfig.HandsUp.open ? UserActionEnum.HANDUP
                                    : UserActionEnum.HANDSDOWN)
                            .userName(classmateModel.userName)
                            .time(time)
                            .build();

                    CallbackManager.getInstance().roomDiscuss.onMsgReceived(msgModel, false,false);
                }
            }
        }

        // Camera value use is the only value reported as on.
        if (oldCamera != camera)// 摄像头
        {
            if (CallbackManager.getInstance().roomClassmate != null)
                CallbackManager.getInstance().roomClassmate.onCamera(userId, camera == CustomConfig.Camera.use);
            if (CallbackManager.getInstance().roomAssistant != null
                    && BokeCCBizUtil.getInstance().assistantUserIds.contains(userId))
                CallbackManager.getInstance().roomAssistant.onCamera(userId, camera == CustomConfig.Camera.use);

            IdentityEnum identityEnum = BokeCCBizUtil.getInstance().getIdentity(userId);

            // For a teacher or assistant, a change to use re-subscribes their stream only when
            // ccStreamMap already holds one for them, and any other camera value removes their
            // video view. A change to use with no stored stream neither subscribes nor removes
            // anything.
            if(null != bokeCCAVManager && (IdentityEnum.TEACHER == identityEnum
                    || IdentityEnum.ASSISTANT == identityEnum)) {

                if(camera == CustomConfig.Camera.use && BokeCCBizUtil.getInstance().ccStreamMap.containsKey(userId))
                    bokeCCAVManager.handleSubscribedStream(BokeCCBizUtil.getInstance().ccStreamMap.get(userId));
                else if(camera != CustomConfig.Camera.use && null != CallbackManager.getInstance().roomReceiveVideoStream)
                    CallbackManager.getInstance().roomReceiveVideoStream.onRemovedVideoStream(userId);

                // Also fires for assistants, since the enclosing check accepts both identities.
                if(null != CallbackManager.getInstance().roomInteractiveStatus)
                    CallbackManager.getInstance().roomInteractiveStatus.onTeacherCameraResult(camera == CustomConfig.Camera.use);
            }

            if(userId.equals(mUserId)) {

                if(null != CallbackManager.getInstance().roomSDKManage) {
                    // For the local user, camera values toUse and use enable the camera. close
                    // disables it only when coming from a known state other than disable.
                    if(camera == CustomConfig.Camera.toUse || camera == CustomConfig.Camera.use)
                        CallbackManager.getInstance().roomSDKManage.onSetCameraEnable(true);
                    else if(camera == CustomConfig.Camera.close && oldCamera != CustomConfig.Camera.unkonw && oldCamera != CustomConfig.Camera.disable)
                        CallbackManager.getInstance().roomSDKManage.onSetCameraEnable(false);
                }

                // Runs after the enable call and is true only for use, so toUse enables the camera
                // yet reports false.
                if (null != CallbackManager.getInstance().roomInteractiveStatus)
                    CallbackManager.getInstance().roomInteractiveStatus.onCameraResult(camera == CustomConfig.Camera.use);
            }
        }

        // The mic branch follows the same rules as the camera: use is reported as on, and the
        // local enable/disable depends on the same old-value checks.
        if (oldMic != mic)// 麦克风
        {
            if (CallbackManager.getInstance().roomClassmate != null)
                CallbackManager.getInstance().roomClassmate.onMic(userId, mic == CustomConfig.Mic.use);
            if (CallbackManager.getInstance().roomAssistant != null
                    && BokeCCBizUtil.getInstance().assistantUserIds.contains(userId))
                CallbackManager.getInstance().roomAssistant.onMic(userId, mic == CustomConfig.Mic.use);

            // For example, moving from close to toUse calls onSetMcEnable(true) and then
            // onMicrophoneResult(false).
            if(userId.equals(mUserId)) {

                if (null != CallbackManager.getInstance().roomSDKManage) {
                    if (mic == CustomConfig.Mic.toUse || mic == CustomConfig.Mic.use)
                        CallbackManager.getInstance().roomSDKManage.onSetMcEnable(true);
                    else if (mic == CustomConfig.Mic.close && oldMic != CustomConfig.Mic.unknow && oldMic != CustomConfig.Mic.disable)
                        CallbackManager.getInstance().roomSDKManage.onSetMcEnable(false);
                }

                if(null != CallbackManager.getInstance().roomInteractiveStatus)
                    CallbackManager.getInstance().roomInteractiveStatus.onMicrophoneResult(mic == CustomConfig.Mic.use);
            }
        }

        // Up changes only reach the classmate and assistant listeners; open is the only value
        // reported as on stage.
        if (oldUp != up)// 上台
        {
            if (CallbackManager.getInstance().roomClassmate != null)
                CallbackManager.getInstance().roomClassmate.onUp(userId, up == CustomConfig.Up.open);
            if (CallbackManager.getInstance().roomAssistant != null
                    && BokeCCBizUtil.getInstance().assistantUserIds.contains(userId))
                CallbackManager.getInstance().roomAssistant.onUp(userId, up == CustomConfig.Up.open);
        }

        // Any Chat value other than open is reported as muted.
        if (oldChat != chat)// 聊天权限
        {
            if (CallbackManager.getInstance().roomClassmate != null)
                CallbackManager.getInstance().roomClassmate.onDiscuss(userId, chat == CustomConfig.Chat.open);
            if (CallbackManager.getInstance().roomAssistant != null
                    && BokeCCBizUtil.getInstance().assistantUserIds.contains(userId))
                CallbackManager.getInstance().roomAssistant.onDiscuss(userId, chat == CustomConfig.Chat.open);

            // oldCustom is 0 for a user not yet in the map, so the local user's first chat value
            // is not reported as a gag; later changes report muted whenever chat is not open.
            if(userId.equals(mUserId) && null != CallbackManager.getInstance().roomDiscuss && oldCustom != 0)// 首次设置状态时不回调
                CallbackManager.getInstance().roomDiscuss.onChatGagMyself(chat != CustomConfig.Chat.open, GapTypeEnum.TEACHER);
        }

        // For the local user a Draw change also switches the pen in the course view.
        if (oldDraw != draw)// 画笔权限
        {
            if (CallbackManager.getInstance().roomClassmate != null)
                CallbackManager.getInstance().roomClassmate.onDraw(userId, draw == CustomConfig.Draw.open);
            if (CallbackManager.getInstance().roomAssistant != null
                    && BokeCCBizUtil.getInstance().assistantUserIds.contains(userId))
                CallbackManager.getInstance().roomAssistant.onDraw(userId, draw == CustomConfig.Draw.open);

            // onDrawResult runs before onSetPenEnable, and both get true only for open.
            if(userId.equals(mUserId)) {
                if (null != CallbackManager.getInstance().roomInteractiveStatus)
                    CallbackManager.getInstance().roomInteractiveStatus.onDrawResult(draw == CustomConfig.Draw.open);

                if(null != CallbackManager.getInstance().roomCourse)
                    CallbackManager.getInstance().roomCourse.onSetPenEnable(draw == CustomConfig.Draw.open);
            }
        }

        LoggerUtils.i(TAG + ".put -- userId = " + userId + " , oldCustom = "
                + oldCustom + " , custom = " + custom + " , camera = " + camera
                + " , mic = " + mic + " , draw = " + draw + " , chat = " + chat
                + " , handsup = " + handsUp
        );

        return custom;
    }

    /**
     * Logs the size after clearing, which is 0; no callbacks fire for the removed users.
     */
    @Override
    public void clear() {
        super.clear();
        LoggerUtils.i(TAG + ".clear -- size = " + size());
    }
}

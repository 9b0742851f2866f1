/*
 * Connects a classroom to a group chat over the TIM IM SDK and turns its traffic into room
 * callbacks and shared room state. init() runs initSDK, publishes the roster through
 * initClassmateList, then loginSDK, which chains login, joining the group, loading history and
 * finally onInitResult. Incoming messages go from the message listener to handlerReceiveMessage
 * and handlerTIMMessage. Text elements become ChatMsgModel entries, and custom elements are routed
 * by their ext tag in hanlerCustomMessage to update device, presence, class and media state held
 * in the TXCloudBizUtil singleton. Outgoing chat uses onSendMsg. Custom signals use
 * sendCustomMessage, which also posts device lists to UpdateUserDeviceApi.
 */
package com.dorletro.platformsdk.txCloud;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dorletro.platformsdk.enums.ClassroomStatusEnum;
import com.dorletro.platformsdk.enums.IdentityEnum;
import com.dorletro.platformsdk.enums.UserActionEnum;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.dorletro.platformsdk.manager.RoomBaseIMManager;
import com.dorletro.platformsdk.model.ChatMsgModel;
import com.dorletro.platformsdk.model.ClassmateModel;
import com.dorletro.platformsdk.model.MsgATUserInfoModel;
import com.dorletro.platformsdk.txCloud.config.DataFormatConfig;
import com.dorletro.platformsdk.txCloud.model.TXInsertMediaModel;
import com.dorletro.platformsdk.txCloud.request.UpdateUserDeviceApi;
import com.dorletro.platformsdk.txCloud.utils.TXCloudBizUtil;
import com.dorletro.platformsdk.utils.LoggerUtils;
import com.syvaNo.util.AppUtils;
import com.syvaNo.util.ThreadUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMGroupTipsType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMMessageOfflinePushSettings;
import com.tencent.imsdk.TIMMessagePriority;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.session.SessionWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shares room data (roomPlatformModel, roomInfoModel, mSDKManager, CHAT_HISTORY_DATA_SIZE) with
 * RoomBaseIMManager, and roster and device maps with TXCloudBizUtil, so several handlers here
 * change state that other room components read.
 */
public class TXCloudIMManager extends RoomBaseIMManager {
    /**
     * The four listener fields are set in the instance initializer block at the end of the class,
     * so they already exist when init() calls loginSDK; onRelease and logoutIMSDK set three of
     * them back to null after unInit.
     */
    private TIMMessageListener mTIMMessageListener;
    private TIMUserStatusListener mTIMUserStatusListener;
    private TIMConnListener mTIMConnListener;
    private TIMGroupEventListener mTIMGroupEventListener;

    private TIMManager mTimManager;
    /**
     * Group conversation created lazily by initConversation. onSendMsg uses it directly, so it
     * relies on getHistoryChatData having created it during login.
     */
    private TIMConversation mConversation;
    private TXCloudController mTXCloudController;
    /**
     * Tag for device-status signals; sendCustomMessage compares against it, and it is the same
     * literal that hanlerCustomMessage matches for full device lists.
     */
    private final String DEVICE_EXT = "LikeDevicesExt";
    private TXCloudCourseManager mCourseManager;

    private String userId;
    private String userSign;
    private String sdkAppId;
    private String groupId;
    /**
     * Created on first use by initUpdateUserDeviceApi, then reused for every device-status post.
     */
    public UpdateUserDeviceApi mUpdateUserDeviceApi;

    protected TXCloudIMManager(Context context) {
        super(context);

        // roomPlatformModel is read from the superclass after super(context); when it is null, all
        // four credentials become empty strings, and initSDK's Integer.valueOf("") then fails.
        userId = roomPlatformModel != null ? roomPlatformModel.userId : "";
        userSign = roomPlatformModel != null ? roomPlatformModel.userSign : "";
        sdkAppId = roomPlatformModel != null ? roomPlatformModel.sdkAppId : "";
        groupId = roomPlatformModel != null ? roomPlatformModel.groupId : "";
    }

    @Override
    public void init() {
        super.init();
        // The controller is kept only when the registered SDK manager is a TXCloudController;
        // without it loginSDK is skipped, so the group is never joined and onInitResult is never
        // reached from the login chain.
        if (CallbackManager.getInstance().roomSDKManage != null
                && CallbackManager.getInstance().roomSDKManage instanceof TXCloudController) {
            mTXCloudController = (TXCloudController) CallbackManager.getInstance().roomSDKManage;
        }
        if (mTimManager == null)
            mTimManager = TIMManager.getInstance();

        // Order matters: the SDK must be configured before login, and the roster is published
        // before login so that presence and chat messages arriving afterwards find classmates in
        // allClassmateMap.
        initSDK();

        initClassmateList();

        if (mTXCloudController != null)
            loginSDK();
    }

    //初始化SDK
    private void initSDK() {
        // Init runs only in the app's main process. A non-numeric sdkAppId makes Integer.valueOf
        // throw, which is reported as onInitResult(false, -1, ...). The lines after the if run in
        // every case, even when init was skipped or failed.
        if (mTimManager != null && SessionWrapper.isMainProcess(mContext))
            try {
                TIMSdkConfig config = new TIMSdkConfig(Integer.valueOf(sdkAppId)).enableLogPrint
                        (true);
                // Log level 2 is used for debuggable builds and 0 otherwise.
                config.setLogLevel(AppUtils.isApkInDebug(mContext) ? 2 : 0);
                mTimManager.init(mContext, config);
            } catch (Exception e) {
                onInitResult(false, -1, "sdkAppId error");
            }

        // Local message storage and read receipts are switched off through the user config after
        // the init attempt.
        mTimManager.getUserConfig().disableStorage();
        mTimManager.getUserConfig().enableReadReceipt(false);
    }

    //登录IMSDK
    private void loginSDK() {
        LoggerUtils.d(TAG + ".loginSDK");
        if (mTimManager != null) {
            // Listeners are attached before login so that messages pushed right after login
            // already reach handlerReceiveMessage.
            mTimManager.addMessageListener(mTIMMessageListener);
            mTimManager.getUserConfig().setUserStatusListener(mTIMUserStatusListener)
                    .setConnectionListener(mTIMConnListener);

            // Success continues the chain with onJoinGroup, then getHistoryChatData, then
            // onInitResult(true). A failure at login or join ends it with onInitResult(false,
            // code, msg).
            mTimManager.login(userId, userSign, new TIMCallBack() {
                @Override
                public void onError(int code, String msg) {
                    LoggerUtils.d(TAG + ".loginSDK.login onError code = " + code + " msg = " + msg);
                    // Code 6208 triggers a fresh loginSDK call, which adds the message listener
                    // again and repeats login. Every other code is reported as an init failure.
                    if (code == 6208) {
                        loginSDK();
                    } else {
                        onInitResult(false, code, msg);
                    }
                }

                @Override
                public void onSuccess() {
                    LoggerUtils.d(TAG + ".loginSDK.login onSuccess");
                    onJoinGroup();
                }
            });
        }
    }

    //加有聊群组
    private void onJoinGroup() {
        // Requests to join the group stored in groupId, with an empty request message.
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "", new TIMCallBack() {
            @Override
            public void onError(int code, String msg) {
                LoggerUtils.d(TAG + ".onJoinGroup onError code = " + code + " msg = " + msg);
                // Code 10013 is handled like a successful join by calling this callback's own
                // onSuccess, so history still loads.
                if (10013 == code) {
                    onSuccess();
                } else {
                    onInitResult(false, code, msg);
                }
            }

            @Override
            public void onSuccess() {
                LoggerUtils.d(TAG + ".onJoinGroup onSuccess");
                getHistoryChatData();
            }
        });
    }

    //获取历史记录
    private void getHistoryChatData() {
        // Creates mConversation if needed; the getMessage call on the next line and later sends
        // depend on it.
        initConversation();
        // Asks for up to Integer.MAX_VALUE messages with no anchor message. Trimming to
        // CHAT_HISTORY_DATA_SIZE happens later in handlerReceiveMessage.
        mConversation.getMessage(Integer.MAX_VALUE, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {//获取消息失败
                LoggerUtils.e(TAG + ".getMessage.onError -- code = " + code + " , msg = " + desc);
                /** 登录IM  请求历史记录  SDK初始化结果  */
                onInitResult(true, 0, "");
            }

            @Override
            public void onSuccess(List<TIMMessage> msgs) {//获取消息成功
                LoggerUtils.d(TAG + ".getMessage.onSuccess");
                handlerReceiveMessage(msgs, true);
                /** 登录IM  请求历史记录  SDK初始化结果  */
                onInitResult(true, 0, "");
            }
        });
    }

    /**
     * Shared by the history load (isHistory true) and the live listener (isHistory false). History
     * is collected and handed over in one call; live text is passed to roomDiscuss one model at a
     * time.
     */
    private void handlerReceiveMessage(List<TIMMessage> msgs, boolean isHistory) {
        if (msgs == null) return;
        List<ChatMsgModel> historyChatMsgModels = null;
        if (isHistory)
            historyChatMsgModels = new ArrayList<>();
        for (TIMMessage mMsg : msgs) {
            // A message is handled when it has no conversation, when groupId is null, or when the
            // conversation's group name equals groupId; messages from other groups are skipped.
            if (mMsg.getConversation() == null || groupId == null
                    || groupId.equals(mMsg.getConversation().getGroupName())) {
                List<ChatMsgModel> chatMsgModels = handlerTIMMessage(mMsg, isHistory);
                if (chatMsgModels != null) {
                    boolean isMediaStop = false;
                    for (int i = 0, len = chatMsgModels.size(); i < len; i++) {
                        ChatMsgModel chatMsgModel = chatMsgModels.get(i);
                        if (isHistory) {
                            // Chat models beyond the cap are dropped. Scanning stops early only
                            // when a media insert is already recorded, because custom elements
                            // keep being parsed while scanning and the LikeInsertExt branch still
                            // runs for history. For example, with a cap of 50 and no insert yet
                            // found, the loop goes on through older messages looking for one.
                            if (historyChatMsgModels.size() < CHAT_HISTORY_DATA_SIZE) {
                                historyChatMsgModels.add(chatMsgModel);
                                if (TXCloudBizUtil.getInstance().txInsertMediaModel != null
                                        && historyChatMsgModels.size() >= CHAT_HISTORY_DATA_SIZE) {
                                    isMediaStop = true;
                                    break;
                                }
                            }
                        } else {
                            // Live text is reported with the SDK's isSelf flag, so messages sent
                            // from this login on another device still count as the user's own.
                            CallbackManager.getInstance().roomDiscuss.onMsgReceived(chatMsgModel, mMsg.isSelf(), false);
                        }
                    }
                    if (isMediaStop)
                        break;
                } else if (isHistory) {
                    if (TXCloudBizUtil.getInstance().txInsertMediaModel != null
                            && historyChatMsgModels.size() >= CHAT_HISTORY_DATA_SIZE)
                        break;
                }
            }
        }
        if (isHistory && historyChatMsgModels != null) {
            // The collected list is delivered in the reverse of the order the SDK returned it.
            Collections.reverse(historyChatMsgModels);
            CallbackManager.getInstance().roomDiscuss.onInitHistoryDatas(historyChatMsgModels);
        }
    }

    /**
     * Walks every element of one message. Text elements become chat models and custom elements are
     * dispatched for their side effects. Returns null when no text model was produced, so callers
     * must treat null as "no chat content".
     */
    private List<ChatMsgModel> handlerTIMMessage(TIMMessage timMessage, boolean isHistory) {
        List<ChatMsgModel> chatMsgModels = null;
        if (timMessage == null) return null;
        for (int i = 0, len = timMessage.getElementCount(); i < len; i++) {
            TIMElem elem = timMessage.getElement(i);
            if (elem instanceof TIMTextElem) {// text
                TIMTextElem textElem = (TIMTextElem) elem;
                try {
                    // Each text element is parsed inside its own try, so a failure on one element
                    // is logged and the remaining elements are still handled.
                    ChatMsgModel chatMsgModel = handlerDiscussMessage(textElem, timMessage.getGroupAtUserList(),
                            timMessage.timestamp(), timMessage.getSender());
                    if (chatMsgModel != null) {
                        if (chatMsgModels == null)
                            chatMsgModels = new ArrayList<>();
                        chatMsgModels.add(chatMsgModel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LoggerUtils.e(TAG + ".handlerTIMMessage -- timMessage = " + timMessage + " ,e = " + e.getMessage());
                }
            } else if (elem instanceof TIMCustomElem) {//自定义信令
                // Custom elements add nothing to the returned list; their effect lands in
                // TXCloudBizUtil state and room callbacks.
                hanlerCustomMessage((TIMCustomElem) elem, timMessage, isHistory);
            }
        }
        return chatMsgModels;
    }

    //解析讨论消息
    private ChatMsgModel handlerDiscussMessage(TIMTextElem textElem, List<String> atUserIds, long date,
                                               String senderId) {
        // Null or empty text yields null, so blank messages never reach the chat list.
        if (textElem == null || TextUtils.isEmpty(textElem.getText())) return null;

        ChatMsgModel msgModel = null;
        try {
            List<MsgATUserInfoModel> us = null;
            // Each @ target is resolved to a display name. Any ID whose name cannot be found,
            // including the everyone placeholder that onSendMsg sends, is shown as "all" / 所有人.
            if (atUserIds != null && atUserIds.size() > 0) {
                us = new ArrayList<>();
                for (int i = 0, len = atUserIds.size(); i < len; i++) {
                    String atUserId = atUserIds.get(i);
                    String userName = TXCloudBizUtil.getInstance().getUserName(atUserId);
                    if (TextUtils.isEmpty(userName)) {
                        atUserId = "all";
                        userName = "所有人";
                    }
                    us.add(new MsgATUserInfoModel(atUserId, userName));
                }
            }
            ClassmateModel classmateModel = null;
            // A sender missing from the roster still produces a message, with empty avatar and
            // name and null gender and identity.
            if (TXCloudBizUtil.getInstance().allClassmateMap != null)
                classmateModel = TXCloudBizUtil.getInstance().allClassmateMap.get(senderId);

            ChatMsgModel.ChatMsgModelBuilder builder = new ChatMsgModel.ChatMsgModelBuilder()
                    .msg(textElem.getText())
                    .us(us)
                    .userId(mTimManager.getLoginUser())
                    .time(date * 1000L)//消息日期
                    .fromId(senderId)//发件人
                    .avater(classmateModel != null ? classmateModel.avater : "")
                    .gender(classmateModel != null ? classmateModel.gender : null)
                    .identity(classmateModel != null ? classmateModel.identity : null)
                    .userName(classmateModel != null ? classmateModel.userName : "");
            msgModel = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
            LoggerUtils.e(TAG + ".handlerDiscussMessage -- params = " + textElem.getText() + " , e = " + e.getMessage());
        }
        return msgModel;
    }

    //解析自定义消息
    private void hanlerCustomMessage(TIMCustomElem timCustomElem, TIMMessage timMessage, boolean isHistory) {
        try {
            if (timCustomElem != null && timMessage != null) {
                // Tag and payload bytes are decoded with the platform default charset, matching
                // the getBytes() calls in getTimMessage.
                String ext = new String(timCustomElem.getExt());//自定义 ext
                String data_ = new String(timCustomElem.getData());
                String senderId = timMessage.getSender();
                timMessage.timestamp();
                TIMMessageOfflinePushSettings offlinePushSettings = timMessage.getOfflinePushSettings();
                // An empty element ext falls back to the offline push ext, which getTimMessage
                // fills with the same tag.
                if (TextUtils.isEmpty(ext)) {
                    byte[] tempSettingsBytes = offlinePushSettings.getExt();
                    ext = new String(tempSettingsBytes);
                }
                if ("TXWhiteBoardExt".equals(ext) && !isHistory) {//白板事件
                    if (TXCloudBizUtil.getInstance().myTEduBoardCallback != null)
                        TXCloudBizUtil.getInstance().myTEduBoardCallback.onTEBSyncData(data_);
                } else if ("LikeDevicesExt".equals(ext) && !isHistory) {//设备状态
                    // Only the first key of the object is read, as the user ID. Its array is
                    // converted to a List<Integer> and stored for that user, replacing any earlier
                    // list. Example: {"u1":[1,0,1,0,0,1,0]} stores seven values for u1.
                    JSONObject jsonObject = new JSONObject(data_);
                    Iterator<String> keys = jsonObject.keys();
                    String userId = keys.next();

                    List<Integer> list_ = JSON.parseArray(jsonObject.getJSONArray(userId).toString(), Integer.class);
                    if (isHistory) {
                        if (!TXCloudBizUtil.getInstance().mTXDeviceStatusMap.containsKey(userId)) {
                            TXCloudBizUtil.getInstance().mTXDeviceStatusMap.put(userId, list_);
                        }
                    } else {
                        TXCloudBizUtil.getInstance().mTXDeviceStatusMap.put(userId, list_);
                    }
                } else if ("LikeChangeDevicesExt".equals(ext) && !isHistory) {//设备状态 -- 变更
                    // Each key is a user and its value holds only the changed fields, which are
                    // merged into a copy of the user's stored list. If a user has no stored list,
                    // the copy constructor throws, and the outer catch stops processing the rest
                    // of this message.
                    JSONObject jsonObject = new JSONObject(data_);
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String userId = keys.next();
                        Collection collection = TXCloudBizUtil.getInstance().mTXDeviceStatusMap.get(userId);
                        List<Integer> integerList = new ArrayList<>(collection);

                        JSONObject object = jsonObject.getJSONObject(userId);
                        boolean isUpdate = false;
                        // Hand state counts as a change only when it differs from the stored
                        // value; paint, chat and platform set isUpdate whenever the key is
                        // present.
                        if (object.has("hands") && integerList.get(DataFormatConfig.StatusIndexEnum.HANDUP.getIndex()) != object.getInt("hands")) {
                            integerList.set(DataFormatConfig.StatusIndexEnum.HANDUP.getIndex(), object.getInt("hands"));
                            isUpdate = true;
                        }
                        if (object.has("paint")) {
                            integerList.set(DataFormatConfig.StatusIndexEnum.DRAW.getIndex(), object.getInt("paint"));
                            isUpdate = true;
                        }
                        if (object.has("chat")) {
                            integerList.set(DataFormatConfig.StatusIndexEnum.CHAT.getIndex(), object.getInt("chat"));
                            isUpdate = true;
                        }
                        if (object.has("camera")) {
                            integerList.set(DataFormatConfig.StatusIndexEnum.CAMERA.getIndex(), object.getInt("camera"));
                            isUpdate = false;
                        }
                        if (object.has("phone")) {
                            integerList.set(DataFormatConfig.StatusIndexEnum.MIC.getIndex(), object.getInt("phone"));
                            isUpdate = false;
                        }
                        if (object.has("platform")) {
                            // The platform value goes into the UP slot. Only when it equals
                            // ActionStatusEnum.OPEN is the UI told that a user went on stage,
                            // using the identity of the sender and the roster entry of the target
                            // user.
                            int act = object.getInt("platform");
                            integerList.set(DataFormatConfig.StatusIndexEnum.UP.getIndex(), act);
                            isUpdate = true;
                            if (act == DataFormatConfig.ActionStatusEnum.OPEN.getCode()) {//上台
                                IdentityEnum identity = TXCloudBizUtil.getInstance().getIdentity(senderId);
                                ClassmateModel classmateModel = TXCloudBizUtil.getInstance()
                                        .allClassmateMap.get(userId);
                                if (identity != null && classmateModel != null && CallbackManager.getInstance().roomGeneralUI != null) {
                                    CallbackManager.getInstance().roomGeneralUI.onUserUpPlatform(identity, classmateModel);
                                }
                            }
                        }

                        // When the change is for this user, the merged list is applied locally
                        // through updateDeviceStatus.
                        if (userId.equals(getUserId())) {
                            TXCloudBizUtil.getInstance().updateDeviceStatus(userId, integerList);
                        }

                        if (isUpdate) {
                            // A change to the logged-in user's own status is sent back out as a
                            // full LikeDevicesExt list through updataDeviceList, which also posts
                            // it to the server.
                            if (userId.equals(mTimManager.getLoginUser())) {
                                updataDeviceList(integerList, null);
                            }
                        }
                    }
                } else if ("LikeThumbsExt".equals(ext) && !isHistory) {//点赞
                    // handerLikeMessage turns a like into a UI callback and a chat notice.
                    handerLikeMessage(data_, timMessage);
                } else if ("LikeStartCLassExt".equals(ext) && !isHistory) {//开课
                    // The loading view is shown before the controller handles the start data, so
                    // the user sees progress while the class starts.
                    if (CallbackManager.getInstance().roomGeneralUI != null)
                        CallbackManager.getInstance().roomGeneralUI.onShowLoad();

                    if (mTXCloudController != null) {
                        mTXCloudController.afterStartClass(data_);
                    }
                } else if ("LikeEndCLassExt".equals(ext) && !isHistory) {//下课
                    // Ending is idempotent: only the first end signal switches roomStatus to
                    // OVERED and fires setRoomStatus and onLiveEnd.
                    if (ClassroomStatusEnum.OVERED != TXCloudBizUtil.getInstance().roomStatus) {
                        TXCloudBizUtil.getInstance().roomStatus = ClassroomStatusEnum.OVERED;
                        if (CallbackManager.getInstance().roomInteractiveStatus != null)
                            CallbackManager.getInstance().roomInteractiveStatus.setRoomStatus(ClassroomStatusEnum.OVERED);
                        if (CallbackManager.getInstance().roomGeneralUI != null)
                            CallbackManager.getInstance().roomGeneralUI.onLiveEnd();
                    }
                } else if ("LikeInsertExt".equals(ext)) {//媒体插入
                    // Missing url or title becomes an empty string. In history, the first insert
                    // found is kept and later ones are ignored; a live insert always replaces the
                    // stored model.
                    JSONObject jsonObject = new JSONObject(data_);
                    String url = jsonObject.has("url") ? jsonObject.getString("url") : "";
                    String title = jsonObject.has("title") ? jsonObject.getString("title") : "";
                    if (isHistory) {
                        if (TXCloudBizUtil.getInstance().txInsertMediaModel != null)
                            return;
                    }
                    TXCloudBizUtil.getInstance().txInsertMediaModel = new TXInsertMediaModel(url, title);
                } else if ("RoomUserStatusExt".equals(ext) && !isHistory) {//用户状态
                    // After the class is over, presence updates are ignored so that users are not
                    // shown joining or leaving an ended room.
                    if (ClassroomStatusEnum.OVERED == TXCloudBizUtil.getInstance().roomStatus) {
                        return;
                    }

                    JSONObject jsonObject = new JSONObject(data_);
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String userId = keys.next();
                        JSONObject data = jsonObject.getJSONObject(userId);
                        // Each key is a user ID with "online", a "devices" string and an optional
                        // "eventTime" that defaults to 0.
                        int online = data.getInt("online");
                        String deviceStatusStr = data.getString("devices");
                        long eventTime = 0L;
                        if (data.has("eventTime")) {
                            eventTime = data.getLong("eventTime");
                        }
                        // An entry older than the last seen event stops the loop, so it and every
                        // later entry in this message are skipped; equal times pass. Starting from
                        // -1, an entry with eventTime 0 passes. With a stored 200, an entry at 150
                        // breaks while one at 200 is handled.
                        if (mOldEventTime > eventTime) {
                            break;
                        }
                        mOldEventTime = eventTime;
                        // Online 1 means the user joined; any other value is handled as leaving
                        // the room.
                        if (online == 1) {
                            //上线处理
                            TXCloudBizUtil.getInstance().onNewUserJoined(userId, roomPlatformModel);
                        } else {
                            //下线处理
                            TXCloudBizUtil.getInstance().onUserLevelRoom(userId);
                        }

                        // A malformed devices string gives null, so the presence change still
                        // applies but the device update is skipped.
                        Integer[] deviceStatusIntArr = getDeviceStatusIntArr(deviceStatusStr);
                        if (deviceStatusIntArr != null) {
                            TXCloudBizUtil.getInstance().updateDeviceStatus(userId,
                                    Arrays.asList(deviceStatusIntArr));
                        }
                    }
                } else if ("RoomUserStatusListExt".equals(ext) && !isHistory) {//全部用户状态
                    if (ClassroomStatusEnum.OVERED == TXCloudBizUtil.getInstance().roomStatus) {
                        return;
                    }

                    // A full presence snapshot, handled on a background thread.
                    handleRoomUserStatusListExt(data_);
                } else if ("RoomUserOnlineStatusListExt".equals(ext) && !isHistory) {//用户在线状态变更
                    if (ClassroomStatusEnum.OVERED == TXCloudBizUtil.getInstance().roomStatus) {
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoggerUtils.e(TAG + ".hanlerCustomMessage -- e = " + e.getMessage());
        }
    }

    /**
     * Event time of the last handled RoomUserStatusExt entry; -1 until the first one arrives.
     */
    private long mOldEventTime = -1;

    /**
     * Expects a JSON array of single-key objects such as [{"u1":{"online":1,"devices":"[...]"}}].
     * The array is parsed on the calling thread, where a parse error is ignored without logging;
     * the snapshot is then applied on a worker thread via ThreadUtils.runOnSubThread.
     */
    private void handleRoomUserStatusListExt(String data) {
        try {
            final JSONArray jsonArray = new JSONArray(data);
            ThreadUtils.runOnSubThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Builds a user-to-status map using only the first key of each array
                        // entry; if a user appears twice, the later entry wins.
                        Map<String, JSONObject> devicetusMap = new HashMap<>();
                        for (int i = 0, len = jsonArray.length(); i < len; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Iterator<String> keys = jsonObject.keys();
                            String userId = keys.next();
                            devicetusMap.put(userId, jsonObject.getJSONObject(userId));
                        }
                        // First pass: roster members. Null models, empty IDs and users missing
                        // from the snapshot are skipped.
                        if (TXCloudBizUtil.getInstance().allClassmateMap != null) {
                            for (Map.Entry<String, ClassmateModel> modelEntry :
                                    TXCloudBizUtil.getInstance().allClassmateMap.entrySet()) {
                                String userId = modelEntry.getKey();
                                ClassmateModel classmateModel = modelEntry.getValue();
                                if (classmateModel == null || TextUtils.isEmpty(userId))
                                    continue;
                                JSONObject data = devicetusMap.get(userId);
                                if (data == null)
                                    continue;
                                int online = data.getInt("online");
                                String deviceStatusStr = data.getString("devices");
                                if (devicetusMap.containsKey(userId)) {
                                    boolean isOnline = online == 1;
                                    // Join and leave callbacks fire only when the online flag
                                    // actually changes, so repeated snapshots do not announce the
                                    // same user again.
                                    if (classmateModel.online != isOnline) {
                                        classmateModel.online = online == 1;
                                        TXCloudBizUtil.getInstance().allClassmateMap.put(userId, classmateModel);

                                        if (classmateModel.online) {
                                            //上线处理
                                            TXCloudBizUtil.getInstance().onNewUserJoined(userId,
                                                    roomPlatformModel);
                                        } else {
                                            //下线处理
                                            TXCloudBizUtil.getInstance().onUserLevelRoom(userId);
                                        }
                                    }

                                    // Removing the user leaves only users outside the roster for
                                    // the second pass.
                                    devicetusMap.remove(userId);
                                    Integer[] deviceStatusIntArr = getDeviceStatusIntArr(deviceStatusStr);
                                    if (deviceStatusIntArr != null) {
                                        TXCloudBizUtil.getInstance().updateDeviceStatus(userId, Arrays.asList(deviceStatusIntArr));
                                    }
                                } else {
                                    if (classmateModel.online != (online == 1) && online == 0) {
                                        //下线处理
                                        TXCloudBizUtil.getInstance().onUserLevelRoom(userId);
                                    }
                                }
                            }
                        }
                        // Second pass: users in the snapshot but not in the roster. The user whose
                        // ID equals roomInfoModel.video.id is skipped. For the rest, device state
                        // is applied first and then join or leave is reported from the online
                        // value, with no change check.
                        if (devicetusMap.size() > 0) {
                            for (Map.Entry<String, JSONObject> jsonObjectEntry : devicetusMap.entrySet()) {
                                String userId = jsonObjectEntry.getKey();
                                if (roomInfoModel != null && roomInfoModel.video != null
                                        && !TextUtils.isEmpty(userId)
                                        && userId.equals(roomInfoModel.video.id)) continue;

                                JSONObject data = devicetusMap.get(userId);
                                int online = data.getInt("online");
                                String deviceStatusStr = data.getString("devices");
                                Integer[] deviceStatusIntArr = getDeviceStatusIntArr(deviceStatusStr);
                                if (deviceStatusIntArr != null) {
                                    TXCloudBizUtil.getInstance().updateDeviceStatus(userId,
                                            Arrays.asList(deviceStatusIntArr));
                                }
                                if (online == 1) {
                                    //上线处理
                                    TXCloudBizUtil.getInstance().onNewUserJoined(userId, roomPlatformModel);
                                } else {
                                    //下线处理
                                    TXCloudBizUtil.getInstance().onUserLevelRoom(userId);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LoggerUtils.e(TAG + ".hanlerCustomMessage.RoomUserStatusListExt.err -- e = " + e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Turns a device string into exactly seven Integers. Example: "[1,0,1,0,0,1,0]" loses its
     * brackets, splits on commas and gives {1,0,1,0,0,1,0}. Fewer than seven parts, a non-number
     * or a space such as "1, 0" throws inside the try and yields null; parts after the seventh are
     * ignored.
     */
    private Integer[] getDeviceStatusIntArr(String deviceStatusStr) {
        Integer[] deviceStatusIntArr = null;
        try {
            deviceStatusStr = deviceStatusStr.replace("[", "" );
            deviceStatusStr = deviceStatusStr.replace("]", "" );
            String[] arr = deviceStatusStr.split(",");
            deviceStatusIntArr = new Integer[]{Integer.parseInt(arr[0]), Integer.parseInt(arr[1]),
                    Integer.parseInt(arr[2]), Integer.parseInt(arr[3]),
                    Integer.parseInt(arr[4]), Integer.parseInt(arr[5]),
                    Integer.parseInt(arr[6])};
        } catch (Exception e) {
        }
        return deviceStatusIntArr;
    }

    /**
     * Returns true when any top-level key equals the logged-in user; a parse failure or no login
     * user gives false.
     */
    private boolean getHasMyUserId(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (mTimManager.getLoginUser() != null && key.equals(mTimManager.getLoginUser()))
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads "camera" and "phone", using -1 to mean absent. Only the fields that are present are
     * written into the login user's stored list before it is applied. Without a stored list
     * nothing happens.
     */
    private void handlerSwitchDeviceStatus(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            int camera = -1;
            if (jsonObject.has("camera"))
                camera = jsonObject.getInt("camera");
            int mic = -1;
            if (jsonObject.has("phone"))
                mic = jsonObject.getInt("phone");
            List<Integer> list = TXCloudBizUtil.getInstance().mTXDeviceStatusMap.get(mTimManager.getLoginUser());
            if (list != null) {
                if (camera != -1)
                    list.set(DataFormatConfig.StatusIndexEnum.CAMERA.getIndex(), camera);
                if (mic != -1)
                    list.set(DataFormatConfig.StatusIndexEnum.MIC.getIndex(), mic);

                TXCloudBizUtil.getInstance().updateDeviceStatus(mTimManager.getLoginUser(), list);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoggerUtils.e(TAG + ".handlerSwitchDeviceStatus -- data = " + data + " , e = " + e.getMessage());
        }
    }

    /**
     * Only the target user's UI gets onLike, but every client adds a LIKE notice to the chat. A
     * missing "to" or "id", or a null roster map, throws and is logged.
     */
    private void handerLikeMessage(String data, TIMMessage timMessage) {
        //点赞{"to":{"id":"userId"},"msg":"给你点赞"}
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject to = jsonObject.getJSONObject("to");
            String toUserId = to.getString("id");
            if (toUserId.equals(mTimManager.getLoginUser())) {
                if (CallbackManager.getInstance().roomGeneralUI != null)
                    CallbackManager.getInstance().roomGeneralUI.
                            onLike(timMessage.getSender(),
                                    TXCloudBizUtil.getInstance().getIdentity(timMessage.getSender()));
            }
            // Sender and target names come from the roster; unknown users appear with empty names.
            ClassmateModel formModel = TXCloudBizUtil.getInstance().allClassmateMap.get(timMessage.getSender());
            ClassmateModel toModel = TXCloudBizUtil.getInstance().allClassmateMap.get(toUserId);
            List<MsgATUserInfoModel> modelList = new ArrayList<>();
            modelList.add(new MsgATUserInfoModel(toUserId, toModel != null ? toModel.userName : ""));
            ChatMsgModel likeMsgModel = new ChatMsgModel.ChatMsgModelBuilder()
                    .notice(true)
                    .action(UserActionEnum.LIKE)
                    .time(timMessage.timestamp() * 1000L)
                    .us(modelList)
                    .userId(timMessage.getSender())
                    .userName(formModel != null ? formModel.userName : "").build();
            if (CallbackManager.getInstance().roomDiscuss != null)
                CallbackManager.getInstance().roomDiscuss.onMsgReceived(likeMsgModel, false, false);
        } catch (Exception e) {
            e.printStackTrace();
            LoggerUtils.e(TAG + ".handerLikeMessage -- data = " + data + " , e = " + e.getMessage());
        }
    }

    @Override
    public String onSendMsg(String msgStr, JSONArray atList) {
        if (TextUtils.isEmpty(msgStr)) return "";
        TIMMessage timMessage = new TIMMessage();
        TIMTextElem textElem = new TIMTextElem();
        textElem.setText(msgStr);

        List<String> atUserIds = null;
        if (atList != null && atList.length() > 0) {
            atUserIds = new ArrayList<>();
            // From each object in atList, only the "id" value is taken. "all" in any case is
            // replaced by the SDK placeholder that means everyone in the group. Entries that are
            // not JSONObjects throw a ClassCastException, which the JSONException catch does not
            // handle.
            for (int j = 0, size = atList.length(); j < size; j++) {
                try {
                    JSONObject tJOject = (JSONObject) atList.get(j);
                    if (tJOject != null) {
                        Iterator<String> keys = tJOject.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            if ("id".equals(key)) {
                                String val = tJOject.getString(key);
                                if ("all".equalsIgnoreCase(val)) {//所有人
                                    val = "__kImSDK_MesssageAtALL__";
                                }
                                atUserIds.add(val);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                timMessage.setGroupAtUserList(atUserIds);
            }
        }
        // If the text element cannot be attached, nothing is sent and the caller still gets "".
        if (timMessage.addElement(textElem) != 0) {
            return "";
        }
        // mConversation is used without initConversation, so this method requires that login has
        // already reached getHistoryChatData.
        mConversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                //错误码 code 含义请参见错误码表
                LoggerUtils.e(TAG + ".sendMessage.onError -- code = " + code + " ,msg = " + desc);
                // For code 80001, when a chat callback exists, the local copy of the message is
                // deleted and an empty-text model from this user is reported with both flags true;
                // other failures are only logged.
                if (80001 == code
                        && CallbackManager.getInstance().roomDiscuss != null) {
                    List<TIMMessage> timMessageList_ = new ArrayList<>();
                    timMessageList_.add(timMessage);
                    initConversation();
                    mConversation.deleteMessages(timMessageList_, null);
                    ClassmateModel classmateModel_ = mSDKManager.getClassmateModel(mTimManager.getLoginUser());
                    ChatMsgModel chatMsgModel_ = new ChatMsgModel.ChatMsgModelBuilder()
                            .fromId(mTimManager.getLoginUser())
                            .userId(mTimManager.getLoginUser())
                            .userName(classmateModel_ != null ? classmateModel_.userName : "")
                            .time(new Date().getTime()).build();
                    CallbackManager.getInstance().roomDiscuss.onMsgReceived(chatMsgModel_, true, true);
                }
            }

            @Override
            public void onSuccess(TIMMessage msg) {//发送消息成功
                LoggerUtils.d(TAG + "onSendMsg.sendMessage -- timMessage = " + msg);
                if (CallbackManager.getInstance().roomDiscuss != null) {
                    // The sent message goes back through handlerTIMMessage, so the sender sees
                    // their text in the same form as incoming messages, flagged as their own.
                    List<ChatMsgModel> chatMsgModels = handlerTIMMessage(msg, false);
                    if (chatMsgModels != null)
                        for (ChatMsgModel chatMsgModel : chatMsgModels) {
                            CallbackManager.getInstance().roomDiscuss.onMsgReceived(chatMsgModel, true, false);
                        }
                }
            }
        });
        return "";
    }

    /**
     * Creates the group conversation only once; later calls keep the first instance, which is tied
     * to groupId.
     */
    private void initConversation() {
        if (mConversation == null)
            mConversation = mTimManager.getConversation(
                    TIMConversationType.Group,  //会话类型：群组
                    groupId);
    }

    @Override
    public void onRelease() {
        super.onRelease();
        if (mTimManager != null) {
            mTimManager.removeMessageListener(mTIMMessageListener);
            mTimManager.getUserConfig().setUserStatusListener(null).setConnectionListener(null);
            if (mTimManager.isInited()) {
                if (mTimManager != null)
                    mTimManager.unInit();//释放IMSDK
                mCourseManager = null;
                mTIMMessageListener = null;
                mTIMUserStatusListener = null;
                mTIMConnListener = null;
                mTimManager = null;
                if (mSDKManager != null)
                    mSDKManager.onSDKReleaseResult(this);
            } else {
                if (mSDKManager != null)
                    mSDKManager.onSDKReleaseResult(this);
            }
        } else {
            if (mSDKManager != null)
                mSDKManager.onSDKReleaseResult(this);
        }
    }

    /**
     * Both logout outcomes do the same teardown, so unInit and the release callback happen even if
     * logout fails.
     */
    private void logoutIMSDK() {
        if (mTimManager != null)
            mTimManager.logout(new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    LoggerUtils.e(TAG + "logoutIMSDK.logout.onError -- code = " + code + " ,msg = " + desc);
                    if (mTimManager != null)
                        mTimManager.unInit();//释放IMSDK
                    mCourseManager = null;
                    mTIMMessageListener = null;
                    mTIMUserStatusListener = null;
                    mTIMConnListener = null;
                    mTimManager = null;
                    if (mSDKManager != null)
                        mSDKManager.onSDKReleaseResult(TXCloudIMManager.this);
                }

                @Override
                public void onSuccess() {
                    LoggerUtils.d(TAG + ".logoutIMSDK.logout.onSuccess");
                    if (mTimManager != null)
                        mTimManager.unInit();//释放IMSDK
                    mCourseManager = null;
                    mTIMMessageListener = null;
                    mTIMUserStatusListener = null;
                    mTIMConnListener = null;
                    mTimManager = null;
                    if (mSDKManager != null)
                        mSDKManager.onSDKReleaseResult(TXCloudIMManager.this);
                }
            });
    }

    /**
     * 部分 device 发生变化
     *
     * @param deviceStatus
     */
    public void updataDeviceList(List<Integer> deviceStatus, TIMValueCallBack<TIMMessage> callBack) {
        // Wraps the list as an object keyed by getUserId(); for example, [1,0,1,0,0,1,0] becomes
        // {"u1":[1,0,1,0,0,1,0]}. It is then sent with DEVICE_EXT. A null list sends nothing;
        // callBack may be null.
        if (deviceStatus != null) {
            JSONArray deviceJSONArray = new JSONArray(deviceStatus);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(getUserId(), deviceJSONArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendCustomMessage(jsonObject.toString(), DEVICE_EXT, callBack);
        }
    }

    /**
     * Builds and sends the custom message. For device messages, when a controller is present, it
     * also posts the user's device value to the server. That post starts right away and does not
     * wait for the IM send callback, so the server may get the status even if the message fails.
     */
    public void sendCustomMessage(String data_, String ext, TIMValueCallBack<TIMMessage> callBack) {
        TIMMessage timMessage = getTimMessage(data_, ext);
        initConversation();
        mConversation.sendMessage(timMessage, callBack);
        if (mTXCloudController != null) {
            if (DEVICE_EXT.equals(ext)) {//设备状态
                initUpdateUserDeviceApi();
                String userDevices = "";
                try {
                    JSONObject jsonObject = new JSONObject(data_);
                    // Reads the value stored under the user's key back as text for the server
                    // post; on a parse error an empty string is posted.
                    userDevices = jsonObject.getString(getUserId());
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoggerUtils.e(TAG + ".sendCustomMessage -- e = " + e.getMessage());
                }
                mUpdateUserDeviceApi.execute(mTXCloudController.getEnterClassCode(), userDevices, mTXCloudController.getUserId());
            }
        }
        LoggerUtils.d(TAG + ".sendCustomMessage -- timMessage = " + timMessage.toString());
    }

    /**
     * 部分 device 发生变化
     *
     * @param deviceStatus
     */
    public void updateUserDeviceApi(List<Integer> deviceStatus) {
        // Posts device state to the server only, with no IM message, taking the class code and
        // user ID from roomSDKManage. The posted value is the bare array, not the keyed object.
        if (deviceStatus != null && CallbackManager.getInstance().roomSDKManage != null) {
            JSONArray deviceJSONArray = new JSONArray(deviceStatus);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(getUserId(), deviceJSONArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            initUpdateUserDeviceApi();
            mUpdateUserDeviceApi.execute(CallbackManager.getInstance().roomSDKManage.getEnterClassCode(), deviceJSONArray.toString(), CallbackManager.getInstance().roomSDKManage.getUserId());
        }
    }


    /**
     * Puts the tag in both the element ext and the offline push ext, so hanlerCustomMessage can
     * recover it from either, and marks the message high priority. Strings are encoded with the
     * platform default charset.
     */
    public TIMMessage getTimMessage(String data_, String ext) {
        TIMMessageOfflinePushSettings ntimMessageOfflinePushSettings = new TIMMessageOfflinePushSettings();
        ntimMessageOfflinePushSettings.setExt(ext.getBytes());
        TIMMessage timMessage = new TIMMessage();
        timMessage.setOfflinePushSettings(ntimMessageOfflinePushSettings);
        timMessage.setPriority(TIMMessagePriority.High);
        TIMCustomElem customElem = new TIMCustomElem();
        customElem.setData(data_.getBytes());//自定义 data
        customElem.setExt(ext.getBytes());//自定义 ext
        timMessage.addElement(customElem);
        return timMessage;
    }

    private void initUpdateUserDeviceApi() {
        if (mUpdateUserDeviceApi == null)
            mUpdateUserDeviceApi = new UpdateUserDeviceApi();
    }

    private void initClassmateList() {
        // Splits the roster by identity after applying default device status. Entries whose
        // identity is not teacher, assistant or student are left out of all lists.
        List<ClassmateModel> modelList = new ArrayList<>(TXCloudBizUtil.getInstance().allClassmateMap.values());
        List<ClassmateModel> teacherClassmateList = new ArrayList<>();
        List<ClassmateModel> assistantClassmateList = new ArrayList<>();
        List<ClassmateModel> studentClassmateList = new ArrayList<>();
        for (ClassmateModel tempModel : modelList) {
            if (tempModel == null)
                continue;

            //init默认设备状态
            ClassmateModel classmateModel = TXCloudBizUtil.getInstance().initDeviceStatus2ClassmateModel(tempModel);

            // A classmate is online only when the server status map has the user's key with the
            // value true.
            boolean isServerContainsUserId = TXCloudBizUtil.getInstance().serviceSaveUserOnlineStatusMap != null
                    && TXCloudBizUtil.getInstance().serviceSaveUserOnlineStatusMap.containsKey(classmateModel.userId)
                    && TXCloudBizUtil.getInstance().serviceSaveUserOnlineStatusMap.get(classmateModel.userId);

            classmateModel.online = isServerContainsUserId;
            classmateModel.self = getUserId().equals(classmateModel.userId);
            if (IdentityEnum.TEACHER == classmateModel.identity) {//老师
                teacherClassmateList.add(classmateModel);
            } else if (IdentityEnum.ASSISTANT == classmateModel.identity) {//助教
                assistantClassmateList.add(classmateModel);
            } else if (IdentityEnum.STUDENT == classmateModel.identity) {//学生
                // The current user is always shown online when they are a student, even if the
                // server map says otherwise.
                if (getUserId().equals(classmateModel.userId)) {
                    classmateModel.online = true;
                }
                studentClassmateList.add(classmateModel);
            }
        }
        CallbackManager.getInstance().roomClassmate.onInitAllUser(
                teacherClassmateList,
                assistantClassmateList,
                studentClassmateList);

        if (CallbackManager.getInstance().roomAssistant != null) {
            // The assistant view gets clone() results instead of the same objects held in the
            // classmate lists.
            List<ClassmateModel> modelList_ = new ArrayList<>();
            for (int i_ = 0, len_ = assistantClassmateList.size(); i_ < len_; i_++)
                modelList_.add(assistantClassmateList.get(i_).clone());
            CallbackManager.getInstance().roomAssistant.onInitAllUser(modelList_);
        }
    }

    /**
     * Broadcasts the default device list for the logged-in user. When the send succeeds, the sent
     * message is passed back into hanlerCustomMessage as live, so the local map holds the same
     * list as other clients.
     */
    private void sendInitDeviceStatus() {
        if (mTimManager != null) {
            List<Integer> initDeviceStatus = TXCloudBizUtil.getInstance().getInitDeviceStatus();
            JSONObject jsonObject_ = new JSONObject();
            JSONArray arr = new JSONArray();
            try {
                for (Integer tInt_ : initDeviceStatus) {
                    arr.put(tInt_);
                }
                jsonObject_.put(mTimManager.getLoginUser(), arr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendCustomMessage(jsonObject_.toString(), DEVICE_EXT, new TIMValueCallBack<TIMMessage>() {//发送消息回调
                @Override
                public void onError(int code, String desc) {//发送消息失败
                    LoggerUtils.e(TAG + ".sendInitDeviceStatus.sendCustomMessage.onError -- code = " + code + " , msg = " + desc);
                }

                @Override
                public void onSuccess(final TIMMessage msg) {//发送消息成功
                    LoggerUtils.d(TAG + ".sendInitDeviceStatus.sendCustomMessage.onSuccess -- timMessage = " + msg.toString());
                    hanlerCustomMessage((TIMCustomElem) msg.getElement(0), msg, false);
                }
            });
        }

    }

    {
        // Instance initializer: runs before the constructor body, so all listener fields are set
        // before init() can register them.
        mTIMMessageListener = new TIMMessageListener() {//消息监听器
            @Override
            public boolean onNewMessages(List<TIMMessage> msgs) {//收到新消息
                // The logging check looks only at the first element of the first message, but all
                // messages are still passed to handlerReceiveMessage.
                if (msgs != null && msgs.size() > 0 && msgs.get(0) != null) {
                    final TIMMessage msg = msgs.get(0);
                    if (msg.getElement(0) instanceof TIMCustomElem) {// 白板消息不打印
                        TIMCustomElem customElem = (TIMCustomElem) msg.getElement(0);
                        String ext = new String(customElem.getExt());//自定义 ext
                        if (!"TXWhiteBoardExt".equals(ext)) {
                            LoggerUtils.d(TAG + ".TIMMessageListener.onNewMessages -- msgs = " + msgs);
                        }
                    }
                }
                handlerReceiveMessage(msgs, false);
                return true; //返回true将终止回调链，不再调用下一个新消息监听器
            }
        };

        // Force-offline releases room resources and then shows the squeezed-out state, only when a
        // UI callback is registered.
        mTIMUserStatusListener = new TIMUserStatusListener() {//被踢下线监听器
            @Override
            public void onForceOffline() {
                LoggerUtils.d(TAG + ".TIMUserStatusListener.onForceOffline");
                //被其他终端踢下线
                if (CallbackManager.getInstance().roomGeneralUI != null) {//被挤
                    if (CallbackManager.getInstance().roomSDKManage != null)
                        CallbackManager.getInstance().roomSDKManage.onReleaseResource();
                    CallbackManager.getInstance().roomGeneralUI.onSqueezeOut();
                }
            }

            @Override
            public void onUserSigExpired() {
                LoggerUtils.d(TAG + ".TIMUserStatusListener.onUserSigExpired");
                //票据过期，需要重新登录
            }
        };

        mTIMConnListener = new TIMConnListener() {//网络事件监听器
            @Override
            public void onConnected() {
                //连接成功
                LoggerUtils.d(TAG + ".TIMConnListener.onConnected");
                // The loading and error views are dismissed only after a successful SDK init, so a
                // reconnect before init finishes leaves them as they are.
                if (mSDKManager != null && mSDKManager.getSDKInitResult()) {
                    if (CallbackManager.getInstance().roomGeneralUI != null) {
                        CallbackManager.getInstance().roomGeneralUI.onDismissLoad();
                        CallbackManager.getInstance().roomGeneralUI.onDismissError();
                    }
                }
            }

            @Override
            public void onDisconnected(int code, String desc) {
                LoggerUtils.d(TAG + ".TIMConnListener.onDisconnected code = " + code + " msg = " + desc);
                //连接中断
                if (CallbackManager.getInstance().roomGeneralUI != null) {//释放资源
                    CallbackManager.getInstance().roomSDKManage.onReleaseResource();
                    //下线回调
                    CallbackManager.getInstance().roomGeneralUI.onOffLine();
                }
            }

            @Override
            public void onWifiNeedAuth(String name) {
                //wifi需要认证
                LoggerUtils.d(TAG + " TIMConnListener.onWifiNeedAuth msg = " + name);
            }
        };

        // Group join and quit tips drive presence only while roomSDKManage is null or reports
        // getLiveStatus() false. A quit marks the roster entry offline, removes the user from the
        // classmate and assistant views, and adds a LEAVE_ROOM notice. A quit by a user missing
        // from the roster throws.
        mTIMGroupEventListener = new TIMGroupEventListener() {
            @Override
            public void onGroupTipsEvent(TIMGroupTipsElem timGroupTipsElem) {
                if (CallbackManager.getInstance().roomSDKManage != null
                        && CallbackManager.getInstance().roomSDKManage.getLiveStatus()) {
                    return;
                }
                String opUserId = timGroupTipsElem.getOpUser();
                ClassmateModel classmateModel = TXCloudBizUtil.getInstance().allClassmateMap.get(opUserId);
                LoggerUtils.d(TAG + ".onGroupTipsEvent -- timGroupTipsElem.TipsType = "
                        + timGroupTipsElem.getTipsType() + " , OpUser = " + timGroupTipsElem.getOpUser());
                if (timGroupTipsElem.getTipsType() == TIMGroupTipsType.Join) {
                    TXCloudBizUtil.getInstance().onNewUserJoined(opUserId, roomPlatformModel);
                } else if (timGroupTipsElem.getTipsType() == TIMGroupTipsType.Quit) {
                    classmateModel.online = false;
                    TXCloudBizUtil.getInstance().allClassmateMap.put(opUserId, classmateModel);
                    if (CallbackManager.getInstance().roomClassmate != null)
                        CallbackManager.getInstance().roomClassmate.onRemoveUser(opUserId);
                    if (classmateModel.identity == IdentityEnum.ASSISTANT
                            && CallbackManager.getInstance().roomAssistant != null)
                        CallbackManager.getInstance().roomAssistant.onRemoveUser(opUserId);
                    if (CallbackManager.getInstance().roomReceiveVideoStream != null
                            && classmateModel.identity == IdentityEnum.TEACHER
                            && CallbackManager.getInstance().roomSDKManage != null
                            && CallbackManager.getInstance().roomSDKManage.getLiveStatus()) {
                        CallbackManager.getInstance().roomReceiveVideoStream.onTeacherLevelRoom();
                    }
                    if (CallbackManager.getInstance().roomDiscuss != null) {
                        ChatMsgModel msgModel = new ChatMsgModel.ChatMsgModelBuilder()
                                .action(UserActionEnum.LEAVE_ROOM)
                                .notice(true)
                                .time(classmateModel.joinTime).userName(classmateModel.userName).build();
                        CallbackManager.getInstance().roomDiscuss.onMsgReceived(msgModel, false, false);
                    }
                }
            }
        };
    }

}

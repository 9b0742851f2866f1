/*
 * Connects a classroom to a group chat on the Tencent IM SDK. init reads room settings from the
 * TXCloudManager registered in CallbackManager, configures the SDK, logs the user in and then
 * joins the room's group, reporting each failure or the final success through onInitResult.
 * Outgoing text is wrapped in a JSON custom element and sent on a lazily created group
 * conversation. Incoming and echoed messages both pass through handlerTIMMessage, which turns JSON
 * elements into ChatMsgModel objects for chatCallback and hands other custom elements to the
 * course manager as sync data. onRelease quits the group, logs out, uninitialises the SDK and
 * clears references.
 */
package com.dorletro.platform.platform.txCloud;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.dorletro.platform.model.ChatMsgModel;
import com.dorletro.platform.model.MessageTypeEnum;
import com.dorletro.platform.model.MsgATUserInfoModel;
import com.dorletro.platform.model.websocket.RoomInfoBodyModel;
import com.dorletro.platform.platform.base.ClassroomBaseIMManager;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.utils.LoggerUtils;
import com.syvaNo.util.AppUtils;
import com.syvaNo.util.LogUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.session.SessionWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TXCloudIMManager extends ClassroomBaseIMManager {

    /**
     * Shared SDK singleton, set in init and cleared only after a successful logout; getInitResult,
     * getUserId and onRelease use its null state to choose between the SDK path and the base
     * class.
     */
    private TIMManager mTimManager;
    /**
     * Group conversation for the room id, created on the first send by initConversation and reused
     * for every later send.
     */
    private TIMConversation mConversation;

    /**
     * Both JSON objects are reused across sends: each onSendMsg overwrites the same keys, so the
     * string returned by one call reflects only that call's values.
     */
    private JSONObject mSendMsgJsonObject = null;
    private JSONObject mSendMsgContentJsonObject = null;

    /**
     * Set only when the registered SDK callback is a TXCloudManager; when it stays null, init
     * skips login and handlerContent falls back to the raw sender id for the user name.
     */
    private TXCloudManager mTXCloudManager;
    /**
     * Fetched lazily by initCouseManager when the first course sync element arrives.
     */
    private TXCloudCourseManager mCourseManager;
    private RoomInfoBodyModel mRoomInfoBodyModel;

    /**
     * Order matters: the room model must be read before initSDK, which needs its appId, and login
     * is attempted only when a TXCloudManager was found.
     */
    @Override
    public void init(Context context) {
        super.init(context);

        if (CallbackManager.getInstance().SDKManagerCallback != null
                && CallbackManager.getInstance().SDKManagerCallback instanceof TXCloudManager) {
            mTXCloudManager = (TXCloudManager) CallbackManager.getInstance().SDKManagerCallback;
        }
        if (mTXCloudManager != null) {
            mRoomInfoBodyModel = mTXCloudManager.getRoomInfoModel();
        }

        if (mTimManager == null) {
            mTimManager = TIMManager.getInstance();
        }

        initSDK();

        if (mTXCloudManager != null) {
            loginSDK();
        }
    }

    /**
     * The SDK itself is initialised only in the main process and only when room info exists; the
     * storage and read receipt settings at the end are applied in every case.
     */
    private void initSDK() {
        if (mTimManager != null
                && SessionWrapper.isMainProcess(mContext)
                && mRoomInfoBodyModel != null) {
            //初始化SDK基本配置
            try {
                // appId is held as a string; a non-numeric value throws here and is reported as an
                // init failure with code -1 instead of propagating.
                int sdkAppId = Integer.valueOf(mRoomInfoBodyModel.appId);
                TIMSdkConfig config = new TIMSdkConfig(sdkAppId)
                        .enableLogPrint(true)
                        .setLogLevel(AppUtils.isApkInDebug(mContext) ? 2 : 0);

                //初始化IM SDK
                mTimManager.init(mContext, config);
            } catch (Exception e) {
                onInitResult(false, -1, "sdkAppId error");
            }
        }

        //禁止数据存储
        mTimManager.getUserConfig().disableStorage();

        //不启用已读回执消息
        mTimManager.getUserConfig().enableReadReceipt(false);
    }

    /**
     * Registers the message, user status and connection listeners, then logs in with the user id
     * and signature from TXCloudManager; a successful login continues to onJoinGroup.
     */
    private void loginSDK() {
        LoggerUtils.d(TAG + ".loginSDK");
        if (mTimManager == null) {
            return;
        }
        //添加消息监听器
        mTimManager.addMessageListener(mTIMMessageListener);

        // 设置用户状态变化监听器
        mTimManager.getUserConfig().setUserStatusListener(mTIMUserStatusListener)
                     .setConnectionListener(mTIMConnListener);

        //用户登录
        mTimManager.login(mTXCloudManager.getUserId(), mTXCloudManager.getUserSign(), new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                LoggerUtils.d(TAG + ".loginSDK.login onError code = " + i + " msg = " + s);
                // For this code the whole method runs again, so addMessageListener is called again
                // before the retry; any other code ends initialisation with that code and message.
                if (i == 6208) {
                    //离线状态下被其他终端踢下线
                    loginSDK();
                } else {
                    onInitResult(false, i, s);
                }
            }

            @Override
            public void onSuccess() {
                LoggerUtils.d(TAG + ".loginSDK.login onSuccess");
                onJoinGroup();
            }
        });
    }

    /**
     * Applies to join the group whose id is the room id, with an empty reason; only this step
     * reports a successful init, with code 0 and an empty message.
     */
    private void onJoinGroup() {
        LoggerUtils.d(TAG + ".onJoinGroup");
        TIMGroupManager.getInstance().applyJoinGroup(mTXCloudManager.getRoomId(), "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LoggerUtils.d(TAG + ".onJoinGroup onError code = " + code + " msg = " + desc);
                // Handled exactly like a successful join by calling this callback's own onSuccess.
                if (10013 == code) {
                    //已经在群里
                    onSuccess();
                } else {
                    onInitResult(false, code, desc);
                }
            }
            @Override
            public void onSuccess() {
                LoggerUtils.d(TAG + ".onJoinGroup onSuccess");
                onInitResult(true, 0, "");
            }
        });
    }

    //初始化群聊会话
    private void initConversation() {
        // Cached once, so every send after the first goes to the group id read at that moment.
        if (mConversation == null) {
            mConversation = mTimManager.getConversation(TIMConversationType.Group, mTXCloudManager.getRoomId());
        }
    }

    /**
     * Logged in means the SDK reports a non-empty login user; the base class answer is used only
     * while the SDK reference is null.
     */
    @Override
    public boolean getInitResult() {
        return (mTimManager != null
                ? !TextUtils.isEmpty(mTimManager.getLoginUser())
                : super.getInitResult());
    }

    /**
     * Delegates with message type 1.
     */
    @Override
    public String onSendMsg(String msg, JSONArray atJsonArray) {
        LoggerUtils.d(TAG + ".onSendMsg msg = " + msg + ((atJsonArray != null) ? atJsonArray.toString() : null));
        return onSendMsg(msg, atJsonArray, 1);
    }

    /**
     * Returns the JSON string handed to the SDK, or an empty string when the text is empty, the
     * SDK reference is null or the element cannot be added. The string is returned before the
     * asynchronous send finishes, and a delivery failure is only logged. Example: text "hi", no
     * mentions, type 1 gives keys userId (login user), time (current millis), type 1 and content
     * {"message":"hi"}.
     */
    @Override
    public String onSendMsg(String msg, JSONArray atJsonArray, int msgType) {
        LoggerUtils.d(TAG + ".onSendMsg msg = " + msg + " type = " + msgType
                + " atJsonArray = " + (atJsonArray != null ? atJsonArray.toString() : null));
        super.onSendMsg(msg, atJsonArray, msgType);

        if (TextUtils.isEmpty(msg)
                || mTimManager == null) {
            return "";
        }
        if (mSendMsgJsonObject == null) {
            mSendMsgJsonObject = new JSONObject();
        }
        try {
            mSendMsgJsonObject.put("userId", mTimManager.getLoginUser());
            mSendMsgJsonObject.put("time", System.currentTimeMillis());
            mSendMsgJsonObject.put("type", msgType);
            if (mSendMsgContentJsonObject == null) {
                mSendMsgContentJsonObject = new JSONObject();
            }
            mSendMsgContentJsonObject.put("message", msg);
            // org.json's put with a null value removes the key, so a send without mentions drops
            // any at array left in the reused content object by an earlier send.
            mSendMsgContentJsonObject.put("at", atJsonArray);
            mSendMsgJsonObject.put("content", mSendMsgContentJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //构造一条消息
        TIMMessage msgSend = new TIMMessage();

        //添加自定义内容
        TIMCustomElem elem = new TIMCustomElem();
        // Encoded with the platform default charset; handlerTIMMessage decodes with new
        // String(bytes), which uses the same default.
        elem.setData(mSendMsgJsonObject.toString().getBytes());     //自定义内容
        if (msgSend.addElement(elem) != 0) {
            return "";
        }

        // Must run before sendMessage because mConversation is only created here.
        initConversation();
        //发送消息
        mConversation.sendMessage(msgSend, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                LoggerUtils.d("onSendMsg.onError code = " + code + " msg = " + desc);
            }

            // The sent message is parsed like an incoming one and delivered with isSelf true, so
            // the sender's own text reaches chatCallback through this echo.
            @Override
            public void onSuccess(TIMMessage timMessage) {
                LoggerUtils.d("onSendMsg.sendMessage timMessage = " + timMessage);
                if (CallbackManager.getInstance().chatCallback != null) {
                    List<ChatMsgModel> chatMsgModels = handlerTIMMessage(timMessage);
                    if (chatMsgModels != null) {
                        for (ChatMsgModel chatMsgModel : chatMsgModels) {
                            CallbackManager.getInstance().chatCallback.onMsgReceived(chatMsgModel, true);
                        }
                    }
                }
            }
        });

        return mSendMsgJsonObject.toString();
    }

    // 新消息回调
    private TIMMessageListener mTIMMessageListener = new TIMMessageListener() {
        // Live messages take the non-history path, so each parsed message is delivered to
        // chatCallback immediately.
        @Override
        public boolean onNewMessages(List<TIMMessage> list) {
            LoggerUtils.d("TIMMessageListener.onNewMessages msgs = " + list);
            handlerReceiveMessage(list, false);
            return true;    //返回true将终止回调链，不再调用下一个新消息监听器
        }
    };

    /**
     * With isHistoryMessage true, parsed messages are collected, the loop stops after the first
     * TIMMessage that brings the count to 20 or more, and the list is reversed before
     * onInitHistoryDatas. The limit is checked per TIMMessage, so a message with three chat
     * elements arriving at count 19 yields 22 entries.
     */
    private void handlerReceiveMessage(List<TIMMessage> list, boolean isHistoryMessage) {
        if (CallbackManager.getInstance().chatCallback == null
                || list == null) {
            return;
        }
        List<ChatMsgModel> historyList = null;
        if (isHistoryMessage) {
            historyList = new ArrayList<>();
        }
        for (TIMMessage timMessage : list) {
            List<ChatMsgModel> chatMsgModelList = handlerTIMMessage(timMessage);
            if (chatMsgModelList == null) {
                continue;
            }
            int len = chatMsgModelList.size();
            for (int i = 0; i < len; i ++) {
                ChatMsgModel chatMsgModel = chatMsgModelList.get(i);
                if (isHistoryMessage) {
                    historyList.add(chatMsgModel);
                } else {
                    // isSelf lets the callback tell the local user's own messages from others'.
                    CallbackManager.getInstance().chatCallback.onMsgReceived(chatMsgModel, timMessage.isSelf());
                }
            }
            if (isHistoryMessage
                    && historyList.size() >= 20) {
                break;
            }
        }
        if (isHistoryMessage && historyList != null) {
            Collections.reverse(historyList);
            CallbackManager.getInstance().chatCallback.onInitHistoryDatas(historyList);
        }
    }

    /**
     * Only custom elements are read; an element with an empty extension is parsed as chat JSON,
     * any other goes to course sync and adds no chat entry. Returns null rather than an empty list
     * when no element produces a model.
     */
    private List<ChatMsgModel> handlerTIMMessage(final TIMMessage msg) {
        if (msg == null
                || msg.getElementCount() < 1) {
            return null;
        }
        List<ChatMsgModel> chatMsgModels = null;
        int elementCount = msg.getElementCount();
        for (int i = 0; i < elementCount; i++) {
            TIMElem elem = msg.getElement(i);
            if (elem instanceof TIMCustomElem) {    //自定义消息
                TIMCustomElem e = (TIMCustomElem) elem;
                // The extension decides the route: empty means chat payload, anything else is a
                // course sync signal.
                String type = new String(e.getExt());
                String content = new String(e.getData());
                if (TextUtils.isEmpty(type)) {
                    try {
                        JSONObject object = new JSONObject(content);
                        if (object.has("content")) {
                            // A sender reported by the SDK replaces any userId written in the
                            // payload, so name and avatar lookups use the SDK's sender.
                            String sender = msg.getSender();
                            if (!TextUtils.isEmpty(sender)) {
                                object.put("userId", sender);
                            }
                            // The object is serialised again and reparsed by handlerContent; the
                            // local login user becomes the model's userId, while fromId holds the
                            // sender.
                            ChatMsgModel chatMsgModel = handlerContent(object.toString(), mTimManager != null ? mTimManager.getLoginUser() : "");
                            if (chatMsgModel != null) {
                                if (chatMsgModels == null) {
                                    chatMsgModels = new ArrayList<ChatMsgModel>();
                                }
                                chatMsgModels.add(chatMsgModel);
                            }
                        }
                    } catch (Exception e1) {
                        // A payload that is not valid JSON is skipped and the loop continues with
                        // the next element.
                        LogUtils.d("");
                    }
                } else {    //课程同步信令
                    handlerCustomMessage(msg, elem);
                }
            }
        }
        return chatMsgModels;
    }

    /**
     * Returns null for empty input, a payload without a content key, type 0 or 2, or any JSON
     * error; a missing type stays -1 and the message is kept.
     */
    public ChatMsgModel handlerContent(String content, String userId) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has("content")) {
                int type = -1;
                if (jsonObject.has("type")) {
                    type = jsonObject.getInt("type");
                }
                if (type == 0
                        || type == 2) {
                    return null;
                }

                JSONObject content_json = jsonObject.getJSONObject("content");
                String message = "";
                if (content_json.has("message")) {
                    message = content_json.getString("message");
                }
                // Html.fromHtml reduces the text to plain characters, decoding entities and
                // dropping tags; for example "a &amp; <b>b</b>" becomes "a & b".
                Spanned msg_spanned = Html.fromHtml(message);
                if (msg_spanned != null) {
                    message = msg_spanned.toString();
                }
                JSONArray atArray = null;
                if (content_json.has("at")) {
                    atArray = content_json.getJSONArray("at");
                }

                // A missing time stays 0, so the message is stamped with the formatted Date(0)
                // rather than rejected.
                long timer = 0;
                if (jsonObject.has("time")) {
                    timer = jsonObject.getLong("time");
                }

                String fromId = "";
                if (jsonObject.has("userId")) {
                    fromId = jsonObject.getString("userId");
                }

                Date date = new Date(timer);
                String time = mSimpleDateFormat.format(date);
                // Name, identity, avatar and gender are looked up by sender id from
                // TXCloudManager; without it the name falls back to the id, the avatar to an empty
                // string and the others to null.
                String userName = mTXCloudManager != null ? mTXCloudManager.getUserUserName(fromId) : fromId;
                ChatMsgModel.ChatMsgModelBuilder builder = new ChatMsgModel.ChatMsgModelBuilder()
                        .msgType(MessageTypeEnum.TEXT)
                        .userId(userId)
                        .fromId(fromId)
                        .userName(userName)
                        .msg(message)
                        .time(time)
                        .pubilc(type)
                        .identity(mTXCloudManager != null ? mTXCloudManager.getUserIdentityEnum(fromId) : null)
                        .avater(mTXCloudManager != null ? mTXCloudManager.getUserAvaterUrl(fromId) : "")
                        .gender(mTXCloudManager != null ? mTXCloudManager.getUserGender(fromId) : null);
                ChatMsgModel chatMsgModel = builder.build();
                // Each at entry becomes a MsgATUserInfoModel, with a missing userId or name
                // becoming an empty string; an entry that is not a JSON object throws, and the
                // catch below drops the whole message.
                if (atArray != null) {
                    List<MsgATUserInfoModel> list = new ArrayList<>();
                    for (int j = 0; j < atArray.length(); j ++) {
                        JSONObject at_json = atArray.getJSONObject(j);
                        if (at_json == null) {
                            continue;
                        }
                        String userId_at = "";
                        String userName_at = "";
                        if (at_json.has("userId")) {
                            userId_at = at_json.getString("userId");
                        }
                        if (at_json.has("name")) {
                            userName_at = at_json.getString("name");
                        }
                        list.add(new MsgATUserInfoModel(userId_at, userName_at));
                    }
                    chatMsgModel.us = list;
                }
                return chatMsgModel;
            }
        } catch (Exception e) {
            LogUtils.d("");
        }
        return null;
    }

    /**
     * Only elements of type Custom reach the course manager, which receives the raw data as a
     * string; if no course manager can be obtained the signal is dropped.
     */
    private void handlerCustomMessage(TIMMessage msg, TIMElem elem) {
        if (msg == null || elem == null) {
            return;
        }
        TIMElemType type = elem.getType();
        if (type != null && type == TIMElemType.Custom) {
            initCouseManager();
            if (mCourseManager != null) {
                TIMCustomElem e = (TIMCustomElem) elem;
                String content = new String(e.getData());
                mCourseManager.onAddCourseSyncData(content);
            }
        }
    }

    /**
     * Forced-offline and expired-signature events are only logged; nothing here logs in again or
     * notifies other code.
     */
    private TIMUserStatusListener mTIMUserStatusListener = new TIMUserStatusListener() {
        @Override
        public void onForceOffline() {
            LoggerUtils.d("TIMUserStatusListener.onForceOffline");

        }

        @Override
        public void onUserSigExpired() {
            LoggerUtils.d("TIMUserStatusListener.onUserSigExpired");

        }
    };

    /**
     * Connection changes are only logged and do not affect init state.
     */
    private TIMConnListener mTIMConnListener = new TIMConnListener() {
        @Override
        public void onConnected() {
            LoggerUtils.d(TAG + " TIMConnListener.onConnected");
        }

        @Override
        public void onDisconnected(int code, String desc) {
            LoggerUtils.d(TAG + " TIMConnListener.onDisconnected code = " + code + " msg = " + desc);
        }

        @Override
        public void onWifiNeedAuth(String name) {
            LoggerUtils.d(TAG + " TIMConnListener.onWifiNeedAuth msg = " + name);
        }
    };

    //初始化同步管理器
    private void initCouseManager() {
        // The manager returned by onGetCourseManager is cast to TXCloudCourseManager and cached,
        // so later sync elements skip the CallbackManager lookup.
        if (mCourseManager == null
                && CallbackManager.getInstance().SDKManagerCallback != null
                && CallbackManager.getInstance().SDKManagerCallback.onGetCourseManager() != null) {
            mCourseManager = (TXCloudCourseManager) CallbackManager.getInstance().SDKManagerCallback.onGetCourseManager();
        }
    }

    /**
     * Prefers the SDK's login user, falling back to the base class once the SDK reference is null.
     */
    @Override
    public String getUserId() {
        super.getUserId();
        return (mTimManager != null ? mTimManager.getLoginUser() : super.getUserId());
    }

    /**
     * With the SDK present, release is two asynchronous steps: quit the group, then log out
     * whether quitting succeeded or not. Without it, the manager reports not-initialised, notifies
     * SDKManagerCallback and runs the base release at once.
     */
    @Override
    public void onRelease() {
        LoggerUtils.d(TAG + ".onRelease");
        if (mTimManager != null) {
            TIMGroupManager.getInstance().quitGroup(mTXCloudManager.getRoomId(), new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    LoggerUtils.d(TAG + ".quitGroup onError code = " + i + " msg = " + s);
                    onLogoutIMSDK();
                }

                @Override
                public void onSuccess() {
                    LoggerUtils.d(TAG + ".quitGroup onSuccess");
                    onLogoutIMSDK();
                }
            });
        } else {
            onInitResult(false, -1, "");
            if (CallbackManager.getInstance().SDKManagerCallback != null) {
                CallbackManager.getInstance().SDKManagerCallback.onSDKReleaseResult(this);
            }
            super.onRelease();
        }
    }

    /**
     * All teardown happens only in the logout success callback; if logout fails, just a log line
     * is written and the SDK stays initialised.
     */
    private void onLogoutIMSDK() {
        LoggerUtils.d("onLogoutIMSDK");
        if (mTimManager != null) {
            mTimManager.logout(new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    LoggerUtils.d("onLogoutIMSDK.logout onError code = " + i + " msg = " + s);
                }

                // Teardown order: uninitialise the SDK, report not-initialised, notify
                // SDKManagerCallback, run base release, then drop references; clearing mTimManager
                // last makes getInitResult and getUserId fall back to the base class afterwards.
                @Override
                public void onSuccess() {
                    LoggerUtils.d("onLogoutIMSDK.logout onSuccess");
                    mTimManager.unInit();
                    onInitResult(false, -1, "");
                    if (CallbackManager.getInstance().SDKManagerCallback != null) {
                        CallbackManager.getInstance().SDKManagerCallback.onSDKReleaseResult(TXCloudIMManager.this);
                    }
                    TXCloudIMManager.super.onRelease();
                    mCourseManager = null;
                    mTIMMessageListener = null;
                    mTIMUserStatusListener = null;
                    mTIMConnListener = null;
                    mTimManager = null;
                }
            });
        }
    }
}

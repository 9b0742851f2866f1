/*
 * Connects the classroom IM layer to a live-class SDK and turns the SDK's chat, gag, server,
 * room-user, user-list, kick-out and custom-message events into calls on the shared
 * CallbackManager callbacks and BokeCCBizUtil state. init registers listener fields on three SDK
 * singletons, and onRelease unregisters and nulls them, so handlers that check those fields do
 * little after release. onConnect sets BokeCCBizUtil.mCanEnterUserListUpdateListener. The next
 * user-list update clears it after building the classmate list, updating the tips and hand-up
 * state, and requesting device statuses from the server. The server's reply then brings the local
 * camera and mic state in line. Chat bodies are JSON with msg, publish and us fields, both when
 * sent and when parsed from live or history messages.
 */
package com.dorletro.platform.platform.bokecc;

import android.Manifest;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.CCUserRoomStatus;
import com.bokecc.sskt.base.bean.ChatMsg;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.bokecc.sskt.base.bean.ChatPublic;
import com.bokecc.sskt.base.callback.OnPublishMessageListener;
import com.bokecc.sskt.base.callback.OnServerListener;
import com.bokecc.sskt.base.callback.OnUserRoomStatus;
import com.example.ccbarleylibrary.CCBarLeyManager;
import com.example.ccchatlibrary.CCChatCallBack;
import com.example.ccchatlibrary.CCChatManager;
import com.dorletro.platform.R;
import com.dorletro.platform.config.Config;
import com.dorletro.platform.config.ErrorCodeConfig;
import com.dorletro.platform.manager.PermissionsManager;
import com.dorletro.platform.model.ChatMsgModel;
import com.dorletro.platform.model.ClassmateListSortWeightEnum;
import com.dorletro.platform.model.ClassmateModel;
import com.dorletro.platform.model.DeviceStatusEnum;
import com.dorletro.platform.model.DeviceStatusModel;
import com.dorletro.platform.model.GapTypeEnum;
import com.dorletro.platform.model.GenderEnum;
import com.dorletro.platform.model.IdentityEnum;
import com.dorletro.platform.model.MessageTypeEnum;
import com.dorletro.platform.model.MsgATInfoModel;
import com.dorletro.platform.model.PlatformActionEnum;
import com.dorletro.platform.model.UserAvaterAndGenderModel;
import com.dorletro.platform.platform.base.ClassroomBaseIMManager;
import com.dorletro.platform.platform.bokecc.request.CCGetDeviceStatusApi;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.utils.LoggerUtils;
import com.dorletro.platform.utils.NetUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ThreadUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 博客云实现的KT IM业务的封装类
 */
public class BokeCCIMManager extends ClassroomBaseIMManager {

    private CCChatManager mCCChatManager;
    private CCAtlasClient mCCAtlasClient;
    private CCBarLeyManager mCCBarLeyManager;
    private CCGetDeviceStatusApi mGetDeviceStatusApi;
    /**
     * Stays true until the first device-status reply is handled with mSDKManager set. While it is
     * true, a reply whose own entry is null or shows no camera or mic in use resets local device
     * status through initDeviceStatus. Later replies of that kind leave the status alone.
     */
    private boolean mIsFirstConnect = true;//是否第一次链接服务器
    /**
     * Set by the kick-out and forced-out handlers so that the next onDisconnect(int) only finishes
     * loading instead of leaving and rejoining. It is cleared only inside that handler's
     * generalUICallback null check.
     */
    private boolean mPassiveOutClass;//是否是被动离开课堂
    /**
     * Only this user's own messages change it. A message with filterChat 1 adds one and filterChat
     * 0 sets it back to zero. For example, with a limit of 3, three filtered messages in a row
     * report a local gag and reset it, while filtered, clean, filtered leaves it at 1.
     */
    private int continuityFilterChatCount = 0;// 自己连续被过滤的聊天信息条数

    /**
     * The listener fields are built by field initializers at construction, so they already exist
     * when they are registered here. onInitSucceed runs only after all three SDK singletons are
     * wired up.
     */
    @Override
    public void init(Context context) {
        super.init(context);

        mCCChatManager = CCChatManager.getInstance();
        mCCChatManager.setOnGagListener(mOnGagListener);
        mCCChatManager.setOnChatListener(mOnChatListener);

        mCCAtlasClient = CCAtlasClient.getInstance();
        mCCAtlasClient.setOnServerListener(mOnServerListener);
        mCCAtlasClient.setOnUserRoomStatus(mOnUserRoomStatus);
        mCCAtlasClient.setOnPublishMessageListener(mOnPublishMessageListener);

        mCCBarLeyManager = CCBarLeyManager.getInstance();
        mCCBarLeyManager.setOnUserListUpdateListener(mOnUserListUpdateListener);
        mCCBarLeyManager.setOnKickOutListener(mOnKickOutListener);

        onInitSucceed();
    }

    /**
     * Chat history is asked for only after the room is joined. The result arrives in
     * mChatHistoryCallback, which builds display models off the main thread.
     */
    @Override
    public void onJoinRoomSuccess() {
        super.onJoinRoomSuccess();

        if (mCCChatManager != null) {
            mCCChatManager.getChatHistory(mChatHistoryCallback);
        }
    }

    /**
     * Listeners are detached before the references are dropped. Nulling mGetDeviceStatusApi makes
     * initGetDeviceStatusApi create a new instance the next time it is used.
     */
    @Override
    public void onRelease() {
        super.onRelease();
        if (mCCChatManager != null) {
            mCCChatManager.setOnGagListener(null);
            mCCChatManager.setOnChatListener(null);
        }

        if (mCCAtlasClient != null) {
            mCCAtlasClient.setOnServerListener(null);
            mCCAtlasClient.setOnUserRoomStatus(null);
            mCCAtlasClient.setOnPublishMessageListener(null);
        }

        if (mCCBarLeyManager != null) {
            mCCBarLeyManager.setOnUserListUpdateListener(null);
            mCCBarLeyManager.setOnKickOutListener(null);
        }

        mCCChatManager = null;
        mCCAtlasClient = null;
        mCCBarLeyManager = null;
        mGetDeviceStatusApi = null;
    }

    /**
     * Chat is muted if the whole room is gagged or this user alone is gagged. The base class
     * answers only when there is no SDK chat manager, that is, before init or after release.
     */
    @Override
    public boolean onGetIsGap() {
        boolean result = false;
        if (mCCChatManager != null) {
            result = mCCChatManager.isRoomGag() || mCCChatManager.isGag();
        } else {
            result = super.onGetIsGap();
        }

        return result;
    }

    /**
     * Empty text is not sent, and nothing is sent after release. The return value always comes
     * from the base class, whether or not anything reached the SDK.
     */
    @Override
    public String onSendMsg(String msg, JSONArray atJsonArray) {
        LoggerUtils.d(TAG + " onSendMsg msg = " + msg + ",atJsonArray = " + atJsonArray);
        if (!TextUtils.isEmpty(msg) && mCCChatManager != null) {
            mCCChatManager.sendMsg(getSendMessageJson(msg, atJsonArray));
        }

        return super.onSendMsg(msg, atJsonArray);
    }

    @Override
    public boolean onGetSupportAt() {
        return true;
    }

    /**
     * For "hi" with a null array the result is {"msg":"hi","publish":1}, because org.json's put
     * with a null value leaves the key out. publish 1 marks a chat line to show. Receivers drop 0
     * as a notice and treat 2 as a like. If a put throws, the partly filled object is still
     * returned.
     */
    private String getSendMessageJson(String msg, JSONArray atJsonArray) {
        JSONObject messageJson = new JSONObject();

        try {
            messageJson.put("msg", msg);
            messageJson.put("publish", 1);
            messageJson.put("us", atJsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoggerUtils.d("getSendMessageJson return = " + messageJson.toString());
        return messageJson.toString();
    }

    /**
     * 初始化获取博客云设备状态服务器api
     */
    public void initGetDeviceStatusApi() {
        // Creates the API object once, lazily. The override below runs on each server reply and
        // brings this user's local device state in line with the server's map.
        if (mGetDeviceStatusApi == null) {
            mGetDeviceStatusApi = new CCGetDeviceStatusApi() {

                @Override
                public void onGetDeviceStatus(Map<String, DeviceStatusModel> models) {
                    // Nothing is stored or changed, and mIsFirstConnect stays as it is, when the
                    // SDK manager is missing.
                    if (mSDKManager == null) {
                        return;
                    }

                    // The full map is stored before this user's entry is examined, so
                    // BokeCCBizUtil has the server view even when the local state is reset below.
                    BokeCCBizUtil.getInstance().setServerDeviceStatusModels(models);

                    String currentUserId = mSDKManager.getUserId();
                    LogUtils.d("initGetDeviceStatusApi map = " + models);
                    // A null or empty map counts as "no status known" and resets local status
                    // through the else branch at the end.
                    if (models != null && models.size() > 0) {
                        // If this user has no key at all, local status is always reset. A key
                        // present with a null value resets it only on the first reply.
                        if (models.containsKey(currentUserId) && models.get(currentUserId) != null) {
                            DeviceStatusModel model = models.get(currentUserId);
                            if (model != null) {
                                mSDKManager.mDeviceStatusModel = model;
                                // Camera or mic in use means this user is publishing. For example,
                                // camera USE and mic NO_USE with a readable publishing status
                                // leads to onOpenLocalDevice(true, false).
                                if (model.camera == DeviceStatusEnum.USE.getCode() ||
                                        model.mc == DeviceStatusEnum.USE.getCode()) {//在上麦的情况下
                                    if (mBaseAVManager != null) {
                                        LoggerUtils.d("onGetCurrentPublishStatus = " + mBaseAVManager.onGetCurrentPublishStatus());
                                        // Opening the devices directly happens only while a stream
                                        // is already being published. Otherwise local status is
                                        // reset, so a publishing entry from the server does not
                                        // start devices here.
                                        if (mBaseAVManager.onGetCurrentPublishStatus()) {//能直接拿到发送发状态，通过改变设备状态改变推流
                                            boolean useCamera = (model.camera == DeviceStatusEnum.USE.getCode());
                                            boolean useMic = (model.mc == DeviceStatusEnum.USE.getCode());
                                            mBaseAVManager.onOpenLocalDevice(useCamera, useMic);
                                        } else {//预防拿不到发送状态的情况
                                            initDeviceStatus();
                                        }
                                    }
                                } else {//没有上麦
                                    // When the server shows nothing in use, only the first reply
                                    // resets local status. Later replies keep whatever the user
                                    // has set locally.
                                    if (mIsFirstConnect) {//将设备状态同步给SDK
                                        initDeviceStatus();
                                    }
                                }
                            } else {
                                if (mIsFirstConnect) {
                                    initDeviceStatus();
                                }
                            }
                        } else {
                            initDeviceStatus();
                        }

                        // Every entry, this user's included, is pushed into BokeCCBizUtil so other
                        // users' camera and mic icons follow the server.
                        for (Map.Entry<String, DeviceStatusModel> item : models.entrySet()) {
                            String userId = item.getKey();
                            DeviceStatusModel model = item.getValue();
                            BokeCCBizUtil.getInstance().updateUserDeviceStatus(userId, model);
                        }
                    }else{
                        initDeviceStatus();
                    }
                    // Cleared after any reply that got past the SDK-manager check, including an
                    // empty map, so only one reply is ever treated as the first.
                    mIsFirstConnect = false;
                }
            };
        }
    }

    /**
     * Rebuilds this user's device status. Chat is allowed unless gagged, and camera and mic are
     * NO_USE when the permission is held or NO_HAVE when it is not. The status is broadcast only
     * from onDo, after the permission request. The success and failure callbacks do nothing.
     */
    public void initDeviceStatus() {
        LoggerUtils.d("initDeviceStatus");
        if (mContext == null || mSDKManager == null) {
            return;
        }

        // These values are set before the permission request, so the model holds a status even if
        // onDo never runs.
        mSDKManager.mDeviceStatusModel.chat = !onGetIsGap();
        mSDKManager.mDeviceStatusModel.camera = (getHasCameraPermission() ? DeviceStatusEnum.NO_USE.getCode() : DeviceStatusEnum.NO_HAVE.getCode());
        mSDKManager.mDeviceStatusModel.mc = (getHasMicPermission() ? DeviceStatusEnum.NO_USE.getCode() : DeviceStatusEnum.NO_HAVE.getCode());
        mSDKManager.requestPermission(new PermissionsManager.OnCheckPermissionsCallback() {

            @Override
            public void onPermissionsSuccess() {
            }

            @Override
            public void onPermissionsFailed(boolean isPermanent) {

            }

            @Override
            public void onDo() {
                // Permissions are checked again because the request may have granted them. For
                // example, camera denied before the request and granted in it goes from NO_HAVE to
                // NO_USE.
                mSDKManager.mDeviceStatusModel.camera = (getHasCameraPermission() ? DeviceStatusEnum.NO_USE.getCode() : DeviceStatusEnum.NO_HAVE.getCode());
                mSDKManager.mDeviceStatusModel.mc = (getHasMicPermission() ? DeviceStatusEnum.NO_USE.getCode() : DeviceStatusEnum.NO_HAVE.getCode());
                BokeCCBizUtil.getInstance().sendDeviceStatus();
            }
        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 初始化学生列表
     */
    private void initUserListToClassmateFragment() {
        // Does nothing if the SDK client is gone or the conversion returns null. Otherwise the
        // whole list goes to the classmate UI, with true as the second argument.
        LoggerUtils.d("initUserListToClassmateFragment");
        ArrayList<CCUser> userList = null;

        if (mCCAtlasClient != null) {
            userList = mCCAtlasClient.getUserList();

            List<ClassmateModel> allClassmates = BokeCCBizUtil.getInstance().getClassmateModels(userList);
            if (allClassmates != null) {
                if (CallbackManager.getInstance().classmateCallback != null) {
                    CallbackManager.getInstance().classmateCallback.onInitAllUser(allClassmates, true);
                }

                // Only users with no cached avatar and gender get a profile request, so a repeated
                // list update does not fetch again for cached users.
                for (ClassmateModel model : allClassmates) {
                    if (model != null && !BokeCCBizUtil.getInstance().getHasAvaterAndGender(model.userId)) {
                        BokeCCBizUtil.getInstance().requestUserAvaterAndGender(model.userId);
                    }
                }
            }
        }
    }

    /**
     * 从服务器获取设备状态
     */
    public void getDevicestatusFormServer() {
        // Must be called before mCCAtlasClient is read, so that mGetDeviceStatusApi exists. The
        // request is skipped after release. The reply goes to onGetDeviceStatus above.
        LoggerUtils.d("getDevicestatusFormServer");
        initGetDeviceStatusApi();
        if (mCCAtlasClient != null) {
            mGetDeviceStatusApi.execute(mContext, mCCAtlasClient.getRoomId());
        }
    }

    // 监听踢人(踢出课堂)的回调
    private CCBarLeyManager.OnKickOutListener mOnKickOutListener = new CCBarLeyManager.OnKickOutListener() {
        // Kick-out and forced-out do the same teardown: remove the local view, report the mic as
        // off, show the matching notice, then leave the room with no callback. Only the notice
        // call differs, onKickOut here and onSqueezeOut below.
        @Override
        public void onKickOut() {
            LoggerUtils.d("OnKickOutListener.onKickOut");
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (CallbackManager.getInstance().generalUICallback != null) {
                        CallbackManager.getInstance().generalUICallback.onRemoveLocalView();
                    }

                    if (CallbackManager.getInstance().interactiveStatusCallback != null) {//关闭本地麦克风状态
                        CallbackManager.getInstance().interactiveStatusCallback.onMicrophoneResult(false);
                    }

                    if (CallbackManager.getInstance().generalUICallback != null) {
                        CallbackManager.getInstance().generalUICallback.onKickOut();
                    }

                    if (mCCAtlasClient != null) {
                        mCCAtlasClient.leave(null);
                    }
                }
            });

            // Marks the exit as passive so that the disconnect this exit may cause does not
            // trigger an automatic leave-and-rejoin.
            mPassiveOutClass = true;
        }

        @Override
        public void onForceOut() {
            LoggerUtils.d("OnKickOutListener.onForceOut");
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (CallbackManager.getInstance().generalUICallback != null) {
                        CallbackManager.getInstance().generalUICallback.onRemoveLocalView();
                    }

                    if (CallbackManager.getInstance().interactiveStatusCallback != null) {//关闭本地麦克风状态
                        CallbackManager.getInstance().interactiveStatusCallback.onMicrophoneResult(false);
                    }

                    if (CallbackManager.getInstance().generalUICallback != null) {
                        // Forced-out shows the squeeze-out notice instead of the kick-out one. The
                        // rest of the teardown is the same as above.
                        CallbackManager.getInstance().generalUICallback.onSqueezeOut();
                    }

                    if (mCCAtlasClient != null) {
                        mCCAtlasClient.leave(null);
                    }
                }
            });

            mPassiveOutClass = true;
        }
    };

    // 服务器连接状态的回调
    private OnServerListener mOnServerListener = new OnServerListener() {
        // The UI calls here are made on the listener's calling thread, not posted to the main
        // thread. Setting the flag lets exactly one later user-list update run the one-time setup.
        @Override
        public void onConnect() {
            LoggerUtils.d("OnServerListener.onConnect " + (mCCAtlasClient != null ? mCCAtlasClient.getUserList() : null));

            if (CallbackManager.getInstance().generalUICallback != null) {
                CallbackManager.getInstance().generalUICallback.onFinishLoading();
            }

            BokeCCBizUtil.getInstance().mCanEnterUserListUpdateListener = true;
        }

        @Override
        public void onDisconnect() {
        }

        @Override
        public void onReconnect() {
            LoggerUtils.d("OnServerListener.onReconnect");
            if (CallbackManager.getInstance().generalUICallback != null) {
                CallbackManager.getInstance().generalUICallback.onFinishLoading();
            }
        }

        @Override
        public void onReconnectFailed() {
        }

        @Override
        public void onReconnecting() {
            LoggerUtils.d("OnServerListener.onReconnecting");
            if (CallbackManager.getInstance().generalUICallback != null) {
                CallbackManager.getInstance().generalUICallback.onShowLoading();
            }
        }

        @Override
        public void onDisconnect(int status) {
            LoggerUtils.d("OnServerListener.onDisconnect status = " + status);
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mBaseAVManager != null) {
                        mBaseAVManager.onOpenLocalCamera(false);
                        mBaseAVManager.onOpenLocalMic(false);
                    }

                    if (CallbackManager.getInstance().remoteVideoCallback != null) {
                        CallbackManager.getInstance().remoteVideoCallback.onRemoveRemoteView();
                    }

                    if (CallbackManager.getInstance().generalUICallback != null) {
                        CallbackManager.getInstance().generalUICallback.onRemoveLocalView();
                    }

                    if (CallbackManager.getInstance().courseCallback != null) {
                        CallbackManager.getInstance().courseCallback.onSetPenStatus(false);
                        CallbackManager.getInstance().courseCallback.onSetScreenShareStatus(false);

                        // Inserted media is paused, and its video and audio flags cleared, only
                        // when something is playing. This sits inside the courseCallback null
                        // check.
                        if (mBaseAVManager != null && mBaseAVManager.onGetCurrentInsertMediaPlaying()) {//当前插入媒体在播放
                            mBaseAVManager.onInsertMediaPause();
                            CallbackManager.getInstance().courseCallback.onSetInsertMediaStatus(false);
                            CallbackManager.getInstance().courseCallback.onSetInsertAudioStatus(false);
                        }
                    }

                    if (CallbackManager.getInstance().generalUICallback != null) {
                        // Rejoining is skipped here, because a kicked or forced-out user should
                        // not be put back into the room automatically.
                        if (mPassiveOutClass) {//被动离开课堂
                            CallbackManager.getInstance().generalUICallback.onFinishLoading();
                        } else {//非被动退出课堂
                            if (NetUtils.isConnected(mContext)) {//网络可用的情况下,加入
                                mSDKManager.onLeaveAndJoinRoom();
                            } else {
                                CallbackManager.getInstance().generalUICallback.onFinishLoading();
                                CallbackManager.getInstance().generalUICallback.onError(ErrorCodeConfig.ROOM_DISCONNECT, -5, true);
                            }
                        }
                        // Reset only when generalUICallback exists. With no UI callback the
                        // passive flag stays set until a later disconnect finds one.
                        mPassiveOutClass = false;
                    }
                }
            });
        }
    };

    // 单人、全员 禁言、解禁的回调接口
    private CCChatManager.OnGagListener mOnGagListener = new CCChatManager.OnGagListener() {
        @Override
        public void onChatGagOne(String userId, final boolean isAllowChat) {
            LoggerUtils.d("OnGagListener.onChatGagOne userId = " + userId + ",isAllowChat = " + isAllowChat);

            if (userId != null && userId.equals(mSDKManager.getUserId())) {//自己被禁言或者被解禁
                if (mSDKManager != null && mSDKManager.mDeviceStatusModel != null) {
                    mSDKManager.mDeviceStatusModel.chat = isAllowChat;
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (CallbackManager.getInstance().chatCallback != null) {
                                CallbackManager.getInstance().chatCallback.onChatGagMyself(!isAllowChat, GapTypeEnum.TEACHER);
                            }
                        }
                    });

                    // Only a gag on a single user broadcasts device status. The room-wide handler
                    // below updates the flag and UI but sends nothing.
                    BokeCCBizUtil.getInstance().sendDeviceStatus();
                }
            }
        }

        @Override
        public void onChatGagAll(final boolean isAllowChat) {
            LoggerUtils.d("OnGagListener.onChatGagAll isAllowChat = " + isAllowChat);
            if (mSDKManager != null && mSDKManager.mDeviceStatusModel != null) {
                mSDKManager.mDeviceStatusModel.chat = isAllowChat;
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (CallbackManager.getInstance().chatCallback != null) {
                            CallbackManager.getInstance().chatCallback.onChatGagMyself(!isAllowChat, GapTypeEnum.TEACHER);
                        }
                    }
                });
            }
        }
    };

    //聊天相关回调
    private CCChatManager.OnChatListener mOnChatListener = new CCChatManager.OnChatListener() {
        @Override
        public void onReceived(final CCUser from, final ChatMsg msg, final boolean self) {
            LoggerUtils.d("OnChatListener.onReceived from = " + from + " userid = " + (from != null ? from.getUserId() : null)
                    + " msg = " + (msg != null ? msg.getMsg() : null) + " self = " + self);
            if (from == null || msg == null) {//判空
                return;
            }

            if (mSDKManager == null) {//判空
                return;
            }

            //服务器返回的是HTML类型，需要解析一下
            Spanned spanned = Html.fromHtml(msg.getMsg());
            // Html.fromHtml turns escaped entities such as &quot; back into characters, so a JSON
            // body that arrives escaped can be parsed by Gson below.
            if (spanned != null) {
                msg.setMsg(spanned.toString());
            }

            MsgATInfoModel model = null;
            // Without a chat callback the message is dropped before parsing, so own filtered
            // messages are not counted either.
            if (CallbackManager.getInstance().chatCallback != null) {
                try {
                    // A body that Gson cannot map to MsgATInfoModel throws, and the whole message
                    // is dropped. A null result, for example from an empty body, falls back to
                    // showing the raw text.
                    model = GsonInstance.getGson().fromJson(msg.getMsg(), MsgATInfoModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                if (model == null) {
                    model = new MsgATInfoModel();
                    model.msg = msg.getMsg();
                } else if (model.publish == 0) {//0 表示是通知消息，不作任何显示处理。
                    return;
                } else if (model.publish == 2) {//2表示点赞
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            //就是个点赞，回调一次就好
                            if (CallbackManager.getInstance().courseCallback != null) {
                                CallbackManager.getInstance().courseCallback.onAction(PlatformActionEnum.LIKE, null);
                            }
                        }
                    });
                    return;
                }

                // Role 0 maps to teacher and 4 to assistant. Any other role value is shown as
                // student.
                IdentityEnum identityEnum = IdentityEnum.STUDENT;
                if (from.getUserRole() == 0)//老师
                {
                    identityEnum = IdentityEnum.TEACHER;
                } else if (from.getUserRole() == 4) {//助教
                    identityEnum = IdentityEnum.ASSISTANT;
                }

                String avater = from.getUserAvatar();
                GenderEnum gender = null;
                // A cached profile overrides the avatar from the SDK user, and gender is set only
                // from the cache. Without a cache entry, gender stays null.
                if (BokeCCBizUtil.getInstance().getHasAvaterAndGender(from.getUserId())) {//本地已取过头像和性别
                    UserAvaterAndGenderModel avaterAndGenderModel = BokeCCBizUtil.getInstance().getAvaterAndGenderModel(from.getUserId());
                    if (avaterAndGenderModel != null) {
                        avater = avaterAndGenderModel.Photo;
                        gender = GenderEnum.getGenderEnum(avaterAndGenderModel.SexType);
                    }
                }

                // Counting applies only to messages this user sent, so other users' filtered
                // messages never trigger a local gag.
                if (self) {
                    if (msg.getFilterChat() == 0) {
                        continuityFilterChatCount = 0;
                    } else if (msg.getFilterChat() == 1) {
                        continuityFilterChatCount++;
                        if (continuityFilterChatCount >= Config.CHAT_FITLER_COUNT) {
                            continuityFilterChatCount = 0;
                            ThreadUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (CallbackManager.getInstance().chatCallback != null) {
                                        CallbackManager.getInstance().chatCallback.onChatGagMyself(true, GapTypeEnum.LOCAL);
                                    }
                                }
                            });
                        }
                    }
                }

                // A filtered message shows "***" instead of its text. Type 0 is text and any other
                // type is treated as an image. userId is this user's id, and the sender is in
                // fromId.
                final ChatMsgModel chatMsgModel = new ChatMsgModel
                        .ChatMsgModelBuilder()
                        .msgType(msg.getType() == 0 ? MessageTypeEnum.TEXT : MessageTypeEnum.IMAGE)
                        .userName(from.getUserName())//昵称
                        .fromId(from.getUserId())
                        .msg(msg.getFilterChat() == 0 ? model.msg : "***")//信息
                        .time(msg.getTime())//时间
                        .avater(avater)//头像地址
                        .gender(gender)//性别
                        .identity(identityEnum)//身份
                        .userId(mSDKManager.getUserId())//userId
                        .build();
                // Copies the @-mention list and the publish value from the parsed body, so the UI
                // can highlight mentions.
                if (model != null) {
                    chatMsgModel.us = model.us;
                    chatMsgModel.pubilc = model.publish;
                }
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (CallbackManager.getInstance().chatCallback != null) {
                            CallbackManager.getInstance().chatCallback.onMsgReceived(chatMsgModel, self);
                        }

                        // A profile request is made if the sender has no usable cache entry. It
                        // runs after the message is delivered, so the message shows first with
                        // whatever avatar was at hand.
                        if (!BokeCCBizUtil.getInstance().getHasAvaterAndGender(from.getUserId()) ||
                                BokeCCBizUtil.getInstance().getAvaterAndGenderModel(from.getUserId()) == null) {
                            BokeCCBizUtil.getInstance().requestUserAvaterAndGender(from.getUserId());
                        }
                    }
                });
            }
        }

        @Override
        public void onError(String s) {//错误回调
            LoggerUtils.d("OnChatListener.onError msg = " + s);
        }
    };

    //获取聊天历史记录的回调接口
    private CCChatCallBack<ChatMsgHistory> mChatHistoryCallback = new CCChatCallBack<ChatMsgHistory>() {
        @Override
        public void onSuccess(final ChatMsgHistory chatMsgHistory) {
            LoggerUtils.d("CCChatCallBack.onSuccess chatMsgHistory = " + chatMsgHistory);
            ThreadUtils.runOnSubThread(new Runnable() {
                @Override
                public void run() {
                    // Stops if released, or if the reply or the SDK manager is missing. In that
                    // case the UI receives no history call at all.
                    if (mCCAtlasClient == null || chatMsgHistory == null || mSDKManager == null) {
                        return;
                    }

                    List<ChatPublic> chatHistoryDatas = chatMsgHistory.getChatHistoryData();
                    if (chatHistoryDatas != null) {
                        ChatPublic chatPublic = null;
                        MsgATInfoModel model = null;
                        final List<ChatMsgModel> result = new ArrayList<>();
                        for (Iterator<ChatPublic> it = chatHistoryDatas.iterator(); it.hasNext(); ) {
                            chatPublic = it.next();//信息对象
                            // Empty items are skipped. The same HTML decoding and Gson rules as
                            // live messages apply, except that a parse failure skips only that
                            // item.
                            if (chatPublic == null || chatPublic.getMsg() == null) {//判空处理
                                continue;
                            }

                            // 对消息进行处理
                            ChatMsg chatMsg = chatPublic.getMsg();//会话对象

                            //服务器返回的是HTML类型，需要解析一下
                            Spanned spanned = Html.fromHtml(chatMsg.getMsg());
                            if (spanned != null) {
                                chatMsg.setMsg(spanned.toString());
                            }

                            try {
                                model = GsonInstance.getGson().fromJson(chatMsg.getMsg(), MsgATInfoModel.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                                continue;
                            }

                            if (model == null) {
                                model = new MsgATInfoModel();
                                model.msg = chatMsg.getMsg();
                            } else if (model.publish == 0 || model.publish == 2) {//0 表示是通知消息，不作任何显示处理,2表示点赞
                                continue;
                            }


                            IdentityEnum identityEnum = IdentityEnum.STUDENT;
                            if (chatPublic.getFrom().getUserRole() == 0)//老师
                            {
                                identityEnum = IdentityEnum.TEACHER;
                            } else if (chatPublic.getFrom().getUserRole() == 4) {//助教
                                identityEnum = IdentityEnum.ASSISTANT;
                            }

                            // getLiveTime is in milliseconds and each message time is seconds from
                            // class start. For example, "3600000" gives 3600, and a message time
                            // of "90" gives 3690 seconds, which is formatted as HH:mm:ss in the
                            // device's default time zone.
                            long startTimestamp = Long.parseLong(mCCAtlasClient.getLiveTime()) / 1000;//开始时间=课程开始时间
                            long offsetTime = startTimestamp + Long.parseLong(chatMsg.getTime());//偏移量
                            Date date = new Date(offsetTime * 1000);
                            String time = new SimpleDateFormat("HH:mm:ss").format(date);

                            GenderEnum genderEnum = null;
                            String avater = chatPublic.getFrom().getUserAvatar();//用户头像
                            if (BokeCCBizUtil.getInstance().getHasAvaterAndGender(chatPublic.getFrom().getUserId())) {
                                UserAvaterAndGenderModel avaterAndGenderModel = BokeCCBizUtil.getInstance().getAvaterAndGenderModel(chatPublic.getFrom().getUserId());//取本地为已经取过的用户角色
                                if (avaterAndGenderModel != null) {
                                    genderEnum = GenderEnum.getGenderEnum(avaterAndGenderModel.SexType);
                                    avater = avaterAndGenderModel.Photo;
                                }

                            }

                            // Unlike live messages, the history text is never masked with "***".
                            // Any exception while building skips that item without logging.
                            try {
                                ChatMsgModel chatMsgModel = new ChatMsgModel
                                        .ChatMsgModelBuilder()
                                        .msgType(chatMsg.getType() == 0 ? MessageTypeEnum.TEXT : MessageTypeEnum.IMAGE)
                                        .userName(chatPublic.getFrom().getUserName())//昵称
                                        .fromId(chatPublic.getFrom().getUserId())
                                        .userId(mSDKManager.getUserId())
                                        .msg(model.msg)//信息
                                        .time(time)//时间
                                        .avater(avater)//头像地址
                                        .gender(genderEnum)//性别
                                        .identity(identityEnum)//身份
                                        .build();
                                if (model != null) {
                                    chatMsgModel.us = model.us;
                                    chatMsgModel.pubilc = model.publish;
                                }
                                result.add(chatMsgModel);

                            } catch (Exception e) {
                            }
                        }

                        // Posted even when every item was skipped, so the UI always gets a list,
                        // possibly empty, once the reply was usable.
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (CallbackManager.getInstance().chatCallback != null) {
                                    CallbackManager.getInstance().chatCallback.onInitHistoryDatas(result);
                                }

                                // Teacher messages get the photo and sex type from the
                                // classroom-enter info. These are cached and pushed to the chat UI
                                // right away. Other senders get a profile request only if they
                                // were never fetched.
                                ThreadUtils.runOnSubThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (result != null) {
                                            for (ChatMsgModel model : result) {
                                                if (model != null) {
                                                    if (mSDKManager != null && mSDKManager.mClassroomEnterModel != null
                                                            && mSDKManager.mClassroomEnterModel.Info != null
                                                            && model.identity == IdentityEnum.TEACHER) {
                                                        UserAvaterAndGenderModel teacherAvaterAndGender = new UserAvaterAndGenderModel();
                                                        teacherAvaterAndGender.Photo = mSDKManager.mClassroomEnterModel.Info.TeacherPhoto;
                                                        teacherAvaterAndGender.SexType = mSDKManager.mClassroomEnterModel.Info.TeacherSexType;
                                                        BokeCCBizUtil.getInstance().putAvaterAndGender(model.fromId, teacherAvaterAndGender);
                                                        if (CallbackManager.getInstance().chatCallback != null) {
                                                            CallbackManager.getInstance().chatCallback.onSetAvaterAndGender(model.fromId, teacherAvaterAndGender);
                                                        }
                                                    } else {
                                                        if (!BokeCCBizUtil.getInstance().getHasAvaterAndGender(model.fromId)) {//没有取过
                                                            BokeCCBizUtil.getInstance().requestUserAvaterAndGender(model.fromId);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }

        @Override
        public void onFailure(String s) {
            LoggerUtils.d("CCChatCallBack.onFailure msg = " + s);
        }
    };

    //课堂内用户数据监听的回调
    private OnUserRoomStatus mOnUserRoomStatus = new OnUserRoomStatus() {
        @Override
        public void OnExitRoomUser(final CCUserRoomStatus ccUserRoomStatus) {
            LoggerUtils.d("OnUserRoomStatus.OnExitRoomUser ccUserRoomStatus = " + ccUserRoomStatus);
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (ccUserRoomStatus == null) {
                        return;
                    }
                    int userRole = BokeCCBizUtil.getInstance().getUserRole(ccUserRoomStatus.getUserId());
                    if (CallbackManager.getInstance().classmateCallback != null) {
                        CallbackManager.getInstance().classmateCallback.onRemoveUser(ccUserRoomStatus.getUserId());
                    }
                    if (mCCAtlasClient != null && !mCCAtlasClient.isRoomLive() && userRole == 0 &&
                            CallbackManager.getInstance().remoteVideoCallback != null && mContext != null) {
                        CallbackManager.getInstance().remoteVideoCallback.onUpdateTips(
                                mContext.getResources().getString(R.string.class_did_not_start));
                    }
                }
            });
        }

        @Override
        public void OnJoinRoomUser(final CCUserRoomStatus ccUserRoomStatus) {
            LoggerUtils.d("OnUserRoomStatus.OnJoinRoomUser ccUserRoomStatus = " + ccUserRoomStatus);
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (ccUserRoomStatus == null) {//判空
                        return;
                    }
                    UserAvaterAndGenderModel model = BokeCCBizUtil.getInstance().getAvaterAndGenderModel(ccUserRoomStatus.getUserId());//从本地取

                    int userRole = BokeCCBizUtil.getInstance().getUserRole(ccUserRoomStatus.getUserId());
                    IdentityEnum identity = IdentityEnum.STUDENT;
                    if (userRole == 0) {//老师
                        identity = IdentityEnum.TEACHER;
                        if (model == null && mSDKManager != null && mSDKManager.mClassroomEnterModel != null
                                && mSDKManager.mClassroomEnterModel.Info != null) {
                            model = new UserAvaterAndGenderModel();
                            model.SexType = mSDKManager.mClassroomEnterModel.Info.TeacherSexType;
                            model.Photo = mSDKManager.mClassroomEnterModel.Info.TeacherPhoto;
                            BokeCCBizUtil.getInstance().putAvaterAndGender(ccUserRoomStatus.getUserId(), model);//先用讲师的头像和性别
                        }

                    } else if (userRole == 4) {//助教
                        identity = IdentityEnum.ASSISTANT;
                    }

                    ClassmateModel classmateModel = new ClassmateModel
                            .ClassmateModelBuilder()
                            .userId(ccUserRoomStatus.getUserId())
                            .userName(ccUserRoomStatus.getUserName())
                            .identity(identity)
                            .build();
                    // The sort weight is computed from the built model, so identity must be set by
                    // the builder before this line.
                    classmateModel.weights = ClassmateListSortWeightEnum.getClassmateListSortWeightEnum(classmateModel);

                    if (model != null) {//保存头像和性别
                        classmateModel.avater = model.Photo;
                        classmateModel.gender = GenderEnum.getGenderEnum(model.SexType);
                    }

                    if (CallbackManager.getInstance().classmateCallback != null) {
                        CallbackManager.getInstance().classmateCallback.onAddUser(classmateModel);
                    }

                    // Only users still without any profile are fetched. A teacher covered by the
                    // fallback above is not requested.
                    if (model == null) {
                        BokeCCBizUtil.getInstance().requestUserAvaterAndGender(ccUserRoomStatus.getUserId());
                    }

                    // The map is filled after the UI add. Later code that looks up users by id
                    // through BokeCCBizUtil can then see the new user.
                    BokeCCBizUtil.getInstance().mAllUserMap.put(ccUserRoomStatus.getUserId(), classmateModel);

                    if (CallbackManager.getInstance().remoteVideoCallback != null && mCCAtlasClient != null
                            && !mCCAtlasClient.isRoomLive() && identity == IdentityEnum.TEACHER && mContext != null) {
                        CallbackManager.getInstance().remoteVideoCallback.onUpdateTips(
                                mContext.getResources().getString(R.string.please_wait_patiently_for_the_course_to_begin));
                    }
                }
            });
        }
    };

    //课堂内用户在线人数发生变化回调
    private CCBarLeyManager.OnUserListUpdateListener mOnUserListUpdateListener = new CCBarLeyManager.OnUserListUpdateListener() {
        @Override
        public void onUpdateUserList(final ArrayList<CCUser> allUsers) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mContext == null) {
                        return;
                    }

                    if (allUsers != null) {
                        LoggerUtils.d("OnUserListUpdateListener.onUpdateUserList" +
                                " mCanEnterUserListUpdateListener = " + BokeCCBizUtil.getInstance().mCanEnterUserListUpdateListener);
                        for (CCUser user : allUsers) {
                            if (user != null && user.getUserRole() == 0) {//老师
                                if (mSDKManager != null && mSDKManager.mClassroomEnterModel != null
                                        && mSDKManager.mClassroomEnterModel.Info != null) {
                                    BokeCCBizUtil.getInstance().putAvaterAndGender(user.getUserId(),
                                            mSDKManager.mClassroomEnterModel.Info.TeacherSexType,
                                            mSDKManager.mClassroomEnterModel.Info.TeacherPhoto);//先用讲师的头像和性别
                                }
                                // Only the first user with role 0 is treated as the teacher. Any
                                // later teacher entries are not seeded.
                                break;
                            }
                        }

                        if (BokeCCBizUtil.getInstance().mCanEnterUserListUpdateListener) {
                            initUserListToClassmateFragment();//更新学生列表

                            if (mCCAtlasClient != null) {
                                // Teacher present and not live shows the please-wait tip. No
                                // teacher while live reports that the teacher left. Teacher
                                // present and live, or no teacher and not live, leaves the tips as
                                // they are.
                                boolean isTeacher = BokeCCBizUtil.getInstance().getTeacherInRoom();
                                if (CallbackManager.getInstance().remoteVideoCallback != null) {
                                    if (isTeacher && !mCCAtlasClient.isRoomLive()) {
                                        CallbackManager.getInstance().remoteVideoCallback.onUpdateTips(
                                                mContext.getResources().getString(R.string.please_wait_patiently_for_the_course_to_begin));
                                    } else if (!isTeacher && mCCAtlasClient.isRoomLive()) {
                                        CallbackManager.getInstance().remoteVideoCallback.onTeacherLeaveClassroom();
                                    }
                                }
                            }

                            if (mBaseAVManager != null) {
                                // Hand-up is reported as true only for status 1. The call is
                                // skipped when there is no AV manager.
                                int lianmaiStatus = BokeCCBizUtil.getInstance().onGetCurrentLianmaiStatus();
                                if (CallbackManager.getInstance().interactiveStatusCallback != null) {
                                    CallbackManager.getInstance().interactiveStatusCallback.onHandUpResult(lianmaiStatus == 1);
                                }
                            }

                            // The device-status request is sent after the classmate list is
                            // pushed, so the statuses it returns can be applied to users already
                            // in BokeCCBizUtil.
                            getDevicestatusFormServer();//从服务器获取设备状态列表

                            BokeCCBizUtil.getInstance().mCanEnterUserListUpdateListener = false;//处理过了，设置为false,不需要再处理了
                        }
                    }
                }
            });
        }
    };

    //自定义消息回调，接收自定义消息
    private OnPublishMessageListener mOnPublishMessageListener = new OnPublishMessageListener() {
        @Override
        public void onPublishMessage(final JSONObject object) {
            if (object == null) {
                return;
            }
            LoggerUtils.d("OnPublishMessageListener.onPublishMessage object = " + object.toString());
            try {
                String type = "", to = "";
                if (object.has("type")) {
                    type = object.getString("type");
                }

                if (object.has("to")) {
                    to = object.getString("to");
                }

                switch (type) {
                    case "sdk-mcMode":
                        // Handled only when the message is addressed to this user and the AV
                        // manager is a BokeCCAVManager. The device change itself runs on the main
                        // thread.
                        if (to != null && mBaseAVManager != null && to.equals(mSDKManager.getUserId())) {
                            if (mBaseAVManager instanceof BokeCCAVManager) {
                                ThreadUtils.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        int status = BokeCCBizUtil.getInstance().onGetCurrentLianmaiStatus();
                                        // The mic is always opened, and the camera follows the
                                        // message's useCamera. A missing useCamera throws inside
                                        // the runnable and is only logged there.
                                        if (status == 2) {//连麦状态为2时才推流
                                            try {
                                                mBaseAVManager.onOpenLocalDevice(object.getBoolean("useCamera"), true);//麦克风总是打开，摄像头按消息中的useCamera
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                            }
                        }
                        break;
                    case "deviceStatus":
                        // "data" is a JSON string nested inside the message, so it is parsed a
                        // second time. All four fields are required, because any missing one
                        // throws and drops the whole update.
                        if (object.has("userId") && object.has("data")) {
                            String userId = object.getString("userId");
                            String dataJson = object.getString("data");
                            JSONObject data = new JSONObject(dataJson);
                            DeviceStatusModel model = new DeviceStatusModel();
                            model.camera = data.getInt("camera");
                            model.mc = data.getInt("mc");
                            model.chat = data.getBoolean("chat");
                            model.draw = data.getBoolean("draw");
                            if (userId != null) {
                                // Only other clients' views of this user change here. This user's
                                // own mDeviceStatusModel is not touched by incoming device-status
                                // messages.
                                BokeCCBizUtil.getInstance().updateUserDeviceStatus(userId, model);
                            }
                        }
                        break;
                    default:
                        break;
                }

            } catch (Exception e) {
                LogUtils.d("");
            }
        }
    };
}

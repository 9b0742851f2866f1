/*
 * Bridges the live-classroom SDK's chat, user-list, custom-status, kick and server-connection
 * callbacks to the UI listeners held by CallbackManager, and sends chat and like messages back
 * through the chat SDK. Incoming chat payloads are JSON strings. Those with a userId key become
 * ordinary discussion messages, and the rest are read as notice messages, of which only publish 2
 * (a like) is kept. Per-user custom codes in BokeCCBizUtil.customMap are seeded from the user list
 * and then kept current by the custom-status callback, and the local mute state is read from them.
 * Listeners are registered at construction, the custom-status one only after a user list has been
 * processed, and all are released in onStopCallback.
 */
package com.dorletro.platformsdk.bokecc;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCCustomBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.ChatMsg;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.bokecc.sskt.base.bean.ChatPublic;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CustomCallback;
import com.bokecc.sskt.base.callback.OnServerListener;
import com.example.ccbarleylibrary.CCBarLeyManager;
import com.example.ccchatlibrary.CCChatCallBack;
import com.example.ccchatlibrary.CCChatManager;
import com.dorletro.platformsdk.bokecc.config.CustomConfig;
import com.dorletro.platformsdk.bokecc.model.BokeCCReceiveDiscussMsgModel;
import com.dorletro.platformsdk.bokecc.utils.BokeCCBizUtil;
import com.dorletro.platformsdk.enums.GenderEnum;
import com.dorletro.platformsdk.enums.IdentityEnum;
import com.dorletro.platformsdk.enums.UserActionEnum;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.dorletro.platformsdk.manager.RoomBaseIMManager;
import com.dorletro.platformsdk.model.ChatMsgModel;
import com.dorletro.platformsdk.model.ClassmateModel;
import com.dorletro.platformsdk.model.MsgATInfoModel;
import com.dorletro.platformsdk.model.MsgATUserInfoModel;
import com.dorletro.platformsdk.model.UserAvaterAndGenderModel;
import com.dorletro.platformsdk.utils.LoggerUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.ThreadUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Room IM manager for this SDK. Construction runs init, which takes the three SDK singletons and
 * registers the listeners declared below, so a built instance already receives SDK callbacks.
 */
public class BokeCCIMManager extends RoomBaseIMManager {

    /**
     * 即时通讯SDK
     */
    //ccatlas
    private CCAtlasClient mCCAtlasClient;
    //聊天
    private CCChatManager mCCChatManager;
    //适配层
    private CCBarLeyManager mCCBarLeyManager;

    //----------------------------------------------------------------------------------------------------------------//

    /**
     * bokecc回调部分
     */
    //聊天历史消息回调
    private CCChatCallBack<ChatMsgHistory> mChatHistoryCallback = new CCChatCallBack<ChatMsgHistory>() {
        // Converts the history that onJoinRoomSuccess requests. Conversion runs on a worker
        // thread, and only the hand-off to roomDiscuss runs on the main thread. A null history
        // returns without posting anything, so the UI gets no init call. Entries with a null
        // message, or that getChatMsgModel rejects, are dropped: a history of 10 entries where 3
        // are not JSON objects yields a list of 7.
        @Override
        public void onSuccess(final ChatMsgHistory chatMsgHistory) {
            LoggerUtils.i(TAG + ".CCChatCallBack.onSuccess -- chatMsgHistory = " + chatMsgHistory);
            //拿到历史消息
            ThreadUtils.runOnSubThread(new Runnable() {
                @Override
                public void run() {
                    //判空
                    if (chatMsgHistory == null) return;
                    //拿数据
                    List<ChatPublic> chatHistoryDatas = chatMsgHistory.getChatHistoryData();
                    //数据转换
                    final List<ChatMsgModel> result = new ArrayList<>();
                    //数据不等于空
                    if (chatHistoryDatas != null) {
                        //循环遍历
                        for (ChatPublic chatPublic : chatHistoryDatas) {
                            //判空
                            if (chatPublic == null) continue;
                            //判空
                            if (chatPublic.getMsg() == null) continue;
                            //转换
                            ChatMsgModel chatMsgModel = getChatMsgModel(chatPublic.getFrom(), chatPublic.getMsg());
                            //判空
                            if (chatMsgModel == null) continue;
                            //加入集合
                            result.add(chatMsgModel);
                        }
                    }
                    //回到主线程
                    ThreadUtils.runOnMainThread(new Runnable() {
                        // The result list is complete before this post, so the UI receives it in
                        // one call and never sees it while it is being filled.
                        @Override
                        public void run() {
                            //判空
                            if (CallbackManager.getInstance().roomDiscuss != null) {
                                //通知ui层做初始化
                                CallbackManager.getInstance().roomDiscuss.onInitHistoryDatas(result);
                            }
                        }
                    });
                }
            });
        }

        // A failure is only logged, so the discussion area keeps whatever it had and gets no init
        // call.
        @Override
        public void onFailure(String msg) {
            LoggerUtils.w(TAG + ".CCChatCallBack.onFailure -- msg = " + msg);
        }
    };
    //聊天消息回调
    private CCChatManager.OnChatListener mOnChatListener = new CCChatManager.OnChatListener() {
        // Called by the chat SDK for each live message, and synchronized so concurrent deliveries
        // are converted one at a time. Conversion runs on the calling thread, and only the UI
        // dispatch is posted to the main thread. A null model (non-JSON text, publish 0, or a
        // notice whose publish is not 2) is dropped there.
        @Override
        public synchronized void onReceived(final CCUser ccUser, final ChatMsg chatMsg, final boolean self) {
            //判空
            if (chatMsg == null) return;
            //日志
            LoggerUtils.i(TAG + ".OnChatListener.onReceived -- content = " + (chatMsg != null ? chatMsg.getMsg() : null));
            //数据转换
            final ChatMsgModel chatMsgModel = getChatMsgModel(ccUser, chatMsg);
            //回到主线程
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    //判空
                    if (chatMsgModel == null) return;
                    //是notice消息并且是点赞消息
                    if (chatMsgModel.notice && chatMsgModel.action == UserActionEnum.LIKE && chatMsgModel.us != null) {
                        //拿数据
                        MsgATUserInfoModel atUserInfoModel = chatMsgModel.us.get(0);
                        //判空
                        if (atUserInfoModel == null) return;
                        //点赞的是自己
                        if (atUserInfoModel.id.equals(getUserId())) {
                            //反馈ui做展示
                            if (CallbackManager.getInstance().roomGeneralUI != null && ccUser != null) {
                                // The general UI shows the like only when the first @ user of a
                                // like notice is the local user. It passes the liker's id and an
                                // identity derived from the liker's role. Likes aimed at others
                                // still reach the discussion area below.
                                CallbackManager.getInstance().roomGeneralUI.onLike(ccUser.getUserId(), BokeCCBizUtil.getInstance().getIdentity(ccUser.getUserRole()));
                            }
                        }
                        //通知讨论区
                        if (CallbackManager.getInstance().roomDiscuss != null) {
                            // Like notices are always passed as not from self and not filtered,
                            // whatever the SDK reported.
                            CallbackManager.getInstance().roomDiscuss.onMsgReceived(chatMsgModel, false, false);
                        }
                    } else {
                        //通知ui层收到讨论区消息
                        if (CallbackManager.getInstance().roomDiscuss != null) {
                            // Ordinary messages keep the SDK's self flag. A filterChat value of 1
                            // marks the message as filtered, and any other value counts as
                            // unfiltered.
                            CallbackManager.getInstance().roomDiscuss.onMsgReceived(chatMsgModel, self, chatMsg.getFilterChat() == 1 ? true : false);
                        }
                    }
                }
            });
        }

        @Override
        public void onError(String msg) {
            LoggerUtils.w(TAG + ".OnChatListener.onError -- msg = " + msg);
        }
    };
    //用户列表更新回调
    private CCBarLeyManager.OnUserListUpdateListener mOnUserListUpdateListener = new CCBarLeyManager.OnUserListUpdateListener() {
        // Acts only while the classmate UI exists and holds a null or empty list, so once that UI
        // has users, later list updates are ignored here. A null list from the SDK is ignored as
        // well.
        @Override
        public void onUpdateUserList(ArrayList<CCUser> ccUsers) {
            //判空
            if (ccUsers == null) return;
            //成员列表尚未初始化
            if (CallbackManager.getInstance().roomClassmate != null && (CallbackManager.getInstance().roomClassmate.getAllUserList() == null || CallbackManager.getInstance().roomClassmate.getAllUserList().size() == 0)) {
                // hasTeacherFlag becomes true if any teacher or assistant has the camera on, and
                // initStatusFlag becomes true if any teacher is present. Each user's raw code and
                // model are stored before these flags are judged.
                LoggerUtils.i(TAG + ".OnUserListUpdateListener.onUpdateUserList");
                //上课时有老师标记
                boolean initStatusFlag = false;
                //老师或助教摄像头打开标记
                boolean hasTeacherFlag = false;
                //遍历
                for (CCUser ccUser : ccUsers) {
                    //判空
                    if (ccUser == null) continue;
                    //转换
                    ClassmateModel classmateModel = BokeCCBizUtil.getInstance().getClassmateModel(ccUser);
                    //获取权限,设置map
                    int custom = ccUser.getCustom();
                    // Seeding customMap here gives customStatusUpdated a baseline, so a later
                    // update carrying the same code is skipped. When the local user's code is 0,
                    // updateCustom pushes getInitCustom instead, so the local user starts with a
                    // code in the allowed range.
                    BokeCCBizUtil.getInstance().customMap.put(ccUser.getUserId(), custom);
                    //将数据存入map中
                    BokeCCBizUtil.getInstance().updateUserInfoMap(classmateModel);
                    //老师或助教是有视频的
                    if (BokeCCBizUtil.getInstance().getUserCameraStatus(ccUser.getUserId()) && (IdentityEnum.TEACHER == classmateModel.identity || IdentityEnum.ASSISTANT == classmateModel.identity)) {
                        //摄像头打开了
                        hasTeacherFlag = true;
                    }
                    //是老师
                    if (IdentityEnum.TEACHER == classmateModel.identity) {
                        //有老师
                        initStatusFlag = true;
                    }
                    //是自己
                    if (ccUser.getUserId().equals(getUserId()) && custom == 0) {
                        //更新custom, 设置为数据允许范围之内的权限
                        updateCustom(BokeCCBizUtil.getInstance().getInitCustom());
                    }
                }
                //是上课状态
                if (CallbackManager.getInstance().roomSDKManage != null && CallbackManager.getInstance().roomSDKManage.getLiveStatus() && CallbackManager.getInstance().roomReceiveVideoStream != null) {
                    //上课时没有老师
                    if (!initStatusFlag) {
                        // During a live class, a list with no teacher reports that the teacher
                        // left. A teacher who is present while no teacher or assistant has the
                        // camera on reports the camera as closed. For example, a teacher with the
                        // camera off plus an assistant with the camera on sets both flags, so
                        // neither call is made. Outside live status, neither is reported.
                        CallbackManager.getInstance().roomReceiveVideoStream.onTeacherLevelRoom();
                    } else if (!hasTeacherFlag) {
                        //有老师但是老师没视频
                        CallbackManager.getInstance().roomReceiveVideoStream.onTeacherCloseCamera();
                    }
                }
                //所有成员列表(非组件集合)
                List<ClassmateModel> allClassmateList = new ArrayList<>(BokeCCBizUtil.getInstance().allClassmateMap.values());
                //老师集合
                List<ClassmateModel> teacherList = new ArrayList<>();
                //助教集合
                List<ClassmateModel> assistantList = new ArrayList<>();
                //学生集合
                List<ClassmateModel> studentList = new ArrayList<>();
                //遍历
                for (ClassmateModel classmateModel : allClassmateList) {
                    //判空
                    if (classmateModel == null) continue;
                    //是老师角色
                    if (IdentityEnum.TEACHER == classmateModel.identity) {
                        //加入老师集合
                        teacherList.add(classmateModel);
                    } else if (IdentityEnum.ASSISTANT == classmateModel.identity) {
                        //加入助教集合
                        assistantList.add(classmateModel);
                    } else if (IdentityEnum.STUDENT == classmateModel.identity) {
                        //加入学生集合
                        studentList.add(classmateModel);
                    }
                }
                //反馈给ui做初始化
                CallbackManager.getInstance().roomClassmate.onInitAllUser(teacherList, assistantList, studentList);
                // The partition reads all of allClassmateMap, not only this delivery, and
                // identities other than teacher, assistant and student go into none of the three
                // lists. The assistant UI receives clone() copies rather than the objects handed
                // to the classmate UI.
                if (CallbackManager.getInstance().roomAssistant != null) {
                    //克隆一份助教集合
                    List<ClassmateModel> assistantClone = new ArrayList<>();
                    //循环遍历
                    for (int i = 0; i < assistantList.size(); i++) {
                        //克隆加入
                        assistantClone.add(assistantList.get(i).clone());
                    }
                    //初始化集合
                    CallbackManager.getInstance().roomAssistant.onInitAllUser(assistantClone);
                }
                //重新设置监听
                mCCAtlasClient.setUpdateCustomStatus(mCustomCallback);
                //重置集合校验标记
                if (mBaseAVManager != null) {
                    // The custom-status listener is registered only at this point, after customMap
                    // is seeded, so its comparisons run against the codes from this list. The AV
                    // manager's publish-status check flag is reset here as well.
                    mBaseAVManager.mCheckPublishStatus = false;
                }
            }
        }
    };
    //自定义码回调
    private CustomCallback mCustomCallback = new CustomCallback() {
        // Stores a user's new custom code only when none is recorded or it differs from the
        // recorded one, and is synchronized so two updates do not interleave. Example: with 5
        // recorded, an incoming 5 is skipped entirely, while an incoming 7 is logged and 7 is
        // stored.
        @Override
        public synchronized void customStatusUpdated(final CCCustomBean bean) {
            //判空
            if (bean == null) return;
            //判断是否要更新
            if (BokeCCBizUtil.getInstance().customMap.get(bean.getUserId()) == null || BokeCCBizUtil.getInstance().customMap.get(bean.getUserId()) != bean.getCustom()) {
                // The camera and mic values derived here feed only the log line. The stored state
                // is the raw code.
                int camera = BokeCCBizUtil.getInstance().getCameraProvide(bean.getCustom());
                int mic = BokeCCBizUtil.getInstance().getMicProvide(bean.getCustom());
                LoggerUtils.i(TAG + ".CustomCallback.customStatusUpdated -- custom = " + (bean != null ? bean.getCustom() : null) + " , camera = " + camera + " , mic = " + mic);
                //更新custom
                BokeCCBizUtil.getInstance().customMap.put(bean.getUserId(), bean.getCustom());
            }
        }
    };
    //被踢下线回调
    private CCBarLeyManager.OnKickOutListener mOnKickOutListener = new CCBarLeyManager.OnKickOutListener() {
        // Kick-out and forced-out both go to the general UI, as onKickOut and onSqueezeOut
        // respectively, and nothing else is reset here.
        @Override
        public void onKickOut() {
            LoggerUtils.i(TAG + ".OnKickOutListener.onKickOut");
            //设置被踢下线
            if (CallbackManager.getInstance().roomGeneralUI != null) {
                CallbackManager.getInstance().roomGeneralUI.onKickOut();
            }
        }

        @Override
        public void onForceOut() {
            LoggerUtils.i(TAG + ".OnKickOutListener.onForceOut");
            //设置被挤下线
            if (CallbackManager.getInstance().roomGeneralUI != null) {
                CallbackManager.getInstance().roomGeneralUI.onSqueezeOut();
            }
        }
    };
    //系统状态回调
    private OnServerListener mOnServerListener = new OnServerListener() {
        // Connect and reconnect both dismiss the loading page, and reconnecting shows it. A drop
        // followed by recovery therefore shows the page and then hides it.
        @Override
        public void onConnect() {
            LoggerUtils.i(TAG + ".OnServerListener.onConnect");
            //关闭加载中页面
            if (CallbackManager.getInstance().roomGeneralUI != null) {
                CallbackManager.getInstance().roomGeneralUI.onDismissLoad();
            }
        }

        @Override
        public void onReconnect() {
            LoggerUtils.i(TAG + ".OnServerListener.onReconnect");
            //关闭加载中页面
            if (CallbackManager.getInstance().roomGeneralUI != null) {
                CallbackManager.getInstance().roomGeneralUI.onDismissLoad();
            }
        }

        @Override
        public void onReconnecting() {
            LoggerUtils.i(TAG + ".OnServerListener.onReconnecting");
            //显示加载中页面
            if (CallbackManager.getInstance().roomGeneralUI != null) {
                CallbackManager.getInstance().roomGeneralUI.onShowLoad();
            }
        }

        // On a disconnect with a code, the member list is cleared by passing three nulls, and the
        // discussion data and customMap are emptied. The local camera dismissal is then posted to
        // the main thread, and the UI is marked offline. With customMap empty, the next custom
        // update for any user is stored as a new entry.
        @Override
        public void onDisconnect(int i) {
            LoggerUtils.i(TAG + ".OnServerListener.onDisconnect");
            //清空成员列表
            if (CallbackManager.getInstance().roomClassmate != null) {
                CallbackManager.getInstance().roomClassmate.onInitAllUser(null, null, null);
            }
            //清空讨论区数据
            if (CallbackManager.getInstance().roomDiscuss != null) {
                CallbackManager.getInstance().roomDiscuss.onCleanAllData();
            }
            //清空数据
            if (BokeCCBizUtil.getInstance().customMap != null) {
                BokeCCBizUtil.getInstance().customMap.clear();
            }
            //回到主线程
            ThreadUtils.runOnMainThread(new Runnable() {
                // Only the camera dismissal is posted. The other UI calls in this method run on
                // whatever thread the SDK uses for the callback.
                @Override
                public void run() {
                    //关闭本地摄像头
                    if (CallbackManager.getInstance().roomLocalCamera != null) {
                        CallbackManager.getInstance().roomLocalCamera.onDismissLocalCamera();
                    }
                }
            });
            //设置断网
            if (CallbackManager.getInstance().roomGeneralUI != null) {
                CallbackManager.getInstance().roomGeneralUI.onOffLine();
            }
        }

        // Reconnect failure and the no-argument disconnect are only logged, so the loading or
        // offline state set earlier stays as it is.
        @Override
        public void onReconnectFailed() {
            LoggerUtils.i(TAG + ".OnServerListener.onReconnectFailed");
        }

        @Override
        public void onDisconnect() {
            LoggerUtils.i(TAG + ".OnServerListener.onDisconnect");
        }
    };

    /**
     * 构造方法
     *
     * @param context
     */
    protected BokeCCIMManager(Context context) {
        // init runs right after the base constructor. Every SDK listener except the custom-status
        // one is therefore registered, and onInitSucceed is signalled, before the constructor
        // returns.
        super(context);
        init();
    }

    /**
     * 初始化
     */
    @Override
    public void init() {
        //拿到sdk实例
        mCCAtlasClient = CCAtlasClient.getInstance();
        //监听
        mCCAtlasClient.setOnServerListener(mOnServerListener);
        //聊天模块
        mCCChatManager = CCChatManager.getInstance();
        //给订阅模块
        mCCBarLeyManager = CCBarLeyManager.getInstance();
        //设置监听
        mCCChatManager.setOnChatListener(mOnChatListener);
        //用户列表监听
        mCCBarLeyManager.setOnUserListUpdateListener(mOnUserListUpdateListener);
        //被踢下线监听
        mCCBarLeyManager.setOnKickOutListener(mOnKickOutListener);
        //初始化成功
        onInitSucceed();
    }

    /**
     * 进入房间成功
     */
    @Override
    public void onJoinRoomSuccess() {
        // The base handling runs first, and then history is requested. The result arrives
        // asynchronously in mChatHistoryCallback.
        super.onJoinRoomSuccess();
        //拿取历史记录
        if (mCCChatManager != null) {
            mCCChatManager.getChatHistory(mChatHistoryCallback);
        }
    }

    /**
     * 点赞
     *
     * @param teacherId
     */
    @Override
    public void onLike(String teacherId) {
        // Sends nothing when the target id is not in allClassmateMap, so a like can only go to a
        // user already seen in a user list. The message is a MsgATInfoModel with publish 2 and no
        // userId key. Receivers therefore route it to the notice branch of getChatMsgModel and
        // treat it as a like for its single @ user.
        super.onLike(teacherId);
        //判空
        if (BokeCCBizUtil.getInstance().allClassmateMap == null || mCCChatManager == null) return;
        //拿数据
        ClassmateModel classmateModel = BokeCCBizUtil.getInstance().allClassmateMap.get(teacherId);
        //判空
        if (classmateModel == null) return;
        //点赞
        MsgATInfoModel msgATInfoModel = new MsgATInfoModel();
        //消息内容
        msgATInfoModel.msg = "点赞";
        //notice消息
        msgATInfoModel.publish = 2;
        //@的人
        MsgATUserInfoModel userInfoModel = new MsgATUserInfoModel(teacherId, classmateModel.userName);
        //@的人集合
        msgATInfoModel.us = new ArrayList<>();
        //添加@的人
        msgATInfoModel.us.add(userInfoModel);
        //发送消息
        mCCChatManager.sendMsg(GsonInstance.getGson().toJson(msgATInfoModel));
    }

    /**
     * 结束回调
     */
    @Override
    public void onStopCallback() {
        // Detaches every listener this class set on the SDK, including the custom-status listener
        // registered by the user-list handler.
        super.onStopCallback();
        //释放监听
        if (mCCChatManager != null) {
            mCCChatManager.setOnChatListener(null);
        }
        if (mCCBarLeyManager != null) {
            mCCBarLeyManager.setOnUserListUpdateListener(null);
            mCCBarLeyManager.setOnKickOutListener(null);
        }
        if (mCCAtlasClient != null) {
            mCCAtlasClient.setUpdateCustomStatus(null);
            mCCAtlasClient.setOnServerListener(null);
        }
    }

    /**
     * 更新权限
     *
     * @param custom
     */
    private void updateCustom(int custom) {
        // Pushes a new custom code for the local user to the SDK, and both outcomes are only
        // logged. This method does not write customMap itself; it is called from the user-list
        // handler when the local user's code is 0.
        LoggerUtils.i(TAG + ".updateCustom -- custom = " + custom);
        //转换拿一下新值
        BokeCCBizUtil.getInstance().getProvide(custom, CustomConfig.HandsUp.lowBitPos, CustomConfig.HandsUp.bitLength);
        //通知ccatlas更新自定义码
        if (mCCAtlasClient != null) {
            mCCAtlasClient.updateCustomStatus(custom, getUserId(), new CCAtlasCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    LoggerUtils.i(TAG + ".updateCustom.updateCustomStatus.onSuccess -- msg = " + result);
                }

                @Override
                public void onFailure(int i, String msg) {
                    LoggerUtils.i(TAG + "updateCustom.updateCustomStatus.onFailure -- code = " + i + " , msg = " + msg);
                }
            });
        }
    }

    /**
     * 转换工具
     *
     * @param ccUser
     * @param chatMsg
     * @return
     */
    private ChatMsgModel getChatMsgModel(CCUser ccUser, ChatMsg chatMsg) {
        //判空
        if (chatMsg == null) return null;
        //判空
        if (chatMsg.getMsg() == null) return null;
        //处理msg中的html代码
        Spanned spanned = Html.fromHtml(chatMsg.getMsg());
        //判空
        if (spanned != null) {
            // Html.fromHtml undoes the entity escaping applied by getSendMessageJson. The decoded
            // text is written back into the SDK's ChatMsg, so later readers of that object see the
            // decoded form. Example: a body sent containing a&lt;b is read here as a<b.
            chatMsg.setMsg(spanned.toString());
        }
        //是否为json格式
        JSONObject jsonObj = null;
        try {
            // Any text that is not a JSON object leaves jsonObj null, and the message is dropped,
            // so plain-text chat never reaches the UI.
            jsonObj = new JSONObject(chatMsg.getMsg());
        } catch (Exception e) {
        }
        //非json格式
        if (jsonObj == null) return null;
        //普通消息
        if (jsonObj.has("userId")) {
            //解析数据
            BokeCCReceiveDiscussMsgModel bokeCCReceiveDiscussMsgModel;
            try {
                // A userId key marks an ordinary message. A Gson failure is printed and the
                // message is dropped.
                bokeCCReceiveDiscussMsgModel = GsonInstance.getGson().fromJson(chatMsg.getMsg(), BokeCCReceiveDiscussMsgModel.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            //判空
            if (bokeCCReceiveDiscussMsgModel == null) return null;
            //所属角色
            IdentityEnum identity;
            //不是普通消息
            if (bokeCCReceiveDiscussMsgModel.publish == 0) return null;
            //判空
            if (ccUser != null) {
                //是老师
                if (ccUser.getUserRole() == 0) {
                    // Messages with publish 0 were already rejected above. Role 0 maps to teacher
                    // and role 4 to assistant, while every other role, and a null sender, leaves
                    // the identity null.
                    identity = IdentityEnum.TEACHER;
                } else if (ccUser.getUserRole() == 4) {
                    //是助教
                    identity = IdentityEnum.ASSISTANT;
                } else {
                    identity = null;
                }
            } else {
                identity = null;
            }
            //时间处理
            long time = 0;
            //判空
            if (!TextUtils.isEmpty(bokeCCReceiveDiscussMsgModel.time)) {
                try {
                    // A missing or non-numeric time leaves 0. A parsed value is used as-is, with
                    // none of the live-time adjustment applied to notices.
                    time = Long.parseLong(bokeCCReceiveDiscussMsgModel.time);
                } catch (Exception e) {
                }
            }
            //头像
            String avater = "";
            //性别
            GenderEnum gender = null;
            //用户主键
            String userId = "";
            // Avatar and gender come from mSDKManager's lookup of the sender id. userId is the
            // local user's id from mSDKManager, not a value from the message. Without mSDKManager,
            // avatar and userId stay empty and gender stays null.
            if (mSDKManager != null) {
                //拿数据
                UserAvaterAndGenderModel userAvaterAndGenderModel = ccUser != null ? mSDKManager.getUserAvaterAndGender(ccUser.getUserId()) : null;
                if (userAvaterAndGenderModel != null) {
                    //性别
                    gender = GenderEnum.getGenderEnum(userAvaterAndGenderModel.SexType);
                    //头像
                    avater = userAvaterAndGenderModel.Photo;
                }
                userId = mSDKManager.getUserId();
            }
            //转换
            ChatMsgModel chatMsgModel = new ChatMsgModel.ChatMsgModelBuilder()
                    //昵称
                    .userName(ccUser != null ? ccUser.getUserName() : "")
                    //谁说的
                    .fromId(ccUser != null ? ccUser.getUserId() : "")
                    //谁收
                    .userId(userId)
                    //msg
                    .msg(bokeCCReceiveDiscussMsgModel.msg)
                    //time
                    .time(time)
                    //avater
                    .avater(avater)
                    .gender(gender)
                    //身份
                    .identity(identity)
                    //at
                    .us(bokeCCReceiveDiscussMsgModel.us)
                    //public
                    .pubilc(bokeCCReceiveDiscussMsgModel.publish)
                    .build();
            return chatMsgModel;
        } else {
            //notice消息（直播间点赞）
            //解析消息体
            MsgATInfoModel msgATInfoModel = GsonInstance.getGson().fromJson(chatMsg.getMsg(), MsgATInfoModel.class);
            //判空
            if (msgATInfoModel == null) return null;
            //判空
            if (msgATInfoModel.us == null) return null;
            //是notice消息
            if (msgATInfoModel.publish == 2) {
                //时间处理
                long time = 0;
                //消息时间加上直播开始时间
                try {
                    // Adds the live time divided by 1000 to the chat time and multiplies the sum
                    // by 1000. Example: a chat time of "30" with a live time of "5000" gives (30 +
                    // 5) * 1000 = 35000. A notice whose us list is null was already dropped above.
                    time = (Long.parseLong(chatMsg.getTime()) + Long.parseLong(mCCAtlasClient.getLiveTime()) / 1000) * 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //time为0时按日期格式解析
                if (time == 0) {
                    // If either number fails to parse, or the sum is exactly 0, the chat time is
                    // parsed as a date with the inherited mSimpleDateFormat instead. If that also
                    // fails, the time stays 0.
                    try {
                        time = mSimpleDateFormat.parse(chatMsg.getTime()).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                //点赞消息
                ChatMsgModel chatMsgModel = new ChatMsgModel.ChatMsgModelBuilder()
                        //notice消息
                        .notice(true)
                        //点赞
                        .action(UserActionEnum.LIKE)
                        //点赞时间
                        .time(time)
                        //点赞对象集合
                        .us(msgATInfoModel.us)
                        //点赞人
                        .userId(ccUser != null ? ccUser.getUserId() : "")
                        //点赞人名字
                        .userName(ccUser != null ? ccUser.getUserName() : "")
                        .build();
                // A like notice carries the liker in userId. Ordinary messages differ: userId
                // holds the local user and the sender goes in fromId.
                return chatMsgModel;
            }
        }
        // Reached for notices whose publish is not 2, so they are dropped.
        return null;
    }

    /**
     * 发送聊天消息
     *
     * @param msg
     * @param data
     * @return
     */
    @Override
    public String onSendMsg(String msg, JSONArray data) {
        // Empty or null text is not sent, but super.onSendMsg is called in both cases and its
        // result is returned.
        if (!TextUtils.isEmpty(msg) && mCCChatManager != null) {
            //发送消息
            mCCChatManager.sendMsg(getSendMessageJson(msg, data));
        }
        return super.onSendMsg(msg, data);
    }

    /**
     * 发送消息json
     */
    private String getSendMessageJson(String msg, JSONArray jsonArray) {
        //再创建需要的json结构数据
        JSONObject bodyObject = new JSONObject();
        // Builds the outgoing body from the sender id, the current time in milliseconds, the
        // escaped text, the @ list and publish 1. Because the userId key is present, receivers
        // take it as an ordinary message.
        try {
            bodyObject.put("userId", getUserId());
            bodyObject.put("time", new Date().getTime());
            //转义尖括号
            if (msg.contains("<") || msg.contains(">")) {
                // Only angle brackets are escaped, which is what lets the receivers' Html.fromHtml
                // restore them. For example, a<b> becomes a&lt;b&gt;.
                msg = msg.replace("<", "&lt;").replace(">", "&gt;");
            }
            bodyObject.put("msg", msg);
            bodyObject.put("us", jsonArray);
            bodyObject.put("publish", 1);
        } catch (JSONException e) {
            // On a JSON error, the fields put before it remain, and that partial object is still
            // returned.
            e.printStackTrace();
            LoggerUtils.e(TAG + ".getSendMessageJson -- e = " + e.getMessage());
        }
        //返回结果
        LoggerUtils.d(TAG + ".getSendMessageJson -- result = " + bodyObject.toString());
        return bodyObject.toString();
    }

    /**
     * 判断是否禁言
     *
     * @return
     */
    @Override
    public boolean onGetIsGap() {
        //自己的custom码
        if (BokeCCBizUtil.getInstance().customMap != null) {
            //拿基础权限
            int custom = BokeCCBizUtil.getInstance().getMyCustom();
            //拿禁言权限
            int addGap = BokeCCBizUtil.getInstance().getProvide(custom, CustomConfig.Chat.lowBitPos, CustomConfig.Chat.bitLength);
            //是禁言状态
            return addGap == CustomConfig.Chat.close;
        }
        // Mute is read from the local user's code. getProvide extracts the bit field given by
        // CustomConfig.Chat lowBitPos and bitLength, and the result is compared with Chat.close.
        // The base class answers only when customMap is null.
        return super.onGetIsGap();
    }
}

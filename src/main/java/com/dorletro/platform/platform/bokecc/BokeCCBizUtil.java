/*
 * Keeps per-user classroom state for the BokeCC live classroom SDK and turns SDK user data into
 * the app's classmate and device-status models. The constructor takes the BokeCC manager and its
 * AV, course and IM sub-managers from CallbackManager, and most methods do nothing useful when
 * those are null. Caches hold avatar/gender data, built classmate models, server device states,
 * and teacher and assistant status (including their CCStream in the status `object` field).
 * updateUserDeviceStatus reads these caches to attach remote video streams, report teacher camera
 * or presence changes, and apply chat gags and pen permission for the local user. sendDeviceStatus
 * publishes the local device state to the room and to the server. onRelease clears the singleton
 * so the next getInstance builds a fresh object.
 */
package com.dorletro.platform.platform.bokecc;

import android.text.TextUtils;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.stream.bean.CCStream;
import com.dorletro.platform.config.Config;
import com.dorletro.platform.model.ClassmateListSortWeightEnum;
import com.dorletro.platform.model.ClassmateModel;
import com.dorletro.platform.model.DeviceStatusEnum;
import com.dorletro.platform.model.DeviceStatusModel;
import com.dorletro.platform.model.GapTypeEnum;
import com.dorletro.platform.model.GenderEnum;
import com.dorletro.platform.model.IdentityEnum;
import com.dorletro.platform.model.UserAvaterAndGenderModel;
import com.dorletro.platform.model.UserClassStatusModel;
import com.dorletro.platform.platform.bokecc.request.CCUpdateDeviceStatusApi;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.platform.publics.request.GetUserAvaterAndGenderApi;
import com.dorletro.platform.utils.LoggerUtils;
import com.dorletro.platform.utils.SPUtil;
import com.syvaNo.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * bokeCC的业务相关的一些
 */

public class BokeCCBizUtil {

    /**
     * Taken from CallbackManager.SDKManagerCallback once, in the constructor; onRelease does not
     * clear it, unlike the three sub-managers below.
     */
    private BokeCCManager mBokeCCManager;
    private BokeCCAVManager mBokeCCAvManager;
    private BokeCCCourseManager mBokeCCCourseManager;
    private BokeCCIMManager mBokeCCIMManager;

    /**
     * Filled only by getClassmateModels and never pruned here, so users who left still answer
     * getUserRole from this map.
     */
    public Map<String, ClassmateModel> mAllUserMap;
    private GetUserAvaterAndGenderApi mGetUserAvaterAndGenderApi;
    /**
     * A ConcurrentHashMap rejects null keys and values, so callers must pass a non-null userId and
     * model.
     */
    private Map<String, UserAvaterAndGenderModel> mAvaterAndGenderModelMap;    //头像和性别的map
    /**
     * Keyed by assistant userId; each entry's `object` is cast to CCStream when a stream is
     * attached.
     */
    public Map<String, UserClassStatusModel> mAssistantClassStatusModelMap;
    /**
     * Stays null until setServerDeviceStatusModels or putServerDeviceStatusModel runs; until then
     * updateUserDeviceStatus skips recording states here.
     */
    private Map<String, DeviceStatusModel> mServerDeviceStatusMap;
    private CCAtlasClient mCCAtlasClient;
    /**
     * Holds one teacher only; a later teacher's update overwrites userId and deviceStatusModel.
     */
    public UserClassStatusModel mTeacherClassStatusModel;
    /**
     * Only ever reset to true in this class (by onRelease).
     */
    public boolean mCanEnterUserListUpdateListener = true; //是否可以进入用户列表的更新
    /**
     * Created on first sendDeviceStatus and reused for later calls.
     */
    private CCUpdateDeviceStatusApi mUpdateDeviceStatusApi;

    /**
     * Cleared by onRelease so the next getInstance call rebuilds the object and its caches.
     */
    private static BokeCCBizUtil mInstance;

    /**
     * The managers are resolved only here, so an instance created before SDKManagerCallback is set
     * keeps null managers until onRelease forces a rebuild.
     */
    private BokeCCBizUtil() {
        mAvaterAndGenderModelMap = new ConcurrentHashMap<>();
        mAllUserMap = new HashMap<>();
        mAssistantClassStatusModelMap = new HashMap<>();
        mTeacherClassStatusModel = new UserClassStatusModel();
        mCCAtlasClient = CCAtlasClient.getInstance();
        // The casts assume the registered callback and its sub-managers are the BokeCC
        // implementations; any other type would throw ClassCastException.
        if (CallbackManager.getInstance().SDKManagerCallback != null) {
            mBokeCCManager = (BokeCCManager) CallbackManager.getInstance().SDKManagerCallback;
            if (mBokeCCManager != null) {
                if (mBokeCCManager.mBaseAVManager != null) {
                    mBokeCCAvManager = (BokeCCAVManager) mBokeCCManager.mBaseAVManager;
                }
                if (mBokeCCManager.mBaseCourseManager != null) {
                    mBokeCCCourseManager = (BokeCCCourseManager) mBokeCCManager.mBaseCourseManager;
                }
                if (mBokeCCManager.mBaseIMManager != null) {
                    mBokeCCIMManager = (BokeCCIMManager) mBokeCCManager.mBaseIMManager;
                }
            }

        }
    }

    /**
     * Double-checked lazy creation: the unsynchronized check skips locking once built, and the
     * inner check stops two threads from both constructing.
     */
    public static BokeCCBizUtil getInstance() {
        if (mInstance == null) {
            synchronized (BokeCCBizUtil.class) {
                if (mInstance == null) {
                    mInstance = new BokeCCBizUtil();
                }
            }
        }
        return mInstance;
    }


    /**
     * Sends the local device state two ways: as a published room message, then as a server request
     * with the current room id.
     */
    public void sendDeviceStatus() {
        if (mBokeCCManager != null && mBokeCCManager.mContext != null) {
            // If this model is null, the first put throws, the catch logs it, and neither the
            // message nor the request is sent.
            DeviceStatusModel model = mBokeCCManager.mDeviceStatusModel;
            try {
                Map<String, Object> map = new HashMap<>();
                map.put("type", "deviceStatus");
                map.put("userId", mBokeCCManager.getUserId());
                JSONObject jsonObjectData = new JSONObject();
                jsonObjectData.put("camera", model.camera);
                jsonObjectData.put("mc", model.mc);
                jsonObjectData.put("chat", model.chat);
                jsonObjectData.put("draw", model.draw);
                map.put("data", jsonObjectData);
                // Message shape:
                // {"type":"deviceStatus","userId":...,"data":{"camera","mc","chat","draw"}}.
                JSONObject resultJsonObject = getJsonobject(map);
                if (resultJsonObject != null && !TextUtils.isEmpty(resultJsonObject.toString())) {
                    LoggerUtils.d("sendDeviceStatus resultJsonObject = " + resultJsonObject);
                    mBokeCCManager.onSendPublishMessage(resultJsonObject);
                }
                if (mUpdateDeviceStatusApi == null) {
                    mUpdateDeviceStatusApi = new CCUpdateDeviceStatusApi();
                }
                // An empty room id is sent when there is no CCAtlasClient.
                String roomId = mCCAtlasClient != null ? mCCAtlasClient.getRoomId() : "";
                mUpdateDeviceStatusApi.execute(mBokeCCManager.mContext, roomId, mBokeCCManager.getUserId(), model);
            } catch (Exception e) {
                LoggerUtils.d("sendDeviceStatus  catch.e = " + e.getMessage());
            }
        }
    }

    /**
     * JSONObject 常用获取方法
     *
     * @param map
     * @return
     */
    public JSONObject getJsonobject(Map<String, Object> map) {
        // A null map gives an empty JSONObject, not null.
        JSONObject jsonObject = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                try {
                    // A JSONException for one entry skips only that entry; the rest are still
                    // copied.
                    jsonObject.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonObject;
    }

    /**
     * 获取头像和性别
     *
     * @param userId 用户id
     * @return
     */
    public UserAvaterAndGenderModel getAvaterAndGenderModel(String userId) {
        // Returns null both for an unknown user and when nothing has been cached yet;
        // requestUserAvaterAndGender fills the cache.
        if (getHasAvaterAndGender(userId)) {
            return mAvaterAndGenderModelMap.get(userId);
        } else {
            return null;
        }
    }

    /**
     * 获取用户的角色
     *
     * @param userId 用户id
     * @return -1 为  没有获取到
     */
    public int getUserRole(String userId) {
        //优先取user map
        if (mAllUserMap.containsKey(userId)) {
            // Returns the role code that the identity maps to for the SDK, so a cached TEACHER
            // gives the same code as the SDK user role.
            ClassmateModel classmateModel = mAllUserMap.get(userId);
            if (classmateModel != null) {
                return classmateModel.identity.getCodeToCC();
            }
        }
        // Fallback when the user has no cached classmate model: the live SDK user list is searched
        // in order.
        if (mCCAtlasClient != null) {
            List<CCUser> userList = mCCAtlasClient.getUserList();
            if (userList != null) {
                for (CCUser user : userList) {
                    if (user != null && user.getUserId().equals(userId)) {
                        return user.getUserRole();
                    }
                }
            }
        }
        // -1 means the user is neither cached nor in the SDK list.
        return -1;
    }

    /**
     * 是否有头像和性别数据
     *
     * @param userId userId
     * @return 有就返回true, 否则返回false
     */
    public boolean getHasAvaterAndGender(String userId) {
        // containsKey on a ConcurrentHashMap throws NullPointerException for a null userId.
        return mAvaterAndGenderModelMap.containsKey(userId);
    }

    /**
     * 保存头像和性别
     *
     * @param userId    用户id
     * @param sexType   性别
     * @param avatarUrl 头像
     */
    public void putAvaterAndGender(String userId, Integer sexType, String avatarUrl) {
        // sexType is stored as given; GenderEnum.getGenderEnum converts it later in
        // getClassmateModel.
        UserAvaterAndGenderModel userAvaterAndGenderModel = new UserAvaterAndGenderModel();
        userAvaterAndGenderModel.SexType = sexType;
        userAvaterAndGenderModel.Photo = avatarUrl;

        putAvaterAndGender(userId, userAvaterAndGenderModel);
    }

    /**
     * @param userId 用户id
     * @param model  用户信息
     */
    public void putAvaterAndGender(String userId, UserAvaterAndGenderModel model) {
        // Overwrites any earlier entry for the same user.
        mAvaterAndGenderModelMap.put(userId, model);
    }

    /**
     * Asynchronous: the result arrives through onAvaterAndGender, which caches it before notifying
     * the classmate and chat callbacks.
     */
    public void requestUserAvaterAndGender(String userId) {
        if (mGetUserAvaterAndGenderApi == null) {
            // Built once and reused; its override routes every response into the shared cache,
            // then to whichever callbacks are currently registered.
            mGetUserAvaterAndGenderApi = new GetUserAvaterAndGenderApi() {
                @Override
                public void onAvaterAndGender(String userId, UserAvaterAndGenderModel avatarAndGenderModel) {
                    putAvaterAndGender(userId, avatarAndGenderModel);
                    if (CallbackManager.getInstance().classmateCallback != null) {
                        CallbackManager.getInstance().classmateCallback.onSetAvaterAndGender(userId, avatarAndGenderModel);
                    }

                    if (CallbackManager.getInstance().chatCallback != null) {
                        CallbackManager.getInstance().chatCallback.onSetAvaterAndGender(userId, avatarAndGenderModel);
                    }
                }
            };
        }

        // With no manager, no request is made and nothing is cached.
        if (mBokeCCManager != null) {
            mGetUserAvaterAndGenderApi.execute(mBokeCCManager.mContext, userId);
        }
    }


    /**
     * 是否有服务器的设备状态
     *
     * @param userId 用户id
     * @return
     */
    public boolean getHasServerDeviceStatusModel(String userId) {
        // False while the map has never been set.
        if (mServerDeviceStatusMap != null) {
            return mServerDeviceStatusMap.containsKey(userId);
        } else {
            return false;
        }
    }

    /**
     * @param userId 用户id
     * @return 获取DeviceStatusModel
     */
    public DeviceStatusModel getServerDeviceStatusModel(String userId) {
        if (mServerDeviceStatusMap != null && mServerDeviceStatusMap.containsKey(userId)) {
            return mServerDeviceStatusMap.get(userId);
        } else {
            return null;
        }
    }

    /**
     * 设置服务端设备的map
     *
     * @param map 服务端返回的map
     */
    public void setServerDeviceStatusModels(Map<String, DeviceStatusModel> map) {
        // Stores the caller's map itself, so later changes made by the caller to that map are
        // visible here, and vice versa.
        this.mServerDeviceStatusMap = map;
    }

    /**
     * 保存一个服务端的DeviceStatusModel
     *
     * @param userId 用户id
     * @param model  模型
     */
    public void putServerDeviceStatusModel(String userId, DeviceStatusModel model) {
        // Lazily created so single puts work before any full map has been set.
        if (mServerDeviceStatusMap == null) {
            mServerDeviceStatusMap = new HashMap<>();
        }
        mServerDeviceStatusMap.put(userId, model);
    }
    /*==================================变换区=============================================*/

    /**
     * 构造classMateModel
     *
     * @param user 需要转换的CCUser
     * @return ClassmateModel, 当原值为null时, 返回null
     */
    public ClassmateModel getClassmateModel(CCUser user) {
        // Needs the manager because isSelf compares against its user id; without it the result is
        // null.
        if (user != null && mBokeCCManager != null) {
            UserAvaterAndGenderModel userAvaterAndGenderModel = getAvaterAndGenderModel(user.getUserId());
            IdentityEnum identity = IdentityEnum.STUDENT;
            // Role 0 maps to TEACHER and role 4 to ASSISTANT; every other role, including unknown
            // ones, becomes STUDENT.
            if (user.getUserRole() == 0) {  //老师
                identity = IdentityEnum.TEACHER;
            } else if (user.getUserRole() == 4) { //助教
                identity = IdentityEnum.ASSISTANT;
            }
            // Goes through getInstance(), which is this object unless onRelease has cleared the
            // singleton. Without a server state the user is shown with mic and draw off.
            DeviceStatusModel model = BokeCCBizUtil.getInstance().getServerDeviceStatusModel(user.getUserId());
            // Mic is on only when mc equals the USE code; hand-up means the SDK lianmai status is
            // exactly 1.
            ClassmateModel classmateModel = new ClassmateModel.ClassmateModelBuilder()
                    .avater(userAvaterAndGenderModel == null ? null : userAvaterAndGenderModel.Photo)
                    .gender(userAvaterAndGenderModel == null ? null : GenderEnum.getGenderEnum(userAvaterAndGenderModel.SexType))
                    .isMic(model != null && model.mc == DeviceStatusEnum.USE.getCode())
                    .isDraw(model == null ? false : model.draw)
                    .identity(identity)
                    .userId(user.getUserId())
                    .userName(user.getUserName())
                    .isSelf(user.getUserId().equals(mBokeCCManager.getUserId()))
                    .isHandUp(user.getLianmaiStatus() == 1)
                    .build();
            // The sort weight is computed from the finished model, so it must follow build().
            classmateModel.weights = ClassmateListSortWeightEnum.getClassmateListSortWeightEnum(classmateModel);
            return classmateModel;
        } else {
            return null;
        }
    }

    /**
     * 构造ClassmateModel集合
     *
     * @param userList 用户数据
     * @return ClassmateModel的集合
     */
    public List<ClassmateModel> getClassmateModels(List<CCUser> userList) {
        // Returns null for a null list or missing manager; an empty list gives an empty result.
        if (userList != null && mBokeCCManager != null) {
            List<ClassmateModel> list = new ArrayList<>();
            for (CCUser user : userList) {
                if (user == null) {
                    continue;
                }
                ClassmateModel classmateModel = getClassmateModel(user);
                if (classmateModel != null) {
                    // Every built model is cached, keyed by userId, which lets getUserRole answer
                    // without the SDK list.
                    mAllUserMap.put(classmateModel.userId, classmateModel);
                    list.add(classmateModel);
                }
            }
            // Collections.sort is stable, so users with equal keys keep the SDK list order.
            Collections.sort(list, new Comparator<ClassmateModel>() {
                @Override
                public int compare(ClassmateModel o1, ClassmateModel o2) {
                    // With IsRefreshUserList on, users are ordered by ascending weight. For
                    // example, weights 3 and 1 put the weight-1 user first.
                    if (mBokeCCManager.mClassroomEnterModel != null && mBokeCCManager.mClassroomEnterModel.ClassSetting != null && mBokeCCManager.mClassroomEnterModel.ClassSetting.IsRefreshUserList) {
                        if (o1.weights != null && o2.weights != null) {
                            return o1.weights.getWeight() - o2.weights.getWeight();
                        }
                    }
                    // Otherwise, or when either weight is missing, users are ordered by ascending
                    // SDK role code of their identity.
                    return o1.identity.getCodeToCC() - o2.identity.getCodeToCC();
                }
            });
            return list;
        }
        return null;

    }

    /**
     * @return 教室内否有老师
     */
    public boolean getTeacherInRoom() {
        // Any user with role 0 in the live SDK list counts as the teacher being present.
        if (mCCAtlasClient != null) {
            List<CCUser> userList = mCCAtlasClient.getUserList();
            if (userList != null) {
                for (CCUser user : userList) {
                    if (user != null && user.getUserRole() == 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /*==================================变换区=============================================*/

    /**
     * 更新用户设备的状态
     *
     * @param userId 用户id
     * @param model
     */
    public synchronized void updateUserDeviceStatus(String userId, DeviceStatusModel model) {
        // Synchronized, so concurrent status updates for different users run one at a time and the
        // teacher and assistant caches are updated consistently.
        if (!TextUtils.isEmpty(userId) && model != null && mCCAtlasClient != null && mCCAtlasClient.getUserList() != null) {
            CCUser u = null;
            for (CCUser user : (List<CCUser>) mCCAtlasClient.getUserList()) {
                if (user == null || user.getUserId() == null) {
                    continue;
                }
                if (user.getUserId().equals(userId)) {
                    u = user;
                    break;
                }
            }
            // Updates for users missing from the SDK list are ignored entirely, including the
            // server-map write.
            if (u != null) {
                if (CallbackManager.getInstance().classmateCallback != null) {
                    // Mic is reported as on only for the USE code; the NO_USE and NO_HAVE codes
                    // both mean off.
                    CallbackManager.getInstance().classmateCallback.onUpMai(userId, model.mc == DeviceStatusEnum.USE.getCode());
                    CallbackManager.getInstance().classmateCallback.onDraw(userId, model.draw);
                }
                // Recorded only if the map already exists; this path never creates it.
                if (mServerDeviceStatusMap != null) {
                    mServerDeviceStatusMap.put(userId, model);
                }
                // Only roles 0, 4 and 1 are handled; for any other role just the callbacks and map
                // write above take effect.
                switch (u.getUserRole()) {
                    case 0: //老师
                        // The teacher state is stored before any check below, so
                        // getHasNeedShowRemoteStream already sees the new camera value.
                        mTeacherClassStatusModel.userId = userId;
                        mTeacherClassStatusModel.deviceStatusModel = model;
                        // Video handling for the teacher needs a remote video callback, a manager
                        // and an active live status; otherwise only the state is saved.
                        if (CallbackManager.getInstance().remoteVideoCallback != null && mBokeCCManager != null) {
                            if (mBokeCCManager.onGetLiveStatus()) {     //直播状态才执行
                                // The stream is attached only if one was stored earlier in the
                                // teacher's `object` field.
                                if (model.camera == DeviceStatusEnum.USE.getCode()) {     //老师开启了摄像头
                                    if (mTeacherClassStatusModel.object != null && mBokeCCAvManager != null) {
                                        mBokeCCAvManager.attachStream2SurfaceView((CCStream) mTeacherClassStatusModel.object);
                                    }
                                } else //老师关闭了摄像头
                                {
                                    //需要判断助教是否打开摄像头且助教上麦
                                    if (!getHasNeedShowRemoteStream()) {
                                        if (CallbackManager.getInstance().remoteVideoCallback != null) {
                                            // Reached only when neither teacher nor any assistant
                                            // shows a camera with a stream. A teacher missing from
                                            // the user list is reported as leaving; otherwise the
                                            // teacher's camera is reported as switched off.
                                            boolean hasTeacher = getTeacherInRoom();    //老师是否在房间
                                            if (!hasTeacher) {
                                                CallbackManager.getInstance().remoteVideoCallback.onTeacherLeaveClassroom();
                                            } else {
                                                CallbackManager.getInstance().remoteVideoCallback.onTeacherSwitchSelfCamera(false);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    case 4:
                        // Reuses the stored entry so its attached stream (`object`) survives; a
                        // new entry starts without a stream.
                        UserClassStatusModel assistantTeacherClassStatusModel = mAssistantClassStatusModelMap.get(userId);
                        if (assistantTeacherClassStatusModel == null) {
                            assistantTeacherClassStatusModel = new UserClassStatusModel();
                            assistantTeacherClassStatusModel.userId = userId;
                        }
                        assistantTeacherClassStatusModel.deviceStatusModel = model;
                        mAssistantClassStatusModelMap.put(userId, assistantTeacherClassStatusModel);
                        // Same attach rule as for the teacher, but not gated on live status or a
                        // video callback.
                        if (model.camera == DeviceStatusEnum.USE.getCode()) {     //如果助教打开了摄像头
                            if (assistantTeacherClassStatusModel.object != null && mBokeCCAvManager != null) {
                                mBokeCCAvManager.attachStream2SurfaceView((CCStream) assistantTeacherClassStatusModel.object);
                            }
                        } else {      //助教关闭了摄像头
                            //需要判断助教是否打开摄像头且助教上麦
                            if (!getHasNeedShowRemoteStream()) {
                                // Unlike the teacher branch, this gate uses the SDK's isRoomLive
                                // rather than the manager's live status. A teacher camera still
                                // marked as USE keeps the remote view and skips both callbacks.
                                if (CallbackManager.getInstance().remoteVideoCallback != null && mCCAtlasClient != null && mCCAtlasClient.isRoomLive()) {
                                    boolean hasTeacher = getTeacherInRoom();    //老师是否在房间
                                    if (!hasTeacher) {
                                        CallbackManager.getInstance().remoteVideoCallback.onTeacherLeaveClassroom();
                                    } else {
                                        CallbackManager.getInstance().remoteVideoCallback.onTeacherSwitchSelfCamera(false);
                                    }
                                }
                            }
                        }
                        break;

                    case 1:
                        // Role-1 updates matter only for the local user's own id; updates about
                        // other users with this role do nothing here.
                        if (mBokeCCManager != null && userId.equals(mBokeCCManager.getUserId())) {
                            boolean chat = model.chat;
                            boolean draw = model.draw;
                            // The chat gag logic runs only when the chat UI reports chat as
                            // enabled.
                            boolean callBackChat = CallbackManager.getInstance().chatCallback != null && CallbackManager.getInstance().chatCallback.onGetChatEnableByUI();
                            if (callBackChat) {
                                // Posted to the main thread; chat is a local variable the Runnable
                                // reads from its captured copy.
                                ThreadUtils.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!chat) {
                                            CallbackManager.getInstance().chatCallback.onChatGagMyself(!chat, GapTypeEnum.TEACHER);
                                        } else {
                                            if (mBokeCCManager != null && mBokeCCManager.mContext != null) {
                                                // The stored value is read as a millisecond
                                                // timestamp under a per-user key.
                                                String key = mBokeCCManager.getUserId() + "_gap_local";
                                                // Without a stored value the default -1 makes the
                                                // elapsed time huge, so no local gag is applied.
                                                long lastTimeMillis = SPUtil.getInstance(mBokeCCManager.mContext).getSp().getLong(key, -1);
                                                long currentTimeMillis = new Date().getTime();
                                                // Elapsed milliseconds become whole seconds. For
                                                // example, a timestamp 90 000 ms old gives 90, which
                                                // is compared with Config.GAP_LOCAL_SECOND.
                                                long time = (currentTimeMillis - lastTimeMillis) / 1000;
                                                // A local gag stored less
                                                // than ten minutes ago is applied again even though
                                                // the teacher allows chat.
                                                if (time < Config.GAP_LOCAL_SECOND) {
                                                    CallbackManager.getInstance().chatCallback.onChatGagMyself(true, GapTypeEnum.LOCAL);
                                                }
                                            }
                                        }
                                    }
                                });
                            }

                            // Only enabling is handled: draw=true turns the pen on unless the pen
                            // option view is showing, and draw=false changes nothing here.
                            if (draw) {
                                if (mBokeCCCourseManager != null && CallbackManager.getInstance().courseCallback != null && !CallbackManager.getInstance().courseCallback.onGetCurrentPenOptionViewIsShow()) {
                                    mBokeCCCourseManager.onSetPenEnable(true);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * @return true 表示远端的助教或老师摄像头有打开的
     */
    public boolean getHasNeedShowRemoteStream() {
        // The teacher part uses only the cached camera state; the assistant part also needs an
        // attached stream.
        return getHasAssistantOpenCameraAndPublish() != null || (mTeacherClassStatusModel != null && mTeacherClassStatusModel.deviceStatusModel != null && (mTeacherClassStatusModel.deviceStatusModel.camera == DeviceStatusEnum.USE.getCode()));
    }

    /**
     * 获取当前是否有正在开启摄像头的助教
     *
     * @return 无为 null
     */
    public CCStream getHasAssistantOpenCameraAndPublish() {
        // Returns the first matching assistant in HashMap iteration order, so with several
        // matching assistants the choice is not defined.
        if (mAssistantClassStatusModelMap != null) {
            Collection<UserClassStatusModel> values = mAssistantClassStatusModelMap.values();
            if (values != null) {
                for (UserClassStatusModel model : values) {
                    if (model != null && model.deviceStatusModel != null) {
                        // A camera in use without a stored stream does not count.
                        if (model.deviceStatusModel.camera == DeviceStatusEnum.USE.getCode() && model.object != null) {  //助教开启摄像头, 且有object
                            return (CCStream) model.object;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取助教的UserClassStatusModel
     *
     * @param userId 用户id
     * @return null 为取不到
     */
    public UserClassStatusModel getAssistantClassStatusModel(String userId) {
        // Null when the map holds no entry for this user.
        if (mAssistantClassStatusModelMap != null && mAssistantClassStatusModelMap.containsKey(userId)) {
            return mAssistantClassStatusModelMap.get(userId);
        }
        return null;
    }

    /**
     * 保存 辅助老师的 UserClassStatusModel
     *
     * @param userId 用户 id
     * @param model  UserClassStatusModel
     */
    public void saveAssistantClassStatusModel(String userId, UserClassStatusModel model) {
        if (mAssistantClassStatusModelMap == null) {
            mAssistantClassStatusModelMap = new HashMap<>();
        }
        // Replaces the whole entry, including any stream held in its `object` field.
        mAssistantClassStatusModelMap.put(userId, model);
    }

    /**
     * 更新自己的摄像头状态
     *
     * @param isUseCamera isUseCamera 控制摄像头是否使用
     */
    public void updateCameraStatus(boolean isUseCamera) {
        if (mBokeCCManager != null && mBokeCCManager.mDeviceStatusModel != null && mBokeCCManager.mContext != null) {
            // Only changes the local model. When the camera is not in use, the code is NO_USE with
            // permission and NO_HAVE without it. Others see the change only after sendDeviceStatus
            // runs.
            mBokeCCManager.mDeviceStatusModel.camera = isUseCamera ? DeviceStatusEnum.USE.getCode() :
                    (mBokeCCManager.getHasCameraPermission() ? DeviceStatusEnum.NO_USE.getCode() : DeviceStatusEnum.NO_HAVE.getCode());
        }
    }

    /**
     * 更新自己的话筒状态
     *
     * @param isUseMic isUseMic 控制话筒是否使用
     */
    public void updateMCStatus(boolean isUseMic) {
        if (mBokeCCManager != null && mBokeCCManager.mDeviceStatusModel != null && mBokeCCManager.mContext != null) {
            // Same three-way rule as the camera: USE, NO_USE with mic permission, NO_HAVE without.
            mBokeCCManager.mDeviceStatusModel.mc = isUseMic ? DeviceStatusEnum.USE.getCode() :
                    (mBokeCCManager.getHasMicPermission() ? DeviceStatusEnum.NO_USE.getCode() : DeviceStatusEnum.NO_HAVE.getCode());
        }
    }

    public int onGetCurrentLianmaiStatus() {
        try {
            // A null manager throws here; the catch turns that, and any other failure, into -1,
            // the same value as user not found.
            CCUser user = getCCUserByUserIdForUserList(mBokeCCManager.getUserId());
            if (user != null) {
                LoggerUtils.d("onGetCurrentLianmaiStatus = " + user.getLianmaiStatus());
                return user.getLianmaiStatus();
            }
        } catch (Exception e) {
            return -1;
        }
        return -1;
    }

    /**
     * 从用户列表中查找指定用户
     *
     * @param userid 用户id
     * @return 找不到时返回 null
     */
    private CCUser getCCUserByUserIdForUserList(String userid) {
        // An empty or null id returns null without scanning the list.
        if (!TextUtils.isEmpty(userid) && mCCAtlasClient != null) {
            List<CCUser> list = mCCAtlasClient.getUserList();
            LoggerUtils.d("getCCUserByUserIdForUserList = " + list);
            if (list != null) {
                for (CCUser user : list) {
                    // Matches by exact user id; the first match wins.
                    if (user != null && user.getUserId().equals(userid)) {
                        return user;
                    }
                }
            }
        }
        return null;
    }


    /**
     * 释放资源
     */
    public void onRelease() {
        // mBokeCCManager and the caches are not cleared; anyone still holding this object keeps
        // using them, while getInstance will build a new object.
        mBokeCCAvManager = null;
        mBokeCCCourseManager = null;
        mBokeCCIMManager = null;
        // Clearing the singleton forces the next getInstance to resolve the managers again from
        // CallbackManager.
        mInstance = null;
        mCanEnterUserListUpdateListener = true;
    }

}

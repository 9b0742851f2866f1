/*
 * Keeps the classroom state for one room session as a lazily created singleton: each user's
 * seven-slot device and action status list, whether a join notice has been posted for a user, and
 * handlers for users joining and leaving. Status lists start from permission-based defaults,
 * change one index at a time, and are read back as enums or copied into ClassmateModel flags. The
 * local user's changed list is sent out through the IM manager with a TIMValueCallBack. Join and
 * leave handlers look users up in the inherited allClassmateMap, fetch unknown users' profiles
 * through GetUserInfoApi, and then call the classmate, assistant, discussion and video-stream
 * callbacks held by CallbackManager. CallbackManager must already hold roomSDKManage when
 * getInstance first runs, and onRelease drops the singleton so the next getInstance builds a new
 * one.
 */
package com.dorletro.platformsdk.txCloud.utils;

import android.Manifest.permission;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.dorletro.platformsdk.Interface.IGeneralRequestStatus;
import com.dorletro.platformsdk.enums.ClassroomStatusEnum;
import com.dorletro.platformsdk.enums.GenderEnum;
import com.dorletro.platformsdk.enums.IdentityEnum;
import com.dorletro.platformsdk.enums.UserActionEnum;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.dorletro.platformsdk.manager.RoomBaseIMManager;
import com.dorletro.platformsdk.model.ChatMsgModel;
import com.dorletro.platformsdk.model.ClassmateModel;
import com.dorletro.platformsdk.model.LKSUserInfoModel;
import com.dorletro.platformsdk.model.RoomPlatformModel;
import com.dorletro.platformsdk.request.GetUserInfoApi;
import com.dorletro.platformsdk.txCloud.TXCloudController;
import com.dorletro.platformsdk.txCloud.TXCloudIMManager;
import com.dorletro.platformsdk.txCloud.callback.MyTEduBoardCallback;
import com.dorletro.platformsdk.txCloud.config.DataFormatConfig;
import com.dorletro.platformsdk.txCloud.model.TXDeviceStatusMap;
import com.dorletro.platformsdk.txCloud.model.TXInsertMediaModel;
import com.dorletro.platformsdk.utils.PlatformBaseBizUtils;
import com.syvaNo.util.ScreenUtils;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * @description 存放各种必要的数据
 */
public class TXCloudBizUtil extends PlatformBaseBizUtils {

    /**
     * Singleton instance; onRelease sets it back to null so the next getInstance creates a new
     * instance and reads CallbackManager again.
     */
    private static TXCloudBizUtil mInstance;
    /**
     * Context taken from roomSDKManage when the instance is created; while it is null,
     * getInitDeviceStatus returns an empty list.
     */
    private static Context mContext;
    /**
     * Maps a user id to that user's status list, indexed by StatusIndexEnum. It is created only if
     * roomSDKManage was set at the first getInstance call, so it can stay null for the whole life
     * of an instance.
     */
    public static TXDeviceStatusMap mTXDeviceStatusMap;
    /**
     * Filled lazily by updataDeviceListWithSDK from roomSDKManage's IM manager, and only when that
     * manager is a TXCloudIMManager.
     */
    public static TXCloudIMManager txCloudIMManager;
    public ClassroomStatusEnum roomStatus = ClassroomStatusEnum.WAIT_FOR_CLASS;//房间状态
    public MyTEduBoardCallback myTEduBoardCallback;
    public List<String> videoStreamPublishUserIdList = new ArrayList<>();//有视频流发布权限的用户
    /**
     * Holds true once a join notice for a user has been posted to the discussion area. Leaving, or
     * a newly fetched profile, sets it to false, so the next join posts the notice again.
     */
    public Map<String, Boolean> serviceSaveUserOnlineStatusMap = new HashMap<>();//服务器保存的用户在线状态map
    public boolean deviceMapInited = false;//是否已经初始化了设备状态map
    public TXInsertMediaModel txInsertMediaModel;
    private GetUserInfoApi mGetUserInfoApi;
    /**
     * Ids of users who were not in allClassmateMap and whose profiles were requested. The success
     * handler of initGetUserInfoApi only accepts profiles whose id is still in this list, and a
     * leave removes the id.
     */
    private List<String> mOutConfigUserIdList;
    private List<String> mSaveEnterUserId;

    /**
     * Double-checked creation. roomSDKManage is read from CallbackManager only here, so if it is
     * still null at that moment, the status map and the context stay null until onRelease and a
     * new getInstance.
     */
    public static TXCloudBizUtil getInstance() {
        if (mInstance == null) {
            synchronized (TXCloudBizUtil.class) {
                if (mInstance == null) {
                    mInstance = new TXCloudBizUtil();
                    roomSDKManage = CallbackManager.getInstance().roomSDKManage;
                    if (roomSDKManage != null) {
                        // The cast requires roomSDKManage to be a TXCloudController; any other
                        // implementation throws ClassCastException here.
                        mTXDeviceStatusMap = new TXDeviceStatusMap((TXCloudController) roomSDKManage);
                        mContext = roomSDKManage.getContext();
                    }
                }
            }
        }
        return mInstance;
    }

    /**
     * Builds the default status list for one user; the teacher defaults are added on top of it in
     * updateDeviceStatus.
     */
    public List<Integer> getInitDeviceStatus() {
        List<Integer> initDeviceStatus = new ArrayList<>();
        if (mContext != null) {
            // A granted permission maps to NOT_OPEN, a missing one to NO_DEVICE. For example, with
            // CAMERA granted and RECORD_AUDIO denied, the camera slot gets NOT_OPEN's code and the
            // mic slot gets NO_DEVICE's code.
            int cameraStatus = (ActivityCompat.checkSelfPermission(mContext, permission.CAMERA) == PackageManager.PERMISSION_GRANTED) ? DataFormatConfig.DeviceStatusEnum.NOT_OPEN.getCode() : DataFormatConfig.DeviceStatusEnum.NO_DEVICE.getCode();
            int microphone = (ActivityCompat.checkSelfPermission(mContext, permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) ? DataFormatConfig.DeviceStatusEnum.NOT_OPEN.getCode() : DataFormatConfig.DeviceStatusEnum.NO_DEVICE.getCode();
            int handStatus = DataFormatConfig.ActionStatusEnum.NOT_OPEN.getCode();
            int upStatus = DataFormatConfig.ActionStatusEnum.NOT_OPEN.getCode();
            // Chat starts open for everyone, while hand-up, up and draw start closed.
            int chatStatus = DataFormatConfig.ActionStatusEnum.OPEN.getCode();
            int drawStatus = DataFormatConfig.ActionStatusEnum.NOT_OPEN.getCode();
            int deviceStatus = ScreenUtils.isTabletDevice(mContext) ? DataFormatConfig.DeviceTypeEnum.ANDROID_PAD.getCode() : DataFormatConfig.DeviceTypeEnum.ANDROID_PHONE.getCode();
            // Arrays.asList over a seven-element array gives a fixed-size list: set works, but add
            // and remove throw UnsupportedOperationException. The set calls below fill the slots
            // named by StatusIndexEnum.
            initDeviceStatus = Arrays.asList(new Integer[7]);
            initDeviceStatus.set(DataFormatConfig.StatusIndexEnum.CAMERA.getIndex(), cameraStatus);
            initDeviceStatus.set(DataFormatConfig.StatusIndexEnum.MIC.getIndex(), microphone);
            initDeviceStatus.set(DataFormatConfig.StatusIndexEnum.HANDUP.getIndex(), handStatus);
            initDeviceStatus.set(DataFormatConfig.StatusIndexEnum.UP.getIndex(), upStatus);
            initDeviceStatus.set(DataFormatConfig.StatusIndexEnum.CHAT.getIndex(), chatStatus);
            initDeviceStatus.set(DataFormatConfig.StatusIndexEnum.DRAW.getIndex(), drawStatus);
            initDeviceStatus.set(DataFormatConfig.StatusIndexEnum.DEVICE.getIndex(), deviceStatus);
        }
        return initDeviceStatus;
    }

    /**
     * 更新user设备状态
     *
     * @param userId
     * @param deviceStatusList
     */
    public void updateDeviceStatus(String userId, List<Integer> deviceStatusList) {
        // Replaces the user's whole list as given; its length and contents are not checked here.
        mTXDeviceStatusMap.put(userId, deviceStatusList);
    }

    /**
     * 更新user设备状态
     *
     * @param userId
     * @param statusIndex
     * @param status
     */
    public void updateDeviceStatus(String userId, int statusIndex, int status) {
        // The first per-index update for an unknown user seeds the default list. A teacher also
        // gets draw and chat set to OPEN, so a teacher starts able to draw while a student does
        // not.
        if (!mTXDeviceStatusMap.containsKey(userId)) {
            IdentityEnum identity = getInstance().getIdentity(userId);
            List<Integer> initDeviceStatus = getInstance().getInitDeviceStatus();
            if (identity == IdentityEnum.TEACHER) {
                initDeviceStatus.set(DataFormatConfig.StatusIndexEnum.DRAW.getIndex(), DataFormatConfig.ActionStatusEnum.OPEN.getCode());
                initDeviceStatus.set(DataFormatConfig.StatusIndexEnum.CHAT.getIndex(), DataFormatConfig.ActionStatusEnum.OPEN.getCode());
            }
            mTXDeviceStatusMap.put(userId, initDeviceStatus);
        }
        // An index outside 0 to 6 is ignored, but the user keeps the seeded defaults. The change
        // is made on a copy that is stored back through put, so the list object stored before is
        // not changed. Example: a first MIC update for a new student stores the defaults, then a
        // copy with only the mic slot replaced.
        if (mTXDeviceStatusMap.containsKey(userId) && statusIndex >= 0 && statusIndex < 7) {
            List<Integer> deviceStatusList = new ArrayList<>(mTXDeviceStatusMap.get(userId));
            deviceStatusList.set(statusIndex, status);
            mTXDeviceStatusMap.put(userId, deviceStatusList);
        }
    }

    /**
     * 获取设备状态
     *
     * @param userId
     * @param statusIndex
     * @return
     */
    public DataFormatConfig.DeviceStatusEnum getDeviceStatus(String userId, int statusIndex) {
        // Returns UN_KNOW when there is no map, no entry for the user, or a null list. statusIndex
        // must be a valid index of the stored list.
        if (mTXDeviceStatusMap != null && mTXDeviceStatusMap.containsKey(userId)) {
            List<Integer> deviceStatusList = mTXDeviceStatusMap.get(userId);
            if (deviceStatusList != null) {
                int status = deviceStatusList.get(statusIndex);
                return DataFormatConfig.DeviceStatusEnum.getDeviceStatusEnum(status);
            }
        }
        return DataFormatConfig.DeviceStatusEnum.UN_KNOW;
    }

    /**
     * Same lookup as getDeviceStatus, but the code is decoded as an ActionStatusEnum, with UN_KONW
     * as the fallback.
     */
    public DataFormatConfig.ActionStatusEnum getActionStatus(String userId, int statusIndex) {
        if (mTXDeviceStatusMap != null && mTXDeviceStatusMap.containsKey(userId)) {
            List<Integer> deviceStatusList = mTXDeviceStatusMap.get(userId);
            if (deviceStatusList != null) {
                int status = deviceStatusList.get(statusIndex);
                return DataFormatConfig.ActionStatusEnum.getActionStatusEnum(status);
            }
        }
        return DataFormatConfig.ActionStatusEnum.UN_KONW;
    }

    /**
     * Changes the given model in place and returns it. camera and mic are true only for OPEN_ING,
     * and the other four flags only for ActionStatusEnum.OPEN. A user with no status entry keeps
     * its current flags, and a null model returns null.
     */
    public ClassmateModel initDeviceStatus2ClassmateModel(ClassmateModel classmateModel) {
        if (classmateModel != null && mTXDeviceStatusMap != null && mTXDeviceStatusMap.containsKey(classmateModel.userId)) {
            List<Integer> deviceStatusList = mTXDeviceStatusMap.get(classmateModel.userId);
            if (deviceStatusList != null) {
                classmateModel.camera = deviceStatusList.get(DataFormatConfig.StatusIndexEnum.CAMERA.getIndex()) == DataFormatConfig.DeviceStatusEnum.OPEN_ING.getCode();
                classmateModel.mic = deviceStatusList.get(DataFormatConfig.StatusIndexEnum.MIC.getIndex()) == DataFormatConfig.DeviceStatusEnum.OPEN_ING.getCode();
                classmateModel.handUp = deviceStatusList.get(DataFormatConfig.StatusIndexEnum.HANDUP.getIndex()) == DataFormatConfig.ActionStatusEnum.OPEN.getCode();
                classmateModel.up = deviceStatusList.get(DataFormatConfig.StatusIndexEnum.UP.getIndex()) == DataFormatConfig.ActionStatusEnum.OPEN.getCode();
                classmateModel.chat = deviceStatusList.get(DataFormatConfig.StatusIndexEnum.CHAT.getIndex()) == DataFormatConfig.ActionStatusEnum.OPEN.getCode();
                classmateModel.draw = deviceStatusList.get(DataFormatConfig.StatusIndexEnum.DRAW.getIndex()) == DataFormatConfig.ActionStatusEnum.OPEN.getCode();
            }
        }
        return classmateModel;
    }

    /**
     * 更新deviceList并上报
     *
     * @param index
     * @param value
     * @param callBack
     */
    public void updataDeviceListWithSDK(int index, int value, TIMValueCallBack callBack) {
        // Resolves and caches the IM manager on first use. If it is not a TXCloudIMManager, the
        // field stays null and nothing is sent.
        if (txCloudIMManager == null) {
            RoomBaseIMManager imManager = roomSDKManage.getIMManager();
            if (imManager != null && imManager instanceof TXCloudIMManager) {
                txCloudIMManager = (TXCloudIMManager) imManager;
            }
        }
        if (mTXDeviceStatusMap != null && roomSDKManage != null && txCloudIMManager != null) {
            String userId = roomSDKManage.getUserId();
            if (mTXDeviceStatusMap.containsKey(userId) && mTXDeviceStatusMap.get(userId) != null) {
                // Sends a changed copy of the local user's list. The stored entry in
                // mTXDeviceStatusMap is left as is by this method, and index must be valid for
                // that list.
                List<Integer> datas = new ArrayList<>(mTXDeviceStatusMap.get(userId));
                datas.set(index, value);
                txCloudIMManager.updataDeviceList(datas, callBack);
            }
        }
    }

    /**
     * 初始化获取用户信息Api
     */
    private void initGetUserInfoApi(final RoomPlatformModel roomPlatformModel) {
        // Creates the API object only once, so the roomPlatformModel from the first call is the
        // one all later success callbacks pass on. The field is shared with getOutConfigUserInfo,
        // and whichever method creates it first fixes the onSuccess handler used for every later
        // request.
        if (mGetUserInfoApi == null) {
            mGetUserInfoApi = new GetUserInfoApi() {
                @Override
                public void onSuccess(LKSUserInfoModel lksUserInfoModel) {
                    // Ignores profiles for ids that were never requested here or that have left
                    // since the request was made.
                    if (lksUserInfoModel != null && mOutConfigUserIdList != null && mOutConfigUserIdList.contains(lksUserInfoModel.id)) {
                        IdentityEnum identityEnum = IdentityEnum.getIdentityEnum(lksUserInfoModel.userType);
                        ClassmateModel classmateModel = new ClassmateModel.ClassmateModelBuilder()
                                .avater(lksUserInfoModel.avatar)
                                .userName(lksUserInfoModel.name)
                                .userId(lksUserInfoModel.id)
                                .gender(GenderEnum.getGenderEnum(lksUserInfoModel.gender))
                                .identity(identityEnum)
                                .build();
                        if (mTXDeviceStatusMap.containsKey(lksUserInfoModel.id) && mTXDeviceStatusMap.get(lksUserInfoModel.id) != null) {
                            List<Integer> deviceStatusList = mTXDeviceStatusMap.get(lksUserInfoModel.id);
                            // camera and mic are true only for USE_ING here, unlike OPEN_ING in
                            // initDeviceStatus2ClassmateModel. A failed read is printed and the
                            // model is still stored.
                            try {
                                classmateModel.camera = deviceStatusList.get(DataFormatConfig.StatusIndexEnum.CAMERA.getIndex()) == DataFormatConfig.DeviceStatusEnum.USE_ING.getCode();
                                classmateModel.mic = deviceStatusList.get(DataFormatConfig.StatusIndexEnum.MIC.getIndex()) == DataFormatConfig.DeviceStatusEnum.USE_ING.getCode();
                                classmateModel.draw = deviceStatusList.get(DataFormatConfig.StatusIndexEnum.DRAW.getIndex()) == DataFormatConfig.ActionStatusEnum.OPEN.getCode();
                                classmateModel.handUp = deviceStatusList.get(DataFormatConfig.StatusIndexEnum.HANDUP.getIndex()) == DataFormatConfig.ActionStatusEnum.OPEN.getCode();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Registers the user and marks no join notice as posted, so the
                        // onNewUserJoined call below finds the model and takes the first-join
                        // branch, posting the notice and checking the teacher's camera.
                        getInstance().allClassmateMap.put(lksUserInfoModel.id, classmateModel);
                        getInstance().serviceSaveUserOnlineStatusMap.put(lksUserInfoModel.id, false);
                        if (IdentityEnum.ASSISTANT == identityEnum) {
                            getInstance().assistantUserIds.add(lksUserInfoModel.id);
                        }
                        onNewUserJoined(lksUserInfoModel.id, roomPlatformModel);
                    }
                }

                // A failed fetch is dropped, and the id stays in mOutConfigUserIdList.
                @Override
                public void onFailed(int code, String msg) {

                }
            };
        }
    }

    /**
     * Fetches one user's profile and hands it to requestStatus as a ClassmateModel without storing
     * it in any map. An empty id or a missing SDK manager returns at once and calls neither
     * callback.
     */
    public void getOutConfigUserInfo(String userId, final IGeneralRequestStatus requestStatus) {
        if (TextUtils.isEmpty(userId) || CallbackManager.getInstance().roomSDKManage == null) {
            return;
        }
        if (mGetUserInfoApi == null) {
            mGetUserInfoApi = new GetUserInfoApi() {
                @Override
                public void onSuccess(LKSUserInfoModel lksUserInfoModel) {
                    if (requestStatus != null && lksUserInfoModel != null) {
                        IdentityEnum identityEnum = IdentityEnum.getIdentityEnum(lksUserInfoModel.userType);
                        ClassmateModel classmateModel = new ClassmateModel.ClassmateModelBuilder()
                                .avater(lksUserInfoModel.avatar)
                                .userName(lksUserInfoModel.name)
                                .userId(lksUserInfoModel.id)
                                .gender(GenderEnum.getGenderEnum(lksUserInfoModel.gender))
                                .identity(identityEnum)
                                .build();
                        requestStatus.onSuccess(classmateModel);
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (requestStatus != null) {
                        requestStatus.onFailed(code, msg);
                    }
                }
            };
        }
        // The request uses the enter-class code together with the user id.
        mGetUserInfoApi.execute(CallbackManager.getInstance().roomSDKManage.getEnterClassCode(), userId);
    }

    /**
     * Handles a user entering the room. Empty ids and the local user's own id are ignored.
     */
    public void onNewUserJoined(String userId, RoomPlatformModel roomPlatformModel) {
        if (TextUtils.isEmpty(userId) || (CallbackManager.getInstance().roomSDKManage != null && userId.equals(CallbackManager.getInstance().roomSDKManage.getUserId()))) {
            return;
        }
        ClassmateModel classmateModel = getInstance().allClassmateMap.get(userId);
        if (CallbackManager.getInstance().roomSDKManage != null) {
            // The share and insert user ids are never fetched as profiles. With no platform model
            // both fall back to "", which could only match an empty id, and that is already
            // rejected.
            String shareUerId = roomPlatformModel != null ? roomPlatformModel.shareUserId : "";
            String insertUserId = roomPlatformModel != null ? roomPlatformModel.insertUserId : "";
            // An unknown user only triggers an asynchronous profile fetch here. The success
            // handler then stores the model and calls this method again, and that second call goes
            // through the known-user path.
            if (classmateModel == null && !userId.equals(shareUerId) && !userId.equals(insertUserId)) {
                if (mOutConfigUserIdList == null) {
                    mOutConfigUserIdList = new ArrayList<>();
                }
                mOutConfigUserIdList.add(userId);
                initGetUserInfoApi(roomPlatformModel);
                mGetUserInfoApi.execute(CallbackManager.getInstance().roomSDKManage.getEnterClassCode(), userId);
            }
        }
        if (classmateModel != null) {
            // joinTime is the current time in milliseconds since the epoch.
            classmateModel.joinTime = new Date().getTime();
            classmateModel.online = true;
            getInstance().allClassmateMap.put(classmateModel.userId, classmateModel);
            if (CallbackManager.getInstance().roomClassmate != null) {
                CallbackManager.getInstance().roomClassmate.onAddUser(classmateModel);
            }
            if (IdentityEnum.ASSISTANT == classmateModel.identity && CallbackManager.getInstance().roomAssistant != null) {
                CallbackManager.getInstance().roomAssistant.onAddUser(classmateModel);
            }
            // A user id missing from the map counts as not yet announced.
            boolean exitUserOnRoom = getInstance().serviceSaveUserOnlineStatusMap.containsKey(classmateModel.userId) ? getInstance().serviceSaveUserOnlineStatusMap.get(classmateModel.userId) : false;
            // The user is marked as announced only when a discussion callback exists, so without
            // one the next join tries the notice again.
            if (!exitUserOnRoom && IdentityEnum.INVISIBLE != classmateModel.identity) {//用户在讨论区进入房间提醒
                if (CallbackManager.getInstance().roomDiscuss != null) {
                    getInstance().serviceSaveUserOnlineStatusMap.put(classmateModel.userId, true);
                    ChatMsgModel msgModel = new ChatMsgModel.ChatMsgModelBuilder().action(UserActionEnum.JOIN_ROOM).notice(true).time(classmateModel.joinTime).userName(classmateModel.userName).build();
                    CallbackManager.getInstance().roomDiscuss.onMsgReceived(msgModel, false, false);
                }
                // While the class is live, a joining teacher whose camera status is anything but
                // USE_ING makes the viewers treat the camera as closed. This includes UN_KNOW when
                // no status list exists yet.
                if (IdentityEnum.TEACHER == classmateModel.identity && CallbackManager.getInstance().roomReceiveVideoStream != null && CallbackManager.getInstance().roomSDKManage.getLiveStatus()) {//判断是否老师在线
                    DataFormatConfig.DeviceStatusEnum teacherCameraStatus = getInstance().getDeviceStatus(classmateModel.userId, DataFormatConfig.StatusIndexEnum.CAMERA.getIndex());
                    if (DataFormatConfig.DeviceStatusEnum.USE_ING != teacherCameraStatus) {
                        CallbackManager.getInstance().roomReceiveVideoStream.onTeacherCloseCamera();
                    }
                }
            } else {
                // A rejoin of a teacher or assistant who was already announced is stricter: only
                // NOT_OPEN or DISABLE close the camera view, so an unknown status does not.
                if (IdentityEnum.TEACHER == getInstance().getIdentity(classmateModel.userId) && CallbackManager.getInstance().roomSDKManage != null && CallbackManager.getInstance().roomSDKManage.getLiveStatus() && CallbackManager.getInstance().roomReceiveVideoStream != null) {//判断是否老师在线
                    DataFormatConfig.DeviceStatusEnum teacherCameraStatus = getInstance().getDeviceStatus(classmateModel.userId, DataFormatConfig.StatusIndexEnum.CAMERA.getIndex());
                    if (teacherCameraStatus == DataFormatConfig.DeviceStatusEnum.NOT_OPEN || teacherCameraStatus == DataFormatConfig.DeviceStatusEnum.DISABLE) {
                        CallbackManager.getInstance().roomReceiveVideoStream.onTeacherCloseCamera();
                    }
                } else if (IdentityEnum.ASSISTANT == getInstance().getIdentity(classmateModel.userId) && CallbackManager.getInstance().roomSDKManage != null && CallbackManager.getInstance().roomSDKManage.getLiveStatus() && CallbackManager.getInstance().roomReceiveVideoStream != null) {
                    DataFormatConfig.DeviceStatusEnum teacherCameraStatus = getInstance().getDeviceStatus(classmateModel.userId, DataFormatConfig.StatusIndexEnum.CAMERA.getIndex());
                    if (teacherCameraStatus == DataFormatConfig.DeviceStatusEnum.NOT_OPEN || teacherCameraStatus == DataFormatConfig.DeviceStatusEnum.DISABLE) {
                        CallbackManager.getInstance().roomReceiveVideoStream.onTeacherCloseCamera();
                    }
                }
            }
        }

    }

    /**
     * Marks the user as not announced first, whatever happens next, so a later join posts a new
     * notice.
     */
    public void onUserLevelRoom(String userId) {
        serviceSaveUserOnlineStatusMap.put(userId, false);
        if (CallbackManager.getInstance().roomSDKManage != null) {
            ClassmateModel classmateModel = getInstance().allClassmateMap.get(userId);
            // A user still waiting for a profile is dropped from the pending list, so a late
            // profile response is ignored, and no callbacks run.
            if (classmateModel == null) {
                if (mOutConfigUserIdList != null) {
                    mOutConfigUserIdList.remove(userId);
                }
                return;
            }
            classmateModel.online = false;
            getInstance().allClassmateMap.put(userId, classmateModel);

            if (CallbackManager.getInstance().roomClassmate != null) {
                CallbackManager.getInstance().roomClassmate.onRemoveUser(userId);
            }
            if (classmateModel.identity == IdentityEnum.ASSISTANT && CallbackManager.getInstance().roomAssistant != null) {
                CallbackManager.getInstance().roomAssistant.onRemoveUser(userId);
            }
            // The teacher-left callback needs a leaving teacher or assistant, getTeacherOnRoom
            // returning false, and a live class. This lets one of them leave while the other is
            // still reported in the room.
            if (CallbackManager.getInstance().roomReceiveVideoStream != null && (classmateModel.identity == IdentityEnum.TEACHER || classmateModel.identity == IdentityEnum.ASSISTANT) && CallbackManager.getInstance().roomSDKManage != null && !CallbackManager.getInstance().roomSDKManage.getTeacherOnRoom() && CallbackManager.getInstance().roomSDKManage.getLiveStatus()) {
                CallbackManager.getInstance().roomReceiveVideoStream.onTeacherLevelRoom();
            }
            if (CallbackManager.getInstance().roomDiscuss != null) {
                // Posts a leave notice with the current time in the discussion area.
                ChatMsgModel msgModel = new ChatMsgModel.ChatMsgModelBuilder().action(UserActionEnum.LEAVE_ROOM).notice(true).time(new Date().getTime()).userName(classmateModel.userName).build();
                CallbackManager.getInstance().roomDiscuss.onMsgReceived(msgModel, false, false);
            }
        }

    }

    /**
     * Bulk form of the join and leave handlers. It needs the enter-class data and its platform
     * model, and returns at once without them.
     */
    public void batchUpdateOnlineStatus(List<String> onlineUserIds, List<String> levelRoomUserIds) {
        if (CallbackManager.getInstance().roomSDKManage == null || CallbackManager.getInstance().roomSDKManage.getEnterClassData() == null || CallbackManager.getInstance().roomSDKManage.getEnterClassData().platform == null) {
            return;
        }
        if (onlineUserIds != null) {
            for (String userId : onlineUserIds) {
                if (TextUtils.isEmpty(userId) || userId.equals(CallbackManager.getInstance().roomSDKManage.getUserId())) {
                    return;
                }
                // Known online users are left as they are here; only unknown ones other than the
                // share and insert users get a profile fetch, as in onNewUserJoined.
                RoomPlatformModel roomPlatformModel = CallbackManager.getInstance().roomSDKManage.getEnterClassData().platform;
                ClassmateModel classmateModel = getInstance().allClassmateMap.get(userId);
                String shareUerId = roomPlatformModel != null ? roomPlatformModel.shareUserId : "";
                String insertUserId = roomPlatformModel != null ? roomPlatformModel.insertUserId : "";
                if (classmateModel == null && !userId.equals(shareUerId) && !userId.equals(insertUserId)) {
                    if (mOutConfigUserIdList == null) {
                        mOutConfigUserIdList = new ArrayList<>();
                    }
                    mOutConfigUserIdList.add(userId);
                    initGetUserInfoApi(roomPlatformModel);
                    mGetUserInfoApi.execute(CallbackManager.getInstance().roomSDKManage.getEnterClassCode(), userId);
                }
                if (classmateModel != null && (IdentityEnum.ASSISTANT == classmateModel.identity || IdentityEnum.ASSISTANT == classmateModel.identity)) {

                }
            }
        }
        // Unlike onUserLevelRoom, this path does not change serviceSaveUserOnlineStatusMap or call
        // the classmate or assistant remove callbacks, and it notifies teacher-left without
        // checking getTeacherOnRoom.
        if (levelRoomUserIds != null) {
            for (String userId : levelRoomUserIds) {
                ClassmateModel classmateModel = getInstance().allClassmateMap.get(userId);
                if (classmateModel == null) {
                    if (mOutConfigUserIdList != null) {
                        mOutConfigUserIdList.remove(userId);
                    }
                    return;
                }
                classmateModel.online = false;
                if (CallbackManager.getInstance().roomReceiveVideoStream != null && classmateModel.identity == IdentityEnum.TEACHER && CallbackManager.getInstance().roomSDKManage != null && CallbackManager.getInstance().roomSDKManage.getLiveStatus()) {
                    CallbackManager.getInstance().roomReceiveVideoStream.onTeacherLevelRoom();
                }
                if (CallbackManager.getInstance().roomDiscuss != null) {
                    ChatMsgModel msgModel = new ChatMsgModel.ChatMsgModelBuilder().action(UserActionEnum.LEAVE_ROOM).notice(true).time(new Date().getTime()).userName(classmateModel.userName).build();
                    CallbackManager.getInstance().roomDiscuss.onMsgReceived(msgModel, false, false);
                }
                if (classmateModel != null && (IdentityEnum.ASSISTANT == classmateModel.identity || IdentityEnum.ASSISTANT == classmateModel.identity)) {

                }
            }
        }
    }

    /**
     * Linear scan that stops at the first online model with the given identity. Null entries and
     * values are skipped, and an empty map gives false.
     */
    public boolean existIdentityOnRoom(IdentityEnum identityEnum) {
        boolean exist = false;
        Set<Entry<String, ClassmateModel>> entrySet = getInstance().allClassmateMap.entrySet();
        Iterator<Entry<String, ClassmateModel>> iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Entry<String, ClassmateModel> next = iterator.next();
            if (next == null) {
                continue;
            }
            ClassmateModel classmateModel = next.getValue();
            if (classmateModel == null) {
                continue;
            }
            IdentityEnum identity = classmateModel.identity;
            if (classmateModel.online && identity == identityEnum) {
                exist = true;
                break;
            }
        }
        return exist;
    }

    /**
     * Base cleanup runs first, then the instance and static state are cleared. roomStatus is set
     * back to WAIT_FOR_CLASS, and the next getInstance rebuilds the status map and context from
     * CallbackManager.
     */
    @Override
    public void onRelease() {
        super.onRelease();
        mContext = null;
        mTXDeviceStatusMap = null;
        myTEduBoardCallback = null;
        videoStreamPublishUserIdList = null;
        txCloudIMManager = null;
        roomStatus = ClassroomStatusEnum.WAIT_FOR_CLASS;
        mInstance = null;
    }
}

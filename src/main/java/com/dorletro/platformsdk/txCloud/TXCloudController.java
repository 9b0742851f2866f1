/*
 * Runs a classroom session on the Tencent Cloud platform by building and sequencing the IM,
 * audio/video and courseware managers held in base-class fields. Joining checks the room
 * credentials, asks for permissions, then fetches every user's device status through
 * GetUserDeviceApi. That data fills the shared TXCloudBizUtil singleton: online flags, a
 * seven-slot status list per user, and the live/waiting room status. IM is then initialized, and
 * the IM, AV and all-modules result callbacks chain the rest of setup, creating AV and course
 * managers only while live and finally reporting join success through CallbackManager. init must
 * run before onJoinRoom, because it sets the room status that initModule and the join flow read.
 */
package com.dorletro.platformsdk.txCloud;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.dorletro.platformsdk.Interface.IRequestPermissionsResult;
import com.dorletro.platformsdk.config.ErrorCodeConfig;
import com.dorletro.platformsdk.enums.ClassroomStatusEnum;
import com.dorletro.platformsdk.enums.IdentityEnum;
import com.dorletro.platformsdk.enums.PlatformTypeEnum;
import com.dorletro.platformsdk.enums.UserActionEnum;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.dorletro.platformsdk.manager.PermissionsManager;
import com.dorletro.platformsdk.manager.RoomBaseSDKManager;
import com.dorletro.platformsdk.model.ChatMsgModel;
import com.dorletro.platformsdk.model.ClassmateModel;
import com.dorletro.platformsdk.model.MsgATUserInfoModel;
import com.dorletro.platformsdk.model.RoomAllInfoDataModel;
import com.dorletro.platformsdk.model.RoomInfoModel;
import com.dorletro.platformsdk.model.UserAvaterAndGenderModel;
import com.dorletro.platformsdk.request.GetUserDeviceApi;
import com.dorletro.platformsdk.txCloud.config.DataFormatConfig;
import com.dorletro.platformsdk.txCloud.model.TXUserHistoryDeviceModel;
import com.dorletro.platformsdk.txCloud.utils.TXCloudBizUtil;
import com.dorletro.platformsdk.utils.LoggerUtils;
import com.dorletro.platformsdk.utils.PlatformBaseBizUtils;
import com.syvaNo.util.ScreenUtils;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every user-visible event goes out through CallbackManager listeners, and each call is guarded by
 * a null check, so a missing listener only drops that notification.
 */
public class TXCloudController extends RoomBaseSDKManager {
    /**
     * Limit on other students with a camera opening or in use, as counted in the join response; at
     * 4 or more, the local camera and mic are reset to not open (or no device without permission).
     */
    private int CAMERA_ENABLE_MAX = 4;
    /**
     * Created once by initGetUserDeviceApi and reused, so a rejoin runs the same callback object
     * again.
     */
    private GetUserDeviceApi mGetUserDeviceApi;
    /**
     * Class start time set by afterStartClass; when non-empty it is used instead of info.openTime
     * to compute the room start time.
     */
    private String mBeginDate;

    public TXCloudController(Context context) {
        super(context);
    }

    @Override
    public void init(RoomAllInfoDataModel roomAllInfoDataModel, String stickerUrl) {
        // Base init runs first so the room data model is stored before user info and room status
        // are derived from it.
        super.init(roomAllInfoDataModel, stickerUrl);
        if (roomAllInfoDataModel != null) {
            RoomInfoModel roomInfo = roomAllInfoDataModel.info;
            TXCloudBizUtil.getInstance().saveAllUserInfo(roomInfo);
            //判断当前教室状态
            String openTime = roomInfo.openTime;
            // A non-empty openTime means class has begun: any non-empty value gives LIVEING, while
            // null or "" gives WAIT_FOR_CLASS; initModule reads this value right after.
            TXCloudBizUtil.getInstance().roomStatus = !TextUtils.isEmpty(openTime) ? ClassroomStatusEnum.LIVEING : ClassroomStatusEnum.WAIT_FOR_CLASS;
        }
        //初始化各个模块
        initModule();
    }


    @Override
    protected void initModule() {
        // IM is always recreated, AV only while live, and the course manager is cleared; each call
        // drops the previous instances without releasing them here.
        super.initModule();
        //创建各个manager
        baseIMManager = new TXCloudIMManager(mContext);
        //创建音视频模块,如果正在上课中，则创建，否则不创建音视频模块
        if (TXCloudBizUtil.getInstance().roomStatus == ClassroomStatusEnum.LIVEING) {
            baseAVManager = new TXCloudAVManager(mContext);
        }
        // The course manager is created later, either after IM init succeeds while live
        // (onInitIMManagerResult) or when class starts (afterStartClass).
        baseCourseManager = null;
    }

    /********************************************** 进入教室相关 *******************************************/
    @Override
    public void onJoinRoom() {
        // Any missing join credential stops the join before permissions are requested and reports
        // JOIN_ROOM_PARAM_EMPTY; the platform userId is not part of this check.
        if (mRoomAllInfoDataModel == null
                || mRoomAllInfoDataModel.platform == null
                || TextUtils.isEmpty(mRoomAllInfoDataModel.platform.roomId)
                || TextUtils.isEmpty(mRoomAllInfoDataModel.platform.userSign)
                || TextUtils.isEmpty(mRoomAllInfoDataModel.platform.roomId)
                || TextUtils.isEmpty(mRoomAllInfoDataModel.platform.sdkAppId)
                || TextUtils.isEmpty(mRoomAllInfoDataModel.platform.groupId)) {
            if (CallbackManager.getInstance().roomGeneralUI != null) {
                CallbackManager.getInstance().roomGeneralUI.onError(ErrorCodeConfig.JOIN_ROOM_PARAM_EMPTY);
            }
            return;
        }
        // mContext must be a FragmentActivity or this cast throws; only onBoth moves the flow on,
        // so joining continues whether permissions are granted or denied, and the actual grants
        // are read later with checkSelfPermission.
        PermissionsManager.getInstance((FragmentActivity) mContext).requestWithBefore(new IRequestPermissionsResult() {
            @Override
            public void onPermissionsSuccess() {
            }

            @Override
            public void onPermissionsFailed(boolean never) {
            }

            @Override
            public void onBoth() {
                // The loading indicator shown here is dismissed by onFailed, by the exception path
                // in onSuccess, or at the end of onInitSDKAllModuleResult.
                if(CallbackManager.getInstance().roomGeneralUI != null) {
                    CallbackManager.getInstance().roomGeneralUI.onShowLoad();
                }
                initGetUserDeviceApi();
                // mCode comes from the base class and identifies the room whose users' device
                // history is fetched.
                mGetUserDeviceApi.execute(mCode);
            }
        }, true, allPermissions);
    }
    /**
     * Builds the device-status request callback only on first use; its onSuccess is where the
     * local user's status list is decided and IM/AV initialization starts.
     */
    private void initGetUserDeviceApi() {
        if (mGetUserDeviceApi == null) {
            mGetUserDeviceApi = new GetUserDeviceApi() {
                @Override
                public void onSuccess(List<TXUserHistoryDeviceModel> userHistoryDeviceModels) {
                    // Counts students other than the local user whose camera is opening or in use;
                    // the count feeds the CAMERA_ENABLE_MAX reset below.
                    int openCameraStudentCount = 0;
                    try {
                        //解析数据
                        if (userHistoryDeviceModels != null) {
                            for (TXUserHistoryDeviceModel txUserHistoryDeviceModel : userHistoryDeviceModels) {
                                if (txUserHistoryDeviceModel != null && !TextUtils.isEmpty(txUserHistoryDeviceModel.userId)) {
                                    //更新在线状态
                                    TXCloudBizUtil.getInstance().serviceSaveUserOnlineStatusMap.put(txUserHistoryDeviceModel.userId, txUserHistoryDeviceModel.onLine == 1);//1 在线
                                    // Users without a device string keep only their online flag
                                    // and get no status list from this response.
                                    if (TextUtils.isEmpty(txUserHistoryDeviceModel.userDevices)) {
                                        continue;
                                    }
                                    try {
                                        // Brackets are stripped and the rest split on commas, e.g.
                                        // "[2,1,0,0,0,0,0]" becomes seven strings "2","1",...; a
                                        // value with spaces, or fewer than seven values, throws
                                        // inside this try and only that user's status is skipped.
                                        txUserHistoryDeviceModel.userDevices = txUserHistoryDeviceModel.userDevices.replace("[", "");
                                        txUserHistoryDeviceModel.userDevices = txUserHistoryDeviceModel.userDevices.replace("]", "");
                                        String[] strings = txUserHistoryDeviceModel.userDevices.split(",");
                                        Integer cameraStatus = Integer.parseInt(strings[DataFormatConfig.StatusIndexEnum.CAMERA.getIndex()]);
                                        DataFormatConfig.DeviceStatusEnum cameraDeviceStatusEnum = DataFormatConfig.DeviceStatusEnum.getDeviceStatusEnum(cameraStatus);
                                        IdentityEnum identityEnum = TXCloudBizUtil.getInstance().getIdentity(txUserHistoryDeviceModel.userId);//身份
                                        // Only students count, and the local user is excluded by
                                        // id, so the local camera never raises its own limit.
                                        if ((DataFormatConfig.DeviceStatusEnum.OPEN_ING == cameraDeviceStatusEnum
                                                || DataFormatConfig.DeviceStatusEnum.USE_ING == cameraDeviceStatusEnum)
                                                && IdentityEnum.STUDENT == identityEnum
                                                && !getUserId().equals(txUserHistoryDeviceModel.userId)) {
                                            openCameraStudentCount++;
                                        }
                                        //更新当前值
                                        Integer[] statusIntegers = new Integer[]{ cameraStatus, Integer.parseInt(strings[1]),  Integer.parseInt(strings[2]),  Integer.parseInt(strings[3]),  Integer.parseInt(strings[4]),  Integer.parseInt(strings[5]),  Integer.parseInt(strings[6])};
                                        // Arrays.asList gives a fixed-size list: set works, add or
                                        // remove would throw, and the code below only ever uses
                                        // set.
                                        List<Integer> list = Arrays.asList(statusIntegers);
                                        TXCloudBizUtil.getInstance().updateDeviceStatus(txUserHistoryDeviceModel.userId, list);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        //此处通过权限的判断，获取设备状态
                        List<Integer> list;
                        //如果没有该id，初始化一个默认值
                        if(!TXCloudBizUtil.getInstance().mTXDeviceStatusMap.containsKey(getUserId())) {
                            list = TXCloudBizUtil.getInstance().getInitDeviceStatus();
                            //聊天正常状态
                            if(mRoomAllInfoDataModel.roomStatus != null && mRoomAllInfoDataModel.roomStatus.roomStatus != null) {
                                int word = mRoomAllInfoDataModel.roomStatus.roomStatus.word;
                                // A word value of 1 maps chat to NOT_OPEN and any other value to
                                // OPEN; getGapStatus reads this slot, so NOT_OPEN disables text
                                // input.
                                DataFormatConfig.ActionStatusEnum wordEnum = word == 1 ? DataFormatConfig.ActionStatusEnum.NOT_OPEN : DataFormatConfig.ActionStatusEnum.OPEN;
                                list.set(DataFormatConfig.StatusIndexEnum.CHAT.getIndex(), wordEnum.getCode());
                            }
                            TXCloudBizUtil.getInstance().mTXDeviceStatusMap.put(getUserId(), list);
                        }else {
                            // The local user's list came from the server and is changed in place,
                            // so the map entry is updated even before the put below.
                            list = TXCloudBizUtil.getInstance().mTXDeviceStatusMap.get(getUserId());
                            //list从本地获取，只要调整判断权限的值
                            if(list != null && list.size() == 7) {
                                //如果不是开关麦克风摄像头异常，状态不可更改
                                DataFormatConfig.DeviceTypeEnum deviceTypeEnum = ScreenUtils.isTabletDevice(mContext) ? DataFormatConfig.DeviceTypeEnum.ANDROID_PAD : DataFormatConfig.DeviceTypeEnum.ANDROID_PHONE;
                                list.set(DataFormatConfig.StatusIndexEnum.DEVICE.getIndex(), deviceTypeEnum.getCode());
                                //获取前摄像头麦克风权限状态
                                //在有摄像头设备的情况下--》没有摄像头权限时，将摄像头变为无摄像头设置
                                int oldCamereStatus = list.get(DataFormatConfig.StatusIndexEnum.CAMERA.getIndex());
                                int oldMicStatus = list.get(DataFormatConfig.StatusIndexEnum.MIC.getIndex());
                                // Stored camera state is reconciled with the current permission:
                                // granted with NO_DEVICE becomes NOT_OPEN, denied with anything
                                // else becomes NO_DEVICE, and other combinations stay. For
                                // example, a stored USE_ING with the permission revoked becomes
                                // NO_DEVICE.
                                if(ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && oldCamereStatus == DataFormatConfig.DeviceStatusEnum.NO_DEVICE.getCode()) {
                                    list.set(DataFormatConfig.StatusIndexEnum.CAMERA.getIndex(), DataFormatConfig.DeviceStatusEnum.NOT_OPEN.getCode());
                                }else if(ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && oldCamereStatus != DataFormatConfig.DeviceStatusEnum.NO_DEVICE.getCode()) {
                                    list.set(DataFormatConfig.StatusIndexEnum.CAMERA.getIndex(), DataFormatConfig.DeviceStatusEnum.NO_DEVICE.getCode());
                                }
                                if(ActivityCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && oldMicStatus == DataFormatConfig.DeviceStatusEnum.NO_DEVICE.getCode()) {
                                    list.set(DataFormatConfig.StatusIndexEnum.MIC.getIndex(), DataFormatConfig.DeviceStatusEnum.NOT_OPEN.getCode());
                                }else if(ActivityCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED && oldMicStatus != DataFormatConfig.DeviceStatusEnum.NO_DEVICE.getCode()) {
                                    list.set(DataFormatConfig.StatusIndexEnum.MIC.getIndex(), DataFormatConfig.DeviceStatusEnum.NO_DEVICE.getCode());
                                }
                                //摄像头状态做处理
                                if ((openCameraStudentCount >= CAMERA_ENABLE_MAX) || (mRoomAllInfoDataModel.roomStatus != null && mRoomAllInfoDataModel.roomStatus.isResetUserStatus)) {
                                    //关闭自己本地打开的摄像头，回到正常状态
                                    oldCamereStatus = (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) ? DataFormatConfig.DeviceStatusEnum.NOT_OPEN.getCode() : DataFormatConfig.DeviceStatusEnum.NO_DEVICE.getCode();
                                    oldMicStatus = (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) ? DataFormatConfig.DeviceStatusEnum.NOT_OPEN.getCode() : DataFormatConfig.DeviceStatusEnum.NO_DEVICE.getCode();
                                    list.set(DataFormatConfig.StatusIndexEnum.CAMERA.getIndex(), oldCamereStatus);
                                    list.set(DataFormatConfig.StatusIndexEnum.MIC.getIndex(), oldMicStatus);
                                    if(CallbackManager.getInstance().roomLocalCamera != null) {
                                        CallbackManager.getInstance().roomLocalCamera.onDismissLocalCamera();
                                    }
                                }
                                //聊天正常状态
                                if(mRoomAllInfoDataModel.roomStatus != null && mRoomAllInfoDataModel.roomStatus.roomStatus != null) {
                                    int word = mRoomAllInfoDataModel.roomStatus.roomStatus.word;
                                    DataFormatConfig.ActionStatusEnum wordEnum = word == 1 ? DataFormatConfig.ActionStatusEnum.NOT_OPEN : DataFormatConfig.ActionStatusEnum.OPEN;
                                    list.set(DataFormatConfig.StatusIndexEnum.CHAT.getIndex(), wordEnum.getCode());
                                }
                                // The adjusted list is stored under the local user's id; IM below
                                // sends this same list.
                                TXCloudBizUtil.getInstance().mTXDeviceStatusMap.put(getUserId(), list);
                            }
                        }
                        // IM is initialized only once; before that, the computed list is handed to
                        // the IM manager so its init carries the local statuses. A rejoin with IM
                        // already initialized skips both steps.
                        if (baseIMManager != null && !baseIMManager.getInitResult()) {//IM没有初始化才初始化
                            if(list != null && baseIMManager instanceof TXCloudIMManager) {
                                ((TXCloudIMManager) baseIMManager).updateUserDeviceApi(list);
                            }
                            baseIMManager.init();
                        }
                        // While live, AV is created if initModule did not make it, for example
                        // when the status changed after init, and initialized only once.
                        if (getLiveStatus()) {//直播中 初始化具体模块
                            if (baseAVManager == null) {
                                baseAVManager = new TXCloudAVManager(mContext);
                            }
                            if (!baseAVManager.getInitResult()) {//AVManager没有初始化才进行初始化
                                baseAVManager.init();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception outside the per-user parsing ends the join: loading is
                        // dismissed, JOIN_ROOM_FAILED is reported, and IM/AV init does not happen.
                        if (CallbackManager.getInstance().roomGeneralUI != null) {
                            //关闭进度条
                            CallbackManager.getInstance().roomGeneralUI.onDismissLoad();
                            CallbackManager.getInstance().roomGeneralUI.onError(ErrorCodeConfig.JOIN_ROOM_FAILED, e.getMessage());
                        }
                        LoggerUtils.e(TAG + ".joinRoom.join -- e = " + e.getMessage());
                    }
                }

                @Override
                public void onFailed(int code, String errMsg) {
                    // A failed device-status request ends the join the same way, passing the
                    // request's error message to the UI.
                    if (CallbackManager.getInstance().roomGeneralUI != null) {
                        //关闭进度条
                        CallbackManager.getInstance().roomGeneralUI.onDismissLoad();
                        CallbackManager.getInstance().roomGeneralUI.onError(ErrorCodeConfig.JOIN_ROOM_FAILED, errMsg);
                    }
                }
            };
        }
    }

    @Override
    public void onInitIMManagerResult(boolean success, int code, String errorMsg) {
        // While live, the local device map is reconciled only if AV has already finished;
        // otherwise onInitAVManagerResult does it. When not live no AV is expected, so it is
        // reconciled at once. The base handling runs after all these steps.
        if (success) {//im成功
            if (getLiveStatus()) {//直播中
                if(baseAVManager != null){
                    if(baseAVManager.getInitResult()) {
                        checkDeviceStatusInLocalMap();
                    }
                } else {//之前没有创建，再创建
                    baseAVManager = new TXCloudAVManager(mContext);
                    baseAVManager.init();
                }
                //创建课程
                baseCourseManager = new TXCloudCourseManager(mContext);
                if (!baseCourseManager.getInitResult()) {
                    baseCourseManager.init();
                }
            } else {//未直播
                checkDeviceStatusInLocalMap();
            }
        }
        super.onInitIMManagerResult(success, code, errorMsg);
    }
    @Override
    public void onInitAVManagerResult(boolean success, int code, String errorMsg) {
        // Base handling runs first. Reconciliation then happens only if IM is ready and the map
        // has not been reconciled yet, which covers AV finishing after IM.
        super.onInitAVManagerResult(success, code, errorMsg);
        if(success) {
            //IM成功--》设置状态
            if(baseIMManager != null && baseIMManager.getInitResult() && !TXCloudBizUtil.getInstance().deviceMapInited) {
                //初始化本地权限状态，考虑到本地的权限可能改变，所以更改本地获取摄像头麦克风的权限
                checkDeviceStatusInLocalMap();
            }
        }
    }
    private void checkDeviceStatusInLocalMap() {
        // The flag is set first so onInitAVManagerResult does not reconcile a second time.
        TXCloudBizUtil.getInstance().deviceMapInited = true;
        if(TXCloudBizUtil.getInstance().mTXDeviceStatusMap != null) {
            // Works from a snapshot because the live map is cleared and refilled while the entries
            // are walked; iterating the map itself would fail with a concurrent modification.
            Map<String, List<Integer>> tempMap = new HashMap<>(TXCloudBizUtil.getInstance().mTXDeviceStatusMap);
            TXCloudBizUtil.getInstance().mTXDeviceStatusMap.clear();
            for (Map.Entry<String, List<Integer>> entry : tempMap.entrySet()) {
                String key = entry.getKey();
                TXCloudBizUtil.getInstance().mTXDeviceStatusMap.put(key, Arrays.asList(0, 0, 0, 0, 0, 0, 0));
                TXCloudBizUtil.getInstance().mTXDeviceStatusMap.put(key, entry.getValue());
                // Only the local user's list is sent over IM; the cast relies on initModule always
                // creating a TXCloudIMManager.
                if(key.equals(getUserId()) && baseIMManager != null) {
                    ((TXCloudIMManager)baseIMManager).updataDeviceList(entry.getValue(), null);
                }
            }
        }
    }
    @Override
    public void onInitSDKAllModuleResult(boolean success) {
        // On success each existing manager is told the join succeeded before the UI is notified;
        // on failure only the loading indicator is dismissed.
        super.onInitSDKAllModuleResult(success);
        if (success) {
            try {
                if (baseAVManager != null) {
                    baseAVManager.onJoinRoomSuccess();
                }
                if (baseCourseManager != null) {
                    baseCourseManager.onJoinRoomSuccess();
                }
                if (baseIMManager != null) {
                    baseIMManager.onJoinRoomSuccess();
                }
                //切换加入房间状态
                if (CallbackManager.getInstance().roomGeneralUI != null) {
                    CallbackManager.getInstance().roomGeneralUI.onJoinRoomSuccess();
                }
                //设置教室状态
                if (CallbackManager.getInstance().roomInteractiveStatus != null) {
                    CallbackManager.getInstance().roomInteractiveStatus.setRoomStatus(getLiveStatus() ? ClassroomStatusEnum.LIVEING : ClassroomStatusEnum.WAIT_FOR_CLASS);
                    //设置课堂的开始时间
                    if (getLiveStatus()) {//直播中
                        if (mRoomAllInfoDataModel != null && mRoomAllInfoDataModel.info != null) {
                            // The start time is mBeginDate when set, otherwise openTime, parsed as
                            // local time to epoch milliseconds; a parse failure or null openTime
                            // throws and is caught below, which also skips the live-start
                            // callbacks that follow.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            long time = sdf.parse(TextUtils.isEmpty(mBeginDate) ? mRoomAllInfoDataModel.info.openTime : mBeginDate).getTime();
                            CallbackManager.getInstance().roomInteractiveStatus.setRoomStartTime(time);
                        }
                    }
                }
                if (getLiveStatus()) {//直播中
                    //上课
                    if (CallbackManager.getInstance().roomGeneralUI != null) {
                        CallbackManager.getInstance().roomGeneralUI.onLiveStart();
                    }
                    if(CallbackManager.getInstance().roomReceiveVideoStream != null) {
                        CallbackManager.getInstance().roomReceiveVideoStream.onLiveStart();
                        // With the teacher offline, an assistant in the room leads to
                        // onTeacherCloseCamera and no assistant to onTeacherLevelRoom; with the
                        // teacher present, any camera state other than USE_ING leads to
                        // onTeacherCloseCamera.
                        boolean teacherOnRoomIsTrue = getTeacherOnRoom();
                        if(!teacherOnRoomIsTrue) {
                            //不在教室,判断是否有助教，如果有助教，假定助教是打开摄像头的--》在小窗口显示助教，否则显示老师离开
                            if(TXCloudBizUtil.getInstance().existIdentityOnRoom(IdentityEnum.ASSISTANT)) {
                                CallbackManager.getInstance().roomReceiveVideoStream.onTeacherCloseCamera();
                            } else {
                                CallbackManager.getInstance().roomReceiveVideoStream.onTeacherLevelRoom();
                            }
                        } else {
                            if(TXCloudBizUtil.getInstance().teacherUserId != null) {
                                DataFormatConfig.DeviceStatusEnum deviceStatusEnum = TXCloudBizUtil.getInstance().getDeviceStatus(TXCloudBizUtil.getInstance().teacherUserId, DataFormatConfig.StatusIndexEnum.CAMERA.getIndex());
                                if(DataFormatConfig.DeviceStatusEnum.USE_ING != deviceStatusEnum) {
                                    CallbackManager.getInstance().roomReceiveVideoStream.onTeacherCloseCamera();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Errors are only logged; the finally block still dismisses loading, so the UI is
                // not left waiting.
                LoggerUtils.e(TAG + ".onInitSDKAllModuleResult -- e = " + e.getMessage());
            } finally {
                if (CallbackManager.getInstance().roomGeneralUI != null) {
                    CallbackManager.getInstance().roomGeneralUI.onDismissLoad();
                }
            }
        } else if (CallbackManager.getInstance().roomGeneralUI != null) {
            CallbackManager.getInstance().roomGeneralUI.onDismissLoad();
        }
    }

    /*********************************************** 聊天 *************************************************************/

    //举手
    @Override
    public void onHandUp(boolean openHand) {
        //刷新当前可用设备
        TXCloudBizUtil.getInstance().updataDeviceListWithSDK(DataFormatConfig.StatusIndexEnum.HANDUP.getIndex(), openHand ? DataFormatConfig.ActionStatusEnum.OPEN.getCode() : DataFormatConfig.ActionStatusEnum.NOT_OPEN.getCode(), new TIMValueCallBack<TIMMessage>() {
            // The hand-up slot is first sent over IM; the local status changes only in onSuccess,
            // so on error local state stays as it was.
            @Override
            public void onError(int i, String s) {
                LoggerUtils.d(TAG + ".onHandUp.updataDeviceList.onError -- code = " + i + " , msg = " + s);
            }
            @Override
            public void onSuccess(TIMMessage timMessage) {
                LoggerUtils.d(TAG + ".onHandUp.updataDeviceList.onSuccess -- timMessage = " + timMessage);
                // Records the new hand-up value for the local user only after the IM message was
                // accepted, keeping local and broadcast state the same.
                TXCloudBizUtil.getInstance().updateDeviceStatus(getUserId(), DataFormatConfig.StatusIndexEnum.HANDUP.getIndex(), openHand ? DataFormatConfig.ActionStatusEnum.OPEN.getCode() : DataFormatConfig.ActionStatusEnum.NOT_OPEN.getCode());
            }
        });
    }

    @Override
    public void onSetCameraEnable(boolean enable) {//本地图像
        // Camera and mic toggles do nothing before AV exists, i.e. before class is live.
        if (baseAVManager != null) {
            baseAVManager.onSetCameraEnable(enable);
        }
    }
    @Override
    public void onSetMcEnable(boolean enable) {
        if (baseAVManager != null) {
            baseAVManager.onSetMcEnable(enable);
        }
    }

    @Override
    public void onSetDocGestureEnable(boolean enable) {
        // Courseware calls do nothing until the course manager has been created after IM init or
        // class start.
        if (baseCourseManager != null) {
            baseCourseManager.onSetDocGestureEnable(enable);
        }
    }

    @Override
    public void onSetInteractionEnable(boolean enable) {
        if (baseCourseManager != null) {
            baseCourseManager.onSetInteractionEnable(enable);
        }
    }

    @Override
    public void onReloadCoursewareCurrentPage() {
        if (baseCourseManager != null) {
            baseCourseManager.onReloadCoursePage();
        }
    }

    @Override
    public void onActivityDestroy() {
    }

    @Override
    public void onActivityPause() {
        // Inserted media is muted while the activity is paused and unmuted in onActivityResume.
        if(baseAVManager != null) {
            baseAVManager.setInsertMediaMute(true);
        }
    }

    @Override
    public void onActivityResume() {
        if(baseAVManager != null) {
            baseAVManager.setInsertMediaMute(false);
        }
        //恢复权限
        List<Integer> list = TXCloudBizUtil.getInstance().mTXDeviceStatusMap.get(getUserId());
        if(list != null && list.size() == 7) {
            boolean hasModify = false;
            //获取前摄像头麦克风权限状态
            //在有摄像头设备的情况下--》没有摄像头权限时，将摄像头变为无摄像头设置
            int oldCamereStatus = list.get(DataFormatConfig.StatusIndexEnum.CAMERA.getIndex());
            int oldMicStatus = list.get(DataFormatConfig.StatusIndexEnum.MIC.getIndex());
            if(ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && oldCamereStatus == DataFormatConfig.DeviceStatusEnum.NO_DEVICE.getCode()) {
                list.set(DataFormatConfig.StatusIndexEnum.CAMERA.getIndex(), DataFormatConfig.DeviceStatusEnum.NOT_OPEN.getCode());
                hasModify = true;
            }else if(ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && oldCamereStatus != DataFormatConfig.DeviceStatusEnum.NO_DEVICE.getCode()) {
                list.set(DataFormatConfig.StatusIndexEnum.CAMERA.getIndex(), DataFormatConfig.DeviceStatusEnum.NO_DEVICE.getCode());
                hasModify = true;
            }
            if(ActivityCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && oldMicStatus == DataFormatConfig.DeviceStatusEnum.NO_DEVICE.getCode()) {
                list.set(DataFormatConfig.StatusIndexEnum.MIC.getIndex(), DataFormatConfig.DeviceStatusEnum.NOT_OPEN.getCode());
                hasModify = true;
            }else if(ActivityCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED && oldMicStatus != DataFormatConfig.DeviceStatusEnum.NO_DEVICE.getCode()) {
                list.set(DataFormatConfig.StatusIndexEnum.MIC.getIndex(), DataFormatConfig.DeviceStatusEnum.NO_DEVICE.getCode());
                hasModify = true;
            }
            //更新
            if(hasModify) {
                TXCloudBizUtil.getInstance().mTXDeviceStatusMap.put(getUserId(), list);
                if (baseIMManager != null && baseIMManager instanceof TXCloudIMManager) {
                    ((TXCloudIMManager)baseIMManager).updataDeviceList(list, null);
                }
            }
        }
    }

    @Override
    public void onLeaveRoom() {
        LoggerUtils.d(TAG + ".onLeaveRoom");
        // Base leave handling runs first; then, when no manager exists and a UI listener is
        // present, leaving succeeds at once, and otherwise resources are released.
        super.onLeaveRoom();
        //显示进度条
        if (CallbackManager.getInstance().roomGeneralUI != null) {
            CallbackManager.getInstance().roomGeneralUI.onShowLoad();
        }
        if (baseCourseManager == null && baseAVManager == null && baseIMManager == null
                && CallbackManager.getInstance().roomGeneralUI != null) {
            CallbackManager.getInstance().roomGeneralUI.onDismissLoad();
            CallbackManager.getInstance().roomGeneralUI.onLeaveRoomResult(true, "");
        } else {
            onReleaseResource();
        }
    }

    @Override
    public void onReleaseResource() {
        // Managers are released course, AV, IM in that order, then the shared state and permission
        // manager, and the fields are nulled before the base release runs last.
        if (baseCourseManager != null) {
            baseCourseManager.onRelease();
        }
        if (baseAVManager != null) {
            baseAVManager.onRelease();
        }
        if (baseIMManager != null) {
            baseIMManager.onRelease();
        }
        TXCloudBizUtil.getInstance().onRelease();
        //销毁权限
        PermissionsManager.getInstance((FragmentActivity) mContext).release();
        baseIMManager = null;
        baseAVManager = null;
        baseCourseManager = null;
        super.onReleaseResource();
    }

    @Override
    public void onReJoinRoom() {
        // User info is refreshed and modules rebuilt before joining, so onSuccess finds a new,
        // uninitialized IM manager and initializes it; roomStatus is not recomputed here.
        if(mRoomAllInfoDataModel != null) {
            RoomInfoModel roomInfo = mRoomAllInfoDataModel.info;
            TXCloudBizUtil.getInstance().saveAllUserInfo(roomInfo);
        }
        //初始化各个模块
        initModule();
        onJoinRoom();
    }

    @Override
    public int getPlatformType() {
        return PlatformTypeEnum.TXCLOUD.getCode();
    }
    @Override
    public boolean getLiveStatus() {
        // Reads the shared room status set by init or afterStartClass.
        return TXCloudBizUtil.getInstance().roomStatus == ClassroomStatusEnum.LIVEING;
    }

    @Override
    public boolean getSupportSwitchNetNode() {
        return false;
    }

    @Override
    public String getUserId() {
        // Null when room data or its platform section is missing.
        if (mRoomAllInfoDataModel != null && mRoomAllInfoDataModel.platform != null) {
            return mRoomAllInfoDataModel.platform.userId;
        }
        return null;
    }

    @Override
    public boolean getCurrentPublishStatus() {
        DataFormatConfig.DeviceStatusEnum cameraEnum = TXCloudBizUtil.getInstance().getDeviceStatus(getUserId(), DataFormatConfig.StatusIndexEnum.CAMERA.getIndex());
        DataFormatConfig.DeviceStatusEnum micEnum = TXCloudBizUtil.getInstance().getDeviceStatus(getUserId(), DataFormatConfig.StatusIndexEnum.MIC.getIndex());
        // Publishing means camera or mic is in use; OPEN_ING does not count.
        return DataFormatConfig.DeviceStatusEnum.USE_ING == cameraEnum || DataFormatConfig.DeviceStatusEnum.USE_ING == micEnum;
    }

    @Override
    public boolean getCameraStatus() {
        DataFormatConfig.DeviceStatusEnum cameraEnum = TXCloudBizUtil.getInstance().getDeviceStatus(getUserId(), DataFormatConfig.StatusIndexEnum.CAMERA.getIndex());
        return DataFormatConfig.DeviceStatusEnum.USE_ING == cameraEnum;
    }

    @Override
    public boolean getMicStatus() {
        DataFormatConfig.DeviceStatusEnum micEnum = TXCloudBizUtil.getInstance().getDeviceStatus(getUserId(), DataFormatConfig.StatusIndexEnum.MIC.getIndex());
        return DataFormatConfig.DeviceStatusEnum.USE_ING == micEnum;
    }

    @Override
    public void onSendChatMessage(String text, JSONArray ext) {
        if(baseIMManager != null) {
            baseIMManager.onSendMsg(text, ext);
        }
    }

    @Override
    public boolean getUserReloadCoursewareEnable() {
        return false;
    }

    @Override
    public boolean getDrawStatus() {
        DataFormatConfig.ActionStatusEnum drawEnum = TXCloudBizUtil.getInstance().getActionStatus(getUserId(), DataFormatConfig.StatusIndexEnum.DRAW.getIndex());
        // Drawing is allowed only when the draw slot is OPEN.
        return DataFormatConfig.ActionStatusEnum.OPEN == drawEnum;
    }

    @Override
    public boolean getGapStatus() {
        DataFormatConfig.ActionStatusEnum chatEnum = TXCloudBizUtil.getInstance().getActionStatus(getUserId(), DataFormatConfig.StatusIndexEnum.CHAT.getIndex());
        // Any value other than OPEN, including none at all, is treated as muted.
        return DataFormatConfig.ActionStatusEnum.OPEN != chatEnum;//非开启状态认为是禁言的，不可输入文字
    }

    @Override
    public boolean getTeacherCameraIsOpen() {
        // Counts as open when the teacher or any assistant appears among users whose video stream
        // was pulled; a null list gives false.
        if(TXCloudBizUtil.getInstance().videoStreamPublishUserIdList != null) {//设有正常拉流成功
            //老师id
            String teacherUserId = TXCloudBizUtil.getInstance().teacherUserId;
            if(teacherUserId != null && TXCloudBizUtil.getInstance().videoStreamPublishUserIdList.contains(teacherUserId)) {
                return true;
            }
            List<String> assistantUserIds = TXCloudBizUtil.getInstance().assistantUserIds;
            if(assistantUserIds != null) {
                for(String userId : assistantUserIds) {
                    if(userId != null && TXCloudBizUtil.getInstance().videoStreamPublishUserIdList.contains(userId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public UserAvaterAndGenderModel getUserAvaterAndGender(String userId) {
        return TXCloudBizUtil.getInstance().userAvaterAndGenderModelMap.get(userId);
    }

    @Override
    public void onLike(final String userId) {
        //发送点赞
        ClassmateModel classmateModel = TXCloudBizUtil.getInstance().allClassmateMap.get(userId);
        // A like needs a known target; an empty id or a user missing from allClassmateMap sends
        // nothing.
        if (TextUtils.isEmpty(userId) || classmateModel == null) {
            return;
        }

        //json数据
        JSONObject jsonObject = new JSONObject();
        // Payload shape: {"to":{id,name,userType},"from":{id,name,userType}}; "from" stays empty
        // when the local user is not in allClassmateMap.
        JSONObject toObject = new JSONObject();
        JSONObject fromObject = new JSONObject();
        try {
            toObject.put("id", userId);
            toObject.put("name", classmateModel.userName);
            toObject.put("userType", classmateModel.identity.getCode());
            //当前用户的昵称

            ClassmateModel classmateModelUser = TXCloudBizUtil.getInstance().allClassmateMap.get(getUserId());
            if (classmateModelUser != null) {
                fromObject.put("id", getUserId());
                fromObject.put("name", classmateModelUser.userName);
                fromObject.put("userType", classmateModelUser.identity.getCode());
            }
            jsonObject.put("to", toObject);
            jsonObject.put("from", fromObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((TXCloudIMManager) baseIMManager).sendCustomMessage(jsonObject.toString(), "LikeThumbsExt", new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                //点赞成功,加入自己的消息池--》消息池 message
                List<MsgATUserInfoModel> userList = new ArrayList<>();
                // The target is looked up again when the send succeeds, and the message sender
                // becomes the notice's user.
                ClassmateModel classmateModel = TXCloudBizUtil.getInstance().allClassmateMap.get(userId);
                MsgATUserInfoModel msgATUserInfoModel = new MsgATUserInfoModel(userId, classmateModel.userName);
                userList.add(msgATUserInfoModel);
                // The notice time converts the IM timestamp from seconds to milliseconds, e.g.
                // 1000 becomes 1000000.
                ChatMsgModel chatMsgModel = new ChatMsgModel.ChatMsgModelBuilder()
                        .notice(true)
                        .action(UserActionEnum.LIKE)
                        .time(timMessage.timestamp() * 1000L)
                        .us(userList)
                        .userId(timMessage.getSender())
                        .userName(TXCloudBizUtil.getInstance().getUserName(timMessage.getSender()))
                        .build();
                if (CallbackManager.getInstance().roomDiscuss != null) {
                    CallbackManager.getInstance().roomDiscuss.onMsgReceived(chatMsgModel, true, false);
                }
                if (CallbackManager.getInstance().roomGeneralUI != null) {
                    CallbackManager.getInstance().roomGeneralUI.onLikeSuccess(classmateModel.userName);
                }
            }
        });
    }

    @Override
    public boolean getTeacherOnRoom() {
        // The teacher counts as present when their classmate entry is online; an unknown teacher
        // gives false.
        ClassmateModel teacherClassmateModel = getClassmateModel(TXCloudBizUtil.getInstance().teacherUserId);
        if(teacherClassmateModel != null) {
            //此处判断-》老师对于大部分设备来说就是是否在线，前期数据设计这点需要和后端更好的交互一下
            return teacherClassmateModel.online;
        }
        return false;
    }

    @Override
    public String getReceiceStreamVideoContainerUserId() {
        // Chooses the first publishing teacher or assistant in list order, then the teacher if
        // their mic is in use, then the teacher if online, and otherwise null.
        if(TXCloudBizUtil.getInstance().videoStreamPublishUserIdList != null) {//设有正常拉流成功
            for(String userId : TXCloudBizUtil.getInstance().videoStreamPublishUserIdList) {
                IdentityEnum identity = TXCloudBizUtil.getInstance().getIdentity(userId);
                if(identity != null && ( identity == IdentityEnum.TEACHER || identity == IdentityEnum.ASSISTANT)) {
                    return userId;
                }
            }
        }
        //教师麦克风打开，本地有声音
        DataFormatConfig.DeviceStatusEnum status = TXCloudBizUtil.getInstance().getDeviceStatus(TXCloudBizUtil.getInstance().teacherUserId, DataFormatConfig.StatusIndexEnum.MIC.getIndex());
        if(status != null && status == DataFormatConfig.DeviceStatusEnum.USE_ING) {
            return TXCloudBizUtil.getInstance().teacherUserId;
        }
        //在线，也显示
        ClassmateModel classmateModel = TXCloudBizUtil.getInstance().allClassmateMap.get(TXCloudBizUtil.getInstance().teacherUserId);
        if(classmateModel != null && classmateModel.online) {
            return TXCloudBizUtil.getInstance().teacherUserId;
        }
        return null;
    }

    @Override
    public ClassmateModel getClassmateModel(String userId) {
        // Null when the classmate map is not set or holds no such user.
        if(TXCloudBizUtil.getInstance().allClassmateMap != null) {
            return TXCloudBizUtil.getInstance().allClassmateMap.get(userId);
        }
        return null;
    }

    @Override
    public void onCloseDraw() {
        // Acts only when drawing is currently open; the local draw slot becomes NOT_OPEN only
        // after the IM update succeeds.
        if(getDrawStatus()) {
            //刷新当前可用设备
            TXCloudBizUtil.getInstance().updataDeviceListWithSDK(DataFormatConfig.StatusIndexEnum.DRAW.getIndex(), DataFormatConfig.ActionStatusEnum.NOT_OPEN.getCode(), new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int i, String s) {
                    LoggerUtils.d(TAG + ".onCloseDraw.updataDeviceList.onError -- code = " + i + " , msg = " + s);
                }
                @Override
                public void onSuccess(TIMMessage timMessage) {
                    LoggerUtils.d(TAG + ".onCloseDraw.updataDeviceList.onSuccess -- timMessage = " + timMessage);
                    TXCloudBizUtil.getInstance().updateDeviceStatus(getUserId(), DataFormatConfig.StatusIndexEnum.DRAW.getIndex(), DataFormatConfig.ActionStatusEnum.NOT_OPEN.getCode());
                }
            });
        }
    }

    @Override
    public boolean getSupportErrorReport() {
        return false;
    }

    @Override
    public PlatformBaseBizUtils getBizUtils() {
        return TXCloudBizUtil.getInstance();
    }

    @Override
    public boolean getCurrentIsWhiteboard() {
        return false;
    }

    @Override
    public boolean getSupportAt() {
        return true;
    }


    /******************************** 上课 ***********************************/

    //开启上课标识，创建相关AV，创建课程管理模块
    public void afterStartClass(String beginDate) {
        // Stored so onInitSDKAllModuleResult uses it as the class start time; new AV and course
        // managers replace any existing ones, and course init runs before AV init.
        mBeginDate = beginDate;
        //开启上课标识
        TXCloudBizUtil.getInstance().roomStatus = ClassroomStatusEnum.LIVEING;
        //创建av
        baseAVManager = new TXCloudAVManager(mContext);
        baseCourseManager = new TXCloudCourseManager(mContext);
        moduleStatusMap.put(3, true);
        //开启上课初始化
        baseCourseManager.init();
        baseAVManager.init();
    }
}

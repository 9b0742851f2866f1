/*
 * Process-wide helper for the CC room. It reads and writes the packed per-user status codes laid
 * out in CustomConfig, builds ClassmateModel entries from CC users, and picks whose video the
 * receiver shows. Fields are read with getProvide and replaced with clearProvide/setProvide, which
 * subtract and add shifted values. The local user's code is taken from customMap, changed, and
 * sent with CCAtlasClient.updateCustomStatus; only a successful reply stores it back through
 * CustomMap.put, which fires the change callbacks.
 */
package com.dorletro.platformsdk.bokecc.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.dorletro.platformsdk.bokecc.config.CustomConfig;
import com.dorletro.platformsdk.bokecc.model.CustomMap;
import com.dorletro.platformsdk.enums.IdentityEnum;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.dorletro.platformsdk.model.ClassmateModel;
import com.dorletro.platformsdk.utils.LoggerUtils;
import com.dorletro.platformsdk.utils.PlatformBaseBizUtils;
import com.syvaNo.util.ScreenUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BokeCCBizUtil extends PlatformBaseBizUtils {

    private static BokeCCBizUtil mInstance;
    /**
     * Set from CCAtlasClient.getInstance when the singleton is created and cleared by onRelease;
     * every method here that uses it checks it for null first.
     */
    private static CCAtlasClient ccAtlasClient;

    /**
     * Subscribed remote streams keyed by user id; CustomMap reads it when a teacher or assistant
     * turns the camera on, and onRelease sets it to null.
     */
    public Map<String, SubscribeRemoteStream> ccStreamMap = new HashMap<>();

    /**
     * Also copies the client and CallbackManager's roomSDKManage, but only at the moment it
     * creates the instance.
     */
    public static BokeCCBizUtil getInstance() {
        if (mInstance == null) {
            synchronized (BokeCCBizUtil.class) {
                if (mInstance == null) {
                    mInstance = new BokeCCBizUtil();
                    ccAtlasClient = CCAtlasClient.getInstance();
                    roomSDKManage = CallbackManager.getInstance().roomSDKManage;
                }
            }
        }
        return mInstance;
    }

    /**
     * Not created in this class; every reader here checks it for null.
     */
    public CustomMap customMap;

    /**
     * Maps a CC role number to an identity: 0 teacher, 1 student, 4 assistant; any other number
     * gives null.
     */
    public IdentityEnum getIdentity(int roleType) {

        IdentityEnum identityEnum = null;
        switch (roleType) {
            case 0:
                identityEnum = IdentityEnum.TEACHER;
                break;
            case 1:
                identityEnum = IdentityEnum.STUDENT;
                break;
            case 4:
                identityEnum = IdentityEnum.ASSISTANT;
                break;
        }
        return identityEnum;
    }

    // 获取 userId 摄像头状态，有摄像头且已开启为 true
    public boolean getUserCameraStatus(String userId) {

        // A user without a stored code counts as camera off.
        if (null == customMap || !customMap.containsKey(userId))
            return false;
        return getCameraProvide(customMap.get(userId)) == CustomConfig.Camera.use;
    }

    // 获取 userId 麦克风状态，有麦克风且已开启为 true
    public boolean getUserMicStatus(String userId) {

        if (null == customMap || !customMap.containsKey(userId))
            return false;
        return getMicProvide(customMap.get(userId)) == CustomConfig.Mic.use;
    }

    /**
     * Reuses the model already in allClassmateMap for this user or builds a new one, which this
     * method does not add to the map; a non-null user is always marked online.
     */
    public synchronized ClassmateModel getClassmateModel(CCUser ccUser) {

        if (ccUser != null) {
            ClassmateModel classmateModel = allClassmateMap.get(ccUser.getUserId());
            if (classmateModel == null) {
                classmateModel = new ClassmateModel.ClassmateModelBuilder().build();
            }
            classmateModel.online = true;
            if (roomSDKManage != null) {
                classmateModel.self = ccUser.getUserId().equals(roomSDKManage.getUserId());
            }
            // 设置 joinTime
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss");
            // The join time is parsed as "yyyy-MM-dd HH.mm.ss", with dots in the time; a string
            // that cannot be parsed this way leaves joinTime at its previous value.
            try {
                Date joinDate = fmt.parse(ccUser.getJoinTime());
                classmateModel.joinTime = joinDate.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            int customCode = ccUser.getCustom();
            // A code of 0 leaves the six flags as they were; otherwise each flag is true only for
            // its on value: use for camera and mic, open for the rest.
            if (customCode != 0) {
                boolean handsUpStatus = getProvide(customCode, CustomConfig.HandsUp.lowBitPos, CustomConfig.HandsUp.bitLength) == CustomConfig.HandsUp.open;
                boolean cameraStatus = getProvide(customCode, CustomConfig.Camera.lowBitPos, CustomConfig.Camera.bitLength) == CustomConfig.Camera.use;// 摄像头是否开启
                boolean micStatus = getProvide(customCode, CustomConfig.Mic.lowBitPos, CustomConfig.Mic.bitLength) == CustomConfig.Mic.use;// 麦克风是否开启
                boolean upStatus = getProvide(customCode, CustomConfig.Up.lowBitPos, CustomConfig.Up.bitLength) == CustomConfig.Up.open;// 是否上台
                boolean chatStatus = getProvide(customCode, CustomConfig.Chat.lowBitPos, CustomConfig.Chat.bitLength) == CustomConfig.Chat.open;// 聊天权限
                boolean drawStatus = getProvide(customCode, CustomConfig.Draw.lowBitPos, CustomConfig.Draw.bitLength) == CustomConfig.Draw.open;// 画笔权限
                classmateModel.handUp = handsUpStatus;
                classmateModel.camera = cameraStatus;
                classmateModel.mic = micStatus;
                classmateModel.up = upStatus;
                classmateModel.chat = chatStatus;
                classmateModel.draw = drawStatus;
            }
            return classmateModel;
        } else {
            return null;
        }
    }

    /**
     * 清除对应的位的数值
     * @param lowBitPos 所要更新的数值的低位
     * @param bitLength 所要更新的数值的位长度
     */
    public int clearProvide(int curCustom,int lowBitPos,int bitLength){

        // Removes a field by subtracting its value shifted back into place; for example, for
        // custom 96 and the camera field (5, 3), the value 3 is read and 96 − (3 << 5) = 0.
        int excludeBitValue = getProvide(curCustom, lowBitPos, bitLength);
        return curCustom - (excludeBitValue << lowBitPos);
    }

    /**
     * 设置对应的位值
     * @param lowBitPos 所要更新的数值的低位
     * @param bitLength 所要更新的数值的位长度
     * @param value 新的位值
     */
    public int setProvide(int curCustom, int lowBitPos, int bitLength, int value) {
        // value must fit in bitLength bits, 0 to 2^bitLength − 1, or it carries into the next
        // field; for example setProvide(0, 5, 3, 3) = 96, camera use.
        return clearProvide(curCustom, lowBitPos, bitLength) + (value << lowBitPos);
    }

    public int getCameraProvide(int customCode){
        return getProvide(customCode, CustomConfig.Camera.lowBitPos, CustomConfig.Camera.bitLength);
    }

    public int getMicProvide(int customCode){
        return getProvide(customCode, CustomConfig.Mic.lowBitPos, CustomConfig.Mic.bitLength);
    }

    /**
     * Returns 0, meaning no status, when the manager, the map or the local user's entry is
     * missing.
     */
    public int getMyCustom() {
        if (null == roomSDKManage || null == getInstance().customMap)
            return 0;
        String userId =  roomSDKManage.getUserId();

        if(getInstance().customMap.containsKey(userId))
            return getInstance().customMap.get(userId);
        return 0;
    }

    // 获取初始化状态码
    public int getInitCustom() {

        // Every defined field is overwritten below, so the stored code survives only when there is
        // no manager or context. For a phone with both permissions granted the result is 2 + 4 +
        // 32 + 512 + 1024 + 8192 + 65536 = 75302.
        int custom = getMyCustom();

        if (null != roomSDKManage && null != roomSDKManage.getContext()) {
            Context context = roomSDKManage.getContext();
            boolean isTabletDevice = ScreenUtils.isTabletDevice(context);

            custom = setProvide(custom,
                    CustomConfig.HandsUp.lowBitPos, CustomConfig.HandsUp.bitLength,
                    CustomConfig.HandsUp.close);

            // A granted permission gives close and a denied one disable, so a later change from
            // disable to close does not call onSetMcEnable(false) in CustomMap.
            custom = setProvide(custom,
                    CustomConfig.Mic.lowBitPos, CustomConfig.Mic.bitLength,
                    ActivityCompat.checkSelfPermission(context,
                            Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                            ? CustomConfig.Mic.close : CustomConfig.Mic.disable);// 是否有麦克风权限

            custom = setProvide(custom,
                    CustomConfig.Camera.lowBitPos, CustomConfig.Camera.bitLength,
                    ActivityCompat.checkSelfPermission(context,
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            ? CustomConfig.Camera.close : CustomConfig.Camera.disable);// 是否有摄像头权限

            custom = setProvide(custom, CustomConfig.Up.lowBitPos, CustomConfig.Up.bitLength,
                    CustomConfig.Up.close);// 默认不上台

            custom = setProvide(custom, CustomConfig.Chat.lowBitPos, CustomConfig.Chat.bitLength,
                    CustomConfig.Chat.open);// 默认启动聊天

            custom = setProvide(custom, CustomConfig.Draw.lowBitPos, CustomConfig.Draw.bitLength,
                    CustomConfig.Draw.close);// 默认关闭画笔

            custom = setProvide(custom, CustomConfig.Device.lowBitPos, CustomConfig.Device.bitLength,
                    isTabletDevice
                            ? CustomConfig.Device.apad
                            : CustomConfig.Device.android);// 设置平板设备状态
        }
        return custom;
    }

    /**
     * @param lowBitPos 需要修改的值的位置
     * @param bitLength 需要修改的值的位长度
     * @param value 需要更新的值
     * @return custom
     */
    public int updateCustom(int lowBitPos, int bitLength, int value) {

        int custom = 0;
        if (null != roomSDKManage) {

            String userId = roomSDKManage.getUserId();

            // A user with no stored code starts from 0, so only the field being set is non-zero;
            // without a manager custom stays 0 and nothing is sent.
            if (null != customMap && customMap.containsKey(userId))
                custom = customMap.get(userId);
            custom = setProvide(custom, lowBitPos, bitLength, value);
        }

        if (0 != custom && null != ccAtlasClient
                && null != ccAtlasClient.getInteractBean()) {

            final int finalCustom = custom;
            // The code is sent for the interact bean's user id; customMap keeps the old code until
            // a successful reply stores the new one through CustomMap.put, which fires the change
            // callbacks.
            ccAtlasClient.updateCustomStatus(custom, ccAtlasClient.getInteractBean().getUserId(), new CCAtlasCallBack<String>() {
                @Override
                public void onSuccess(String value) {
                    LoggerUtils.i(TAG + ".updateCustom.updateCustomStatus.onSuccess");
                    if (null != customMap && null != ccAtlasClient && null != ccAtlasClient.getInteractBean())
                        customMap.put(ccAtlasClient.getInteractBean().getUserId(), finalCustom);
                }

                @Override
                public void onFailure(int code, String reason) {
                    LoggerUtils.i(TAG + ".updateCustom.updateCustomStatus.onFailure -- code = " + code + " , msg = " + reason);
                }
            });
        }
        // Returns the computed code at once, whether or not it was sent or accepted.
        return custom;
    }

    /**
     * Same flow as updateCustom, but sets camera and mic together.
     */
    public void updateDeviceCustom(int cameraCode, int micCode) {

        LoggerUtils.i(TAG + ".updateDeviceCustom -- cameraValue = " + cameraCode + " , micValue = " + micCode);

        int custom = 0;

        if (null != roomSDKManage) {

            String userId = roomSDKManage.getUserId();

            if (null != customMap && customMap.containsKey(userId))
                custom = customMap.get(userId);

            custom = setProvide(custom, CustomConfig.Camera.lowBitPos,
                    CustomConfig.Camera.bitLength, cameraCode);// 设置摄像头状态（有无、禁用、禁用中）
            custom = setProvide(custom, CustomConfig.Mic.lowBitPos,
                    CustomConfig.Mic.bitLength, micCode);// 设置麦克风状态（有无、禁用、禁用中）

            // Camera and mic both at use also lower the hand: the HandsUp field becomes close, 2.
            if(CustomConfig.Camera.use == cameraCode && CustomConfig.Mic.use == micCode)
                custom = setProvide(custom, CustomConfig.HandsUp.lowBitPos,
                        CustomConfig.HandsUp.bitLength, CustomConfig.HandsUp.close);// 关闭举手
        }

        if (0 != custom && null != ccAtlasClient
                && null != ccAtlasClient.getInteractBean()) {

            final int finalCustom = custom;
            ccAtlasClient.updateCustomStatus(custom, ccAtlasClient.getInteractBean().getUserId(), new CCAtlasCallBack<String>() {
                @Override
                public void onSuccess(String value) {
                    LoggerUtils.i(TAG + ".updateDeviceCustom.updateCustomStatus");
                    if (null != customMap && null != ccAtlasClient && null != ccAtlasClient.getInteractBean())
                        customMap.put(ccAtlasClient.getInteractBean().getUserId(), finalCustom);
                }

                @Override
                public void onFailure(int code, String reason) {
                    LoggerUtils.i(TAG + ".updateDeviceCustom.updateCustomStatus.onFailure -- code = " + code + " , msg = " + reason);
                }
            });
        }
    }

    /**
     * 获取接收视频流所用的 userId：优先已开启摄像头的老师或助教，否则老师开麦时为老师
     */
    public String getReceiceStreamVideoContainerUserId() {

        if(null != ccStreamMap) {

            String hitUserId = null;
            // ccStreamMap is a HashMap, so when several teachers or assistants have a stream and
            // the camera on, which one is returned depends on iteration order.
            for(Map.Entry<String, SubscribeRemoteStream> entry : ccStreamMap.entrySet()) {

                String userId = entry.getKey();
                IdentityEnum identityEnum = getIdentity(userId);

                if((identityEnum == IdentityEnum.TEACHER || identityEnum == IdentityEnum.ASSISTANT)
                        && getUserCameraStatus(userId)) {
                    hitUserId = userId;
                    break;
                }
            }

            // With no camera match, the teacher is chosen when their mic is on, even without an
            // entry in ccStreamMap; otherwise the result is null.
            if(null == hitUserId && getUserMicStatus(teacherUserId))
                hitUserId = teacherUserId;

            return hitUserId;
        }
        return null;
    }

    public boolean getTeacherOnRoom() {

        // The teacher counts as present only when the client knows a user with that id and a
        // non-empty join time.
        if(null == ccAtlasClient || TextUtils.isEmpty(teacherUserId))
            return false;

        CCUser ccUser = ccAtlasClient.getUser(teacherUserId);
        return !(null == ccUser || TextUtils.isEmpty(ccUser.getJoinTime()));
    }

    @Override
    public void onRelease() {
        // Empties and drops both maps, then the client and the singleton, so the next getInstance
        // builds a new instance and reads the client and roomSDKManage again.
        super.onRelease();

        if(null != ccStreamMap)
            ccStreamMap.clear();
        ccStreamMap = null;
        if(null != customMap)
            customMap.clear();
        customMap = null;
        ccAtlasClient = null;
        mInstance = null;
    }

    public int getProvide(int customCode, int lowBitPos, int bitLength) {

        // mask has bitLength low bits set, for example 7 for 3 bits, so the result always lies
        // between 0 and mask.
        int mask = (1 << bitLength) - 1;
        return (customCode >> lowBitPos) & mask;
    }
}

/*
 * Runs the real-time audio and video side of a room through the shared TRTCCloud engine. init()
 * sets render and encoder options, registers MyTRTCCloudListener and enters the room as anchor,
 * using ids taken from roomPlatformModel. The microphone and camera toggles first ask
 * PermissionsManager for RECORD_AUDIO or CAMERA and start capture only once it is granted; a
 * denial or a switch-off goes straight to the matching UI refresh method. Both refresh methods
 * store the local device state in TXCloudBizUtil and push it to the shared device list unless the
 * other device is in OPEN_ING. onRelease exits the room if init succeeded and reports to
 * mSDKManager, while onExitRoomResult destroys the shared engine.
 */
package com.dorletro.platformsdk.txCloud;

import android.Manifest;
import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.platformsdk.Interface.IRequestPermissionsResult;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.dorletro.platformsdk.manager.PermissionsManager;
import com.dorletro.platformsdk.manager.RoomBaseAVManager;
import com.dorletro.platformsdk.txCloud.callback.MyTRTCCloudListener;
import com.dorletro.platformsdk.txCloud.config.DataFormatConfig;
import com.dorletro.platformsdk.txCloud.config.DataFormatConfig.DeviceStatusEnum;
import com.dorletro.platformsdk.txCloud.utils.TXCloudBizUtil;
import com.dorletro.platformsdk.utils.LoggerUtils;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

public class TXCloudAVManager extends RoomBaseAVManager {
    /**
     * Engine handle filled once by init; the toggles and onUpdateCameraUI check it for null, so
     * before init they do nothing to the engine.
     */
    private TRTCCloud mTRTCCloud;
    /**
     * Created lazily by initLocalVideoView and then reused, so the same view is added to the
     * layout, previewed into and handed to roomLocalCamera.
     */
    public TXCloudVideoView localVideoView;
    /**
     * Receives engine events; it is also given the post-init check and the insert-media mute
     * state.
     */
    private MyTRTCCloudListener mMyTRTCCloudListener;
    /**
     * Set only when the globally registered roomSDKManage is a TXCloudController, otherwise it
     * stays null.
     */
    private TXCloudController mTXCloudController;


    /**
     * 构造函数
     *
     * @param context Context
     */
    protected TXCloudAVManager(Context context) {
        super(context);
    }

    /**
     * 初始化
     */
    @Override
    public void init() {
        super.init();
        if (CallbackManager.getInstance().roomSDKManage != null && CallbackManager.getInstance().roomSDKManage instanceof TXCloudController) {
            mTXCloudController = (TXCloudController) CallbackManager.getInstance().roomSDKManage;
        }
        // Listener and engine are created only on the first call, so a repeated init reuses both
        // and registers the same listener again.
        if (mMyTRTCCloudListener == null) {
            mMyTRTCCloudListener = new MyTRTCCloudListener(this);
        }
        if (mTRTCCloud == null) {
            mTRTCCloud = TRTCCloud.sharedInstance(mContext);
        }
        mTRTCCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_UIFIXLAYOUT);
        mTRTCCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
        mTRTCCloud.setListener(mMyTRTCCloudListener);

        // 按横竖屏设置编码分辨率
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        // Resolution is chosen once, from the orientation at the moment init runs; a later
        // rotation does not change it here.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            encParam.videoResolution = 106;
        else
            encParam.videoResolution = 60;

        mTRTCCloud.setVideoEncoderParam(encParam);

        // A null roomPlatformModel gives empty strings, and an empty or non-numeric sdkAppId makes
        // Integer.valueOf throw, so the catch reports failure with code -1 and the exception
        // message.
        String userId = roomPlatformModel != null ? roomPlatformModel.userId : "";
        String userSign = roomPlatformModel != null ? roomPlatformModel.userSign : "";
        String roomId = roomPlatformModel != null ? roomPlatformModel.roomId : "";
        String sdkAppId = roomPlatformModel != null ? roomPlatformModel.sdkAppId : "";
        // 初始化 TRTC 必要参数
        try {
            TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();
            trtcParams.sdkAppId = Integer.valueOf(sdkAppId);
            trtcParams.userId = userId; // 使用当前登录的 UserId
            trtcParams.userSig = userSign;
            trtcParams.strRoomId = roomId;
            // Joins as anchor in the live scene, so this user can publish audio and video.
            trtcParams.role = TRTCCloudDef.TRTCRoleAnchor;
            // Only failure is reported from this method; a successful result is not signalled
            // here.
            mTRTCCloud.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
        } catch (Exception e) {
            LoggerUtils.e(TAG + ".init -- e = " + e.getMessage());
            onInitResult(false, -1, e.getMessage());
        }
    }

    @Override
    public void onAllModuleInitFinished() {
        super.onAllModuleInitFinished();
        // The listener runs its post-init checks only after every module has finished; this is
        // skipped if init never created it.
        if (mMyTRTCCloudListener != null) {
            mMyTRTCCloudListener.checkAfterInitSDK();
        }
    }

    /**
     * 设置 是否静麦
     *
     * @param status boolean
     */
    @Override
    public void onSetMcEnable(boolean status) {
        LoggerUtils.d(TAG + ".onSetMcEnable -- status = " + status);
        if (mTRTCCloud != null) {
            // On true, capture starts only after permission is granted and no "on" UI refresh is
            // made here; on false, audio stops and the UI is refreshed at once.
            if (status) {

                /**
                 * 麦克风权限申请
                 */
                PermissionsManager.getInstance(((FragmentActivity) mContext)).request(new IRequestPermissionsResult() {
                    @Override
                    public void onBoth() {
                    }

                    @Override
                    public void onPermissionsSuccess() {
                        mTRTCCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_MUSIC);
                    }

                    @Override
                    public void onPermissionsFailed(boolean isNeed) {
                        // A denial records the mic as DISABLE through the normal refresh path.
                        onUpdateMcUI(false);
                    }
                }, new String[]{Manifest.permission.RECORD_AUDIO});


            } else {
                mTRTCCloud.stopLocalAudio();
                // status is false here, so this is the same as onUpdateMcUI(false).
                onUpdateMcUI(status);
            }
        }
    }

    /**
     * 开启或者关闭摄像头
     *
     * @param status
     */
    @Override
    public void onSetCameraEnable(boolean status) {
        LoggerUtils.d(TAG + ".onSetCameraEnable -- status = " + status);
        if (mTRTCCloud != null) {
            if (status) {
                /**
                 * 摄像头权限申请
                 */
                PermissionsManager.getInstance(((FragmentActivity) mContext)).request(new IRequestPermissionsResult() {
                    @Override
                    public void onBoth() {
                    }

                    @Override
                    public void onPermissionsSuccess() {
                        // The view is created if needed and put into the layout before
                        // startLocalPreview draws into it; true selects the front camera.
                        initLocalVideoView();
                        if (CallbackManager.getInstance().roomGeneralUI != null) {
                            CallbackManager.getInstance().roomGeneralUI.onAddViewToLast(localVideoView);
                        }
                        mTRTCCloud.startLocalPreview(true, localVideoView);
                    }

                    @Override
                    public void onPermissionsFailed(boolean isNeed) {
                        // A denial records the camera as DISABLE and dismisses the local camera
                        // view.
                        onUpdateCameraUI(false);
                    }
                }, new String[]{Manifest.permission.CAMERA});


            } else {
                mTRTCCloud.stopLocalPreview();
                onUpdateCameraUI(status);
            }
        }
    }

    /**
     * 刷新 camera UI
     *
     * @param status boolean
     */
    @Override
    public void onUpdateCameraUI(boolean status) {
        super.onUpdateCameraUI(status);
        // On true, initLocalVideoView runs again so this path works even if no permission callback
        // created the view; it then shows the view, hands it to roomLocalCamera and applies fill
        // mode with no rotation. On false, it only asks roomLocalCamera to dismiss the view.
        if (status) {
            initLocalVideoView();
            localVideoView.setVisibility(View.VISIBLE);
            // Reports the visibility change to the VdsAgent hook along with setVisibility.
            VdsAgent.onSetViewVisibility(localVideoView, View.VISIBLE);
            if (CallbackManager.getInstance().roomLocalCamera != null) {
                CallbackManager.getInstance().roomLocalCamera.onShowLocalCamera(localVideoView);
            }
            if (mTRTCCloud != null) {
                TRTCCloudDef.TRTCRenderParams params = new TRTCCloudDef.TRTCRenderParams();
                params.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
                params.rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_0;
                mTRTCCloud.setLocalRenderParams(params);
            }
        } else {
            if (CallbackManager.getInstance().roomLocalCamera != null) {
                CallbackManager.getInstance().roomLocalCamera.onDismissLocalCamera();
            }
        }

        // true maps to USE_ING and false to DISABLE; the code is stored at the CAMERA index for
        // the current user.
        DeviceStatusEnum cameraStatus = status ? DeviceStatusEnum.USE_ING : DeviceStatusEnum.DISABLE;
        int index = DataFormatConfig.StatusIndexEnum.CAMERA.getIndex();
        String userId = getUserId();
        TXCloudBizUtil.getInstance().updateDeviceStatus(userId, index, cameraStatus.getCode());
        DeviceStatusEnum mcStatus = TXCloudBizUtil.getInstance().getDeviceStatus(userId, DataFormatConfig.StatusIndexEnum.MIC.getIndex());
        LoggerUtils.d(TAG + ".onUpdateCameraUI -- micStatus = " + mcStatus);
        // The push is skipped while the mic is OPEN_ING; for example, turning the camera on while
        // the mic is OPEN_ING updates the local status but sends nothing to the SDK.
        if (mcStatus != DeviceStatusEnum.OPEN_ING) {
            TXCloudBizUtil.getInstance().updataDeviceListWithSDK(DataFormatConfig.StatusIndexEnum.CAMERA.getIndex(), cameraStatus.getCode(), timValueCallBack);
        }
    }


    /**
     * 刷新 mc UI
     *
     * @param status boolean
     */
    @Override
    public void onUpdateMcUI(boolean status) {
        super.onUpdateMcUI(status);
        // Same steps as the camera refresh with the roles swapped: it stores the MIC status and
        // pushes it unless the camera is OPEN_ING.
        DeviceStatusEnum micStatus = status ? DeviceStatusEnum.USE_ING : DeviceStatusEnum.DISABLE;
        TXCloudBizUtil.getInstance().updateDeviceStatus(getUserId(), DataFormatConfig.StatusIndexEnum.MIC.getIndex(), micStatus.getCode());
        DeviceStatusEnum cameraStatus = TXCloudBizUtil.getInstance().getDeviceStatus(getUserId(), DataFormatConfig.StatusIndexEnum.CAMERA.getIndex());
        LoggerUtils.d(TAG + ".onUpdateMcUI -- cameraStatus = " + cameraStatus);
        if (cameraStatus != DeviceStatusEnum.OPEN_ING) {
            TXCloudBizUtil.getInstance().updataDeviceListWithSDK(DataFormatConfig.StatusIndexEnum.MIC.getIndex(), micStatus.getCode(), timValueCallBack);
        }
    }

    /**
     * Shared by both device-list pushes; it only logs, so a failed push leaves the UI and stored
     * status unchanged.
     */
    private TIMValueCallBack timValueCallBack = new TIMValueCallBack() {
        @Override
        public void onError(int code, String msg) {
            LoggerUtils.d(TAG + ".TIMValueCallBack.onError -- code = " + code + " , msg = " + msg);
        }

        @Override
        public void onSuccess(Object o) {
            LoggerUtils.d(TAG + ".TIMValueCallBack.onSuccess -- object = " + o);
        }
    };

    /**
     * Destroys the shared TRTCCloud instance, then runs the base release.
     */
    public void onExitRoomResult() {
        TRTCCloud.destroySharedInstance();
        super.onRelease();
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // exitRoom is called only when init reported success and the engine exists.
        if (getInitResult() && mTRTCCloud != null) {
            mTRTCCloud.exitRoom();
        }
        if (mSDKManager != null) {
            mSDKManager.onSDKReleaseResult(this);
        }
    }

    public void initLocalVideoView() {
        // Creates the view once and tags it "TAG_LOCAL_VIDEO_VIEW" so it can be found by tag;
        // later calls return without doing anything.
        if (localVideoView == null) {
            localVideoView = new TXCloudVideoView(mContext);
            localVideoView.setTag("TAG_LOCAL_VIDEO_VIEW");
        }
    }

    @Override
    public void setInsertMediaMute(boolean mute) {
        super.setInsertMediaMute(mute);
        if (mMyTRTCCloudListener != null) {
            // Forwards the mute flag to the listener, if one exists.
            mMyTRTCCloudListener.setInsertMediaMute(mute);
        }
    }
}

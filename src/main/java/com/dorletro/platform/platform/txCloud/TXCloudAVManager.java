/*
 * Connects a TRTC room to the classroom UI. init takes the shared TRTCCloud, sets up orientation,
 * fill mode, encoder and listener, and then enters the room; a MyTRTCCloudListener built around
 * this manager is the SDK listener. Remote user ids are sorted by substring into screen-share,
 * media-play or ordinary users, and each kind is drawn in its own lazily created TXCloudVideoView,
 * with status changes sent through CallbackManager callbacks. Availability events that arrive
 * before the SDK manager reports init success are stored and replayed by onAllModuleInitFinished.
 * Release has two steps: onRelease exits the room, and onExitRoomResult destroys the shared
 * instance and finishes teardown.
 */
package com.dorletro.platform.platform.txCloud;

import android.Manifest;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import com.dorletro.platform.R;
import com.dorletro.platform.config.WebSocketConfig;
import com.dorletro.platform.model.IdentityEnum;
import com.dorletro.platform.model.websocket.RoomInfoBodyModel;
import com.dorletro.platform.platform.base.ClassroomBaseAVManager;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.syvaNo.util.LogUtils;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class TXCloudAVManager extends ClassroomBaseAVManager{
    /**
     * Shared SDK instance. It is set to null in onExitRoomResult, and most public methods check
     * for null before using it.
     */
    private TRTCCloud mTRTCCloud;
    private TXCloudManager mTXCloudManager;
    private MyTRTCCloudListener mMyTRTCCloudListener;
    private RoomInfoBodyModel mRoomInfoBodyModel;

    /**
     * Each view is created on first use by its init method. Until then the matching onGet...View
     * getter returns null.
     */
    private TXCloudVideoView mRemoteVideoView;
    private TXCloudVideoView mLocalVideoView;
    private TXCloudVideoView mScreenShareVideoView;
    private TXCloudVideoView mMediaPlayVideoView;

    /**
     * Matched with contains, not equals, so any remote id holding this text anywhere is treated as
     * a screen share.
     */
    private final String SCREEN_SHARE_CONTAINS_KEY = "desktop_share";
    private final String MEDIA_PLAY_CONTAINS_KEY = "media_play";

    /**
     * Pending availability per user id, held while the SDK manager is not yet initialised. put
     * overwrites, so repeated events for one id keep only the latest value.
     */
    private HashMap<String,Boolean> mSaveVideoAvailableMap;
    private HashMap<String,Boolean> mSaveAudioAvailableMap;
    /**
     * Id of the current media-play stream, or an empty string when there is none.
     * onMutedInsertMediaAudio uses it to mute only that stream.
     */
    private String mCurrentInsertMediaId;

    public TXCloudAVManager(){

    }

    @Override
    public void init(Context context) {
        super.init(context);
        // The callback is kept only when it is a TXCloudManager. Otherwise mTXCloudManager keeps
        // its earlier value, and room info and identity lookups are skipped while it is null.
        if(CallbackManager.getInstance().SDKManagerCallback != null && CallbackManager.getInstance().SDKManagerCallback instanceof TXCloudManager) {
            mTXCloudManager = (TXCloudManager) CallbackManager.getInstance().SDKManagerCallback;
        }
        if(null != mTXCloudManager) {
            mRoomInfoBodyModel = mTXCloudManager.getRoomInfoModel();
        }
        // The listener and SDK instance are created only once, so a repeated init reuses them and
        // just reapplies the settings below.
        if(null == mMyTRTCCloudListener){
            mMyTRTCCloudListener = new MyTRTCCloudListener(this);
        }
        if(null == mTRTCCloud){
            mTRTCCloud = TRTCCloud.sharedInstance(context);
        }
        //开启自动适配横竖屏
        mTRTCCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_UIFIXLAYOUT);
        //设置本地预览画面填充模式
        mTRTCCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
        // 注册事件回调
        mTRTCCloud.setListener(mMyTRTCCloudListener);

        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        // The encoder resolution depends on the orientation at init time only. This class does not
        // change it again when the device rotates.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            encParam.videoResolution = 106;
        } else {
            encParam.videoResolution = 60;
        }
        mTRTCCloud.setVideoEncoderParam(encParam);

        // Any exception while building the params or entering the room is reported as a failed
        // init with code -1.
        try {
            TRTCCloudDef.TRTCParams mTRTCParams = new TRTCCloudDef.TRTCParams();
            mTRTCParams.sdkAppId = 0;
            mTRTCParams.userId = "classroom-android";
            mTRTCParams.userSig = "YOUR_USER_SIG";
            mTRTCParams.roomId = 8188;
            mTRTCCloud.enterRoom(mTRTCParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        } catch (Exception e) {
            onInitResult(false,-1,"sdkAppId error");
        }
    }

    @Override
    public void onAllModuleInitFinished() {
        super.onAllModuleInitFinished();
        LogUtils.d(getClass().getSimpleName()+".onAllModuleInitFinished mSaveVideoAvailableMap = "+mSaveVideoAvailableMap+" mSaveAudioAvailableMap = "+mSaveAudioAvailableMap);
        // Replays stored events through the same public handlers, so they pass the same checks as
        // live events. Each entry is removed through the iterator, which lets the map shrink
        // during the loop without a concurrent modification error and makes each stored event
        // replay only once.
        if(mSaveVideoAvailableMap != null){
            for (Iterator<HashMap.Entry<String, Boolean>> it = mSaveVideoAvailableMap.entrySet().iterator(); it.hasNext();){
                HashMap.Entry<String, Boolean> item = it.next();
                onUserVideoAvailable(item.getKey(),item.getValue());
                it.remove();
            }
        }
        if(mSaveAudioAvailableMap != null){
            for (Iterator<HashMap.Entry<String, Boolean>> it = mSaveAudioAvailableMap.entrySet().iterator(); it.hasNext();){
                HashMap.Entry<String, Boolean> item = it.next();
                onUserAudioAvailable(item.getKey(),item.getValue());
                it.remove();
            }
        }
    }

    /**
     * Events with an empty id, or that arrive while no SDK manager callback is set, are dropped
     * and not stored.
     */
    public void onUserVideoAvailable(String classmateId, boolean available) {
        if(CallbackManager.getInstance().SDKManagerCallback  != null && !TextUtils.isEmpty(classmateId)) {
            // While init has not succeeded, the event is saved in mSaveVideoAvailableMap for
            // onAllModuleInitFinished.
            if(CallbackManager.getInstance().SDKManagerCallback.onGetSDKInitResult()) {
                TXCloudVideoView videoView = null;
                // The screen-share check runs first, so an id containing both markers is handled
                // as a screen share.
                if (classmateId.contains(SCREEN_SHARE_CONTAINS_KEY)) {
                    if (available) {
                        initScreenShareVideoView();
                        videoView = mScreenShareVideoView;
                        // Shared screens and media use FIT mode, whereas the local preview was set
                        // to FILL in init.
                        mTRTCCloud.setRemoteViewFillMode(classmateId,TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
                    }else{
                        if(CallbackManager.getInstance().courseCallback != null){
                            CallbackManager.getInstance().courseCallback.onSetScreenShareStatus(false);
                            // The flag is cleared only when a course callback exists. Without one,
                            // mCurrentIsScreenShare keeps its previous value.
                            mCurrentIsScreenShare = false;
                        }

                    }
                }else if(classmateId.contains(MEDIA_PLAY_CONTAINS_KEY)){
                    if (available){
                        initMediaPlayVideoView();
                        videoView = mMediaPlayVideoView;
                        mTRTCCloud.setRemoteViewFillMode(classmateId,TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
                        mCurrentInsertMediaId = classmateId;
                    }else {
                        if(CallbackManager.getInstance().courseCallback != null){
                            mCurrentInsertMediaId = "";
                            CallbackManager.getInstance().courseCallback.onSetInsertMediaStatus(false);
                        }
                    }
                } else {
                    // Only teachers and assistants get a view. For any other identity, or when
                    // mTXCloudManager is null, videoView stays null, so an available stream is
                    // never rendered.
                    IdentityEnum identityEnum = mTXCloudManager != null ? mTXCloudManager.getUserIdentityEnum(classmateId) : null;
                    if(identityEnum != null && (identityEnum == IdentityEnum.TEACHER || identityEnum == IdentityEnum.ASSISTANT)){
                        if (available) {
                            initRemoteVideoView();
                            videoView = mRemoteVideoView;
                        } else {
                            if(CallbackManager.getInstance().remoteVideoCallback != null){
                                CallbackManager.getInstance().remoteVideoCallback.onRemoveRemoteView();
                                CallbackManager.getInstance().remoteVideoCallback.onTeacherSwitchSelfCamera(false);
                            }
                        }
                    }
                }
                // Every unavailable id has its remote view stopped, whatever its category.
                // Starting happens only when a view was chosen above.
                if (!available) {
                    mTRTCCloud.stopRemoteView(classmateId);
                } else {
                    if (videoView != null) {
                        videoView.setUserId(classmateId);
                        videoView.clearLastFrame(true);
                        mTRTCCloud.startRemoteView(classmateId, videoView);
                    }
                }
            }else{
                if(mSaveVideoAvailableMap == null){
                    mSaveVideoAvailableMap = new HashMap<>();
                }
                mSaveVideoAvailableMap.put(classmateId,available);
            }
        }
    }

    /**
     * Uses the same gating and buffering as onUserVideoAvailable, with mSaveAudioAvailableMap as
     * the store.
     */
    public void onUserAudioAvailable(String classmateId, boolean available) {
        if(CallbackManager.getInstance().SDKManagerCallback  != null && !TextUtils.isEmpty(classmateId)){
            if(CallbackManager.getInstance().SDKManagerCallback.onGetSDKInitResult()) {
                // After init succeeds, audio events are silently dropped if mTXCloudManager is
                // null. They are not stored for later.
                if(mTXCloudManager != null) {
                    if (classmateId.contains(MEDIA_PLAY_CONTAINS_KEY)) {
                        mCurrentInsertMediaId = available ? classmateId : "";
                        if (CallbackManager.getInstance().courseCallback != null) {
                            LogUtils.d("available = "+available+" mTXCloudManager.getCurrentMediaResType() == WebSocketConfig.RESOURSE_TYPE_AUDIO = " + (mTXCloudManager.getCurrentMediaResType() == WebSocketConfig.RESOURSE_TYPE_AUDIO));
                            // The insert-audio status is true only when the stream is available
                            // and the current media type is audio. For example, audio from an
                            // inserted video reports false here; that case is marked instead when
                            // the first video frame arrives.
                            CallbackManager.getInstance().courseCallback.onSetInsertAudioStatus(available ? mTXCloudManager.getCurrentMediaResType() == WebSocketConfig.RESOURSE_TYPE_AUDIO : false);
                        }
                    } else {
                        if(CallbackManager.getInstance().classmateCallback != null){
                            // Audio from any other remote user is passed on as that user's mic
                            // going up or down.
                            CallbackManager.getInstance().classmateCallback.onUpMai(classmateId,available);
                        }
                    }
                }

            }else{
                if(mSaveAudioAvailableMap == null){
                    mSaveAudioAvailableMap = new HashMap<>();
                }
                mSaveAudioAvailableMap.put(classmateId,available);
            }
        }
    }

    /**
     * An empty userId marks the local camera's first frame, which is the point where the camera
     * status becomes true. onOpenLocalCamera(true) does not set it itself.
     */
    public void onFirstVideoFrame(String userId) {
        if(TextUtils.isEmpty(userId)){
            LogUtils.d(mLocalVideoView+" getRotation() = "+mLocalVideoView.getRotation()+" getHasOverlappingRendering"+mLocalVideoView.getParent());
            onUpdateCameraStatus(true);
        }else if (userId.contains(SCREEN_SHARE_CONTAINS_KEY)){
            mCurrentIsScreenShare = true;
            if(CallbackManager.getInstance().courseCallback != null){
                CallbackManager.getInstance().courseCallback.onSetScreenShareStatus(true);
            }
        }else if (userId.contains(MEDIA_PLAY_CONTAINS_KEY)){
            // A media-play first frame counts as an inserted video only when the current resource
            // type is video. In that case the insert-audio status is forced off.
            if(CallbackManager.getInstance().courseCallback != null && mTXCloudManager != null
                    && mTXCloudManager.getCurrentMediaResType() == WebSocketConfig.RESOURSE_TYPE_VIDEO){
                CallbackManager.getInstance().courseCallback.onSetInsertMediaStatus(true);
                CallbackManager.getInstance().courseCallback.onSetInsertAudioStatus(false);
            }
        }else{
            // Removing and then adding the remote view makes the UI re-attach the teacher view
            // once frames actually flow.
            if(CallbackManager.getInstance().remoteVideoCallback != null){
                CallbackManager.getInstance().remoteVideoCallback.onRemoveRemoteView();
                CallbackManager.getInstance().remoteVideoCallback.onAddRemoteView();
            }
        }
    }

    private void initRemoteVideoView(){
        if(null == mRemoteVideoView){
            mRemoteVideoView = new TXCloudVideoView(mContext);
            mRemoteVideoView.setTag("TAG_TEACHER_VIDEO_VIEW");
        }
    }

    private void initLocalVideoView(){
        if(null == mLocalVideoView){
            mLocalVideoView = new TXCloudVideoView(mContext);
            // The local preview view renders its frames rotated by 90.
            mLocalVideoView.setRenderRotation(90);
            mLocalVideoView.setTag("TAG_LOCAL_VIDEO_VIEW");
        }
    }

    private void initScreenShareVideoView(){
        if(null == mScreenShareVideoView){
            mScreenShareVideoView = new TXCloudVideoView(mContext);
            mScreenShareVideoView.setTag("TAG_SCREEN_SHARE_VIDEO_VIEW");
        }
    }

    private void initMediaPlayVideoView(){
        if(mMediaPlayVideoView == null) {
            mMediaPlayVideoView = new TXCloudVideoView(mContext);
            mMediaPlayVideoView.setTag("TAG_MEDIA_VIEW");
            // The media view gets the course background colour, so letterbox space left by FIT
            // mode matches the course area.
            mMediaPlayVideoView.setBackgroundColor(mContext.getResources().getColor(R.color.color_course_bg));
        }
    }

    @Override
    public void onOpenLocalCamera(final boolean open) {
        super.onOpenLocalCamera(open);
        if(mTRTCCloud != null) {
            // The camera starts only after the runtime permission is granted. If it is denied,
            // nothing happens, so no view is added and the camera status is not updated.
            if (open) {
                AndPermission.with(mContext).runtime()
                        .permission(Manifest.permission.CAMERA)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                // 启动视频采集
                                initLocalVideoView();
                                mLocalVideoView.setVisibility(View.VISIBLE);
                                if(CallbackManager.getInstance().generalUICallback != null){
                                    CallbackManager.getInstance().generalUICallback.onAddViewAtLast(mLocalVideoView);
                                }
                                // The view is added to the UI before the preview starts, so the
                                // SDK renders into a view that is already attached.
                                mTRTCCloud.startLocalPreview(true, mLocalVideoView);
                            }
                        }).onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {

                            }
                        }).start();
            } else {
                mTRTCCloud.stopLocalPreview();
                // Closing updates the camera status at once, whereas opening waits for the first
                // local frame in onFirstVideoFrame.
                onUpdateCameraStatus(open);
            }
        }
    }

    @Override
    public void onOpenLocalMic(final boolean open) {
        super.onOpenLocalMic(open);
        if(mTRTCCloud != null) {
            // The mic status is set only after the permission is granted and local audio has
            // started. If it is denied, the status is left unchanged.
            if (open) {
                AndPermission.with(mContext).runtime()
                        .permission(Manifest.permission.RECORD_AUDIO)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                mTRTCCloud.startLocalAudio();
                                onUpdateMicStatus(open);
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {

                            }
                        })
                        .start();
            } else {
                mTRTCCloud.stopLocalAudio();
                onUpdateMicStatus(open);
            }
        }
    }

    /**
     * Mutes or unmutes every remote stream together. Nothing happens before init or after
     * teardown.
     */
    public void onMutedAllAudio(boolean isMuted) {
        if(mTRTCCloud != null){
            mTRTCCloud.muteAllRemoteAudio(isMuted);
        }
    }

    public void onMutedInsertMediaAudio(boolean isMuted) {
        // Does nothing when no media-play stream is active, because mCurrentInsertMediaId is then
        // null or empty.
        if(!TextUtils.isEmpty(mCurrentInsertMediaId) && mTRTCCloud != null){
            mTRTCCloud.muteRemoteAudio(mCurrentInsertMediaId,isMuted);
        }
    }

    @Override
    public View onGetRemoteVideoView() {
        return mRemoteVideoView;
    }

    @Override
    public View onGetLocalVideoView() {
        return mLocalVideoView;
    }

    @Override
    public View onGetScreenVideoView() {
        return mScreenShareVideoView;
    }

    @Override
    public View onGetMediaPlayVideoView() {
        return mMediaPlayVideoView;
    }

    @Override
    public boolean onGetCurrentHasRemoteVideo() {
        // True only when the teacher view exists and is currently attached to a parent. A view
        // that was created and then removed counts as having no remote video.
        return mRemoteVideoView  != null && mRemoteVideoView.getParent() != null;
    }

    @Override
    public void setLocalViewRotation(Object rotateType) {
        super.setLocalViewRotation(rotateType);
        // Non-Integer values are ignored. The same rotation goes to the remote view for
        // getUserId() and to the local preview.
        if(rotateType != null && rotateType instanceof Integer && mTRTCCloud != null){
            mTRTCCloud.setRemoteViewRotation(getUserId(),(Integer)rotateType);
            mTRTCCloud.setLocalViewRotation((Integer)rotateType);
        }
    }

    /**
     * This is the second step of teardown, after the room has been left. The shared instance is
     * destroyed and the field set to null, so a later onRelease takes the direct path. The init
     * result is then cleared, the SDK manager is told about the release, and the base release runs
     * last.
     */
    public void onExitRoomResult() {
        TRTCCloud.destroySharedInstance();
        mTRTCCloud = null;
        onInitResult(false,-1,"");
        if(CallbackManager.getInstance().SDKManagerCallback != null){
            CallbackManager.getInstance().SDKManagerCallback.onSDKReleaseResult(this);
        }
        super.onRelease();
    }

    @Override
    public void onRelease() {
        // With a live SDK, release is deferred until the room is left and onExitRoomResult
        // completes it. Without one, the same teardown steps run here at once.
        if(mTRTCCloud != null) {
            mTRTCCloud.exitRoom();
        }else{
            onInitResult(false,-1,"");
            if(CallbackManager.getInstance().SDKManagerCallback != null){
                CallbackManager.getInstance().SDKManagerCallback.onSDKReleaseResult(this);
            }
            super.onRelease();
        }
    }
}

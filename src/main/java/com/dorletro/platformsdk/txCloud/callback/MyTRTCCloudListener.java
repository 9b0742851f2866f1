/*
 * Receives TRTC room events and turns them into calls on the room UI callbacks held by
 * CallbackManager and on TXCloudAVManager. Entry, errors and exit go to the manager or to the
 * kick-out handler. Remote video and audio changes are routed by user: the screen-share user, the
 * insert-media user, and then teachers or assistants, while other users' video is ignored. Until
 * roomSDKManage reports init finished, changes are kept per user with remote audio muted, and
 * checkAfterInitSDK replays them through the same handlers. First-frame callbacks pass the built
 * views to the UI, and first local frames update the camera and microphone UI.
 */
package com.dorletro.platformsdk.txCloud.callback;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorletro.platformsdk.enums.IdentityEnum;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.dorletro.platformsdk.model.RoomPlatformModel;
import com.dorletro.platformsdk.txCloud.TXCloudAVManager;
import com.dorletro.platformsdk.txCloud.utils.TXCloudBizUtil;
import com.dorletro.platformsdk.utils.AppUtils;
import com.dorletro.platformsdk.utils.LoggerUtils;
import com.syvaNo.util.LogUtils;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Description:
 * 实时音视频回调
 */
public class MyTRTCCloudListener extends TRTCCloudListener {

    /**
     * Routes TRTC room events to the room callbacks. Video and audio availability that arrives
     * before SDK init finishes is buffered and replayed by checkAfterInitSDK.
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Checked for null before the init, exit and first-local-frame reports, and it supplies the
     * context for every new video view.
     */
    private TXCloudAVManager mTXCloudAVManager;
    private TRTCCloud mTRTCCloud;

    //接收老师 助教视频流视图
    private TXCloudVideoView mRemoteVideoView;
    //屏幕共享视图
    private TXCloudVideoView mScreenShareVideoView;
    //插入媒体视图
    private TXCloudVideoView mMediaPlayVideoView;

    /**
     * Only the latest state is kept for each user, so a user who toggles several times before init
     * is replayed once with the final value.
     */
    private HashMap<String, Boolean> mSaveVideoAvailableMap;
    private HashMap<String, Boolean> mSaveAudioAvailableMap;

    //插入媒体的Id 单路声音流
    private List<String> mInsertMediaUserIdList;

    /**
     * Its shareUserId and insertUserId decide which stream is the screen share and which is the
     * insert media; when it is null, every user falls through to the teacher and assistant branch.
     */
    private RoomPlatformModel platformModel;

    /**
     * The platform model is read once here, so later changes to the enter-class data are not seen.
     * mTRTCCloud stays null when no manager is given.
     */
    public MyTRTCCloudListener(TXCloudAVManager txCloudAVManager) {
        //初始化数据
        this.mTXCloudAVManager = txCloudAVManager;
        if (null != mTXCloudAVManager) {
            // sharedInstance returns the SDK's shared object, the one every render, start, stop
            // and mute call below acts on.
            mTRTCCloud = TRTCCloud.sharedInstance(mTXCloudAVManager.mContext);
        }
        if (null != CallbackManager.getInstance().roomSDKManage) {
            platformModel = CallbackManager.getInstance().roomSDKManage.getEnterClassData()
                    == null ? null : CallbackManager.getInstance().roomSDKManage.getEnterClassData().platform;
        }
    }

    /**
     * 执行 enterRoom() 之后的回调。在该回调中，您可以根据 result 判断房间是否进入成功
     */
    @Override
    public void onEnterRoom(long result) {
        super.onEnterRoom(result);
        LoggerUtils.d(TAG + ".onEnterRoom -- result = " + result);
        // Only a positive result is reported as success, cast to int. A zero or negative result
        // produces no init callback from this method.
        if (null != mTXCloudAVManager
                && result > 0) {
            // A result of 350 calls onInitResult(true, 350, ""), while 0 or -1 calls nothing here.
            mTXCloudAVManager.onInitResult(true, (int) result, "");
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg, Bundle extraInfo) {
        super.onError(errorCode, errorMsg, extraInfo);
        LoggerUtils.d(TAG + ".onError -- code = " + errorCode + " msg = " + errorMsg);
        if (null != mTXCloudAVManager) {
            // Any TRTC error, not only one raised during entry, is reported as a failed init.
            mTXCloudAVManager.onInitResult(false, errorCode, errorMsg);
        }
    }

    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
        super.onWarning(warningCode, warningMsg, extraInfo);
        // Warnings are only logged, with LogUtils rather than LoggerUtils, and change no state.
        LogUtils.d(TAG + ".onWarning -- code = " + warningCode + " , msg = " + warningMsg);
    }

    @Override
    public void onExitRoom(int reason) {
        //SDK 已经退出了房间，原因可能是主动调用 exitRoom 退出房间、或者是被服务器踢出导致的退出房间
        //1. 后台点击 踢人 会回调 reason ==1
        //2. 调用 exitRoom() 会回调 reason ==0
        LoggerUtils.d(TAG + ".onExitRoom -- result = " + reason);
        super.onExitRoom(reason);
        // Nothing is handled unless the general UI callback is registered. Reason 0 is a normal
        // exit and reason 1 is a kick.
        if (null != CallbackManager.getInstance().roomGeneralUI) {
            switch (reason) {
                case 0:
                    if (null != mTXCloudAVManager) {
                        mTXCloudAVManager.onExitRoomResult();
                    }
                    break;
                case 1:
                    //踢人
                    CallbackManager.getInstance().roomGeneralUI.onKickOut();
                    break;
                // Any other reason, for example 2, is dropped without a callback.
                default:
                    break;
            }
        }
    }

    /**
     * 远端用户视频可用状态变化；SDK 未初始化完成时先保存，稍后由 checkAfterInitSDK 处理
     */
    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        super.onUserVideoAvailable(userId, available);
        LoggerUtils.d(TAG + ".onUserVideoAvailable -- userId = " + userId + " available = " + available);

        // The user is removed from the publish list before the init check, so this happens even
        // when the event is only buffered.
        if (null == CallbackManager.getInstance().roomSDKManage) {
            return;
        }
        // An empty id is dropped before any buffering, so it never reaches the map.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (!available) {
            // Removing the id keeps the publish list to users whose camera is still on, which the
            // teacher re-show check further down relies on.
            TXCloudBizUtil.getInstance().videoStreamPublishUserIdList.remove(userId);
        }
        //准备好承载视频画面的 UI 控件、调用 startRemoteView() 显示远端的视频画面
        if (CallbackManager.getInstance().roomSDKManage.getSDKInitResult()) {
            //视频渲染模式
            TRTCCloudDef.TRTCRenderParams mParams = new TRTCCloudDef.TRTCRenderParams();
            // Share and insert streams render in fit mode. Teacher and assistant streams
            // overwrite this with fill mode before their render params are set.
            mParams.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT;

            TXCloudVideoView mAddView = null;
            // Streams are routed in this order: screen-share user, then insert-media user, then
            // teacher or assistant. Anyone else's video is ignored.
            if (null != platformModel && userId.equals(platformModel.shareUserId)) {
                if (available) {
                    // The view is built only once and reused on repeated available events; without
                    // a manager it stays null.
                    initScreenShareVideoView();
                    mAddView = mScreenShareVideoView;
                    mTRTCCloud.setRemoteRenderParams(userId, 0, mParams);
                    // onAddViewToLast receives the view before startRemoteView runs at the end of
                    // this method, so the view is added empty and fills once frames arrive.
                    if (CallbackManager.getInstance().roomGeneralUI != null) {
                        CallbackManager.getInstance().roomGeneralUI.onAddViewToLast(mAddView);
                    }
                } else {
                    if (null != CallbackManager.getInstance().roomScreenShare) {
                        // The share stream is stopped with stream type 2, while the other stops
                        // use 0.
                        mTRTCCloud.stopRemoteView(userId, 2);
                        // Without a roomScreenShare callback the stream is not stopped and the old
                        // view is kept.
                        CallbackManager.getInstance().roomScreenShare.onRemovedScreenShareStream();
                        // The view is cleared so that the next share creates a fresh view.
                        mScreenShareVideoView = null;
                    }
                }
            } else if (null != platformModel && userId.equals(platformModel.insertUserId)) {
                if (available) {
                    initMediaPlayVideoView();
                    mAddView = mMediaPlayVideoView;
                    mTRTCCloud.setRemoteRenderParams(userId, 0, mParams);
                    if (CallbackManager.getInstance().roomInsertMedia != null) {
                        // Any existing insert video is removed first so that two are not shown at
                        // once.
                        CallbackManager.getInstance().roomInsertMedia.onRemoveInsertVideo();
                        // The insert callback receives the view before startRemoteView runs below.
                        CallbackManager.getInstance().roomInsertMedia.onShowInsertVideo(mMediaPlayVideoView);
                    }
                } else {
                    if (null != CallbackManager.getInstance().roomInsertMedia) {
                        // Unlike the share branch, mMediaPlayVideoView is kept, so the next insert
                        // reuses the same view.
                        mTRTCCloud.stopRemoteView(userId, 0);
                        CallbackManager.getInstance().roomInsertMedia.onRemoveInsertVideo();
                    }
                }
            } else {
                //只添加老师和助教的大流
                IdentityEnum identity = TXCloudBizUtil.getInstance().getIdentity(userId);
                // A null identity or a student identity skips both the show and the remove paths,
                // so that user's video is never started or stopped here.
                if (null != identity && (identity == IdentityEnum.TEACHER || identity == IdentityEnum.ASSISTANT)) {
                    if (available) {
                        initRemoteVideoView();
                        mAddView = mRemoteVideoView;
                        if (CallbackManager.getInstance().roomGeneralUI != null) {
                            CallbackManager.getInstance().roomGeneralUI.onAddViewToLast(mRemoteVideoView);
                        }
                        mParams.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
                        mTRTCCloud.setRemoteRenderParams(userId, 0, mParams);
                    } else {
                        // Teacher and assistant share one view, so when either one's stream stops,
                        // the common view is removed from the UI under the same tag.
                        mTRTCCloud.stopRemoteView(userId, 0);
                        if (null != CallbackManager.getInstance().roomReceiveVideoStream) {
                            CallbackManager.getInstance().roomReceiveVideoStream.onRemovedVideoStream("TAG_RECEIVE_TEACHER_ASSISTANT_VIDEO_VIEW");
                            // The camera-closed hint is shown only while the teacher is in the
                            // room.
                            if (CallbackManager.getInstance().roomSDKManage.getTeacherOnRoom()) {
                                //老师关闭摄像头给相关提示
                                CallbackManager.getInstance().roomReceiveVideoStream.onTeacherCloseCamera();
                            }
                        }
                        if (null != CallbackManager.getInstance().roomClassmate) {
                            // available is always false in this branch, so this reports the camera
                            // as off.
                            CallbackManager.getInstance().roomClassmate.onCamera(userId, available);
                        }
                        // An assistant is also reported to roomAssistant, while a teacher goes
                        // only to roomClassmate.
                        if (IdentityEnum.ASSISTANT == TXCloudBizUtil.getInstance().getIdentity(userId)
                                && null != CallbackManager.getInstance().roomAssistant) {
                            CallbackManager.getInstance().roomAssistant.onCamera(userId, available);
                        }
                        //老师仍在推流时重新显示老师画面
                        if (!TextUtils.isEmpty(TXCloudBizUtil.getInstance().teacherUserId)
                                && TXCloudBizUtil.getInstance().videoStreamPublishUserIdList
                                .contains(TXCloudBizUtil.getInstance().teacherUserId)) {
                            // This re-runs the available path for the teacher, for example after
                            // an assistant's camera turns off. The teacher was removed from the
                            // list above, so a teacher who turns off does not re-enter here.
                            onUserVideoAvailable(TXCloudBizUtil.getInstance().teacherUserId, true);
                        }
                    }

                }
            }
            // mAddView stays null when no view was built, for example with no manager or for an
            // unrouted user. In that case nothing is started.
            if (available && null != mAddView) {
                // The same view object is reused across users, so it is given its new owner, and
                // clearLastFrame(true) drops any frame left by the previous one.
                mAddView.setUserId(userId);
                mAddView.clearLastFrame(true);
                // Every started view uses stream type 0.
                mTRTCCloud.startRemoteView(userId, 0, mAddView);
            }
        } else {
            // The map is created lazily and is only filled while the SDK is not initialised.
            if (null == mSaveVideoAvailableMap) {
                // A buffered false is replayed too, so a stream that turned off before init still
                // runs the stop and remove path afterwards.
                mSaveVideoAvailableMap = new HashMap<>();
            }
            mSaveVideoAvailableMap.put(userId, available);
        }
    }

    /**
     * 远端用户音频可用状态变化；SDK 未初始化完成时先静音并保存，稍后由 checkAfterInitSDK 处理
     */
    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        super.onUserAudioAvailable(userId, available);
        LogUtils.d(TAG + ".onUserAudioAvailable -- userId = " + userId + " available = " + available);
        // Without roomSDKManage the event is dropped entirely: it is not buffered, and audio is
        // not muted.
        if (null == CallbackManager.getInstance().roomSDKManage) {
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (CallbackManager.getInstance().roomSDKManage.getSDKInitResult()) {
            // Audio muted while the event was buffered is unmuted here once init has finished.
            mTRTCCloud.muteRemoteAudio(userId, false);
            // Insert audio and other users are handled in separate branches, so insert audio never
            // reaches roomClassmate.
            if (null != platformModel && userId.equals(platformModel.insertUserId)) {
                if (null == mInsertMediaUserIdList) {
                    mInsertMediaUserIdList = new ArrayList<>();
                }
                // The id is appended on every callback, including unavailable ones, so the list
                // can hold duplicates. Muting each entry is harmless.
                mInsertMediaUserIdList.add(userId);
                // Insert audio that arrives while the app is in the background is muted straight
                // away.
                if (!AppUtils.isForeground(CallbackManager.getInstance().roomSDKManage.getContext(),
                        CallbackManager.getInstance().roomSDKManage.getContext().getClass().getSimpleName())) {
                    setInsertMediaMute(true);
                }
                //插入单路
                if (null != CallbackManager.getInstance().roomInsertMedia
                        && null != TXCloudBizUtil.getInstance().txInsertMediaModel
                        && null != TXCloudBizUtil.getInstance().txInsertMediaModel.isVideo
                        && !TXCloudBizUtil.getInstance().txInsertMediaModel.isVideo) {
                    if (available) {
                        CallbackManager.getInstance().roomInsertMedia.onShowInsertAudio(userId, TXCloudBizUtil.getInstance().txInsertMediaModel.title);
                    } else {
                        CallbackManager.getInstance().roomInsertMedia.onRemoveInsertAudio();
                    }
                }
            } else {
                if (null != CallbackManager.getInstance().roomClassmate) {
                    // Every user other than the insert-media user has their mic state sent to
                    // roomClassmate.
                    CallbackManager.getInstance().roomClassmate.onMic(userId, available);
                }
                if (CallbackManager.getInstance().roomInteractiveStatus != null) {
                    // The microphone result is reported only for the local user's own id.
                    if (null != mTXCloudAVManager && userId.equals(mTXCloudAVManager.getUserId())) {
                        CallbackManager.getInstance().roomInteractiveStatus.onMicrophoneResult(available);
                    }
                }
            }
        } else {
            // Remote audio stays muted until the buffered state is replayed after init.
            mTRTCCloud.muteRemoteAudio(userId, true);
            if (mSaveAudioAvailableMap == null) {
                mSaveAudioAvailableMap = new HashMap<>();
            }
            // A later event for the same user overwrites the stored value; for example, true and
            // then false stores false.
            mSaveAudioAvailableMap.put(userId, available);
        }
    }

    /**
     * 首帧视频回调
     */
    @Override
    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
        super.onFirstVideoFrame(userId, streamType, width, height);
        LogUtils.d(TAG + ".onFirstVideoFrame -- userId = " + userId + " streamType = " + streamType);
        // There is no init check here, unlike the availability handlers, and streamType is only
        // logged, so the first frame of any stream type is treated alike.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (null != platformModel && userId.equals(platformModel.shareUserId)) {
            if (null != CallbackManager.getInstance().roomScreenShare) {
                // mScreenShareVideoView is the view built when the share became available, or null
                // if it was cleared or never built.
                CallbackManager.getInstance().roomScreenShare.onReceicedScreenShareStream(mScreenShareVideoView);
            }
        } else if (null != platformModel && userId.equals(platformModel.insertUserId)) {
            //插入媒体不在这里处理
        } else {
            // Without roomReceiveVideoStream the user is not added to the publish list, so the
            // teacher re-show check cannot see them.
            if (null != CallbackManager.getInstance().roomReceiveVideoStream) {
                // Users added here are what line 475 checks to decide whether the teacher is still
                // publishing.
                TXCloudBizUtil.getInstance().videoStreamPublishUserIdList.add(userId);
                //清除之前的老师助教视图
                CallbackManager.getInstance().roomReceiveVideoStream.onRemovedVideoStream("TAG_RECEIVE_TEACHER_ASSISTANT_VIDEO_VIEW");

                // mRemoteVideoView may still be null if no teacher or assistant view was built.
                CallbackManager.getInstance().roomReceiveVideoStream.onReceicedVideoStream(mRemoteVideoView, TXCloudBizUtil.getInstance().getIdentity(userId), userId);
                if (null != CallbackManager.getInstance().roomClassmate) {
                    // The camera is reported as on at the first frame, and the off report comes
                    // from onUserVideoAvailable.
                    CallbackManager.getInstance().roomClassmate.onCamera(userId, true);
                }
            }
        }
    }

    /**
     * 本地用户成功将音频数据发送到云端回调
     */
    @Override
    public void onSendFirstLocalAudioFrame() {
        super.onSendFirstLocalAudioFrame();
        LoggerUtils.d(TAG + ".onSendFirstLocalAudioFrame");
        if (mTXCloudAVManager != null) {
            // Only true is ever passed; nothing in this listener reports the microphone UI as off.
            mTXCloudAVManager.onUpdateMcUI(true);
        }
    }

    @Override
    public void onSendFirstLocalVideoFrame(int streamType) {
        super.onSendFirstLocalVideoFrame(streamType);
        LoggerUtils.d(TAG + ".onSendFirstLocalVideoFrame -- streamType = " + streamType);
        if (mTXCloudAVManager != null) {
            // Only true is ever passed; nothing in this listener reports the camera UI as off.
            mTXCloudAVManager.onUpdateCameraUI(true);
        }
    }

    @Override
    public void onConnectionLost() {
        // Connection changes and remote enter and leave events are only logged, and room
        // membership is not tracked here.
        super.onConnectionLost();
        LoggerUtils.d(TAG + ".onConnectionLost");
    }

    @Override
    public void onTryToReconnect() {
        super.onTryToReconnect();
        LoggerUtils.d(TAG + ".onTryToReconnect");
    }

    @Override
    public void onConnectionRecovery() {
        super.onConnectionRecovery();
        LoggerUtils.d(TAG + ".onConnectionRecovery");
    }

    @Override
    public void onRemoteUserEnterRoom(String userId) {
        super.onRemoteUserEnterRoom(userId);
        LoggerUtils.d(TAG + ".onRemoteUserEnterRoom -- userId = " + userId);
    }

    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {
        super.onRemoteUserLeaveRoom(userId, reason);
        LoggerUtils.d(TAG + ".onRemoteUserLeaveRoom -- userId = " + userId + " , reason = " + reason);
    }

    //屏幕共享
    private void initScreenShareVideoView() {
        if (null == mScreenShareVideoView) {
            // Without a manager there is no context, so the view stays null and no remote view is
            // started for this stream.
            if (null != mTXCloudAVManager) {
                mScreenShareVideoView = new TXCloudVideoView(mTXCloudAVManager.mContext);
                mScreenShareVideoView.setTag("TAG_SCREEN_SHARE_VIDEO_VIEW");
            }
        }
    }

    //插入媒体
    private void initMediaPlayVideoView() {
        if (null == mMediaPlayVideoView) {
            if (null != mTXCloudAVManager) {
                mMediaPlayVideoView = new TXCloudVideoView(mTXCloudAVManager.mContext);
                // The black background shows in any bars that fit rendering leaves around the
                // insert video.
                mMediaPlayVideoView.setBackgroundColor(Color.BLACK);
                mMediaPlayVideoView.setTag("TAG_MEDIA_VIEW");
            }
        }
    }

    //老师 助教
    private void initRemoteVideoView() {
        if (null == mRemoteVideoView) {
            if (null != mTXCloudAVManager) {
                mRemoteVideoView = new TXCloudVideoView(mTXCloudAVManager.mContext);
                // This tag is the same string passed to onRemovedVideoStream when the teacher or
                // assistant stream goes away.
                mRemoteVideoView.setTag("TAG_RECEIVE_TEACHER_ASSISTANT_VIDEO_VIEW");
            }
        }
    }

    //统一设置视频 与声音的结果 在回调的时候 没有初始化视图也没有执行这里的方法
    public void checkAfterInitSDK() {
        // Video states are replayed before audio. This is meant to run once getSDKInitResult is
        // true so the replay reaches the real handlers, and each entry is removed as it is
        // replayed.
        if (null != mSaveVideoAvailableMap) {
            Iterator<Map.Entry<String, Boolean>> iterator = mSaveVideoAvailableMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Boolean> next = iterator.next();
                onUserVideoAvailable(next.getKey(), next.getValue());
                // Removing through the iterator deletes each replayed entry during the loop
                // without a ConcurrentModificationException.
                iterator.remove();
            }
        }
        if (null != mSaveAudioAvailableMap) {
            Iterator<Map.Entry<String, Boolean>> iterator = mSaveAudioAvailableMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Boolean> next = iterator.next();
                onUserAudioAvailable(next.getKey(), next.getValue());
                iterator.remove();
            }
        }
    }

    /**
     * 插入媒体静音
     */
    public void setInsertMediaMute(boolean isMute) {
        // This does nothing until audio has arrived from an insert-media user.
        if (null != mInsertMediaUserIdList && null != mTRTCCloud) {
            // The same mute value is applied to every insert id collected so far, so passing false
            // restores their audio after a background mute.
            for (String userId : mInsertMediaUserIdList) {
                mTRTCCloud.muteRemoteAudio(userId, isMute);
            }
        }
    }
}

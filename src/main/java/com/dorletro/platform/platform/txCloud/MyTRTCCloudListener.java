/*
 * Receives TRTC room callbacks and passes the few that matter to TXCloudAVManager or to the
 * general UI callback held by CallbackManager. It forwards join results, exits, remote video and
 * audio availability, the first remote video frame and the first local audio frame, and reconnect
 * events drive a loading indicator. Every forward checks its target for null first, so a missing
 * manager or UI callback silences that forward without an error. One flag links onEnterRoom to the
 * next onError to track the join outcome, and most other callbacks only log or defer to the base
 * class.
 */
package com.dorletro.platform.platform.txCloud;

import android.os.Bundle;

import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.utils.LoggerUtils;
import com.syvaNo.util.LogUtils;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;

/**
 * Bridges TRTC room events to TXCloudAVManager and the general UI callback. Success is reported
 * from onEnterRoom when the result is positive. Failure is reported from onError, and only after a
 * non-positive onEnterRoom result has set mInited.
 */
public class MyTRTCCloudListener extends TRTCCloudListener {

    /**
     * Class simple name, used as the prefix of the LoggerUtils lines.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Set by a failed onEnterRoom and cleared after the first failure report, so an onError with
     * no failed join before it only logs.
     */
    private boolean mInited = false;
    /**
     * Receives the room results; it may be null, and every forward checks it before use.
     */
    private TXCloudAVManager mTXCloudAVManager;

    /**
     * The manager is set only here, so a null passed in turns off every manager forward for the
     * life of this listener.
     */
    public MyTRTCCloudListener(TXCloudAVManager mTXCloudAVManager) {
        this.mTXCloudAVManager = mTXCloudAVManager;
    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        super.onError(errCode, errMsg, extraInfo);
        LoggerUtils.d(TAG + ".onError code = " + errCode + " msg = " + errMsg);
        //进房失败后收到错误时上报初始化失败
        if (mTXCloudAVManager != null && mInited) {
            mTXCloudAVManager.onInitResult(false, errCode, errMsg);
            // Cleared so one failed join gives exactly one failure report; later errors reach only
            // the log.
            mInited = false;
        }
    }

    /**
     * Warnings are only logged and never reach the manager or the UI.
     */
    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
        super.onWarning(warningCode, warningMsg, extraInfo);
        LogUtils.d("MyTRTCCloudListener onWarning code = " + warningCode + " msg = " + warningMsg);
    }

    /**
     * Either reports success at once or arms the failure report for the next onError; a failed
     * result alone never calls onInitResult.
     */
    @Override
    public void onEnterRoom(long result) {
        super.onEnterRoom(result);
        LoggerUtils.d(TAG + ".onEnterRoom result = " + result);
        //进入房间结果，result  大于0 后表示首次加入房间所消耗的时间，单位毫秒; 小于0表示加入失败
        if (result > 0) {
            // Success does not clear mInited, so a flag set by an earlier failed join stays armed.
            if (mTXCloudAVManager != null) {
                // The success flag is always true here, and the join time in milliseconds is cast
                // to int and passed as the code: a join taking 350 ms reports code 350.
                mTXCloudAVManager.onInitResult(result > 0, (int) result, "");
            }
        } else {
            // A result of 0 also lands here. Failure is not reported yet; this flag lets the next
            // onError report it with that error's code and message.
            mInited = true;
        }
    }

    @Override
    public void onExitRoom(int reason) {
        LoggerUtils.d(TAG + ".onExitRoom result = " + reason);
        super.onExitRoom(reason);
        // With no UI callback registered the method returns before the switch, so even reason 0
        // never reaches onExitRoomResult.
        if (CallbackManager.getInstance().generalUICallback == null) {
            return;
        }
        switch (reason) {
            case 0:
                // Reason 0 also needs the manager; with a UI callback but no manager nothing
                // happens.
                if (mTXCloudAVManager != null) {
                    mTXCloudAVManager.onExitRoomResult();
                }
                break;
            // Reason 1 goes to onKickOut; any reason other than 0 or 1 is only logged.
            case 1:
                CallbackManager.getInstance().generalUICallback.onKickOut();
                break;
            default:
                break;
        }
    }

    /**
     * Role switches and the other-room connect and disconnect results only defer to the base class
     * and are not passed on.
     */
    @Override
    public void onSwitchRole(int errCode, String errMsg) {
        super.onSwitchRole(errCode, errMsg);
    }

    @Override
    public void onConnectOtherRoom(String userID, int errCode, String errMsg) {
        super.onConnectOtherRoom(userID, errCode, errMsg);
    }

    @Override
    public void onDisConnectOtherRoom(int errCode, String errMsg) {
        super.onDisConnectOtherRoom(errCode, errMsg);
    }

    /**
     * Remote users entering or leaving are not forwarded; only their stream availability below is.
     */
    @Override
    public void onUserEnter(String userId) {
        super.onUserEnter(userId);
    }

    @Override
    public void onUserExit(String userId, int reason) {
        super.onUserExit(userId, reason);
    }

    /**
     * Remote camera availability is logged and forwarded unchanged to the manager, for both true
     * and false.
     */
    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        super.onUserVideoAvailable(userId, available);
        LoggerUtils.d(TAG + ".onUserVideoAvailable userId = " + userId + " available = " + available);
        if (mTXCloudAVManager != null) {
            mTXCloudAVManager.onUserVideoAvailable(userId, available);
        }
    }

    @Override
    public void onUserSubStreamAvailable(String userId, boolean available) {
        super.onUserSubStreamAvailable(userId, available);
        // Sub-stream availability is only logged and not forwarded to the manager.
        LogUtils.d("MyTRTCCloudListener onUserSubStreamAvailable userId = " + userId + " available = " + available);
    }

    /**
     * Works like the video case but for the remote microphone.
     */
    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        super.onUserAudioAvailable(userId, available);
        LogUtils.d(TAG + ".onUserAudioAvailable userId = " + userId + " available = " + available);
        if (mTXCloudAVManager != null) {
            mTXCloudAVManager.onUserAudioAvailable(userId, available);
        }
    }

    @Override
    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
        super.onFirstVideoFrame(userId, streamType, width, height);
        LogUtils.d(TAG + ".onFirstVideoFrame userId = " + userId + " streamType = " + streamType);
        if (mTXCloudAVManager != null) {
            // Only the user id is passed on; stream type is logged, and width and height are
            // dropped, so the manager cannot tell which stream produced the frame.
            mTXCloudAVManager.onFirstVideoFrame(userId);
        }
    }

    /**
     * The first remote audio frame is only logged; unlike the first video frame it is not
     * forwarded.
     */
    @Override
    public void onFirstAudioFrame(String userId) {
        super.onFirstAudioFrame(userId);
        LogUtils.d("MyTRTCCloudListener onFirstAudioFrame userId" + userId);
    }

    /**
     * The first local video frame is only logged; only its audio counterpart below changes state.
     */
    @Override
    public void onSendFirstLocalVideoFrame(int streamType) {
        super.onSendFirstLocalVideoFrame(streamType);
        LogUtils.d("onSendFirstLocalVideoFrame streamType" + streamType);
    }

    @Override
    public void onSendFirstLocalAudioFrame() {
        super.onSendFirstLocalAudioFrame();
        if (mTXCloudAVManager != null) {
            // Sending the first local audio frame is taken as the mic being on; this class never
            // reports it off.
            mTXCloudAVManager.onUpdateMicStatus(true);
        }
    }

    /**
     * Network quality and statistics reports arrive here but are not used.
     */
    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
        super.onNetworkQuality(trtcQuality, arrayList);
    }

    @Override
    public void onStatistics(TRTCStatistics trtcStatistics) {
        super.onStatistics(trtcStatistics);
    }

    @Override
    public void onConnectionLost() {
        super.onConnectionLost();
        LoggerUtils.d(TAG + ".onConnectionLost");
    }

    @Override
    public void onTryToReconnect() {
        super.onTryToReconnect();
        LoggerUtils.d(TAG + ".onTryToReconnect");
        // The loading indicator is shown while reconnecting and hidden in onConnectionRecovery;
        // onConnectionLost itself only logs. With no UI callback, neither happens.
        if (CallbackManager.getInstance().generalUICallback != null) {
            CallbackManager.getInstance().generalUICallback.onShowLoading();
        }
    }

    /**
     * The UI callback is looked up again here rather than kept, so a callback registered between
     * reconnect and recovery still gets onFinishLoading.
     */
    @Override
    public void onConnectionRecovery() {
        super.onConnectionRecovery();
        LoggerUtils.d(TAG + ".onConnectionRecovery");
        if (CallbackManager.getInstance().generalUICallback != null) {
            CallbackManager.getInstance().generalUICallback.onFinishLoading();
        }
    }

    /**
     * From here to the end of the class, speed test, device ready, audio route, volume, custom and
     * SEI messages, CDN publishing, mix transcoding and audio effect callbacks only defer to the
     * base class.
     */
    @Override
    public void onSpeedTest(TRTCCloudDef.TRTCSpeedTestResult trtcSpeedTestResult, int i, int i1) {
        super.onSpeedTest(trtcSpeedTestResult, i, i1);
    }

    @Override
    public void onCameraDidReady() {
        super.onCameraDidReady();
    }

    @Override
    public void onMicDidReady() {
        super.onMicDidReady();
    }

    @Override
    public void onAudioRouteChanged(int i, int i1) {
        super.onAudioRouteChanged(i, i1);
    }

    @Override
    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> arrayList, int i) {
        super.onUserVoiceVolume(arrayList, i);
    }

    @Override
    public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
        super.onRecvCustomCmdMsg(userId, cmdID, seq, message);
    }

    @Override
    public void onMissCustomCmdMsg(String userId, int cmdID, int errCode, int missed) {
        super.onMissCustomCmdMsg(userId, cmdID, errCode, missed);
    }

    @Override
    public void onRecvSEIMsg(String userId, byte[] message) {
        super.onRecvSEIMsg(userId, message);
    }

    @Override
    public void onStartPublishCDNStream(int errCode, String errMsg) {
        super.onStartPublishCDNStream(errCode, errMsg);
    }

    @Override
    public void onStopPublishCDNStream(int errCode, String errMsg) {
        super.onStopPublishCDNStream(errCode, errMsg);
    }

    @Override
    public void onSetMixTranscodingConfig(int errCode, String errMsg) {
        super.onSetMixTranscodingConfig(errCode, errMsg);
    }

    @Override
    public void onAudioEffectFinished(int effectId, int code) {
        super.onAudioEffectFinished(effectId, code);
    }
}

/*
 * Wraps the SDK's oral evaluation recorder as a singleton that records the user reading a
 * reference text and reports scores. startRecordAndEvaluation checks record-audio and storage
 * permissions on the Activity given to getInstance and requests them if they are missing.
 * Otherwise it fills an evaluation parameter object from a SmartOralBean and starts recording;
 * stopRecordAndEvaluation ends it. Results reach one OnOralEvaluationListener in three steps:
 * onStartRecord after the start call, onStopRecord after the stop call, and onResult when the SDK
 * listener delivers the scores, words and recorded audio.
 */
package com.dorletro.manager.oral;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.dorletro.R;
import com.dorletro.bean.SmartOralBean;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.PermissionsUtil;
import com.tencent.taisdk.TAIError;
import com.tencent.taisdk.TAIOralEvaluation;
import com.tencent.taisdk.TAIOralEvaluationCallback;
import com.tencent.taisdk.TAIOralEvaluationData;
import com.tencent.taisdk.TAIOralEvaluationListener;
import com.tencent.taisdk.TAIOralEvaluationParam;
import com.tencent.taisdk.TAIOralEvaluationRet;
import com.tencent.taisdk.TAIOralEvaluationWord;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Des:智能语音评测工具类
 */
public class SmartOralManager {
    private static final String TAG = "SmartOralManager";
    // 申请权限：资源读写权限，录音权限
    private static final int STORAGE_CODE = 34;
    /**
     * Request codes handed to PermissionsUtil with each permission: this one for record-audio,
     * STORAGE_CODE above for write-storage.
     */
    private static final int AUDIO_CODE = 33;
    /**
     * release only nulls this reference, so the next getInstance builds a new manager with
     * whatever context is passed then.
     */
    private static SmartOralManager mInstance = null;
    private TAIOralEvaluation mTAIOralEvaluation;
    /**
     * Stays null unless the first getInstance call passes an Activity. permissionsIsOpen then
     * returns false, so recording never starts and only permission requests are made.
     */
    private Activity mActivity;
    /**
     * Created on the first recording and reused after that. Its fixed fields are set once, and its
     * per-session fields are overwritten for every recording.
     */
    private TAIOralEvaluationParam mTAIOralEvaluationParam;

    /**
     * Set to the parameter sessionId when a stop call succeeds with code 0.
     */
    private String mCurrentSubmitAudioId;// 点击录制或结束录制按钮返回对象
    private String mCurrentResutlAudioId;// 结束录制之后评测服务器返回对象
    /**
     * Kept across calls and never cleared on failure, so a failed evaluation reports the bytes of
     * the last successful one, or null if there has been none.
     */
    private byte[] mRecordData;// 获取录音文件
    private OnOralEvaluationListener mOnOralEvaluationListener;
    /**
     * Registered once in the constructor, so every session's evaluation data arrives here. Volume
     * and end-of-speech events are ignored.
     */
    private TAIOralEvaluationListener mTAIOralEvaluationListener = new TAIOralEvaluationListener() {
        public void onVolumeChanged(int volume) {
        }

        public void onEndOfSpeech() {
        }

        @Override
        public void onEvaluationData(TAIOralEvaluationData data, TAIOralEvaluationRet ret, TAIError error) {
            //此回调用户获取调用结束录音之后返回的结果
            List<TAIOralEvaluationWord> words = new ArrayList<>();
            // Success needs a non-null error whose code is 0 together with a non-null ret. If
            // error is null, no callback fires at all.
            if (error != null && error.code == 0 && ret != null) {
                // With no data, the previous mRecordData is kept and reported.
                if (data != null)
                    mRecordData = data.audio;
                mCurrentResutlAudioId = ret.sessionId;
                String audioUrl = ret.audioUrl;
                double pronAccuracy = ret.pronAccuracy; //准确度
                double pronFluency = ret.pronFluency; //流畅度
                double pronCompletion = ret.pronCompletion; //完整度
                // On failure, words stays the empty list created above.
                words = ret.words;
                double suggestedScore = ret.suggestedScore;
                LogUtils.d(TAG, "TAIOralEvaluationListener onEvaluationData audioUrl = " + audioUrl
                        + " pronAccuracy = " + pronAccuracy + " pronFluency = " + pronFluency + " pronCompletion = "
                        + pronCompletion + " mRecordData = " + mRecordData);
                if(mOnOralEvaluationListener!=null)
                    mOnOralEvaluationListener.onResult(error.code, error.desc,audioUrl,pronAccuracy,pronFluency,pronCompletion,words,mRecordData,suggestedScore);
            } else {
                // Failure is reported with an empty audioUrl and zero for every score.
                if(mOnOralEvaluationListener!=null&&error!=null)
                    mOnOralEvaluationListener.onResult(error.code, error.desc,"",0.0,0.0,0.0,words,mRecordData,0.0);
            }
        }
    };

    /**
     * Synchronized so concurrent first calls create one instance. The context matters only on that
     * first creation.
     */
    public static synchronized SmartOralManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SmartOralManager(context);
        }
        return mInstance;
    }

    public static void release() {
        mInstance = null;
    }

    /**
     * Only an Activity is kept, since it is needed for permission checks and for reading the
     * credential resources.
     */
    private SmartOralManager(Context context) {
        if (context instanceof Activity)
            mActivity = (Activity) context;
        this.mTAIOralEvaluation = new TAIOralEvaluation();
        mTAIOralEvaluation.setListener(mTAIOralEvaluationListener);
    }

    public void setOnOralEvaluationListener(OnOralEvaluationListener listener) {
        this.mOnOralEvaluationListener = listener;
    }

    /**
     * 初始化评测参数
     */
    private void initTAIOralEvaluationParam(SmartOralBean smartOralBean) {
        if (smartOralBean == null) {
            return;
        }

        // The app id, secret id and secret key are read from string resources only here. mActivity
        // is non-null at this point because startRecord runs only after permissionsIsOpen has
        // passed.
        if (mTAIOralEvaluationParam == null) {//初始化
            mTAIOralEvaluationParam = new TAIOralEvaluationParam();
            mTAIOralEvaluationParam.context = mActivity;
            mTAIOralEvaluationParam.appId = mActivity.getResources().getString(R.string.smart_oral_evaluation_appid);
            mTAIOralEvaluationParam.workMode = 1;
            mTAIOralEvaluationParam.storageMode = 1;
            mTAIOralEvaluationParam.serverType = 0;
            mTAIOralEvaluationParam.fileType = 3;
            mTAIOralEvaluationParam.secretId = mActivity.getResources().getString(R.string.smart_oral_evaluation_secretId);
            mTAIOralEvaluationParam.secretKey = mActivity.getResources().getString(R.string.smart_oral_evaluation_secretKey);
        }

        // A fresh random id for each recording keeps sessions apart. stopRecord copies it into
        // mCurrentSubmitAudioId on success.
        mTAIOralEvaluationParam.sessionId = UUID.randomUUID().toString();//本地sessionID
        mTAIOralEvaluationParam.evalMode = smartOralBean.getEvalMode();//评测模式
        mTAIOralEvaluationParam.refText = smartOralBean.getRefText();//参考文本
        mTAIOralEvaluationParam.scoreCoeff = smartOralBean.getScoreCoeff();//评测宽严程度
    }

    /**
     * 点击录制
     */
    public void startRecordAndEvaluation(SmartOralBean smartOralBean) {
        // When permissions are missing, this only requests them and returns without recording, so
        // the user must trigger recording again after granting them.
        if (mTAIOralEvaluation == null)
            return;
        if (smartOralBean == null)
            return;
        if (!permissionsIsOpen()) {
            // 申请权限
            requestPermissions();
        } else {
            startRecord(smartOralBean);
        }
    }

    /**
     * 请求权限
     */
    private void requestPermissions() {
        // Both permissions are queued with their request codes and asked for in one request on
        // mActivity.
        PermissionsUtil.getInstance()
                .addPermission(Manifest.permission.RECORD_AUDIO, AUDIO_CODE)
                //storage
                .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, STORAGE_CODE)
                .open(mActivity);
    }

    private boolean permissionsIsOpen() {
        if (mActivity == null)
            return false;
        // Both permissions must be granted, and a null Activity counts as not granted.
        return PermissionsUtil.isOpen(
                Manifest.permission.RECORD_AUDIO,
                mActivity) && PermissionsUtil.isOpen(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                mActivity);
    }

    /**
     * 开始录音
     */
    private void startRecord(SmartOralBean smartOralBean) {
        // Any exception from building the parameters or from the SDK start is swallowed, and the
        // listener gets no onStartRecord.
        try {
            initTAIOralEvaluationParam(smartOralBean);
            //进行评测录音
            mTAIOralEvaluation.startRecordAndEvaluation(mTAIOralEvaluationParam, new TAIOralEvaluationCallback() {
                @Override
                public void onResult(TAIError error) {
                    //开始录制结果回调
                    LogUtils.e(TAG, "onResult...");
                    // A null error produces no onStartRecord callback.
                    if (mOnOralEvaluationListener != null && error != null)
                        mOnOralEvaluationListener.onStartRecord(error.code, error.desc);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 是否正在录制
     */
    public boolean isRecording() {
        if (mTAIOralEvaluation == null)
            return false;
        return mTAIOralEvaluation.isRecording();
    }

    /**
     * 点击结束录制
     */
    public void stopRecordAndEvaluation() {
        if (mTAIOralEvaluation == null)
            return;
        // Stopping also checks permissions. If they are gone, it requests them instead of
        // stopping, and recording goes on.
        if (!permissionsIsOpen()) {
            // 申请权限
            requestPermissions();
        } else {
            //进行评测录音
            stopRecord();
        }
    }

    private void stopRecord() {
        // Stopping while not recording does nothing and produces no callback.
        if (!mTAIOralEvaluation.isRecording()) return;
        mTAIOralEvaluation.stopRecordAndEvaluation(new TAIOralEvaluationCallback() {
            @Override
            public void onResult(TAIError error) {
                //结束录制结果回调
                if (error != null) {
                    // Only code 0 records the submitted session id, but onStopRecord is sent for
                    // every non-null error.
                    if (error.code == 0) {
                        if (mTAIOralEvaluationParam != null)
                            mCurrentSubmitAudioId = mTAIOralEvaluationParam.sessionId;
                    }
                    if (mOnOralEvaluationListener != null)
                        mOnOralEvaluationListener.onStopRecord(error.code, error.desc);
                } else {
                    // A null error is reported as code -1 with a null description.
                    if (mOnOralEvaluationListener != null)
                        mOnOralEvaluationListener.onStopRecord(-1, null);
                }
            }
        });
    }

    /**
     * Callbacks arrive in this order for one recording: onStartRecord, then onStopRecord, then
     * onResult from the SDK listener.
     */
    public interface OnOralEvaluationListener {
        /**
         * 开始录制结果回调
         *
         * @param code 错误码
         * @param desc 错误描述
         */
        void onStartRecord(int code, String desc);

        /**
         * 结束录制结果回调
         *
         * @param code 错误码
         * @param desc 错误描述
         */
        void onStopRecord(int code, String desc);

        /**
         * 获取录音文件，记录分数等信息，结束录制之后回传
         *
         * @param code            错误码
         * @param desc            错误信息
         * @param audioUrl        录音的音频下载 url
         * @param pronAccuracy    准确度
         * @param pronFluency     流畅度
         * @param pronCompletion  完整度
         * @param words           记录准确度描述信息
         * @param recordData      录音内容
         * @param suggestedScore  综合的评测分数，浮点数
         */
        void onResult(int  code, String desc, String audioUrl, double pronAccuracy, double pronFluency, double pronCompletion, List<TAIOralEvaluationWord> words, byte[] recordData,double suggestedScore);
    }
}

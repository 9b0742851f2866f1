/*
 * Base class for daily-reading question presenters: it fetches a topic list, can ask whether to
 * resume an unfinished one, resets topic records, saves answer records with a retry dialog and a
 * minimum pause, and runs oral recording and evaluation through SmartOralManager. Subclasses take
 * part through hooks whose defaults do nothing or return true: onTopicInfoListResult,
 * onSaveTopicRecordResult, onSave, onScoreGet, isPass and isAutoCommit. Recording goes
 * startRecoding, then stopRecoding, then onResult, which stores the scores, writes the audio bytes
 * to a cache file, and then either uploads it and calls onSave, reports a zero-delay result, or
 * calls onScoreGet. Request callbacks return early when the view is gone.
 */
package com.dorletro.dailyRead.presenter;

import android.app.Activity;

import com.dorletro.bean.AudioUploadResultBean;
import com.dorletro.bean.SmartOralBean;
import com.dorletro.bean.TopicListBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.SyvaNoView;
import com.dorletro.constant.Api;
import com.dorletro.constant.Config;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.manager.oral.SmartOralManager;
import com.syvaNo.http.IFileHandleListener;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;
import com.tencent.taisdk.TAIOralEvaluationWord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DailyReadBasePresenter<T extends SyvaNoView> extends SyvaNoPresenter<T> implements SmartOralManager.OnOralEvaluationListener {

    /**
     * Set at the start of each saveTopicRecord and read when its response arrives to work out the
     * remaining pause.
     */
    private long startTime = 0;
    private static final long LOADING_SHOW_TIME = 400;

    /**
     * Absolute path of the last cached recording; uploadAudioFile is called with it.
     */
    public String mUploadCacheFileUrl = "";
    protected String mAudioCachePath;
    /**
     * Set only by a successful upload; a failed upload leaves the previous value in place.
     */
    protected AudioUploadResultBean.DataBean uploadBean;

    /**
     * Scores from the last successful evaluation, kept for subclasses to read in onSave or
     * onScoreGet.
     */
    protected double mAccuracy;
    protected double mFluency;
    protected double mIntegrity;
    protected double mSuggestScore;
    protected String mAudioUrl;

    public DailyReadBasePresenter(T view) {
        super(view);
    }


    public void getTopicInfo(JSONObject params) {
        getTopicInfo(params, false);
    }

    public void getTopicInfo(JSONObject params, boolean showLastAnswerDialog) {
        getTopicInfo(params, showLastAnswerDialog, -1, -1);
    }

    /**
     * @param showLastAnswerDialog 上次一是否有未完成题库询问是否继续
     */
    public void getTopicInfo(JSONObject params, boolean showLastAnswerDialog, int questionsType, int answerType) {
        IRequestCallback callback = new IRequestCallback() {
            @Override
            public void onSuccess(String data) {
                LogUtils.e(TAG, "getTopicInfo..." + data);
                if (view == null) {
                    return;
                }
                view.cancelLoadingDialog();
                handleJson(data, true);
                // When the status is false or data is missing, no hook is called, so the subclass
                // gets no callback for that response.
                TopicListBean bean = GsonInstance.getGson().fromJson(data, TopicListBean.class);
                if (bean.isStatus() && bean.getData() != null) {
                    if (showLastAnswerDialog) {
                        checkLastAnswerTopic(bean.getData(), questionsType, answerType);
                    } else {
                        onTopicInfoListResult(bean.getData());
                    }
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) {
                    return;
                }
                view.handleRequestFailCode(code);
                view.cancelLoadingDialog();
                // On a request error the subclass gets null, so every onTopicInfoListResult
                // override must accept a null entity.
                onTopicInfoListResult(null);
            }
        };
        RequestUtils.doPost(callback, Api.get_topic_info, params.toString(), this);
    }


    public void checkLastAnswerTopic(TopicListBean.DataBean data, int questionsType, int answerType) {
        // A positive topicItemId marks an unfinished run, so the user is asked before the list is
        // delivered.
        if (data.getTopicItemId() > 0) {
            PromptDialog promptDialog = new PromptDialog();
            promptDialog.create(view.getContext(), null, "上次学习有未完成练习是否继续？", "重新开始", "继续学习");
            promptDialog.setOnClickListener(new PromptDialog.IOnClickListener() {
                @Override
                public void onClick(boolean isClickRight) {
                    promptDialog.cancel();
                    if (view == null) {
                        return;
                    }
                    // The right-hand choice resets the record through invalidTopicRecord, which
                    // then delivers the data with its progress cleared; the other choice delivers
                    // the data as it is so the subclass can resume.
                    if (isClickRight) {
                        invalidTopicRecord(data.getId(), data, questionsType, answerType);
                    } else {
                        onTopicInfoListResult(data);
                    }
                }
            });
        } else if (view != null) {
            onTopicInfoListResult(data);
        }
    }

    protected void onTopicInfoListResult(TopicListBean.DataBean entity) {

    }

    /**
     * 重置测试题
     */
    public void invalidTopicRecord(int topicId) {
        invalidTopicRecord(topicId, null, -1, -1);
    }

    /**
     * @param topicId      题库id
     * @param questionType 重置指定题库的指定类型
     * @param answerType   重置指定题库的指定答题模式
     */
    public void invalidTopicRecord(int topicId, TopicListBean.DataBean data, int questionType, int answerType) {
        JSONObject params = new JSONObject();
        try {
            // -1 leaves a field out of the request; for example questionType 3 and answerType -1
            // give {questionsType: 3, topicId} plus the check params.
            if (questionType != -1) {
                params.put("questionsType", questionType);
            }
            if (answerType != -1) {
                params.put("answerType", answerType);
            }
            params.put("topicId", topicId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(params);

        IRequestCallback callback = new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "getTopicInfo..." + result);
                if (view == null) {
                    return;
                }
                boolean status = handleJsonForStatus(result, true);
                // Clearing topicItemId and lastEndFollow makes the subclass start from the
                // beginning; the one-argument overload passes null data, so it only resets on the
                // server.
                if (status && data != null) {
                    data.setTopicItemId(-1);
                    data.setLastEndFollow(false);
                    onTopicInfoListResult(data);
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) {
                    return;
                }
                view.handleRequestFailCode(code);
                // A network error still delivers the data unchanged, so the screen can go on with
                // the old progress.
                if (data != null) {
                    onTopicInfoListResult(data);
                }
            }
        };
        RequestUtils.doPost(callback, Api.invalide_record, params.toString(), this);
    }

    public void saveTopicRecord(JSONObject params) {
        // Both a first save and each retry restart the timer and show the loading dialog.
        startTime = System.currentTimeMillis();
        if (view != null) {
            view.showLoadingDialog();
        }
        IRequestCallback callback = new IRequestCallback() {
            @Override
            public void onSuccess(String data) {
                LogUtils.i(TAG, "saveTopicRecord..." + data);
                if (view == null) {
                    return;
                }
                view.cancelLoadingDialog();
                boolean success = handleJsonForStatus(data, true);

                // Success and a failed status both go through next; only network errors pass
                // netError as true.
                next(success, false);
            }

            private void next(boolean success, boolean netError) {
                if (success) {
                    // The pause fills the gap up to Config.PAUSE_TIME: with a pause of 1000 ms and
                    // a 300 ms request, delay is 700; a request slower than the pause gives 0.
                    long time = System.currentTimeMillis() - startTime;
                    long delay = 0;
                    if (time < Config.PAUSE_TIME) {
                        delay = Config.PAUSE_TIME - time;
                    }
                    onSaveTopicRecordResult(success, delay);
                } else {
                    PromptDialog promptDialog = new PromptDialog();
                    // The two failure dialogs differ only in their texts; both share the same
                    // click handling.
                    if (netError) {
                        promptDialog.create(view.getContext(), null, "当前网络连接出现问题", "退出测试", "继续测试");
                    } else {
                        promptDialog.create(view.getContext(), null, "提交失败,请重新尝试", "暂时退出", "重新提交");
                    }
                    promptDialog.setOnClickListener(new PromptDialog.IOnClickListener() {
                        @Override
                        public void onClick(boolean isClickRight) {
                            promptDialog.cancel();
                            if (isClickRight) {
                                // view is null-checked here, like the other callbacks.
                                if (view != null && view.getContext() instanceof Activity) {
                                    ((Activity) view.getContext()).finish();
                                }
                            } else {
                                // Retrying resends the same params object, so the record is
                                // resubmitted unchanged.
                                saveTopicRecord(params);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) {
                    return;
                }
                view.cancelLoadingDialog();
                next(false, true);
            }
        };
        RequestUtils.doPost(callback, Api.save_topic_record, params.toString(), this);
    }


    protected void onSaveTopicRecordResult(boolean success, long delay) {

    }


    public void startRecoding(String content, int topicType) {
        if (view == null) {
            return;
        }
        // The listener is set again before each start, so this presenter receives the evaluation
        // callbacks for the recording it began.
        SmartOralManager.getInstance(view.getContext()).setOnOralEvaluationListener(this);
        SmartOralManager.getInstance(view.getContext()).startRecordAndEvaluation(new SmartOralBean(topicType, 2.0, content));

    }

    public boolean isRecording() {
        return SmartOralManager.getInstance(view.getContext()).isRecording();
    }

    public void stopRecoding() {
        if (view == null) {
            return;
        }
        view.showLoadingDialog();
        // When not recording, onSave runs straight away; otherwise stopping the evaluation leads
        // to onResult, which continues the flow.
        if (!SmartOralManager.getInstance(view.getContext()).isRecording()) {// 即使多次点击(停止错误)，都只处理一次结果
            onSave();
        } else {
            SmartOralManager.getInstance(view.getContext()).stopRecordAndEvaluation();
        }
    }

    protected void onSave() {

    }


    @Override
    public void onStartRecord(int type, String message) {
        LogUtils.d("");
    }

    @Override
    public void onStopRecord(int type, String message) {
        LogUtils.d("");
    }

    @Override
    public void onResult(int resultType, String resultInfo, String audioUrl, double accuracy, double fluency, double completeness, List<TAIOralEvaluationWord> words, byte[] audioCacheBytes, double suggestedScore) {

        // words must be non-null, since its size is logged before the view check.
        LogUtils.d(resultType + ":" + resultInfo + ":" + audioUrl + ":" + accuracy + ":" + fluency + ":" + completeness + ":" + words.size());
        if (view == null) {
            return;
        }

        // Only result type 0 is treated as a finished evaluation; any other type just closes the
        // loading dialog.
        if (resultType == 0) {
            mAccuracy = accuracy;
            mFluency = fluency;
            mIntegrity = completeness;
            mSuggestScore = suggestedScore;
            mAudioUrl = audioUrl;
            //保存缓存文件
            long currTime = System.currentTimeMillis();
            // The current time in the file name keeps each recording in its own file in the app
            // cache directory.
            mAudioCachePath = view.getContext().getCacheDir().getAbsolutePath() + "/file" + currTime + ".mp3";
            File audioFile = new File(mAudioCachePath);
            FileOutputStream fis = null;
            try {
                // Write errors are only printed, and the path is stored afterwards anyway, so
                // later steps may get an empty or partial file.
                audioFile.createNewFile();
                fis = new FileOutputStream(audioFile);
                fis.write(audioCacheBytes);
                fis.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            mUploadCacheFileUrl = audioFile.getAbsolutePath();

            //是否自动提交音频
            if (isAutoCommit()) {
                // 判断是否及格
                if (isPass()) {
                    // Uploading ends in onSave, after either a successful upload or a network
                    // error.
                    uploadAudioFile(mUploadCacheFileUrl);
                } else {
                    // A failed pass skips the upload and reports a successful save with no delay
                    // on the UI thread; this only happens when the context is an Activity.
                    if (view != null && view.getContext() instanceof Activity) {
                        view.cancelLoadingDialog();
                        ((Activity) view.getContext()).runOnUiThread(() -> {
                            onSaveTopicRecordResult(true, 0);
                        });
                    }

                }
            } else {
                onScoreGet();
            }
        } else {
            view.cancelLoadingDialog();

        }
    }

    public void uploadAudioFile(String filePath) {
        Map<String, Object> params = new HashMap<>();
        // Sent as a form field beside the file.
        params.put("attachmentType", 303);

        ArrayList<String> filePaths = new ArrayList<>();
        filePaths.add(filePath);

        RequestUtils.uploadFile(new IFileHandleListener() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(Object obj) {
                LogUtils.i(TAG, "uploadAudioFile..." + obj);
                // The upload result is cast to String, so the request layer must hand back the raw
                // JSON text.
                String data = (String) obj;
                AudioUploadResultBean bean = GsonInstance.getGson().fromJson(data, AudioUploadResultBean.class);
                // A failed status only runs handleJson; onSave is not called in that case.
                if (bean.isStatus()) {
                    uploadBean = bean.getData();
                    onSave();
                } else {
                    handleJson(data, true);
                }
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.cancelLoadingDialog();
                }
                // onSave still runs after a network error, with uploadBean left as it was before.
                onSave();
            }
        }, Api.upload_file, params, filePaths);
    }


    /**
     * 答案判断条件
     */
    protected boolean isPass() {
        // Default passes every answer; subclasses override this to make onResult skip the upload.
        return true;
    }

    /**
     * 是否自动提交
     *
     * @return true
     */
    protected boolean isAutoCommit() {
        // Default uploads straight after scoring; subclasses returning false get onScoreGet
        // instead.
        return true;
    }

    protected void onScoreGet() {

    }


}

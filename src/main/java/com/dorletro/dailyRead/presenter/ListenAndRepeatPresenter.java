/*
 * Handles a listen-and-repeat topic on top of the base class's recording and scoring flow.
 * stopRecoding stores the elapsed seconds and the topic ids, then defers to the base stopRecoding.
 * onScoreGet shows the score to the view. onSave posts the attempt with an optional uploaded audio
 * attachment and the clamped scores. A successful save hands the same clamped figures to go2Next.
 * The play methods replay the cached recording through the shared AudioHandleUtils instance.
 */
package com.dorletro.dailyRead.presenter;

import android.text.TextUtils;

import com.dorletro.dailyRead.view.ListenAndRepeatView;
import com.dorletro.utils.AudioHandleUtils;
import com.syvaNo.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListenAndRepeatPresenter extends DailyReadBasePresenter<ListenAndRepeatView> {

    /**
     * This is the threshold isPass compares mSuggestScore against. It defaults to 60 and can be
     * replaced through setPassScore.
     */
    private double mPassScore = 60;

    protected long mSeconds;
    protected int mTopicId, mTopicItemId;

    /**
     * Set when the presenter is created, so mSeconds covers the time from creation to
     * stopRecoding.
     */
    private long mStartMillis = System.currentTimeMillis();

    public ListenAndRepeatPresenter(ListenAndRepeatView view) {
        super(view);
    }

    public void setPassScore(double mPassScore) {
        this.mPassScore = mPassScore;
    }

    @Override
    protected boolean isAutoCommit() {
        return false;
    }

    @Override
    protected void onSave() {
        JSONObject jo = new JSONObject();
        try {
            // The attachment list is sent only when an upload result exists; otherwise the key is
            // left out.
            if (uploadBean != null) {
                JSONArray jsonArray = new JSONArray();
                JSONObject attachment;
                attachment = new JSONObject();
                attachment.put("displayName", uploadBean.getDisplayName());
                attachment.put("fileExt", uploadBean.getFileExt());
                attachment.put("fileName", uploadBean.getFileName());
                attachment.put("fileSize", uploadBean.getFileSize());
                jsonArray.put(attachment);
                jo.put("attachmentList", jsonArray);
            }
            JSONArray detailArray = new JSONArray();
            JSONObject detailObject = new JSONObject();
            detailObject.put("topicItemId", mTopicItemId);
            detailArray.put(detailObject);
            jo.put("detailList", detailArray);
            jo.put("seconds", mSeconds);
            jo.put("topicId", mTopicId);
            // Accuracy is sent as it is, while fluency and integrity are multiplied by 100.
            // Negative values become 0 first, so fluency -1 sends 0 and fluency 0.85 sends 85.0.
            jo.put("accuracy", getEvaluationLevel(mAccuracy));
            jo.put("fluency", getEvaluationLevel(mFluency) * 100);
            jo.put("integrity", getEvaluationLevel(mIntegrity) * 100);
            // A negative suggested score is sent as 0.
            jo.put("score", mSuggestScore < 0 ? 0 : mSuggestScore);

            addCheckParams(jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        saveTopicRecord(jo);
    }

    @Override
    public void loadData() {
    }

    public void stopRecoding(int mTopicId, int mTopicItemId) {
        // With no view attached, nothing is stored and the base stopRecoding is not reached.
        if (view == null) return;
        // Integer division keeps whole seconds, so a gap of 4,900 ms gives 4.
        mSeconds = (System.currentTimeMillis() - mStartMillis)/1000;
        this.mTopicId = mTopicId;
        this.mTopicItemId = mTopicItemId;
        super.stopRecoding();
    }

    @Override
    protected boolean isPass() {
        return mSuggestScore >= mPassScore;
    }

    @Override
    protected void onScoreGet() {
        if (view == null) return;
        view.cancelLoadingDialog();
        // This uses the same clamping and scaling as onSave, then truncates to int, so fluency
        // 0.857 is shown as 85.
        view.onScoreGet((int) (mSuggestScore < 0 ? 0 : mSuggestScore), (int)(getEvaluationLevel(mFluency)*100), (int)getEvaluationLevel(mAccuracy), (int)(getEvaluationLevel(mIntegrity)*100));
    }

    public void playCacheAudio() {
        // Nothing plays when there is no cached recording path.
        if (TextUtils.isEmpty(mAudioCachePath)) return;
        AudioHandleUtils.getInstance().playAudio(new AudioHandleUtils.OnPlayListenter() {
            @Override
            public void onCompletion(String localPath) {
                if (view == null) return;
                view.onAudioPlayComplete();
            }

            @Override
            public void onError(String localPath) {

            }
        }, mAudioCachePath);
    }

    public boolean isPlayingRecord() {
        return AudioHandleUtils.getInstance().isPlaying();
    }

    public void stopPlayAudio() {
        AudioHandleUtils.getInstance().stopPlay();
    }

    public void pauseAudio() {
        AudioHandleUtils.getInstance().pausePlay();
    }

    @Override
    protected void onSaveTopicRecordResult(boolean res, long time) {
        LogUtils.d("time: " + time);
        if (view == null) return;
        // A failed save leaves the loading dialog open and does not advance.
        if (res) {
            view.cancelLoadingDialog();
            view.go2Next((int) (mSuggestScore < 0 ? 0 : mSuggestScore), (int)(getEvaluationLevel(mFluency)*100), (int)getEvaluationLevel(mAccuracy), (int)(getEvaluationLevel(mIntegrity)*100));
        }
    }

    private double getEvaluationLevel(double data) {
        // Negative values become 0; other values pass through unchanged.
        return data < 0 ? 0 : data;
    }
}

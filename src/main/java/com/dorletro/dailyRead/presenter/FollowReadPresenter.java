/*
 * Manages one follow-read exercise. initParams supplies the topic, its item data and a pass mark.
 * The inherited recording and scoring flow then fills mSuggestScore and the fluency, accuracy and
 * integrity values, which onScoreGet shows on the UI thread. onSave builds the record payload and
 * passes it to the inherited saveTopicRecord, and onSaveTopicRecordResult moves the view on only
 * when the save succeeded and the score met the pass mark. Elapsed seconds are measured from
 * construction to stopRecording.
 */
package com.dorletro.dailyRead.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dorletro.R;
import com.dorletro.bean.TopicInfoBean;
import com.dorletro.dailyRead.view.FollowReadView;
import com.dorletro.utils.AudioHandleUtils;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowReadPresenter extends DailyReadBasePresenter<FollowReadView> {

    private TopicInfoBean topicInfoBean;
    private int topicId;
    /**
     * Set only through initParams and 0.0 until then, so before that call any non-negative score
     * passes.
     */
    private double PASSING_SCORE;
    private int seconds = 0;
    private long startTime = 0;

    public FollowReadPresenter(FollowReadView view) {
        super(view);
        // The clock starts when the presenter is created, not when recording starts, so seconds
        // includes any time spent before recording.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void loadData() {

    }

    public void initParams(int topicId, TopicInfoBean topicInfoBean, double passingScore) {
        this.topicId = topicId;
        this.topicInfoBean = topicInfoBean;
        this.PASSING_SCORE = passingScore;
    }

    public void stopRecording(){
        // With no view the method returns early, so seconds stays 0 and no stop is requested.
        if (view==null)return;
        // Integer division truncates, so 2,900 ms elapsed gives 2 seconds.
        seconds =  (int)((System.currentTimeMillis()-startTime)/1000);
        super.stopRecoding();
    }

    @Override
    protected boolean isPass(){
        // The comparison is inclusive, so a score of 60 against a pass mark of 60 passes.
        return mSuggestScore >= PASSING_SCORE;
    }

    @Override
    public void startRecoding(String recordPath, int maxTime) {
        super.startRecoding(recordPath, maxTime);
    }

    @Override
    public void onSave() {
        JSONObject jsonObject = new JSONObject();
        try {
            // attachmentList is included only when an upload result exists.
            if (uploadBean!=null){
                JSONArray jsonArray = new JSONArray();
                JSONObject object = new JSONObject();
                object.put("displayName",uploadBean.getDisplayName());
                object.put("fileExt",uploadBean.getFileExt());
                object.put("fileName",uploadBean.getFileName());
                object.put("fileSize",uploadBean.getFileSize());
                jsonArray.put(object);
                jsonObject.put("attachmentList",jsonArray);
            }
            JSONArray jsonArray = new JSONArray();
            JSONObject detailObject = new JSONObject();
            // detailList always has exactly one entry, which is an empty object when topicInfoBean
            // is null.
            if (topicInfoBean!=null)
                detailObject.put("topicItemId",topicInfoBean.getId());
            jsonArray.put(detailObject);
            jsonObject.put("detailList",jsonArray);
            jsonObject.put("seconds", seconds);
            jsonObject.put("topicId",topicId);
            // Accuracy is sent after clamping only, while fluency and integrity are also
            // multiplied by 100; a fluency of 0.85, for example, is sent as 85.
            jsonObject.put("accuracy",getEvaluationLevel(mAccuracy));
            jsonObject.put("fluency",getEvaluationLevel(mFluency)*100);
            jsonObject.put("integrity",getEvaluationLevel(mIntegrity)*100);
            // Negative scores are sent as 0; for example, -1 becomes 0.
            jsonObject.put("score",mSuggestScore<0 ? 0:mSuggestScore);
            addCheckParams(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        saveTopicRecord(jsonObject);
    }

    @Override
    protected void onScoreGet() {
        if (view==null)return;
        // Showing the score requires an Activity context to reach the UI thread; with any other
        // context nothing is shown.
        if (view.getContext() instanceof Activity){
            ((Activity)view.getContext()).runOnUiThread(() -> {
                view.cancelLoadingDialog();
                // The int casts truncate, so a fluency of 0.856 becomes 85.6 and then 85.
                view.onScoreGet((int)(mSuggestScore<0 ? 0:mSuggestScore), (int) (getEvaluationLevel(mFluency)*100), (int) (getEvaluationLevel(mAccuracy)), (int) (getEvaluationLevel(mIntegrity)*100));
            });
        }
    }

    @Override
    protected void onSaveTopicRecordResult(boolean isSuccess, long recordId) {
        LogUtils.d("time: "+recordId);
        // Both conditions must hold; a failed save or a score below the pass mark leaves the view
        // on this step.
        if (isSuccess&&isPass()){
            view.go2Next((int)(mSuggestScore<0 ? 0:mSuggestScore), (int) (getEvaluationLevel(mFluency)*100), (int) (getEvaluationLevel(mAccuracy)), (int) (getEvaluationLevel(mIntegrity)*100));
        }
    }

    public void playCacheAudio(AudioHandleUtils.OnPlayListenter listenter){
        // Does nothing until a recording has been cached at mAudioCachePath.
        if (TextUtils.isEmpty(mAudioCachePath))return;
        AudioHandleUtils.getInstance().playAudio(listenter,mAudioCachePath);
    }

    public void playSound(ImageView audioIv){
        // The method needs at least one attachment, and only the first attachment's URL is played.
        if (topicInfoBean == null
                || topicInfoBean.getTopicItemAttachmentList() == null
                || topicInfoBean.getTopicItemAttachmentList().size() < 1)
        {
            return;
        }
        if (view!=null){
            // The playing drawable is shown at once and swapped back to the gray icon only on
            // completion, since onError does nothing.
            new ImageLoadBuilder(view.getContext()).load(view.getContext().getDrawable(R.drawable.ttn_audio_playing)).into(audioIv).build();
            AudioHandleUtils.getInstance().playAudio(new AudioHandleUtils.OnPlayListenter() {
                @Override
                public void onCompletion(String s) {
                    audioIv.setImageResource(R.drawable.ttn_gray_audio_icon);
                }

                @Override
                public void onError(String s) {

                }
            },topicInfoBean.getTopicItemAttachmentList().get(0).getFileUrl());
        }
    }

    private double getEvaluationLevel(double evaluationScore) {
        // Negatives map to 0 and other values pass unchanged: -0.5 becomes 0, and 0.7 stays 0.7.
        return evaluationScore < 0 ? 0 : evaluationScore;
    }
    @Override
    protected boolean isAutoCommit(){
        return false;
    }
}

/*
 * Saves one recorded spoken answer. stopRecoding stores the duration and ids, then calls the base
 * stopRecoding. onSave builds the record body, with an optional attachment, one detail entry and
 * scores clamped to zero or above, and passes it to saveTopicRecord. Once the save reply arrives,
 * the view closes its dialog and moves to the next step whether or not the save succeeded.
 */
package com.dorletro.dailyRead.presenter;

import com.dorletro.dailyRead.view.SpokenTestView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpokenTestPresenter extends DailyReadBasePresenter<SpokenTestView> {
    /**
     * These three fields are written only by stopRecoding and read by onSave, so stopRecoding must
     * run first.
     */
    protected int mSeconds;
    protected int mTopicId;
    protected int mTopicItemId;

    public SpokenTestPresenter(SpokenTestView view) {
        super(view);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onSave() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The attachment list is sent only when an upload exists; otherwise the key is left
            // out entirely.
            if (uploadBean != null) {
                JSONArray attachmentList = new JSONArray();
                JSONObject attachment = new JSONObject();
                attachment.put("displayName", uploadBean.getDisplayName());
                attachment.put("fileExt", uploadBean.getFileExt());
                attachment.put("fileName", uploadBean.getFileName());
                attachment.put("fileSize", uploadBean.getFileSize());
                attachmentList.put(attachment);
                jsonObject.put("attachmentList", attachmentList);
            }
            JSONArray detailList = new JSONArray();
            JSONObject detailObject = new JSONObject();
            detailObject.put("topicItemId", mTopicItemId);
            detailList.put(detailObject);
            jsonObject.put("detailList", detailList);
            jsonObject.put("seconds", mSeconds);
            jsonObject.put("topicId", mTopicId);
            // Accuracy is sent as the clamped value, while fluency and integrity are multiplied by
            // 100. Example: fluency 0.85 sends 85.0, and accuracy -1 sends 0. The score is clamped
            // the same way.
            jsonObject.put("accuracy", getEvaluationLevel(mAccuracy));
            jsonObject.put("fluency", 100 * getEvaluationLevel(mFluency));
            jsonObject.put("integrity", 100 * getEvaluationLevel(mIntegrity));
            jsonObject.put("score", mSuggestScore < 0 ? 0 : mSuggestScore);
            addCheckParams(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        saveTopicRecord(jsonObject);
    }

    /**
     * With no view, it returns before storing anything or stopping the base recording.
     */
    public void stopRecoding(int seconds, int topicId, int topicItemId){
        if(view == null)
            return;
        mSeconds = seconds;
        mTopicId = topicId;
        mTopicItemId = topicItemId;
        super.stopRecoding();
    }

    @Override
    protected void onSaveTopicRecordResult(boolean saveSucc, long recordId) {
        if(view == null)
            return;
        view.cancelLoadingDialog();
        view.go2Next();
    }

    /**
     * Negative assessment values become 0 and all others pass through. Example: -1 gives 0, and
     * 72.5 gives 72.5.
     */
    private double getEvaluationLevel(double assessValue) {
        return assessValue < 0 ? 0 : assessValue;
    }

}

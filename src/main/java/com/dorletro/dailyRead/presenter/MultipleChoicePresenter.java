/*
 * Presents a multiple choice item with audio playback. The constructor stamps a start time on the
 * elapsed real-time clock. save posts one answer with the whole seconds since then. A successful
 * save result calls go2Next with the time the base class reports. playAudio plays a URL through
 * the shared AudioHandleUtils and calls playEnd on completion and on error alike, with the
 * caller's isUs flag.
 */
package com.dorletro.dailyRead.presenter;

import android.os.SystemClock;
import android.text.TextUtils;

import com.dorletro.dailyRead.view.MultipleChoiceView;
import com.dorletro.utils.AudioHandleUtils;
import com.syvaNo.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultipleChoicePresenter extends DailyReadBasePresenter<MultipleChoiceView> {

    /**
     * Exposed through getStartMillis. It holds an elapsedRealtime value, the kind
     * MultipleChoiceMainPresenter.save expects as mStartTime.
     */
    private long mStartMillis = 0;

    public MultipleChoicePresenter(MultipleChoiceView view) {
        super(view);
        // Elapsed real-time clock; save and the parent's save subtract a value from the same clock.
        mStartMillis = SystemClock.elapsedRealtime();
    }

    public long getStartMillis() {
        return mStartMillis;
    }

    public void save(int topicId, int topicItemId, int answer) {
        JSONObject jo = new JSONObject();
        try {
            JSONArray detailArray = new JSONArray();
            JSONObject detailObject = new JSONObject();
            detailObject.put("answer", answer);
            detailObject.put("topicItemId", topicItemId);
            detailArray.put(detailObject);
            jo.put("detailList", detailArray);
            jo.put("topicId", topicId);
            // Elapsed real time in whole seconds.
            jo.put("seconds", (SystemClock.elapsedRealtime() - mStartMillis)/1000);
            addCheckParams(jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The payload is sent even if a put threw, carrying whatever was filled in before the
        // failure.
        saveTopicRecord(jo);
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onSaveTopicRecordResult(boolean res, long time) {
        LogUtils.d("time: " + time);
        if (view == null) return;
        if (res) {
            // A failed save does not call go2Next, so the view stays on the item.
            view.go2Next(time);
        }
    }

    public void playAudio(String audioUrl, final boolean isUs) {
        // A null or empty URL is ignored, and playEnd is never called for it.
        if (TextUtils.isEmpty(audioUrl)) return;
        AudioHandleUtils.getInstance().playAudio(new AudioHandleUtils.OnPlayListenter() {
            @Override
            public void onCompletion(String localPath) {
                if (view != null) {
                    view.playEnd(localPath, isUs);
                }
            }

            @Override
            public void onError(String localPath) {
                // An error is reported through playEnd exactly like completion, so the view
                // receives the same call either way.
                if (view != null) {
                    view.playEnd(localPath, isUs);
                }
            }
        }, audioUrl);
    }
}

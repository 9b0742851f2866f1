/*
 * Saves one answered multiple choice item. save builds a payload with a single detail entry, the
 * topic id and the elapsed seconds, and passes it to the base class's saveTopicRecord. A
 * successful save result triggers onSaveRecordSuccess on the view; a failed one is only logged.
 */
package com.dorletro.dailyRead.presenter;

import android.os.SystemClock;

import com.dorletro.dailyRead.view.MultipleChoiceMainView;
import com.syvaNo.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultipleChoiceMainPresenter extends DailyReadBasePresenter<MultipleChoiceMainView> {

    public MultipleChoiceMainPresenter(MultipleChoiceMainView view) {
        super(view);
    }

    /**
     * mStartTime must come from SystemClock.elapsedRealtime, or the elapsed time below is
     * meaningless.
     */
    public void save(int topicId, int topicItemId, int answer, long mStartTime) {
        // The start time is supplied by the caller, so the timing depends on what is passed in. A
        // start 12,500 ms earlier yields 12 seconds.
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
            jo.put("seconds", (SystemClock.elapsedRealtime() - mStartTime)/1000);
            addCheckParams(jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is called even if a put threw, so the fields filled in before the failure are sent.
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
            view.onSaveRecordSuccess();
        }
    }
}

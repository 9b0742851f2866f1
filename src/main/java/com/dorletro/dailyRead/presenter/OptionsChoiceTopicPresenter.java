/*
 * Saves an options choice topic. initParams sets the topic id. saveAnswer wraps that id, the
 * caller's seconds and the detail list into JSON for the base class's saveTopicRecord.
 * onSaveTopicRecordResult forwards both the success flag and the time to the view, which decides
 * how to handle a failed save.
 */
package com.dorletro.dailyRead.presenter;

import com.dorletro.bean.TopicRecordDetailBean;
import com.dorletro.dailyRead.view.OptionsChoiceTopicView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OptionsChoiceTopicPresenter extends DailyReadBasePresenter<OptionsChoiceTopicView> {

    private int topicId;

    public OptionsChoiceTopicPresenter(OptionsChoiceTopicView view) {
        super(view);
    }

    /**
     * Call this before saveAnswer; otherwise topicId 0 is sent.
     */
    public void initParams(int topicId) {
        this.topicId = topicId;
    }

    public void saveAnswer(int seconds, List<TopicRecordDetailBean> detailList) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("topicId", topicId);
            jo.put("seconds", seconds);
            jo.put("detailList", toJSONArray((Object) detailList));
            addCheckParams(jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        saveTopicRecord(jo);
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onSaveTopicRecordResult(boolean res, long time) {
        if (view == null) return;
        view.onSaveResult(res, time);
    }
}

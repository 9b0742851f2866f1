/*
 * Saves a sort topic attempt. The topic id set by initParams, the caller's seconds and the detail
 * list converted through toJSONArray form one payload for saveTopicRecord. The save outcome and
 * time are handed to the view's onSaveResult unchanged.
 */
package com.dorletro.dailyRead.presenter;

import com.dorletro.bean.TopicRecordDetailBean;
import com.dorletro.dailyRead.view.SortTopicView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SortTopicPresenter extends DailyReadBasePresenter<SortTopicView> {

    private int topicId;

    public SortTopicPresenter(SortTopicView view) {
        super(view);
    }

    /**
     * Call this before save; otherwise topicId 0 is sent.
     */
    public void initParams(int topicId) {
        this.topicId = topicId;
    }

    public void save(int seconds, List<TopicRecordDetailBean> detailList) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("topicId", topicId);
            jo.put("seconds", seconds);
            jo.put("detailList", toJSONArray((Object) detailList));
            addCheckParams(jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is sent even if building the JSON threw, with the fields put before the failure.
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

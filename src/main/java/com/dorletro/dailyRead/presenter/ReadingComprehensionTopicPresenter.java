/*
 * Records a reading comprehension topic attempt. The topic id from initParams, the seconds
 * supplied by the caller and the detail list converted by toJSONArray go into one payload for
 * saveTopicRecord. Whatever the save result, the view is told to switch to the next topic with the
 * reported time.
 */
package com.dorletro.dailyRead.presenter;

import com.dorletro.bean.TopicRecordDetailBean;
import com.dorletro.dailyRead.view.ReadingComprehensionTopicView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadingComprehensionTopicPresenter extends DailyReadBasePresenter<ReadingComprehensionTopicView> {

    private int topicId;

    public ReadingComprehensionTopicPresenter(ReadingComprehensionTopicView view) {

        super(view);
    }

    /**
     * Call this before save; otherwise the payload carries topicId 0.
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
        saveTopicRecord(jo);
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onSaveTopicRecordResult(boolean res, long time) {
        if (view == null) return;
        view.switchNextTopic(time);
    }
}

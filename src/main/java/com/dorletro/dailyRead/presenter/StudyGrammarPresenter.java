/*
 * Times how long a grammar item is open and saves that time as a record. The start time is taken
 * when the presenter is built. saveAnswer sends whole elapsed seconds, the topic id and one detail
 * entry for the item, and once the save reply arrives the view moves on whatever the outcome.
 * initParams must run before saveAnswer.
 */
package com.dorletro.dailyRead.presenter;

import com.dorletro.bean.TopicInfoBean;
import com.dorletro.bean.TopicRecordDetailBean;
import com.dorletro.dailyRead.view.StudyGrammarView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StudyGrammarPresenter extends DailyReadBasePresenter<StudyGrammarView> {
    /**
     * Fixed when the presenter is built. Example: saveAnswer called 12,750 ms later sends seconds
     * 12, because the integer division truncates.
     */
    private final long startTime = System.currentTimeMillis();
    private TopicInfoBean topicInfoBean;

    public StudyGrammarPresenter(StudyGrammarView view) {
        super(view);
    }

    @Override
    public void loadData() {
    }

    public void initParams(TopicInfoBean topicInfoBean) {
        this.topicInfoBean = topicInfoBean;
    }

    public void saveAnswer() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (topicInfoBean != null)
                jsonObject.put("topicId", topicInfoBean.getTopicId());
            jsonObject.put("seconds", (int) ((System.currentTimeMillis() - startTime) / 1000));
            List<TopicRecordDetailBean> detailList = new ArrayList<>();
            // The single detail entry carries an empty string and the item's own id.
            detailList.add(new TopicRecordDetailBean("", topicInfoBean.getId()));
            jsonObject.put("detailList", toJSONArray((Object) detailList));
            addCheckParams(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        saveTopicRecord(jsonObject);
    }

    @Override
    protected void onSaveTopicRecordResult(boolean saveSucc, long recordId) {
        if (view != null)
            view.onNext();
    }

}

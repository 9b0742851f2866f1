/*
 * Saves one cloze answer as a record holding a single-entry detailList with its answer and item
 * id, plus the elapsed seconds and topic id, through the base class's saveTopicRecord. Once the
 * save succeeds it tells the view to move on after the delay the base class computed.
 */
package com.dorletro.dailyRead.presenter;

import com.dorletro.dailyRead.view.CompletionWordView;
import com.syvaNo.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @identify 完型填空
 */
public class CompletionWordPresenter extends DailyReadBasePresenter<CompletionWordView> {


    public CompletionWordPresenter(CompletionWordView view) {
        super(view);
    }

    @Override
    public void loadData() {

    }


    public void save(int seconds,int topicId,int topicItemId,String answer) {

        JSONObject jsonObject = new JSONObject();
        try {

            JSONArray jsonArray = new JSONArray();
            JSONObject obj = new JSONObject();
            obj.put("answer",answer);
            obj.put("topicItemId",topicItemId);
            jsonArray.put(obj);
            jsonObject.put("detailList",jsonArray);
            jsonObject.put("seconds",seconds);
            jsonObject.put("topicId",topicId);
            addCheckParams(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The record is sent even if building the JSON threw, carrying whatever fields were put
        // before the failure.
        saveTopicRecord(jsonObject);
    }

    @Override
    protected void onSaveTopicRecordResult(boolean success, long delay) {
        LogUtils.d("time: " + delay);
        // On failure the base class has already shown the retry dialog, so nothing is done here.
        if (success) {
            view.go2Next(delay);
        }
    }
}

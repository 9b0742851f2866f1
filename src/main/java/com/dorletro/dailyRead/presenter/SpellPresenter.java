/*
 * Saves a spelling answer. The constructor notes a start time. save posts the answer string, its
 * item and topic ids and the whole seconds since construction. A successful save result calls
 * go2Next.
 */
package com.dorletro.dailyRead.presenter;

import com.dorletro.dailyRead.view.SpellView;
import com.syvaNo.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpellPresenter extends DailyReadBasePresenter<SpellView> {

    private long mStartMillis = 0;

    public SpellPresenter(SpellView view) {
        super(view);
        // The start time comes from System.currentTimeMillis; save subtracts from the same clock.
        mStartMillis = System.currentTimeMillis();
    }

    public void save(int topicId, int topicItemId, String answer) {
        JSONObject jo = new JSONObject();
        try {
            JSONArray detailArray = new JSONArray();
            JSONObject detailObject = new JSONObject();
            detailObject.put("answer", answer);
            detailObject.put("topicItemId", topicItemId);
            detailArray.put(detailObject);
            jo.put("detailList", detailArray);
            jo.put("topicId", topicId);
            // Integer division truncates, so a gap of 59,999 ms sends 59.
            jo.put("seconds", (System.currentTimeMillis() - mStartMillis)/1000);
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
        LogUtils.d("time: " + time);
        if (view == null) return;
        // A failed save is only logged, and the view stays on the item.
        if (res) {
            view.go2Next();
        }
    }
}

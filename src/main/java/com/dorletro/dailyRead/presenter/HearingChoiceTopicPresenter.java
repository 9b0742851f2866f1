/*
 * Handles one hearing choice topic. initParams stores the topic id. save packs that id, the
 * caller's seconds and the answer details into one JSON payload and passes it to the base class's
 * saveTopicRecord. onSaveTopicRecordResult then moves the view on. isImageTopic reports whether
 * any option of a topic carries an attachment.
 */
package com.dorletro.dailyRead.presenter;

import com.dorletro.bean.TopicInfoBean;
import com.dorletro.bean.TopicRecordDetailBean;
import com.dorletro.dailyRead.view.HearingChoiceTopicView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HearingChoiceTopicPresenter extends DailyReadBasePresenter<HearingChoiceTopicView> {

    private int topicId;

    public HearingChoiceTopicPresenter(HearingChoiceTopicView view) {
        super(view);
    }

    /**
     * Call this before save; otherwise the payload carries topicId 0, the field's default.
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
        // This still runs when a put threw, so the fields filled in before the failure are sent.
        saveTopicRecord(jo);
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onSaveTopicRecordResult(boolean res, long time) {
        if (view == null) return;
        // The view advances whatever res is, so a failed save also switches to the next topic.
        view.switchNextTopic(time);
    }

    /**
     * 是否是图片题
     */
    public boolean isImageTopic(TopicInfoBean topicInfoBean) {
        // A null topic or a null option list counts as not an image topic. An empty list also
        // returns false, because the loop never sets contain.
        if (topicInfoBean == null || topicInfoBean.getTopicItemOptionList() == null) {
            return false;
        }

        List<TopicInfoBean.TopicItemOptionListBean> list = topicInfoBean.getTopicItemOptionList();
        boolean contain = false;
        for (TopicInfoBean.TopicItemOptionListBean obj: list) {
            if (obj.isAttachment()) {
                contain = true;
                break;
            }
        }
        return contain;
    }
}
